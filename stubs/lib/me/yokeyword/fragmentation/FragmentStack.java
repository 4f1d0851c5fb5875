/*
 * Replacement for Fragmentation 1.x written from this app's calls: the shared fragment-manager
 * work behind SupportActivity and SupportFragment (commit at once, pop with result delivery,
 * find fragments, find the fragment the user sees).
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

final class FragmentStack {

    /**
     * True while a pop runs: fragments shown on the way (between several popped entries) are not
     * reported visible; the fragments left are checked once the pop is done.
     */
    static boolean sDeferVisible;

    private FragmentStack() {
    }

    /**
     * Commits without a state check and runs the transaction now, so the fragment manager is
     * consistent when the caller continues. When the manager is already running transactions
     * (a call from a lifecycle method), the commit runs right after the current one.
     */
    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException e) {
            // already executing: the queued commit runs when the current transaction ends
        }
    }

    /**
     * Pops the top entry (id < 0 and name == null), the entries above the one with this id, or
     * the entries above the most recent one named name; then hands each removed fragment's
     * result to the fragment that started it for a result.
     */
    static void pop(FragmentManager fm, String name, int id, int flags) {
        if (fm == null || fm.getBackStackEntryCount() == 0 || fm.isStateSaved()) {
            return;
        }
        List<Fragment> before = new ArrayList<>(fm.getFragments());
        sDeferVisible = true;
        try {
            if (name != null) {
                fm.popBackStackImmediate(name, flags);
            } else if (id >= 0) {
                fm.popBackStackImmediate(id, flags);
            } else {
                fm.popBackStackImmediate();
            }
        } finally {
            sDeferVisible = false;
        }
        for (Fragment f : new ArrayList<>(fm.getFragments())) {
            if (f instanceof SupportFragment) {
                ((SupportFragment) f).updateSupportVisible();
            }
        }
        for (int i = before.size() - 1; i >= 0; i--) {
            Fragment f = before.get(i);
            if (f instanceof SupportFragment && !f.isAdded()) {
                ((SupportFragment) f).deliverFragmentResult();
            }
        }
    }

    /**
     * Pops everything above the fragment of this class: the entries above its own entry, or all
     * entries when it is a root fragment (loaded without a back stack entry).
     */
    static void popTo(FragmentManager fm, Class<?> fragmentClass, boolean includeTarget) {
        if (fm == null) {
            return;
        }
        String name = fragmentClass.getName();
        for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                pop(fm, name, -1, includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
                return;
            }
        }
        if (find(fm, fragmentClass) != null && fm.getBackStackEntryCount() > 0) {
            pop(fm, null, fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The most recently added fragment of exactly this class, or null.
     */
    @SuppressWarnings("unchecked")
    static <T> T find(FragmentManager fm, Class<T> fragmentClass) {
        if (fm == null) {
            return null;
        }
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.getClass() == fragmentClass) {
                return (T) f;
            }
        }
        return null;
    }

    /**
     * The fragment the user sees on top: the last added, shown SupportFragment of this manager,
     * and inside it (children first) the deepest such child.
     */
    static SupportFragment active(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden() && !f.isRemoving()
                    && f.getUserVisibleHint()) {
                SupportFragment child = active(f.getChildFragmentManager());
                return child != null ? child : (SupportFragment) f;
            }
        }
        return null;
    }
}

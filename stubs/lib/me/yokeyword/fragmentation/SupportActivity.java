/*
 * Replacement for Fragmentation 1.x written from this app's calls: the activity that hosts
 * SupportFragments, loads the root fragment and routes the back key to the fragment on top.
 */
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Back goes to the fragment the user sees, children first, then up through its parents. When
     * none consumes it, the activity's back stack is popped, or the activity finishes.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment f = FragmentStack.active(fm); f != null; f = f.getParentFragment()) {
            if (f instanceof SupportFragment && ((SupportFragment) f).onBackPressedSupport()) {
                return;
            }
        }
        if (fm.getBackStackEntryCount() > 0) {
            FragmentStack.pop(fm, null, -1, 0);
        } else {
            finish();
        }
    }

    /**
     * Adds the first fragment to the container, without a back stack entry.
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentStack.commit(fm, fm.beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName()));
    }

    /**
     * The fragment of this class in the activity's fragment manager, or null.
     */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }
}

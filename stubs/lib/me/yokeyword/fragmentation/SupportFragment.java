/*
 * Replacement for Fragmentation 1.x written from this app's calls: a support Fragment that starts
 * other fragments on top of itself (added in the same container, itself hidden, with a back stack
 * entry), pops them, passes results back, switches child fragments, and tells the page when the
 * user sees it (onSupportVisible / onSupportInvisible). No animations run, so
 * onEnterAnimationEnd comes right after the view is created.
 */
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.List;

public class SupportFragment extends Fragment {

    public static final int RESULT_CANCELED = 0;
    public static final int RESULT_OK = -1;

    protected FragmentActivity _mActivity;

    private boolean mIsResumed;
    private boolean mSupportVisible;

    /** Set by startForResult on the started fragment: who gets its result when it is popped. */
    private SupportFragment mResultTarget;
    private int mRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && view != null && getView() == view) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    /**
     * Visible = resumed, not hidden, the current page of a ViewPager (user visible hint) and the
     * parent fragment visible too. A change is reported and passed on to the child fragments
     * (becoming visible waits while a pop runs, see FragmentStack.pop).
     */
    void updateSupportVisible() {
        boolean visible = mIsResumed && !isHidden() && getUserVisibleHint() && isParentVisible();
        if (visible == mSupportVisible || (visible && FragmentStack.sDeferVisible)) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            List<Fragment> children = new ArrayList<>(getChildFragmentManager().getFragments());
            for (Fragment child : children) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }

    /** The user now sees this fragment. */
    public void onSupportVisible() {
    }

    /** The user no longer sees this fragment. */
    public void onSupportInvisible() {
    }

    /** Runs once the fragment's view is created and shown (there is no enter animation). */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Back key; return true when handled. By default the activity pops this fragment. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Adds toFragment in this fragment's container on top of it and hides this one; back or
     * pop() removes it again and shows this one.
     */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag);
        FragmentStack.commit(fm, ft);
    }

    /**
     * Like start; when toFragment is popped, this fragment's onFragmentResult gets requestCode
     * and what toFragment passed to setFragmentResult (RESULT_CANCELED and null if nothing).
     */
    public void startForResult(SupportFragment toFragment, int requestCode) {
        toFragment.mResultTarget = this;
        toFragment.mRequestCode = requestCode;
        toFragment.mResultCode = RESULT_CANCELED;
        toFragment.mResultData = null;
        start(toFragment);
    }

    /** The result handed to the starting fragment when this one is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mResultCode = resultCode;
        mResultData = bundle;
    }

    /** Result of a fragment started with startForResult, delivered when it was popped. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    void deliverFragmentResult() {
        SupportFragment target = mResultTarget;
        mResultTarget = null;
        if (target != null && target.isAdded()) {
            target.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    /** Removes the top fragment of this fragment's fragment manager (normally this one). */
    public void pop() {
        FragmentStack.pop(getFragmentManager(), null, -1, 0);
    }

    /**
     * Removes every fragment above the one of the given class (and that one too when
     * includeTargetFragment is true and it has a back stack entry).
     */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        FragmentStack.popTo(getFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    /** Removes the top child fragment. */
    public void popChild() {
        FragmentStack.pop(getChildFragmentManager(), null, -1, 0);
    }

    /**
     * Adds all fragments as children in the container; only the one at showPosition is shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment f = toFragments[i];
            ft.add(containerId, f, f.getClass().getName());
            if (i != showPosition) {
                ft.hide(f);
            }
        }
        FragmentStack.commit(fm, ft);
    }

    /** Shows one child fragment and hides another. */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            ft.hide(hideFragment);
        }
        FragmentStack.commit(fm, ft);
    }

    /** The child fragment of this class, or null. */
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getChildFragmentManager(), fragmentClass);
    }

    /** Closes the soft keyboard. */
    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        IBinder token = view != null ? view.getWindowToken() : null;
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }
}

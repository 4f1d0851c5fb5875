/*
 * Base for top-level fragments: a back press pops a child fragment, and otherwise two presses
 * within two seconds exit the app.
 */
package com.welvorix.worker.base;

import android.app.Activity;

public abstract class BaseMainFragment extends BaseFragment {
    //再点一次退出程序时间设置
    private static final long WAIT_TIME = 2000L;
    private long exitTime = 0L;

    protected OnBackToFirstListener _mBackToFirstListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    /**
     * 处理回退事件
     */
    @Override
    public boolean onBackPressedSupport() {
        // With more than one child entry the top child is popped. A single remaining entry falls
        // through to the exit logic.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            if (getChildFragmentManager().getBackStackEntryCount() > 2) {
                popChild();
            } else {
                popChild();
            }
        } else {
            // For example, a press at 10,000 ms shows the toast. A press at 11,500 ms is 1,500 ms
            // later, so the app exits; one at 12,500 ms only shows the toast again.
            if (System.currentTimeMillis() - exitTime > WAIT_TIME) {
                showShortToast("再按一次退出程序") ;
                exitTime = System.currentTimeMillis();
            } else {
                _mActivity.finish();
                System.exit(0);
            }
        }
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}

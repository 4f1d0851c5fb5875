/*
 * Monthly wage application: it reuses WageTimeFragment with units forced to "3", so the screen
 * shows the month period and no quantity field.
 */
package com.welvorix.worker.ui.workbench.fragment;

/**
 * 申请工资（按月，units "3"）：上一期（lastdate）之后一个月的工资
 */
public class WageFragment extends WageTimeFragment {

    public static WageFragment newInstance(String type, String orderid, String sorderid, String lastdate) {
        WageFragment fragment = new WageFragment();
        fragment.setArguments(args(orderid, "3", lastdate));
        return fragment;
    }
}

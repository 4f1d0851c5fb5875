package com.welvorix.worker.ui.workbench.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.welvorix.worker.base.BaseFragment;

// TODO(J18): placeholder until the job is written; only what callers use.
public class SendEmailFragment extends BaseFragment {
    public static SendEmailFragment newInstance(String a0) {
        return new SendEmailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}

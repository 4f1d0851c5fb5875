package com.welvorix.worker.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.welvorix.worker.base.BaseFragment;

// TODO(J23): placeholder until the job is written; only what callers use.
public class CertificateFragment extends BaseFragment {
    View skipSubmitView;
    ImageView titleBack;
    TextView titleText;
    RecyclerView recycleview;
    TextView submitText;
    TextView addText;
    TextView catenameText;
    TextView skipSubmitText;
    TextView catenameExplainText;
    TextView promptText;
    TextView promptTwoText;
    TextView promptThreeText;

    public static CertificateFragment newInstance(Bundle a0) {
        return new CertificateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public void OnViewClicked(View view) {
    }
}

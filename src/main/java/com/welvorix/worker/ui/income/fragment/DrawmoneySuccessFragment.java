/*
 * Shows the screen that follows a withdrawal. ButterKnife binds three views when the view is
 * created, and the title is set once the view exists. Both the back icon and the completion button
 * close the screen through the host activity's back handling. The unbinder field holds the binding
 * made in onCreateView so that onDestroyView can release it.
 */
package com.welvorix.worker.ui.income.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;

public class DrawmoneySuccessFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.complete_text)
    TextView completeText;
    Unbinder unbinder;

    /**
     * Attaches an empty argument bundle; nothing in this fragment reads from it.
     */
    public static DrawmoneySuccessFragment newInstance() {
        Bundle args = new Bundle();
        DrawmoneySuccessFragment fragment = new DrawmoneySuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawmoney_success, container, false);
        // The returned Unbinder must be kept, because onDestroyView calls it without a null check.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By this point bind has already filled titleText, so the title can be set safely.
        titleText.setText("提现成功");
    }

    @OnClick({R.id.title_back, R.id.complete_text})
    public void onViewClicked(View view) {
        // Both ids lead to the same action, delegating to the host activity's back handling; any
        // id outside the two does nothing.
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.complete_text:
                _mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears the bound fields; unbinder is set only if onCreateView ran,
        // and unbinding twice throws.
        unbinder.unbind();
    }

}

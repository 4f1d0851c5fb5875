/*
 * Runs the withdrawal screen: it takes the wallet data bean passed through newInstance, fills the
 * bank fields and an amount hint from it, checks the form when the user submits, and posts a
 * signed withdrawal request. newInstance stores the bean in the arguments, onCreate reads it back,
 * and onViewCreated calls setData only after onCreateView has bound the views. The bank name is
 * picked from a bottom popup wheel that writes into bankNameText, which both the checks and the
 * request read. Each time the page becomes visible it fetches a statistics message id, and when
 * the page is hidden it logs that id if one was obtained.
 */
package com.welvorix.worker.ui.income.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.MessageBean;
import com.welvorix.worker.bean.MoneyDataBean;
import com.welvorix.worker.data.AppConfig;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.activity.LoadUrlActivity;
import com.welvorix.worker.utils.LogUtils;
import com.welvorix.worker.utils.RegularUtils;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.StatisticalUtils;
import com.welvorix.worker.utils.ToastUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提现界面
 */
public class WithdrawalFragment extends BaseFragment {
    /**
     * Points at the popup built by the latest showBottomPop call; the cancel and confirm listeners
     * dismiss whatever this field holds when they run.
     */
    private PopupWindow mPopupWindow;
    WheelView bankWheelView;
    /**
     * Wallet data read in onCreate; it stays null when no arguments were set, and then setData is
     * skipped.
     */
    private MoneyDataBean.DataBean dataBean;
    /**
     * Filled by onSupportVisible and read by onSupportInvisible, so the id logged is the one
     * fetched when the page was last shown.
     */
    private String msgidStr;

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.select_bank_linear)
    LinearLayout selectBankLinear;
    @BindView(R.id.withdrawal_record_text)
    TextView withdrawalRecordText;
    @BindView(R.id.bank_address_edit)
    EditText bankAddressEdit;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.bank_number_edit)
    EditText bankNumberEdit;
    @BindView(R.id.price_edit)
    EditText priceEdit;
    @BindView(R.id.price_all_text)
    TextView priceAllText;
    @BindView(R.id.withdrawal_text)
    TextView withdrawalText;
    @BindView(R.id.bank_name_text)
    TextView bankNameText;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * The bean goes into the arguments Bundle as a Serializable under "data", the key onCreate
     * reads, so it is still there if the fragment is recreated.
     */
    public static WithdrawalFragment newInstance(MoneyDataBean.DataBean dataBean) {
        Bundle args = new Bundle();
        WithdrawalFragment fragment = new WithdrawalFragment();
        args.putSerializable("data", dataBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dataBean = (MoneyDataBean.DataBean) getArguments().getSerializable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawal, container, false);
        // Binding has to happen here, before onViewCreated, because setData writes into the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dataBean != null) {
            setData();
        }
    }

    /**
     * withdrawal_linear has no field; it is bound only so its clicks reach this method.
     */
    @OnClick({R.id.title_back, R.id.select_bank_linear, R.id.withdrawal_record_text, R.id.price_all_text, R.id.withdrawal_text, R.id.withdrawal_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                _mActivity.onBackPressed();
                break;
            case R.id.select_bank_linear:
                showBottomPop();
                break;
            case R.id.withdrawal_record_text:
                start(WithdrawalRecordFragment.newInstance());
                break;
            case R.id.price_all_text:
                // Puts the whole withdrawable amount into the field as text; for example, a bean
                // money of "120" makes the field show "120".
                priceEdit.setText(dataBean.getMoney() + "");
                break;
            case R.id.withdrawal_text:
                // The checks run in a fixed order and return at the first failure, so each tap
                // shows at most one toast.
                if (TextUtils.isEmpty(bankNameText.getText().toString())) {
                    ToastUtils.show(mContext, "请选择银行");
                    return;
                }
                if (TextUtils.isEmpty(bankAddressEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写开户行");
                    return;
                }
                if (TextUtils.isEmpty(bankNumberEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写银行账号");
                    return;
                }
                // Whether the account number is in a valid form is decided by RegularUtils.isBank.
                if (!RegularUtils.isBank(bankNumberEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写正确的银行账号");
                    return;
                }
                if (TextUtils.isEmpty(priceEdit.getText().toString())) {
                    ToastUtils.show(mContext, "请填写提现金额");
                    return;
                }
                // Text that is no number, such as a lone ".", is not an amount.
                try {
                    Double.parseDouble(priceEdit.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show(mContext, "请填写正确的提现金额");
                    return;
                }
                // The lower limit is 10, so "9.99" is rejected and "10" passes.
                if (Double.parseDouble(priceEdit.getText().toString()) < 10) {
                    ToastUtils.show(mContext, "提款金额不得小于10元");
                    return;
                }
                // The bean's money is parsed as a double and used as the upper limit; with a
                // balance of "120", an input of "150" is rejected and "120" is allowed.
                if (Double.parseDouble(priceEdit.getText().toString()) > Double.parseDouble(dataBean.getMoney())) {
                    ToastUtils.show(mContext, "提款金额不得大于可提现金额");
                    return;
                }
                // The request is sent only when every check above has passed.
                getMoney();
                break;
            case R.id.withdrawal_linear:
                // Opens LoadUrlActivity with comefrom 2 and the agreement URL with type=8 as
                // extras.
                Intent intent = new Intent(mContext, LoadUrlActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("comefrom", 2);
                bundle.putString("loadurl", HttpUtils.AGREEMENT + "?type=8");
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * A saved bank field replaces the view's content only when it is non-empty, so empty bean
     * fields leave the layout's defaults in place; the hint always shows the amount.
     */
    private void setData() {
        if (!TextUtils.isEmpty(dataBean.getBank_type())) {
            bankNameText.setText(dataBean.getBank_type());
        }
        if (!TextUtils.isEmpty(dataBean.getBank_open())) {
            bankAddressEdit.setText(dataBean.getBank_open());
        }
        if (!TextUtils.isEmpty(dataBean.getBank_card())) {
            bankNumberEdit.setText(dataBean.getBank_card());
        }
        priceEdit.setHint("本次最多可转出" + dataBean.getMoney() + "元");
    }

    // 可选银行列表
    private ArrayList<String> createBanks() {
        ArrayList<String> bankList = new ArrayList<>();
        bankList.add("工商银行");
        bankList.add("建设银行");
        bankList.add("农业银行");
        bankList.add("邮政储蓄银行");
        bankList.add("交通银行");
        bankList.add("招商银行");
        bankList.add("中国银行");
        bankList.add("光大银行");
        bankList.add("民生银行");
        return bankList;
    }

    /**
     * Builds a new popup and wheel on every call. bankWheelView is reassigned each time, so the
     * confirm listener reads the wheel in the popup currently shown.
     */
    private void showBottomPop() {
        // Each call inflates a new layout, so the wheel and the listeners belong to the popup
        // built in this call.
        View popView = View.inflate(mContext, R.layout.select_bank_pop, null);
        TextView cancleText = popView.findViewById(R.id.cancle_text);
        TextView makesureText = popView.findViewById(R.id.makesure_text);
        bankWheelView = popView.findViewById(R.id.date_wheelview);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 22;
        style.holoBorderColor = Color.parseColor("#F1F1F1");

        bankWheelView.setWheelAdapter(new ArrayWheelAdapter(mContext));
        bankWheelView.setSkin(WheelView.Skin.Holo);
        bankWheelView.setWheelData(createBanks());
        bankWheelView.setStyle(style);
        // Three rows of the wheel are visible at a time.
        bankWheelView.setWheelSize(3);
        bankWheelView.setWheelClickable(true);

        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Colour 0 is a transparent background for the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // Dims the activity window to half opacity while the popup is open; onDismiss sets alpha
        // back to 1 whether the popup closes through cancel, confirm or an outside touch.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = 0.5f;
        getActivity().getWindow().setAttributes(layoutParams);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });

        mPopupWindow.setAnimationStyle(R.style.main_menu_photo_anim);
        mPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        makesureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the wheel's selected bank name into bankNameText, the value that the
                // submit check and getMoney read.
                bankNameText.setText(bankWheelView.getSelectionItem().toString());
                mPopupWindow.dismiss();
            }
        });
    }

    private void getMoney() {
        // Request parameters are the user's id and uuid plus the four form values, sent as
        // strings.
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        mHashMap.put("bank_type", bankNameText.getText().toString());
        mHashMap.put("bank_open", bankAddressEdit.getText().toString());
        mHashMap.put("bank_card", bankNumberEdit.getText().toString());
        mHashMap.put("price", priceEdit.getText().toString());
        // The sign is computed over the map after every other entry has been put, so any new
        // parameter must be added before this line to be covered.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        LogUtils.e("mHashMap", mHashMap.toString());

        MyOKHttpclient.post(mContext, HttpUtils.DRAW_MONEY, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                LogUtils.e("content_阿姨钱包提现接口", content.toString());
                MessageBean bean = new Gson().fromJson(content.toString(), MessageBean.class);
                // Only status 200 together with result 1 opens the success screen; every other
                // response just shows the server's message.
                if (bean.getStatus() == 200) {
                    if (bean.getResult() == 1) {
                        ToastUtils.show(mContext, bean.getMsg());
                        start(DrawmoneySuccessFragment.newInstance());
                    } else {
                        ToastUtils.show(mContext, bean.getMsg());
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before the views are unbound.
        hideSoftInput();
        unbinder.unbind();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // A new message id is fetched every time the page becomes visible.
        msgidStr = StatisticalUtils.getMsgId(mContext, mLoginBean.getData().getId(),
                mLoginBean.getData().getUuid(), AppConfig.WITHDRAWAL_PAGEID);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Nothing is logged when no message id was obtained.
        if (!TextUtils.isEmpty(msgidStr)) {
            StatisticalUtils.addLog(mContext, mLoginBean.getData().getId(),
                    mLoginBean.getData().getUuid(), AppConfig.WITHDRAWAL_PAGEID, msgidStr);
        }
    }
}

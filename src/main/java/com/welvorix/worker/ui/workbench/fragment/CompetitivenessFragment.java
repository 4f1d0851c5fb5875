/*
 * Shows the worker's competitiveness from a PowerBean.DataBean: name and avatar, current grade and
 * growth value, overall score, four item scores, one card per grade, and the rights list. The bean
 * comes from the "powerBean" argument. When that argument is null or has no grade, it comes from a
 * GET_POWER request instead. setData draws the bean, and a late reply skips it once onDestroyView
 * has nulled unbinder. Grade numbers are 1-based and index GRADE_NAMES and GRADE_ICONS as grade -
 * 1.
 */
package com.welvorix.worker.ui.workbench.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.welvorix.worker.R;
import com.welvorix.worker.base.BaseFragment;
import com.welvorix.worker.bean.GradeCardBean;
import com.welvorix.worker.bean.PowerBean;
import com.welvorix.worker.event.CurremtItemEvent;
import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.http.JsonResponseHandler;
import com.welvorix.worker.http.MyOKHttpclient;
import com.welvorix.worker.ui.activity.LoadUrlActivity;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.ui.mine.fragment.CAFragment;
import com.welvorix.worker.ui.workbench.adapter.QuanyiAdapter;
import com.welvorix.worker.utils.SignUtil;
import com.welvorix.worker.utils.ToastUtils;
import com.welvorix.worker.view.CircularImage;
import com.welvorix.worker.view.GalleryRecyclerView;
import com.welvorix.worker.view.SportProgressView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的竞争力：总分、等级卡片、四项得分和等级权益
 */
public class CompetitivenessFragment extends BaseFragment {
    /**
     * The five grades in ascending order, where the position plus 1 is the grade number; for
     * example, 金牌 is grade 4. GRADE_ICONS must keep the same order and length.
     */
    private static final String[] GRADE_NAMES = {"初级", "中级", "高级", "金牌", "专家"};
    private static final int[] GRADE_ICONS = {R.mipmap.icon_dj_chuji_2, R.mipmap.icon_dj_zhongji_2,
            R.mipmap.icon_dj_gaoji_2, R.mipmap.icon_dj_jinpai_2, R.mipmap.icon_dj_zhuanjia_2};
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.price_text)
    TextView priceText;
    @BindView(R.id.price_progressbar)
    ProgressBar priceProgressbar;
    @BindView(R.id.level_text)
    TextView levelText;
    @BindView(R.id.level_progressbar)
    ProgressBar levelProgressbar;
    @BindView(R.id.feedback_text)
    TextView feedbackText;
    @BindView(R.id.feedback_progressbar)
    ProgressBar feedbackProgressbar;
    @BindView(R.id.skillcert_text)
    TextView skillcertText;
    @BindView(R.id.skillcert_progressbar)
    ProgressBar skillcertProgressbar;
    @BindView(R.id.price_left_text)
    TextView priceLeftText;
    @BindView(R.id.price_linear)
    LinearLayout priceLinear;
    @BindView(R.id.level_left_text)
    TextView levelLeftText;
    @BindView(R.id.feedback_left_text)
    TextView feedbackLeftText;
    @BindView(R.id.skillcert_left_text)
    TextView skillcertLeftText;
    @BindView(R.id.skillcert_linear)
    LinearLayout skillcertLinear;
    @BindView(R.id.sportview)
    SportProgressView sportview;
    @BindView(R.id.dj_cardview)
    GalleryRecyclerView djCardView;
    @BindView(R.id.iv_dj_chuji)
    ImageView iv_dj_chuji;
    @BindView(R.id.iv_dj_zhongji)
    ImageView iv_dj_zhongji;
    @BindView(R.id.iv_dj_gaoji)
    ImageView iv_dj_gaoji;
    @BindView(R.id.iv_dj_jinpai)
    ImageView iv_dj_jinpai;
    @BindView(R.id.iv_dj_zhuanjia)
    ImageView iv_dj_zhuanjia;
    @BindView(R.id.iv_head_pic)
    CircularImage iv_head_pic;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_curr_grade)
    TextView tv_curr_grade;
    @BindView(R.id.iv_dj_level)
    ImageView iv_dj_level;
    @BindView(R.id.quanyi_recycleview)
    RecyclerView quanyi_recycleview;
    /**
     * Nulled in onDestroyView. getPower checks it so that a reply arriving after the view is gone
     * does not touch unbound views.
     */
    Unbinder unbinder;
    /**
     * Holds either the argument bean or the one fetched by getPower, and stays null until one
     * arrives. This is why the skill-certificate entry falls back to an empty nickname.
     */
    private PowerBean.DataBean powerBean;
    /**
     * Created in onCreateView before any data arrives, so setData can fill it whenever the bean is
     * ready.
     */
    private QuanyiAdapter mQuanyiAdapter;

    /**
     * An empty bean (no grade yet) makes the page fetch GET_POWER itself.
     */
    public static CompetitivenessFragment newInstance(PowerBean.DataBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("powerBean", bean);
        CompetitivenessFragment fragment = new CompetitivenessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competitiveness, container, false);
        unbinder = ButterKnife.bind(this, view);
        titleText.setText("我的竞争力");
        quanyi_recycleview.setLayoutManager(new GridLayoutManager(mContext, 3));
        mQuanyiAdapter = new QuanyiAdapter(R.layout.item_quanyi);
        quanyi_recycleview.setAdapter(mQuanyiAdapter);
        powerBean = (PowerBean.DataBean) getArguments().getSerializable("powerBean");
        // A bean without a grade is treated the same as no bean, since setData has to parse the
        // grade.
        if (powerBean == null || powerBean.getGrade() == null) {
            getPower();
        } else {
            setData();
        }
        return view;
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                pop();
                break;
            case R.id.levrl_linear:
                // Rule page types are 1 for levrl_linear, 2 for ll_jf_info and 3 for
                // ll_quanyi_info; showRules appends the number as the type query parameter.
                showRules(1);
                break;
            case R.id.ll_jf_info:
                showRules(2);
                break;
            case R.id.ll_quanyi_info:
                showRules(3);
                break;
            case R.id.price_linear:
                // Prices are set on the services, in the third tab.
                pop();
                EventBus.getDefault().post(new CurremtItemEvent(MainFragment.THIRD));
                break;
            case R.id.skillcert_linear:
                // powerBean is still null if GET_POWER has not answered yet, and an empty nickname
                // is passed in that case.
                start(CAFragment.newInstance(powerBean == null ? "" : powerBean.getNickname()));
                break;
            default:
                break;
        }
    }

    private void showRules(int type) {
        Intent intent = new Intent(mContext, LoadUrlActivity.class);
        // Opens LoadUrlActivity with comefrom 1 and the rules URL carrying the type; for example,
        // type 2 gives POWER_RULES + "?type=2".
        intent.putExtra("comefrom", 1);
        intent.putExtra("loadurl", HttpUtils.POWER_RULES + "?type=" + type);
        startActivity(intent);
    }

    private void getPower() {
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", mLoginBean.getData().getId());
        mHashMap.put("uuid", mLoginBean.getData().getUuid());
        // The signature covers only id and uuid.
        mHashMap.put("sign", SignUtil.getInstance().getSign(mHashMap));
        MyOKHttpclient.post(mContext, HttpUtils.GET_POWER, mHashMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                PowerBean bean = new Gson().fromJson(response, PowerBean.class);
                if (bean.getStatus() == 200 && bean.getResult() == 1) {
                    // The bean is stored even when the view is gone, but it is drawn only while
                    // the views are bound.
                    powerBean = bean.getData();
                    if (unbinder != null) {
                        setData();
                    }
                } else {
                    ToastUtils.show(mContext, bean.getMsg());
                }
            }
        });
    }

    private void setData() {
        tv_name.setText(powerBean.getNickname());
        if (!TextUtils.isEmpty(powerBean.getPic())) {
            Glide.with(mContext).load(powerBean.getPic()).into(iv_head_pic);
        }
        // curgrade arrives as a string and must parse to a value from 1 to 5, or the array lookups
        // fail. For example, "3" picks 高级 and icon_dj_gaoji_2 at index 2.
        int grade = Integer.parseInt(powerBean.getGrade().getCurgrade());
        tv_curr_grade.setText("当前等级：" + GRADE_NAMES[grade - 1] + "  成长值：" + powerBean.getGrade().getGradevalue());
        iv_dj_level.setImageResource(GRADE_ICONS[grade - 1]);
        ImageView[] icons = {iv_dj_chuji, iv_dj_zhongji, iv_dj_gaoji, iv_dj_jinpai, iv_dj_zhuanjia};
        for (int i = 0; i < icons.length; i++) {
            // Grades up to and including the current one are fully opaque and the rest are dimmed;
            // for grade 3, icons 0 to 2 get alpha 1 and icons 3 and 4 get 0.4.
            icons[i].setAlpha(i < grade ? 1f : 0.4f);
        }
        sportview.setText(powerBean.getHome().getSum());
        // score turns the home sum, out of 10, into a 0 to 100 bar value; for example, "8.65"
        // becomes 86 after truncation.
        sportview.setProgress(score(powerBean.getHome().getSum()));
        showScore(powerBean.getPrice(), priceText, priceProgressbar, priceLeftText);
        showScore(powerBean.getLevel(), levelText, levelProgressbar, levelLeftText);
        showScore(powerBean.getFeedback(), feedbackText, feedbackProgressbar, feedbackLeftText);
        showScore(powerBean.getSkillcert(), skillcertText, skillcertProgressbar, skillcertLeftText);

        // Builds one card per grade. Each card carries the current grade and the growth value so
        // that convert can label it as reached, current or not reached.
        List<GradeCardBean> cards = new ArrayList<>();
        for (int g = 1; g <= GRADE_NAMES.length; g++) {
            GradeCardBean card = new GradeCardBean();
            card.currGrade = grade;
            card.grade = g;
            card.gradeValue = powerBean.getGrade().getGradevalue();
            cards.add(card);
        }
        djCardView.setAdapter(new BaseQuickAdapter<GradeCardBean, BaseViewHolder>(R.layout.item_grade_card, cards) {
            @Override
            protected void convert(BaseViewHolder helper, GradeCardBean item) {
                // With current grade 3, cards 1 and 2 read 已达成, card 3 shows the growth value, and
                // cards 4 and 5 read 未达成.
                helper.setText(R.id.grade_text, GRADE_NAMES[item.grade - 1])
                        .setText(R.id.grade_value_text, item.grade == item.currGrade ? "当前等级  成长值 " + item.gradeValue
                                : item.grade < item.currGrade ? "已达成" : "未达成");
            }
        });
        // Opens the gallery on the card for the current grade.
        djCardView.scrollToPosition(grade - 1);

        mQuanyiAdapter.setLightMax(grade);
        mQuanyiAdapter.setNewData(powerBean.getGrade().getRights());
    }

    /**
     * A score out of 10 as a bar value out of 100.
     */
    private static int score(String sum) {
        // Truncates toward zero, so "7.99" gives 79. A sum that is not numeric throws
        // NumberFormatException.
        return (int) (Double.parseDouble(sum) * 10);
    }

    private static void showScore(PowerBean.DataBean.ScoreBean bean, TextView text, ProgressBar bar, TextView left) {
        text.setText(bean.getSum() + "分");
        bar.setProgress(score(bean.getSum()));
        // Without tips, the left text keeps whatever the layout or an earlier call put there.
        if (!TextUtils.isEmpty(bean.getTips())) {
            left.setText(bean.getTips());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulling the field marks the view as gone for the check in getPower.
        unbinder = null;
    }
}

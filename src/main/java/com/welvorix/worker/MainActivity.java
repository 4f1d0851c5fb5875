/*
 * Chooses the first screen from the saved isLogin flag. If the flag is not set, the login activity
 * starts and this one finishes; otherwise a FrameLayout built in code hosts MainFragment.
 */
package com.welvorix.worker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.welvorix.worker.base.BaseActivity;
import com.welvorix.worker.ui.activity.LoginActivity;
import com.welvorix.worker.ui.fragment.MainFragment;
import com.welvorix.worker.utils.HelpUtils;

/**
 * 启动页：已登录进入主界面，否则进入登录界面
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!HelpUtils.getConfigBooleanPreference(this, "isLogin", false)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.main_container);
        setContentView(container);
        // After recreation the restored MainFragment is found here, so it is not loaded a second
        // time on top of itself.
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.main_container, MainFragment.newInstance());
        }
    }
}

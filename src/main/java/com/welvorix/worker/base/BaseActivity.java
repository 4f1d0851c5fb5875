package com.welvorix.worker.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.welvorix.worker.bean.LoginBean;
import com.welvorix.worker.data.AppConfig;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base activity: keeps the context and the signed-in user for its subclasses.
 */
public class BaseActivity extends SupportActivity {

    protected Context mContext;
    public LoginBean mLoginBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mLoginBean = AppConfig.getAppConfig(mContext).getUser();
    }

    /**
     * A plain View: the platform jar also holds PopupWindow's hidden showAtLocation(IBinder, ...),
     * which a generic result would make ambiguous.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }
}

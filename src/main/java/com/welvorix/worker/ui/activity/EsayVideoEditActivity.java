package com.welvorix.worker.ui.activity;

import com.welvorix.worker.base.BaseActivity;

// TODO(J28): placeholder until the job is written; only what callers use.
public class EsayVideoEditActivity extends BaseActivity {
}

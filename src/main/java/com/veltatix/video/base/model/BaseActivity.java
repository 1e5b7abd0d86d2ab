package com.veltatix.video.base.model;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veltatix.video.base.manager.AppManager;

/**
 * Sets bindLayout() as the content, then runs initData, initView and requestData in that order.
 * The activity is on AppManager's stack from onCreate to onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(bindLayout());
        initData(savedInstanceState);
        initView();
        requestData();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract int bindLayout();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView();

    public void requestData() {
    }

    /**
     * Runs runnable on the UI thread once the content has been laid out.
     */
    public void delayToDealOnUiThread(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }
}

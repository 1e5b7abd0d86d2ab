package com.veltatix.myvideoapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veltatix.myvideoapp.activity.iview.MainView;
import com.veltatix.myvideoapp.activity.presenter.MainPresenter;
import com.veltatix.video.R;
import com.veltatix.video.base.manager.AppManager;
import com.veltatix.video.base.model.BaseMvpActivity;
import com.veltatix.video.myvideo.activity.MaterialSelectActivity;
import com.veltatix.video.myvideo.fragment.DraftFragment;

/**
 * Home screen of the stand-alone editor shell: the drafts list, a button that starts a new project
 * from picked media, the settings and the sign-in.
 */
public class VeltaTixVideoMainActivity extends BaseMvpActivity<MainPresenter> implements MainView, View.OnClickListener {
    private TextView mTvLogin;

    @Override
    public int bindLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData(Bundle bundle) {
        mPresenter.initSDK();
        mPresenter.initARScene();
    }

    @Override
    public void initView() {
        findViewById(R.id.bt_create).setOnClickListener(this);
        findViewById(R.id.iv_create).setOnClickListener(this);
        findViewById(R.id.bt_setting).setOnClickListener(this);
        findViewById(R.id.ll_login).setOnClickListener(this);
        mTvLogin = findViewById(R.id.tv_login);
        onLoginBack(mPresenter.isLogin());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, DraftFragment.create())
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_create || id == R.id.iv_create) {
            Bundle bundle = new Bundle();
            bundle.putInt("from_page", 0);
            AppManager.getInstance().jumpActivity(this, MaterialSelectActivity.class, bundle);
        } else if (id == R.id.bt_setting) {
            AppManager.getInstance().jumpActivity(this, SettingActivity.class);
        } else if (id == R.id.ll_login && !mPresenter.isLogin()) {
            mPresenter.login();
        }
    }

    @Override
    public void onLoginBack(boolean isSuccess) {
        mTvLogin.setText(isSuccess ? R.string.editor_signed_in : R.string.editor_sign_in);
    }
}

package com.veltatix.video.base.model;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A menu view with its presenter: the constructor runs initView, makes the presenter with
 * createPresenter and joins it to the view, then runs initData. The presenter holds the view
 * while the view is attached to a window.
 */
public abstract class BaseMvpView<P extends IPresenter> extends FrameLayout implements IBaseView {
    public P mPresenter;

    public BaseMvpView(Context context) {
        super(context);
        initView();
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initData();
    }

    public abstract void initView();

    public abstract P createPresenter();

    public abstract void initData();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onError(NvsError<?> e) {
    }

    @Override
    public void onShowDialog() {
    }

    @Override
    public void onDismissDialog() {
    }
}

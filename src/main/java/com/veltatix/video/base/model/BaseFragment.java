package com.veltatix.video.base.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates bindLayout(), then runs initView on the new view and initData after it. onLazyLoad
 * runs once, on the first resume.
 */
public abstract class BaseFragment extends Fragment {
    private boolean mLazyLoaded;
    /**
     * True once initView has run on the fragment's view.
     */
    protected boolean isInitView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(bindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        isInitView = true;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLazyLoaded) {
            mLazyLoaded = true;
            onLazyLoad();
        }
    }

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void onLazyLoad();
}

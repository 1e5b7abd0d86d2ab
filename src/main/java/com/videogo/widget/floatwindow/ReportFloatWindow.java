/*
 * Builds a report floating layer on BaseFloatDailog with a left and a right panel, each carrying
 * one logo image and a close button, and no separate logo view. The hooks shift the logo when it
 * is shrunk, pass opens, drags and closes to IOnItemClicked, and route every click on either side
 * to onIconItemClick. show(int) puts one icon into whichever logos have been inflated and then
 * shows the dialog.
 */
package com.videogo.widget.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.oblatix.library.view.R;

/**
 * 报障浮层的显示
 */
public class ReportFloatWindow extends BaseFloatDailog {
    /**
     * 浮层显示的图标在左侧
     */
    public ImageView leftLogo;

    /**
     * 浮层显示的图标在右侧
     */
    public ImageView rightLogo;


    /**
     * 浮层各个部位点击事件回调，具体回调方法见{@link IOnItemClicked}
     */
    public IOnItemClicked itemClickListener;

    /**
     * @param context    上下文
     * @param itemClickListener  悬浮框的点击事件
     */
    public ReportFloatWindow(Context context, int startX, int startY,
                             boolean isApp, boolean isDrag, int marginOffsetX, int marginOffsetY,
                             IOnItemClicked itemClickListener) {
        // The listener must be non-null, since every handler calls it unchecked.
        super(context, startX, startY, isApp, isDrag, marginOffsetX, marginOffsetY);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onDestoryed() {
        // Closes only for an application-level dialog whose context is an Activity.
        if (isApplictionDialog() && getContext() instanceof Activity) {
            dismiss();
        }
    }

    @Override
    public View getLeftView(LayoutInflater inflater) {
        View leftView = inflater.inflate(R.layout.report_float_window_left, null);
        // Cached so show can set the icon; it stays null until this panel is inflated.
        leftLogo = (ImageView) leftView.findViewById(R.id.logo);
        leftView.findViewById(R.id.close_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onCloseItemClick();
            }
        });
        return leftView;
    }

    @Override
    public View getLogoView(LayoutInflater inflater) {
        // Returns null because this layer has no logo layout, only the two side panels.
        return null;
    }

    @Override
    public View getRightView(LayoutInflater inflater) {
        View rightView = inflater.inflate(R.layout.report_float_window_right, null);
        rightLogo = (ImageView) rightView.findViewById(R.id.logo);
        rightView.findViewById(R.id.close_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onCloseItemClick();
            }
        });
        return rightView;
    }

    /**
     * Hides two fifths of the width; a width of 100 gives -200 / 5 = -40, deeper than
     * FloatWindow's third.
     */
    @Override
    public void shrinkLeftLogoView(View logoView) {
        // 隐藏浮点图标的一部分
        logoView.setTranslationX(-2 * logoView.getWidth() / 5);
    }

    @Override
    public void shrinkRightLogoView(View logoView) {
        logoView.setTranslationX(2 * logoView.getWidth() / 5);
    }

    @Override
    public void resetLogoViewSize(int alignType, View logoView) {
        logoView.clearAnimation();
        logoView.setTranslationX(0);
    }

    @Override
    public void leftViewOpened(View leftView) {
        itemClickListener.onExpand();
    }

    @Override
    public void rightViewOpened(View rightView) {
        itemClickListener.onExpand();
    }

    @Override
    public void dragingLogoViewOffset(View logoImageView, boolean lastScrollOpen, boolean stopScroll, float lastScrollOffset) {
        // Keeps the shift only when a panel was left open with a positive offset; otherwise it
        // resets to 0.
        if(!lastScrollOpen || !(lastScrollOffset > 0)) {
            logoImageView.setTranslationX(0);
        }
    }

    @Override
    public void leftViewClick(View leftView) {
        // All three click hooks report onIconItemClick, unlike FloatWindow, which reports
        // onBackItemClick.
        itemClickListener.onIconItemClick();
    }

    @Override
    public void logoViewClick(View leftView) {
        itemClickListener.onIconItemClick();
    }

    @Override
    public void rightViewClick(View leftView) {
        itemClickListener.onIconItemClick();
    }

    @Override
    public void logoViewDraged(View leftView) {
        itemClickListener.onDraged();
    }

    @Override
    public void leftOrRightViewClosed(View leftOrRightView) {
        itemClickListener.onClose();
    }

    /**
     * 根据传递的icon 地址显示左右按钮的显示图标
     *
     * @param resid 图标资源地址
     */
    public void show(int resid) {
        // The null checks let show run before either panel is inflated; the icon then reaches only
        // the logos that exist.
        if (leftLogo != null) {
            leftLogo.setImageResource(resid);
        }

        if (rightLogo != null) {
            rightLogo.setImageResource(resid);
        }
        super.show();
    }

}

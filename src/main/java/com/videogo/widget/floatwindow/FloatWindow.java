/*
 * Implements the hooks of BaseFloatDailog for a floating widget with a left panel, a logo and a
 * right panel. Each panel is inflated on request, its icon and text views are stored in public
 * fields, and its close buttons are wired to onCloseItemClick. The remaining hooks set the logo's
 * horizontal shift when it is shrunk, dragged or reset, and pass opens, clicks, drags and closes
 * to the one IOnItemClicked listener. show copies one icon, title and content into whichever
 * stored views exist and then shows the dialog, so content only reaches panels inflated before the
 * call.
 */
package com.videogo.widget.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatix.library.view.R;

/**
 * 悬浮窗的操作
 */
public class FloatWindow extends BaseFloatDailog {

    /**
     * 左边按钮对应的标题
     */
    public TextView leftTitle;

    /**
     * 左边按钮对应的内容
     */
    public TextView leftContent;

    /**
     * 右边按钮对应的标题
     */
    public TextView rightTitle;

    /**
     * 右边按钮对应的内容
     */
    public TextView rightContent;

    /**
     * 左面图标
     */
    public ImageView leftIcon;

    /**
     * 右面图标
     */
    public ImageView rightIcon;

    /**
     * 悬浮图标
     */
    public ImageView logoImage;

    /**
     * 右边的view
     */
    public View rightView2;

    /**
     * 浮层各个区域的点击回调事件
     */
    public IOnItemClicked itemClickListener;

    /**
     * @param context    上下文
     * @param itemClickListener  悬浮框的点击事件
     */
    public FloatWindow(Context context, int startX, int startY,
                                       boolean isApp, boolean isDrag, int marginOffsetX, int marginOffsetY, IOnItemClicked itemClickListener) {
        // The listener is stored after the base constructor and must be non-null, since every
        // handler calls it without a check.
        super(context, startX, startY, isApp, isDrag, marginOffsetX, marginOffsetY);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onDestoryed() {
        // Dismisses only for an application-level dialog whose context is an Activity; otherwise
        // nothing is closed here.
        if (isApplictionDialog() && getContext() instanceof Activity) {
            dismiss();
        }
    }

    @Override
    public View getLeftView(LayoutInflater inflater) {
        // Inflated with no parent; the icon, title and content views are cached in fields so show
        // can fill them later.
        View leftView = inflater.inflate(R.layout.widget_float_window_left, null);
        leftIcon = (ImageView) leftView.findViewById(R.id.icon);
        leftTitle = (TextView) leftView.findViewById(R.id.title_item);
        leftContent = (TextView) leftView.findViewById(R.id.content_item);
        leftView.findViewById(R.id.close_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭上浮层
                itemClickListener.onCloseItemClick();
            }
        });
        // A second close button that reports the same onCloseItemClick as close_item.
        leftView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭上浮层
                itemClickListener.onCloseItemClick();
            }
        });
        return leftView;
    }

    @Override
    public View getLogoView(LayoutInflater inflater) {
        View logoView = inflater.inflate(R.layout.widget_float_window_logo, null);
        logoImage = (ImageView) logoView.findViewById(R.id.logo);
        logoView.findViewById(R.id.close_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭上浮层
                itemClickListener.onCloseItemClick();
            }
        });
        return logoView;
    }

    @Override
    public View getRightView(LayoutInflater inflater) {
        View rightView = inflater.inflate(R.layout.widget_float_window_right, null);
        rightIcon = (ImageView) rightView.findViewById(R.id.icon);
        rightTitle = (TextView) rightView.findViewById(R.id.title_item);
        rightContent = (TextView) rightView.findViewById(R.id.content_item);
        rightView.findViewById(R.id.close_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭上浮层
                itemClickListener.onCloseItemClick();
            }
        });
        rightView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 关闭上浮层
                itemClickListener.onCloseItemClick();
            }
        });
        // Stored so show(int) can reach the right panel's close buttons; null until this method
        // has run.
        this.rightView2 = rightView;
        return rightView;
    }

    /**
     * Pushes the logo a third of its width past the left edge; integer division, so a width of 100
     * gives -33.
     */
    @Override
    public void shrinkLeftLogoView(View logoView) {
        // 隐藏浮点图标的一部分
        logoView.setTranslationX(-logoView.getWidth() / 3);
    }

    @Override
    public void shrinkRightLogoView(View logoView) {
        logoView.setTranslationX(logoView.getWidth() / 3);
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
        // Resets the shift unless the last scroll left a panel open with a positive offset; an
        // offset of 0 or NaN also resets it.
        if(!lastScrollOpen || !(lastScrollOffset > 0)) {
            logoImageView.setTranslationX(0);
        }
    }

    @Override
    public void resetLogoViewSize(int alignType, View logoView) {
        logoView.clearAnimation();
        // Undoes either shrink after stopping any animation on the logo.
        logoView.setTranslationX(0);
    }

    @Override
    public void leftViewClick(View leftView) {
        // Left, logo and right clicks all report onBackItemClick; onIconItemClick is never called
        // here.
        itemClickListener.onBackItemClick();
    }

    @Override
    public void logoViewClick(View leftView) {
        itemClickListener.onBackItemClick();
    }

    @Override
    public void rightViewClick(View leftView) {
        itemClickListener.onBackItemClick();
    }

    @Override
    public void logoViewDraged(View leftView) {
        itemClickListener.onDraged();
    }

    @Override
    public void leftOrRightViewClosed(View leftView) {
        itemClickListener.onClose();
    }

    /**
     * 隐藏右边view的关闭按钮后显示图标
     */
    public void show(int iconId) {
        // Acts only once the right panel exists: close_item is hidden and close gets id 0, so
        // later lookups of R.id.close find nothing and repeat calls skip that step.
        if (rightView2 != null) {
            // check if found the float window view.
            View closeRight = rightView2.findViewById(R.id.close_item);
            if (closeRight != null) {
                closeRight.setVisibility(View.GONE);
            }
            View closeItem = rightView2.findViewById(R.id.close);
            if (closeItem != null) {
                closeItem.setId(0);
            }
        }
        // Empty strings replace any title and content left from an earlier show.
        show(iconId, "", "");
    }

    /**
     * One icon goes to the logo and both side icons, and one title and content to both sides. Each
     * view is null-checked because it is set only when its panel was inflated, and the dialog is
     * shown last.
     */
    public void show(int resId, String title, String content) {
        // 悬浮小图标的显示
        if (logoImage != null) {
            logoImage.setImageResource(resId);
        }
        if (leftIcon != null) {
            leftIcon.setImageResource(resId);
        }
        if (leftTitle != null) {
            leftTitle.setText(title);
        }
        if (rightTitle != null) {
            rightTitle.setText(title);
        }
        if (rightIcon != null) {
            rightIcon.setImageResource(resId);
        }
        if (leftContent != null) {
            leftContent.setText(content);
        }
        if (rightContent != null) {
            rightContent.setText(content);
        }
        super.show();
    }
}

/*
 * Builds one settings-menu row from an inflated layout: an icon, a label, a notice marker and a
 * divider line. Styled attributes supply the first icon, the label and the divider's left inset,
 * and the constructor reads them before initView applies them to the views. After construction,
 * the setters change the views directly, and setSignImage loads a URL through a Glide request
 * built once in initView.
 */
package com.videogo.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.videogo.user.R;

/**
 * 个人页面关于设置 view
 */
public class PersonalView extends LinearLayout {

    /**
     * 显示图标
     */
    public Drawable signImage;

    /**
     * 图标请求
     */
    public RequestBuilder<Drawable> signImageRequest;

    /**
     * 显示文字
     */
    public String signName;
    /**
     * 分割线距离左边
     */
    public float paddingLeft;

    /**
     * 图标view
     */
    public ImageView signImageView;

    /**
     * 文字view
     */
    public TextView signNameView;

    /**
     * 分割线
     */
    public View lineView;
    /**
     * 提示
     */
    public View noticeView;

    public PersonalView(Context context) {
        this(context, null);
    }

    public PersonalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // R.style.Personal_View supplies defaults when neither the XML attributes nor the theme
        // set a value, and paddingleft falls back to 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalView, defStyleAttr, R.style.Personal_View);
        signImage = typedArray.getDrawable(R.styleable.PersonalView_signImage);
        signName = typedArray.getString(R.styleable.PersonalView_signName);
        paddingLeft = typedArray.getDimension(R.styleable.PersonalView_paddingleft, 0);
        // The values must be read before initView, because initView pushes them into the views.
        typedArray.recycle();
        initView();
    }

    /**
     * 初始化view
     */
    public final void initView() {
        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.my_menu_item, this);

        signImageView = (ImageView) findViewById(R.id.menu_image);
        signImageView.setImageDrawable(signImage);

        signNameView = (TextView) findViewById(R.id.menu_text);
        signNameView.setText(signName);

        noticeView = findViewById(R.id.menu_notice);

        lineView = findViewById(R.id.personal_line);


        // The divider's parent in my_menu_item must be a RelativeLayout for this cast to hold. The
        // float inset is truncated, so 15.7 px becomes a 15 px margin.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        layoutParams.leftMargin = (int) paddingLeft;
        lineView.setLayoutParams(layoutParams);

        // A single builder with a placeholder is kept and reused by every setSignImage call, and
        // the placeholder shows while a URL loads.
        signImageRequest = Glide.with(getContext()).asDrawable().apply(new RequestOptions().placeholder(R.drawable.activity_ico2x));
    }

    /**
     * 设置提示是否显示
     *
     * @param visibility
     */
    public void setNoticeVisible(int visibility) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        noticeView.setVisibility(visibility);
    }

    public void setPaddingLeft(float paddingLeft) {
        this.paddingLeft = paddingLeft;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
        layoutParams.leftMargin = (int) paddingLeft;
        lineView.setLayoutParams(layoutParams);
    }

    /**
     * The loaded image replaces the icon set from the attributes.
     */
    public void setSignImage(String url) {
        signImageRequest.load(url).into(signImageView);
    }

    /**
     * Only the view changes, and the signName field keeps the value read from the attributes.
     */
    public void setSignName(String signName) {
        signNameView.setText(signName);
    }
}

/*
 * Builds one toolbar entry from the tool_menu_item layout: an icon, a title and a notice marker.
 * The icon and title come from styled attributes at construction. After that, the setters swap the
 * title, load a remote image into the icon through a Glide request built once, show or hide the
 * notice marker, and set the content's left margin. initView must run before any setter, since
 * each setter uses a view it looks up.
 */
package com.videogo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.videogo.R;

/**
 * @Description 工具栏itemView
 */
public class ToolItemView extends LinearLayout {

    public View contentView;
    public View noticeView;
    public ImageView menuImage;
    public TextView menuText;
    public Drawable iconDrawable;
    public String titleText;
    public RequestBuilder<Drawable> signRequest;

    public float paddingLeft;

    public ToolItemView(Context context) {
        this(context,null);
    }

    public ToolItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ToolItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Values missing from the XML fall back to defStyleAttr and then to the Personal_View
        // style. The numeric indexes are positions in the PersonalView styleable array.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.PersonalView, defStyleAttr, R.style.Personal_View);
        iconDrawable = attributes.getDrawable(1);
        titleText = attributes.getString(2);
        // Only stored here; the margin changes when setPaddingLeft is called.
        paddingLeft = attributes.getDimension(0,0);
        attributes.recycle();
        initView();
    }

    public final void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.tool_menu_item, this);
        // The inflated root is attached to this view, and the constructor adds nothing before it,
        // so child 0 is that root.
        contentView = getChildAt(0);
        menuImage = (ImageView) findViewById(R.id.menu_image);
        menuText = (TextView) findViewById(R.id.menu_text);
        menuText.setText(titleText);
        menuImage.setImageDrawable(iconDrawable);
        noticeView= findViewById(R.id.menu_notice);

        // Glide ties requests to the context's lifecycle. The placeholder shows in the icon until
        // a loaded image replaces it.
        signRequest = Glide.with(getContext()).asDrawable().apply(new RequestOptions()
                .placeholder(R.drawable.activity_ico2x));
    }

    public void setPaddingLeft(float paddingLeft){
        this.paddingLeft = paddingLeft;
        // The cast holds because contentView's parent is this LinearLayout, which gives its
        // children LinearLayout.LayoutParams. The fraction is dropped, so 12.7 becomes a 12 px
        // margin.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) contentView.getLayoutParams();
        layoutParams.leftMargin = (int) paddingLeft;
        contentView.setLayoutParams(layoutParams);
    }

    public void setSignName(String name){
        menuText.setText(name);
    }

    public void setSignImage(String url){
        signRequest.load(url).into(menuImage);
    }

    /**
     * Expects View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setNoticeVisible(int visible){
        noticeView.setVisibility(visible);
    }
}

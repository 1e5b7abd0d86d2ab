/*
 * Exposes RNNativeImageView to JS as "RNNativeImageView" and loads images into it from a single
 * map prop. createViewInstance builds each view with the stored application context and tags it
 * with a ViewHolder. setParms reads that holder back to reach the image. The prop map supplies
 * width and height in dp, which are converted to pixels for the image's layout. An optional url is
 * loaded with Glide, as a GIF when it contains ".gif".
 */
package com.videogo.reactnative.view;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.videogo.widget.Utils;

public class RNNativeImageViewManager extends ViewGroupManager<RNNativeImageView> {
    public static final String REACT_CLASS = "RNNativeImageView";
    private ReactApplicationContext mContext;

    public RNNativeImageViewManager(ReactApplicationContext context) {
        mContext = context;
    }

    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    @NonNull
    public RNNativeImageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The view is built with the manager's stored context, not the themed context passed in.
        RNNativeImageView imageView = new RNNativeImageView(mContext);
        ViewHolder viewHolder = new ViewHolder(imageView);
        // The tag is what setParms casts back to a ViewHolder.
        imageView.setTag(viewHolder);
        return imageView;
    }

    @ReactProp(name = "parms")
    public void setParms(RNNativeImageView view, ReadableMap params) {
        ViewHolder holder = (ViewHolder) view.getTag();
        Log.d(REACT_CLASS, "map: " + params.toString());
        // width and height are read as dp and turned into pixels by Utils.dp2px before they become
        // the image's layout size.
        int width = params.getInt("width");
        int height = params.getInt("height");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utils.dp2px(this.mContext, width), Utils.dp2px(this.mContext, height));
        holder.image.setLayoutParams(layoutParams);

        // A missing or empty url leaves the image's current content unchanged.
        if (params.hasKey("url") && !TextUtils.isEmpty(params.getString("url"))) {
            String url = params.getString("url");

            // Substring match, so "a.gif?x=1" also loads through asGif.
            if (url.contains(".gif")) {
                Glide.with(mContext).asGif().load(url).into(holder.image);
            } else {
                Glide.with(mContext).load(url).into(holder.image);
            }
        }
    }

    /**
     * Inner class so it can read the manager's context; it clears the view's background to
     * transparent and caches the icon for setParms.
     */
    public class ViewHolder {
        public final ImageView image;

        public ViewHolder(final RNNativeImageView view) {
            view.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

            image = view.deviceIcon;
        }
    }
}

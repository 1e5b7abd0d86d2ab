/*
 * Shows a full-screen dialog that hosts a React Native root view running the "EZHybrid"
 * application. Its initial props are the caller's parameters plus session values from YsmpConfig.
 * The constructor sizes the window to fill the screen, onCreate builds and mounts the root view,
 * and onDetachedFromWindow unmounts it, so the React app lives only while the dialog is attached.
 */
package com.videogo.ysmp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.ezhybridnativesdk.nativemodules.interfaces.PubParamsInterface;
import com.videogo.ysmp.R;
import com.videogo.ysmp.api.YsmpConfig;

public class RnFullBizDialog extends Dialog {

    public final Activity activity;

    public final ReadableMap params;

    public ImageView closeButton;

    public FrameLayout container;

    public ReactRootView reactRootView;

    /**
     * params must be non-null, because onCreate reads it without a check.
     */
    public RnFullBizDialog(Activity activity, ReadableMap params) {
        super(activity, R.style.YsmpCommonDialog);
        this.activity = activity;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        this.params = params;
    }

    /**
     * Rounds dp to the nearest pixel: 33dp at density 1.5 is 49.5, and adding 0.5 gives 50. A null
     * context returns the dp value truncated.
     */
    public int dip2px(Context context, float dpValue) {
        if (context == null) {
            return (int) dpValue;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysmp_rn_biz_full_dialog);
        closeButton = findViewById(R.id.close);

        // 关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 是否显示关闭按钮
        if(params.hasKey("close")){
            // The value goes straight to setVisibility, so JS must send Android's View constants
            // (0 visible, 4 invisible, 8 gone).
            int visibility = params.getInt("close");
            closeButton.setVisibility(visibility);
        }

        container = findViewById(R.id.container);
        // 构建ReactRootView并添加到容器中
        reactRootView = new ReactRootView(getContext());
        // -2 equals LayoutParams.WRAP_CONTENT, so without a "height" key the root view sizes to
        // its content. With the key, the dp value is converted to pixels.
        int height = -2;
        if (params.hasKey("height")) {
            height = dip2px(activity, (float) params.getDouble("height"));
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, height);
        reactRootView.setLayoutParams(layoutParams);

        Bundle bundle = Arguments.toBundle(params);
        PubParamsInterface pubParams = YsmpConfig.getInstance().getPubParams();
        // These puts run after toBundle, so they overwrite any host, sessionId, clientType,
        // clientVersion or netType the caller passed.
        bundle.putString("host", pubParams.getHost());
        bundle.putString("sessionId", pubParams.getSessionId());
        bundle.putString("clientType", pubParams.getClientType());
        bundle.putString("clientVersion", pubParams.getClientVersion());
        bundle.putString("netType", pubParams.getNetType());
        reactRootView.startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(),
                "EZHybrid", bundle);
        // Clears the container before adding, so only this root view is shown.
        container.removeAllViews();
        container.addView(reactRootView);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the root view from the hierarchy and then unmounts the React app. The null check
        // and reset keep a repeated detach from unmounting twice.
        container.removeAllViews();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        super.onDetachedFromWindow();
    }
}

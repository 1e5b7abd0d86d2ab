/*
 * Centered dialog that fills the window and runs the shared "EZHybrid" React module, with a native
 * close button that dismisses it. The constructor sets the window size and gravity and keeps
 * params for onCreate. onCreate wires the close button and applies an optional "close" param as
 * the button's visibility. It sizes a new ReactRootView from an optional "height" param in dp, or
 * content height if there is none. It then converts params to the launch bundle with host, session
 * and client info, starts the module and puts the root view in the container. On detach it empties
 * the container and unmounts the app. Both "close" and "height" also reach JS through the bundle.
 */
package com.videogo.reactnative.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.R;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;

public class RnFullBizDialog extends Dialog {



    public final Activity activity;
    public final ReadableMap params;

    public FrameLayout container;
    public ImageView closeButton;
    public ReactRootView reactRootView;


    /**
     * The window is set up here, before the dialog is shown.
     */
    public RnFullBizDialog(Activity context, ReadableMap map) {
        super(context, R.style.CommonDialog);
        activity = context;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);

        params = map;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rn_biz_full_dialog);

        closeButton = (ImageView)findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RnFullBizDialog.this.dismiss();
            }
        });

        if(params.hasKey("close")) {
            int close = params.getInt("close");
            // The int is passed straight to setVisibility, so JS must send View's constants, such
            // as 0 for VISIBLE or 8 for GONE.
            closeButton.setVisibility(close);
        }

        container = findViewById(R.id.container);

        reactRootView = new ReactRootView(this.getContext());

        int height = FrameLayout.LayoutParams.WRAP_CONTENT;

        // For example, height 300 becomes CommonUtils.dip2px(activity, 300f) pixels; without the
        // key, the root view takes its content height.
        if(params.hasKey("height")) {
            double h_dp = params.getDouble("height");
            int h = CommonUtils.dip2px(this.activity, (float)h_dp);
            height = h;

        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height);
        reactRootView.setLayoutParams(layoutParams);

        Bundle viewBundle =  Arguments.toBundle(params);

        RestfulBaseInfo restfulBaseInfo = RestfulBaseInfo.getInstance();
        LocalInfo localInfo = LocalInfo.getInstance();
        VideoGoNetSDK videoGoNetSDK = VideoGoNetSDK.getInstance();
        // Written after the params conversion, so these keys replace any params entries with the
        // same names.
        viewBundle.putString("host",localInfo.getServAddr());
        viewBundle.putString("sessionId",videoGoNetSDK.getSessionID());
        viewBundle.putString("clientType", restfulBaseInfo.getClientType());
        viewBundle.putString("clientVersion", restfulBaseInfo.getClientVersion());
        viewBundle.putString("netType", restfulBaseInfo.getNetType());

        reactRootView.startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(),"EZHybrid",viewBundle);


        container.removeAllViews();
        container.addView(reactRootView);
    }

    @Override
    public void onDetachedFromWindow() {
        container.removeAllViews();

        // Nulled after unmount, so a repeated detach does not unmount again.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }


        super.onDetachedFromWindow();

    }
}

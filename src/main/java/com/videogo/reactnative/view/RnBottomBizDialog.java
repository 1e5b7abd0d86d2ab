package com.videogo.reactnative.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.videogo.ezhybridnativesdk.EZReactContextManager;
import com.videogo.reactnative.R;
import com.videogo.restful.RestfulBaseInfo;
import com.videogo.restful.VideoGoNetSDK;
import com.videogo.util.LocalInfo;

/**
 * 从底部弹起的Dialog
 */

public class RnBottomBizDialog extends Dialog {


    /**
     * Holds the ReactRootView created in onCreate.
     */
    public FrameLayout container;
    public final Activity activity;
    public final ReadableMap params;


    /**
     * Created in onCreate and unmounted and nulled on detach, so a second detach skips the
     * unmount.
     */
    public ReactRootView reactRootView;


    /**
     * Bottom sheet dialog that runs the shared "EZHybrid" React module. The window is set up here,
     * before showing: pinned to the bottom, no decor padding, full width and height, and dismissed
     * by a touch outside. onCreate inflates the dialog layout and builds a new ReactRootView of
     * content height. It converts params with Arguments.toBundle and adds host, session and client
     * info, then starts the module and puts the root view in the container. On detach it empties
     * the container and unmounts the app before the base handling.
     */
    public RnBottomBizDialog(Activity context, ReadableMap map) {
        super(context, R.style.BottomDialog);
        activity = context;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        params = map;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.rn_biz_bottom_dialog);
        container = findViewById(R.id.container);

        // A new root view is built for each onCreate, using the dialog's context.
        reactRootView = new ReactRootView(this.getContext());

        // Full width with content height, so the sheet's height follows what JS renders.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        reactRootView.setLayoutParams(layoutParams);

        Bundle viewBundle =  Arguments.toBundle(params);

        RestfulBaseInfo restfulBaseInfo = RestfulBaseInfo.getInstance();
        LocalInfo localInfo = LocalInfo.getInstance();
        VideoGoNetSDK videoGoNetSDK = VideoGoNetSDK.getInstance();
        // These keys are written after the params conversion, so they replace any params entries
        // with the same names.
        viewBundle.putString("host",localInfo.getServAddr());
        viewBundle.putString("sessionId",videoGoNetSDK.getSessionID());
        viewBundle.putString("clientType", restfulBaseInfo.getClientType());
        viewBundle.putString("clientVersion", restfulBaseInfo.getClientVersion());
        viewBundle.putString("netType", restfulBaseInfo.getNetType());

        reactRootView.startReactApplication(EZReactContextManager.getReactNativeHost().getReactInstanceManager(),"EZHybrid",viewBundle);

        // Emptied first, so the container holds only this root view.
        container.removeAllViews();
        container.addView(reactRootView);
    }

    @Override
    public void onDetachedFromWindow() {
        // The view is removed first, then the app is unmounted, and the base detach runs last.
        container.removeAllViews();

        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }


        super.onDetachedFromWindow();

    }
}

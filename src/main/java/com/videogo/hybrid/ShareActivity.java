/*
 * Routed activity that starts a share flow chosen by the launching intent's "function" extra. For
 * "share" it parses the JSON "param" extra into the share fields and reads an optional screenshot
 * byte array. When the target list yields share items it shows a ShareDialog: choosing an item
 * calls doShare, and cancelling reports 2 through CommonJsHandler, and both then finish. finish
 * clears the web callback and applies a fade transition. GetPictureTask downloads an image on a
 * background thread while the shared WaitDialog is showing, and onDestroy dismisses that dialog.
 */
package com.videogo.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.widget.ShareDialog;
import com.videogo.widget.WaitDialog;

import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(extras = 5, path = "/web/ShareActivity")
public class ShareActivity extends RootActivity {
    /**
     * Taken from the runtime class, so a subclass logs under its own name.
     */
    public final String tag = getClass().getSimpleName();
    // 分享到指定目标
    public static final String FUNC_SHARE_TO = "shareTo";
    // 调起分享组件
    public static final String FUNC_SHARE = "share";
    public static final String SHARE_TYPE_IMAGE = "image";
    public static final String SHARE_TYPE_URL = "url";
    public static final String SHARE_TYPE_SCREENSHOT = "screenshot";

    /**
     * Raw bytes from the intent. They stay null when the extra is absent.
     */
    public byte[] screenCapture;
    public Context context;
    public WaitDialog waitDialog;
    // 分享参数
    public String type;
    public String title;
    public String desc;
    public String content;
    public String img;
    public String path;
    public String userName;
    public int miniProgramType;


    /**
     * Every exit path goes through here, including the dialog listeners and the JSON error branch,
     * so the web callback is cleared each time the screen closes.
     */
    @Override
    public void finish() {
        CommonJsHandler.clearWebCallBack();
        super.finish();
        // Called after super.finish, as Android requires for the exit animation, with the same
        // fade resource for entering and leaving.
        overridePendingTransition(R.anim.alpha_fake_fade, R.anim.alpha_fake_fade);
    }

    public final void parseShareParams() {
        String param = getIntent().getStringExtra("param");
        screenCapture = getIntent().getByteArrayExtra("com.oblatix.talvitroEXTRA_SHARE_SCREEN_CAPTURE");
        try {
            JSONObject params = new JSONObject(param);
            // The opt getters return an empty string, 0 or null for absent keys, so missing fields
            // do not throw. Only malformed JSON reaches the catch.
            type = params.optString("type");
            JSONArray targets = params.optJSONArray("target");
            title = params.optString("title");
            desc = params.optString("desc");
            content = params.optString("content");
            img = params.optString("img");
            path = params.optString("path");
            userName = params.optString("userName");
            miniProgramType = params.optInt("miniProgramType");
            List<ShareDialog.ShareItem> shares = new ArrayList<>();
            // The null check allows a missing "target" array, for which optJSONArray returns null.
            for (int i = 0; targets != null && i < targets.length(); i++) {
            }
            // With no share items, no dialog is shown.
            if (shares.size() > 0) {
                ShareDialog shareDialog = new ShareDialog(context, shares);
                shareDialog.setOnShareListener(new ShareDialog.OnShareListener() {
                    @Override
                    public void onShare(DialogInterface dialog, ShareDialog.ShareItem item) {
                        // Shares first, then closes. finish also clears the web callback.
                        ShareActivity.this.doShare(item);
                        finish();
                    }
                });
                shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Reports code 2 to the web side before closing.
                        CommonJsHandler.webCallBack(2);
                        finish();
                    }
                });
                shareDialog.show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed param JSON ends the activity at once.
            finish();
        }
    }

    public final void shareWithTargets() {
    }

    public final void doShare(ShareDialog.ShareItem item) {
    }

    public class GetPictureTask extends HikAsyncTask<String, Void, Bitmap> {
        public Context context;
        public String url;

        public GetPictureTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog is built only for an Activity context, since a dialog needs an activity
            // window. The outer activity's waitDialog is created once and reused on later runs.
            if (context instanceof Activity) {
                if (null == waitDialog) {
                    waitDialog = new WaitDialog(context, android.R.style.Theme_Translucent_NoTitleBar);
                    waitDialog.setWaitText(context.getString(R.string.loading));
                }
                waitDialog.show();
            }
        }

        @Override
        public Bitmap doInBackground(String... params) {
            try {
                url = params[0];
                URL imageUrl = new URL(url);
                InputStream in = imageUrl.openStream();
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    // The stream is closed in finally whether or not decoding succeeds.
                    in.close();
                }
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Dismissed whether or not the result is null. This method does not use the bitmap
            // itself.
            if (null != waitDialog) {
                waitDialog.dismiss();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before parseShareParams, which hands it to ShareDialog.
        context = this;
        Intent intent = getIntent();
        String func = intent.getStringExtra("function");
        // TextUtils.equals accepts null, so a missing or unknown function runs neither branch and
        // leaves the activity open.
        if (TextUtils.equals(func, FUNC_SHARE)) {
            parseShareParams();
        } else if (TextUtils.equals(func, FUNC_SHARE_TO)) {
            shareWithTargets();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed and cleared so a dialog that is still showing does not outlive the activity's
        // window.
        if (null != waitDialog) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * RxJava consumer that does nothing with a Boolean result.
     */
    static class IgnoreResultConsumer implements Consumer<Boolean> {
        @Override
        public void accept(Boolean result) {
        }
    }

    /**
     * RxJava consumer that does nothing with an error.
     */
    static class IgnoreErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable e) {
        }
    }
}

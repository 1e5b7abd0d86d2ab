/*
 * Handles a push opened through a deep link by reading the "parameters" query value from the
 * launch URI. On a single named background pool it polls every 100 ms, up to 300 times (about 30
 * seconds), until ActivityUtil reports a main tab activity class name. It then posts to the main
 * looper, which forwards the parameters through PushUtils.transmitNotification with type 12 only
 * when both the parameters and the class name are present, and always finishes the activity.
 */
package com.videogo.androidpn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.videogo.main.RootActivity;
import com.videogo.push.PushUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

public class PushHandleActivity extends RootActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtil.debugLog("PushHandleActivity","onCreate");

        super.onCreate(savedInstanceState);

        ThreadManager.getSinglePool("PUSH_HANDLE").execute(new Runnable() {
            @Override
            public void run() {

                String pushParams = null;

                try {

                    // If the launch intent has no data URI this throws NullPointerException; the
                    // catch logs it, pushParams stays null, and the finally block still finishes
                    // the activity without forwarding anything.
                    pushParams = getIntent().getData().getQueryParameter("parameters");

                    int i = 0;

                    // wait up to 30 seconds for the main tab activity to become available
                    while(TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName()) && i < 300){
                        i++;
                        Thread.sleep(100);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }finally {

                    // The anonymous Runnable below can capture only an effectively final local, so
                    // the value is copied here.
                    String params = pushParams;

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {

                            // If the 30-second wait ran out, the class name is still empty and the
                            // push is dropped silently.
                            if(!TextUtils.isEmpty(params) && !TextUtils.isEmpty(ActivityUtil.getMainTabActivityClassName())){
                                PushUtils.transmitNotification(PushHandleActivity.this,params,12);
                            }

                            finish();
                        }
                    });

                }

            }
        });

    }
}

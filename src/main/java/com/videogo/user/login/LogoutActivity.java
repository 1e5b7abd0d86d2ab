/*
 * Screen with no content of its own that logs the user out as soon as it is created. An async task
 * shows the wait dialog, runs the logout service off the main thread, then opens the login screen
 * and finishes this activity.
 */
package com.videogo.user.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikAsyncTask;
import com.videogo.main.RootActivity;
import com.videogo.util.ActivityUtil;
import com.videogo.xrouter.navigator.ServiceNavigator;

@Route(path = "/user/LogoutActivity", extras = 5)
public class LogoutActivity extends RootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts immediately. The task is given this activity, and its later casts of the context
        // to Activity rely on that.
        new LogoutTask(this).execute();
    }

    public class LogoutTask extends HikAsyncTask<Void, Void, Void> {
        public Context context;

        public LogoutTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            showWaitDialog();
        }

        @Override
        public Void doInBackground(Void... param) {
            // A blocking call made in the background step, so it stays off the main thread while
            // the wait dialog is showing.
            XRouter.getRouter().create(ServiceNavigator.class).getLoginService().logout(context, true);
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            dismissWaitDialog();
            // The activity finishes after opening the login screen, so pressing back does not
            // return to this empty screen.
            ActivityUtil.goToLogin((Activity) context, true, "");
            ((Activity) context).finish();
        }
    }

}

/*
 * View callback reporting whether a login attempt through the user plugin succeeded.
 */
package com.veltatix.myvideoapp.activity.iview;

import com.veltatix.video.base.model.IBaseView;

public interface MainView extends IBaseView {
    void onLoginBack(boolean isSuccess);
}

/*
 * View callback the feedback presenter calls once an upload succeeds.
 */
package com.veltatix.myvideoapp.activity.iview;

import com.veltatix.video.base.model.IBaseView;

public interface FeedbackView extends IBaseView {
    void onFeedbackSuccess();
}

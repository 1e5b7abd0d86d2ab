/*
 * Screen callbacks the editor presenter uses to reattach its timeline to the live window or to
 * close the screen.
 */
package com.dranetro.cutsame.fragment.iview;

import com.veltatix.video.base.model.IBaseView;

public interface CutSameEditorView extends IBaseView{
    void reConnectTimelineWithLiveWindow();

    void finish();
}

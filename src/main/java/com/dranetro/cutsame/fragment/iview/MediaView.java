/*
 * Callbacks a media screen receives: the loaded media sections as a list, and the position of an
 * item that changed.
 */
package com.dranetro.cutsame.fragment.iview;

import com.veltatix.video.base.bean.MediaSection;
import com.veltatix.video.base.model.IBaseView;

import java.util.List;

public interface MediaView extends IBaseView {
    void onMediaBack(List<MediaSection> mediaSectionList);

    void onItemChange(int pos);
}

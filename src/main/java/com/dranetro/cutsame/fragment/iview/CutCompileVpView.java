/*
 * Marker view interface with no methods of its own, attached to CutCompilePresenter.
 */
package com.dranetro.cutsame.fragment.iview;

import com.veltatix.video.base.model.IBaseView;

public interface CutCompileVpView extends IBaseView {
}

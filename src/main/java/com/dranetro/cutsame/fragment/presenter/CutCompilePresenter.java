/*
 * Reports a template's use to the server through CutSameNetApi, logging failures and ignoring the
 * success response.
 */
package com.dranetro.cutsame.fragment.presenter;

import com.dranetro.cutsame.CutSameNetApi;
import com.dranetro.cutsame.fragment.iview.CutCompileVpView;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.net.custom.BaseResponse;
import com.veltatix.video.net.custom.RequestCallback;

public class CutCompilePresenter extends Presenter<CutCompileVpView> {

    @Override
    public void attachView(CutCompileVpView view) {
        super.attachView(view);
    }

    public void updateTemplateInteraction(String templateUuid) {
        // The presenter itself is passed as the request's first argument along with the template
        // uuid; a successful reply needs no handling.
        CutSameNetApi.uploadUsedTemplate(this, templateUuid, new RequestCallback<Object>() {
            @Override
            public void onError(BaseResponse<Object> response) {
                LogUtils.e("response=" + response);
            }

            @Override
            public void onSuccess(BaseResponse<Object> response) {
            }
        });
    }

}

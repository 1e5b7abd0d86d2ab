/*
 * Shows whether the account is bound to the WECHAT and TAOBAO OAuth types, and lets the user bind
 * or unbind each one. Each button's selected state stands for "bound". initData sets that state
 * from the server's bind list and fills oauthIds, which the unbind calls later read. A click on a
 * selected button asks for confirmation and unbinds through UserOperationRepository; a click on an
 * unselected one asks for confirmation and starts authorization through an OpenService from the
 * navigator. The authorization result reaches onComplete, which posts message 10001 to handler.
 * Handler clears mOpenService, sends the user id and access token to checkOauthBindThird, and on
 * success marks the button bound and turns off the fingerprint flag for the current global user.
 */
package com.videogo.terminalmanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.dranevo.AsyncListener;
import com.oblatix.dranevo.From;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikHandler;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.open.OAuthType;
import com.videogo.open.OpenAccessInfo;
import com.videogo.stat.HikStat;
import com.videogo.ui.BaseActivity;
import com.videogo.user.http.data.UserOperationRepository;
import com.videogo.user.http.model.ThirdBindInfo;
import com.videogo.util.LocalInfo;
import com.videogo.widget.TitleBar;
import com.videogo.xrouter.navigator.OpenNavigator;
import com.videogo.xrouter.service.OpenService;

import java.util.HashMap;
import java.util.List;

/**
 * 第三方绑定页面
 */
@Route(path = "/terminalMag/ThirdBindActivity", extras = 5)

public class ThirdBindActivity extends BaseActivity<ThirdBindContract.Presenter> implements ThirdBindContract.View, OpenService.OnAuthListener {

    /**
     * Maps each OAuth key to its OAuth id. An unbind is sent only when this holds an id for that
     * key, and a successful bind stores the user id from the authorization result. If the server
     * list repeats a key, the last id is kept.
     */
    public HashMap<String, String> oauthIds = new HashMap<>();
    /**
     * Created at the end of onCreate; the bind dialogs ask it for the per-type OpenService.
     */
    public OpenNavigator navigator;
    /**
     * Set in initData by casting the presenter that onCreate registered, so it must be a
     * ThirdBindPresenter.
     */
    public ThirdBindPresenter presenter;
    public ViewGroup wechatLayout;
    public Button wechatBindButton;
    public Button taobaoBindButton;
    public TitleBar titleBar;
    /**
     * Non-null only between a confirmed bind and the handler processing its result.
     * onActivityResult checks it to decide where results go.
     */
    public OpenService mOpenService;

    public final void initData() {
        // Both buttons are reset to unbound before the request, so a failed load leaves both
        // showing unbound.
        wechatBindButton.setSelected(false);
        taobaoBindButton.setSelected(false);
        //获取绑定关系
        presenter = (ThirdBindPresenter) getPresenter();
        showWaitDialog();
        // The wait dialog is dismissed in both callbacks, so it does not stay up after either
        // reply.
        UserOperationRepository.getThirdBind().asyncRemote(new AsyncListener<List<ThirdBindInfo>, VideoGoNetSDKException>() {
            @Override
            public void onError(VideoGoNetSDKException e) {
                super.onError(e);
                dismissWaitDialog();
                showToast(e);
            }

            @Override
            public void onResult(List<ThirdBindInfo> thirdBindInfos, From from) {
                dismissWaitDialog();
                // A null or empty list leaves both buttons unselected. Example: one entry whose
                // oauth equals the WECHAT key selects only the wechat button and stores its id
                // under that key.
                if (thirdBindInfos != null && thirdBindInfos.size() > 0) {
                    for (ThirdBindInfo thirdBindInfo : thirdBindInfos) {
                        oauthIds.put(thirdBindInfo.getOauth(),thirdBindInfo.getOauthId());
                        if (thirdBindInfo.getOauth().equals(OAuthType.WECHAT.getKey())) {
                            wechatBindButton.setSelected(true);
                        }
                        if (thirdBindInfo.getOauth().equals(OAuthType.TAOBAO.getKey())) {
                            taobaoBindButton.setSelected(true);
                        }
                    }
                }
            }
        });
    }

    public final void initView() {
        wechatLayout = findViewById(R.id.wechat_layout);
        titleBar = findViewById(R.id.title_bar);
        wechatBindButton = findViewById(R.id.wechat_bind_btn);
        // Listeners are attached before the bind list arrives; a click before the reply sees an
        // unselected button and opens the bind dialog.
        wechatBindButton.setOnClickListener(v -> onWeChatClick());
        taobaoBindButton = findViewById(R.id.taobao_bind_btn);
        taobaoBindButton.setOnClickListener(v -> onTaoBaoClick());
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setTitle(R.string.third_bind);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_bind_layout);
        // Must come before initData, which reads the presenter back through getPresenter.
        setPresenter(new ThirdBindPresenter(this));
        initView();
        initData();
        navigator = XRouter.getRouter().create(OpenNavigator.class);
    }

    /**
     * Contract callbacks from ThirdBindPresenter; both only change the wechat button.
     */
    @Override
    public void unbindSuccess() {
        wechatBindButton.setSelected(false);
    }

    @Override
    public void unbindFail(VideoGoNetSDKException e) {
        wechatBindButton.setSelected(true);
    }

    /**
     * The button's selected state decides between the unbind dialog and the bind dialog.
     */
    public void onWeChatClick() {
        //已绑定
        if (wechatBindButton.isSelected()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.unbind_confirm)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The same stat event is recorded when either the unbind or the bind
                            // of this type is confirmed.
                            HikStat.onEvent(12119);
                            // With no stored id nothing is sent, and the button stays selected.
                            if (oauthIds.get(OAuthType.WECHAT.getKey()) != null) {
                                UserOperationRepository.unbindThirdAccount(OAuthType.WECHAT.getKey(), oauthIds.get(OAuthType.WECHAT.getKey())).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                                    @Override
                                    public void onError(VideoGoNetSDKException e) {
                                        super.onError(e);
                                        showToast(e);
                                        // The button is set back to bound on failure and cleared
                                        // on success, so its state follows the server reply rather
                                        // than the confirm tap.
                                        wechatBindButton.setSelected(true);
                                    }

                                    @Override
                                    public void onResult(Boolean aBoolean, From from) {
                                        wechatBindButton.setSelected(false);
                                    }
                                });
                            }
                        }
                    })
                    .create();
            // Gravity is set after create and before show, so the dialog opens centred.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            dialog.show();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.open_wechat)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HikStat.onEvent(12119);
                            // Kept in mOpenService so onActivityResult can hand the authorization
                            // result to it. The service gets the application context, and the
                            // activity is passed only as the OnAuthListener.
                            mOpenService = navigator.getWXService();
                            mOpenService.setContext(ThirdBindActivity.this.getApplicationContext());
                            mOpenService.authorize(ThirdBindActivity.this);
                        }
                    })
                    .create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            dialog.show();
        }
    }

    /**
     * Mirrors onWeChatClick for the TAOBAO key, with its own stat event, dialog texts and button.
     */
    public void onTaoBaoClick() {
        if (taobaoBindButton.isSelected()) {
            //已绑定-点击进入解绑
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.unbind_confirm)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HikStat.onEvent(12121);
                            // Without a stored TAOBAO id no request is made, and the button
                            // remains selected.
                            if (oauthIds.get(OAuthType.TAOBAO.getKey()) != null) {
                                UserOperationRepository.unbindThirdAccount(OAuthType.TAOBAO.getKey(), oauthIds.get(OAuthType.TAOBAO.getKey())).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                                    @Override
                                    public void onError(VideoGoNetSDKException e) {
                                        super.onError(e);
                                        showToast(e);
                                        taobaoBindButton.setSelected(true);
                                    }

                                    @Override
                                    public void onResult(Boolean aBoolean, From from) {
                                        taobaoBindButton.setSelected(false);
                                    }
                                });
                            }
                        }
                    })
                    .create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            dialog.show();
        } else {
            //未绑定-点击进入绑定
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.open_taobao)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HikStat.onEvent(12121);
                            // Replaces any earlier service, so only the latest authorization
                            // receives activity results.
                            mOpenService = navigator.getTaobaoService();
                            mOpenService.setContext(ThirdBindActivity.this.getApplicationContext());
                            mOpenService.authorize(ThirdBindActivity.this);
                        }
                    })
                    .create();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
            }
            dialog.show();
        }
    }

    /**
     * While an authorization is pending, results go only to mOpenService and not to super. Once
     * handler clears the field, results reach super again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mOpenService != null) {
            mOpenService.loadOnActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onComplete(OpenAccessInfo openAccessInfo) {
        // Posts the authorization result as message 10001 with the access info in obj, so the bind
        // check starts from the handler.
        if (handler != null) {
            Message message = new Message();
            message.obj = openAccessInfo;
            message.what = 10001;
            handler.sendMessage(message);
        }
    }

    public Handler handler = new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // Finishing is checked both before and after super.handleMessage, so the message is
            // dropped if the activity began finishing at either point.
            if (isFinishing()) return;
            super.handleMessage(msg);
            if (isFinishing()) return;
            switch (msg.what) {
                case 10001:
                    OpenAccessInfo openAccessInfo = (OpenAccessInfo) msg.obj;
                    // Cleared before the null checks, so even an empty result ends the pending
                    // authorization.
                    mOpenService = null;
                    // A null result or auth type leaves both buttons unchanged and sends no
                    // request.
                    if (openAccessInfo == null || openAccessInfo.getAuthType() == null) {
                        return;
                    }
                    // An auth type matching neither key falls through with no request.
                    if (openAccessInfo.getAuthType().equals(OAuthType.WECHAT.getKey())) {

                        UserOperationRepository.checkOauthBindThird(OAuthType.WECHAT.getKey(), openAccessInfo.getUserId(), openAccessInfo.getAccessToken()).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                            @Override
                            public void onError(VideoGoNetSDKException e) {
                                super.onError(e);
                                showToast(e);
                                // On failure the button stays unbound, as it was before
                                // authorization began.
                                wechatBindButton.setSelected(false);
                            }

                            @Override
                            public void onResult(Boolean aBoolean, From from) {
                                // The stored id is the authorization user id, which a later unbind
                                // sends as the OAuth id.
                                oauthIds.put(OAuthType.WECHAT.getKey(), openAccessInfo.getUserId());
                                wechatBindButton.setSelected(true);
                                // After a successful bind, the fingerprint entry for the current
                                // global user name is set to false and written back to LocalInfo.
                                HashMap<String, Boolean> map = LocalInfo.getInstance().getFingerprintsEnable();
                                map.put(LocalInfo.getInstance().getGlobalUserName(), false);
                                LocalInfo.getInstance().setFingerprintsEnable(map);
                            }
                        });

                    } else if (openAccessInfo.getAuthType().equals(OAuthType.TAOBAO.getKey())) {
                        UserOperationRepository.checkOauthBindThird(OAuthType.TAOBAO.getKey(), openAccessInfo.getUserId(), openAccessInfo.getAccessToken()).asyncRemote(new AsyncListener<Boolean, VideoGoNetSDKException>() {
                            @Override
                            public void onError(VideoGoNetSDKException e) {
                                super.onError(e);
                                showToast(e);
                                // Same failure handling as the wechat branch: toast, then the
                                // taobao button stays unbound.
                                taobaoBindButton.setSelected(false);
                            }

                            @Override
                            public void onResult(Boolean aBoolean, From from) {
                                // Stores the TAOBAO user id and marks the button bound, then turns
                                // off fingerprints exactly as the wechat branch does.
                                oauthIds.put(OAuthType.TAOBAO.getKey(), openAccessInfo.getUserId());
                                taobaoBindButton.setSelected(true);
                                HashMap<String, Boolean> map = LocalInfo.getInstance().getFingerprintsEnable();
                                map.put(LocalInfo.getInstance().getGlobalUserName(), false);
                                LocalInfo.getInstance().setFingerprintsEnable(map);
                            }
                        });
                    }

                    break;

                default:
                    break;
            }
        }
    };


}

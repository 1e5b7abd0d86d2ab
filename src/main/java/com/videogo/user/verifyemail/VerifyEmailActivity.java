/*
 * Drives an email verification-code screen that, depending on the type passed in the intent, binds
 * this terminal, signs in with a code, or deletes terminals. On start it reads the account,
 * password, email and type from the intent, attaches a VerifyEmailPresenter, and either asks the
 * presenter for a code or starts a TerminalCodeThread. Presenter callbacks and handler messages
 * then start or reset a 120-second resend countdown. The Next button routes the typed code to the
 * presenter's login or to a bind or delete thread. A successful login stores the session, queues
 * background refreshes on a shared long-running pool and opens the main tab.
 */
package com.videogo.user.verifyemail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.videogo.ezvizlog.OblatixLog;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.ActivityStack;
import com.videogo.common.HikHandler;
import com.videogo.data.configuration.SystemConfigRepository;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.mixedevent.LoginEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.log.event.EzPushLoginEvent;
import com.videogo.main.AppManager;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.push.EzPushUtils;
import com.videogo.restful.bean.req.vod.TerminalBindReq;
import com.videogo.ui.BaseActivity;
import com.videogo.user.R;
import com.videogo.user.accountmgt.AccountMgtCtrl;
import com.videogo.user.utils.ActivityUtils;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.SpannableStringUtils;
import com.videogo.util.StatusBarUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.ToastUtils;
import com.videogo.util.Utils;
import com.videogo.util.WebUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.MainNavigator;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Acts as the view the presenter reports to, and as the listener that closes the screen with
 * RESULT_OK after terminals are deleted.
 */
@Route(path = "/user/VerifyEmailActivity", extras = 5)
public class VerifyEmailActivity extends BaseActivity<VerifyEmailCodeContract.Presenter> implements VerifyEmailCodeContract.SendCheckCodeView, TerminalDeleteThread.OnDeleteTerminalListener {

    public TextView accountView;
    public EditText verifyCodeEdit;
    public Button nextButton;
    public TextView resendCodeView;

    /**
     * userName and userPassword go to the login call, and setLoginInfo stores them after a
     * successful sign-in.
     */
    public String userName;
    public String userPassword;
    public String emailAddress;

    /**
     * Holds each countdown subscription so that onDestroy can clear it and stop updates to a
     * closed screen.
     */
    public CompositeDisposable disposables;
    // 1: terminal bind, 2: login with verify code, 3: terminal delete
    public int verifyType;
    /**
     * Passed unchanged to TerminalDeleteThread when the type is 3.
     */
    public String terminalSigns;
    /**
     * Assigned only in postLoginTasks; getSystemConfig, fetchUserAndTerminalStatus, downloadAvatar
     * and refreshNetInfo all submit to it, so they depend on that assignment having run first.
     */
    public ThreadManager.ThreadPoolProxy threadPool;

    /**
     * Receives the messages that TerminalCodeThread posts; once the activity is finishing, a
     * message is dropped before any view is touched.
     */
    public final Handler handler = new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // code sent, start the resend countdown
                case 118:
                    dismissWaitingDialog();
                    countDown();
                    break;
                // sending failed, allow resending at once
                case 119:
                    resendCodeView.setText(getString(R.string.resend_verify_code_new));
                    resendCodeView.setTextColor(getResources().getColor(R.color.text_label_link));
                    resendCodeView.setClickable(true);
                    // If arg1 is 99991, the resend link is reset but no toast is shown; otherwise
                    // the text in obj is shown, or a generic server error when obj is empty.
                    if (msg.arg1 != 99991) {
                        if (!TextUtils.isEmpty((String)msg.obj)) {
                            ToastUtils.showShort((String)msg.obj);
                        } else {
                            ToastUtils.showShort(getString(R.string.common_error_server));
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.oblatix_user_email_verify_code);
        // Created before initData, whose code request can reach countDown, which adds to this
        // container.
        disposables = new CompositeDisposable();
        initTitle();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }


    public final void initTitle() {
        TitleBar titleBar = findViewById(R.id.oblatix_email_title_bar);
        StatusBarUtil.setStatusBarMode(this, false, 0, titleBar);
        // The title-bar back button leads to the same confirmation as the system back key.
        titleBar.addBackButton(v -> showAbortDialog());
    }

    public final void initView() {
        accountView = findViewById(R.id.account);
        verifyCodeEdit = findViewById(R.id.verifycode_et);
        nextButton = findViewById(R.id.next_btn);
        resendCodeView = findViewById(R.id.resend_verifycode);
        // The initial text shows 120 seconds, which matches the length of countDown's range.
        resendCodeView.setText(getString(R.string.resend_verify_code_time_new, 120));
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next stays disabled until at least four characters are typed; with three digits
                // it stays off, and a fourth digit enables it.
                if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled((verifyCodeEdit.getText().length() >= 4));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        resendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResendVerifyCodeClick();
            }
        });
    }

    public final void initData() {
        userPassword = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_USER_PWD");
        emailAddress = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS");
        // the account the calling screen verifies (the sign-in's typed account), else the signed-in one
        userName = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_ACCOUNT");
        if (TextUtils.isEmpty(userName)) {
            userName = LocalInfo.getInstance().getUserName();
        }
        // A missing type defaults to 1.
        verifyType = getIntent().getIntExtra("com.oblatix.talvitro.EXTRA_EMAILL_VERIFY_TYPE", 1);
        terminalSigns = getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_EMAILL_TERMINAL_SIGNS");

        // Without an email address, the account label keeps the text from its layout.
        if (!TextUtils.isEmpty(emailAddress)) {
            accountView.setText(Utils.getFormatEmail(emailAddress));
        }

        // The presenter must be set before getPresenter() is used for the code requests below.
        setPresenter(new VerifyEmailPresenter(this));

        // With no user name from either the intent or LocalInfo, no code is requested and no
        // countdown starts.
        if (!TextUtils.isEmpty(userName)) {
            // Types 1 and 2 send the same request, codeType 3 with scene TERMINAL_BIND;
            // sendCheckcodeSuccess then starts the countdown.
            if(verifyType == 2) {
                getPresenter().sendCheckcode(userName, 3, "TERMINAL_BIND");
            }else if(verifyType == 1){
                getPresenter().sendCheckcode(userName, 3, "TERMINAL_BIND");
            } else if(verifyType == 3){
                // 0 when logged in, 1 when not
                if (LocalInfo.getInstance().getIsLogin()) {
                    new TerminalCodeThread(this,handler,0).start();
                }else{
                    // When the user is not logged in, the button reads as a completion action.
                    nextButton.setText(getString(R.string.oblatix_user_string_complete));
                    new TerminalCodeThread(this,handler,1).start();
                }
            }
        }

    }


    @Override
    public void onBackPressed() {
        showAbortDialog();
    }

    /**
     * The positive button only dismisses the dialog; the negative button dismisses it and finishes
     * the activity. Dismissal is skipped once the activity is finishing.
     */
    public final void showAbortDialog() {
        EZDialog.Builder builder = new EZDialog.Builder(this);
        builder.setMessage(getString(R.string.register_back_abort_dialog_content));
        builder.setPositiveButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!isFinishing()) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        builder.create().show();
    }


    public final void onNextClick() {
        // For type 2, the waiting dialog shown here is dismissed by loginSuccess or loginFail.
        if(verifyType == 2) {
            showWaitingDialog("");
            getPresenter().login(userName, userPassword, getVerifyCode(), "TERMINAL_BIND", 3);
        }else if(verifyType == 1){
            // For type 1, the bind request takes the user name and hardware name and code from
            // LocalInfo, not from userName, and runs on TerminalBindThread.
            TerminalBindReq req = new TerminalBindReq();
            req.setPhoneNumber(LocalInfo.getInstance().getUserName());
            req.setSmsCode(getVerifyCode());
            req.setCuName(LocalInfo.getInstance().getHardwareName());
            req.setFeatureCode(LocalInfo.getInstance().getHardwareCode());
            new TerminalBindThread(this,req).start();
        }else if(verifyType == 3){
            // For type 3, registering this activity as the listener makes a successful delete
            // reach OnDeleteTerminalSuccessListener; any other type does nothing on click.
            TerminalDeleteThread terminalDeleteThread = new TerminalDeleteThread(this,getVerifyCode(),terminalSigns);
            terminalDeleteThread.setOnDeleteTerminalListener(this);
            terminalDeleteThread.start();
        }
    }

    /**
     * Never returns null: an empty field yields "".
     */
    public final String getVerifyCode() {
        if (TextUtils.isEmpty(verifyCodeEdit.getText())) {
            return "";
        } else {
            return verifyCodeEdit.getText().toString();
        }
    }


    @Override
    public void OnDeleteTerminalSuccessListener() {
        CommonUtils.showToast(this, R.string.user_terminal_del_success_txt);
        setResult(RESULT_OK);
        finish();
    }


    public final void onResendVerifyCodeClick() {
        // Only menu item 0 sends a code; any other choice just closes the menu.
        new SelectMenuDialog(this, true, getResources().getStringArray(R.array.user_send_check_code), new SelectMenuDialog.OnSelectListener() {
            @Override
            public void onSelect(SelectMenuDialog dialog, int which) {
                switch (which) {
                    case 0:
                        showWaitingDialog("");
                        if(verifyType == 2){
                            getPresenter().sendCheckcode(userName, 3, "TERMINAL_BIND");
                        }else if(verifyType == 1){
                            getPresenter().sendCheckcode(userName, 3, "TERMINAL_BIND");
                        }else if(verifyType == 3) {
                            // For a resend of type 3, the scene depends on login state:
                            // TERMINAL_BIND when logged in, TERMINAL_DELETE otherwise.
                            if (LocalInfo.getInstance().getIsLogin()) {
                                getPresenter().sendCheckcode(userName, 3, "TERMINAL_BIND");
                            }else{
                                getPresenter().sendCheckcode(userName, 3, "TERMINAL_DELETE");
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    public void sendCheckcodeSuccess() {
        dismissWaitingDialog();
        countDown();
    }

    @Override
    public void sendCheckcodeFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        // Shows the server's result description, or a generic server error when that description
        // is empty.
        if (!TextUtils.isEmpty(e.getResultDes())) {
            ToastUtils.showShort(e.getResultDes());
        } else {
            ToastUtils.showShort(getString(R.string.common_error_server));
        }
    }

    @Override
    public void loginFail(VideoGoNetSDKException e) {
        dismissWaitingDialog();
        ToastUtils.showLong(e.getResultDes());
    }

    @Override
    public void loginSuccess(String sessionId) {
        // Order matters here: background refreshes are queued, cached data is cleared, the user
        // type is read, login info is stored, the shortcut is set, and only then does the main tab
        // open and this screen finish.
        dismissWaitingDialog();
        EzPushUtils.saveEzPushFirstRegisterSuccess(true);
        OblatixLog.log(new EzPushLoginEvent(LocalInfo.getInstance().getUserName(), 1, LocalInfo.getInstance().getSessionID(), LocalInfo.getInstance().getUserPhone(),"登录注册长连接成功"));
        postLoginTasks();

        try {
            ActivityUtils.clearCacheData(false);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        //sessionId重置
        int type = 0;
        // If reading the user info throws, the exception is only printed and type stays 0.
        try{
            UserInfo userInfo = UserRepository.getUserInfo().get();
            // A null user info also leaves the type at 0.
            type = userInfo != null ? userInfo.getUserType() : 0;
        }catch (VideoGoNetSDKException e){
            e.printStackTrace();
        }
        // sessionId is the string the presenter received from the login call.
        LocalInfo.getInstance().setLoginInfo(sessionId, userName, userPassword, type);
        XRouter.getRouter().create(MainNavigator.class).getShortcutService().setUserMicroportalShortcut();

        //第三方登录时指纹锁status要关闭
        if (!TextUtils.isEmpty(LocalInfo.getInstance().getOAuth())) {
            HashMap<String, Boolean> map = LocalInfo.getInstance().getFingerprintsEnable();
            map.put(LocalInfo.getInstance().getGlobalUserName(), false);
            LocalInfo.getInstance().setFingerprintsEnable(map);
        }

        //判断是否启动推送服务
        if (LocalInfo.getInstance().isMessagePush()) {
            // The push service is started only when message push is enabled in LocalInfo.
            ActivityUtil.startPushServer(this);
        }

        ActivityUtil.goToMainTab(this, true);

        finish();

    }

    @Override
    public void checkCodeSuccess() {

    }

    @Override
    public void checkCodeFail(VideoGoNetSDKException e) {

    }

    public void getSystemConfig() {
        // Fetches the system config remotely on threadPool; a failure is only printed.
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemConfigRepository.getSystemConfig().remote();
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void countDown() {
        // intervalRange(1, 120, 0, 1 s) emits 1 through 120, the first value at once and then one
        // per second, on a long-pool thread; observeOn delivers them on the main thread. The
        // seconds shown are 120 minus the value, so 119 appears first and 0 last, and onComplete
        // then re-enables the link.
        Observable.intervalRange(1L, 120L, 0L, 1L, TimeUnit.SECONDS, Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // While counting, the link is grey and not clickable.
                        disposables.add(d);
                        resendCodeView.setClickable(false);
                        resendCodeView.setTextColor(getResources().getColor(R.color.gray));
                    }

                    @Override
                    public void onNext(Long aLong) {
                        SpannableStringBuilder span = SpannableStringUtils.getBuilder(getString(R.string.ak_resend_verify_code_start))
                                .setForegroundColor(getResources().getColor(R.color.text_label_third))
                                .append(getString(R.string.ak_resend_verify_code_time, 120L - aLong))
                                .setForegroundColor(getResources().getColor(R.color.text_label_primary))
                                .create();
                        resendCodeView.setText(span);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        resendCodeView.setText(getString(R.string.resend_verify_code_new));
                        resendCodeView.setTextColor(getResources().getColor(R.color.text_label_link));
                        resendCodeView.setClickable(true);
                    }
                });
    }

    public final void postLoginTasks() {
        // threadPool is assigned before anything is queued, so the helpers called inside can
        // submit to it. The outer task only submits four more tasks to the same pool, then updates
        // cookies and posts LoginEvent(0).
        threadPool = ThreadManager.getLongPool();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                fetchUserAndTerminalStatus();
                refreshNetInfo();
                getSystemConfig();
                downloadAvatar();
                WebUtil.updateCookie();
                try {
                    // If the cross-process bus throws, the same event is posted on the local
                    // EventBus instead.
                    HermesEventBus.getDefault().post(new LoginEvent(0));
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new LoginEvent(0));
                }
            }
        });
    }

    public final void fetchUserAndTerminalStatus() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each fetch has its own try, so a failure in the user-info fetch is printed
                    // and the terminal-status fetch still runs.
                    UserRepository.getUserInfo().remote();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    UserRepository.obtainTerminalStatus().remote();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void downloadAvatar() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Runs the avatar download on threadPool with false as its flag.
                AccountMgtCtrl.downAvatarEvent(false);
            }
        });
    }

    public final void refreshNetInfo() {
        threadPool.submit(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance().refreshNetInfo();
            }
        });
    }
}

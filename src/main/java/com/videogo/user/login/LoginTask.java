/*
 * After login, decides on a worker thread which single follow-up task applies (invite login, set
 * phone or terminal) and then acts on it on the main thread. The terminal path may show one
 * prompt, either to bind hardware or to turn on terminal protection. Turning it on goes through
 * openTerminal, which updates the remote status on an io thread behind a blocking wait dialog and
 * copies a successful result into UserVariable.TERMINAL_STATUS. The LocalInfo main-page tip flag
 * decides whether the terminal task runs at all, and whether a TerminalDoneEvent is posted on
 * EventBus afterwards.
 */
package com.videogo.user.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;

import com.oblatix.xrouter.XRouter;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.eventbus.terminalevent.TerminalDoneEvent;
import com.videogo.exception.VideoGoNetSDKException;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.user.R;
import com.videogo.util.CommonUtils;
import com.videogo.util.GlobalVariable;
import com.videogo.util.LocalInfo;
import com.videogo.util.NetworkUtil;
import com.videogo.util.ThreadManager;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.xrouter.navigator.TerminalMagNavigator;
import com.videogo.xrouter.navigator.UserNavigator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录收尾任务
 */
public class LoginTask {

    /**
     * The three possible outcomes of the decision in startInvatePhoneTask; the ordinal of
     * SetPhoneTask (1) also serves as the request code when the phone screen is started.
     */
    public enum EnumTask {
        InviteLoginTask,
        SetPhoneTask,
        TerminalTask,
    }

    /**
     * Used as the context for every dialog, toast and startActivityForResult call, including ones
     * run later from main-thread callbacks, so it must still be alive when those callbacks fire.
     */
    public Activity activity;
    public LocalInfo localInfo;

    public LoginTask(Activity activity) {
        this.activity = activity;
        localInfo = LocalInfo.getInstance();
    }


    /**
     * Holds only the most recent dialog from showWaitDialog; an earlier one is overwritten and can
     * no longer be dismissed through this field.
     */
    public WaitDialog waitDialog;

    /**
     * Does nothing when no dialog was created or it is already hidden, so it can be called from
     * both onNext and onComplete.
     */
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * The value is sent to the server unchanged, but only 1 triggers the local status update and
     * the success or failure toasts; any other value updates the server without feedback.
     */
    public void openTerminal(int terminalOpened) {
        // The defer means the blocking remote call runs on subscription on the io scheduler. A
        // network exception is turned into an error signal instead of being thrown.
        Observable<Boolean> observable = Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                try {
                    UserRepository.updateTerminalStatus(LocalInfo.getInstance().getHardwareCode(), terminalOpened).remote();
                    return Observable.just(true);
                } catch (VideoGoNetSDKException e) {
                    e.printStackTrace();
                    return Observable.error(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Shown on the calling thread before subscribing, so the non-cancelable dialog is up
        // before the io work starts.
        showWaitDialog();
        observable.subscribe(new Observer<Boolean>() {
                    @Override
                    public void onComplete() {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a VideoGoNetSDKException while opening (value 1) produces a toast
                        // with its description and code; any other error just closes the dialog.
                        dismissWaitDialog();
                        if (e instanceof VideoGoNetSDKException) {
                            if (terminalOpened == 1)
                                CommonUtils.showToast(getActivity(), ((VideoGoNetSDKException) e).getResultDes(),
                                        ((VideoGoNetSDKException) e).getErrorCode(), R.string.terminal_open_failure, true);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // onComplete follows this and calls dismissWaitDialog again; the isShowing
                        // check makes that second call a no-op.
                        dismissWaitDialog();
                        if (aBoolean && terminalOpened == 1) {
                            // Reads the shared status object, marks it opened and stores it back,
                            // so later readers of TERMINAL_STATUS see the change without another
                            // fetch.
                            TerminalStatus terminalStatus = UserVariable.TERMINAL_STATUS.get();
                            terminalStatus.setTerminalOpened(1);
                            UserVariable.TERMINAL_STATUS.set(terminalStatus);
                            CommonUtils.showToast(getActivity(), R.string.terminal_open_success);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }

    /**
     * Builds a new translucent, non-cancelable dialog on every call rather than reusing the
     * previous one.
     */
    public void showWaitDialog() {
        waitDialog = new WaitDialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        waitDialog.setCancelable(false);
        waitDialog.show();
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * 登录后依次检查邀请登录、设置手机号和终端绑定任务
     */
    public void startInvatePhoneTask() {
        // The checks run in priority order. With AUTH_TYPE "InviteLogin" and no phone, the result
        // is InviteLoginTask, not SetPhoneTask. TerminalTask is reached only when neither earlier
        // check matches.
        Observable.defer(new Callable<ObservableSource<EnumTask>>() {
            @Override
            public ObservableSource<EnumTask> call() throws Exception {
                if (TextUtils.equals(GlobalVariable.AUTH_TYPE.get(), "InviteLogin"))
                    return Observable.just(EnumTask.InviteLoginTask);
                if (TextUtils.isEmpty(localInfo.getUserPhone()))
                    return Observable.just(EnumTask.SetPhoneTask);
                return Observable.just(EnumTask.TerminalTask);
            }
        }).flatMap(new Function<EnumTask, ObservableSource<EnumTask>>() {
            // 只有尚未弹出过主页提示且已设置手机号时才继续终端任务
            @Override
            public ObservableSource<EnumTask> apply(EnumTask enumTask) throws Exception {
                // A TerminalTask is emitted only while the main-page tip flag is 0 and a phone is
                // stored. Otherwise the stream completes empty, onNext never runs and no
                // TerminalDoneEvent is posted. The other tasks always pass through.
                if (enumTask == EnumTask.TerminalTask) {
                    if (localInfo.getMainPageTipDialog() == 0) {
                        if (!TextUtils.isEmpty(localInfo.getUserPhone()))
                            return Observable.just(enumTask);
                        else
                            return Observable.empty();
                    } else {
                        return Observable.empty();
                    }
                } else {
                    return Observable.just(enumTask);
                }
            }
        }).subscribeOn(Schedulers.from(ThreadManager.getLongPool().getThreadPool()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnumTask>() {
                    @Override
                    public void onNext(EnumTask enumTask) {
                        // Guard for a null task; in that case nothing below runs, including the
                        // event post.
                        if (enumTask == null) return;
                        switch (enumTask) {
                            case TerminalTask:
                                // Binding is checked before opening, so an unbound account always
                                // gets the bind prompt even when terminal protection is also off.
                                final TerminalStatus terminalStatus = UserVariable.TERMINAL_STATUS.get();
                                if (terminalStatus.getTerminalBinded() == 0 && !localInfo.isTerminalShow()) {
                                    // Set before the dialog is built, so a later run in the same
                                    // session finds isTerminalShow true and shows neither prompt.
                                    localInfo.setTerminalShow(true);
                                    // 弹窗提示用户去绑定硬件
                                    final UserInfo userInfo = UserRepository.getUserInfo().local();
                                    // userInfo comes from the local copy and is captured for the
                                    // click handler, where it decides between the choice menu and
                                    // direct navigation.
                                    AlertDialog d = new AlertDialog.Builder(getActivity())
                                            .setMessage(R.string.personal_terminal_tip)
                                            .setPositiveButton(R.string.hardware_verfy_now, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    HikStat.onEvent(getActivity(), HikAction.ACTION_HARDWARE_binding);
                                                    // With an email on file, the user chooses between
                                                    // account verification (position 0) and email
                                                    // verification (position 1); without one, account
                                                    // verification opens directly.
                                                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getEmail())) {
                                                        new SelectMenuDialog(getActivity(), true, null, getActivity()
                                                                .getResources().getStringArray(R.array.replace_phone_verify), true,
                                                                new SelectMenuDialog.OnSelectListener() {
                                                                    @Override
                                                                    public void onSelect(SelectMenuDialog menuDialog, int position) {
                                                                        switch (position) {
                                                                            case 0:// 绑定硬件认证-账号
                                                                                XRouter.getRouter().create(TerminalMagNavigator.class).toAccountCheckTerminalBindActivity(0);
                                                                                break;
                                                                            case 1:// 绑定硬件认证-邮箱
                                                                                // The stored email and phone are passed to the email
                                                                                // verification screen together with fixed empty
                                                                                // strings and mode 1.
                                                                                XRouter.getRouter().create(UserNavigator.class)
                                                                                        .toVerifyEmailActivity(userInfo.getEmail(), userInfo.getPhone(), "", 1, "");
                                                                                break;
                                                                            default:
                                                                                break;
                                                                        }
                                                                    }
                                                                }).show();
                                                    } else {
                                                        XRouter.getRouter().create(TerminalMagNavigator.class).toAccountCheckTerminalBindActivity(0);
                                                    }
                                                }
                                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    HikStat.onEvent(getActivity(), HikAction.ACTION_HARDWARE_binding_cancel);
                                                }
                                            }).setCancelable(false).create();
                                    // The window can be null before the dialog is attached, hence
                                    // the check before centring it.
                                    Window dw = d.getWindow();
                                    if (dw != null) {
                                        dw.setGravity(Gravity.CENTER);
                                    }
                                    d.show();
                                    // Any nonzero value closes the flag gates in the flatMap and
                                    // below, so showing this prompt also suppresses the
                                    // TerminalDoneEvent for this run.
                                    localInfo.setMainPageTipDialog(2);
                                } else if (terminalStatus.getTerminalOpened() == 0 && !localInfo.isTerminalShow()) {
                                    localInfo.setTerminalShow(true);
                                    AlertDialog d = new AlertDialog.Builder(getActivity())
                                            .setMessage(R.string.terminal_tip)
                                            .setPositiveButton(R.string.open_immediately, new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    HikStat.onEvent(getActivity(), HikAction.ACTION_HARDWARE_open);
                                                    // Checked before openTerminal(1) so that, when
                                                    // offline, the user gets a toast instead of a wait
                                                    // dialog followed by a failed request.
                                                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                                                        CommonUtils.showToast(getActivity(), R.string.terminal_open_net_fail);
                                                    } else
                                                        openTerminal(1);
                                                }
                                            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    HikStat.onEvent(getActivity(), HikAction.ACTION_HARDWARE_cancel);
                                                }
                                            }).setCancelable(false).create();
                                    Window dw = d.getWindow();
                                    if (dw != null) {
                                        dw.setGravity(Gravity.CENTER);
                                    }
                                    d.show();
                                    HikStat.onEvent(16378);
                                    // Same flag update as the bind prompt, with the same effect of
                                    // skipping the event post below.
                                    localInfo.setMainPageTipDialog(2);
                                }
                                break;
                            case InviteLoginTask:
                                // No action here, but the flow still falls through to the
                                // TerminalDoneEvent check below.
                                break;
                            case SetPhoneTask:
                                // The request code is EnumTask.SetPhoneTask.ordinal(), i.e. 1;
                                // whatever handles the activity result must compare against this
                                // value.
                                getActivity().startActivityForResult(new Intent(getActivity(), SetPhoneOneActivity.class), EnumTask.SetPhoneTask.ordinal());
                                getActivity().overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                                break;
                            default:
                                break;
                        }
                        // The flag is still 0 after the invite and set-phone paths, and after a
                        // terminal task that showed no prompt (already bound and opened, or
                        // already prompted this session).
                        if (localInfo.getMainPageTipDialog() == 0) {
                            EventBus.getDefault().post(new TerminalDoneEvent());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Errors from the decision stream are swallowed, so neither a task nor the
                    // TerminalDoneEvent follows.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }
}

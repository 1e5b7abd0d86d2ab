/*
 * Lists the account's terminals and lets the user select some and delete them. The
 * USER_TERMINAL_ACTION extra picks one of two modes. In normal mode a background thread fetches
 * the list and posts it to the handler, and an edit toggle switches the adapter into selection
 * mode. In check mode the list comes from UserVariable.TERMINAL_DATA, and selection is on from the
 * start. A delete either runs TerminalDeleteThread directly or first sends the user through a
 * verification screen. In check mode, a finished delete leads into doTerminalDeleteLogin to sign
 * in again.
 */
package com.videogo.terminalmanage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.oblatix.xrouter.XRouter;
import com.videogo.common.HikHandler;
import com.videogo.data.UserVariable;
import com.videogo.data.user.UserRepository;
import com.videogo.http.bean.v3.user.LoginResp;
import com.videogo.main.RootActivity;
import com.videogo.model.v3.user.Terminal;
import com.videogo.model.v3.user.TerminalStatus;
import com.videogo.model.v3.user.UserInfo;
import com.videogo.thread.QueryUserTerminalThread;
import com.videogo.thread.TerminalDeleteThread;
import com.videogo.user.VerifyCodeActivity;
import com.videogo.user.login.CredentialLoginFlow;
import com.videogo.user.login.OneClickLoginFlow;
import com.videogo.util.ActivityUtil;
import com.videogo.util.CommonUtils;
import com.videogo.util.LocalInfo;
import com.videogo.util.LocalVariable;
import com.videogo.util.LogUtil;
import com.videogo.util.NetworkUtil;
import com.videogo.util.ToastUtils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.videogo.widget.common.SelectMenuDialog;
import com.videogo.widget.oblatix.dialog.EZDialog;
import com.videogo.xrouter.navigator.UserNavigator;

import java.util.List;

/**
 * Callers open the screen by this router path, passing USER_TERMINAL_ACTION and, optionally, the
 * phone and email extras read further down.
 */
@Route(path = "/personal/UserTerminalActivity", extras = 5)
public class UserTerminalActivity extends RootActivity implements View.OnClickListener, UserTerminalAdapter.OnUserTerminalCheckedListener, TerminalDeleteThread.OnDeleteTerminalListener {
    /**
     * Request code for the verification screen started by openTerminalDeleteCheck;
     * onActivityResult acts on resultCode alone.
     */
    public static final int TERMINAL_DELETE_REQUEST_CODE = 1;
    /**
     * USER_TERMINAL_ACTION value for check mode: the list comes from stored data, rows are
     * selectable at once, and back or a finished delete leads to the login screen or to re-login.
     * Any other value, including the default 0, means normal mode.
     */
    public static final int USER_TERMINAL_CHECK_MODE = 1;
    private ListView terminalList;
    private ConstraintLayout deleteLayout;
    private TextView deleteText;
    private ImageView deleteIcon;
    private TextView titleView;
    private TitleBar titleBar;
    private UserTerminalAdapter adapter = null;
    /**
     * Set only in check mode. updateLayout reads its limits in that mode, so it must be assigned
     * before the first updateLayout call.
     */
    private LoginResp.TerminalData terminalData;
    /**
     * Created only in normal mode and null in check mode, which is why check-mode paths skip or
     * null-check it.
     */
    private CheckTextButton editCheckButton;
    /**
     * Read in onCreate before initViews, because initViews branches on it.
     */
    private int terminalAction = 0;
    /**
     * Stays false in this class. With it false, a delete click in check mode skips the
     * verification branch in onClick.
     */
    private boolean needTerminalValidate = false;
    /**
     * Login progress dialog. showLoginWaiting sets it and dismissLoginWaiting clears it, so at
     * most one dialog is tracked.
     */
    private WaitDialog waitDialog;

    /**
     * Receives QueryUserTerminalThread results on the main thread. The finishing check drops
     * results that arrive after the screen has started closing.
     */
    private HikHandler handler = new HikHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                // terminal list loaded
                case 69:
                    // Replaces any earlier adapter with one over the fetched list. updateLayout
                    // then fills the title and decides whether the edit toggle is visible.
                    adapter = new UserTerminalAdapter(UserTerminalActivity.this, (List<Terminal>) msg.obj, UserTerminalActivity.this);
                    terminalList.setAdapter(adapter);
                    updateLayout(editCheckButton.isChecked());
                    break;
                // terminal list query failed
                case 70:
                    // Shows the server message and code from the message, falling back to the
                    // generic fetch-failure text, then closes because there is nothing to list.
                    CommonUtils.showToast(UserTerminalActivity.this, (String) msg.obj, msg.arg1, R.string.get_user_terminal_fail, true);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_terminal_layout);
        // A missing extra gives 0, which means normal mode.
        terminalAction = getIntent().getIntExtra("USER_TERMINAL_ACTION", 0);
        // initViews must run before initListener, which uses titleBar and deleteLayout looked up
        // there.
        initViews();
        initListener();
        if (terminalAction == USER_TERMINAL_CHECK_MODE) {
            // Check mode reuses the terminal data stored by an earlier step instead of querying
            // the server.
            terminalData = UserVariable.TERMINAL_DATA.get();
            adapter = new UserTerminalAdapter(UserTerminalActivity.this, terminalData.terminals,
                    UserTerminalActivity.this);
            terminalList.setAdapter(adapter);
            updateLayout(true);
        } else {
            queryTerminals();
        }
    }

    private void initListener() {
        titleBar.setTitle(R.string.user_terminal_manager);
        deleteLayout.setOnClickListener(this);
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setTitle(R.string.user_terminal_manager);
        titleBar.removeAllRightView();
        titleView = (TextView) findViewById(R.id.user_terminal_title);
        terminalList = (ListView) findViewById(R.id.user_terminal_list);
        deleteLayout = (ConstraintLayout) findViewById(R.id.user_terminal_delete_layout);
        deleteText = (TextView) findViewById(R.id.user_terminal_delete_tv);
        deleteIcon = (ImageView) findViewById(R.id.user_terminal_delete_iv);
        if (terminalAction != USER_TERMINAL_CHECK_MODE) {
            deleteLayout.setVisibility(View.GONE);
            editCheckButton = titleBar.addRightCheckedText(getText(R.string.edit_txt), getText(R.string.cancel),
                    new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            adapter.setEditMode(isChecked);
                            adapter.notifyDataSetChanged();
                            updateLayout(isChecked);
                        }

                    });
            editCheckButton.setVisibility(View.INVISIBLE);
        }
    }

    private void queryTerminals() {
        // Without a network the screen closes at once rather than showing an empty list.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            CommonUtils.showToast(this, R.string.common_error_server_with_try);
            finish();
            return;
        }
        // The thread reports back through handler with either the loaded list or a failure.
        QueryUserTerminalThread terminalThread = new QueryUserTerminalThread(this, handler);
        terminalThread.start();
    }

    private void updateLayout(boolean isCheck) {
        // Count is 0 before the first adapter exists.
        int terminalNum = (adapter != null) ? adapter.getCount() : (0);
        titleView.setVisibility(View.VISIBLE);
        if (terminalAction == USER_TERMINAL_CHECK_MODE) {
            // Check mode forces edit mode on every refresh. Because setEditMode also clears the
            // selection, each call leaves nothing checked, and the delete button below ends up
            // disabled.
            adapter.setEditMode(true);
            int limits = terminalData.limits;
            // One more than the excess over the limit. For example, 6 terminals with a limit of 5
            // gives 6 + 1 - 5 = 2.
            int catcheNum = terminalNum + 1 - limits;
            titleView.setText(getString(R.string.user_terminal_prompt, limits, terminalNum, catcheNum));
            updateDeleteButton((adapter.getCheckedNum() > 0));
            titleBar.removeAllLeftView();
            titleBar.addBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            titleBar.setTitle(R.string.user_terminal_manager);
        } else {
            // The edit toggle is shown only with at least two terminals; for example, it stays
            // hidden with 1.
            editCheckButton.setVisibility((terminalNum > 1) ? View.VISIBLE : View.INVISIBLE);
            titleView.setText(String.format(getString(R.string.user_terminal_tip), terminalNum));
            updateDeleteButton(adapter.getCheckedNum() > 0);
            // In edit mode the back button is removed and the title shows the selected count.
            // Leaving edit mode restores both the back button and the normal title.
            if (isCheck) {
                deleteLayout.setVisibility(View.VISIBLE);
                titleBar.removeAllLeftView();
                titleBar.setTitle(String.format(getString(R.string.user_terminal_selecte_desc), adapter
                        .getCheckedNum()));
            } else {
                deleteLayout.setVisibility(View.GONE);
                titleBar.removeAllLeftView();
                titleBar.addBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                titleBar.setTitle(R.string.user_terminal_manager);
            }
        }
    }

    private void updateDeleteButton(boolean isCheck) {
        // Guards against calls made before initViews has looked up the layout.
        if (deleteLayout == null) {
            return;
        }
        // Turning off clicks keeps onClick from running with nothing selected.
        this.deleteLayout.setClickable(isCheck);
        if (isCheck) {
            this.deleteText.setTextColor(getColor(R.color.text_label_primary));
            this.deleteIcon.setBackgroundResource(R.drawable.terminal_del_enable);
        } else {
            this.deleteText.setTextColor(getColor(R.color.text_label_fourth));
            this.deleteIcon.setBackgroundResource(R.drawable.terminal_del_disable);
        }
    }

    @Override
    public void onUserTerminalChecked(Terminal terminal) {
        // The adapter calls this after it has stored the change, so the count already includes it.
        int checkNum = adapter.getCheckedNum();
        if (terminalAction == USER_TERMINAL_CHECK_MODE) {
            updateDeleteButton(checkNum > 0);
        } else {
            updateDeleteButton(checkNum > 0);
            // The title count is refreshed only while the edit toggle is on; in check mode the
            // title stays as updateLayout set it.
            if (editCheckButton != null && editCheckButton.isChecked()) {
                titleBar.setTitle(String.format(getString(R.string.user_terminal_selecte_desc), adapter.getCheckedNum()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.user_terminal_delete_layout) {
            boolean validate = needTerminalValidate;
            int mChcekMode = terminalAction;
            // The bound flag logged here also decides the branch below.
            LocalVariable<TerminalStatus> terminalStatus = UserVariable.TERMINAL_STATUS;
            LogUtil.infoLog("UserTerminalActivity", " needTerminalValidate = " + validate + " mChcekMode = " + mChcekMode + " UserVariable.TERMINAL_STATUS" +
                    ".get().getTerminalBinded() = " + terminalStatus.get().getTerminalBinded());
            // Check mode without the validation flag deletes directly. Otherwise, a bound value of
            // 0 requires verification first, and any other value deletes directly.
            if (!needTerminalValidate && terminalAction == USER_TERMINAL_CHECK_MODE) {
                deleteSelectedTerminals();
            } else if (terminalStatus.get().getTerminalBinded() == 0) {
                // Read before building the dialog so the button lambda can use it; it may be null.
                UserInfo localInfo = UserRepository.getUserInfo().local();
                Dialog dialog = new EZDialog.Builder(this)
                        .setMessage(R.string.sms_terminal_delete_dialog)
                        .setPositiveButton(R.string.hardware_verfy_now, (dialog1, which) -> {
                            // With no email extra, the verify menu is offered only when the stored
                            // profile has an email; otherwise the user goes straight to the
                            // account check screen. With an email extra the menu is always
                            // offered, even if localInfo is null.
                            if (TextUtils.isEmpty(getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS"))) {
                                if (localInfo != null && !TextUtils.isEmpty(localInfo.getEmail())) {
                                    showVerifyMenu(localInfo);
                                } else {
                                    openTerminalDeleteCheck();
                                }
                            } else {
                                showVerifyMenu(localInfo);
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog12, which) -> {
                        })
                        .setCancelable(false)
                        .create();
                // Centers the dialog when it has a window.
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                }
                dialog.show();
            } else {
                deleteSelectedTerminals();
            }
        }
    }

    private void showVerifyMenu(UserInfo info) {
        // Menu items come from the replace_phone_verify array. Position 0 opens the account check
        // screen and position 1 opens email verification.
        String[] verifyItems = getResources().getStringArray(com.videogo.user.R.array.replace_phone_verify);
        String title = getResources().getString(R.string.terminal_del_verify_title);
        SelectMenuDialog dialog = new SelectMenuDialog(this, true, title, verifyItems, true, (dialog1, which) -> onVerifyMenuItemClick(info, dialog1, which));
        dialog.show();
    }

    private void onVerifyMenuItemClick(
            UserInfo info,
            SelectMenuDialog dialog,
            int position) {
        // Any other position does nothing.
        switch (position) {
            case 0:
                openTerminalDeleteCheck();
                break;
            case 1:
                goToVerifyEmail(info);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK is passed to the superclass unchanged.
        if (resultCode == RESULT_OK) {
            // In check mode, a verified delete moves straight on to signing in again.
            if (terminalAction == USER_TERMINAL_CHECK_MODE) {
                doTerminalDeleteLogin();
            } else if (adapter != null) {
                // No TerminalDeleteThread runs here; checked rows are removed from the local list.
                // Pruning must come before setEditMode, which clears the selection.
                adapter.deleteCheckedTerminal();
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
                // Unchecking the toggle also triggers its listener, which runs setEditMode and
                // updateLayout again.
                editCheckButton.setChecked(false);
                updateLayout(editCheckButton.isChecked());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void openTerminalDeleteCheck() {
        Intent intent = new Intent(this, AccountCheckTerminalDeleteActivity.class);
        intent.putExtra("TERMINAL_ACTION", USER_TERMINAL_CHECK_MODE);
        // Sends the comma-joined signs of the checked terminals, plus the phone number forwarded
        // from this screen's own intent.
        intent.putExtra("TERMINAL_SIGNS", adapter.getCheckedSigns());
        intent.putExtra("com.oblatix.talvitro.EXTRA_PHONE_NO", this.getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO"));
        // The outcome arrives in onActivityResult.
        startActivityForResult(intent, TERMINAL_DELETE_REQUEST_CODE);
    }

    private void goToVerifyEmail(UserInfo info) {
        // With no stored profile, email and phone come from this screen's intent extras instead.
        String email = info == null ? getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_EMAIL_ADDRESS") : info.getEmail();
        String phone = info == null ? getIntent().getStringExtra("com.oblatix.talvitro.EXTRA_PHONE_NO") : info.getPhone();
        // Passes an empty string, the constant 3 and the selected signs. It is not started for a
        // result, so this screen gets no callback.
        XRouter.getRouter().create(UserNavigator.class).toVerifyEmailActivity(
                email, phone, "", 3, adapter.getCheckedSigns());
    }

    private void deleteSelectedTerminals() {
        // Passes the selected signs with an empty second argument. Success comes back through
        // OnDeleteTerminalSuccessListener.
        TerminalDeleteThread terminalThread = new TerminalDeleteThread(UserTerminalActivity.this, "", adapter
                .getCheckedSigns());
        terminalThread.setOnDeleteTerminalListener(UserTerminalActivity.this);
        terminalThread.start();
    }

    @Override
    public void OnDeleteTerminalSuccessListener() {
        // Prune before setEditMode, because setEditMode clears the map that deleteCheckedTerminal
        // reads.
        adapter.deleteCheckedTerminal();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
        // Null-checked because the toggle does not exist in check mode.
        if (editCheckButton != null) {
            editCheckButton.setChecked(false);
        }
        updateLayout(false);
        if (terminalAction == USER_TERMINAL_CHECK_MODE) {
            doTerminalDeleteLogin();
        }
    }

    public void doTerminalDeleteLogin() {
        // When the one-click login flow takes over after the delete, it handles the rest and this
        // method stops.
        if (OneClickLoginFlow.resumeAfterTerminalDelete(this)) {
            return;
        }
        LocalInfo localInfo = LocalInfo.getInstance();
        String userName = localInfo.getUserName();
        String password = localInfo.getPassword();

        // If both a saved username and a saved password exist, sign in with them; otherwise go to
        // the login screen.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            loginWithCredentials(userName, password);
        } else {
            ActivityUtil.goToLogin(UserTerminalActivity.this);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the handler so pending list results are not delivered, and closes any login
        // dialog still showing.
        this.removeHandler(handler);
        dismissLoginWaiting();
    }

    @Override
    public void onBackPressed() {
        // In check mode, leaving also opens the login screen before closing.
        if (terminalAction == USER_TERMINAL_CHECK_MODE) {
            ActivityUtil.goToLogin(this);
        }
        finish();
    }

    private void loginWithCredentials(String userName, String password) {
        // Dismissed in the success and fail callbacks. onTerminalDeleteConfirmed only finishes, so
        // onDestroy closes the dialog in that case.
        showLoginWaiting();
        CredentialLoginFlow.start(this, userName, password, new CredentialLoginFlow.Callback() {
            @Override
            public void onLoginSuccess() {
                dismissLoginWaiting();
                ToastUtils.showShort(getString(com.videogo.user.R.string.ak_login_success));
                ActivityUtil.goToMainTab(UserTerminalActivity.this, true);
                finish();
            }

            @Override
            public void onTerminalDeleteConfirmed() {
                finish();
            }

            @Override
            public void onLoginFail(int errorCode, String errorMes, boolean dialogShown) {
                dismissLoginWaiting();
                // When the flow has already shown its own dialog, nothing more is done here.
                if (dialogShown) {
                    return;
                }
                // login requires an extra verification code
                if (errorCode == 101015) {
                    goToVerifyCode(userName, password);
                } else {
                    LogUtil.w("EZ_USER", "UserTerminalActivity",
                            "terminal delete login failed, errCode=" + errorCode);
                    // Shows the server message with its code, or the generic login failure text,
                    // then returns to the login screen.
                    CommonUtils.showToast(UserTerminalActivity.this, errorMes, errorCode,
                            com.videogo.user.R.string.login_fail, true);
                    ActivityUtil.goToLogin(UserTerminalActivity.this);
                    finish();
                }
            }
        });
    }

    private void goToVerifyCode(String userName, String password) {
        // The credentials are handed on so the verification code screen can finish the login, and
        // this screen closes.
        Bundle bundle = new Bundle();
        bundle.putString("userName", userName);
        bundle.putString("password", password);
        Intent intent = new Intent(UserTerminalActivity.this, VerifyCodeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void showLoginWaiting() {
        // Closes any earlier dialog first, so only one is ever tracked.
        dismissLoginWaiting();
        if (isFinishing()) {
            return;
        }
        // Failures while showing are logged, not thrown, so the login flow continues without the
        // dialog.
        try {
            WaitDialog dialog = new WaitDialog(this, com.videogo.common.R.style.OblatixLoadingDialog);
            dialog.setCancelable(false);
            dialog.show();
            waitDialog = dialog;
        } catch (Throwable e) {
            LogUtil.w("EZ_USER", "UserTerminalActivity",
                    "showLoginWaiting failed: " + e.getMessage());
        }
    }

    private void dismissLoginWaiting() {
        WaitDialog dialog = waitDialog;
        // Clearing the field before dismissing makes a repeat call a no-op, for example a callback
        // followed by onDestroy.
        waitDialog = null;
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            LogUtil.w("EZ_USER", "UserTerminalActivity",
                    "dismissLoginWaiting failed: " + e.getMessage());
        }
    }
}

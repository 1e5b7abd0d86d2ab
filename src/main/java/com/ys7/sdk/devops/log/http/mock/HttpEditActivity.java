/*
 * Lets a user edit a captured HTTP request's URL and body, send it again, and see the response
 * code and body. onCreate reads an XHttpInfo from the launching intent, which toThis puts there.
 * If the capture carries an ignore reason, onCreate shows a blocking dialog instead. Otherwise it
 * fills the editors. sendRequest copies the edited text back into that same info object and runs
 * HttpHelper.execute on a worker thread. Every view update is posted back to the UI thread through
 * urlEdit. The mock button passes the same info object on, so it carries whatever text the last
 * send copied in.
 */
package com.ys7.sdk.devops.log.http.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.HttpEditEvent;
import com.ys7.sdk.devops.log.http.XHttpInfo;
import com.ys7.sdk.devops.util.LoadingDialog;
import com.ys7.sdk.devops.util.StringTransferUtil;

import okhttp3.Response;

public class HttpEditActivity extends Activity {

    public EditText urlEdit;
    public TextView responseText;
    public Button sendButton;
    public TextView responseCodeText;
    public EditText bodyEdit;
    /**
     * Loaded once in onCreate. sendRequest overwrites its url and body with the editor contents
     * before each send, so later readers of this object see the last sent values.
     */
    public XHttpInfo info;

    // Converts full-width characters to their half-width equivalents.
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the full-width space; it becomes an ordinary space (32) and skips the
            // offset step below.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Characters 65281..65374 shift down by 65248, e.g. 65313 becomes 65 ('A'); every
            // other character is left unchanged.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }


    private void onSendClick(View view) {
        sendRequest();
    }


    private void onMockClick(View view) {
        HttpMockActivity.toThis(this, info);
    }


    /**
     * onCreate reads the info back with getSerializableExtra under this same key, so the two keys
     * must match.
     */
    public static void toThis(Context context, XHttpInfo info) {
        Intent toThis = new Intent(context, HttpEditActivity.class);
        toThis.putExtra("XHttpInfo", info);
        context.startActivity(toThis);
    }

    public final void sendRequest() {
        // Taken before the dialog and thread start, so the recorded duration covers the whole
        // round trip, including reading the body.
        final long startTime = System.currentTimeMillis();
        info.request.url = urlEdit.getText().toString();
        info.request.body = bodyEdit.getText().toString();
        LoadingDialog.showWaitingDialog(this);
        sendButton.setText("...");
        // Stays disabled until one of the posted callbacks re-enables it, so a second send cannot
        // overlap a running one.
        sendButton.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // This call does network I/O, so it must stay on this worker thread; only view
                    // updates are posted to the UI thread.
                    final Response execute = HttpHelper.execute(info);
                    urlEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            responseCodeText.setText("response:" + execute.code());
                        }
                    });
                    // Reading the body is also I/O and happens here. The code text is posted
                    // first, so if reading fails, the code stays visible and the catch branch
                    // reports the error.
                    final String string = execute.body().string();
                    // The success event is recorded on the worker thread, while the failure event
                    // below is recorded inside the UI-thread callback.
                    HttpEditEvent out = HttpEditEvent.getHttpEditEvent(System.currentTimeMillis() - startTime, true);
                    out.obtainEventNow();
                    urlEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.dismissWaitingDialog(HttpEditActivity.this);
                            Toast.makeText(HttpEditActivity.this, "请求成功", Toast.LENGTH_SHORT).show();
                            responseText.setText(ToDBC(string));
                            sendButton.setEnabled(true);
                            sendButton.setText("发送");
                        }
                    });


                } catch (final Exception e) {
                    urlEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            HttpEditEvent out = HttpEditEvent.getHttpEditEvent(System.currentTimeMillis() - startTime, false);
                            out.obtainEventNow();
                            Toast.makeText(HttpEditActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                            String string = Log.getStackTraceString(e);
                            // Falls back to e.toString() when no stack trace text is produced, so
                            // the response area always shows something.
                            if (TextUtils.isEmpty(string)) {
                                string = e.toString();
                            }
                            responseText.setText(string);
                            sendButton.setEnabled(true);
                            sendButton.setText("发送");
                            LoadingDialog.dismissWaitingDialog(HttpEditActivity.this);
                        }
                    });
                }
            }
        }.start();
    }


    public final void showSelectTools() {
        // Does nothing when there is no response text yet. The chosen result goes to
        // onToolSelected, whose body is empty.
        final String bodyStr = responseText.getText().toString();
        if (TextUtils.isEmpty(bodyStr)) {
            return;
        }
        StringTransferUtil.showSelectToolsDialog(this, bodyStr, "", false, content -> onToolSelected(content));
    }

    public final void showUnsupportedDialog(String url) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("此接口不支持MOCK:\r\n" + url)
                .setCancelable(false)
                .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog cannot be cancelled, and onCreate returned before wiring any
                        // views, so closing the screen is the only exit.
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_http_edit_layout);
        TextView requestMethodText = findViewById(R.id.tv_request_method);
        sendButton = findViewById(R.id.btn_send);
        responseCodeText = findViewById(R.id.response_code);
        urlEdit = findViewById(R.id.et_url);
        responseText = findViewById(R.id.tv_response);
        bodyEdit = findViewById(R.id.et_request);
        LinearLayout requestLayout = findViewById(R.id.request_layout);
        // The ignore-reason checks come before any listener is attached, so an unsupported capture
        // never reaches sendRequest.
        info = (XHttpInfo) getIntent().getSerializableExtra("XHttpInfo");
        if (!TextUtils.isEmpty(info.requestContentIgnoreReason)) {
            showUnsupportedDialog(info.requestContentIgnoreReason);
            return;
        }
        if (!TextUtils.isEmpty(info.responseContentIgnoreReason)) {
            showUnsupportedDialog(info.responseContentIgnoreReason);
            return;
        }
        // Hides the body section for GET, compared case-insensitively. bodyEdit is still read on
        // send, but HttpHelper builds GET requests without a body.
        if (info.request.method.equalsIgnoreCase("GET")) {
            requestLayout.setVisibility(View.GONE);
        }
        requestMethodText.setText(info.request.method);

        // Full-width characters are normalized before display; these normalized values are what
        // get sent back.
        urlEdit.setText(ToDBC(info.request.url));
        bodyEdit.setText(ToDBC(info.request.body));

        sendButton.setOnClickListener(this::onSendClick);

        responseText.setOnClickListener((view) -> showSelectTools());

        findViewById(R.id.btn_mock).setOnClickListener(this::onMockClick);

    }

    public static void onToolSelected(String content) {
    }
}

/*
 * Shows a dialog that links the phone to a desktop page over a WebSocket and passes the page's
 * messages to an Adapter. The scan button starts QR scanning, and the host and uuid in the QR JSON
 * build the socket URL. Once a connection starts, the same button dismisses the dialog. On open
 * the listener announces the adapter's type, gives the adapter a Messenger for replies and starts
 * a one-second ping loop. Close, failure or a web-disconnect message all end in dismiss, which
 * closes the socket.
 */
package com.ys7.sdk.devops.pc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.scan.CaptureActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONObject;

public class ConnectPcDialog extends Dialog {
    /**
     * Set when connectWebSocket starts; a non-null value turns the scan button into disconnect,
     * and the Messenger sends through it.
     */
    public WebSocket webSocket;
    public Button scanButton;
    public Adapter adapter;

    private ConnectPcDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The constructor is private, so this is the entry point, and it sets adapter before the
     * dialog is shown.
     */
    public static void connectPc(Context context, Adapter adapter) {
        ConnectPcDialog dialog = new ConnectPcDialog(context);
        dialog.adapter = adapter;
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_activity_websocket);
        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        scanButton = findViewById(R.id.btScan);
        scanButton.setOnClickListener((view) -> onScanClick(view));
    }

    private void onScanClick(View view) {
        if (webSocket != null) {
            dismiss();
        } else
            CaptureActivity.scan(getContext(), this::onScanResult);
    }

    private void onScanResult(String qrcode) {
        try {
            // The QR text must be JSON with string fields host and uuid; anything else throws, is
            // printed, and no connection is attempted.
            JSONObject json = new JSONObject(qrcode);
            String url = "http://" + json.getString("host") + "/socket/mdp/?type=mobile&uuid=" + json.getString("uuid");
            Log.i(ConnectPcDialog.class.getSimpleName(), "Start to connect :" + url);
            connectWebSocket(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // The isShowing guard makes repeat calls, such as from onClosing then onClosed, do nothing
        // after the first.
        if (isShowing()) {
            super.dismiss();
            if (webSocket != null)
                webSocket.close(1000, "user cancel");
        }
    }

    public final void connectWebSocket(String url) {
        // 保持不灭屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        scanButton.setText("连接中");
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .writeTimeout(1, TimeUnit.DAYS)
                .readTimeout(1, TimeUnit.DAYS)
                .connectTimeout(1, TimeUnit.DAYS).build();
        webSocket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            public Messenger messenger = new Messenger() {
                @Override
                public void sendMsg(Msg response) {
                    String rspString = response.toString();
                    Log.i(ConnectPcDialog.class.getSimpleName(), "Send:" + response);
                    webSocket.send(rspString);
                }

                @Override
                public void disconnect() {
                    webSocket.close(1000, "user cancel");
                }
            };

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                Log.i(ConnectPcDialog.class.getSimpleName(), "Receive:" + text);
                try {
                    Msg msg = Msg.parse(text);
                    // A web-disconnect message ends the session; every other type goes to the
                    // adapter with the messenger for replies.
                    if (msg.type.equals("web-disconnect")) {
                        dismiss();
                    } else
                        adapter.onMessage(msg, messenger);
                } catch (Throwable e) {
                    // Errors from parsing or from the adapter are sent back as a Msg whose meta
                    // marks failure and carries the stack trace, instead of escaping the callback.
                    Msg<String> response = new Msg<>();
                    response.setMeta(false, Log.getStackTraceString(e));
                    messenger.sendMsg(response);
                    Log.e(ConnectPcDialog.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                try {
                    // The base listener does nothing with binary frames, so they are in effect
                    // ignored.
                    super.onMessage(webSocket, bytes);
                } catch (Exception e) {
                    Log.i(ConnectPcDialog.class.getSimpleName(), Log.getStackTraceString(e));
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Socket callbacks run off the main thread, so view changes are posted to the main
                // looper; once connected, back press cannot close the dialog.
                new Handler(Looper.getMainLooper()).post(() -> {
                    setCancelable(false);
                    scanButton.setText("断开连接");
                });
                // The first message tells the desktop the adapter's bus type before the adapter
                // learns the link is up.
                Msg msg = new Msg();
                msg.type = "switch-bustype";
                msg.data = adapter.getType().value;
                String text = msg.toString();
                webSocket.send(text);
                Log.i(ConnectPcDialog.class.getSimpleName(), "Send:" + msg);
                adapter.onConnected(messenger);
                startKeepAlive(webSocket);
            }

            private void showClosedToast() {
                Toast.makeText(getContext(), "连接关闭", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                Log.i(ConnectPcDialog.class.getSimpleName(), "连接即将关闭:" + reason);
                super.onClosing(webSocket, code, reason);
                dismiss();
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                Log.i(ConnectPcDialog.class.getSimpleName(), "连接关闭:" + reason);
                new Handler(Looper.getMainLooper()).post(() -> showClosedToast());
                dismiss();
            }

            private void showFailedToast() {
                Toast.makeText(getContext(), "连接失败，注意连接正确的WI-FI", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
                super.onFailure(webSocket, t, response);
                Log.i(ConnectPcDialog.class.getSimpleName(), "连接失败:" + t.getMessage());
                new Handler(Looper.getMainLooper()).post(() -> showFailedToast());
                dismiss();
            }
        });
    }

    public final void startKeepAlive(WebSocket webSocket) {
        // The loop ends once the dialog stops showing; each round sends a text ping and
        // reschedules itself on the main thread one second later.
        if (isShowing()) {
            webSocket.send("ping");
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startKeepAlive(webSocket);
                }
            }, 1000);
        }
    }
}

/*
 * Asks the user for a note in a dialog, then posts the given text as JSON to a remote send-text
 * endpoint, addressed to that note. The request carries a timestamp and an HMAC-SHA1 signature
 * over the method, path, URL-encoded content, receiver and timestamp. The note is kept in the
 * class's private preferences and filled in the next time. The request runs on a new thread, and
 * the outcome comes back as a toast posted to the main looper.
 */
package com.ys7.sdk.devops.floating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.ys7.sdk.devops.util.URLEncoder;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BugExtraInfoReporter {

    /**
     * Produces lowercase hex, two characters per byte, so the output is twice as long as the
     * input.
     */
    public static String toHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            // Masking with 0xFF stops sign extension: byte -1 gives "ff", not "ffffffff"; byte 10
            // gives "a", which the check below pads to "0a".
            String val = Integer.toHexString(b & 0xFF);
            if (val.length() == 1) {
                buf.append('0');
            }
            buf.append(val);
        }
        return buf.toString();
    }

    /**
     * Returns the HmacSHA1 digest of baseString under key, as hex; getBytes uses the platform's
     * default charset for both.
     */
    public static String calculateHmacSha1(String baseString, String key) throws NoSuchAlgorithmException, InvalidKeyException {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA1");
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA1");
        sha256_HMAC.init(secret_key);
        return toHex(sha256_HMAC.doFinal(baseString.getBytes()));
    }

    public static void showDialog(Activity activity,String text) {
        // The preferences file is named after this class and holds only the last note.
        SharedPreferences preferences = activity.getSharedPreferences(BugExtraInfoReporter.class.getName(), Context.MODE_PRIVATE);

        EditText noteText = new EditText(activity);
        noteText.setGravity(Gravity.CENTER);
        noteText.setHint("输入你的note");
        // No saved note gives null, which leaves the field empty.
        noteText.setText(preferences.getString("note", null));

        AlertDialog.Builder noteDialog = new AlertDialog.Builder(activity);
        noteDialog.setTitle("发送BUG单附带信息");
        noteDialog.setMessage("注意在Hilink上查收来自[示例MDP工具]的消息。如果收不到消息请找MDP开发者添加白名单或检查Note拼写错误。");
        noteDialog.setView(noteText);
        noteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {

                    String note = noteText.getText().toString().trim();
                    // After trimming, a note shorter than 4 characters gets a toast and nothing is
                    // sent; the dialog still closes, as it does for any AlertDialog button.
                    if (note.length() < 4) {

                        Toast.makeText(activity, "请注意拼写正确的Note", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Saved synchronously, before the request is built, so even a failed send
                    // keeps the note for next time.
                    preferences.edit().putString("note", note).commit();
                    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                    JSONObject json = new JSONObject();
                    JSONArray receiverUids = new JSONArray();
                    // The note is the single receiver id in the array.
                    receiverUids.put(note);
                    json.put("receiverUids", receiverUids);
                    json.put("content", text);

                    // The same millisecond timestamp goes into the base string, is used as the
                    // HMAC key and is sent in a header. Example: note "abcd", timestamp "1000" and
                    // text "hi" give "POST/api/event/sendTextcontent=" + encode("hi") +
                    // "&receiverUids=abcd1000".
                    String timestamp = "" + System.currentTimeMillis();
                    String baseString = "POST/api/event/sendTextcontent=" + URLEncoder.encode(text) + "&receiverUids=" + note + timestamp;
                    String signature = calculateHmacSha1(baseString, timestamp);
                    Request request = new Request.Builder()
                            .url("http://203.0.113.10:8080/api/event/sendText")
                            .post(RequestBody.create(JSON, json.toString()))
                            .header("X-MDP-timestamp", timestamp)
                            .header("X-MDP-signature", signature)
                            .build();

                    // OkHttp's execute blocks, and Android forbids network calls on the main
                    // thread, so the call runs on its own thread.
                    new Thread(() -> {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        // try-with-resources closes the response and its body on every path.
                        try (Response httpResponse = okHttpClient
                                    .newCall(request)
                                    .execute()) {
                            // Only status 200 counts as success; any other status shows the
                            // response body.
                            if (httpResponse.code() == 200) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(() -> showSuccessToast(activity));
                            } else {
                                // The body is read on the worker thread; only the finished string
                                // is passed to the main looper.
                                String body = httpResponse.body().string();
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(() -> showFailureToast(activity, body));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // String.valueOf turns a null exception message into "null" instead of
                            // failing.
                            String message = String.valueOf(e.getMessage());
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(() -> showFailureToast(activity, message));
                        }
                    }).start();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // Toasts must run on the main thread, which is why every call here comes through a
            // main-looper Handler.
            public static void showFailureToast(Activity activity, String body) {
                Toast.makeText(activity, "发送失败:" + body, Toast.LENGTH_LONG).show();
            }

            public static void showSuccessToast(Activity activity) {
                Toast.makeText(activity, "发送成功", Toast.LENGTH_LONG).show();
            }
        });

        noteDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        noteDialog.show();
    }

}

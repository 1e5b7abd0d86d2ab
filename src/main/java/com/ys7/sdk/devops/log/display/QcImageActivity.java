/*
 * Uploads a dump file passed in by Intent and shows a QR code for its download link, with a retry
 * button for failures. loadQrCode runs the upload and a blocking form POST to a QR-code web
 * service on a worker thread. It then posts UI updates back through progressBar.post, so the view
 * changes happen on the main thread. Each outcome builds a QrShareEvent from the elapsed
 * milliseconds and a success flag and calls obtainEventNow on it.
 */
package com.ys7.sdk.devops.log.display;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ys7.sdk.devops.R;
import com.ys7.sdk.devops.dclog.event.QrShareEvent;
import com.ys7.sdk.devops.log.YLog;
import com.ys7.sdk.devops.log.http.okhttp.HttpLoggingInterceptor;
import com.ys7.sdk.devops.util.xlog.LogUpload;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class QcImageActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public ImageView imageView;
    public TextView urlText;
    public Button retryButton;

    /**
     * Set in onCreate from the "file" extra written by toQcImageActivity; the upload and the link
     * both use its name.
     */
    public File dumpFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdp_activity_qc_image);
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.image);
        urlText = findViewById(R.id.tvUrl);
        retryButton = findViewById(R.id.btnRetry);

        dumpFile = (File) getIntent().getSerializableExtra("file");

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QcImageActivity.this.loadQrCode();
            }
        });
        // The first attempt starts as soon as the views are bound; the retry button repeats the
        // same call.
        loadQrCode();
    }

    /**
     * Shows the progress bar at once and measures elapsed time from this moment for every event it
     * records.
     */
    public final void loadQrCode() {
        progressBar.setVisibility(View.VISIBLE);
        final long start = System.currentTimeMillis();
        new Thread() {
            @Override
            public void run() {
                super.run();
                boolean uploadSuccess;
                try {
                    // This returns false for a failed upload and throws on other errors, and the
                    // two cases are shown to the user differently.
                    uploadSuccess = LogUpload.uploadDump(dumpFile.getName(),"text/plain", dumpFile,"MDP");
                } catch (Exception e) {
                    QrShareEvent evt = QrShareEvent.getQrShareEvent(System.currentTimeMillis()-start,false);
                    evt.obtainEventNow();
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            showNetworkError();
                        }
                    });
                    // The early return skips the final postTask, so showNetworkError hides the
                    // progress bar itself.
                    return;
                }

                if (uploadSuccess){
                    try {
                        // The download link embeds the uploaded file's name as the filename query
                        // parameter.
                        final String url = "http://203.0.113.10:38084/api/log/oss/xlogfile/download?filename="+dumpFile.getName();
                        final Bitmap btm = makeQCPic(url);
                        // A null bitmap means the service reply was unsuccessful or empty, or the
                        // image bytes would not decode; its failure event is recorded later on the
                        // UI thread.
                        if (btm == null) {
                            progressBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    showEmptyBitmapError(start);
                                }
                            });
                        } else {
                            QrShareEvent evt = QrShareEvent.getQrShareEvent(System.currentTimeMillis()-start,true);
                            evt.obtainEventNow();

                            progressBar.post(new Runnable() {
                                @Override
                                public void run() {
                                    showQrResult(url, btm);
                                }
                            });
                        }
                    } catch (final Throwable tr) {
                        // This catch covers IO, JSON and cast failures from makeQCPic, logs them,
                        // and shows the stack trace in place of the URL.
                        YLog.e("YLOG", "QcImageActivity", tr);
                        QrShareEvent evt = QrShareEvent.getQrShareEvent(System.currentTimeMillis()-start,false);
                        evt.obtainEventNow();
                        progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                showGenerateError(tr);
                            }
                        });
                    }
                }else{
                    QrShareEvent evt = QrShareEvent.getQrShareEvent(System.currentTimeMillis()-start,false);
                    evt.obtainEventNow();
                    progressBar.post(new Runnable() {
                        @Override
                        public void run() {
                            showUploadError();
                        }
                    });
                }
                // Posted after the outcome runnable, so the progress bar is hidden only once the
                // result is shown.
                progressBar.post(new Runnable() {
                    @Override
                    public void run() {
                        postTask();
                    }});
            }

            // Hides the progress bar because this path returns before postTask is posted.
            private void showNetworkError() {
                Toast.makeText(QcImageActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                retryButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            private void showEmptyBitmapError(long start) {
                QrShareEvent evt = QrShareEvent.getQrShareEvent(System.currentTimeMillis()-start,false);
                evt.obtainEventNow();
                Toast.makeText(QcImageActivity.this, "二维码生成失败 bitmap=null", Toast.LENGTH_SHORT).show();
                retryButton.setVisibility(View.VISIBLE);
            }

            private void showQrResult(String url,Bitmap bitmap) {
                retryButton.setVisibility(View.GONE);
                urlText.setText(url);
                displayBitmap(bitmap);
            }

            // The image is hidden so an older QR code is not left beside the error text.
            private void showGenerateError(Throwable tr) {
                imageView.setVisibility(View.GONE);
                urlText.setText(Log.getStackTraceString(tr));
                Toast.makeText(QcImageActivity.this, "二维码生成失败:" + tr.getMessage(), Toast.LENGTH_SHORT).show();
                retryButton.setVisibility(View.VISIBLE);
            }

            private void showUploadError() {
                Toast.makeText(QcImageActivity.this, "文件上传失败", Toast.LENGTH_SHORT).show();
                retryButton.setVisibility(View.VISIBLE);
            }

            private void postTask() {
                progressBar.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * This makes a blocking call and must run off the main thread. It returns the decoded bitmap
     * from data.codeimg_base64 in the JSON reply, or null when the reply is unsuccessful or has no
     * body.
     */
    private Bitmap makeQCPic(String url) throws IOException, JSONException {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor.getInstance()).build();
        // The same text goes into both the info and content form fields.
        String text = "内网链接:" + url;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("info", text);
        builder.add("content", text);
        builder.add("level", "H");
        builder.add("size", "200");
        builder.add("fgcolor", "#000000");
        builder.add("bgcolor", "#ffffff");
        builder.add("type", "text");
        builder.add("transparent", "false");
        builder.add("codetype", "qr");
        builder.add("base64", "");
        builder.add("codetype", "1");
        builder.add("code_small_type", "text");

        Request request = new Request.Builder()
                .url("https://cli.im/Apis/QrCode/saveStatic")
                .post(builder.build())
                .build();
        Call call = client.newCall(request);
        Response response = call.execute();
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                String bodyResponse = body.string();
                // A missing "data" key throws JSONException, and a non-string codeimg_base64
                // throws ClassCastException; both are caught in loadQrCode.
                Object dataObj = new JSONObject(bodyResponse).get("data");
                JSONObject dataJson = new JSONObject(dataObj.toString());
                String base64Data = (String) dataJson.get("codeimg_base64");
                return decodeBase64Bitmap(base64Data);
            }
        }
        response.close();
        return null;
    }

    /**
     * Puts the file in as a Serializable extra under "file", the key onCreate reads back.
     */
    public static void toQcImageActivity(Context context, File dumpFile) {
        Intent intent = new Intent(context, QcImageActivity.class);
        intent.putExtra("file", dumpFile);
        context.startActivity(intent);
    }

    /**
     * For a value with a comma prefix, such as "data:image/png;base64,AAAA", only the text after
     * the first comma is decoded.
     */
    public final Bitmap decodeBase64Bitmap(String src) {
        if (src.contains(",")) {
            String[] array = src.split(",");
            src = array[1];
        }
        byte[] bytes = Base64.decode(src, Base64.DEFAULT);
        // BitmapFactory returns null when the bytes are not a readable image, which loadQrCode
        // shows as the empty-bitmap error.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public final void displayBitmap(Bitmap bitmap){
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);

        }
    }

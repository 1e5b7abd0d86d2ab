/*
 * Builds a device self-check report screen from a JSON string in the launching intent, then turns
 * it into a one-page PDF and opens a share intent for it. onCreate reads a top-level title and a
 * "data" array; each array entry adds a subtitle, a divider before every entry but the first, and
 * one row per result decoded from that entry's own "data" value. After the layout is posted and a
 * further one-second delay, createReportPdf snapshots the layout at 70% scale into a
 * JPEG-compressed bitmap, places it on a PDF page and writes it to app-specific external storage.
 */
package com.videogo.reactnative.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.videogo.main.RootActivity;
import com.videogo.reactnative.R;
import com.videogo.reactnative.bean.DiagoResultInfo;
import com.videogo.util.IntentUtils;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoDeviceSelfCheckActivity extends RootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_check_new);
        ViewGroup diagoRootLayout = findViewById(R.id.pdf_root_layout);
        ViewGroup pdfRootLayout = findViewById(R.id.pdf_root_layout);
        TextView titleTv = findViewById(R.id.main_title_tv);
        String reportResult = getIntent().getStringExtra("reportResult");
        // A malformed string or a missing "title" or "data" key throws JSONException, caught
        // below; rows added before the failure stay, and the PDF step still runs.
        try {
            JSONObject jsonObject = new JSONObject(reportResult);
            String title = jsonObject.getString("title");
            // An empty title keeps the layout's default title text.
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            JSONArray dataArray = jsonObject.getJSONArray("data");
            for (int i = 0;i < dataArray.length();i++) {
                JSONObject dataObject = dataArray.getJSONObject(i);
                // The divider goes before every section except the first, so n sections get n-1
                // lines.
                if (i != 0) {
                    diagoRootLayout.addView(createLineView());
                }
                diagoRootLayout.addView(createSubtitleView(dataObject.getString("title")));
                // The entry's "data" value is read as text and decoded into a list; a null result
                // adds no rows for that section.
                ArrayList<DiagoResultInfo> baseInfoList = (ArrayList<DiagoResultInfo>) JsonUtils.fromJson(dataObject.getString("data"), new TypeToken<List<DiagoResultInfo>>(){}.getType());
                if (baseInfoList != null) {
                    for (int j = 0;j < baseInfoList.size();j++) {
                        diagoRootLayout.addView(createResultItemView(baseInfoList.get(j)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog("分享报告生成中，请稍等...");
        // post() waits until the layout has been measured, so the root has a real width and
        // height; the capture then runs a further 1000 ms later on the main thread.
        pdfRootLayout.post(() -> new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String newPdf = createReportPdf(pdfRootLayout);
                if (newPdf != null) {
                    IntentUtils.shareFile(AutoDeviceSelfCheckActivity.this, new File(newPdf), "application/pdf", "");
                }
                // The wait dialog is dismissed whether or not a PDF path came back.
                dismissWaitDialog();
            }

        }, 1000));
    }

    /**
     * Uses the same row rules as the other self-check screen: ret == 0 colours the subtitle and
     * shows msg only when it is non-empty. Any other ret, including null, hides msg and keeps the
     * layout's subtitle colour.
     */
    public final View createResultItemView(DiagoResultInfo resultInfo) {
        View diagoItemView = LayoutInflater.from(this).inflate(R.layout.adapter_diago_item,null,false);
        TextView titleTv = diagoItemView.findViewById(R.id.titleTv);
        TextView subTitleTv = diagoItemView.findViewById(R.id.subTitleTv);
        TextView msgTv = diagoItemView.findViewById(R.id.msgTv);
        titleTv.setText(resultInfo.title);
        subTitleTv.setText(resultInfo.subTitle);
        Integer ret = resultInfo.ret;
        if (ret != null && ret == 0) {
            if (!TextUtils.isEmpty(resultInfo.msg)) {
                msgTv.setText(resultInfo.msg);
                msgTv.setVisibility(View.VISIBLE);
            } else {
                msgTv.setVisibility(View.GONE);
            }
            subTitleTv.setTextColor(getResources().getColor(R.color.incorrect_color));
        } else {
            msgTv.setVisibility(View.GONE);
        }
        return diagoItemView;
    }

    public final View createLineView() {
        return LayoutInflater.from(this).inflate(R.layout.adapter_diago_line,null,false);
    }

    public final View createSubtitleView(String subtitle) {
        View subtitleView = LayoutInflater.from(this).inflate(R.layout.adapter_diago_subtitle_item,null,false);
        TextView subtitleTv = subtitleView.findViewById(R.id.subtitle_tv);
        subtitleTv.setText(subtitle);
        return subtitleView;
    }

    /**
     * Example: a 1080x2400 layout gives a 756x1680 bitmap, and the 0.7 canvas scale fits the whole
     * layout into it. The page uses the same size, so the bitmap drawn at 0,0 fills it. The page
     * is drawn from the decoded JPEG rather than the raw snapshot.
     */
    public final String createReportPdf(ViewGroup pdfRootLayout) {
        int w = (int)((float)pdfRootLayout.getWidth() * 0.7f);
        int h = (int)((float)pdfRootLayout.getHeight() * 0.7f);
        Bitmap snapshot = Bitmap.createBitmap(
                w,
                h,
                Bitmap.Config.ARGB_8888
        );
        Canvas snapshotCanvas = new Canvas(snapshot);
        snapshotCanvas.scale(0.7f, 0.7f);
        pdfRootLayout.draw(snapshotCanvas);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        snapshot.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(w, h, 1).create();
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.Page startPage = pdfDocument.startPage(newPage);
        Canvas canvas = startPage.getCanvas();
        InputStream is = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        canvas.drawBitmap(bitmap, 0, 0, null);
        pdfDocument.finishPage(startPage);
        // The fixed file name means each report overwrites the previous one.
        String filePath = getExternalFilesDir("").getAbsolutePath() + File.separator + "deviceSelfReport.pdf";
        try (FileOutputStream fos = new FileOutputStream(new File(filePath))) {
            pdfDocument.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            // Null tells the caller that nothing is shared; the finally block closes the document
            // on both paths.
            return null;
        } finally {
            pdfDocument.close();
        }
        LogUtil.i("newPdf", "filePath = " + filePath);
        return filePath;
    }
}

/*
 * Shows two lists of self-check results passed as serializable intent extras, then writes the
 * whole report layout to a one-page PDF and shares it. onCreate adds one row per result into the
 * base-info and diagnosis containers and posts shareReportPdf, so the capture happens after
 * layout. createReportPdf draws the root view directly onto a page of the same size and saves it
 * to app-specific external storage.
 */
package com.videogo.reactnative.activity;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.reactnative.R;
import com.videogo.reactnative.bean.DiagoResultInfo;
import com.videogo.util.IntentUtils;
import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class DeviceSelfCheckActivity extends RootActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_check);
        ViewGroup diagoRootLayout = findViewById(R.id.diago_root_layout);
        ViewGroup baseLayout = findViewById(R.id.base_info_layout);
        ViewGroup pdfRootLayout = findViewById(R.id.pdf_root_layout);
        // Either extra may be absent; a null list simply adds no rows to its container.
        List<DiagoResultInfo> baseInfoList = (List<DiagoResultInfo>) getIntent().getSerializableExtra("baseInfos");
        List<DiagoResultInfo> diagoInfoList = (List<DiagoResultInfo>) getIntent().getSerializableExtra("diagoInfos");
        if (baseInfoList != null) {
            for (int i = 0;i < baseInfoList.size();i++) {
                baseLayout.addView(createResultItemView(baseInfoList.get(i)));
            }
        }
        if (diagoInfoList != null) {
            for (int i = 0;i < diagoInfoList.size();i++) {
                diagoRootLayout.addView(createResultItemView(diagoInfoList.get(i)));
            }
        }
        // Run after the layout pass; before it the root's width and height are 0, and
        // PdfDocument.PageInfo.Builder rejects non-positive sizes.
        pdfRootLayout.post(()->{
            shareReportPdf(pdfRootLayout);
        });
    }

    /**
     * When the file could not be written, nothing is shared.
     */
    private void shareReportPdf(ViewGroup pdfRootLayout) {
        String newPdf = createReportPdf(pdfRootLayout);
        if (newPdf == null) {
            return;
        }
        IntentUtils.shareFile(DeviceSelfCheckActivity.this, new File(newPdf), "application/pdf", "");
    }

    /**
     * ret == 0 marks a row: the subtitle gets the incorrect colour and msg shows only if
     * non-empty. Any other ret, including null, hides msg.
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

    /**
     * The page matches the view's pixel size 1:1, and the view draws straight onto the page canvas
     * with no intermediate bitmap. The fixed file name overwrites any earlier report.
     */
    public final String createReportPdf(ViewGroup pdfRootLayout) {
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pdfRootLayout.getWidth(), pdfRootLayout.getHeight(),1).create();
        PdfDocument.Page startPage = pdfDocument.startPage(pageInfo);
        Canvas canvas = startPage.getCanvas();
        pdfRootLayout.draw(canvas);
        pdfDocument.finishPage(startPage);
        String filePath = getExternalFilesDir("").getAbsolutePath() + File.separator + "deviceSelfReport.pdf";
        try (FileOutputStream outputStream = new FileOutputStream(new File(filePath))) {
            pdfDocument.writeTo(outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // Null is the failure signal that shareReportPdf checks.
            filePath = null;
        }
        // Closed even after an IOException; null is returned in that case.
        pdfDocument.close();
        // On failure this logs "filePath = null".
        LogUtil.i("newPdf", "filePath = " + filePath);
        return filePath;
    }
}

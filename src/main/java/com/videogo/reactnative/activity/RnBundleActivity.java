/*
 * Shows a debug table of React Native bundles, with title-bar actions for clearing the local debug
 * cache and opening the debugger. onCreate binds the title bar and table, then initTitle adds the
 * buttons and initView fills one row per entry of BundleManager's bundle info map, sorted by name.
 * Each row shows the bundle name, its version, the version packaged in assets and a label for its
 * source. Tapping the name flips a per-bundle hide flag kept by BundleManager.
 */
package com.videogo.reactnative.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.videogo.ezhybridnativesdk.EZReactDevSupportActivity;
import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.update.BundleInfo;
import com.videogo.reactnative.R;
import com.videogo.ui.BaseActivity;
import com.videogo.util.CommonUtils;
import com.videogo.util.ToastUtils;
import com.videogo.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class RnBundleActivity extends BaseActivity {

    public TitleBar titleBar;
    public TableLayout bundleTable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_bundle);

        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.bundleTable = (TableLayout) findViewById(R.id.rn_bundle_table);

        initTitle();
        initView();
    }


    public final void initTitle() {
        titleBar.setTitle(R.string.bundle_info);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RnBundleActivity.this.onBackPressed();
            }
        });
        titleBar.addRightTextButton("清空调试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the cached dev bundle file in the app files directory; the toast says
                // the change applies only after the app restarts. If the file is absent, nothing
                // is deleted and a different toast is shown.
                File localBundle = new File(RnBundleActivity.this.getFilesDir().getAbsolutePath() + "/ReactNativeDevBundle.js");

                if (localBundle.exists()) {
                    localBundle.delete();
                    ToastUtils.showShort("清空本地调试缓存成功，重启APP生效");
                } else {
                    ToastUtils.showShort("无本地调试缓存");
                }
            }
        });

        titleBar.addRightTextButton("调试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the React Native dev support screen with entry "main".
                Intent intent = new Intent();
                intent.putExtra("entry", "main");
                intent.setClass(RnBundleActivity.this, EZReactDevSupportActivity.class);
                startActivity(intent);
            }
        });



    }

    /**
     * Uses String.compareTo, which is case-sensitive: "Zoo" sorts before "app" because uppercase
     * letters have lower code values.
     */
    public static int compareByName(BundleInfo a, BundleInfo b) {
        return a.name.compareTo(b.name);
    }

    public final void initView() {
        // The values are copied into a list because Collections.sort needs a List, not a plain
        // Collection.
        Collection<BundleInfo> values = BundleManager.getBundleInfoMap().values();
        ArrayList<BundleInfo> list = new ArrayList<BundleInfo>(values);

        Collections.sort(list, (a, b) -> {
            return compareByName(a, b);
        });

        for (BundleInfo bi : list) {
            addBundleRow(bi.name, bi.version, bi.from);
        }

    }

    /**
     * Columns in order: tappable name, current version, assets version, source label. from 0, 1
     * and 2 add a black, red or green label; any other value adds no fourth cell, so that row is
     * one cell shorter.
     */
    public final void addBundleRow(String name, String version, int from) {
        TableRow row = new TableRow(this);
        row.setDividerDrawable(getResources().getDrawable(R.drawable.line_h));
        row.setShowDividers(7 /*SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END*/);

        row.setOrientation(TableRow.HORIZONTAL);
        addToggleCell(row, name, version, true);
        addPlainCell(row, version, name);
        // The packaged copy is looked up by name; a bundle with no assets entry shows an empty
        // assets-version cell.
        final BundleInfo bundleInfo = BundleManager.getBundlAssetsMap().get(name);
        String localVersion = bundleInfo != null ? bundleInfo.version : "";
        addPlainCell(row, localVersion, "");

        switch (from) {
            case 0:
                addColoredCell(row, "原生", Color.BLACK, "");
                break;
            case 1:
                addColoredCell(row, "正式", Color.RED, "");
                break;
            case 2:
                addColoredCell(row, "试运行", Color.GREEN, "");
                break;
            default:
                break;
        }
        bundleTable.addView(row);
    }

    public final void addColoredCell(final TableRow row, final String name, final int color,
                                final CharSequence tip) {
        createCell(row, name, color, tip, false);
    }

    public final void addPlainCell(final TableRow row, final String name, final CharSequence tip) {
        createCell(row, name, Color.BLACK, tip, false);
    }

    public final void addToggleCell(final TableRow row, final String name, final CharSequence tip,
                               boolean clickable) {
        createCell(row, name, Color.BLACK, tip, clickable);
    }

    /**
     * Builds one left-aligned TextView with 8dp padding converted to pixels, stores tip as its
     * content description and appends it to the row.
     */
    public final void createCell(final TableRow row, final String name, final int color,
                            final CharSequence tip, final boolean clickable) {
        TextView nameCell = new TextView(this);

        int px8 = CommonUtils.dip2px(this, 8.0f);
        nameCell.setPadding(px8, px8, px8, px8);
        nameCell.setGravity(Gravity.LEFT);
        nameCell.setText(name);
        nameCell.setTextColor(color);
        nameCell.setContentDescription(tip);
        // When clickable, the passed color is replaced: the text is gray if BundleManager marks
        // the bundle hidden, black otherwise.
        if (clickable) {
            // 点击切换该业务的隐藏/展示状态
            nameCell.setTextColor(
                    BundleManager.getBizHide(this, name) ? Color.GRAY : Color.BLACK);
            nameCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bundle name is read back from the cell's text, so the text must stay
                    // exactly the bundle name for the toggle to hit the right flag. The colour and
                    // the toast re-read the flag after it is set.
                    TextView textView = (TextView) view;
                    String name = textView.getText().toString();
                    BundleManager.setBizHide(RnBundleActivity.this, name,
                            !BundleManager.getBizHide(RnBundleActivity.this, name));
                    textView.setTextColor(
                            BundleManager.getBizHide(RnBundleActivity.this, name) ? Color.GRAY
                                    : Color.BLACK);
                    RnBundleActivity.this.showToast(
                            BundleManager.getBizHide(RnBundleActivity.this, name) ? "已设置隐藏"
                                    : "已设置展示");
                }
            });
        }
        row.addView(nameCell);
    }


}

/*
 * Lists each React Native bundle's name and version in a two-column table, read from
 * BundleManager's bundle info map. onCreate binds the title bar and table, initTitle adds a back
 * button, and initView adds one row per map entry.
 */
package com.videogo.reactnative.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.ezhybridnativesdk.nativemodules.update.BundleInfo;
import com.videogo.reactnative.R;
import com.videogo.ui.BaseActivity;
import com.videogo.util.CommonUtils;
import com.videogo.widget.TitleBar;

import java.util.Map;

public class RnBundleVersionActivity extends BaseActivity {

    public TitleBar titleBar;
    public TableLayout bundleTable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_bundle_version);

        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.bundleTable = (TableLayout) findViewById(R.id.rn_bundle_table);

        initTitle();
        initView();
    }


    public final void initTitle() {
        titleBar.setTitle(R.string.bundle_version);
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RnBundleVersionActivity.this.onBackPressed();
            }
        });


    }


    public final void initView() {
        Map<String, BundleInfo> bundleInfoMap = BundleManager.getBundleInfoMap();

        // Unlike RnBundleActivity, rows are not sorted, so they appear in the map's own iteration
        // order; an empty map leaves the table empty.
        for(Map.Entry<String,BundleInfo> bundleInfoEntry: bundleInfoMap.entrySet()){
            BundleInfo bi = bundleInfoEntry.getValue();
            addVersionRow(bi.name, bi.version, bi.from);
        }

    }

    public final void addVersionRow(String name, String version, int from) {
        TableRow row = new TableRow(this);
        row.setShowDividers(7 /*SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END*/);

        row.setOrientation(TableRow.HORIZONTAL);
        // Each cell carries the other column's text as its content description, so the name cell
        // is described by the version and the version cell by the name.
        addTextCell(row, name, version);
        addTextCell(row, version, name);

        bundleTable.addView(row);
    }



    /**
     * The 8dp padding is converted to pixels for the current screen density before it is applied
     * to all four sides.
     */
    public final void addTextCell(final TableRow row, final String name,final CharSequence tip) {
        TextView nameCell = new TextView(this);

        int px8 = CommonUtils.dip2px(this, 8.0f);
        nameCell.setPadding(px8, px8, px8, px8);
        nameCell.setGravity(Gravity.LEFT);
        nameCell.setText(name);
        nameCell.setContentDescription(tip);
        row.addView(nameCell);
    }


}

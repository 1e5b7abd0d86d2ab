/*
 * Shows a debug table of React Native report logs, one row per entry of BundleManager's bundle
 * logs map. onCreate binds the title bar and table and adds a back button. initView then walks the
 * map, and addLogRow writes each key in one cell and its list of strings in a second cell.
 */
package com.videogo.reactnative.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.videogo.ezhybridnativesdk.nativemodules.BundleManager;
import com.videogo.reactnative.R;
import com.videogo.ui.BaseActivity;
import com.videogo.util.CommonUtils;
import com.videogo.widget.TitleBar;

import java.util.List;
import java.util.Map;

public class RnBundleLogActivity extends BaseActivity {

    public TitleBar titleBar;
    public TableLayout bundleTable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rn_bundle_log);

        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.bundleTable = (TableLayout) findViewById(R.id.rn_bundle_table);

        initTitle();
        initView();
    }


    public final void initTitle() {
        titleBar.setTitle("RN上报日志");
        titleBar.addBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RnBundleLogActivity.this.onBackPressed();
            }
        });


    }


    public final void initView() {
        Map<String, List<String>> bundleLogsMap = BundleManager.getBundleLogsMap();

        // Rows follow whatever iteration order the returned map has; an empty map leaves the table
        // empty.
        for(Map.Entry<String,List<String>> logEntry: bundleLogsMap.entrySet()){
            addLogRow(logEntry.getKey(),logEntry.getValue());
        }

    }

    public final void addLogRow(String name, List<String> errorTimes) {
        TableRow row = new TableRow(this);
        row.setDividerDrawable(getResources().getDrawable(R.drawable.line_h));
        row.setShowDividers(7 /*SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE | SHOW_DIVIDER_END*/);

        row.setOrientation(TableRow.HORIZONTAL);
        addTextCell(row, name, "");
        // Each entry is followed by a newline, so ["a", "b"] becomes "a\nb\n" with a trailing line
        // break. A null list yields an empty cell rather than an error.
        StringBuffer sb = new StringBuffer();
        if(errorTimes != null) {
            for (String time : errorTimes) {
                sb.append(time);
                sb.append("\n");
            }
        }
        addTextCell(row, sb.toString(), "");
        bundleTable.addView(row);
    }



    /**
     * tip becomes the content description; addLogRow passes an empty one for both cells.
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

/*
 * Shows one wheel of caller-supplied strings on the base bottom sheet and hides the second and
 * third wheels. onCreate runs the base binding, hides the extra wheels, fills the wheel from the
 * data list and preselects the given entry. Confirm returns the string at the wheel position, and
 * any dismissal reports onCanceled.
 */
package com.oblatix.design.wheel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.oblatix.design.R;
import com.videogo.widget.selector.wheel.ArrayWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 选择单列数据的弹窗
 */
public class EDSelectSingleListDialog extends BaseWheelDialog {

    private OnResultSelectListener onDateSelectListener;
    private String title;
    private String subTitle;
    private String selected;

    // whether the wheel is cyclic
    private boolean loop;

    private ArrayWheelAdapter<String> dataAdapter;

    public List<String> data;

    public EDSelectSingleListDialog(@NonNull Context context, String title, String subTitle, boolean loop, String selected, String[] data,
                                    OnResultSelectListener onDateSelectListener) {
        super(context);

        this.title = title;
        this.subTitle = subTitle;
        this.selected = selected;
        // Arrays.asList wraps the caller's array without copying, so later writes to that array
        // show up in data; a null array throws NullPointerException.
        this.data = Arrays.asList(data);
        this.loop = loop;
        this.onDateSelectListener = onDateSelectListener;
    }

    private void initData() {
        // The wheels are bound by super.onCreate, so this must run after it.
        this.wheel2.setVisibility(View.GONE);
        this.wheel3.setVisibility(View.GONE);
    }

    private void initView() {
        if (TextUtils.isEmpty(title)) {
            // An empty title falls back to the shared picker title string resource.
            titleTv.setText(getContext().getText(R.string.ed_picker_date_title));
        } else {
            titleTv.setText(title);
        }

        dataAdapter = new ArrayWheelAdapter<>(data.toArray(new String[data.size()]));

        // whether cycle
        wheel1.setCyclic(loop);

        wheel1.setAdapter(dataAdapter);
        setSelected(selected);

        confirmBtn.setOnClickListener(v -> {
            if (onDateSelectListener != null) {
                onDateSelectListener.onSelect(EDSelectSingleListDialog.this, data.get(wheel1.getCurrentItem()));
            }
        });
        // A null listener is accepted, and dismissal then just closes the dialog.
        setSelectListener(onDateSelectListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initView();
    }

    @Override
    public void setSelected(String selected) {
        int item = 0;
        // Null or empty selects the first entry; any other value is matched with equals, so it
        // must appear exactly as in data.
        if (selected != null && !TextUtils.isEmpty(selected)) {
            item = data.indexOf(selected);
        }
        wheel1.setCurrentItem(item);
    }

    public interface OnResultSelectListener extends OnSelectListener {
        /**
         * call when select is finished
         * @param dialog instance of EDSelectSingleListDialog
         * @param result selected data
         */
        void onSelect(EDSelectSingleListDialog dialog, String result);
    }
}

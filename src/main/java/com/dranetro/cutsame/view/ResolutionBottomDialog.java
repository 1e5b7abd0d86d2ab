package com.dranetro.cutsame.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvitro.album.R;

/**
 * Bottom sheet that asks for the export resolution before a cut-same film is compiled.
 * Options as the compile pages read them: 0 = 360p, 1 = 480p, 2 = 720p, 3 = 1080p, and
 * {@link #RESOLUTION_CUSTOM} = the timeline's own height (known once {@link #setExternalTimelineInfo}
 * was called). It closes only through its two buttons.
 */
public class ResolutionBottomDialog extends BottomSheetDialog {
    public static final int RESOLUTION_CUSTOM = 256;
    private static final int[] HEIGHTS = {360, 480, 720, 1080};

    public interface ResolutionBottomDialogListener {
        void onDone(int resolution, int customHeight, boolean useSoftwareEncoder);
    }

    public interface OnBackListener {
        void onBack();
    }

    private ResolutionBottomDialogListener listener;
    private OnBackListener backListener;
    private final RadioGroup options;
    private final RadioButton originalOption;
    private final CheckBox softwareEncoder;
    private final TextView summary;
    private int timelineHeight;

    public ResolutionBottomDialog(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(R.string.talvitro_resolution_title);
        root.addView(title);
        summary = new TextView(context);
        summary.setVisibility(View.GONE);
        root.addView(summary);

        options = new RadioGroup(context);
        for (int i = 0; i < HEIGHTS.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(HEIGHTS[i] + "P");
            options.addView(button);
            if (i == HEIGHTS.length - 1) {
                options.check(button.getId());
            }
        }
        originalOption = new RadioButton(context);
        originalOption.setId(View.generateViewId());
        originalOption.setTag(RESOLUTION_CUSTOM);
        originalOption.setVisibility(View.GONE);
        options.addView(originalOption);
        root.addView(options);

        softwareEncoder = new CheckBox(context);
        softwareEncoder.setText(R.string.talvitro_resolution_software_encoder);
        root.addView(softwareEncoder);

        LinearLayout buttons = new LinearLayout(context);
        Button back = new Button(context);
        back.setText(R.string.talvitro_resolution_back);
        back.setOnClickListener(v -> {
            if (backListener != null) {
                backListener.onBack();
            } else {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(R.string.talvitro_resolution_confirm);
        confirm.setOnClickListener(v -> confirm());
        buttons.addView(back, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setResolutionBottomDialogListener(ResolutionBottomDialogListener listener) {
        this.listener = listener;
    }

    public void setOnBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * The timeline's length (microseconds) and size: shown above the options, and its height
     * offered as the original resolution.
     */
    public void setExternalTimelineInfo(long durationUs, int width, int height) {
        timelineHeight = height;
        summary.setText(getContext().getString(R.string.talvitro_resolution_timeline_info,
                durationUs / 1_000_000f, width, height));
        summary.setVisibility(View.VISIBLE);
        originalOption.setText(getContext().getString(R.string.talvitro_resolution_original, height));
        originalOption.setVisibility(View.VISIBLE);
    }

    private void confirm() {
        View checked = options.findViewById(options.getCheckedRadioButtonId());
        int resolution = checked == null ? HEIGHTS.length - 1 : (Integer) checked.getTag();
        int customHeight = resolution == RESOLUTION_CUSTOM ? timelineHeight : 0;
        dismiss();
        if (listener != null) {
            listener.onDone(resolution, customHeight, softwareEncoder.isChecked());
        }
    }
}

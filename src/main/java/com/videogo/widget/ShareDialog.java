/*
 * Builds a bottom-anchored dialog that lays out share items as a table of icon-and-label cells,
 * four per row, with a full-width cancel button underneath. Both constructors store the items and
 * call initLayout, which sets the shared spacing values before createContentView uses them. Clicks
 * come back to onClick. Each item icon carries its ShareItem as a tag and is passed to the share
 * listener before the dialog dismisses, while the untagged cancel button cancels.
 */
package com.videogo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.videogo.common.R;
import com.videogo.util.CommonUtils;

import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {
	public View contentView;

	public OnShareListener shareListener;

	public ShareItem[] items;

	/**
	 * These sizes are static, so every instance shares them, and initLayout rewrites them from the
	 * current context on each construction.
	 */
	public static int verticalPadding;
	public static int buttonMargin;
	public static int rowMargin;
	public static int textMargin;

    public interface OnShareListener {
        public void onShare(DialogInterface dialog, ShareItem customShareItem);
    }

	public ShareDialog(Context context, List<ShareItem> list) {
		super(context, R.style.BottomDialog);

		getWindow().setGravity(Gravity.BOTTOM);

		items = new ShareItem[list.size()];
		list.toArray(items);

		initLayout();
	}

	public ShareDialog(Context context, ShareItem[] items) {
		super(context, R.style.BottomDialog);

		getWindow().setGravity(Gravity.BOTTOM);

		this.items = items;

		initLayout();
	}

	public final View createContentView() {
		TableLayout tableLayout = new TableLayout(getContext());
		tableLayout.setBackgroundResource(R.drawable.share_bg);
		// The top padding subtracts rowMargin because every row, including the first, gets
		// rowMargin as its top margin: 20 - 15 = 5 dp, plus 15 dp, gives 20 dp, which matches the
		// bottom padding.
		tableLayout.setPadding(0, verticalPadding - rowMargin, 0, verticalPadding);
		tableLayout.setGravity(Gravity.CENTER);
		tableLayout.setStretchAllColumns(true);
		
		TableLayout.LayoutParams rowLayoutParams = new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rowLayoutParams.topMargin = rowMargin;
		
		// A null array is treated as empty, which leaves only the cancel row.
		int itemLength = items==null?0:items.length;
		
		TableRow row = null;
		for (int i = 0; i < itemLength; i++) {
			ShareItem item = items[i];
			// Items fill four columns per row. A new row starts at each index divisible by 4, and
			// only then is the previous full row added to the table.
			final int column = i % 4;
			if (column == 0) {
				if (row != null) {
					tableLayout.addView(row);
				}
				row = new TableRow(getContext());
				row.setLayoutParams(rowLayoutParams);
			}

			LinearLayout itemLayout = new LinearLayout(getContext());
			TableRow.LayoutParams itemLayoutParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
			itemLayoutParams.column = column;
			itemLayout.setLayoutParams(itemLayoutParams);
			itemLayout.setOrientation(LinearLayout.VERTICAL);
			itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			ImageView imageView = new ImageView(getContext());
			imageView.setImageResource(item.getIconResId());
			// The tag is how onClick tells an item apart from the cancel button and knows which
			// item was picked.
			imageView.setTag(item);
			imageView.setOnClickListener(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			itemLayout.addView(imageView);

			TextView textView = new TextView(getContext());
			textView.setTextColor(getContext().getResources().getColor(R.color.common_text));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			textViewLayoutParams.topMargin = textMargin;
			textView.setLayoutParams(textViewLayoutParams);
			textView.setText(item.getTextResId());
			itemLayout.addView(textView);

			row.addView(itemLayout);
			
			// The last row must be added here because no later index would add it. With 6 items,
			// for example, row one (items 0-3) is added at i = 4 and row two (items 4 and 5) at i
			// = 5.
			if (i == itemLength -1){
				//全部添加之后，如果item不足4个，则用空白占位补齐这一行
				if (itemLength < 4){
					// This runs only when the whole list has fewer than four items, so with 6
					// items the final row (items 4 and 5) gets no placeholders.
					for (int j = i + 1; j < 4; j++){
						LinearLayout placeholder = new LinearLayout(getContext());
						TableRow.LayoutParams placeholderLayoutParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT);
						placeholderLayoutParams.column = j;
						placeholder.setLayoutParams(placeholderLayoutParams);
						row.addView(placeholder);
					}
				}
				tableLayout.addView(row);
			}
		}
		
		TableRow bottomRow = new TableRow(getContext());
		bottomRow.setLayoutParams(rowLayoutParams);
		
		Button cancelButton = new Button(getContext());
        cancelButton.setBackgroundResource(R.drawable.share_cancel_button_selector);
		cancelButton.setTextColor(getContext().getResources().getColor(R.color.common_text));
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cancelButton.setText(R.string.cancel);
		cancelButton.setOnClickListener(this);
		
		TableRow.LayoutParams cancelButtonLayoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Spanning all four columns stretches the cancel button across the table, with
		// buttonMargin on each side.
		cancelButtonLayoutParams.span = 4;
		cancelButtonLayoutParams.leftMargin = cancelButtonLayoutParams.rightMargin = buttonMargin;
		cancelButton.setLayoutParams(cancelButtonLayoutParams);
		
		bottomRow.addView(cancelButton);
		tableLayout.addView(bottomRow);
		return tableLayout;
	}

	public final void initLayout() {
		verticalPadding = CommonUtils.dip2px(getContext(), 20);
		buttonMargin = CommonUtils.dip2px(getContext(), 30);
		rowMargin = CommonUtils.dip2px(getContext(), 15);
		textMargin = CommonUtils.dip2px(getContext(), 5);

		contentView = createContentView();
		// The content is sized to the current screen width in pixels, and onOrientationChanged
		// resets that width after rotation.
		LayoutParams layoutParams = new LayoutParams(getContext().getResources().getDisplayMetrics().widthPixels, LayoutParams.WRAP_CONTENT);
		setContentView(contentView, layoutParams);
	}

	@Override
	public void onClick(View v) {

        // Only item icons carry a tag, so a null tag means the cancel button, which cancels
        // instead of dismissing.
        if (v.getTag() == null) {
            cancel();
        } else {
            if (shareListener != null){
                // The listener is called before dismiss, so the dialog is still showing while
                // onShare runs.
                shareListener.onShare(this, (ShareItem) v.getTag());
            }
            dismiss();
        }
	}
	
	public void onOrientationChanged(){
		contentView.getLayoutParams().width = getContext().getResources().getDisplayMetrics().widthPixels;
	}

    /**
     * Set on share item on clickListener
     */
    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

	public static enum ShareItem {
		REFRESH(R.string.fresh, R.drawable.share_refresh_selector),
		ALBUM(R.string.save_to_album, R.drawable.share_album_selector),
		OBLATIX_SQUARE(R.string.guide_video_square, R.drawable.share_square_selector),
		OBLATIX_FRIEND(R.string.oblatix_friend, R.drawable.share_friend_selector);
		
		private int textResId;
		private int iconResId;
		/**
		 * Every constant uses the two-argument constructor, so getSharePlatform returns null for
		 * all four.
		 */
		private String sharePlatform;

		private ShareItem(int textResId, int iconResId) {
			this(textResId, iconResId, null);
		}

		private ShareItem(int textResId, int iconResId, String sharePlatform) {
			this.textResId = textResId;
			this.iconResId = iconResId;
			this.sharePlatform = sharePlatform;
		}

		public int getIconResId() {
			return this.iconResId;
		}

		public String getSharePlatform() {
			return this.sharePlatform;
		}

		public int getTextResId() {
			return textResId;
		}
	}
}

/*
 * Builds a bottom-anchored, full-width menu dialog whose rows come either from a caller's
 * ListAdapter or from an Item array shown by the inner MenuAdapter, with an optional title,
 * content text, cancel button and prompt row. Every constructor funnels into the seven-argument
 * one, which fixes the window placement and stores the choices. The setters only store values.
 * onCreate inflates one of two layouts, then bindViews looks up the views and setupViews reads
 * most stored fields once, so title, content, checked item and prompt text must be set before the
 * dialog is first shown. Row clicks report the position to OnSelectListener and, by default,
 * dismiss the dialog.
 */
package com.videogo.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatix.library.view.R;

/**
 * Menu dialog shown at the bottom of the screen, filling its width.
 */
public class SelectMenuDialog extends Dialog {

    /**
     * When non-null, this adapter supplies the rows and mItems is not displayed; positions passed
     * to OnSelectListener then index this adapter's data.
     */
    public ListAdapter mAdapter;
    /**
     * Position to mark checked and scroll to, where -1 means none; it is applied only when
     * mAdapter is set, never to Item rows.
     */
    public int mCheckedItem = -1;
    public String mContent;
    /**
     * Null hides the cancel button; the convenience constructors build it with a null key and
     * color and the text of R.string.cancel.
     */
    public Item mCancelItem;
    /**
     * When true, a row click dismisses the dialog right after the listener runs; the cancel button
     * closes the dialog regardless.
     */
    public boolean mDismissAfterSelect = true;
    public Item[] mItems;
    /**
     * Read when a row is clicked, not when views are built, so replacing it after the dialog is
     * shown still takes effect.
     */
    public OnSelectListener mListener;
    public String mMessage; //title
    
    /**
     * Row of the built-in MenuAdapter drawn in mSelectedColor; the default -1 matches no position,
     * so no row gets that color until setSelectMenu is called.
     */
    public int mSelectedItem = -1;

    public boolean mRadiusStyle;
    public int mSelectedColor = 0;
    
    public TextView mContentTv;
    public TextView mTitleTv;
    public TextView mCancelBtn;
    public LinearLayout mPromptLayout;
    public TextView mPromptTv;
    public ListView mMenuList;
    public OnPromptListener mPromptListener;
    /**
     * Non-empty text shows the prompt row; empty or null hides it.
     */
    public CharSequence mPromptTvText;

    public SelectMenuDialog(Context context, boolean radiusStyle, String message, Item[] items, Item cancelItem, OnSelectListener listener) {
        this(context, radiusStyle, message, items, null, cancelItem, listener);
    }
    
    /**
     * Target of every other constructor: anchors the window to the bottom with no decor padding,
     * full width and wrapped height, and lets a touch outside close it. Either items or adapter
     * may be null; with both null the list shows no rows and is hidden.
     */
    public SelectMenuDialog(Context context, boolean radiusStyle, String message, Item[] items, ListAdapter adapter, Item cancelItem, OnSelectListener listener) {
        super(context, R.style.BottomDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        mMessage = message;
        mItems = items;
        mCancelItem = cancelItem;
        mListener = listener;
        mRadiusStyle = radiusStyle;
        mAdapter = adapter;
    }
    
    /**
     * When withCancel is false the cancel item is null, which hides the cancel button.
     */
    public SelectMenuDialog(Context context, boolean radiusStyle, String message, ListAdapter adapter, boolean withCancel, OnSelectListener listener) {
        this(context, radiusStyle, message, (Item[])null, adapter, 
        		withCancel ? new Item(null, context.getString(R.string.cancel), null) : null, listener);
    }
    
    public SelectMenuDialog(Context context, boolean radiusStyle, String message, ListAdapter adapter, Item cancelItem, OnSelectListener listener) {
        this(context, radiusStyle, message, (Item[])null, adapter, cancelItem, listener);
    }
    
    /**
     * Always adds the default cancel item built from R.string.cancel.
     */
    public SelectMenuDialog(Context context, boolean radiusStyle, String message, ListAdapter adapter, OnSelectListener listener) {
        this(context, radiusStyle, message, (Item[])null, adapter, 
        		new Item(null, context.getString(R.string.cancel), null), listener);
    }
    
    /**
     * Same as the message variant but with a null title, so the title view is hidden.
     */
    public SelectMenuDialog(Context context, boolean radiusStyle, ListAdapter adapter, OnSelectListener listener) {
        this(context, radiusStyle, (String)null, (Item[])null, adapter, 
        		new Item(null, context.getString(R.string.cancel), null), listener);
    }
    
    /**
     * The String-array constructors chain down to the six-argument one, which turns the strings
     * into Items and adds a cancel item unless withCancel is false.
     */
    public SelectMenuDialog(Context context, String[] items, OnSelectListener listener) {
        this(context, items, true, listener);
    }

    public SelectMenuDialog(Context context, boolean radiusStyle, String[] items, OnSelectListener listener) {
        this(context, radiusStyle, null, items, true, listener);
    }

    public SelectMenuDialog(Context context, String[] items, boolean withCancel, OnSelectListener listener) {
        this(context, false, null, items, withCancel, listener);
    }

	/**
	 * Constructor method.
	 * @param message {@link #mMessage}
	 * @param items {@link Item}, {@link #mItems}
	 * @param listener {@link #mListener}
	 */
    public SelectMenuDialog(Context context, String message, String[] items, boolean withCancel, OnSelectListener listener) {
        this(context, false, message, items, withCancel, listener);
    }
    
    /**
     * createItems returns null for a null or empty array, so such a dialog shows only its title
     * and cancel button.
     */
    public SelectMenuDialog(Context context, boolean radiusStyle, String message, String[] items, boolean withCancel, OnSelectListener listener) {
        this(context, radiusStyle, message, createItems(items), withCancel ? new Item(null, context.getString(R.string.cancel), null) : null, 
                listener);
    }

    /**
     * Wraps each string in an Item with a null key and null color, so its row uses the default c2
     * color; e.g. {"A", "B"} gives two Items with texts A and B.
     */
    public static Item[] createItems(String[] items) {
        if (items != null && items.length != 0) {
			Item[] result = new Item[items.length];
			for (int i = 0; i < items.length; i++) {
				result[i] = new Item(null, items[i], null);
			}
			return result;
		} else {
			return null;
		}
	}

    public int getCheckedItem() {
        return mCheckedItem;
    }

    public ListView getListView() {
        return mMenuList;
    }

    public OnPromptListener getOnPromptListener() {
        return mPromptListener;
    }
    
    public CharSequence getPromptText() {
        return mPromptTvText;
    }

    /**
     * Must run after setContentView, since each lookup searches the inflated layout; both layouts
     * chosen in onCreate are searched with the same ids.
     */
    public final void bindViews() {
        mTitleTv = (TextView) findViewById(R.id.menu_title);
        mContentTv = (TextView) findViewById(R.id.menu_content);
        mMenuList = (ListView) findViewById(R.id.menu_list);
        mCancelBtn = (TextView) findViewById(R.id.cancel_button);
        mPromptLayout = (LinearLayout) findViewById(R.id.prompt_layout);
        mPromptTv = (TextView) findViewById(R.id.prompt_tv);
    }

    /**
     * An empty title or content hides that view, and a null cancel item hides the cancel button.
     */
    public final void setupViews() {
        
    	// set title
    	if (!TextUtils.isEmpty(mMessage)) {
            mTitleTv.setText(mMessage);
            mTitleTv.setVisibility(View.VISIBLE);
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
    	
        // set content
        if (!TextUtils.isEmpty(mContent)) {
        	mContentTv.setText(mContent);
        	mContentTv.setVisibility(View.VISIBLE);
        }else{
        	mContentTv.setVisibility(View.GONE);
        }
        
        if (mCancelItem != null) {
            // set cancel menu
            mCancelBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setText(mCancelItem.text);
            applyTextColor(mCancelBtn, mCancelItem.textColor);

            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dialog.cancel dismisses and, unlike dismiss, also fires any cancel listener.
                    cancel();
                }
            });
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }

        // A caller's adapter takes precedence over mItems, and only in this branch is mCheckedItem
        // applied, checking that row and scrolling it into view.
        if (mAdapter != null) {
            mMenuList.setAdapter(mAdapter);
            if (mCheckedItem > -1) {
                mMenuList.setItemChecked(mCheckedItem, true);
                mMenuList.setSelection(mCheckedItem);
            }
        } else {
            // set list adapter
            mMenuList.setAdapter(new MenuAdapter());
        }

        // set list click listener
        mMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The listener runs before the dismiss, so it can still use the dialog passed
                    // to it.
                    mListener.onSelect(SelectMenuDialog.this, position);
                }
                if (mDismissAfterSelect) {
                    dismiss();
                }
            }
        });
        
        if (!TextUtils.isEmpty(mPromptTvText)) {
            mPromptTv.setText(mPromptTvText);
            mPromptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPromptListener != null) {
                    	mPromptListener.onPromptClick(v);
                    }
                }
            });
            mPromptLayout.setVisibility(View.VISIBLE);
        } else {
        	mPromptLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from Color.parseColor is caught and printed, so a color string that fails to
     * parse leaves the view's existing color.
     */
    public final void applyTextColor(TextView view, String textColor) {
        try {
            view.setTextColor(Color.parseColor(textColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout choice is fixed once onCreate has run, so changing mRadiusStyle afterwards
        // has no effect.
        setContentView(mRadiusStyle?R.layout.select_menu_radius_dialog:R.layout.select_menu_dialog);
        bindViews();
        setupViews();
    }

    public void setCheckedItem(int checkedItem) {
        mCheckedItem = checkedItem;
    }

    /**
     * Like the title, content is read only in setupViews, so set it before the dialog is first
     * shown.
     */
    public void setContent(String content) {
        mContent = content;
    }

    public void setDismissAfterSelect(boolean dismissAfterSelect) {
        mDismissAfterSelect = dismissAfterSelect;
    }

    public void setOnPromptListener(OnPromptListener promptListener) {
        mPromptListener = promptListener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }
    
    public void setPromptText(CharSequence promptTvText) {
        mPromptTvText = promptTvText;
    }
    
    /**
     * Unlike the other stored values, these are read each time a row is bound, so the color
     * applies when rows are next drawn; it affects only the built-in MenuAdapter.
     */
    public void setSelectMenu(int position, int color) {
        mSelectedItem = position;
        mSelectedColor = color;
    }

    /**
     * The private constructor means only this dialog creates it.
     */
    public class MenuAdapter extends BaseAdapter {

        private MenuAdapter() {
        }

        @Override
        public int getCount() {
            int count = mItems == null ? 0 : mItems.length;
            // getCount also hides the list when the count is 0 (null or empty mItems) and shows it
            // otherwise, so an Item-less dialog collapses to its title and cancel button.
            mMenuList.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            return count;
        }

        @Override
        public Object getItem(int position) {
            return mItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Item item = (Item) getItem(position);
            // Reuses the recycled row when given; otherwise it inflates without a parent, so the
            // item root's layout params are not applied.
            if(convertView == null) {
            	convertView = LayoutInflater.from(getContext()).inflate(R.layout.oblatix_select_menu_dialog_item, null);
            }
            
            TextView textView = (TextView)convertView.findViewById(R.id.select_menu_dialog_item_tv);
            textView.setText(item.text);
            
            // Color priority: the position set through setSelectMenu, then the item's own color,
            // then R.color.c2 when that color is empty or fails to parse; e.g. textColor "#FF0000"
            // gives red, while an unparseable string falls back to c2.
            if(position == mSelectedItem) {
            	textView.setTextColor(mSelectedColor);
            } else if (TextUtils.isEmpty(item.textColor)) {
                textView.setTextColor(getContext().getResources().getColor(R.color.c2));
            } else {
                try {
                    textView.setTextColor(Color.parseColor(item.textColor));
                } catch (Exception e) {
                    textView.setTextColor(getContext().getResources().getColor(R.color.c2));
                }
            }

            return convertView;
        }
    }

    /**
     * key is stored for callers and not read by this dialog; textColor is a string handed to
     * Color.parseColor.
     */
    public static class Item {
        public String key;
        public String text;
        public String textColor;

        public Item(String key, String text, String textColor) {
            this.key = key;
            this.text = text;
            this.textColor = textColor;
        }
    }
    public interface OnSelectListener {
        /**
         * which is the clicked row's position in whichever adapter is shown.
         */
        void onSelect(SelectMenuDialog dialog, int which);
    }

    public interface OnPromptListener {
        public void onPromptClick(View v);
    }
}

package com.videogo.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The emoji panel under an input: a grid of the emojis of {@link Emoji}; a tap puts the emoji's key into the
 * linked {@link EditText} at its cursor, shown as the emoji's image.
 */
public class EmojiListLayout extends LinearLayout {

    private static final int COLUMNS = 7;

    private final GridView gridView;
    private EditText editText;
    private List<EmojiMapBitmapDes> emojis;

    public EmojiListLayout(Context context) {
        this(context, null);
    }

    public EmojiListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        gridView = new GridView(context);
        gridView.setNumColumns(COLUMNS);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Emoji emoji = Emoji.getInstence(context);
        emojis = emoji.list(0, emoji.getCount());
        gridView.setAdapter(new EmojiAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> insert(emojis.get(position)));
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /** The panel takes this height (the keyboard's, which it replaces). */
    public void setLayoutHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        setLayoutParams(params);
    }

    private void insert(EmojiMapBitmapDes des) {
        if (editText == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int size = (int) editText.getTextSize();
        editText.getText().insert(start, des.getmEmojiKey());
        Emoji.getInstence(getContext()).convert(editText.getText(), start, des.getmEmojiKey().length(), size, size);
    }

    private class EmojiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return emojis.size();
        }

        @Override
        public Object getItem(int position) {
            return emojis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setImageBitmap(emojis.get(position).getmEmojiBitmap());
            return imageView;
        }
    }
}

package com.videogo.emoji;

import android.graphics.Bitmap;

/**
 * One emoji of the emoji map: its key as it stands in text ("[em_1]"), its description and its image file,
 * and the loaded bitmap.
 */
public class EmojiMapBitmapDes {

    private String mEmojiKey;
    private String mEmojiDesChina;
    private String mEmojiFile;
    private Bitmap mEmojiBitmap;

    public EmojiMapBitmapDes(String key, String desChina, String file) {
        this.mEmojiKey = key;
        this.mEmojiDesChina = desChina;
        this.mEmojiFile = file;
    }

    public String getmEmojiKey() {
        return mEmojiKey;
    }

    public String getmEmojiDesChina() {
        return mEmojiDesChina;
    }

    public String getmEmojiFile() {
        return mEmojiFile;
    }

    public Bitmap getmEmojiBitmap() {
        return mEmojiBitmap;
    }

    public void setmEmojiBitmap(Bitmap bitmap) {
        this.mEmojiBitmap = bitmap;
    }
}

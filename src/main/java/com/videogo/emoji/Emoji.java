/*
 * Loads emoji bitmaps and their descriptions and pairs them by index into a key map. That map
 * turns tokens such as [em_12] in text into image spans, or into description text for
 * notifications. getInstence builds one shared instance lazily. clear recycles the bitmaps,
 * empties the collections and drops the shared instance, so the next getInstence loads again.
 * convert and convertNotification both find tokens with EMOJI_EXPRESSION and look up each whole
 * match in emojiByKey.
 */
package com.videogo.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.LruCache;

import com.videogo.util.BitmapLruCache;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析工具类
 */
public class Emoji {
    /**
     * 表情匹配正则表达式
     */
    public static final String EMOJI_EXPRESSION = "\\[em\\_(\\d+)\\]";

    /**
     * These anchored forms match a string that consists of exactly one token, with and without the
     * brackets.
     */
    public static final String EMOJI_EXPRESSION_GLOBAL = "^\\[em\\_(\\d+)\\]$";

    public static final String EMOJI_EXPRESSION_GLOBAL_1 = "^em\\_(\\d+)$";

    /**
     * 表情的bitmap缓存。
     */
    public static final LruCache<String, Bitmap> bitmapCache = new BitmapLruCache<String, Bitmap>(
            4 * 1024 * 1024);
    /**
     * Set by getInstence and reset to null by clear.
     */
    public static Emoji instance = null;
    public Context context = null;
    //表情asset管理器
    public AssetManager assets = null;
    // 表情 Bitmap 缓存。
    public List<Bitmap> emojiBitmaps = null;
    // 表情说明。
    public List<EmojiMapBitmapDes> emojiDescs = null;
    // 以表情 Key 为 Key 的表情Map。
    public HashMap<String, EmojiMapBitmapDes> emojiByKey = null;

    public Emoji(Context context) {
        this.context = context;
        this.assets = context.getAssets();

        if (this.emojiBitmaps == null || this.emojiBitmaps.size() <= 0) this.emojiBitmaps = EmojiUtils.loadEmoji();

        if (emojiDescs == null || this.emojiBitmaps.size() <= 0) this.emojiDescs = EmojiUtils.readMap(context);

        // Pairing below is by index, so both lists must be present and the same length; otherwise
        // the constructor returns with emojiByKey still null and getCount reports 0.
        if (this.emojiDescs == null || this.emojiBitmaps == null ||
                (this.emojiBitmaps.size() != this.emojiDescs.size())) {
            // 出错了
            return;
        }

        this.emojiByKey = new HashMap<String, EmojiMapBitmapDes>();
        // The i-th description takes the i-th bitmap; if two descriptions share a key, the later
        // one wins in the map while both stay in emojiDescs.
        for (int i = 0; i < this.emojiDescs.size(); i++) {
            this.emojiDescs.get(i).setmEmojiBitmap(this.emojiBitmaps.get(i));
            this.emojiByKey.put(this.emojiDescs.get(i).getmEmojiKey(), this.emojiDescs.get(i));
        }
    }
    /**
     * 获得当前单例
     *
     * @param context context
     * @return Emoji单例
     */
    public static Emoji getInstence(Context context) {
        if (instance == null) {
            instance = new Emoji(context);
        }
        return instance;
    }

    public void clear() {
        if (null == emojiByKey) return;
        //释放所有Emoji表情bitmap.
        Set<Map.Entry<String, EmojiMapBitmapDes>> sets = emojiByKey.entrySet();
        for (Map.Entry<String, EmojiMapBitmapDes> entry : sets) {
            if (entry.getValue() instanceof EmojiMapBitmapDes) {

                entry.getValue().getmEmojiBitmap().recycle();
            }
        }
        if (this.emojiByKey != null) this.emojiByKey.clear();

        if (this.emojiBitmaps != null) {
            int position = 0;
            while (position < this.emojiBitmaps.size()) {
                Bitmap map = this.emojiBitmaps.get(position);
                map.recycle();

                position++;
            }
            this.emojiBitmaps.clear();
            this.emojiBitmaps = null;
        }

        if (this.emojiDescs != null) {
            this.emojiDescs.clear();
            this.emojiDescs = null;
        }

        // With the shared instance gone, the next getInstence builds a fresh Emoji and reloads the
        // emoji data.
        instance = null;
    }


    /**
     * 转换文本为图片
     *
     * @param text        文本
     * @param targetSizeX 图片宽度
     * @param targetSizeY 图片高度
     * @return 转换后的CharSequence文本
     */
    public CharSequence convert(CharSequence text, int targetSizeX, int targetSizeY) {
        // Passing the full length keeps this consistent, because the five-argument convert treats
        // end as a count from start.
        return convert(text, 0, text.length(), targetSizeX, targetSizeY);
    }

    public String convertNotification(String content) {
        return convertNotification(content, 0, content.length());
    }


    public Bitmap getBitmap(EmojiMapBitmapDes des) {
        if (des == null) {
            return null;
        }
        if (TextUtils.isEmpty(des.getmEmojiKey())) return null;
        return emojiByKey.get(des.getmEmojiKey()).getmEmojiBitmap();
    }

    /**
     * 根据Key获取到Bitmap对象，如果没有则返回null
     *
     * @param key key
     * @return Key对应Bitmap
     */
    public Bitmap getBitmap(String key) {
        LogUtil.debugLog("Emoji","getBitmap===" + key);
        if (TextUtils.isEmpty(key)) return null;
        // convert passes the whole match, brackets included, so only keys stored in that form,
        // such as [em_3], yield a bitmap.
        EmojiMapBitmapDes des = emojiByKey.get(key);
        return des != null ? des.getmEmojiBitmap() : null;
    }

    public int getCount() {
        return  (emojiByKey != null) ? emojiByKey.size() : 0;
    }

    public String getEmojiDes(String key){
        LogUtil.debugLog("Emoji","getBitmap===" + key);
        if (TextUtils.isEmpty(key)) return null;
        EmojiMapBitmapDes des = emojiByKey.get(key);
        return des != null ? des.getmEmojiDesChina() : null;
    }

    public List<EmojiMapBitmapDes> list(int start, int count) {
        // Pages through emojiDescs: with 25 descriptions, start 20 and count 10 return the last 5.
        List<EmojiMapBitmapDes> descs = new ArrayList<EmojiMapBitmapDes>(count);
        for (int i = start; i < start + count && i < emojiDescs.size(); i++) {
            descs.add(emojiDescs.get(i));
        }
        return descs;
    }

    /**
     * 转换文本为图片
     *
     * @param text        文本
     * @param start       文本开始的位置
     * @param end         文本结束的位置
     * @param targetSizeX 图片宽度
     * @param targetSizeY 图片高度
     * @return 转换后的CharSequence文本
     */
    public CharSequence convert(CharSequence text, int start, int end, int targetSizeX, int targetSizeY) {
        SpannableStringBuilder builder;
        // A SpannableStringBuilder argument gets its spans set in place, so the caller's object is
        // changed; other text is copied first.
        if (text instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) text;
        } else {
            builder = new SpannableStringBuilder(text);
        }
        Pattern p = Pattern.compile(EMOJI_EXPRESSION);
        // The scanned range is start to start+end, so end acts as a length: start 2 and end 5 scan
        // characters 2 through 6.
        CharSequence temp = text.subSequence(start, end + start);
        Matcher m = p.matcher(temp);
        while (m.find()) {
            String group = m.group();
            Bitmap bitmap = getBitmap(group);
            // Tokens with no bitmap are left as plain text.
            if (bitmap != null) {
                EmojiSpan span = new EmojiSpan(context, bitmap, targetSizeX, targetSizeY);
                // Match offsets are relative to temp, so start is added to place the span in the
                // full text.
                builder.setSpan(span, m.start() + start, m.end() + start,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }


    /**
     * 转换文本为系统通知
     *
     * @param content 文本
     * @param start   文本开始的位置
     * @param end     文本结束的位置
     * @return 表情替换为说明后的文本
     */
    public String convertNotification(String content, int start, int end) {
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile(EMOJI_EXPRESSION);
        CharSequence temp = content.subSequence(start, end + start);
        Matcher m = p.matcher(temp);
        while (m.find()) {
            String group = m.group();
            list.add(group);
        }
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            String des = getEmojiDes(key);
            // Tokens with no known description stay as plain text.
            if (des != null) {
                // String.replace swaps every occurrence, so in "[em_1]hi[em_1]" the first pass
                // replaces both and the repeated list entry changes nothing.
                content = content.replace(key, des);
            }
        }
        return content;
    }

    /**
     * 表情的ImageSpan
     *
     */
    public class EmojiSpan extends ImageSpan {
        /**
         * A width or height of 0 means the bitmap's intrinsic size, which getDrawable fills in on
         * first use.
         */
        public int width = 0;
        public int height = 0;

        public EmojiSpan(Context context, Bitmap b) {
            super(context, b);
        }

        public EmojiSpan(Context context, Bitmap b, int width, int height) {
            this(context, b);
            setOutputSize(width, height);
        }

        public void setOutputSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Drawable getDrawable() {
            Drawable d = super.getDrawable();
            if (null != d) {
                // For example, convert with targetSizeX 0 and targetSizeY 40 draws the emoji at
                // its intrinsic width and 40 pixels high.
                if (0 == width) {
                    this.width = d.getIntrinsicWidth();
                }
                if (0 == height) {
                    this.height = d.getIntrinsicHeight();
                }
                d.setBounds(0, 0, width, height);
            }
            return d;
        }
    }
}

package com.videogo.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the emoji map from the assets: {@link #MAP_FILE} holds one emoji a line, "key,description,image",
 * the images stand beside it in {@link #DIR}. The bitmaps and the descriptions come in the map's order.
 */
public class EmojiUtils {

    private static final String TAG = "EmojiUtils";
    public static final String DIR = "emoji/";
    public static final String MAP_FILE = DIR + "emoji_map.txt";

    public static List<EmojiMapBitmapDes> readMap(Context context) {
        List<EmojiMapBitmapDes> descs = new ArrayList<>();
        if (context == null) {
            return descs;
        }
        try (InputStream in = context.getAssets().open(MAP_FILE);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split(",");
                if (fields.length == 3) {
                    descs.add(new EmojiMapBitmapDes(fields[0], fields[1], fields[2]));
                }
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "no emoji map: " + e.getMessage());
        }
        return descs;
    }

    /** The emoji images of the map, in its order (the app's context). */
    public static List<Bitmap> loadEmoji() {
        Context context = LocalInfo.getInstance().getContext();
        List<Bitmap> bitmaps = new ArrayList<>();
        for (EmojiMapBitmapDes des : readMap(context)) {
            try (InputStream in = context.getAssets().open(DIR + des.getmEmojiFile())) {
                bitmaps.add(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                LogUtil.e(TAG, "no emoji image " + des.getmEmojiFile());
                break;
            }
        }
        return bitmaps;
    }
}

package com.veltatix.video.myvideo.fragment.presenter;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.veltatix.video.base.bean.MediaData;
import com.veltatix.video.base.bean.MediaSection;
import com.veltatix.video.base.bean.MediaTag;
import com.veltatix.video.base.model.Presenter;
import com.veltatix.video.base.utils.AndroidVersionUtils;
import com.veltatix.video.base.utils.LogUtils;
import com.veltatix.video.base.utils.ThreadUtils;
import com.veltatix.video.myvideo.fragment.iview.MediaView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads the device's videos and pictures from the media store for the media pickers (MediaFragment,
 * MaterialSelectFragment): newest first, a header row before each day.
 * Media type: 0 videos and pictures, 1 videos, 2 pictures (MediaData's type: 1 video, 2 picture).
 */
public class MediaPresenter extends Presenter<MediaView> {

    /**
     * Queries off the main thread and hands the sections to the view on the main thread. A
     * non-empty filter keeps only the media whose mime type it lists.
     */
    public void getMediaList(Context context, int mediaType, List<String> filter) {
        Context appContext = context.getApplicationContext();
        ThreadUtils.getIoPool().execute(() -> {
            List<MediaData> mediaList = new ArrayList<>();
            if (mediaType != 2) {
                mediaList.addAll(query(appContext, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1, filter));
            }
            if (mediaType != 1) {
                mediaList.addAll(query(appContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2, filter));
            }
            List<MediaSection> sections = group(mediaList, mediaType);
            ThreadUtils.runOnUiThread(() -> {
                if (getView() != null) {
                    getView().onMediaBack(sections);
                }
            });
        });
    }

    /**
     * Sorts newest first and puts a header row before each day. Each item's tag is a MediaTag with
     * the picker's media type and the item's index in the returned list.
     */
    public static List<MediaSection> group(List<MediaData> mediaList, int mediaType) {
        mediaList.sort((a, b) -> Long.compare(b.getDate(), a.getDate()));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        List<MediaSection> sections = new ArrayList<>();
        String lastDay = null;
        for (MediaData data : mediaList) {
            String day = format.format(new Date(data.getDate()));
            if (!day.equals(lastDay)) {
                MediaSection header = new MediaSection(null);
                header.isHeader = true;
                header.header = day;
                sections.add(header);
                lastDay = day;
            }
            data.setTag(new MediaTag().setType(mediaType).setIndex(sections.size()));
            sections.add(new MediaSection(data));
        }
        return sections;
    }

    private static List<MediaData> query(Context context, Uri uri, int type, List<String> filter) {
        List<MediaData> result = new ArrayList<>();
        String[] projection = type == 1
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_ADDED};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return result;
            }
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                String path = cursor.getString(1);
                String mimeType = cursor.getString(3);
                if (filter != null && !filter.isEmpty() && !filter.contains(mimeType)) {
                    continue;
                }
                // From Android Q on, the pickers load the thumbnail from the content uri.
                String thumbPath = AndroidVersionUtils.isAboveAndroid_Q()
                        ? ContentUris.withAppendedId(uri, id).toString() : path;
                result.add(new MediaData()
                        .setId(id)
                        .setType(type)
                        .setPath(path)
                        .setThumbPath(thumbPath)
                        .setDisplayName(cursor.getString(2))
                        .setMimeType(mimeType)
                        .setIsGif("image/gif".equals(mimeType))
                        .setDate(cursor.getLong(4) * 1000L)
                        .setDuration(type == 1 ? cursor.getLong(5) : 0L));
            }
        } catch (RuntimeException e) {
            LogUtils.e(e);
        }
        return result;
    }
}

package com.veltatix.video.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images and video frames into views through Glide.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void loadUrl(Context context, Object url, ImageView imageView) {
        loadUrl(context, url, imageView, new Options());
    }

    public static void loadUrl(Context context, Object url, ImageView imageView, Options options) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).apply(options.requestOptions).into(imageView);
    }

    /**
     * Loads the frame set by {@link Options#frame(long)} of a video, picking it with the given
     * MediaMetadataRetriever option.
     */
    public static void loadUrl(Context context, Object url, ImageView imageView, Options options, int frameOption) {
        options.requestOptions = options.requestOptions.set(VideoDecoder.FRAME_OPTION, frameOption);
        loadUrl(context, url, imageView, options);
    }

    public static class Options {
        private RequestOptions requestOptions = new RequestOptions();

        public Options centerCrop() {
            requestOptions = requestOptions.transform(new CenterCrop());
            return this;
        }

        public Options skipMemoryCache(boolean skip) {
            requestOptions = requestOptions.skipMemoryCache(skip);
            return this;
        }

        /**
         * True caches in memory and on disk, false in neither.
         */
        public Options cacheAll(boolean cache) {
            requestOptions = requestOptions.skipMemoryCache(!cache)
                    .diskCacheStrategy(cache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
            return this;
        }

        /**
         * Rounded corners of the given radius in dp, cropped to the center first when asked.
         */
        public Options roundedCornersSmall(int radiusDp, boolean centerCrop) {
            int radius = SizeUtils.dp2px(radiusDp);
            requestOptions = centerCrop ? requestOptions.transform(new CenterCrop(), new RoundedCorners(radius))
                    : requestOptions.transform(new RoundedCorners(radius));
            return this;
        }

        /**
         * The time of the video frame to show, in microseconds.
         */
        public Options frame(long frameTimeMicros) {
            requestOptions = requestOptions.frame(frameTimeMicros);
            return this;
        }
    }
}

/*
 * A Glide request-options type whose chained setters all return GlideOptions rather than the base
 * RequestOptions, so callers can keep chaining without casts. The static factory methods start a
 * fresh instance and apply one setting. Six of them (centerCrop, centerInside, circleCrop,
 * fitCenter, noAnimation and noTransformation) instead build their instance once, auto-clone it
 * and cache it in a public static field that later calls reuse. Each instance override delegates
 * to RequestOptions and casts the result back. The cast holds because the base methods return
 * either this object or a clone of it, and clone() keeps the runtime class.
 */
package com.videogo.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions {

    /**
     * Lazily filled caches for the shared presets below. Each stays null until its factory method
     * first runs, and assigning null from outside makes the next call build a new preset.
     */
    public static GlideOptions fitCenterOptions;
    public static GlideOptions centerInsideOptions;
    public static GlideOptions centerCropOptions;
    public static GlideOptions circleCropOptions;
    public static GlideOptions noTransformationOptions;
    public static GlideOptions noAnimationOptions;

    /**
     * This one is not cached because the result depends on the argument: each call creates a new
     * instance that carries the given bitmap transformation as a required transform.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions centerCropTransform() {
        // The preset is built on the first call and reused afterwards. autoClone locks the shared
        // instance, so a later setter called on it returns a modified copy and the cached preset
        // stays as it was.
        if (centerCropOptions == null) {
            centerCropOptions = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropOptions;
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        // Uses the same build-once pattern, with a transform that only scales an image down until
        // it fits inside the target and never enlarges it.
        if (centerInsideOptions == null) {
            centerInsideOptions = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideOptions;
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions circleCropTransform() {
        // The cached preset applies a circle crop, which is a centre crop followed by a circular
        // mask.
        if (circleCropOptions == null) {
            circleCropOptions = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropOptions;
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        // A new instance per call, because the decoded resource class varies by caller, for
        // example Bitmap versus a drawable type.
        return new GlideOptions().decode(resourceClass);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat compressFormat) {
        return new GlideOptions().encodeFormat(compressFormat);
    }

    /**
     * The 0 to 100 range is a lint annotation only; this method performs no range check of its own
     * before delegating.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int quality) {
        return new GlideOptions().encodeQuality(quality);
    }

    /**
     * Glide keeps only one error source per options object, so a drawable set here and a resource
     * id set through the int overload replace each other.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable error) {
        return new GlideOptions().error(error);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    /**
     * The cached preset scales the image with its aspect ratio preserved until it fits within the
     * target, enlarging it if needed.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        if (fitCenterOptions == null) {
            fitCenterOptions = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterOptions;
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    /**
     * The value is a video frame time in microseconds; for example, 2000000 selects the frame at
     * two seconds.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long frameTimeMicros) {
        return new GlideOptions().frame(frameTimeMicros);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions noAnimation() {
        // The cached preset turns off transition animations, for example cross-fades, when the
        // image is shown.
        if (noAnimationOptions == null) {
            noAnimationOptions = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimationOptions;
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions noTransformation() {
        // The cached preset removes every transformation, so the decoded image is used at its
        // decoded shape.
        if (noTransformationOptions == null) {
            noTransformationOptions = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformationOptions;
    }

    /**
     * A generic entry point for any Glide Option, including custom ones that this module's loaders
     * may read.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        return new GlideOptions().set(option, value);
    }

    /**
     * One size is used for both dimensions; for example, overrideOf(200) asks for a 200 by 200
     * load instead of the view's measured size.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int size) {
        return new GlideOptions().override(size);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int width, int height) {
        return new GlideOptions().override(width, height);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable placeholder) {
        return new GlideOptions().placeholder(placeholder);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int resourceId) {
        return new GlideOptions().placeholder(resourceId);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key signature) {
        return new GlideOptions().signature(signature);
    }

    /**
     * The multiplier scales the target size; for example, 0.5 on a 400 by 300 target loads the
     * image at 200 by 150.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    /**
     * The timeout, in milliseconds, is stored on the options for the loader to read; this method
     * does no validation of its own.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @NonNull
    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0L) int timeout) {
        return new GlideOptions().timeout(timeout);
    }

    /**
     * Merges o into this instance: settings that o has explicitly set replace the ones here, and
     * settings o leaves unset are kept.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
        return (GlideOptions) super.apply(o);
    }

    /**
     * Locks this instance and enables auto-cloning, so later setters return changed copies instead
     * of failing on the locked object.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    /**
     * Stops Glide from using hardware bitmaps, whose pixels cannot be read or drawn into by
     * software; the app module sets the same thing as a default.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    /**
     * Chooses which forms of a load, source data and/or transformed resource, are written to and
     * read from the disk cache.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Clears every transformation already added, including one set by a preset that was applied
     * earlier.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    /**
     * Controls how the source image is downsampled during decoding, before any transformation
     * runs.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions error(@DrawableRes int id) {
        return (GlideOptions) super.error(id);
    }

    /**
     * The fallback is shown when the requested model is null, as opposed to error, which covers a
     * load that failed.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions fallback(@DrawableRes int id) {
        return (GlideOptions) super.fallback(id);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions frame(@IntRange(from = 0L) long value) {
        return (GlideOptions) super.frame(value);
    }

    /**
     * After locking, a setter on this instance throws unless autoClone was also called; this is
     * how the cached presets are guarded.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * When true, the load fails instead of fetching from the network or other sources if the image
     * is not already in memory or on disk.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * The optional variants apply their transform only when one exists for the decoded resource
     * class, so an unsupported type loads unchanged instead of failing.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * With a single argument the value is used as both width and height.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions override(int width) {
        return (GlideOptions) super.override(width);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions placeholder(@DrawableRes int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Stores a typed option value; the option's own key is part of the cache key, so different
     * values produce separate cache entries.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideOptions) super.set(option, y);
    }

    /**
     * The signature is mixed into the cache keys, so changing it makes Glide skip entries stored
     * under the previous signature.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float value) {
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * The theme is used when drawables referenced by resource id, such as placeholders, are
     * resolved.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions timeout(@IntRange(from = 0L) int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    /**
     * Registers the transform for the bitmap-based resource types without marking transformation
     * as required.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public <Y>GlideOptions optionalTransform(@NonNull Class<Y> resource, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resource, transformation);
    }

    /**
     * This is the deprecated plural spelling and is kept only to return GlideOptions; it delegates
     * unchanged.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @SafeVarargs
    @NonNull
    @Deprecated
    @CheckResult
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    /**
     * Several transformations are combined into one and applied in the order given.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @SafeVarargs
    @NonNull
    @CheckResult
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Binds a transformation to a single resource class and marks transformation as required for
     * this request.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideOptions transform(@NonNull Class<Y> resource, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resource, transformation);
    }

    /**
     * When true, animated resources are decoded on Glide's animation executor, which the app
     * module configures with its own error handler.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @NonNull
    @CheckResult
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * Returns an unlocked, independent copy with auto-cloning off; the cached presets hand out
     * copies made this way whenever they are changed.
     */
    @SuppressWarnings({"GlideOptionsIssue", "CheckResult"})
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}

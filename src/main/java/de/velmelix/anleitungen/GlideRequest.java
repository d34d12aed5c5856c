/*
 * Subclasses Glide's RequestBuilder so that every chainable option returns GlideRequest instead of
 * the base type, keeping call chains typed through the whole fluent API. Each override calls the
 * base method and casts the result. The cast holds because the base returns this builder or a copy
 * of it, and a copy keeps the runtime class. GlideRequests creates these builders through its as
 * method, and getDownloadOnlyRequest builds the File-typed variant used for downloads.
 */
package de.velmelix.anleitungen;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * A {@link RequestBuilder} whose chained calls return {@link GlideRequest}.
 *
 * @param <TranscodeType> See {@link RequestBuilder}.
 */
@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
    implements Cloneable {

  /**
   * Copies another builder's settings into a new builder for a different result type;
   * getDownloadOnlyRequest uses this to derive the File request.
   */
  GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  GlideRequest(Glide glide,
      RequestManager requestManager,
      Class<TranscodeType> transcodeClass,
      Context context) {
    // Starts a fresh builder bound to a Glide instance and a request manager; GlideRequests.as
    // calls this.
    super(glide, requestManager, transcodeClass, context);
  }

  @CheckResult
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // Copies this builder's state into a File-typed request, then applies the inherited
    // DOWNLOAD_ONLY_OPTIONS on top, so those settings win over the copied ones.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * @see RequestOptions#sizeMultiplier(float)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // Glide rejects multipliers outside 0 to 1 with IllegalArgumentException; the cast only
    // restores the subclass type.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * @see RequestOptions#useUnlimitedSourceGeneratorsPool(boolean)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
      boolean flag) {
    // Chooses which executor pool decodes the source; the cast keeps the chain on GlideRequest.
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  /**
   * @see RequestOptions#useAnimationPool(boolean)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> useAnimationPool(
      boolean flag) {
    // Picks Glide's animation executor for this load; like the other overrides, it only narrows
    // the return type.
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * @see RequestOptions#onlyRetrieveFromCache(boolean)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(
      boolean flag) {
    // With true, the load fails instead of fetching when nothing matching is cached.
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  /**
   * @see RequestOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(
      @NonNull DiskCacheStrategy diskCacheStrategy) {
    // The strategy decides which data and decoded resources this request writes to the disk cache.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * @see RequestOptions#priority(Priority)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    // Priority only orders this request against others that are waiting.
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * @see RequestOptions#placeholder(Drawable)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    // Shown while the load runs; a null drawable means no placeholder.
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  /**
   * @see RequestOptions#placeholder(int)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    // Resource-id form of placeholder, resolved against the request's context when shown.
    return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
  }

  /**
   * @see RequestOptions#fallback(Drawable)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    // The fallback appears when the model passed to load is null, unlike error, which covers
    // failed loads.
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  /**
   * @see RequestOptions#fallback(int)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
    // Resource-id form of fallback.
    return (GlideRequest<TranscodeType>) super.fallback(resourceId);
  }

  /**
   * @see RequestOptions#error(Drawable)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    // Shown when the load fails, and also for a null model when no fallback is set.
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  /**
   * @see RequestOptions#error(int)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    // Resource-id form of error.
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  /**
   * @see RequestOptions#theme(Resources.Theme)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
    // Theme used to resolve resource drawables for this request.
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  /**
   * @see RequestOptions#skipMemoryCache(boolean)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    // With true, the result stays out of the memory cache, so repeated loads go to disk or to the
    // source again.
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  /**
   * @see RequestOptions#override(int, int)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Fixes the target size in pixels instead of measuring the view; e.g. override(200, 100)
    // decodes for 200 by 100.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * @see RequestOptions#override(int)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> override(int size) {
    // Shorthand for a square size: override(64) equals override(64, 64).
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  /**
   * @see RequestOptions#signature(Key)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    // The key is mixed into cache keys, so changing it forces a fresh load of the same model.
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  /**
   * @see RequestOptions#set(Option, Object)
   */
  @CheckResult
  @Override
  @NonNull
  public <Y> GlideRequest<TranscodeType> set(
      @NonNull Option<Y> option, @NonNull Y value) {
    // Sets one typed decoder or encoder option; the generic Y ties the value's type to the option.
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  /**
   * @see RequestOptions#decode(Class)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
    // Limits decoding to resources of the given class.
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  /**
   * @see RequestOptions#encodeFormat(Bitmap.CompressFormat)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    // Format used when transformed bitmaps are written to the disk cache.
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  /**
   * @see RequestOptions#encodeQuality(int)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> encodeQuality(int quality) {
    // Compression quality for that encoding, from 0 to 100.
    return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
  }

  /**
   * @see RequestOptions#frame(long)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> frame(long value) {
    // Picks the video frame to decode, as a time in microseconds.
    return (GlideRequest<TranscodeType>) super.frame(value);
  }

  /**
   * @see RequestOptions#format(DecodeFormat)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    // Preferred bitmap config for decoding, such as ARGB_8888 or RGB_565.
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  /**
   * @see RequestOptions#disallowHardwareConfig()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // Keeps decoded bitmaps out of hardware memory, so the CPU can still read their pixels.
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  /**
   * @see RequestOptions#downsample(DownsampleStrategy)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> downsample(
      @NonNull DownsampleStrategy strategy) {
    // Rule for scaling the source down toward the target size during decode.
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /**
   * @see RequestOptions#timeout(int)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> timeout(int value) {
    // Timeout in milliseconds, for network loaders that use it.
    return (GlideRequest<TranscodeType>) super.timeout(value);
  }

  /**
   * @see RequestOptions#optionalCenterCrop()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional form applies only to resource types that have a matching transformation; other
    // types load untouched.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  /**
   * @see RequestOptions#centerCrop()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    // Crops to fill the target and keeps the aspect ratio. Unlike the optional form, it makes the
    // load fail for resource types it cannot transform.
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  /**
   * @see RequestOptions#optionalFitCenter()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    // Optional fit-center, skipped for types without a matching transformation.
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  /**
   * @see RequestOptions#fitCenter()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    // Scales the image so all of it fits inside the target, keeping the aspect ratio.
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  /**
   * @see RequestOptions#optionalCenterInside()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    // Optional center-inside: like fit-center, but it never scales up.
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  /**
   * @see RequestOptions#centerInside()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> centerInside() {
    // Center-inside for all types; images already smaller than the target keep their size.
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  /**
   * @see RequestOptions#optionalCircleCrop()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    // Optional circle crop, skipped where no matching transformation exists.
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  /**
   * @see RequestOptions#circleCrop()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> circleCrop() {
    // Crops to a circle inside the target bounds.
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  /**
   * @see RequestOptions#transform(Transformation)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    // Replaces earlier transformations with the given bitmap transformation.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * @see RequestOptions#transform(Transformation[])
   */
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  @Override
  @NonNull
  public GlideRequest<TranscodeType> transform(
      @NonNull Transformation<Bitmap>... transformations) {
    // Several transformations run in the given order, e.g. a center crop and then a rounded-corner
    // one.
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  /**
   * @see RequestOptions#transforms(Transformation[])
   */
  @CheckResult
  @SuppressWarnings({"unchecked", "varargs"})
  @Override
  @Deprecated
  @NonNull
  public GlideRequest<TranscodeType>
      transforms(@NonNull Transformation<Bitmap>... transformations) {
    // Deprecated alias that forwards to the base transforms.
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  /**
   * @see RequestOptions#optionalTransform(Transformation)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    // Bitmap transformation applied only where a resource type supports it.
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  /**
   * @see RequestOptions#optionalTransform(Class, Transformation)
   */
  @CheckResult
  @Override
  @NonNull
  public <Y> GlideRequest<TranscodeType> optionalTransform(
      @NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
    // Registers a transformation for one resource class; it is ignored if that class never
    // appears.
    return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
  }

  /**
   * @see RequestOptions#transform(Class, Transformation)
   */
  @CheckResult
  @Override
  @NonNull
  public <Y> GlideRequest<TranscodeType> transform(
      @NonNull Class<Y> clazz, @NonNull Transformation<Y> transformation) {
    // Same as the optional form, but a resource class that cannot be transformed makes the load
    // fail.
    return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
  }

  /**
   * @see RequestOptions#dontTransform()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> dontTransform() {
    // Clears all transformations, including defaults set on the request manager.
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  /**
   * @see RequestOptions#dontAnimate()
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> dontAnimate() {
    // Turns off the transition shown when the resource is displayed.
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * @see RequestOptions#lock()
   */
  @Override
  @NonNull
  public GlideRequest<TranscodeType> lock() {
    // After lock, changing these options throws unless autoClone is set. There is no @CheckResult,
    // because lock returns the same builder.
    return (GlideRequest<TranscodeType>) super.lock();
  }

  /**
   * @see RequestOptions#autoClone()
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> autoClone() {
    // Later changes then apply to a copy, so a locked builder can serve as a reusable template.
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  /**
   * @see RequestOptions#apply(BaseRequestOptions)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> other) {
    // Merges the given options over this builder's current ones.
    return (GlideRequest<TranscodeType>) super.apply(other);
  }

  /**
   * @see RequestOptions#transition(TransitionOptions)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType>
      transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    // Transition used when the result reaches its target.
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  /**
   * @see RequestBuilder#listener(RequestListener)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    // Replaces every listener added so far with this one; null clears them all.
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  /**
   * @see RequestBuilder#addListener(RequestListener)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> requestListener) {
    // Adds a listener next to the earlier ones instead of replacing them.
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  /**
   * @see RequestBuilder#error(RequestBuilder)
   */
  @Override
  @NonNull
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    // Starts this separate request only if the main one fails.
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  /**
   * @see RequestBuilder#error(Object)
   */
  @Override
  @NonNull
  public GlideRequest<TranscodeType> error(@Nullable Object o) {
    // Shorthand that builds the error request from a model.
    return (GlideRequest<TranscodeType>) super.error(o);
  }

  /**
   * @see RequestBuilder#thumbnail(RequestBuilder)
   */
  @Override
  @NonNull
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
    // Loads this request alongside the main one, so its result can be shown until the main result
    // arrives.
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  /**
   * @see RequestBuilder#thumbnail(RequestBuilder[])
   */
  @SafeVarargs
  @Override
  @NonNull
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... builders) {
    // Takes several thumbnail requests. @SafeVarargs requires the method to be final, so
    // subclasses cannot override it.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  /**
   * @see RequestBuilder#thumbnail(List)
   */
  @Override
  @NonNull
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable List<RequestBuilder<TranscodeType>> builders) {
    // List form of the same thumbnail chain.
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  /**
   * @see RequestBuilder#thumbnail(float)
   */
  @Override
  @Deprecated
  @NonNull
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Loads the same model at a fraction of the size, e.g. 0.25f gives a quarter-size preview. The
    // cast uses the raw type, so it is unchecked.
    return (GlideRequest) super.thumbnail(sizeMultiplier);
  }

  /**
   * @see RequestBuilder#load(Object)
   */
  @SuppressWarnings("CheckResult")
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    // Generic entry point: the model's class decides which registered loader handles it.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#load(Bitmap)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    // Bitmaps are used directly and are not written to the disk cache.
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  /**
   * @see RequestBuilder#load(Drawable)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    // Drawables are likewise used directly, without disk caching.
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  /**
   * @see RequestBuilder#load(String)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    // A string may be a URL, a file path or a content URI.
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  /**
   * @see RequestBuilder#load(Uri)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    // Uri model, e.g. a content or file URI.
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  /**
   * @see RequestBuilder#load(File)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    // Local file model.
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /**
   * @see RequestBuilder#load(Integer)
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    // Raw or drawable resource id; Glide adds the context's configuration to its cache key.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  /**
   * @see RequestBuilder#load(URL)
   */
  @CheckResult
  @Override
  @Deprecated
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    // Deprecated URL form; a String URL takes the same path.
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  /**
   * @see RequestBuilder#load(byte[])
   */
  @CheckResult
  @Override
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    // Byte-array model; unless set earlier, Glide turns off disk and memory caching for it.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#clone()
   */
  @CheckResult
  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequest<TranscodeType> clone() {
    // Copies all options and the model, so the clone can be changed and started without touching
    // this builder.
    return (GlideRequest<TranscodeType>) super.clone();
  }
}

/*
 * Wraps Glide so callers can load a URL, file, URI, resource id or Bitmap into an ImageView with
 * one call. Each method fixes its own mix of placeholder, error image, scaling, disk cache
 * strategy and transformation. Every method first passes its Context, Activity or Fragment through
 * isContextAlive, and only then starts a Glide request bound to that object; when the check fails,
 * most methods log under TAG instead. The rounded methods use the RoundedCornersTransformation
 * imported from jp.wasabeef, because a single-type import takes precedence over the same-named
 * class in this package.
 */
package com.lanvonia.lanvonia.utils.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 基于Glide的图片加载封装
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * Created when the class loads, so getInstance never returns null; the class holds no other
     * mutable state.
     */
    private static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    /**
     * Resource ids are drawn with centerCrop and DiskCacheStrategy.NONE, so nothing is written to
     * the disk cache for them.
     */
    public void loadResource(Context context, int resourceDrawableId, ImageView target) {
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isContextAlive(context))
            Glide.with(context).load(resourceDrawableId).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * Applies the same options as loadResource to a local File; dontAnimate shows the image
     * without Glide's transition.
     */
    public void loadFile(Context context, File file, ImageView target) {
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isContextAlive(context))
            Glide.with(context).load(file).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    /**
     * Sets no crop option, and when the context is not alive it returns without logging.
     */
    public void loadWithPlaceholder(Context context, String url, ImageView target, Drawable holder) {
        RequestOptions options = new RequestOptions().placeholder(holder).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isContextAlive(context))
            Glide.with(context).load(url).apply(options).into(target);
    }


    /**
     * 可定制变化
     *
     * @param transform 图片变换
     * @param holder    占位图
     */
    public void loadWithTransformation(Context context, String url, ImageView target, Transformation<Bitmap> transform, Drawable holder) {
        // transform makes the caller's transformation the only one applied, so for example a
        // CircleBorderTransformation decides the final shape. With NONE, the transformed result is
        // not written to disk.
        RequestOptions options = new RequestOptions().placeholder(holder).dontAnimate()
                .transform(transform).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isContextAlive(context))
            Glide.with(context).load(url).apply(options).into(target);
    }


    /**
     * 可定制变化
     *
     * @param transform        图片变换
     * @param errPlaceHolderId 占位图资源id
     */
    public void loadWithTransformationRes(Context context, String url, ImageView target, Transformation<Bitmap> transform, int errPlaceHolderId) {
        // Unlike loadWithTransformation, this shows no placeholder while loading; the resource id
        // appears only when the request fails.
        RequestOptions options = new RequestOptions().error(errPlaceHolderId).dontAnimate()
                .transform(transform).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isContextAlive(context))
            Glide.with(context).load(url).apply(options).into(target);
    }


    /**
     * Takes an Activity rather than any Context, so the request follows that activity's lifecycle.
     */
    public void loadUri(Activity context, Uri uri, ImageView target) {
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isContextAlive(context))
            Glide.with(context).load(uri).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * fragment.getActivity() is null once the fragment is detached, which fails the check.
     * Glide.with(fragment) ties the request to the fragment's lifecycle rather than the
     * activity's.
     */
    public void loadFragmentResource(Fragment fragment, int resourceDrawableId, ImageView target) {
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).load(resourceDrawableId).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    /**
     * The Activity counterpart of loadFragmentResource, with the same crop and no disk caching.
     */
    public void loadActivityResource(Activity activity, int resourceDrawableId, ImageView target) {
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
        if (isContextAlive(activity))
            Glide.with(activity).load(resourceDrawableId).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadUrl(Context context, String url, ImageView target) {
        // DiskCacheStrategy.RESOURCE keeps the decoded and cropped result on disk, so a later load
        // with the same options and size skips both the download and the crop.
        RequestOptions options = new RequestOptions().dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context))
            Glide.with(context).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    /**
     * Caches on disk with RESOURCE exactly like loadUrl; it differs only in having no centerCrop.
     */
    public void loadUrlNoCache(Context context, String url, ImageView target) {
        RequestOptions options = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context))
            Glide.with(context).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * One resource id serves both as the placeholder while loading and as the error image when the
     * URL fails.
     */
    public void loadUrlWithError(Context context, String url, ImageView target, int placeholderResId) {
        RequestOptions options = new RequestOptions().placeholder(placeholderResId).error(placeholderResId).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context))
            Glide.with(context).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    @SuppressLint("CheckResult")
    public void preload(Context context, String url, Target<File> target) {
        if (isContextAlive(context))
            Glide.with(context).download(url).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    @SuppressLint("CheckResult")
    public void preloadForActivity(Activity activity, String url, Target<File> target) {
        if (isContextAlive(activity))
            Glide.with(activity).download(url).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadResNoCache(Context context, int resourceDrawableId, ImageView target) {
        // fitCenter keeps the whole resource inside the view instead of cropping it, and RESOURCE
        // writes the result to disk.
        RequestOptions options = new RequestOptions().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context))
            Glide.with(context).load(resourceDrawableId).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * @param placeholderResId 占位图资源id
     * @param width            加载宽度
     * @param height           加载高度
     */
    public void loadResized(Context context, String url, ImageView target, int placeholderResId, int width, int height) {
        // override makes Glide decode at width by height pixels instead of the view's measured
        // size. With centerCrop the result is exactly that size; for example, 300 by 200 gives a
        // 300x200 bitmap.
        RequestOptions options = new RequestOptions().placeholder(placeholderResId).error(placeholderResId)
                .centerCrop().dontAnimate().override(width, height).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context)) {
            Glide.with(context).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * @param placeholderResId 占位图资源id
     * @param width            加载宽度
     * @param height           加载高度
     */
    public void loadResizedNoCache(Context context, String url, ImageView target, int placeholderResId, int width, int height) {
        // Builds the same options as loadResized: dontAnimate and centerCrop (in swapped order,
        // which does not change the result), RESOURCE caching and the same override.
        RequestOptions options = new RequestOptions().placeholder(placeholderResId).error(placeholderResId)
                .dontAnimate().centerCrop().override(width, height).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context)) {
            Glide.with(context).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * 图片角度自定义
     *
     * @param radius        圆角的半径
     * @param placeholderId 占位图资源id
     * @param width         加载宽度
     * @param height        加载高度
     */
    public void loadRounded(Context context, String url, ImageView target, int radius, int placeholderId, int width, int height) {
        if (isContextAlive(context)) {
            // No CenterCrop comes before the rounding here, so the corners are cut on the image as
            // decoded at the override size. The margin of 0 puts the corners on the bitmap's own
            // edge.
            RequestOptions options = new RequestOptions().placeholder(placeholderId).error(placeholderId).dontAnimate().override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new com.bumptech.glide.load.MultiTransformation<>(new RoundedCornersTransformation(ScreenUtils.dpToPx(context, radius), 0)));
            Glide.with(context).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    public void loadActivityUrl(Activity activity, String url, ImageView target) {
        // The lesson placeholder shows both while loading and on failure; no crop is set.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_place_hold_lesson).error(R.drawable.ic_place_hold_lesson)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(activity)) {
            Glide.with(activity).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadActivityUrlCropped(Activity activity, String url, ImageView target) {
        // fitCenter scales the whole image into the view without cutting any of it off.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_place_hold_lesson).fitCenter().dontAnimate().error(R.drawable.ic_place_hold_lesson)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(activity)) {
            Glide.with(activity).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,activity is null");
    }

    public void loadActivityUrlPlain(Activity activity, String url, ImageView target) {
        // Sets only dontAnimate and RESOURCE caching: no placeholder, no error image and no crop.
        RequestOptions options = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(activity)) {
            Glide.with(activity).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadFragmentUrl(Fragment fragment, String url, ImageView target) {
        // Unlike the Activity lesson loaders, this does not set dontAnimate, so Glide's default
        // transition applies.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_place_hold_lesson).error(R.drawable.ic_place_hold_lesson).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }


    public void loadFragmentUrlPlaceholder(Fragment fragment, String url, ImageView target, int placeholderId) {
        // Uses a caller-chosen placeholder and error image with RESOURCE caching; like
        // loadFragmentUrl, it does not set dontAnimate.
        RequestOptions options = new RequestOptions().placeholder(placeholderId).error(placeholderId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    public void loadResNoCacheCropped(Context context, int resourceDrawableId, ImageView target) {
        // circleCrop cuts the resource to a circle, and with NONE the circled result is not cached
        // on disk.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop();
        if (isContextAlive(context))
            Glide.with(context).load(resourceDrawableId).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    /**
     * The Activity form of loadResNoCacheCropped, with the same circle crop and no disk caching.
     */
    public void loadActivityResNoCache(Activity activity, int resourceDrawableId, ImageView target) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop();
        if (isContextAlive(activity))
            Glide.with(activity).load(resourceDrawableId).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadUserHead(Activity activity, String url, ImageView target) {
        // circleCrop turns the image into a circle, and user_head stands in while loading and on
        // failure.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.user_head).error(R.mipmap.user_head)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop();
        if (isContextAlive(activity))
            Glide.with(activity).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,activity is null");
    }

    public void loadContextUserHead(Context context, String url, ImageView target) {
        // Same as loadUserHead for any Context, with dontAnimate added.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.user_head).error(R.mipmap.user_head)
                .dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop();
        if (isContextAlive(context))
            Glide.with(context).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    /**
     * The Fragment form of loadUserHead; a detached fragment fails the check through its null
     * activity.
     */
    public void loadFragmentUserHead(Fragment fragment, String url, ImageView target) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.user_head).error(R.mipmap.user_head)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop();
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).load(url).apply(options).into(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    public void loadFragmentRounded(Fragment fragment, String url, ImageView target, int radius) {
        // CenterCrop runs before the rounding in the MultiTransformation, so the corners are cut
        // on the cropped bitmap. fragment.getContext() is passed to dpToPx for the radius.
        if (fragment != null && isContextAlive(fragment.getActivity())) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_place_hold_lesson).error(R.drawable.ic_place_hold_lesson)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPx(fragment.getContext(), radius), 0)));
            Glide.with(fragment).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    public void loadActivityRounded(Activity activity, String url, ImageView target, int radius) {
        // The options are built inside the check because dpToPx reads the activity.
        if (isContextAlive(activity)) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.user_head).error(R.mipmap.user_head)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPx(activity, radius), 0)));
            Glide.with(activity).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,activity is null");
    }

    public void loadContextRounded(Context context, String url, ImageView target, int radius) {
        if (isContextAlive(context)) {
            // Uses the same chain as loadFragmentRounded, but with a Context and the lesson
            // placeholder. The options are built only after the check because dpToPx receives the
            // context.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_place_hold_lesson).error(R.drawable.ic_place_hold_lesson)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPx(context, radius), 0)));
            Glide.with(context).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadBitmap(Context context, ImageView target, Bitmap bitmap) {
        // Needs both a live context and a non-null bitmap; the corner radius is fixed at 90 dp.
        if (isContextAlive(context) && bitmap != null) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.user_head).error(R.mipmap.user_head)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPx(context, 90), 0)));
            // 先把Bitmap压缩成PNG字节数组再交给Glide加载
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect. Compression runs on the
            // calling thread, so a large bitmap costs time there.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            // asBitmap with a byte array makes Glide decode the PNG bytes again and then apply the
            // crop and the rounding.
            Glide.with(context).asBitmap().load(bytes).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context or bitmap is null");

    }

    /**
     * Follows the same path as loadBitmap, but the caller gives the radius.
     */
    public void loadBitmapRounded(Context context, ImageView target, Bitmap bitmap, int radius) {
        if (isContextAlive(context) && bitmap != null) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.user_head).error(R.mipmap.user_head)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPx(context, radius), 0)));
            // 先把Bitmap压缩成PNG字节数组再交给Glide加载
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            Glide.with(context).asBitmap().load(bytes).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context or bitmap is null");
    }

    public void loadBitmapNoPlaceholder(Context context, ImageView target, Bitmap bitmap) {
        // Sets only centerCrop, with no placeholder or rounding; unlike loadBitmap, the options
        // are built before the check.
        RequestOptions options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context) && bitmap != null) {
            // 先把Bitmap压缩成PNG字节数组再交给Glide加载
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            Glide.with(context).asBitmap().load(bytes).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context or bitmap is null");
    }

    /**
     * @param radius        圆角的半径
     * @param placeholderId 占位图资源id
     */
    public void loadTransformed(Context context, String url, ImageView target, int radius, int placeholderId) {
        if (isContextAlive(context)) {
            // Same as loadContextRounded, but with a caller-given placeholder and error image,
            // plus dontAnimate.
            RequestOptions options = new RequestOptions().placeholder(placeholderId).error(placeholderId).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPx(context, radius), 0)));
            Glide.with(context).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadUrlCropped(Context context, String url, ImageView target, int placeholderId) {
        // Applies centerCrop with a caller-given placeholder and error image, and no rounding.
        RequestOptions options = new RequestOptions().placeholder(placeholderId).error(placeholderId).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (isContextAlive(context)) {
            Glide.with(context).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    /**
     * 只对顶部做圆角
     *
     * @param radius        圆角的半径
     * @param placeholderId 占位图资源id
     */
    public void loadTransformedWithCrop(Context context, String url, ImageView target, int radius, int placeholderId) {
        if (isContextAlive(context)) {
            RequestOptions options = new RequestOptions().placeholder(placeholderId).error(placeholderId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new com.bumptech.glide.load.MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dpToPx(context, radius), 0, RoundedCornersTransformation.CornerType.TOP)));
            Glide.with(context).load(url).apply(options).into(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    /**
     * Activity已结束或已销毁时不再加载图片
     */
    public boolean isContextAlive(Context context) {
        // A null context counts as not alive. For an Activity, finishing or destroyed also counts
        // as not alive, and Glide.with rejects a destroyed activity.
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        // Any other Context, such as the application context or a ContextWrapper around an
        // activity, is treated as alive without further checks.
        return true;
    }


}

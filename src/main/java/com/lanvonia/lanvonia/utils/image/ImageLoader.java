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

import c.a.a.a.k;

import com.bumptech.glide.Glide;
import com.bumptech.glide.g.a.n;
import com.bumptech.glide.g.h;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.m;
import com.lanvonia.lanvonia.live.R;
import com.lanvonia.lanvonia.utils.ScreenUtils2;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 基于Glide的图片加载封装
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";
    /**
     * Created eagerly and never replaced, so getInstance always returns this one instance.
     */
    private static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadResource(Context context, int resourceDrawableId, ImageView target) {
        h options = new h().s().k().a(j.b);
        if (isContextAlive(context))
            Glide.with(context).b(resourceDrawableId).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadFile(Context context, File file, ImageView target) {
        h options = new h().s().k().a(j.b);
        if (isContextAlive(context))
            Glide.with(context).b(file).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    public void loadWithPlaceholder(Context context, String url, ImageView target, Drawable holder) {
        h options = new h().c(holder).s().a(j.b);
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
    }


    /**
     * 可定制变化
     *
     * @param transform 图片变换
     * @param holder    占位图
     */
    public void loadWithTransformation(Context context, String url, ImageView target, m<Bitmap> transform, Drawable holder) {
        h options = new h().c(holder).s()
                .a(transform).a(j.b);
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
    }


    /**
     * 可定制变化
     *
     * @param transform        图片变换
     * @param errPlaceHolderId 占位图资源id
     */
    public void loadWithTransformationRes(Context context, String url, ImageView target, m<Bitmap> transform, int errPlaceHolderId) {
        h options = new h().a(errPlaceHolderId).s()
                .a(transform).a(j.b);
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
    }


    public void loadUri(Activity context, Uri uri, ImageView target) {
        h options = new h().s().k().a(j.b);
        if (isContextAlive(context))
            Glide.with(context).b(uri).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadFragmentResource(Fragment fragment, int resourceDrawableId, ImageView target) {
        h options = new h().s().k().a(j.b);
        // Fragment is checked for null before getActivity is called. A fragment that is not
        // attached returns a null activity, which isContextAlive rejects.
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).b(resourceDrawableId).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    public void loadActivityResource(Activity activity, int resourceDrawableId, ImageView target) {
        h options = new h().s().k().a(j.b);
        if (isContextAlive(activity))
            Glide.with(activity).b(resourceDrawableId).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadUrl(Context context, String url, ImageView target) {
        h options = new h().s().k().a(j.d);
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    public void loadUrlNoCache(Context context, String url, ImageView target) {
        h options = new h().s().a(j.d);
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadUrlWithError(Context context, String url, ImageView target, int placeholderResId) {
        h options = new h().a(placeholderResId).c(placeholderResId).k().s().a(j.d);
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    @SuppressLint("CheckResult")
    public void preload(Context context, String url, n<File> target) {
        if (isContextAlive(context))
            Glide.with(context).b(url).b(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    @SuppressLint("CheckResult")
    public void preloadForActivity(Activity activity, String url, n<File> target) {
        if (isContextAlive(activity))
            Glide.with(activity).b(url).b(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadResNoCache(Context context, int resourceDrawableId, ImageView target) {
        h options = new h().m().s().a(j.d);
        if (isContextAlive(context))
            Glide.with(context).b(resourceDrawableId).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * @param placeholderResId 占位图资源id
     * @param width            加载宽度
     * @param height           加载高度
     */
    public void loadResized(Context context, String url, ImageView target, int placeholderResId, int width, int height) {
        h options = new h().a(placeholderResId).c(placeholderResId)
                .k().s().e(width, height).a(j.d);
        if (isContextAlive(context)) {
            Glide.with(context).b(url).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * @param placeholderResId 占位图资源id
     * @param width            加载宽度
     * @param height           加载高度
     */
    public void loadResizedNoCache(Context context, String url, ImageView target, int placeholderResId, int width, int height) {
        h options = new h().a(placeholderResId).c(placeholderResId)
                .s().k().e(width, height).a(j.d);
        if (isContextAlive(context)) {
            Glide.with(context).b(url).a(options).a(target);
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
        h options = new h().a(placeholderId).c(placeholderId).s().e(width, height)
                .a(j.d).a(new com.bumptech.glide.load.h(new k(ScreenUtils2.dp2px(context, radius), 0)));
        if (isContextAlive(context)) {
            Glide.with(context).b(url).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    public void loadActivityUrl(Activity activity, String url, ImageView target) {
        h options = new h().a(R.drawable.ic_place_hold_lesson).c(R.drawable.ic_place_hold_lesson)
                .s().a(j.d);
        if (isContextAlive(activity)) {
            Glide.with(activity).b(url).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadActivityUrlCropped(Activity activity, String url, ImageView target) {
        h options = new h()
                .a(R.drawable.ic_place_hold_lesson).m().s().c(R.drawable.ic_place_hold_lesson)
                .a(j.d);
        if (isContextAlive(activity)) {
            Glide.with(activity).b(url).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,activity is null");
    }

    public void loadActivityUrlPlain(Activity activity, String url, ImageView target) {
        h options = new h().s().a(j.d);
        if (isContextAlive(activity)) {
            Glide.with(activity).b(url).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadFragmentUrl(Fragment fragment, String url, ImageView target) {
        h options = new h().a(R.drawable.ic_place_hold_lesson).c(R.drawable.ic_place_hold_lesson).a(j.d);
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }


    public void loadFragmentUrlPlaceholder(Fragment fragment, String url, ImageView target, int placeholderId) {
        h options = new h().a(placeholderId).c(placeholderId)
                .a(j.d);
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    public void loadResNoCacheCropped(Context context, int resourceDrawableId, ImageView target) {
        h options = new h().a(j.b)
                .q();
        if (isContextAlive(context))
            Glide.with(context).b(resourceDrawableId).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    public void loadActivityResNoCache(Activity activity, int resourceDrawableId, ImageView target) {
        h options = new h().a(j.b)
                .q();
        if (isContextAlive(activity))
            Glide.with(activity).b(resourceDrawableId).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,activity is null");
    }


    public void loadUserHead(Activity activity, String url, ImageView target) {
        h options = new h().a(R.mipmap.user_head).c(R.mipmap.user_head)
                .a(j.d).q();
        if (isContextAlive(activity))
            Glide.with(activity).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,activity is null");
    }

    public void loadContextUserHead(Context context, String url, ImageView target) {
        h options = new h().a(R.mipmap.user_head).c(R.mipmap.user_head)
                .s().a(j.d).q();
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    public void loadFragmentUserHead(Fragment fragment, String url, ImageView target) {
        h options = new h().a(R.mipmap.user_head).c(R.mipmap.user_head)
                .a(j.d).q();
        if (fragment != null && isContextAlive(fragment.getActivity()))
            Glide.with(fragment).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    public void loadFragmentRounded(Fragment fragment, String url, ImageView target, int radius) {
        // The options are built inside the check because they read fragment.getContext(), which
        // needs an attached fragment.
        if (fragment != null && isContextAlive(fragment.getActivity())) {
            h options = new h().a(R.drawable.ic_place_hold_lesson).c(R.drawable.ic_place_hold_lesson)
                    .a(j.d).a(new com.bumptech.glide.load.h(new com.bumptech.glide.load.d.a.j(), new k(ScreenUtils2.dp2px(fragment.getContext(), radius), 0)));
            Glide.with(fragment).b(url).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    public void loadActivityRounded(Activity activity, String url, ImageView target, int radius) {
        // dp2px runs with the activity before the alive check below.
        h options = new h().a(R.mipmap.user_head).c(R.mipmap.user_head)
                .a(j.d).a(new com.bumptech.glide.load.h(new com.bumptech.glide.load.d.a.j(), new k(ScreenUtils2.dp2px(activity, radius), 0)));
        if (isContextAlive(activity))
            Glide.with(activity).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,activity is null");
    }

    public void loadContextRounded(Context context, String url, ImageView target, int radius) {
        h options = new h().a(R.drawable.ic_place_hold_lesson).c(R.drawable.ic_place_hold_lesson)
                .a(j.d).a(new com.bumptech.glide.load.h(new com.bumptech.glide.load.d.a.j(), new k(ScreenUtils2.dp2px(context, radius), 0)));
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadBitmap(Context context, ImageView target, Bitmap bitmap) {
        // The corner radius of 90 dp is applied through the same transform pair as the other
        // rounded loaders.
        h options = new h().a(R.mipmap.user_head).c(R.mipmap.user_head)
                .a(j.d).a(new com.bumptech.glide.load.h(new com.bumptech.glide.load.d.a.j(), new k(ScreenUtils2.dp2px(context, 90), 0)));
        if (isContextAlive(context) && bitmap != null) {
            // 先把Bitmap压缩成PNG字节数组再交给Glide加载
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect. The bitmap is re-encoded
            // to bytes on the calling thread before Glide decodes it again.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            // Bytes are passed instead of the Bitmap object, so Glide decodes a fresh bitmap from
            // them.
            Glide.with(context).j().b(bytes).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,context or bitmap is null");

    }

    public void loadBitmapRounded(Context context, ImageView target, Bitmap bitmap, int radius) {
        h options = new h().a(R.mipmap.user_head).c(R.mipmap.user_head)
                .a(j.d).a(new com.bumptech.glide.load.h(new com.bumptech.glide.load.d.a.j(), new k(ScreenUtils2.dp2px(context, radius), 0)));
        if (isContextAlive(context) && bitmap != null) {
            // 先把Bitmap压缩成PNG字节数组再交给Glide加载
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            Glide.with(context).j().b(bytes).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,context or bitmap is null");
    }

    public void loadBitmapNoPlaceholder(Context context, ImageView target, Bitmap bitmap) {
        h options = new h().k().a(j.d);
        if (isContextAlive(context) && bitmap != null) {
            // 先把Bitmap压缩成PNG字节数组再交给Glide加载
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bytes = stream.toByteArray();
            Glide.with(context).j().b(bytes).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,context or bitmap is null");
    }

    /**
     * @param radius        圆角的半径
     * @param placeholderId 占位图资源id
     */
    public void loadTransformed(Context context, String url, ImageView target, int radius, int placeholderId) {
        h options = new h().a(placeholderId).c(placeholderId).s()
                .a(j.d).a(new com.bumptech.glide.load.h(new com.bumptech.glide.load.d.a.j(), new k(ScreenUtils2.dp2px(context, radius), 0)));
        if (isContextAlive(context)) {
            Glide.with(context).b(url).a(options).a(target);
        } else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    public void loadUrlCropped(Context context, String url, ImageView target, int placeholderId) {
        h options = new h().a(placeholderId).c(placeholderId).s().k().a(j.d);
        if (isContextAlive(context)) {
            Glide.with(context).b(url).a(options).a(target);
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
        h options = new h().a(placeholderId).c(placeholderId).s().a(j.d)
                .a(new com.bumptech.glide.load.h(new com.bumptech.glide.load.d.a.j(), new k(ScreenUtils2.dp2px(context, radius), 0, k.a_2.TOP)));
        if (isContextAlive(context))
            Glide.with(context).b(url).a(options).a(target);
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }


    /**
     * Activity已结束或已销毁时不再加载图片
     */
    public boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }


}

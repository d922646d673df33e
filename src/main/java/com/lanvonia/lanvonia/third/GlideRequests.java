/*
 * Extends Glide's RequestManager so that requests it builds come back typed as GlideRequest and
 * the default options it stores are GlideOptions. The as method is where a GlideRequest is
 * constructed. The asX, load, download and asFile overrides delegate to the base class, which in
 * Glide builds its requests through as, so the downcasts of their results hold. The default-option
 * setters return the manager itself cast back to GlideRequests for chaining, and setRequestOptions
 * wraps any plain RequestOptions before storing it.
 */
package com.lanvonia.lanvonia.third;

import android.content.Context;

import java.io.File;

public class GlideRequests extends com.bumptech.glide.RequestManager {

    /**
     * Hands every argument straight to RequestManager, which keeps glide and context as fields
     * that as reuses for each new request.
     */
    public GlideRequests(@android.support.annotation.NonNull com.bumptech.glide.Glide glide, @android.support.annotation.NonNull com.bumptech.glide.manager.Lifecycle lifecycle, @android.support.annotation.NonNull com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, @android.support.annotation.NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }


    /**
     * Binds each new request to this manager, so the request's lifecycle follows this manager's
     * lifecycle and every typed entry point below ends up returning a GlideRequest rather than a
     * plain RequestBuilder.
     */
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public <ResourceType> GlideRequest<ResourceType> as(@android.support.annotation.NonNull Class<ResourceType> clazz) {
        return new GlideRequest<>(glide, this, clazz, context);
    }

    /**
     * Synchronized like the base method because defaults may be replaced while other threads start
     * requests. The cast holds because the base method returns the manager itself, which is a
     * GlideRequests.
     */
    @Override
    @android.support.annotation.NonNull
    public synchronized GlideRequests setDefaultRequestOptions(@android.support.annotation.NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Merges the given options into the current defaults, whereas setDefaultRequestOptions
     * replaces them outright.
     */
    @Override
    @android.support.annotation.NonNull
    public synchronized GlideRequests applyDefaultRequestOptions(@android.support.annotation.NonNull com.bumptech.glide.request.RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * The listener is added to the defaults, so it sees events from every request this manager
     * starts afterwards.
     */
    @Override
    @android.support.annotation.NonNull
    public GlideRequests addDefaultRequestListener(com.bumptech.glide.request.RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.Bitmap> asBitmap() {
        // The unchecked cast is valid because the base class creates the request through the as
        // override above.
        return (GlideRequest<android.graphics.Bitmap>) super.asBitmap();
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable> asGif() {
        return (GlideRequest<com.bumptech.glide.load.resource.gif.GifDrawable>) super.asGif();
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> asDrawable() {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.asDrawable();
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable android.graphics.Bitmap bitmap) {
        // Each load overload yields a Drawable request. A null model is allowed by the annotation
        // and is passed to Glide unchanged.
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(bitmap);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable android.graphics.drawable.Drawable drawable) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(drawable);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable String string) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(string);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable android.net.Uri uri) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(uri);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable File file) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(file);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.DrawableRes @android.support.annotation.Nullable @android.support.annotation.RawRes Integer resourceId) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(resourceId);
    }

    @Override
    @Deprecated
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable java.net.URL url) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(url);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable byte[] model) {
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(model);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<android.graphics.drawable.Drawable> load(@android.support.annotation.Nullable Object model) {
        // Catch-all overload. Glide chooses a loader from the runtime class of model.
        return (GlideRequest<android.graphics.drawable.Drawable>) super.load(model);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<File> downloadOnly() {
        // Produces a File request that fetches the source into Glide's disk cache instead of
        // decoding an image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<File> download(@android.support.annotation.Nullable Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    @android.support.annotation.NonNull
    @android.support.annotation.CheckResult
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    protected void setRequestOptions(@android.support.annotation.NonNull com.bumptech.glide.request.RequestOptions toSet) {
        // Example: a plain RequestOptions carrying centerCrop is stored as new
        // GlideOptions().apply(it), which has the same settings but the subclass type. Options
        // that are already GlideOptions are stored without that extra copy.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}

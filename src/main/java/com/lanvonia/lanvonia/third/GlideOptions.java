package com.lanvonia.lanvonia.third;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type that {@link GlideRequests} stores as its defaults, as Glide's generated API
 * would give it (written by hand: no annotation processor runs here).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

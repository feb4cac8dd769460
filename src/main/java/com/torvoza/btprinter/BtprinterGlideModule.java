package com.torvoza.btprinter;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp (and GlideRequests, GlideRequest) in this
 * package from this module.
 */
@GlideModule
public final class BtprinterGlideModule extends AppGlideModule {
}

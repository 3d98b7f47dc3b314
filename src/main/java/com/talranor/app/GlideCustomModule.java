package com.talranor.app;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Application module picked up by Glide's annotation processor.
 */
@GlideModule
public class GlideCustomModule extends AppGlideModule {
}

/*
 * Registers the app's Glide module and turns off reading Glide modules declared in the manifest.
 */
package com.galdeza.strike.application;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide Lib
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }
}

/*
 * Wraps one MyAppGlideModule and forwards Glide's option and component hooks to it. It reports no
 * excluded library modules and supplies a factory that makes GlideRequests the request managers.
 * Glide instantiates this class by name, passing a Context.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.galdeza.strike.application.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Hands Glide the app's {@link MyAppGlideModule} (in the shape Glide's annotation processor gives
 * it): its options, and GlideRequests as the request managers.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once in the constructor; every forwarding hook below uses it.
   */
  private final MyAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new MyAppGlideModule();
    // The discovery message is logged only when the "Glide" tag is loggable at DEBUG.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.galdeza.strike.application.MyAppGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Returning an empty set means no library module is left out of registration.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // Returns a new factory on each call; each build it makes returns a GlideRequests.
    return new GeneratedRequestManagerFactory();
  }
}

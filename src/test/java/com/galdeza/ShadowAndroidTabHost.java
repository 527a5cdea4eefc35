package com.galdeza;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part of the tab host: Robolectric's own TabHost shadow adds each tab's view to the
 * host itself, on top of the content, instead of to the tab row. These shadows replace it and its
 * TabSpec shadow with none of their own methods, so Android's TabHost lays the tabs out in its
 * TabWidget as on a device. Registered for every run in robolectric.properties.
 */
@Implements(TabHost.class)
public class ShadowAndroidTabHost extends ShadowViewGroup {

    /**
     * An empty shadow still displaces Robolectric's own TabSpec shadow, so the real TabSpec
     * methods run.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}

/*
 * Checks what the application's start leaves for screens: an application component whose context
 * is the App itself, an activity component that can be assembled from it for a given activity, and
 * the Preference store backed by the "galdeza_preference" file.
 */
package com.galdeza.module.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.galdeza.aegis.App;
import com.galdeza.module.base.injection.component.ActivityComponent;
import com.galdeza.module.base.injection.component.DaggerActivityComponent;
import com.galdeza.module.base.injection.module.ActivityModule;
import com.galdeza.module.base.injection.module.LifecycleProviderModule;
import com.galdeza.module.base.utils.Preference;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app's start (App -> BaseApplication -> InitUtils) leaves in place for the screens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A bare RxAppCompatActivity subclass gives the modules a real activity that is also the
     * lifecycle provider; it needs no layout.
     */
    public static class Screen extends RxAppCompatActivity {
    }

    @Test
    public void startBuildsTheComponentsAndThePreferenceStore() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, app.getAppComponent().context());

        // get() without setup builds the activity without creating it, enough for the modules to
        // hold it.
        Screen activity = Robolectric.buildActivity(Screen.class).get();
        ActivityComponent component = DaggerActivityComponent.builder()
                .appComponent(app.getAppComponent())
                .activityModule(new ActivityModule(activity))
                .lifecycleProviderModule(new LifecycleProviderModule(activity))
                .build();
        assertSame(activity, component.activity());
        // The same activity instance serves as both the activity and the lifecycle provider.
        assertSame(activity, component.lifecycleProvider());

        Preference.putString("uid", "1001");
        // Read back through the raw SharedPreferences to confirm Preference writes to that file
        // name in private mode.
        assertEquals("1001", app.getSharedPreferences("galdeza_preference", Activity.MODE_PRIVATE).getString("uid", null));
        assertEquals("1001", Preference.getString("uid"));
    }
}

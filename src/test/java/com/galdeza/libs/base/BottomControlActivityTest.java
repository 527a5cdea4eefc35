/*
 * Checks that the one-choice bottom sheet shows the title passed to its starter and that tapping
 * the title publishes the choice and closes the sheet. The host's recorded intent is replayed to
 * build the sheet, and an observer is attached to the shared BottomControlObservable only around
 * the tap.
 */
package com.galdeza.libs.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galdeza.libs.base.control.BottomControlActivity;
import com.galdeza.libs.base.observable.control.BottomControlInfo;
import com.galdeza.libs.base.observable.control.BottomControlObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/** The bottom sheet of one choice: its title comes through data binding; a tap publishes the choice. */
@RunWith(RobolectricTestRunner.class)
public class BottomControlActivityTest {

    @Test
    public void tappingTheTitlePublishesTheChoiceAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BottomControlActivity.startActivity(host, "发布动态", "1", "dynamic");
        // startActivity only records the intent on the host; the sheet is then built from that
        // intent so its extras reach the binding.
        Intent intent = shadowOf(host).getNextStartedActivity();

        BottomControlActivity sheet = Robolectric.buildActivity(BottomControlActivity.class, intent).setup().get();
        // Idling lets pending main-thread work, such as the binding of the title, finish before
        // the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = sheet.findViewById(R.id.tv_show_title);
        assertEquals("发布动态", title.getText().toString());

        List<BottomControlInfo> published = new ArrayList<>();
        Observer observer = (o, arg) -> published.add((BottomControlInfo) arg);
        BottomControlObservable.getInstance().addObserver(observer);
        try {
            title.performClick();
        } finally {
            // Removed in finally because the observable is a shared instance that would otherwise
            // keep this observer for later tests.
            BottomControlObservable.getInstance().deleteObserver(observer);
        }
        assertEquals(1, published.size());
        assertEquals("dynamic", published.get(0).getType());
        // The published info carries the type and extra in the order given to startActivity: "1"
        // as the extra, "dynamic" as the type.
        assertEquals("1", published.get(0).getExpend());
        assertTrue(sheet.isFinishing());
    }
}

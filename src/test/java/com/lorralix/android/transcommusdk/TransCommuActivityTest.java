/*
 * Robolectric test of the TransCommu SDK screen, whose views are reached by index: a status line
 * and a list inside the first layout under android.R.id.content. loaded is public and static so
 * that LanguageSettingsTest can reuse it.
 */
package com.lorralix.android.transcommusdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TransCommuActivityTest extends AppTestCase {

    /** Waits for the screen's load off the main thread, then gives its status line. */
    public static TextView loaded(TransCommuActivity activity) throws InterruptedException {
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView status = (TextView) ((LinearLayout) content.getChildAt(0)).getChildAt(0);
        // Polls at most 100 times, 50 ms apart (about 5 s in all), while the text still starts
        // with Loading. Each pass runs the main looper so that results posted by the background
        // load get applied. On timeout the status is returned as it stands.
        for (int i = 0; i < 100 && status.getText().toString().startsWith("Loading"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return status;
    }

    @Test
    public void listsTheApplicationsLanguages() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransCommuActivity.class)
                .putExtra("ApplicationCode", "YOUR_TRANSCOMMU_APPLICATION_CODE");
        TransCommuActivity activity = Robolectric.buildActivity(TransCommuActivity.class, intent).setup().get();
        TextView status = loaded(activity);
        ListView list = (ListView) ((LinearLayout) status.getParent()).getChildAt(1);
        assertEquals("YOUR_TRANSCOMMU_APPLICATION_CODE", status.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Deutsch", list.getAdapter().getItem(1));
    }
}

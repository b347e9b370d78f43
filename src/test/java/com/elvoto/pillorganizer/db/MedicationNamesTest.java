/*
 * Drives the name field on the first tab of CreatorActivity against a running server. suggestions
 * runs the field adapter's filter, polls until the filter reports completion, and then reads the
 * adapter's items. The first test compares these with the expected names for several prefixes. The
 * second test stops the server by the pid stored in .run/parse.pid and checks that the field
 * offers nothing while a reminder can still be saved. It restarts the server in a finally block,
 * so later tests find it running.
 */
package com.elvoto.pillorganizer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.activity.CreatorActivity;
import com.elvoto.pillorganizer.model.entities.AlarmSettings;
import com.elvoto.pillorganizer.model.interfaces.DosingType;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

/**
 * The editor's name field against the Parse server that src/build/servers.sh starts.
 */
public class MedicationNamesTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /** What the field offers for the typed prefix, once the AutoCompleteTextView's filter ran. */
    private static List<String> suggestions(AutoCompleteTextView field, String typed) throws InterruptedException {
        // A one-element array lets the anonymous listener set a flag that the polling loop can
        // read.
        final boolean[] done = {false};
        ((android.widget.Filterable) field.getAdapter()).getFilter().filter(typed, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                done[0] = true;
            }
        });
        // Polls up to 200 times with 10 ms sleeps and calls idle between them. If the filter never
        // completes, the loop gives up after about two seconds and returns whatever the adapter
        // holds.
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        // The adapter is read only after filtering, so its count is the filtered list.
        ListAdapter adapter = field.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add((String) adapter.getItem(i));
        }
        return names;
    }

    private AutoCompleteTextView nameField(CreatorActivity activity) {
        return tab(activity, 0).findViewById(R.id.pill_name_edit_text);
    }

    @Test
    public void nameFieldSuggestsTheDeviceLanguagesNamesMostUsedFirst() throws Exception {
        AutoCompleteTextView name = nameField(editor(new Intent(app, CreatorActivity.class)));
        List<String> all = new ArrayList<>();
        // Retries the empty prefix up to 100 times until the server's names have arrived; each try
        // can itself wait about two seconds.
        for (int i = 0; i < 100 && all.isEmpty(); i++) {
            all = suggestions(name, "");
        }
        // The empty prefix gives every name, most used first. "a" keeps only the names starting
        // with A, case-insensitively and in the same order. "at" narrows to one.
        assertEquals(Arrays.asList("Ibuprofen", "Aspirin", "Amoxicillin", "Atorvastatin", "Paracetamol"), all);
        assertEquals(Arrays.asList("Aspirin", "Amoxicillin", "Atorvastatin"), suggestions(name, "a"));
        assertEquals(Arrays.asList("Atorvastatin"), suggestions(name, "at"));
    }

    @Test
    public void withTheServerDownTheFieldSuggestsNothingAndTheEditorWorks() throws Exception {
        File pid = new File(".run/parse.pid");
        // An exit code of 0 from kill confirms that a process with that pid was running.
        Process kill = new ProcessBuilder("kill", new String(Files.readAllBytes(pid.toPath())).trim()).start();
        assertEquals(0, kill.waitFor());
        try {
            CreatorActivity activity = editor(new Intent(app, CreatorActivity.class));
            AutoCompleteTextView name = nameField(activity);
            // Gives the field time to attempt its request and fail before it is queried.
            Thread.sleep(2000);
            assertTrue(suggestions(name, "").isEmpty());
            ((TextView) name).setText("Aspirin");
            // Choosing a type and saving must succeed without suggestions; the saved reminder is
            // expected to get id 1.
            pickType(activity, DosingType.LONG_TERM);
            save(activity);
            assertEquals("Aspirin", Realm.getDefaultInstance().where(AlarmSettings.class).equalTo("id", Integer.valueOf(1)).findFirst().getLabel());
        } finally {
            restartParseServer(pid);
        }
    }

    /** Starts the Parse server again as src/build/servers.sh does, and waits for it. */
    private static void restartParseServer(File pid) throws Exception {
        // Launches the server in the background with its output sent to .run/parse.log, and
        // records the new pid so the next run can stop it again.
        Process server = new ProcessBuilder("node", "parse-server/index.js", ".run/api.parse.com.key",
                ".run/api.parse.com.crt", "127.0.0.2", "443")
                .redirectErrorStream(true).redirectOutput(new File(".run/parse.log")).start();
        Files.write(pid.toPath(), String.valueOf(server.pid()).getBytes());
        // Tries to connect up to 300 times, 100 ms apart, so about 30 seconds. If the server never
        // answers, the method still returns without an error.
        for (int i = 0; i < 300; i++) {
            try (Socket socket = new Socket("127.0.0.2", 443)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
    }
}

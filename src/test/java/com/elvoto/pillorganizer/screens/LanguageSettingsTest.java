/*
 * Robolectric checks of the language settings reached from MainMenuActivity's navigation menu.
 * openSettings fires the settings menu item and returns the fragment tagged settings_fragment. The
 * first test saves German, follows the restart intent the main screen fires and rebuilds the
 * screen from it. The second follows the translate button into TransCommuActivity and reads its
 * loaded status through TransCommuActivityTest.loaded.
 */
package com.elvoto.pillorganizer.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvoto.pillorganizer.AppTestCase;
import com.elvoto.pillorganizer.R;
import com.elvoto.pillorganizer.activity.MainMenuActivity;
import com.elvoto.pillorganizer.model.interfaces.Language;
import com.lorralix.android.transcommusdk.TransCommuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Locale;

public class LanguageSettingsTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the settings item's action the way a drawer tap would, then idles so the fragment
     * transaction has run before the tag lookup.
     */
    private LanguageFragment openSettings(MainMenuActivity main) {
        ((android.support.design.widget.NavigationView) main.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.settings, 0);
        idle();
        return (LanguageFragment) main.getSupportFragmentManager().findFragmentByTag("settings_fragment");
    }

    @Test
    public void savedLanguageRestartsTheMainScreenInIt() {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        LanguageFragment settings = openSettings(main);
        Spinner languages = settings.getView().findViewById(R.id.languages_spinner);
        assertEquals(Language.EN, languages.getSelectedItem());
        assertEquals(Language.values().length, languages.getAdapter().getCount());
        assertEquals("Deutsch", ((TextView) languages.getAdapter().getView(2, null, languages)
                .findViewById(R.id.label)).getText().toString());

        languages.setSelection(Language.indexOfCode("de"));
        idle();
        settings.getView().findViewById(R.id.save_language).performClick();
        assertEquals("de", app.getSharedPreferences("pill_organizer_sp", Context.MODE_PRIVATE)
                .getString("pill_organizer_language", null));
        // The main screen must restart itself. Building the next started activity from its intent
        // shows whether the saved de reaches both its resources' locale and the spinner.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), restart.getComponent().getClassName());
        MainMenuActivity again = Robolectric.buildActivity(MainMenuActivity.class, restart).setup().get();
        assertEquals("de", again.getResources().getConfiguration().locale.getLanguage());
        assertEquals(Language.DE, ((Spinner) openSettings(again).getView().findViewById(R.id.languages_spinner)).getSelectedItem());
        // Locale's default is JVM-wide and outlives this test, so it is set back to US for the
        // tests that follow.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void helpTranslateOpensTransCommuWithTheAppsCode() throws Exception {
        MainMenuActivity main = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        openSettings(main).getView().findViewById(R.id.transcommu_button).performClick();
        // The screen built from this intent must show the application code once its loading has
        // finished.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TransCommuActivity.class.getName(), intent.getComponent().getClassName());
        TransCommuActivity screen = Robolectric.buildActivity(TransCommuActivity.class, intent).setup().get();
        assertEquals("YOUR_TRANSCOMMU_APPLICATION_CODE",
                com.lorralix.android.transcommusdk.TransCommuActivityTest.loaded(screen).getText().toString());
    }
}

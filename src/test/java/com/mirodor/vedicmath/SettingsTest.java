/*
 * Checks that Continue stores the name, mode and pause setting and opens topics, that Settings
 * shows the stored values again when reopened, and that help and email open from both the menu and
 * the bar icons.
 */
package com.mirodor.vedicmath;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the settings screen. */
public class SettingsTest extends AppTestSupport {

    @Test
    public void continueStoresTheSettingsAndOpensTopicsAndComingBackShowsThem() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, launch()).get();
        assertTrue(settings.getTitle().toString().endsWith(" 1.0"));
        // The ad view is expected to be hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.adView).getVisibility());

        ((EditText) settings.findViewById(R.id.user_name)).setText("Asha");
        ((RadioButton) settings.findViewById(R.id.rbExam)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.cbPause)).setChecked(true);
        settings.findViewById(R.id.btContinue).performClick();

        assertEquals(TopicsActivity.class.getName(), next(settings).getComponent().getClassName());
        SharedPreferences stored = prefs(USER_SETTINGS_FILE);
        assertEquals("Asha", stored.getString(USER_NAME_SETTING, null));
        assertEquals(MODE_EXAM, stored.getInt(MODE_SETTING, 0));
        assertTrue(stored.getBoolean(PAUSE_SETTING, false));

        // The singleton is switched back to practice, so the checked Exam button on reopening
        // cannot come from the singleton's mode.
        UserSettings.getInstance().setMode(MODE_PRACTICE);
        SettingsActivity back = start(SettingsActivity.class, new Intent()).get();
        assertEquals("Asha", ((EditText) back.findViewById(R.id.user_name)).getText().toString());
        assertTrue(((RadioButton) back.findViewById(R.id.rbExam)).isChecked());
        assertTrue(((CheckBox) back.findViewById(R.id.cbPause)).isChecked());
    }

    @Test
    public void helpAndEmailOpenFromTheMenuAndTheBarIcons() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class, launch()).get();

        shadowOf(settings).clickMenuItem(R.id.help);
        assertEquals(HelpActivity.class.getName(), next(settings).getComponent().getClassName());
        settings.findViewById(R.id.ibHelp).performClick();
        assertEquals(HelpActivity.class.getName(), next(settings).getComponent().getClassName());

        shadowOf(settings).clickMenuItem(R.id.email);
        // From the menu only the mailto scheme is checked; the icon is also expected to use
        // ACTION_VIEW.
        assertEquals("mailto", next(settings).getData().getScheme());
        settings.findViewById(R.id.ibEmail).performClick();
        Intent email = next(settings);
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
    }
}

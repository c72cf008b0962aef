/*
 * Checks which screen the launcher opens and that stored settings and scores are loaded before the
 * topic list is shown.
 */
package com.mirodor.vedicmath;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 1, and the README's start command: the launcher opens Settings or Topics. */
public class LaunchTest extends AppTestSupport {

    @Test
    public void withoutAUsableNameTheLauncherOpensSettings() throws Exception {
        // With nothing stored, the launcher is expected to open Settings.
        assertEquals(SettingsActivity.class.getName(), launch().getComponent().getClassName());
        // The placeholder name and the empty name must both count as missing.
        for (String name : new String[] {"YOUR NAME", ""}) {
            storeSettings(name, MODE_PRACTICE, false);
            String screen = launch().getComponent().getClassName();
            System.out.println("Launcher opened " + screen + " for the stored name \"" + name + "\"");
            assertEquals(SettingsActivity.class.getName(), screen);
        }
    }

    @Test
    public void aStoredNameOpensTopicsWithTheStoredSettingsInForce() throws Exception {
        storeSettings("Ravi", MODE_EXAM, true);
        // One of squares5's two questions is stored, which gives the 50% expected below.
        prefs(EXAM_SCORES_FILE).edit().putInt("squares5", 1).commit();

        TopicsActivity topics = openTopics();
        System.out.println("Launcher opened " + topics.getClass().getName() + " for Ravi");

        // The singletons were reset by freshApp(), so these values can only have come from the
        // stored preferences.
        assertEquals(MODE_EXAM, UserSettings.getInstance().getMode());
        assertEquals(true, UserSettings.getInstance().getPause());
        assertEquals("1 of 2 questions completed", text(row(topics, SQUARES5), R.id.tvQuestionCount));
        assertEquals("50%", text(row(topics, SQUARES5), R.id.tvScore));
    }
}

/*
 * Checks the help screen and the shared navigation bar: which bar items each screen hides, which
 * cannot be clicked, and which screen each link starts. link() clicks a bar item and returns the
 * class that click starts.
 */
package com.mirodor.vedicmath;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: the help screen and the navigation bar. */
public class ScreensTest extends AppTestSupport {

    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * assertEquals on the whole flag value requires FLAG_ACTIVITY_CLEAR_TOP and no other flag on
     * the intent.
     */
    private static String link(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Intent intent = next(screen);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        return intent.getComponent().getClassName();
    }

    @Test
    public void helpOpensFromTheMenusUnderAHelpToolbar() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, false);
        TopicsActivity topics = openTopics();
        shadowOf(topics).clickMenuItem(R.id.help);
        HelpActivity help = start(HelpActivity.class, next(topics)).get();

        assertEquals("Help", ((Toolbar) help.findViewById(R.id.toolbar)).getTitle().toString());
        // On the help screen the bar's settings slot is expected to read "Help", and the topics
        // link is gone.
        assertEquals("Help", text(help, R.id.settings));
        assertEquals(View.GONE, shown(help, R.id.topics));
        // Matched ignoring case and as a substring, so any view whose text contains "Practice
        // mode" passes.
        assertEquals(View.VISIBLE, withText(help, "Practice mode").getVisibility());
    }

    @Test
    public void theBarIsLaidOutForEachScreenAndItsLinksOpenSettingsAndTopics() throws Exception {
        storeSettings("Ravi", MODE_EXAM, false);
        // A partial exam score makes the row click below open the finish screen directly.
        prefs(EXAM_SCORES_FILE).edit().putInt("multiply11", 1).commit();
        TopicsActivity topics = openTopics();
        assertEquals("EXAM", text(topics, R.id.mode));
        // Each screen's own link is expected to be shown but not clickable.
        assertFalse(topics.findViewById(R.id.topics).isClickable());
        assertEquals(View.GONE, shown(topics, R.id.ibHelp));
        assertEquals(SettingsActivity.class.getName(), link(topics, R.id.settings));
        row(topics, MULTIPLY11).performClick();
        FinishActivity finish = start(FinishActivity.class, next(topics)).get();
        assertEquals(View.GONE, shown(finish, R.id.scoreLabel));
        assertEquals(TopicsActivity.class.getName(), link(finish, R.id.topics));

        // An empty intent is enough, since Settings is started directly.
        SettingsActivity settings = start(SettingsActivity.class, new Intent()).get();
        assertEquals(View.GONE, shown(settings, R.id.topics));
        assertEquals(View.GONE, shown(settings, R.id.mode));
        assertEquals(View.VISIBLE, shown(settings, R.id.ibEmail));
        assertFalse(settings.findViewById(R.id.settings).isClickable());

        QuestionActivity quiz = openQuiz(SQUARES5).get();
        // On a quiz both links work, while divider2 and the help icon are gone.
        assertEquals(View.GONE, shown(quiz, R.id.divider2));
        assertEquals(View.GONE, shown(quiz, R.id.ibHelp));
        assertEquals(TopicsActivity.class.getName(), link(quiz, R.id.topics));
        assertEquals(SettingsActivity.class.getName(), link(quiz, R.id.settings));

        // Resets the singletons so the topic screen reads the practice mode from the stored
        // settings.
        freshApp();
        storeSettings("Ravi", MODE_PRACTICE, false);
        assertEquals("PRACTICE", text(openTopics(), R.id.mode));
    }
}

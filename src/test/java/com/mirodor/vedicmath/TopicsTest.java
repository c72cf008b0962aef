/*
 * Checks the topic rows, where each click leads, and score resets. route() clicks a view and
 * reports whether that click started a screen or showed a dialog, so a table of cases can compare
 * the label, row-click and label-click outcomes by score and mode.
 */
package com.mirodor.vedicmath;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3, 4 and 9: the topic list, opening a topic, and resetting scores. */
public class TopicsTest extends AppTestSupport {

    @Test
    public void rowsShowTheCurrentModesScoresAndTheMenuOpensSettingsAndHelp() throws Exception {
        // Both score files hold a multiply11 score, but in exam mode only the exam one is expected
        // to show: 2 of 3, truncated to 66%.
        storeSettings("Ravi", MODE_EXAM, false);
        prefs(PRACTICE_SCORES_FILE).edit().putInt("multiply11", 1).commit();
        prefs(EXAM_SCORES_FILE).edit().putInt("multiply11", 2).commit();
        TopicsActivity topics = openTopics();

        View quiz = row(topics, MULTIPLY11);
        assertEquals("Multiplying by 11", text(quiz, R.id.tvTopicName));
        assertEquals("2 of 3 questions completed", text(quiz, R.id.tvQuestionCount));
        assertEquals("66%", text(quiz, R.id.tvScore));
        assertEquals(66, ((ProgressBar) quiz.findViewById(R.id.progressBar)).getProgress());
        // Lesson rows show "Learning Session" in place of a count, and a "start the session"
        // label.
        assertEquals("Learning Session", text(row(topics, NIKHILAM), R.id.tvQuestionCount));
        assertEquals("Start the session", text(row(topics, CROSSWISE), R.id.resetTopicScore));
        TextView free = row(topics, FREE1000).findViewById(R.id.tvTopicName);
        // The free topic's name is expected in green and the others in black.
        assertEquals(Color.parseColor(COLOR_GREEN), free.getCurrentTextColor());
        assertEquals(Color.parseColor(COLOR_BLACK), ((TextView) quiz.findViewById(R.id.tvTopicName)).getCurrentTextColor());

        shadowOf(topics).clickMenuItem(R.id.settings);
        assertEquals(SettingsActivity.class.getName(), next(topics).getComponent().getClassName());
        shadowOf(topics).clickMenuItem(R.id.help);
        assertEquals(HelpActivity.class.getName(), next(topics).getComponent().getClassName());
    }

    /** Label, row click and label click for 0, partial and 100 percent in each mode. */
    @Test
    public void labelsAndClickRoutesFollowThePercentAndTheMode() throws Exception {
        String quiz = QuestionActivity.class.getName(), finish = FinishActivity.class.getName(), reset = "dialog";
        // Each case is mode, stored score, expected label, row-click result and label-click
        // result. A score of 3 is all of multiply11's questions. A partial exam score sends the
        // row to the finish screen and the label to the reset dialog.
        Object[][] cases = {
            {MODE_PRACTICE, 0, "Start the topic", quiz, quiz},
            {MODE_PRACTICE, 1, "Continue the topic", quiz, quiz},
            {MODE_PRACTICE, 3, "Reset this score", reset, reset},
            {MODE_EXAM, 0, "Start the topic", quiz, quiz},
            {MODE_EXAM, 1, "Reset this score", finish, reset},
            {MODE_EXAM, 3, "Reset this score", reset, reset},
        };
        for (Object[] c : cases) {
            // Each case needs fresh singletons so the topics are read again. Preferences persist
            // across cases, but each case writes the file for its own mode.
            freshApp();
            int mode = (Integer) c[0];
            storeSettings("Ravi", mode, false);
            prefs(mode == MODE_EXAM ? EXAM_SCORES_FILE : PRACTICE_SCORES_FILE).edit().putInt("multiply11", (Integer) c[1]).commit();
            TopicsActivity topics = openTopics();
            View row = row(topics, MULTIPLY11);
            // The mode and score, used as the assertion message to name the failing case.
            String label = mode + "/" + c[1];
            assertEquals(label, c[2], text(row, R.id.resetTopicScore));
            assertEquals(label + " row", c[3], route(topics, row));
            assertEquals(label + " label", c[4], route(topics, row.findViewById(R.id.resetTopicScore)));
        }

        // the mode changed in Settings after the topics were read in practice
        freshApp();
        storeSettings("Ravi", MODE_PRACTICE, false);
        prefs(EXAM_SCORES_FILE).edit().putInt("multiply11", 1).commit();
        // Any intent works for starting Settings; the topic screen's intent is used only to open
        // topics first.
        SettingsActivity settings = start(SettingsActivity.class, openTopics().getIntent()).get();
        ((RadioButton) settings.findViewById(R.id.rbExam)).setChecked(true);
        settings.findViewById(R.id.btContinue).performClick();
        View row = row(start(TopicsActivity.class, next(settings)).get(), MULTIPLY11);
        assertEquals("1 of 3 questions completed", text(row, R.id.tvQuestionCount));
        assertEquals("Reset this score", text(row, R.id.resetTopicScore));
    }

    private static String route(TopicsActivity topics, View clicked) {
        // Remembered so that the dialog found after the click can be shown to be a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        clicked.performClick();
        Intent intent = next(topics);
        if (intent != null) {
            // Any screen started from a row must carry multiply11 as its topic id.
            assertEquals("multiply11", intent.getStringExtra(TOPIC_ID));
            return intent.getComponent().getClassName();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
        // Dismissed so that the next case starts with no open dialog.
        dialog.dismiss();
        return "dialog";
    }

    @Test
    public void resetClearsTheCurrentModesScoresAndPracticeFlagsAndCancelKeepsThem() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, false);
        prefs(PRACTICE_SCORES_FILE).edit().putInt("multiply11", 3).putInt("squares5", 1).commit();
        prefs(EXAM_SCORES_FILE).edit().putInt("multiply11", 2).commit();
        // A file named after the topic's title, holding a flag under key "0"; the reset is
        // expected to empty this file.
        prefs("Multiplying by 11").edit().putBoolean("0", true).commit();
        TopicsActivity topics = openTopics();

        // The full score makes the label open the single-topic reset dialog, and Cancel must keep
        // the score and the label.
        row(topics, MULTIPLY11).findViewById(R.id.resetTopicScore).performClick();
        AlertDialog one = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reset practice scores for Multiplying by 11?", shadowOf(one).getMessage().toString());
        one.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, prefs(PRACTICE_SCORES_FILE).getInt("multiply11", 0));
        assertEquals("Reset this score", text(row(topics, MULTIPLY11), R.id.resetTopicScore));

        shadowOf(topics).clickMenuItem(R.id.resetAllScore);
        AlertDialog all = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Reset practice scores for all topics?", shadowOf(all).getMessage().toString());
        all.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm click posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(all.isShowing());
        // The default of -1 means a 0 here proves the score was written as 0, not removed.
        assertEquals(0, prefs(PRACTICE_SCORES_FILE).getInt("multiply11", -1));
        assertEquals(0, prefs(PRACTICE_SCORES_FILE).getInt("squares5", -1));
        // The exam score is untouched, because only the current mode's scores are reset.
        assertEquals(2, prefs(EXAM_SCORES_FILE).getInt("multiply11", 0));
        assertTrue(prefs("Multiplying by 11").getAll().isEmpty());
        // Rows are fetched again, so they show the reset scores.
        assertEquals("Start the topic", text(row(topics, MULTIPLY11), R.id.resetTopicScore));
        assertEquals("0%", text(row(topics, SQUARES5), R.id.tvScore));
    }
}

/*
 * Drives quizzes card by card: which tries score, how practice mode asks only questions not yet
 * solved, how each kind of question is shown, and how the back arrow works with the pause setting.
 * Answers are picked through the ANSWERS table, waitPause() moves the quiz on, and
 * controller.pause() is used where the test then checks the stored scores.
 */
package com.mirodor.vedicmath;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5, 6 and 7: the quiz, its kinds of question, and the back arrow. */
public class QuestionTest extends AppTestSupport {

    private static int color(View card) {
        // Throws ClassCastException unless the card's background is a plain ColorDrawable.
        return ((ColorDrawable) card.getBackground()).getColor();
    }

    private static String finished(QuestionActivity quiz) {
        return next(quiz).getComponent().getClassName();
    }

    @Test
    public void onlyARightFirstTryScoresAndTheQuizMovesOnToFinish() throws Exception {
        storeSettings("Ravi", MODE_EXAM, false);
        ActivityController<QuestionActivity> controller = openQuiz(MULTIPLY11);
        QuestionActivity quiz = controller.get();
        assertEquals("0%", text(quiz, R.id.tv_score));

        String first = question(quiz);
        CardView wrong = wrongCard(quiz);
        // A wrong card is expected to turn red and stop taking clicks.
        wrong.performClick();
        assertEquals(Color.parseColor(COLOR_RED), color(wrong));
        assertFalse(wrong.isClickable());
        CardView right = rightCard(quiz);
        right.performClick();
        // Right after a miss turns green but leaves the score at 0%, because only a right first
        // try scores.
        assertEquals(Color.parseColor(COLOR_GREEN), color(right));
        assertEquals("0%", text(quiz, R.id.tv_score));

        waitPause();
        assertNotEquals(first, question(quiz));
        rightCard(quiz).performClick();
        // One of three right gives 33%; the second gives 2/3, truncated to 66%.
        assertEquals("33%", text(quiz, R.id.tv_score));
        waitPause();
        rightCard(quiz).performClick();
        assertEquals("66%", text(quiz, R.id.tv_score));
        waitPause();
        assertEquals(FinishActivity.class.getName(), finished(quiz));

        // Pausing the screen is where the test expects the exam score to be stored, and the
        // practice file must stay untouched.
        controller.pause();
        assertEquals(2, prefs(EXAM_SCORES_FILE).getInt("multiply11", 0));
        assertFalse(prefs(PRACTICE_SCORES_FILE).contains("multiply11"));
    }

    @Test
    public void practiceAsksOnlyWhatWasNotRightFirstTimeUntilTheScoresAreReset() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, false);
        ActivityController<QuestionActivity> controller = openQuiz(MULTIPLY11);
        QuestionActivity quiz = controller.get();
        // The first question is solved right on the first try, and left keeps the two questions
        // not yet solved.
        String cracked = question(quiz);
        rightCard(quiz).performClick();
        waitPause();
        Set<String> left = new HashSet<>(Arrays.asList("23 x 11 = ?", "45 x 11 = ?", "72 x 11 = ?"));
        left.remove(cracked);
        // The second question is missed first, so only one question counts and 1 is stored.
        wrongCard(quiz).performClick();
        rightCard(quiz).performClick();
        controller.pause();
        assertEquals(1, prefs(PRACTICE_SCORES_FILE).getInt("multiply11", 0));

        quiz = openQuiz(MULTIPLY11).get();
        assertEquals("33%", text(quiz, R.id.tv_score));
        // tvNextCount reads 1 here and 2 after the reset below, when the solved question is put
        // back into the practice set.
        assertEquals("1", text(quiz, R.id.tvNextCount));
        // Both questions asked after reopening must be ones not solved earlier.
        assertTrue(left.contains(question(quiz)));
        rightCard(quiz).performClick();
        waitPause();
        assertTrue(left.contains(question(quiz)));

        TopicsActivity topics = openTopics();
        shadowOf(topics).clickMenuItem(R.id.resetAllScore);
        // Confirms "reset all" with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        quiz = openQuiz(MULTIPLY11).get();
        assertEquals("2", text(quiz, R.id.tvNextCount));
    }

    @Test
    public void eachKindOfQuestionShowsInItsOwnView() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, false);
        // squares5 holds HTML questions, which are shown in the WebView with the text view gone.
        QuestionActivity html = openQuiz(SQUARES5).get();
        assertEquals(View.VISIBLE, html.findViewById(R.id.question).getVisibility());
        assertEquals(View.GONE, html.findViewById(R.id.tvQuestion).getVisibility());
        for (int i = 0; i < 2; i++) {
            // The last HTML loaded into the WebView, which is the page for the question being
            // shown.
            String page = shadowOf((WebView) html.findViewById(R.id.question)).getLastLoadData().data;
            assertTrue(page, page.contains("<sup>2</sup>"));
            // The page containing 65 is the question with a blank fourth choice, hidden as
            // INVISIBLE, and 4225 answers it; the other question's answer is 1225.
            boolean blank = page.contains("65");
            assertEquals(blank ? View.INVISIBLE : View.VISIBLE, html.findViewById(R.id.cv_choice4).getVisibility());
            card(html, blank ? "4225" : "1225").performClick();
            waitPause();
        }

        QuestionActivity image = openQuiz(PICTURES).get();
        // Either of the topic's two images may come first, so the check accepts both.
        assertImage(image, R.drawable.iq1, R.drawable.iq2);
        assertEquals(View.VISIBLE, image.findViewById(R.id.cv_choice1).getVisibility());

        QuestionActivity lesson = openQuiz(NIKHILAM).get();
        // A lesson page has no choices and no score, and either of its two pages may come first.
        assertTrue(question(lesson).startsWith("To multiply") || question(lesson).startsWith("Cross-subtract"));
        assertEquals(View.GONE, lesson.findViewById(R.id.cv_choice1).getVisibility());
        assertEquals(View.GONE, lesson.findViewById(R.id.tv_score).getVisibility());
        lesson.findViewById(R.id.btNext).performClick();
        // The first Next moves to the second page and starts nothing; the second Next starts the
        // finish screen.
        assertNull(next(lesson));
        lesson.findViewById(R.id.btNext).performClick();
        assertEquals(FinishActivity.class.getName(), finished(lesson));

        QuestionActivity pictures = openQuiz(CROSSWISE).get();
        // The crosswise lesson uses pictures, hides the fourth card and shows Next.
        assertImage(pictures, R.drawable.il1, R.drawable.il2);
        assertEquals(View.GONE, pictures.findViewById(R.id.cv_choice4).getVisibility());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.btNext).getVisibility());
    }

    private static void assertImage(QuestionActivity quiz, int... drawables) {
        ImageView image = quiz.findViewById(R.id.imageQuestion);
        assertEquals(View.VISIBLE, image.getVisibility());
        // Robolectric's drawable shadow gives the resource id the shown image was created from.
        // Only the first two ids passed in are checked.
        int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
        assertTrue(shown == drawables[0] || shown == drawables[1]);
    }

    @Test
    public void withPauseTheBackArrowReturnsToTheLockedPreviousQuestionInPracticeOnly() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, true);
        QuestionActivity quiz = openQuiz(MULTIPLY11).get();
        View back = quiz.findViewById(R.id.btPrev);
        // There is nothing to go back to on the first question, so the arrow is INVISIBLE.
        assertEquals(View.INVISIBLE, back.getVisibility());
        String first = question(quiz);
        rightCard(quiz).performClick();
        waitPause();
        // With pause on, a right answer keeps the question shown until Next is clicked.
        assertEquals(first, question(quiz));

        quiz.findViewById(R.id.btNext).performClick();
        assertNotEquals(first, question(quiz));
        assertEquals(View.VISIBLE, back.getVisibility());
        // Going back shows the answered question locked: the right card stays green and takes no
        // clicks, and the arrow hides again.
        back.performClick();
        assertEquals(first, question(quiz));
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertFalse(rightCard(quiz).isClickable());
        assertEquals(Color.parseColor(COLOR_GREEN), color(rightCard(quiz)));
        // a question missed first and answered after going back to it does not score
        quiz.findViewById(R.id.btNext).performClick();
        wrongCard(quiz).performClick();
        quiz.findViewById(R.id.btNext).performClick();
        back.performClick();
        rightCard(quiz).performClick();
        assertEquals("33%", text(quiz, R.id.tv_score));

        freshApp();
        storeSettings("Ravi", MODE_EXAM, true);
        quiz = openQuiz(MULTIPLY11).get();
        // In exam mode the arrow stays INVISIBLE even after moving on, so going back is for
        // practice only.
        quiz.findViewById(R.id.btNext).performClick();
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.btPrev).getVisibility());
    }
}

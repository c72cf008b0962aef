/*
 * Checks the finish screen's title and message against the mode, the score and whether the topic
 * is free, and checks where the Play Store links lead. finishQuiz() answers a whole quiz and then
 * starts the finish screen from the intent it produced. installPlayStore() registers a fake store
 * app with the package manager, so a link can be checked both when that app resolves it and when
 * it does not.
 */
package com.mirodor.vedicmath;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 12: the finish screen and the Play Store link. */
public class FinishTest extends AppTestSupport {
    /**
     * The developer web page the tests expect whenever no installed app resolves the market link.
     */
    private static final String WEB_PAGE = "https://play.google.com/store/apps/developer?id=Sample Developer";

    /**
     * With wrongFirst set, every question is missed before it is answered, so nothing is right on
     * the first try. This uses rightCard(), so only topics whose questions are in ANSWERS work;
     * any other topic fails with NullPointerException.
     */
    private FinishActivity finishQuiz(int position, boolean wrongFirst) throws Exception {
        QuestionActivity quiz = openQuiz(position).get();
        Intent done;
        // The loop ends as soon as the quiz has started another screen, whatever number of
        // questions the topic has.
        while ((done = next(quiz)) == null) {
            if (wrongFirst) {
                wrongCard(quiz).performClick();
            }
            rightCard(quiz).performClick();
            waitPause();
        }
        return start(FinishActivity.class, done).get();
    }

    /**
     * Without this ResolveInfo no app resolves ACTION_VIEW for the link, and the tests expect the
     * web page instead. The fake app resolves only this exact link.
     */
    private void installPlayStore(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }

    private static Intent clickPlayStoreLink(Activity screen, String text) {
        withText(screen, text).performClick();
        return next(screen);
    }

    @Test
    public void theMessageFollowsTheModeTheScoreAndTheKindOfTopic() throws Exception {
        storeSettings("Ravi", MODE_EXAM, false);
        // Two of multiply11's three questions are stored, which gives 2/3, truncated to 66 in the
        // message. In exam mode a partly scored row opens the finish screen directly.
        prefs(EXAM_SCORES_FILE).edit().putInt("multiply11", 2).commit();
        TopicsActivity topics = openTopics();
        row(topics, MULTIPLY11).performClick();
        FinishActivity exam = start(FinishActivity.class, next(topics)).get();
        assertEquals("Congrats!  Ravi", text(exam, R.id.tvTitle));
        assertTrue(text(exam, R.id.tvMessage).startsWith("Your score is 66."));

        // Preferences are kept across this call, but the stored practice mode makes the exam score
        // irrelevant here.
        freshApp();
        storeSettings("Ravi", MODE_PRACTICE, false);
        // Every question missed first gives zero right on the first try, hence the "Oops" title.
        FinishActivity practice = finishQuiz(MULTIPLY11, true);
        assertEquals("Oops!!  Ravi", text(practice, R.id.tvTitle));
        assertTrue(text(practice, R.id.tvMessage).startsWith("You have not solved"));

        // The nikhilam lesson has two pages, so two Next clicks reach the finish screen, whose
        // title is just the name.
        QuestionActivity lesson = openQuiz(NIKHILAM).get();
        lesson.findViewById(R.id.btNext).performClick();
        lesson.findViewById(R.id.btNext).performClick();
        FinishActivity viewed = start(FinishActivity.class, next(lesson)).get();
        assertEquals("Ravi", text(viewed, R.id.tvTitle));
        assertEquals("You completed viewing", text(viewed, R.id.tvMessage));
    }

    @Test
    public void aFreeTopicOffersItsAppLinkAndOtherTopicsTheDeveloperPage() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, false);
        FinishActivity free = finishQuiz(FREE1000, false);
        // The test expects a single space after "Congrats!" for a free topic, while the exam case
        // above expects two.
        assertEquals("Congrats! Ravi", text(free, R.id.tvTitle));
        // The store is installed after the finish screen exists, which shows that the link is
        // resolved when it is clicked.
        installPlayStore("market://details?id=com.mirodor.vedicmath");
        Intent store = clickPlayStoreLink(free, "Get it on Google Play");
        assertEquals("market://details?id=com.mirodor.vedicmath", store.getDataString());
        assertEquals("com.android.vending", store.getComponent().getPackageName());

        FinishActivity paid = finishQuiz(MULTIPLY11, false);
        assertEquals(WEB_PAGE, clickPlayStoreLink(paid, "More apps on Google Play").getDataString());
    }

    @Test
    public void thePlayStoreLinkOpensTheStoreAppWhenInstalledElseTheWebPage() throws Exception {
        storeSettings("Ravi", MODE_PRACTICE, false);
        SettingsActivity settings = start(SettingsActivity.class, launch()).get();
        assertEquals(WEB_PAGE, clickPlayStoreLink(settings, "More apps on Google Play").getDataString());
        // Called from the application context, so the started intent is queued on the application
        // shadow. The test expects a null second argument to lead to the web page as well.
        PlayStore.openPlayStore(app, null);
        assertEquals(WEB_PAGE, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // From here on the store app resolves the developer link, so the same link is expected to
        // target the store package and keep its market URL.
        installPlayStore("market://developer?id=Sample Developer");
        Intent store = clickPlayStoreLink(settings, "More apps on Google Play");
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        QuestionActivity quiz = openQuiz(MULTIPLY11).get();
        assertEquals("market://developer?id=Sample Developer",
                clickPlayStoreLink(quiz, "More apps on Google Play").getDataString());
    }
}

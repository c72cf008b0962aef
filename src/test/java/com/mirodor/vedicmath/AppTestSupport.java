/*
 * Base class for the Robolectric tests, whose helpers chain from launch() through openTopics() and
 * a row click in openQuiz() to a running quiz. Each step starts the next screen from the intent
 * the previous screen recorded, not by real navigation. next() pops that recorded intent, text()
 * and withText() read views, and card(), rightCard() and wrongCard() pick answer cards by
 * comparing their text with the ANSWERS table. waitPause() advances the main looper's clock so
 * delayed quiz work runs, and freshApp() resets static state before each test and again whenever a
 * test begins a second scenario.
 */
package com.mirodor.vedicmath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does and drives its screens. The app's singletons and TopicsActivity's
 * read-once flags outlive a test in the same JVM while preferences do not, so each test starts
 * from a fresh state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport implements Constants {
    // positions in the topic list: vedicmath.xml's ThemeList order, then free.xml's
    static final int MULTIPLY11 = 0, SQUARES5 = 1, NIKHILAM = 2, PICTURES = 3, CROSSWISE = 4, FREE1000 = 5;
    /**
     * Maps each text question to the choice that answers it, and rightCard() looks answers up
     * here. Only questions of the multiply11 and free1000 topics are listed, so for any other
     * question get() returns null and rightCard() returns null.
     */
    static final Map<String, String> ANSWERS = new HashMap<>();
    static {
        ANSWERS.put("23 x 11 = ?", "253");
        ANSWERS.put("45 x 11 = ?", "495");
        ANSWERS.put("72 x 11 = ?", "792");
        ANSWERS.put("1000 - 357 = ? (all from 9, the last from 10)", "643");
        ANSWERS.put("1000 - 628 = ? (all from 9, the last from 10)", "372");
    }

    /**
     * The application context, set again by each freshApp() call and used for preferences and the
     * package manager.
     */
    Context app;

    /**
     * Tests also call this in the middle of a run to start a second scenario. It resets only the
     * static and singleton state, so preferences written earlier in the same test are kept.
     */
    @Before
    public void freshApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears TopicsActivity's static booleans by reflection, so renaming any of these fields
        // makes every test fail with NoSuchFieldException.
        for (String flag : new String[] {"freeXmlRead", "xmlRead", "skipResume"}) {
            staticField(flag).setBoolean(null, false);
        }
        staticField("topicAtTop").setInt(null, -1);
        TopicList.getInstance().clear();
        TopicList.getInstance().setTriedFreeTopic(false);
        UserSettings settings = UserSettings.getInstance();
        settings.setUserName(null);
        settings.setMode(MODE_PRACTICE);
        settings.setPause(false);
    }

    /**
     * getDeclaredField finds only fields declared in TopicsActivity itself, setAccessible opens
     * private ones, and the null receiver passed by callers requires the field to be static.
     */
    private static Field staticField(String name) throws Exception {
        Field field = TopicsActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    SharedPreferences prefs(String file) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * commit() writes synchronously, so a screen started right after this call reads the new
     * values.
     */
    void storeSettings(String name, int mode, boolean pause) {
        prefs(USER_SETTINGS_FILE).edit().putString(USER_NAME_SETTING, name).putInt(MODE_SETTING, mode)
                .putBoolean(PAUSE_SETTING, pause).commit();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and returns the screen it opened. */
    Intent launch() throws Exception {
        // Drops intents left over from earlier screens, so the next() call below returns what this
        // launch started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher component is not an Activity.
        Class<? extends Activity> splash =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the splash through its create and resume steps, and the result is whatever
        // screen it asked to start, or null if it started none.
        return next(start(splash, launcher).get());
    }

    TopicsActivity openTopics() throws Exception {
        // Starts TopicsActivity with the launch intent whichever screen that intent names, so
        // topics open even when no name is stored.
        return start(TopicsActivity.class, launch()).get();
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so a second call for the
     * same click returns null.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /**
     * Builds a new row view from the adapter on each call, so a row fetched before a score change
     * shows old values and has to be fetched again afterwards.
     */
    static View row(TopicsActivity topics, int position) {
        ListView list = topics.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    /** The first view of the screen whose text holds that text. */
    static View withText(Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // and get(0) throws IndexOutOfBoundsException when nothing matches.
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.get(0);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Opens the topic at that position by clicking its row. */
    ActivityController<QuestionActivity> openQuiz(int position) throws Exception {
        TopicsActivity topics = openTopics();
        row(topics, position).performClick();
        return start(QuestionActivity.class, next(topics));
    }

    static CardView card(Activity quiz, String choice) {
        // Only visible cards count, and each card's first child is read as the text view that
        // shows its choice.
        for (int id : new int[] {R.id.cv_choice1, R.id.cv_choice2, R.id.cv_choice3, R.id.cv_choice4}) {
            CardView card = quiz.findViewById(id);
            if (card.getVisibility() == View.VISIBLE && text(card, card.getChildAt(0).getId()).equals(choice)) {
                return card;
            }
        }
        // Returned when no visible card shows the choice, for example when the choice is null
        // because the question is not in ANSWERS.
        return null;
    }

    static String question(Activity quiz) {
        return text(quiz, R.id.tvQuestion);
    }

    static CardView rightCard(Activity quiz) {
        return card(quiz, ANSWERS.get(question(quiz)));
    }

    static CardView wrongCard(Activity quiz) {
        // Returns cv_choice1 unless it holds the right answer, in which case it returns
        // cv_choice2. If the question is not in ANSWERS, rightCard() is null and cv_choice1 is
        // returned.
        for (int id : new int[] {R.id.cv_choice1, R.id.cv_choice2}) {
            CardView card = quiz.findViewById(id);
            if (card != rightCard(quiz)) {
                return card;
            }
        }
        return null;
    }

    static void waitPause() {
        // Runs what the quiz posted to the main looper for after the pause, such as showing the
        // next question or starting the finish screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PAUSE_DURATION));
    }
}

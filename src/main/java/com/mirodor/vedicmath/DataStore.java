/*
 * Saves and loads app state in Android SharedPreferences files: user settings, per-topic question
 * counts, per-topic scores and per-question cracked flags. Values move between those files and the
 * shared UserSettings and TopicList objects. One lazily created instance is shared, and each
 * method reopens the file it needs into the sharedPref field, reusing the editor field for writes.
 * The score methods choose the exam or practice file from the mode currently held in UserSettings,
 * so a score written in one mode is read back only in that mode.
 */
package com.mirodor.vedicmath;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

public final class DataStore implements Constants {
    private static DataStore dataStore;
    private SharedPreferences sharedPref;
    private SharedPreferences.Editor editor;
    /**
     * The same settings object is written out by storeUserSettings and filled in by
     * getUserSettings.
     */
    private UserSettings userSettings = UserSettings.getInstance();

    protected DataStore() {
    }

    public static DataStore getInstance() {
        if (dataStore == null) {
            dataStore = new DataStore();
        }
        return dataStore;
    }

    public void storeUserSettings() {
        // get the shared preferences for editing
        sharedPref = MyAppContext.getAppContext().getSharedPreferences(USER_SETTINGS_FILE, Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        editor.putString(USER_NAME_SETTING, this.userSettings.getUserName());
        editor.putInt(MODE_SETTING, this.userSettings.getMode());
        editor.putBoolean(SOUND_SETTING, this.userSettings.getSound());
        editor.putBoolean(PAUSE_SETTING, this.userSettings.getPause());
        editor.putBoolean(HIDE_SETTING, this.userSettings.getHide());
        Log.e("PAUSE userSettings", String.valueOf(this.userSettings.getPause()));
        // commit writes to storage before returning, so the settings are on disk once this method
        // ends.
        editor.commit();
    } // storeUserSettings

    public void getUserSettings() {
        // get the shared preferences for reading
        sharedPref = MyAppContext.getAppContext().getSharedPreferences(USER_SETTINGS_FILE, Context.MODE_PRIVATE);

        // When no name has been stored yet, the hint string resource becomes the user name.
        this.userSettings.setUserName(sharedPref.getString(USER_NAME_SETTING, MyAppContext.getAppContext().getResources().getString(R.string.user_name_hint)));

        // Missing values default to practice mode with sound, pause and hide all off.
        this.userSettings.setMode(sharedPref.getInt(MODE_SETTING, MODE_PRACTICE));
        this.userSettings.setSound(sharedPref.getBoolean(SOUND_SETTING, false));
        this.userSettings.setPause(sharedPref.getBoolean(PAUSE_SETTING, false));
        this.userSettings.setHide(sharedPref.getBoolean(HIDE_SETTING, false));

    } // getUserSettings

    public void storeQuestionCounts(ArrayList<Topic> topics) {
        // get the shared preferences for editing
        sharedPref = MyAppContext.getAppContext().getSharedPreferences(QUESTION_COUNTS_FILE, Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();

        // store question counts for all topics one by one
        for (int i = 0; i < topics.size(); i++) {
            // Counts are keyed by topic id, so storing a topic again overwrites its earlier count.
            editor.putInt(topics.get(i).getId(), topics.get(i).getQuestionCount());
        }

        editor.commit();
    } // storeQuestionCounts

    public void getQuestionCounts(TopicList topicList) {
        // get the shared preferences for reading
        sharedPref = MyAppContext.getAppContext().getSharedPreferences(QUESTION_COUNTS_FILE, Context.MODE_PRIVATE);

        // read question counts for all topics one by one
        for (int i = 0; i < topicList.size(); i++) {
            // A topic with no stored count gets 0.
            topicList.get(i).setQuestionCount(sharedPref.getInt(topicList.get(i).getId(), 0));
        }
    } // getQuestionCounts


    public void storeScore(String topicId, int score) {
        Log.e("storeScore ", "" + score);
        // get the shared preferences for editing
        if (userSettings.getMode() == MODE_EXAM)
            sharedPref = MyAppContext.getAppContext().getSharedPreferences(EXAM_SCORES_FILE, Context.MODE_PRIVATE);
        else
            sharedPref = MyAppContext.getAppContext().getSharedPreferences(PRACTICE_SCORES_FILE, Context.MODE_PRIVATE);

        editor = sharedPref.edit();

        // The file was chosen by the mode at call time, so a mode switch before this call sends
        // the score to the other mode's file.
        editor.putInt(topicId, score);
        editor.commit();
    } // storeScore

    public int getScore(TopicList topicList) {
        // get the shared preferences for reading
        if (userSettings.getMode() == MODE_EXAM)
            sharedPref = MyAppContext.getAppContext().getSharedPreferences(EXAM_SCORES_FILE, Context.MODE_PRIVATE);
        else
            sharedPref = MyAppContext.getAppContext().getSharedPreferences(PRACTICE_SCORES_FILE, Context.MODE_PRIVATE);

        int selectedTopicPosition = topicList.getSelectedTopicPosition();
        int score = sharedPref.getInt(topicList.get(selectedTopicPosition).getId(), 0);

        // The result is whatever the topic's setScore returns for the stored score, which is 0
        // when none is stored.
        return topicList.get(selectedTopicPosition).setScore(score);
    } // getScore

    public TopicList getAllScores(TopicList topicList) {
        // get shared preferences for reading
        if (userSettings.getMode() == MODE_EXAM)
            sharedPref = MyAppContext.getAppContext().getSharedPreferences(EXAM_SCORES_FILE, Context.MODE_PRIVATE);
        else
            sharedPref = MyAppContext.getAppContext().getSharedPreferences(PRACTICE_SCORES_FILE, Context.MODE_PRIVATE);

        // retrieve score for each topic separately
        for (int i = 0; i < topicList.size(); i++) {
            int score = sharedPref.getInt(topicList.get(i).getId(), 0);
            topicList.get(i).setScore(score);
        }

        // The same list passed in is returned, filled in place.
        return topicList;
    } // getAllScores

    public void storeCrackedFlags(String topicName, ArrayList<Question> questions) {
        // get the shared preferences for editing
        sharedPref = MyAppContext.getAppContext().getSharedPreferences(topicName, Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();

        // store crack flags for all questions under the topic, one by one
        for (int i = 0; i < questions.size(); i++) {
            // Each topic has its own file named by the topic name, with question ids as string
            // keys; for example, question 7 is stored under "7".
            editor.putBoolean("" + questions.get(i).getId(), questions.get(i).isCracked());
        }

        this.editor.commit();
    } // storeCrackedFlags

    public void resetTopicCrackedFlags(String topicName) {
        // get the shared preferences for editing
        sharedPref = MyAppContext.getAppContext().getSharedPreferences(topicName, Context.MODE_PRIVATE);
        this.editor = sharedPref.edit();
        // Clearing empties the whole topic file, so afterwards every question reads as uncracked.
        editor.clear();
        this.editor.commit();
    } // resetTopicCrackedFlags()

    public ArrayList<Question> getUncrackedQuestionList(String topicName, ArrayList<Question> fullQuestionList) {
        ArrayList<Question> uncrackedQuestionList = new ArrayList<Question>();

        // get the sharedpreference for reading
        sharedPref = MyAppContext.getAppContext().getSharedPreferences(topicName, Context.MODE_PRIVATE);

        for (int i = 0; i < fullQuestionList.size(); i++) {
            // A question with no stored flag counts as uncracked, so a fresh topic returns the
            // full list in its original order.
            if (this.sharedPref.getBoolean("" + fullQuestionList.get(i).getId(), false) == false) {
                uncrackedQuestionList.add(fullQuestionList.get(i));
            }
        }

        return uncrackedQuestionList;
    } // getUncrackedQuestionList
} // class DataStore

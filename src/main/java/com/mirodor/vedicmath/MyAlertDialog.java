package com.mirodor.vedicmath;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;

/**
 * Confirmation dialog that resets scores, and in practice mode the cracked flags too.
 */
public class MyAlertDialog implements Constants {
    static Context mContext;
    static int mTopicPosition, mMode, mScope;
    static ArrayAdapter<Topic> mTopicListAdapter;
    static String mMessage, mLink;

    private static TopicList topicList = TopicList.getInstance();
    private static UserSettings userSettings = UserSettings.getInstance();
    private static DataStore dataStore = DataStore.getInstance();

    ProgressBar progressBar;

    /**
     * Arguments are kept in static fields so the click listener can read them later. A second call
     * before the click overwrites them.
     */
    public static void showResetAlert(Context context,
                                      ArrayAdapter<Topic> topicListAdapter, int scope, int topicPosition) {
        // assign the variables from the parameters passed
        mContext = context;
        mMode = userSettings.getMode();
        mTopicListAdapter = topicListAdapter;
        mScope = scope;
        mTopicPosition = topicPosition;

        // initialize the string to pass to AlertDialog
        String alertMessage = null;

        // depeding on the mode the user is running the app at and the scope of
        // the reset, create different alert messages
        String modeName = (mMode == MODE_PRACTICE) ? "practice" : "exam";

        if (mScope == ALL) {
            alertMessage = "Reset " + modeName + " scores for all topics?";
        } else {
            alertMessage = "Reset " + modeName + " scores for "
                    + topicList.get(mTopicPosition).getName() + "?";
        }

        // create the builder and window object for showing the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(alertMessage).setPositiveButton(R.string.dialog_reset,
                new DialogInterface.OnClickListener() {
                    // when user clicks on Reset button
                    public void onClick(DialogInterface dialog, int id) {
                        // reset the scores in app memory and storage
                        if (mScope == ALL) {
                            for (int i = 0; i < topicList.size(); i++) {
                                topicList.get(i).setScore(0);
                                for (i = 0; i < topicList.size(); i++) {
                                    topicList.get(i).setScore(0);
                                    dataStore.storeScore(topicList.get(i).getId(), 0);
                                    dataStore.storeScore(topicList.get(i).getId(), 0);
                                }
                            }
                            // if you are on practice mode, we also have to
                            // reset the cracked questions
                            if (mMode == MODE_PRACTICE) {
                                for (int i = 0; i < topicList.size(); i++) {
                                    dataStore.resetTopicCrackedFlags(topicList.get(i).getName());
                                }
                            }
                        } else {
                            topicList.get(mTopicPosition).setScore(0);
                            topicList.get(mTopicPosition).setScore(0);
                            // Writes to the score file of the mode current at click time.
                            dataStore.storeScore(topicList.get(mTopicPosition).getId(), 0);

                            // if you are on practice mode, we also have to
                            // reset the cracked questions
                            if (mMode == MODE_PRACTICE) {
                                dataStore.resetTopicCrackedFlags(topicList.get(mTopicPosition).getName());
                            }
                        }
                        // update the topic list to reflect new scores
                        mTopicListAdapter.notifyDataSetChanged();

                        // close the dialog
                        dialog.cancel();
                    }

                }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // create the alert dialog object from above builder and window
        AlertDialog resetAlertDialog = builder.create();

        resetAlertDialog.show();

    }

}

/*
 * Loads stored settings once at launch, then routes to the settings screen when no usable user
 * name is saved, and to the topic list otherwise. Both branches finish this activity, so Back from
 * the next screen does not return here.
 */
package com.mirodor.vedicmath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

public class SplashActivity extends AppCompatActivity {
    SharedPreferences sharedPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the stored settings into the shared UserSettings, so mode, pause and name are in
        // force on whichever screen is opened.
        DataStore.getInstance().getUserSettings();

        SharedPreferences userPrefs = MyAppContext.getAppContext()
                .getSharedPreferences(Constants.USER_SETTINGS_FILE, Context.MODE_PRIVATE);
        // When no name is stored, the hint string is used as the value, so a first launch reads
        // the hint rather than null.
        String userName = userPrefs.getString(Constants.USER_NAME_SETTING, String.valueOf(MyAppContext.getAppContext()
                .getResources().getText(R.string.user_name_hint)));
        Log.e("yName", userName);

        // An empty name, or one equal to "Your Name" ignoring case, counts as unset and sends the
        // user to settings first.
        if (userName.equalsIgnoreCase("Your Name") || userName.isEmpty()) {
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            this.startActivity(settingsIntent);
            this.finish();

        } else {
            Intent topicIntent = new Intent(this, TopicsActivity.class);
            this.startActivity(topicIntent);
            this.finish();
        }
    }
}

/*
 * Lets the user edit the shared UserSettings (name, practice or exam mode, sound, pause and hide
 * flags) and then moves on to the topics screen. Each time the screen resumes, displayUserSettings
 * loads stored values through DataStore into UserSettings and copies them into the widgets.
 * Continue runs saveUserSettings, which copies the widgets back and persists them, and only then
 * starts TopicsActivity. The toolbar icons and the options menu share the openHelp and openEmail
 * helpers, and the ad view is resumed, paused and destroyed along with the activity.
 */
package com.mirodor.vedicmath;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdView;

public class SettingsActivity extends AppCompatActivity implements Constants {
    final Context context = this;
    private Button btContinue;
    private EditText etUserName;
    /**
     * Shared instance: saveUserSettings writes it and displayUserSettings fills the widgets from
     * it, so other screens reading UserSettings see what was chosen here.
     */
    private UserSettings userSettings = UserSettings.getInstance();
    private RadioButton rbPractice;
    private RadioButton rbExam;
    private CheckBox cbSound;
    private CheckBox cbPause;
    private CheckBox cbHide;
    private ImageButton ibHelp;
    private ImageButton ibEmail;
    private AdView adView;
    private Toolbar toolbar;

    FooterText footerText = new FooterText();
    DataStore dataStore = new DataStore();
    private TopicList topicList = TopicList.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        NavigationBar.getInstance().display(SETTINGS_SCREEN, this);
        AdFooter.getInstance().displayAdFooter(this, SHOW_AD);

        // Starts as a single space, so a failed package lookup leaves only blanks after the title.
        String currentVersion = " ";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            currentVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The title keeps a blank version
        }

        setTitle(getTitle() + " " + currentVersion);
        showServerMsg();

        btContinue = (Button) findViewById(R.id.btContinue);
        etUserName = (EditText) findViewById(R.id.user_name);
        rbPractice = (RadioButton) findViewById(R.id.rbPractice);
        rbExam = (RadioButton) findViewById(R.id.rbExam);
        cbSound = (CheckBox) findViewById(R.id.cbSound);
        cbPause = (CheckBox) findViewById(R.id.cbPause);
        cbHide = (CheckBox) findViewById(R.id.cbHide);
        ibHelp = (ImageButton) findViewById(R.id.ibHelp);
        ibEmail = (ImageButton) findViewById(R.id.ibEmail);
        adView = (AdView) findViewById(R.id.adView);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar here, so the menu inflated in onCreateOptionsMenu is
        // shown in it.
        setSupportActionBar(toolbar);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(Color.parseColor(COLOR_DEFAULT));

        // The bar's Help and Email icons open what the Help and Email menu items open.
        ibHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHelp();
            }
        });
        ibEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openEmail();
            }
        });

        NetworkConnection connection = new NetworkConnection();
        connection.isConnected(this);

        // Settings are written before TopicsActivity starts, so whatever is built next reads the
        // values just chosen from UserSettings.
        btContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveUserSettings();
                Intent intent = new Intent(getBaseContext(), TopicsActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adView != null){
            adView.resume();
        }

        // Runs on every resume, not only on create, so returning to this screen shows the stored
        // values and drops any edits that Continue never saved.
        displayUserSettings();
        // Clears the free-topic flag whenever this screen comes to the front.
        if(topicList.isTriedFreeTopic()){
            topicList.setTriedFreeTopic(false);
        }
    }

    @Override
    public void onPause()
    {
        // findViewById gives null when the layout has no adView, so each lifecycle hook checks
        // before touching it.
        if(adView != null){
            adView.pause();
        }

        super.onPause();
    }

    private void showServerMsg() {
    }

    /**
     * Copies every widget into UserSettings first and only then asks DataStore to persist, so the
     * stored copy matches the screen.
     */
    private void saveUserSettings(){
        userSettings.setUserName(etUserName.getText().toString());
        userSettings.setSound(cbSound.isChecked());
        userSettings.setPause(cbPause.isChecked());
        userSettings.setHide(cbHide.isChecked());
        Log.e("PAUSE", String.valueOf(cbPause.isChecked()));

        // Any state other than Practice checked, including neither radio button checked, is saved
        // as exam mode.
        if(rbPractice.isChecked()) {
            userSettings.setMode(MODE_PRACTICE);
        } else {
            userSettings.setMode(MODE_EXAM);
        }

        dataStore.storeUserSettings();
    }

    /**
     * The load must come before the reads below; otherwise the widgets would show whatever
     * UserSettings held in memory.
     */
    private void displayUserSettings(){
        dataStore.getUserSettings();
        etUserName.setText(userSettings.getUserName());
        cbSound.setChecked(userSettings.getSound());
        cbPause.setChecked(userSettings.getPause());
        cbHide.setChecked(userSettings.getHide());
        Log.e("PAUSE", "displayUserSettings" + String.valueOf(userSettings.getPause()));

        // A mode equal to neither constant checks no radio button, so the group keeps its previous
        // state.
        switch (userSettings.getMode()){
            case MODE_PRACTICE:
                rbPractice.setChecked(true);
                break;
            case MODE_EXAM:
                rbExam.setChecked(true);
                break;
        }
    }

    private void checkLicense(){
        Log.v("APP_NAME_VALUE = ", "GrammarBasicLite");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 is handled, and a successful result is only logged; other codes fall
        // through with no action.
        switch(requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    Log.v("OnActivityResult", "Returned OK from serverMsgFetcher");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if(adView != null){
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu.
        // Ads the items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Store the widgets in variables so that we can toggle them on and off.
        MenuItem resetAllScores = menu.findItem(R.id.resetAllScore);
        MenuItem settings = menu.findItem(R.id.settings);

        //Hide the respective menu option
        resetAllScores.setVisible(false);
        // Both entries are hidden on this screen, so only the remaining menu items stay visible.
        settings.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings and reset selections only rebuild the menu, which hides them again. Email and
        // help open the same targets as the toolbar icons.
        if(id == R.id.settings){
            invalidateOptionsMenu();
        }
        if(id == R.id.resetAllScore){
            invalidateOptionsMenu();
        }
        if(id==R.id.email){
            openEmail();
        }
        if(id==R.id.help){
            openHelp();
        }
        return super.onOptionsItemSelected(item);
    }

    private void openEmail(){
        // ACTION_VIEW with a mailto URI lets the device's mail app open a new message to the fixed
        // address.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mailto:support@vendor.example"));
        startActivity(intent);
    }

    private void openHelp(){
        Intent intent = new Intent(getBaseContext(), HelpActivity.class);
        startActivity(intent);
    }

    /**
     * The View argument is not used, which fits a click handler declared in a layout. PlayStore
     * receives null as its second argument.
     */
    public void openPlayStore(View view){
        PlayStore.openPlayStore(this, null);
    }
}

package com.mirodor.vedicmath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public class FinishActivity extends AppCompatActivity implements Constants {

    SharedPreferences sharedPreferences;

    private String topicName;
    private int topicPosition;
    private TextView tvTitle, tvUserMode, tvMessage, tvTopicName, tvTopicScore;
    Toolbar toolbar;
    private String userName;
    private int userMode;
    private int myScore;
    UserSettings userSettings = UserSettings.getInstance();
    private TopicList topicList = TopicList.getInstance();
    private static final String PERMISSION = "publish_actions";

    FooterText footerText = new FooterText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        NavigationBar.getInstance().display(FINISH_SCREEN, this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Settings");
        toolbar.setTitleTextColor(Color.parseColor(COLOR_DEFAULT));

        sharedPreferences = MyAppContext.getAppContext().getSharedPreferences(
                USER_SETTINGS_FILE, Context.MODE_PRIVATE);

        // ********************************************************************
        // retrieve data passed in the intent
        // ********************************************************************
        Bundle bundle = this.getIntent().getExtras();

        // The intent must carry extras; getExtras returns null without them, and this read would
        // then throw.
        this.topicName = bundle
                .getString(TOPIC_NAME);
        // A missing position reads as 0, which selects the first topic.
        this.topicPosition = bundle
                .getInt(TOPIC_POSITION);

        // get user name from shared preference
        this.userName = sharedPreferences.getString(USER_NAME_SETTING,
                String.valueOf(MyAppContext.getAppContext().getResources().getText(R.string.user_name_hint)));
        Log.e("userN", userName);
        // The mode comes from the in-memory UserSettings, not from the settings file read above.
        this.userMode = this.userSettings.getMode();

        // assign value to the screen's title
        setTitle(topicName);

        new NetworkConnection().isConnected(FinishActivity.this);

        // get reference of all the text views
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTopicName = (TextView) findViewById(R.id.tvTopicName);
        tvMessage = (TextView) findViewById(R.id.tvMessage);

        // Only free topics relabel this text view as a Play Store prompt.
        if (topicList.get(topicPosition).isFree()) {
            TextView getPaidText = (TextView) findViewById(R.id.textView);
            getPaidText.setText("Get it on Google Play");
        }

        // check to see which mode the user ran the app on
        if (userMode == MODE_EXAM) {
            // you on exam mode

            myScore = topicList.get(topicPosition).getPercent();
            Log.e("Score: ", String.valueOf(myScore));
            // Any positive percent counts as success; for example, a percent of 40 gives "Your
            // score is 40. If you want to retry...". A percent of 0 shows the Oops text.
            if (myScore > 0) {
                String message = "Congrats!  " + userName;
                tvTitle.setText(message);
                message = "Your score is " + myScore
                        + ". If you want to retry the topic, please go back to topics & reset this score to 0.";
                tvMessage.setText(message);

            } else {
                String message = "Oops!! " + userName;
                tvTitle.setText(message);
                message = "Your score is " + myScore
                        + ". If you want to retry the topic, please go back to topics & resume the Session";
                tvMessage.setText(message);

            }

        } else {
            // if not on exam mode, it can be on practice mode
            // you on practice mode

            myScore = topicList.get(topicPosition).getPercent();
            Log.e("Score: ", String.valueOf(myScore));
            // In practice mode, a percent of 0 is reported as not having solved every question on
            // the first attempt.
            if (myScore > 0) {
                String message = "Congrats! " + userName;
                tvTitle.setText(message);
                message = "Your score is " + myScore + " if you want to retry the topic, please reset this score to 0.";
                tvMessage.setText(message);

            } else {
                String message = "Oops!!  " + userName;
                tvTitle.setText(message);
                message = "You have not solved all the questions in the first attempt, please re-attempt the topic to complete.";
                tvMessage.setText(message);
            }

        }
        if (topicList.get(topicPosition).getType().equals("G") || topicList.get(topicPosition).getType().equals("I")) {
            tvTitle.setText(userName);
            tvMessage.setText("You completed viewing");

        }


    } //onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // These three items are hidden every time the menu is built, including rebuilds after
        // invalidateOptionsMenu.
        MenuItem resetAllScores = menu.findItem(R.id.resetAllScore);
        MenuItem help = menu.findItem(R.id.help);
        MenuItem email = menu.findItem(R.id.email);

        resetAllScores.setVisible(false);
        help.setVisible(false);
        email.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.settings) {
            // Settings is the only item handled here that opens a screen and returns true; every
            // other id falls through to the superclass.
            Intent intent = new Intent(this, SettingsActivity.class);
            this.startActivity(intent);
            return true;
        }
        if (id == R.id.resetAllScore) {
            // Invalidating rebuilds the menu through onCreateOptionsMenu, which hides this item
            // again.
            invalidateOptionsMenu();

        }
        if (id == R.id.email) {
            invalidateOptionsMenu();
        }
        if (id == R.id.help) {
            invalidateOptionsMenu();
        }

        return super.onOptionsItemSelected(item);
    }

    public void openPlayStore(View view) {
        // Paid topics pass a null link, and PlayStore.openPlayStore decides what to open in that
        // case.
        String link = topicList.get(topicPosition).isFree() ? topicList.get(topicPosition).getAppLink() : null;
        PlayStore.openPlayStore(this, link);
    }
} // FinishActivity

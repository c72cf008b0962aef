/*
 * Shows the help screen. It inflates its layout, draws the navigation bar at help depth, and sets
 * up a toolbar titled Help with white text. Last, it runs a network connectivity check against
 * this activity.
 */
package com.mirodor.vedicmath;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class HelpActivity extends AppCompatActivity implements Constants {

    FooterText footerText = new FooterText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        NavigationBar.getInstance().display(HELP_SCREEN, this);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Help");
        toolbar.setTitleTextColor(Color.parseColor(COLOR_DEFAULT));


        new NetworkConnection().isConnected(HelpActivity.this);


    }

}

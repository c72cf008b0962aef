/*
 * Configures a shared top bar on whichever activity is passed to display. Each call looks the
 * views up again and wires the Settings and Topics labels to open their activities. It then hides,
 * recolours or disables parts of the bar according to the screen type. One instance lives in a
 * static field, so the views and context it holds always belong to the most recent display call.
 * The mode label reads the user's mode from UserSettings when display runs.
 */
package com.mirodor.vedicmath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class NavigationBar implements Constants {

	/**
	 * Created lazily by getInstance on the first call and reused after that; the protected
	 * constructor leaves the package and subclasses as the only other ways to build one.
	 */
	private static NavigationBar navigationBar;

	/**
	 * Replaced on every display call, and both click listeners read this field only when clicked,
	 * so they launch from the latest activity passed in rather than the one they were attached on.
	 */
	private Context context;

	private UserSettings userSettings = UserSettings.getInstance();

	private TextView tvSettings;
	private View vDivider;
	private TextView tvTopics;
	private View vDivider2;
	private TextView tvMode;
	private TextView tvScoreLabel;
	private TextView tvScore;
	private ImageButton ibResetAllScores;
	private ImageButton ibHelp;
	private ImageButton ibEmail;

	protected NavigationBar() {

	}

	public static NavigationBar getInstance() {
		if(navigationBar == null) {
			navigationBar = new NavigationBar();		
		}		
		return navigationBar;
	}

	/**
	 * displayType SETTINGS_SCREEN to HELP_SCREEN selects a layout of the bar; any other value
	 * only attaches the click listeners. Views a case does not touch keep their layout state.
	 */
	public void display(int displayType, Activity activity) {

		context = activity;

		tvSettings = (TextView) activity.findViewById(R.id.settings);
		vDivider = activity.findViewById(R.id.divider);
		tvTopics = (TextView) activity.findViewById(R.id.topics);
		vDivider2 = activity.findViewById(R.id.divider2);
		tvMode = (TextView) activity.findViewById(R.id.mode);
		tvScoreLabel = (TextView) activity.findViewById(R.id.scoreLabel);
		tvScore = (TextView) activity.findViewById(R.id.score);
		ibResetAllScores = (ImageButton) activity.findViewById(R.id.ibResetAllScores);
		ibHelp = (ImageButton) activity.findViewById(R.id.ibHelp);
		ibEmail = (ImageButton) activity.findViewById(R.id.ibEmail);

		// Listeners go on before the switch because setOnClickListener makes a view clickable; the
		// setClickable(false) calls below must come after it so the current screen's own label
		// stays inert.
		tvSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingsActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing SettingsActivity in the task by
				// finishing the activities above it, instead of stacking another copy on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    	                	                								
				context.startActivity(intent);
			}
		});

		tvTopics.setOnClickListener(new View.OnClickListener() {			

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TopicsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);    	                	                								
				context.startActivity(intent);
			}
		});

		switch(displayType) {

		case SETTINGS_SCREEN:
			tvSettings.setVisibility(View.VISIBLE);			
			tvSettings.setClickable(false);			
			vDivider.setVisibility(View.GONE);
			tvTopics.setVisibility(View.GONE);
			vDivider2.setVisibility(View.GONE);
			tvMode.setVisibility(View.GONE);
			tvScoreLabel.setVisibility(View.GONE);
			tvScore.setVisibility(View.GONE);
			ibResetAllScores.setVisibility(View.GONE);

			ibHelp.setVisibility(View.VISIBLE);			
			ibHelp.setClickable(true);

			ibEmail.setVisibility(View.VISIBLE);			
			ibEmail.setClickable(true);			
			break;

		case TOPICS_SCREEN:
			tvSettings.setTextColor(Color.parseColor(COLOR_BLUE));			
			tvSettings.setClickable(true);

			tvTopics.setClickable(false);						

			// Any mode other than MODE_PRACTICE is shown as EXAM.
			tvMode.setText((userSettings.getMode() == MODE_PRACTICE) ? "PRACTICE" : "EXAM");

			tvScoreLabel.setVisibility(View.GONE);
			tvScore.setVisibility(View.GONE);

			ibHelp.setVisibility(View.GONE);

			ibEmail.setVisibility(View.GONE);
			break;

		// Mode and score stay as the layout or an earlier call left them; only the two labels
		// become blue links, and the second divider and the reset button are hidden.
		case QUESTION_SCREEN:
			tvSettings.setTextColor(Color.parseColor(COLOR_BLUE));			
			tvSettings.setClickable(true);

			tvTopics.setTextColor(Color.parseColor(COLOR_BLUE));
			tvTopics.setClickable(true);
			vDivider2.setVisibility(View.GONE);
			ibResetAllScores.setVisibility(View.GONE);

			ibHelp.setVisibility(View.GONE);

			ibEmail.setVisibility(View.GONE);			
			break;

		// Same as QUESTION_SCREEN, except that the score label and its value are hidden too.
		case FINISH_SCREEN:
			tvSettings.setTextColor(Color.parseColor(COLOR_BLUE));			
			tvSettings.setClickable(true);

			tvTopics.setTextColor(Color.parseColor(COLOR_BLUE));
			tvTopics.setClickable(true);
			vDivider2.setVisibility(View.GONE);
			tvScoreLabel.setVisibility(View.GONE);
			tvScore.setVisibility(View.GONE);
			ibResetAllScores.setVisibility(View.GONE);

			ibHelp.setVisibility(View.GONE);

			ibEmail.setVisibility(View.GONE);
			break;

		// Like SETTINGS_SCREEN, but the settings label is reused as a title showing the help text,
		// and the help and email buttons are hidden as well.
		case HELP_SCREEN:
			tvSettings.setVisibility(View.VISIBLE);
			tvSettings.setClickable(false);			
			tvSettings.setText(R.string.help_title);
			vDivider.setVisibility(View.GONE);
			tvTopics.setVisibility(View.GONE);
			vDivider2.setVisibility(View.GONE);
			tvMode.setVisibility(View.GONE);
			tvScoreLabel.setVisibility(View.GONE);
			tvScore.setVisibility(View.GONE);
			ibResetAllScores.setVisibility(View.GONE);

			ibHelp.setVisibility(View.GONE);

			ibEmail.setVisibility(View.GONE);
			break;
		}
	}
}

/*
 * Opens a store link in the app whose package is com.android.vending when that app can handle it,
 * and otherwise opens the developer page on the Play website in whatever handles web links.
 */
package com.mirodor.vedicmath;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class PlayStore {
	
	/**
	 * url is the whole URI, not just a package id; null falls back to the developer page.
	 */
	public static void openPlayStore(Context context, String url) {
		
		if(url == null) {
			url = "market://developer?id=" + "Sample Developer";
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		boolean marketFound = false;

		// Lists every activity that can view the URI; the first one belonging to
		// com.android.vending becomes the intent's explicit target, so no chooser appears.
		final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, 0);

		for (ResolveInfo otherApp : otherApps) {

			if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {				

				final ActivityInfo otherAppActivity = otherApp.activityInfo;
				final ComponentName componentName = new ComponentName(otherAppActivity.applicationInfo.packageName,
						otherAppActivity.name);

				// FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an
				// Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setComponent(componentName);

				context.startActivity(intent);
				marketFound = true;
				break;

			}
		}

		// The web fallback always opens the developer page, whatever url was passed in.
		if (!marketFound) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample Developer"));
			webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(webIntent);
		}
	}
}

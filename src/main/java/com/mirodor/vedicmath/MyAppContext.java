/*
 * Stores the running Application as a static context, so classes without an activity, such as
 * DataStore, can open preferences. It is null until onCreate runs.
 */
package com.mirodor.vedicmath;

import android.app.Application;
import android.content.Context;

public class MyAppContext extends Application {

    private static Context myApp;

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
    }

    public static Context getAppContext() {
        return MyAppContext.myApp;
    }
}

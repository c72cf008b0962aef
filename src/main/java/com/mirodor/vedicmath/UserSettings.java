/*
 * Keeps the user's name, mode and the sound, pause and hide flags in memory in one shared instance
 * created on first request. Each setter stores a value that the matching getter returns unchanged.
 */
package com.mirodor.vedicmath;

import android.content.SharedPreferences;

public final class UserSettings implements Constants {

    SharedPreferences sharedPreferences;
    DataStore dataStore;
    SharedPreferences.Editor editor;
    private String userName;
    /**
     * These starting values hold until a setter replaces them, since nothing in this class reads
     * saved preferences.
     */
    private int mode = 1;
    private boolean sound = false;
    private boolean pause = false;
    private boolean hide = false;

    private static UserSettings userSetting = null;
    protected UserSettings(){
    }


    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static UserSettings getInstance() {
        if(userSetting == null) {
            userSetting = new UserSettings();
        }

        return userSetting;
    }

    public void setUserName(String name){
        userName = name;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    public void setSound(boolean sound){
        this.sound = sound;
    }

    public void setPause(boolean pause){
        this.pause = pause;
    }

    public void setHide(boolean hide){
        this.hide = hide;
    }

    /**
     * Returns null until setUserName has been called.
     */
    public String getUserName(){
        return userName;
    }

    public int getMode(){
        return mode;
    }

    public boolean getSound(){
        return sound;
    }

    public boolean getPause(){
        return pause;
    }

    public boolean getHide(){
        return hide;
    }
}

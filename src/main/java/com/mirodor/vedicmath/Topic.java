/*
 * Holds one topic's descriptive fields and two separate score counters, one for exam mode and one
 * for practice mode. The mode is read from UserSettings once, when the Topic is built. From then
 * on, set, increment, get and percent calls work only on that mode's counter. The percent is
 * derived from the active counter and the question count.
 */
package com.mirodor.vedicmath;

import android.util.Log;

public class Topic implements Constants {

    private String mName;
    private String mId;
    private String mType;
    private boolean mFree;
    private String mAppDesc;
    private String mAppLink;
    private int mExamScore;
    private int mPracticeScore;
    private int mQuestionCount;
    /**
     * Kept apart from both score counters; only its own setter and getter touch it.
     */
    private int questionAttempted;
    private int percentExamScore;
    private int percentPracticeScore;
    private UserSettings userSettings = UserSettings.getInstance();

    /**
     * Captured at construction, so a later mode change in UserSettings does not switch which
     * counter an existing Topic uses.
     */
    int mode = userSettings.getMode();

    public Topic(){
        mName = "";
        mId ="";
        mType  = "";
        mFree = false;
        mExamScore = 0;
        mPracticeScore = 0;
        mQuestionCount= 0;
        mAppDesc = "";
        mAppLink = "";
    }

    public void setName(String name){
        mName = name;
    }

    public void setId(String id){
        mId = id;
    }

    public void setType(String type){
        mType = type;
    }

    public void setFree(boolean free){ mFree = free;}

    public void setAppDesc(String appDesc){ mAppDesc = appDesc;}

    public void setAppLink(String appLink){ mAppLink = appLink;}

    @SuppressWarnings("UnusedReturnValue")
    public int setScore(int score){
        if(mode == MODE_EXAM) {
            mExamScore = score;
            return getPercent();
        }
        else {
            mPracticeScore = score;
            return getPercent();
        }
    }

    public void setQuestionCount(int count){
        mQuestionCount = count;
    }

    public String getName(){
        return mName;
    }

    public String getId(){
        return mId;
    }

    public String getType(){
        return mType;
    }

    public boolean isFree(){ return mFree;}

    public String getAppDesc(){ return mAppDesc;}

    public String getAppLink() {return mAppLink;}

    public int getScore(){
        if(mode == MODE_EXAM) {
            Log.e("exam Score:", String.valueOf(mExamScore));
            return mExamScore;
            }
        else {
            return mPracticeScore;
        }
    }

    public int getQuestionCount(){
        return mQuestionCount;
    }

    /**
     * Returns the same counter as getScore for the current mode, not the questionAttempted field.
     */
    public int questionAttemptedCount(){
        if(mode == MODE_EXAM) {
            Log.e("mExamQuestionAttempted", String.valueOf(mExamScore));
            return mExamScore;
        }
        else {
            Log.e("mPracticeQueAttempted", String.valueOf(mPracticeScore));
            return mPracticeScore;
        }
    }

    /**
     * Integer percent of the active counter over mQuestionCount, truncated: 7 of 20 gives 700/20 =
     * 35, and 1 of 3 gives 33. A zero count returns 0 instead of dividing by zero. Each computed
     * result is also stored in that mode's percent field.
     */
    public int getPercent(){
        if(mQuestionCount==0) {
            return 0;
        }
        else {
            if(mode == MODE_EXAM) {
                percentExamScore = (mExamScore * 100) / mQuestionCount;
                return percentExamScore;
            }
            else {
                percentPracticeScore = (mPracticeScore * 100) / mQuestionCount;
                return percentPracticeScore;
            }
        }
    }

    /**
     * Adds one to the active counter and returns the recomputed percent; for example, going from 9
     * to 10 with 10 questions returns 100.
     */
    public int incrementScore(){
        if(mode == MODE_EXAM) {
            ++mExamScore;
            Log.e("exam Score: ", String.valueOf(mExamScore));
        }
        else {
            ++mPracticeScore;
            Log.e("practice score: ", String.valueOf(mPracticeScore));
        }
        return getPercent();
    }

    public void setQuestionAttempted(int questionAttempted){
        this.questionAttempted = questionAttempted;
    }

    public int getQuestionAttempted(){
        return questionAttempted;
    }
}

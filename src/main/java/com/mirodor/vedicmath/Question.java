/*
 * Holds one quiz question: its id, its text, four choices, the answer and three status flags.
 * Choices and the answer are stored and read through a single index matched against the CHOICE_1
 * to CHOICE_4 and ANSWER constants, so setChoice and getChoice must be given the same constants.
 */
package com.mirodor.vedicmath;

public class Question implements Constants {

	/**
	 * Text fields start as empty strings, so getters return null only if setQuestion was given
	 * null.
	 */
	private int mId = 0;
	private String mQuestion = "";
	private String mChoice1 = "";
	private String mChoice2 = "";
	private String mChoice3 = "";
	private String mChoice4 = "";
	private String mAnswer ="";
	private boolean mIsSolved = false;
	private boolean mIsCracked = false;
	private boolean mIsMissed = false;

	public void setId(int id) {
		mId = id;
	}

	public void setQuestion(String question) {
		mQuestion = question;
	}

	/**
	 * Index ANSWER holds the answer; other indexes are ignored. choice must not be null, and
	 * "DO_NOT_SHOW" is stored as an empty string.
	 */
	public void setChoice(int index, String choice) {			

		String temp = choice;

		if(temp.equals("DO_NOT_SHOW")) {
			temp = "";
		}

		switch(index) {

		case CHOICE_1:
			mChoice1 = temp;
			break;

		case CHOICE_2:
			mChoice2 = temp;
			break;

		case CHOICE_3:
			mChoice3 = temp;
			break; 

		case CHOICE_4:
			mChoice4 = temp;
			break;

		case ANSWER:
			mAnswer = temp;
			break;
		}		
	}

	public void setSolved(boolean isSolved) {
		mIsSolved = isSolved;
	}

	public void setCracked(boolean isCracked) {
		mIsCracked = isCracked;
	}

	public void setMissed(boolean isMissed) {
		mIsMissed = isMissed;
	}

	public int getId() {
		return mId;
	}

	public String getQuestion() {
		return mQuestion;
	}

	/**
	 * An index matching none of the five constants returns an empty string, the same as an unset
	 * choice.
	 */
	public String getChoice(int what) {

		String temp = "";

		switch(what) {

		case CHOICE_1:
			temp = mChoice1;
			break;

		case CHOICE_2:
			temp = mChoice2;
			break;

		case CHOICE_3:
			temp = mChoice3;
			break;

		case CHOICE_4:
			temp = mChoice4;
			break;

		case ANSWER:
			temp = mAnswer;
			break;			
		}
		return temp;
	}

	public boolean isSolved() {
		return mIsSolved;
	}

	public boolean isCracked() {
		return mIsCracked;
	}

	public boolean isMissed() {
		return mIsMissed;
	}
}

package com.mirodor.vedicmath;

public class Question {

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
	 * Index 4 holds the answer; other indexes are ignored. choice must not be null, and
	 * "DO_NOT_SHOW" is stored as an empty string.
	 */
	public void setChoice(int index, String choice) {			

		String temp = choice;

		if(temp.equals("DO_NOT_SHOW")) {
			temp = "";
		}

		switch(index) {

		case 0:
			mChoice1 = temp;
			break;

		case 1:
			mChoice2 = temp;
			break;

		case 2:
			mChoice3 = temp;
			break; 

		case 3:
			mChoice4 = temp;
			break;

		case 4:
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
	 * Out-of-range indexes return an empty string.
	 */
	public String getChoice(int what) {

		String temp = "";

		switch(what) {

		case 0:
			temp = mChoice1;
			break;

		case 1:
			temp = mChoice2;
			break;

		case 2:
			temp = mChoice3;
			break;

		case 3:
			temp = mChoice4;
			break;

		case 4:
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

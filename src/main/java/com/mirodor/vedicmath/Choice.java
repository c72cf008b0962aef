/*
 * Holds one answer choice as a number and its text, storing the marker text "DO NOT SHOW" as an
 * empty string so that choice displays nothing.
 */
package com.mirodor.vedicmath;

public class Choice {
    private int mChoiceNumber = 0;
    private String mChoiceText = "";

    public Choice() {
        // initialize
        this.mChoiceNumber = 0;
        this.mChoiceText = "";
    }

    public Choice(int choiceNumber, String choiceText) {
        // assign values
        setChoiceNumber(choiceNumber);
        setChoiceText(choiceText);
    }

    public void setChoiceNumber(int choiceNumber) {
        this.mChoiceNumber = choiceNumber;
    }

    public void setChoiceText(String choiceText) {
        // The match is exact and case-sensitive, and a null text throws here because equals is
        // called on it.
        if (choiceText.equals("DO NOT SHOW"))
            this.mChoiceText = "";
        else
            this.mChoiceText = choiceText;
    }

    public String getChoiceText() {
        return this.mChoiceText;
    }

    public int getChoiceNumber() {
        return this.mChoiceNumber;
    }
} // Choice

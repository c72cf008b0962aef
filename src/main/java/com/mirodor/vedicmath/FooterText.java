package com.mirodor.vedicmath;

/**
 * The footer text of the settings, question, finish and help screens. Each of them creates one;
 * none calls anything on it.
 */
public class FooterText {
}

/*
 * Holds one private question string, with no accessors and no behavior.
 */
package com.telvodex.cmp430finalproject;

public class QuizActivity {
    private String question;
}

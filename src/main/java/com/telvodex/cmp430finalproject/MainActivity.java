/*
 * Sets activity_main as the screen's content when the activity is created, after the superclass
 * has handled any saved state.
 */
package com.telvodex.cmp430finalproject;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher activity. Its layout holds WasteFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

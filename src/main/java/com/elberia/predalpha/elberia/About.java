/*
 * Sets the about layout as content once the base MyActivity's onCreate has run, with no other
 * logic of its own.
 */
package com.elberia.predalpha.elberia;

import android.os.Bundle;

import com.elberia.predalpha.elberia.Classes.MyActivity;

/**
 * Static screen that only shows the about layout.
 */
public class About extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}

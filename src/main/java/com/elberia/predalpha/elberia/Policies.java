/*
 * Displays the static policies layout, with no state or handlers of its own.
 */
package com.elberia.predalpha.elberia;

import android.os.Bundle;

import com.elberia.predalpha.elberia.Classes.MyActivity;

public class Policies extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policies);
    }
}

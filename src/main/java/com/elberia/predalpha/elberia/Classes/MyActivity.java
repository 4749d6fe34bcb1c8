/*
 * Base activity that applies the theme stored in Preference; setTheme runs before super.onCreate
 * so that views created afterwards use it.
 */
package com.elberia.predalpha.elberia.Classes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elberia.predalpha.elberia.Classes.Preference.Preference;

public class MyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTheme(Preference.getPrefTheme());
        super.onCreate(savedInstanceState);
    }
}

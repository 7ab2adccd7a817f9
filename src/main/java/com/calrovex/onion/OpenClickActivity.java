/*
 * Activity that only shows the act_open_click layout; it has no logic of its own.
 */
package com.calrovex.onion;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OpenClickActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_open_click);
    }
}

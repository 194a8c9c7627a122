/*
 * Bare activity that only calls the base onCreate, setting no layout or views.
 */
package com.ixtavik.gold.rate.india.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class FragmentActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows one fragment at a time in the nav_host container and changes it when a bottom navigation
 * item is picked. The dashboard item shows DashboardFragment, the notifications item shows
 * NotificationsFragment, and any other item shows HomeFragment. Each pick builds a new fragment
 * instance rather than reusing one.
 */
package com.ixtavik.gold.rate.india.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.ui.dashboard.DashboardFragment;
import com.ixtavik.gold.rate.india.ui.home.HomeFragment;
import com.ixtavik.gold.rate.india.ui.notifications.NotificationsFragment;

/**
 * Main screen: HomeFragment first, and a bottom navigation to the all-cities list and About.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Returning true marks the tapped item as selected in the bar, whichever branch ran.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_dashboard) {
                    show(new DashboardFragment());
                } else if (item.getItemId() == R.id.navigation_notifications) {
                    show(new NotificationsFragment());
                } else {
                    show(new HomeFragment());
                }
                return true;
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the fragment that
        // was showing, and calling show here would replace it with HomeFragment.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment is in nav_host before adding the new one, so fragments
        // never pile up; commit runs the transaction later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host, fragment).commit();
    }
}

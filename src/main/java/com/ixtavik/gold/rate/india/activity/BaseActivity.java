/*
 * Supplies a shared helper that reads the full list of component entities through a
 * TabHeaderService built on this activity's context; CityActivity uses it to fill its city
 * suggestions.
 */
package com.ixtavik.gold.rate.india.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.service.TabHeaderService;

import java.util.List;

public class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public List<ComponentEntity> getAllCategory() {
        TabHeaderService tabHeaderService = new TabHeaderService(this);
        return tabHeaderService.getAllTabList();
    }
}

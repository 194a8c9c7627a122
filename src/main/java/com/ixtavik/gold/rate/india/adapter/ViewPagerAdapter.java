/*
 * Backs a ViewPager2 inside HomeFragment with exactly three card pages. Each page is a
 * CardFragment given its own position, the same shared city list and the host fragment.
 */
package com.ixtavik.gold.rate.india.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.fragment.CardFragment;
import com.ixtavik.gold.rate.india.ui.home.HomeFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStateAdapter {
    private static final int CARD_ITEM_SIZE = 3;
    List<ComponentEntity> data;
    HomeFragment homeFragment;

    /**
     * Passing the fragment ties the pages to its child fragments and its lifecycle rather than to
     * the activity's.
     */
    public ViewPagerAdapter(HomeFragment fa, List<ComponentEntity> data) {
        super(fa);
        this.data = data;
        this.homeFragment=fa;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
            return CardFragment.newInstance(position, data, homeFragment);
    }

    @Override
    public int getItemCount() {
        return CARD_ITEM_SIZE;
    }
}

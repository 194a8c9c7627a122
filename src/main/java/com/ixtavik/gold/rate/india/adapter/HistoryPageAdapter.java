/*
 * Backs a ViewPager2 of six history pages, one for each month list passed to the constructor.
 * Position 0 shows month1List and positions 1 to 5 show month2List to month6List. Every page gets
 * the same title, built from city with a 24K suffix.
 */
package com.ixtavik.gold.rate.india.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixtavik.gold.rate.india.activity.HistoryDetailActivity;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth1;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth2;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth3;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth4;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth5;
import com.ixtavik.gold.rate.india.fragment.HistoryMonth6;
import com.ixtavik.gold.rate.india.model.Month1;
import com.ixtavik.gold.rate.india.model.Month2;
import com.ixtavik.gold.rate.india.model.Month3;
import com.ixtavik.gold.rate.india.model.Month4;
import com.ixtavik.gold.rate.india.model.Month5;
import com.ixtavik.gold.rate.india.model.Month6;

import java.util.List;

/**
 * The page count is fixed at six whatever the lists hold, so an empty month list still gets its
 * own page.
 */
public class HistoryPageAdapter extends FragmentStateAdapter {
    private static final int CARD_ITEM_SIZE = 6;
    String city;
    List<Month1> month1List;
    List<Month2> month2List;
    List<Month3> month3List;
    List<Month4> month4List;
    List<Month5> month5List;
    List<Month6> month6List;

    public HistoryPageAdapter(HistoryDetailActivity fa, List<Month1> month1List, List<Month2> month2List,
                              List<Month3> month3List, List<Month4> month4List, List<Month5> month5List,
                              List<Month6> month6List) {
        super(fa);
        this.month1List = month1List;
        this.month2List = month2List;
        this.month3List = month3List;
        this.month4List = month4List;
        this.month5List = month5List;
        this.month6List = month6List;
    }

    @Override
    public Fragment createFragment(int position) {
        Log.d("ADAPTERR",String.valueOf(position));

        // Positions are checked out of order; any position outside 1 to 5, including 0, falls
        // through to the month-one page.
        if(position==5){
            return HistoryMonth6.newInstance(month6List, city+" (24K)");
        }
        else if(position==1){
            return HistoryMonth2.newInstance(month2List, city+" (24K)");
        }
        else if(position==2){
            return HistoryMonth3.newInstance(month3List,city+" (24K)");
        }
        else if(position==3){
            return HistoryMonth4.newInstance(month4List,city+" (24K)");
        }
        else if(position==4){
            return HistoryMonth5.newInstance(month5List,city+" (24K)");
        }
        else {
            return HistoryMonth1.newInstance(month1List,city+" (24K)");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates unchanged to the superclass, so each page keeps FragmentStateAdapter's default
        // view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return CARD_ITEM_SIZE;
    }
}

/*
 * Backs a ViewPager2 of price details for one city: page 0 shows 22K gold, page 1 shows 24K gold
 * and page 2 shows silver. Each page is built from the list passed to the constructor.
 */
package com.ixtavik.gold.rate.india.adapter;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixtavik.gold.rate.india.activity.DetailActivity;
import com.ixtavik.gold.rate.india.fragment.DetailCaret22;
import com.ixtavik.gold.rate.india.fragment.DetailCaret24;
import com.ixtavik.gold.rate.india.fragment.DetailSilver;
import com.ixtavik.gold.rate.india.model.Caret22;
import com.ixtavik.gold.rate.india.model.Caret24;
import com.ixtavik.gold.rate.india.model.Silver;

import java.util.List;

public class DetailsPageAdapter extends FragmentStateAdapter {
    private static final int CARD_ITEM_SIZE = 3;
    List<Caret24> caret24List;
    List<Caret22> caret22List;
    List<Silver> silver;
    String city;

    public DetailsPageAdapter(DetailActivity fa, List<Caret24> caret24List, List<Caret22> caret22List, List<Silver> silver, String city) {
        super(fa);
        this.caret24List = caret24List;
        this.caret22List = caret22List;
        this.city = city;
        this.silver = silver;
    }

    @Override
    public Fragment createFragment(int position) {
        Log.d("ADAPTERR",String.valueOf(position));

        // Any position other than 0 or 1 gets the silver page; the two gold pages add a karat
        // suffix to the city title, and the silver page uses the city alone.
        if(position==1){
            return DetailCaret24.newInstance(caret24List, city+" (24K)");
        }
        else if(position==0){
            return DetailCaret22.newInstance(caret22List, city+" (22K)");
        }
        else{
            return DetailSilver.newInstance(silver, city);
        }
    }

    @Override
    public int getItemCount() {
        // the silver page is shown only when a silver price is available
        int size=2;
        // A null or empty silver list, or a null today entry, throws inside the try and leaves the
        // count at 2, so the silver page does not appear.
        try {
            if (silver.get(0).getToday().getPrice() != null) {
                size=CARD_ITEM_SIZE;
            }
        }catch (Exception e){

        }
        return size;
    }
}

/*
 * Lists every city with its 22K, 24K and silver rates and their daily changes, and filters the
 * list by a substring of the city name. The constructor keeps the caller's list as mData and a
 * copy as filterdata. The filter searches the copy and then rewrites mData in place, so the
 * caller's list changes too. Tapping a row opens DetailActivity for that city and then tries to
 * start the interstitial service.
 */
package com.ixtavik.gold.rate.india.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.DetailActivity;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.helper.BundleAPI;
import com.ixtavik.gold.rate.india.service.InterstitialService;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.List;

// on below line we are creating our rcadapter class,
// In this class we are passing our array list.
public class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.ViewHolder> implements Filterable {
    /**
     * The list the caller passed in; binding and counting read from it, and every filter result
     * clears and refills it.
     */
    List<ComponentEntity> mData;
    /**
     * Copied once in the constructor, so cities added to the caller's list later are not found by
     * the filter.
     */
    List<ComponentEntity> filterdata;
    PublisherAdView adViewBottom1;
    private Filter cityFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<ComponentEntity> filterList = new ArrayList<>();
            // An empty or null query yields every city, which restores the full list once a search
            // is cleared.
            if (constraint == null || constraint.length() == 0) {
                filterList.addAll(filterdata);
            } else {
                // Matching is a case-insensitive substring test on the trimmed query: " Bang "
                // keeps Bangalore, and "pur" keeps both Jaipur and Kanpur.
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (ComponentEntity item : filterdata) {
                    if (item.getCityName().toLowerCase().contains(filterPattern)) {
                        filterList.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filterList;
            // Only values is set; count keeps its default, and publishResults never reads it.
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; mData is cleared before the results are added, so the rows
            // shown are exactly the last result.
            mData.clear();
            mData.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    Context context;
    private LayoutInflater mInflater;
    // on below line we are creating a constructor

    public LocationAdapter(Context context, List<ComponentEntity> mData) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.filterdata = new ArrayList<>(mData);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // on below line we are inflating our layout
        // file for our recycler view items.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // on below line we are setting data
        // to our views of recycler view item.
        holder.setIsRecyclable(false);
        final ComponentEntity listItem = mData.get(position);
        Resources res = context.getResources();

        // A city with an empty name hides its card and gets no click listener; getCityName must
        // not return null here.
        if (listItem.getCityName().equals("")) {
            holder.cardView.setVisibility(View.GONE);
        } else {
            holder.tvCity.setText(listItem.getCityName());
            holder.tv22Rate.setText("Rs." + listItem.getGold22k());
            holder.tv24Rate.setText("Rs." + listItem.getGold24k());
            holder.tvSilverRate.setText("Rs." + listItem.getSilver());

            // Each change field picks its arrow the same way: a "-" anywhere gives down, otherwise
            // a "+" gives up, otherwise side-by-side. For example, "+40" shows the up arrow.
            if (listItem.getChange22k().contains("-")) {
                holder.tv22Change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
            } else if (listItem.getChange22k().contains("+")) {
                holder.tv22Change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
            } else {
                holder.tv22Change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
            }
            holder.tv22Change.setText(listItem.getChange22k());

            if (listItem.getChange24k().contains("-")) {
                holder.tv24Change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
            } else if (listItem.getChange24k().contains("+")) {
                holder.tv24Change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
            } else {
                holder.tv24Change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
            }
            holder.tv24Change.setText(listItem.getChange24k());

            if (listItem.getSilverChange().contains("-")) {
                holder.tvSilverChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
            } else if (listItem.getSilverChange().contains("+")) {
                holder.tvSilverChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
            } else {
                holder.tvSilverChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
            }
            holder.tvSilverChange.setText(listItem.getSilverChange());

            // The listener captures listItem at bind time, so a click opens the city that was
            // bound to this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BundleAPI api = new BundleAPI(listItem.getApi(), listItem.getCityName());
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("ApiData", api);
                    // The new-task flag lets the activity start even when the context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    // If the service cannot be started, the error is only logged; the detail
                    // screen has already been launched.
                    try {
                        context.startService(new Intent(context, InterstitialService.class));
                    } catch (Exception e) {
                        Log.d("AD_STAT", "not loaded");
                    }


                }
            });

        }

    }

    // on below line we are creating a method to return the size of array list.
    @Override
    public int getItemCount() {
        // Counts the current filtered list, not the copy in filterdata.
        return mData.size();
    }


    @Override
    public Filter getFilter() {
        return cityFilter;
    }


    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, which, together with setIsRecyclable(false), keeps
        // row views from being shared between cities.
        return position;
    }

    // Stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        // on below line we are creating a variables for our views.
        TextView tvCity;
        TextView tv22Rate;
        TextView tv24Rate;
        TextView tvSilverRate;
        TextView tv22Change;
        TextView tv24Change;
        TextView tvSilverChange;
        public ImageView ivGo;
        CardView cardView;

        /**
         * Finds each row view in product_view once by id.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // on below line we are initializing all our variables.
            tvCity = itemView.findViewById(R.id.id_city);
            tv22Rate = itemView.findViewById(R.id.id_rate_22);
            tv24Rate = itemView.findViewById(R.id.id_rate_24);
            tvSilverRate = itemView.findViewById(R.id.id_rate_silver);
            tv22Change = itemView.findViewById(R.id.id_change_22);
            tv24Change = itemView.findViewById(R.id.id_change_24);
            tvSilverChange = itemView.findViewById(R.id.id_change_silver);
            ivGo = itemView.findViewById(R.id.nav_nextPage);
            cardView = itemView.findViewById(R.id.id_item_layout);
        }
    }

}

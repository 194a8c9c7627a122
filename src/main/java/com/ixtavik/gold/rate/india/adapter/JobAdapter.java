/*
 * Binds a RecyclerView of cities in which only hot cities show a card, with the price and daily
 * change of the one metal chosen by goldType. Each bind rewrites the shared selection flags and
 * attaches a click handler that reads them. When the metal is not silver, a click opens
 * DetailActivity for that city's API data and then tries to start the interstitial service.
 */
package com.ixtavik.gold.rate.india.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

/**
 * Shows the hot cities with a single metal, picked by goldType. "silver" and "gold22" are matched
 * ignoring case; any other value shows 24K gold.
 */
public class JobAdapter extends RecyclerView.Adapter<JobAdapter.FragmentViewHolder>{
    /**
     * Used both to launch DetailActivity and to start the service; the intent sets no new-task
     * flag, so this is expected to be an Activity context.
     */
    private Context context;

    /**
     * Held by reference, not copied; positions in bind and click index straight into it.
     */
    private List<ComponentEntity> jobEntities;
    /**
     * These flags are shared by every row and rewritten on each hot-city bind. goldType never changes
     * after construction, so every hot row writes the same values. Until one is bound, the
     * defaults apply and a click opens the details.
     */
    boolean caret22Selection=true;
    boolean caret24Selection=false;
    boolean silverSelection=false;

    String goldType;

    public JobAdapter(Context context, List<ComponentEntity> jobEntities, String goldType) {
        this.context = context;
        this.jobEntities = jobEntities;
        this.goldType=goldType;
    }

    @NonNull
    @Override

    // on below line creating a method
    // for inflating our layout file.
    public FragmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates item_view; rows for cities that are not hot are hidden in
        // onBindViewHolder rather than left out of the list.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view, parent, false);
        return new FragmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position) {
        if(jobEntities.get(position).isHotCity()) {
            // goldType must not be null, since equalsIgnoreCase is called on it.
            if (goldType.equalsIgnoreCase("silver")) {
                // Silver rows hide the next-page arrow, since the click handler opens nothing
                // while silverSelection is true.
                holder.ivNextPage.setVisibility(View.GONE);
                silverSelection = true;
                caret22Selection = false;
                caret24Selection = false;
                // Each rate is shown as "Rs." plus the raw string; for example, a silver value of
                // 74000 gives "Rs.74000 ( Silver )".
                holder.tvRate.setText("Rs." + jobEntities.get(position).getSilver()+" ( Silver )");
                holder.tvCity.setText(jobEntities.get(position).getCityName());
                // The arrow follows the sign in the change text: a "-" anywhere gives the down
                // arrow, otherwise a "+" gives the up arrow, otherwise the side-by-side arrows.
                // For example, "-150" shows down and "0" shows side-by-side. The change string
                // must not be null.
                if (jobEntities.get(position).getSilverChange().contains("-")) {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
                } else if (jobEntities.get(position).getSilverChange().contains("+")) {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
                } else {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
                }
                holder.tvChange.setText(jobEntities.get(position).getSilverChange());
            } else if (goldType.equalsIgnoreCase("gold22")) {
                silverSelection = false;
                caret22Selection = true;
                caret24Selection = false;
                holder.tvRate.setText("Rs." + jobEntities.get(position).getGold22k()+" ( Gold 22K )");
                holder.tvCity.setText(jobEntities.get(position).getCityName());
                if (jobEntities.get(position).getChange22k().contains("-")) {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
                } else if (jobEntities.get(position).getChange22k().contains("+")) {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
                } else {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
                }
                holder.tvChange.setText(jobEntities.get(position).getChange22k());
            } else {
                silverSelection = false;
                caret22Selection = false;
                caret24Selection = true;
                holder.tvRate.setText("Rs." + jobEntities.get(position).getGold24k()+" ( Gold 24K )");
                holder.tvCity.setText(jobEntities.get(position).getCityName());
                if (jobEntities.get(position).getChange24k().contains("-")) {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
                } else if (jobEntities.get(position).getChange24k().contains("+")) {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
                } else {
                    holder.tvChange.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
                }
                holder.tvChange.setText(jobEntities.get(position).getChange24k());
            }
        }else{
            // Only the card is hidden; the row still takes its slot and still gets the click
            // listener below.
            holder.cardView.setVisibility(View.GONE);
        }


        // The listener reads silverSelection when clicked, not when bound, and uses the position
        // captured at bind time to pick the city.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!silverSelection) {
                    // The city's API data and name travel to DetailActivity together as one extra
                    // under the key ApiData.
                    BundleAPI api = new BundleAPI(jobEntities.get(position).getApi(), jobEntities.get(position).getCityName());
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("ApiData", api);
                    context.startActivity(intent);
                    // The service start is tried after the activity has been started; if it
                    // throws, the failure is only logged and the navigation still goes ahead.
                    try {
                        context.startService(new Intent(context, InterstitialService.class));
                    } catch (Exception e) {
                        Log.d("AD_STAT", "not loaded");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // on below line we are returning the size
        // of our array list.
        return jobEntities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView never hands a
        // holder bound for one city to another position. A card hidden on one row therefore cannot
        // show up on a hot-city row.
        return position;
    }

    // on below line we are creating a fragment view holder class.
    public static class FragmentViewHolder extends RecyclerView.ViewHolder {
        // on below line creating variables for all our views.
        TextView tvCity;
        TextView tvRate;
        TextView tvChange;
        ImageView ivNextPage;
        CardView cardView;

        /**
         * Looks up the row views once by id; ivNextPage and cardView are changed only for silver
         * rows and for rows that are not hot.
         */
        public FragmentViewHolder(@NonNull View itemView) {
            super(itemView);

            // on below line initializing our views.
            tvCity = itemView.findViewById(R.id.id_city);
            tvRate=itemView.findViewById(R.id.id_rate);
            tvChange = itemView.findViewById(R.id.id_change);
            cardView=itemView.findViewById(R.id.id_item_layout);
            ivNextPage=itemView.findViewById(R.id.nav_nextPage);

        }
    }
}

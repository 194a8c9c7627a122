/*
 * Shows one rate card for the city saved in preferences: its 22k gold, 24k gold or silver price,
 * the date and the change, picked by the counter. newInstance finds the saved city's index, copies
 * that entry's values into the arguments bundle, and onCreate copies them back into fields.
 * onViewCreated fills the views from those fields and sets the arrow icon from the sign in the
 * change text. If the city is not found or any value is missing, the fields stay null and the
 * whole card is hidden.
 */
package com.ixtavik.gold.rate.india.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.BaseActivity;
import com.ixtavik.gold.rate.india.activity.DetailActivity;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.ixtavik.gold.rate.india.helper.BundleAPI;
import com.ixtavik.gold.rate.india.service.InterstitialService;
import com.ixtavik.gold.rate.india.ui.home.HomeFragment;

import java.util.List;

public class CardFragment extends Fragment {

    /**
     * Bundle key for the counter. The price and change values use literal keys instead.
     */
    private static final String ARG_COUNT = "param1";
    /**
     * 0 selects 22k gold, 1 selects 24k gold, and any other value selects silver. It is an
     * Integer, so it stays null when the fragment has no arguments.
     */
    private Integer counter;
    String cityName;
    String api;
    String date;
    String gold24;
    String gold22;
    String silver;
    String gold22_change;
    String gold24_change;
    String silver_change;
    String rate;
    RelativeLayout parentCard;

    public CardFragment() {
    }

    /**
     * The city is matched by its id in the list from getAllCategory, but the values are read from
     * componentList at the same index, so the two lists must be in the same order.
     */
    public static CardFragment newInstance(Integer counter, List<ComponentEntity> componentList, HomeFragment homeFragment) {
        CardFragment f = new CardFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_COUNT, counter);
        List<ComponentEntity> list = new BaseActivity().getAllCategory();    //getting all city list for getting city id

        try {
            int position = -1;
            // The loop has no break, so if several entries match the saved city id, the last match
            // wins.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCityId().equals(Config.getPrefCityPos(homeFragment.getActivity()))) {
                    position = i;
                }
            }
            // when city position is fetched
            if (position >= 0) {
                Log.d("CARD_FRAG_TEST", "" + componentList.get(position).getCityName());
                b.putString("api", componentList.get(position).getApi());
                b.putString("city", componentList.get(position).getCityName());
                b.putString("gold24", componentList.get(position).getGold24k());
                b.putString("gold22", componentList.get(position).getGold22k());
                b.putString("silver", componentList.get(position).getSilver());
                b.putString("date", componentList.get(position).getDate());
                b.putString("gold22_change", componentList.get(position).getChange22k());
                b.putString("gold24_change", componentList.get(position).getChange24k());
                b.putString("silver_change", componentList.get(position).getSilverChange());

                // Arguments are attached only after every put has succeeded, so a failure partway
                // leaves the fragment with no arguments at all.
                f.setArguments(b);
            } else {
                // The cleared bundle is never attached. getArguments() then returns null, every
                // field stays null, and onViewCreated falls into its catch and hides the card.
                b.clear();
            }
        } catch (Exception e) {
            b.clear();
        }
        return f;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is read, including the counter.
        if (getArguments() != null) {
            counter = getArguments().getInt(ARG_COUNT);
            cityName = getArguments().getString("city");
            api = getArguments().getString("api");
            gold24 = getArguments().getString("gold24");
            gold22 = getArguments().getString("gold22");
            silver = getArguments().getString("silver");
            date = getArguments().getString("date");
            gold22_change = getArguments().getString("gold22_change");
            gold24_change = getArguments().getString("gold24_change");
            silver_change = getArguments().getString("silver_change");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView rate = view.findViewById(R.id.id_rate);
        TextView date = view.findViewById(R.id.id_date);
        TextView change = view.findViewById(R.id.id_change);
        ImageView next = view.findViewById(R.id.nav_nextPage);
        // Assigned before the try so the catch below can hide the card.
        parentCard = view.findViewById(R.id.id_card_parent);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the api and city name to DetailActivity inside a BundleAPI, then starts
                // InterstitialService.
                BundleAPI mApi = new BundleAPI(api, cityName);
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("ApiData", mApi);
                getActivity().startActivity(intent);
                getActivity().startService(new Intent(getActivity(), InterstitialService.class));
            }
        });
        try {
            // The local TextView named date shadows the field, so the field is reached through
            // CardFragment.this.
            date.setText(CardFragment.this.date);
            // A null counter throws when it is unboxed here, which sends control to the catch.
            if (counter == 0) {
                rate.setText("Rs." + gold22);
                // The icon follows the sign in the text: "-120" gets the down arrow, "+80" the up
                // arrow, and text with neither sign the side-by-side arrows. A null change string
                // throws here.
                if (gold22_change.contains("-")) {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
                } else if (gold22_change.contains("+")) {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
                } else {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
                }
                change.setText(gold22_change);
            } else if (counter == 1) {
                rate.setText("Rs." + gold24);
                if (gold24_change.contains("-")) {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
                } else if (gold24_change.contains("+")) {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
                } else {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
                }
                change.setText(gold24_change);

            } else {
                // Only the gold cards keep the arrow that opens DetailActivity.
                next.setVisibility(View.GONE);
                rate.setText("Rs." + silver);
                if (silver_change.contains("-")) {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_downward_black_24dp, 0, 0, 0);
                } else if (silver_change.contains("+")) {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_upward_black_12dp, 0, 0, 0);
                } else {
                    change.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_double_arrows_side_by_side, 0, 0, 0);
                }
                change.setText(silver_change);
            }

        } catch (Exception e) {
            // Any failure while filling the card hides the whole card, so no half-filled card is
            // shown.
            parentCard.setVisibility(View.GONE);
        }
    }

}

/*
 * Supplies city suggestions from a list of ComponentEntity, one city name per row, and filters
 * them to names that start with the typed text, ignoring case. The filter searches the full copy
 * mCitiesAll off the UI thread. It then rewrites the shown copy mCities in publishResults, and
 * getCount, getItem and getView all read from mCities. A chosen suggestion is turned back into its
 * city name.
 */
package com.ixtavik.gold.rate.india.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomListAdapter extends ArrayAdapter<ComponentEntity> {
    private final Context mContext;
    private final int mLayoutResourceId;
    private final List<ComponentEntity> mCities;
    private final List<ComponentEntity> mCitiesAll;

    public CustomListAdapter(Context context, int layoutResourceId, List<ComponentEntity> cities)
    {
        super(context, layoutResourceId, cities);
        this.mContext = context;
        this.mLayoutResourceId = layoutResourceId;
        // Both lists are copies of the one passed in. mCities is what is shown and the filter
        // rewrites it. mCitiesAll keeps every city, so each new query searches the full set,
        // not the last result.
        this.mCities = new ArrayList<>(cities);
        this.mCitiesAll = new ArrayList<>(cities);
    }

    /**
     * Count and items come from mCities rather than from the list handed to the superclass, so the
     * view sees only the filtered set.
     */
    public int getCount() {
        return mCities.size();
    }

    public ComponentEntity getItem(int position) {
        return mCities.get(position);
    }

    /**
     * The id is the position in the current filtered list, so the same city can get a different id
     * after each query.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (convertView == null) {
                // The context must be an Activity for this cast; any exception in the block is
                // printed and view is returned as it stands.
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                view = inflater.inflate(mLayoutResourceId, parent, false);
            }

            ComponentEntity object = getItem(position);
            TextView name = view.findViewById(R.id.textView);
            name.setText(object.getCityName());
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public String convertResultToString(Object resultValue) {
                // The picked suggestion is written into the text field as its city name.
                return ((ComponentEntity) resultValue).getCityName();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                List<ComponentEntity> suggestions = new ArrayList<>();
                // A null constraint leaves values null and count zero, and publishResults then
                // restores every city.
                if (constraint != null) {
                    // Matching is a case-insensitive prefix test: with Chennai and Chandigarh,
                    // "ch" keeps both and "cha" keeps only Chandigarh.
                    for (ComponentEntity ent : mCitiesAll) {
                        if (ent.getCityName().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                            suggestions.add(ent);
                        }
                    }

                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. mCities is emptied first, so a non-null query with no
                // matches leaves it empty, and neither notify call is made.
                mCities.clear();

                if (results != null && results.count > 0) {
                    for (Object object : (List<?>) results.values) {
                        if (object instanceof ComponentEntity) {
                            mCities.add((ComponentEntity) object);
                        }
                    }
                    notifyDataSetChanged();
                } else if (constraint == null) {
                    mCities.addAll(mCitiesAll);
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}

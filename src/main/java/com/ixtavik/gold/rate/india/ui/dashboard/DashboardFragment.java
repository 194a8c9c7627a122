/*
 * Inflates a list with a search box. The list's LocationAdapter is built from the result of
 * BaseActivity's getAllCategory. Every change to the search text goes to that adapter's filter.
 */
package com.ixtavik.gold.rate.india.ui.dashboard;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.BaseActivity;
import com.ixtavik.gold.rate.india.adapter.LocationAdapter;

/**
 * Every city with its rates; the search field filters the list by name.
 */
public class DashboardFragment extends Fragment {

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
    RecyclerView recyclerView = root.findViewById(R.id.recycler_view);
    EditText search = root.findViewById(R.id.search);
    // A BaseActivity is constructed here only so that getAllCategory can be called on it; the
    // adapter is final so the text watcher below can use it.
    final LocationAdapter locationAdapter = new LocationAdapter(getActivity(), new BaseActivity().getAllCategory());
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(locationAdapter);
    search.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, deletions included, so clearing the field passes an empty sequence
        // to the filter; Filter.filter works off the main thread and publishes its results back to
        // the adapter.
        locationAdapter.getFilter().filter(s);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    return root;
  }
}

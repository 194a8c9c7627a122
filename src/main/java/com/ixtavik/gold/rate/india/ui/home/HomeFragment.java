/*
 * Builds the home screen of gold and silver rates: a tabbed pager of cards above a list, with a
 * bottom banner ad and toolbar buttons for choosing a city and sharing the app. The categories
 * loaded in onCreate feed both the pager adapter and each list adapter. Selecting a pager page
 * rebuilds the list adapter for the metal type of that tab. Tab labels and type keys therefore
 * follow the same position order.
 */
package com.ixtavik.gold.rate.india.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.BaseActivity;
import com.ixtavik.gold.rate.india.activity.CityActivity;
import com.ixtavik.gold.rate.india.adapter.JobAdapter;
import com.ixtavik.gold.rate.india.adapter.ViewPagerAdapter;
import com.ixtavik.gold.rate.india.entity.ComponentEntity;
import com.ixtavik.gold.rate.india.firebase.Config;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

  private HomeViewModel homeViewModel;
  private Toolbar toolbar;
  TextView toolbarTitle,spot_price;
  TabLayout tabLayout;
  RecyclerView recyclerView = null;
  PublisherAdView adViewBottom;
  ViewPager2 viewPager;
  private JobAdapter jobAdapter = null;
  ImageView imgShare, imgCity;
  /**
   * Starts empty and is replaced in onCreate. onCreateView reads it for the pager and for every
   * list adapter, so it must be filled before the view is built.
   */
  List<ComponentEntity> tabEntities = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A new BaseActivity instance is created only to call getAllCategory. The list it returns is
    // the one both the pager and the list adapters receive.
    tabEntities = new BaseActivity().getAllCategory();
    getArguments();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    homeViewModel =
        ViewModelProviders.of(this).get(HomeViewModel.class);
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View root = inflater.inflate(R.layout.fragment_home, container, false);
    toolbar =  root.findViewById(R.id.tool_bar);
    spot_price=root.findViewById(R.id.spot_price);
    toolbarTitle =  root.findViewById(R.id.toolbar_title);
    viewPager = root.findViewById(R.id.view_pager);
    tabLayout = root.findViewById(R.id.tabs);
    recyclerView = root.findViewById(R.id.recycler_view);


    // A default request with no extra settings. A new one is loaded each time the view is created,
    // for example after the fragment returns from the back stack.
    PublisherAdRequest request = new PublisherAdRequest.Builder().build();
    adViewBottom = root.findViewById(R.id.adViewBottom);
    adViewBottom.loadAd(request);

    imgShare = root.findViewById(R.id.img_share);
    imgCity = root.findViewById(R.id.img_home);
    TextView edit = root.findViewById(R.id.edit);
    // The edit button is hidden right away, but its handler is still wired to open the same city
    // picker as the home icon.
    edit.setVisibility(View.GONE);

    edit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(getActivity().getApplicationContext(), CityActivity.class);
        getActivity().startActivity(intent);
      }
    });

    imgCity.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(getActivity().getApplicationContext(), CityActivity.class);
        getActivity().startActivity(intent);
      }
    });

    imgShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The store link is built by appending the package id to the details address. The chooser
        // makes the system ask which app to send through each time.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey !\nGold Rate in India app is strongly recommended to know about gold,silver price in india upto date.\n\nClick below link to download..\nhttps://play.google.com/store/apps/details?id="
            + "com.ixtavik.gold.rate.india");
        sendIntent.setType("text/plain");
        getActivity().startActivity(Intent.createChooser(sendIntent, "GoldRateIndia Send to"));
      }
    });

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    // LinearLayoutManager defaults to vertical. refreshAdapter replaces it with an equivalent
    // vertical manager on every page selection.
    recyclerView.setLayoutManager(layoutManager);
    toolbarTitle.setText("ExampleGold Gold Price");

    // Read only when the view is created, so a city picked in CityActivity shows only after this
    // view is rebuilt. For example, a saved city of Pune gives "Spot Prices - Pune".
    String cityName = Config.getPrefCityName(getActivity());

    spot_price.setText("Spot Prices - "+cityName );
    viewPager.setAdapter(createCardAdapter());
    // Labels follow position: 0 is 22-carat gold, 1 is 24-carat gold, and any other index, such as
    // 2 or 3, falls through to Silver. onPageSelected uses the same order for its type keys.
    new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
      @Override
      public void onConfigureTab(TabLayout.Tab tab, int position) {
        if (position == 0) {
          tab.setText("Gold(22K)");
        }else if(position == 1){
          tab.setText("Gold(24K)");
        }else {
          tab.setText("Silver");
        }

      }
    }).attach();

    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageScrolled(
          int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
      }

      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        Log.e("Selected_Page", String.valueOf(position));
        // Maps the selected page to the type key passed to JobAdapter. Page 1 gives "gold24", and
        // every index past 1 gives "silver", matching the tab labels.
        if(position == 0) {
          refreshAdapter("gold22");
        }else if(position == 1){
          refreshAdapter("gold24");
        }else {
          refreshAdapter("silver");
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
      }

      // Builds a new adapter on each call instead of updating the old one, passing the full
      // category list together with the chosen type key. The layout manager is replaced before the
      // adapter is set.
      private void refreshAdapter(String goldType) {
        jobAdapter = new JobAdapter(getActivity(), tabEntities, goldType);
        if (recyclerView != null) {
          recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        recyclerView.setAdapter(jobAdapter);
      }
    });
    return root;
  }


  /**
   * Hands the pager the same category list the list adapters use. It is called once per view
   * creation.
   */
  private ViewPagerAdapter createCardAdapter() {
    return new ViewPagerAdapter(this, tabEntities);
  }
}

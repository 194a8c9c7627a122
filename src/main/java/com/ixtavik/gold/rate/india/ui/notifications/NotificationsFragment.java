/*
 * Builds the About screen. It titles the toolbar, underlines the heading, loads a bottom banner
 * ad, hides the city button, and wires the share button and two social-page buttons. The social
 * buttons open WebActivity with the page address passed under the key "url". Sharing sends the
 * same plain-text promotion as the home screen through a system chooser.
 */
package com.ixtavik.gold.rate.india.ui.notifications;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.ixtavik.gold.rate.india.R;
import com.ixtavik.gold.rate.india.activity.WebActivity;
import com.ixtavik.gold.rate.india.ui.home.HomeViewModel;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class NotificationsFragment extends Fragment {

  PublisherAdView adViewBottom1;
  private HomeViewModel notificationsViewModel;
  private Toolbar toolbar;
  TextView toolbarTitle;
  TextView abouttitle;
  ImageView imgShare, imgCity, imgFb, imgTwitter;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Obtains HomeViewModel, scoped to this fragment, rather than a view model class of its own.
    notificationsViewModel =
        ViewModelProviders.of(this).get(HomeViewModel.class);
    View root = inflater.inflate(R.layout.fragment_notifications, container, false);
    toolbar =  root.findViewById(R.id.tool_bar);
    toolbarTitle =  root.findViewById(R.id.toolbar_title);
    toolbarTitle.setText("ABOUT US");

    abouttitle =  root.findViewById(R.id.title);
    // OR-ing in the underline flag keeps any paint flags the view already has, such as
    // antialiasing, instead of replacing them.
    abouttitle.setPaintFlags(abouttitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    abouttitle.setText("Gold Rate In India");
    // An empty default request, loaded into the bottom ad each time the view is created.
    PublisherAdRequest request = new PublisherAdRequest.Builder().build();
    adViewBottom1 = root.findViewById(R.id.adBtmView);
    adViewBottom1.loadAd(request);
    imgShare = root.findViewById(R.id.img_share);
    imgCity = root.findViewById(R.id.img_home);
    // The city icon is hidden on this screen and gets no click handler here.
    imgCity.setVisibility(View.GONE);
    imgFb = root.findViewById(R.id.if_fb);
    imgTwitter = root.findViewById(R.id.id_twitter);
    imgFb.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The address is packed into a Bundle under the key "url" and copied onto the intent with
        // putExtras. The Twitter button below repeats this with its own address.
        Bundle args = new Bundle();
        args.putString("url", "https://www.facebook.com/ExampleGold");
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtras(args);
        getActivity().startActivity(intent);
      }
    });

    imgTwitter.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("url", "https://twitter.com/ExampleGold");
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtras(args);
        getActivity().startActivity(intent);
      }
    });

    imgShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Same text and chooser title as the home screen's share button. Change both together to
        // keep the two screens alike.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey !\nGold Rate in India app is strongly recommended to know about gold,silver price in india upto date.\n\nClick below link to download..\nhttps://play.google.com/store/apps/details?id="
            + "com.ixtavik.gold.rate.india");
        sendIntent.setType("text/plain");
        getActivity().startActivity(Intent.createChooser(sendIntent, "GoldRateIndia Send to"));

      }
    });
    return root;
  }
}

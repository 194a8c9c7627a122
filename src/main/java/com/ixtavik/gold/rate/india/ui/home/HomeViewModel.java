package com.ixtavik.gold.rate.india.ui.home;

import androidx.lifecycle.ViewModel;

/**
 * The ViewModel HomeFragment and NotificationsFragment obtain; it holds no data.
 */
public class HomeViewModel extends ViewModel {
}

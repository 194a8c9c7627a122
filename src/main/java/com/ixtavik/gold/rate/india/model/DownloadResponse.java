/*
 * Wraps the list of per-city rate entries, storing and returning the same list reference.
 */
package com.ixtavik.gold.rate.india.model;

import java.util.List;

public class DownloadResponse {

    private List<DrawerResponse> cities;

    public void setCities(List<DrawerResponse> cities) {
        this.cities = cities;
    }

    public List<DrawerResponse> getCities() {
        return cities;
    }
}

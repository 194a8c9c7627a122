package com.ixtavik.gold.rate.india.model;

import java.util.List;

public class DownloadResponse {

    private List<DrawerResponse> cities;

    /**
     * These accessors are named Gold but read and write the cities list.
     */
    public void setGold(List<DrawerResponse> cities) {
        this.cities = cities;
    }

    public List<DrawerResponse> getGold() {
        return cities;
    }
}

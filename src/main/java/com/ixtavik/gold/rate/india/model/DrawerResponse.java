/*
 * Holds one city's row: gold (22k, 24k) and silver rates, their changes, a date, an id, an api
 * string and a hot-city flag.
 */
package com.ixtavik.gold.rate.india.model;

public class DrawerResponse {
    /**
     * Rates and changes are kept as Strings, so arithmetic needs parsing first. The fields have
     * package access, so same-package classes can read them without the getters.
     */
    String CityId, CityName, Gold22k, Gold24k, Change22k, Change24k, SilverChange, Date, Silver,api;
    /**
     * Primitive, so it reads 0 until set.
     */
    int id;
    /**
     * Primitive, so it is false until set; its getter uses the is-prefix naming for booleans.
     */
    boolean HotCity;

    public boolean isHotCity() {
        return HotCity;
    }

    /**
     * Parameter names differ from the capitalized fields only in case, so plain assignment targets
     * the field without this.
     */
    public void setHotCity(boolean hotCity) {
        HotCity = hotCity;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getGold22k() {
        return Gold22k;
    }

    public void setGold22k(String gold22k) {
        Gold22k = gold22k;
    }

    public String getGold24k() {
        return Gold24k;
    }

    public void setGold24k(String gold24k) {
        Gold24k = gold24k;
    }

    public String getSilver() {
        return Silver;
    }

    public void setSilver(String silver) {
        Silver = silver;
    }

    public String getChange22k() {
        return Change22k;
    }

    public void setChange22k(String change22k) {
        Change22k = change22k;
    }

    public String getChange24k() {
        return Change24k;
    }

    public void setChange24k(String change24k) {
        Change24k = change24k;
    }

    public String getSilverChange() {
        return SilverChange;
    }

    public void setSilverChange(String silverChange) {
        SilverChange = silverChange;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }
}

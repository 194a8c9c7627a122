/*
 * Maps one row of the Component table: a city's id, name and hot-city flag, plus its gold, silver,
 * change, date and api text. Rows are built from a DrawerResponse, from separate values or from a
 * name alone, and ORMLite fills them through the no-argument constructor when reading. Every price
 * and change is kept as a string, so nothing here parses or checks a number.
 */
package com.ixtavik.gold.rate.india.entity;

import com.ixtavik.gold.rate.india.model.DrawerResponse;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite builds its SQL from these table and column names, so they must match the existing
 * schema.
 */
@DatabaseTable(tableName = "Component")
public class ComponentEntity {

    /**
     * The database generates this key, and ORMLite writes the new value into this field after
     * create.
     */
    @DatabaseField(columnName = "Id", generatedId = true)
    int id;

    @DatabaseField(columnName = "CityId")
    String CityId;

    @DatabaseField(columnName = "CityName")
    private String CityName;

    @DatabaseField(columnName = "HotCity")
    private boolean HotCity;

    public boolean isHotCity() {
        return HotCity;
    }

    public void setHotCity(boolean hotCity) {
        HotCity = hotCity;
    }

    /**
     * Prices and changes are stored exactly as the text received, with no parsing or formatting.
     */
    @DatabaseField(columnName = "Gold22k")
    String Gold22k;

    @DatabaseField(columnName = "Gold24k")
    String Gold24k;

    @DatabaseField(columnName = "Silver")
    String Silver;

    @DatabaseField(columnName = "Change22k")
    String Change22k;

    @DatabaseField(columnName = "Change24k")
    String Change24k;

    @DatabaseField(columnName = "SilverChange")
    String SilverChange;

    /**
     * The date is text too, kept in whatever form the source gives it.
     */
    @DatabaseField(columnName = "Date")
    String Date;

    @DatabaseField(columnName = "api")
    String api;

    /**
     * ORMLite needs this no-argument constructor to build objects when reading rows back.
     */
    public ComponentEntity() {
    }

    /**
     * Only the city name is set; every other field stays null, false or zero until it is set.
     */
    public ComponentEntity(String componentName) {
        this.CityName = componentName;
    }

    /**
     * Copies every field from the response, including its id, so drawerResponse must not be null.
     */
    public ComponentEntity(DrawerResponse drawerResponse) {
        this.id = drawerResponse.getId();
        this.CityId = drawerResponse.getCityId();
        this.CityName = drawerResponse.getCityName();
        this.HotCity = drawerResponse.isHotCity();
        this.Gold22k = drawerResponse.getGold22k();
        this.Gold24k = drawerResponse.getGold24k();
        this.Silver = drawerResponse.getSilver();
        this.Change22k = drawerResponse.getChange22k();
        this.Change24k = drawerResponse.getChange24k();
        this.SilverChange = drawerResponse.getSilverChange();
        this.Date = drawerResponse.getDate();
        this.api = drawerResponse.getApi();

    }

    /**
     * hotCity is a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public ComponentEntity(int id, String cityId, String cityName, Boolean hotCity, String gold22k, String gold24k, String silver, String change22k, String change24k, String silverChange, String date, String api) {
        this.id = id;
        this.CityId = cityId;
        this.CityName = cityName;
        this.HotCity = hotCity;
        this.Gold22k = gold22k;
        this.Gold24k = gold24k;
        this.Silver = silver;
        this.Change22k = change22k;
        this.Change24k = change24k;
        this.SilverChange = silverChange;
        this.Date = date;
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

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    /**
     * Lists every field with its value, for logging; HotCity is printed in quotes like the string
     * fields.
     */
    @Override
    public String toString() {
        return "ComponentEntity{" +
                "id=" + id +
                ", CityId='" + CityId + '\'' +
                ", CityName='" + CityName + '\'' +
                ", HotCity='" + HotCity + '\'' +
                ", Gold22k='" + Gold22k + '\'' +
                ", Gold24k='" + Gold24k + '\'' +
                ", Silver='" + Silver + '\'' +
                ", Change22k='" + Change22k + '\'' +
                ", Change24k='" + Change24k + '\'' +
                ", SilverChange='" + SilverChange + '\'' +
                ", Date='" + Date + '\'' +
                ", Api='" + api + '\'' +
                '}';
    }
}

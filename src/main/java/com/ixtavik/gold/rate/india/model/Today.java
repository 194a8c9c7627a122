package com.ixtavik.gold.rate.india.model;

/**
 * A price and its date, as the server sends them ("price", "date"); graph points use it too.
 */
public class Today {
    private String price;
    private String date;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Holds the same price fields as Caret22, but is built through a single five-argument constructor.
 * An instance exists only once all parts are passed in, though any of them may be null.
 */
package com.ixtavik.gold.rate.india.model;

import java.util.List;

public class Caret24 {
    private Today today;

    private Yesterday yesterday;

    private Highest_price highest_price;

    private Lowest_price lowest_price;

    /**
     * Chart points reuse the Today type; the list passed in is stored as given, not copied.
     */
    private List<Today> graph;

    /**
     * Declaring this constructor means the compiler adds no no-argument one, so callers must pass
     * all five values in this order.
     */
    public Caret24(Today today, Yesterday yesterday, Highest_price highest_price, Lowest_price lowest_price, List<Today> graph) {
        this.today = today;
        this.yesterday = yesterday;
        this.highest_price = highest_price;
        this.lowest_price = lowest_price;
        this.graph = graph;
    }

    public List<Today> getGraph() {
        return graph;
    }

    public void setGraph(List<Today> graph) {
        this.graph = graph;
    }

    public Today getToday() {
        return today;
    }

    public void setToday(Today today) {
        this.today = today;
    }

    public Yesterday getYesterday() {
        return yesterday;
    }

    public void setYesterday(Yesterday yesterday) {
        this.yesterday = yesterday;
    }

    public Highest_price getHighest_price() {
        return highest_price;
    }

    public void setHighest_price(Highest_price highest_price) {
        this.highest_price = highest_price;
    }

    public Lowest_price getLowest_price() {
        return lowest_price;
    }

    public void setLowest_price(Lowest_price lowest_price) {
        this.lowest_price = lowest_price;
    }
}

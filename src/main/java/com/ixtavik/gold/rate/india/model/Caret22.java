/*
 * Holds one price series: today's and yesterday's entries, the highest and lowest prices, and a
 * list of chart points. It is built with the default constructor and filled through setters.
 */
package com.ixtavik.gold.rate.india.model;

import java.util.List;

public class Caret22 {

	/**
	 * Chart points reuse the Today type, one element per plotted entry; the field is null until
	 * set.
	 */
	private List<Today> graph;
	private Today today;
	private Yesterday yesterday;
	private Highest_price highest_price;
	private Lowest_price lowest_price;

    /**
     * Returns the stored list itself, so callers share it with this object.
     */
    public List<Today> getGraph ()
    {
        return graph;
    }

    public void setGraph (List<Today> graph)
    {
        this.graph = graph;
    }

    public Today getToday ()
    {
        return today;
    }

    public void setToday (Today today)
    {
        this.today = today;
    }

    public Yesterday getYesterday ()
    {
        return yesterday;
    }

    public void setYesterday (Yesterday yesterday)
    {
        this.yesterday = yesterday;
    }

    public Highest_price getHighest_price ()
    {
        return highest_price;
    }

    public void setHighest_price (Highest_price highest_price)
    {
        this.highest_price = highest_price;
    }

    public Lowest_price getLowest_price ()
    {
        return lowest_price;
    }

    public void setLowest_price (Lowest_price lowest_price)
    {
        this.lowest_price = lowest_price;
    }
}

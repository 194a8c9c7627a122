package com.ixtavik.gold.rate.india.model;

/**
 * A price and its date, read from "price" and "date".
 */
public class Lowest_price extends Today {
}

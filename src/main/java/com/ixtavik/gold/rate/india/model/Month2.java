/*
 * Adds no state; the constructor passes all five arguments unchanged to Month1.
 */
package com.ixtavik.gold.rate.india.model;

/**
 * Same shape as Month1.
 */
public class Month2 extends Month1 {

    public Month2(Caret22 caret22, Caret24 caret24, Silver silver, String month, String location) {
        super(caret22, caret24, silver, month, location);
    }
}

/*
 * Groups one month's Caret22, Caret24 and Silver series with a month label and a location string;
 * the only constructor takes all five values.
 */
package com.ixtavik.gold.rate.india.model;

public class Month1 {
    /**
     * Each field is named like its type; the lowercase constructor parameters keep the two apart.
     */
    private Caret22 Caret22;

    private Caret24 Caret24;

    private Silver Silver;

    private String month;

    private String location;

    public Caret22 getCaret22 ()
    {
        return Caret22;
    }

    public void setCaret22 (Caret22 Caret22)
    {
        this.Caret22 = Caret22;
    }

    public Caret24 getCaret24 ()
    {
        return Caret24;
    }

    public void setCaret24 (Caret24 Caret24)
    {
        this.Caret24 = Caret24;
    }

    public Silver getSilver ()
    {
        return Silver;
    }

    public void setSilver (Silver Silver)
    {
        this.Silver = Silver;
    }

    public String getMonth ()
    {
        return month;
    }

    public void setMonth (String month)
    {
        this.month = month;
    }

    public String getLocation ()
    {
        return location;
    }

    public void setLocation (String location)
    {
        this.location = location;
    }

    /**
     * Assigns in argument order. With no no-argument constructor, every instance is built with all
     * five values, any of which may be null.
     */
    public Month1(Caret22 caret22, Caret24 caret24, Silver silver, String month, String location) {
        Caret22 = caret22;
        Caret24 = caret24;
        Silver = silver;
        this.month = month;
        this.location = location;
    }
}

/*
 * Top-level reply for one name: the Silver, Caret22 and Caret24 series, plus a history value held
 * as a plain String.
 */
package com.ixtavik.gold.rate.india.model;

public class RootResponse {

    /**
     * Stored as raw text; this class does not interpret its contents.
     */
    private String history;

    private Silver Silver;

    private String name;

    private Caret22 Caret22;

    private Caret24 Caret24;

    public String getHistory ()
    {
        return history;
    }

    public void setHistory (String history)
    {
        this.history = history;
    }

    public Silver getSilver ()
    {
        return Silver;
    }

    /**
     * The parameter shares the field's name, so this is needed.
     */
    public void setSilver (Silver Silver)
    {
        this.Silver = Silver;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }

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
}

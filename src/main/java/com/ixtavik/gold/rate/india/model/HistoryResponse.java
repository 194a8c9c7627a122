/*
 * Holds six monthly history slots, each of its own type, with a getter and setter per slot.
 * Nothing links the slots or checks that they are set.
 */
package com.ixtavik.gold.rate.india.model;

public class HistoryResponse {
    /**
     * Each field shares its type's name; in the getters the simple name resolves to the field, not
     * the type.
     */
    private Month1 Month1;

    private Month2 Month2;

    private Month3 Month3;

    private Month4 Month4;

    private Month5 Month5;

    private Month6 Month6;

    public Month1 getMonth1 ()
    {
        return Month1;
    }

    /**
     * The parameter shadows the field here, so this is required to assign it.
     */
    public void setMonth1 (Month1 Month1)
    {
        this.Month1 = Month1;
    }

    public Month2 getMonth2 ()
    {
        return Month2;
    }

    public void setMonth2 (Month2 Month2)
    {
        this.Month2 = Month2;
    }

    public Month3 getMonth3 ()
    {
        return Month3;
    }

    public void setMonth3 (Month3 Month3)
    {
        this.Month3 = Month3;
    }

    public Month4 getMonth4 ()
    {
        return Month4;
    }

    public void setMonth4 (Month4 Month4)
    {
        this.Month4 = Month4;
    }

    public Month5 getMonth5 ()
    {
        return Month5;
    }

    public void setMonth5 (Month5 Month5)
    {
        this.Month5 = Month5;
    }

    public Month6 getMonth6 ()
    {
        return Month6;
    }

    public void setMonth6 (Month6 Month6)
    {
        this.Month6 = Month6;
    }
}

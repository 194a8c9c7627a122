/*
 * Writes two strings into a Parcel and reads them back in the same order, url then title, so the
 * object can travel as an Intent extra.
 */
package com.ixtavik.gold.rate.india.helper;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city's api URL and its name, handed to DetailActivity as the "ApiData" extra.
 */
public class BundleAPI implements Parcelable {
    private final String url;
    private final String title;

    public BundleAPI(String url, String title) {
        this.url = url;
        this.title = title;
    }

    /**
     * Reads must follow writeToParcel's order exactly; reading in the other order would swap url
     * and title.
     */
    protected BundleAPI(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<BundleAPI> CREATOR = new Creator<BundleAPI>() {
        @Override
        public BundleAPI createFromParcel(Parcel in) {
            return new BundleAPI(in);
        }

        @Override
        public BundleAPI[] newArray(int size) {
            return new BundleAPI[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }
}

/*
 * Carries one integer status code, which is zero until setStatusCode assigns another value.
 */
package com.ixtavik.gold.rate.india.eventBus;

public class DownloadStatus {
    int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

}

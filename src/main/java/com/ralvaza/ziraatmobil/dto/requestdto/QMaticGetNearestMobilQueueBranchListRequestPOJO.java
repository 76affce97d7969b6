/*
 * Request that sends an Action code, a TRIdentifier and a latitude/longitude pair, with
 * HasLocation recording whether the pair was filled.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

import com.google.gson.annotations.Expose;

public class QMaticGetNearestMobilQueueBranchListRequestPOJO extends BaseRequestDTO {

    /**
     * Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation; in that
     * case these five fields are serialized, and inherited fields only if they also carry Expose.
     */
    @Expose
    private int Action; // request yapan cihazin qmatic sistemi ile uyumunu talep eder.
    @Expose
    private double Latitude; // coğrafi enlem koordinatı
    @Expose
    private double Longitude; // coğrafi boylam koordinatı
    @Expose
    private String TRIdentifier;
    /**
     * Latitude and Longitude both default to 0.0, so this flag, which is false until set, is the
     * only field here that records whether they were filled.
     */
    @Expose
    private boolean HasLocation; // Location var mı

    public int getAction() {
        return Action;
    }

    public void setAction(int action) {
        this.Action = action;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        this.Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        this.Longitude = longitude;
    }

    public String getTRIdentifier() {
        return TRIdentifier;
    }

    public void setTRIdentifier(String TRIdentifier) {
        this.TRIdentifier = TRIdentifier;
    }

    public boolean isHasLocation() {
        return HasLocation;
    }

    public void setHasLocation(boolean hasLocation) {
        HasLocation = hasLocation;
    }

}

package com.ralvaza.ziraatmobil.dto.requestdto;

/**
 * ATMs and branches around a point; coordinates travel as Double.toString texts.
 */
public class NearestATMRequestDTO extends BaseRequestDTO {

    private String Latitude;
    private String Longitude;

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}

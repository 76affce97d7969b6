/*
 * Holds the parsed form of a JSON response describing one branch. Gson maps each key named in
 * @SerializedName onto the field of the same name. The accessors only pass values through.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchResponseDTO extends BaseResponsePOJO {
    /**
     * Code is the only primitive field, so a missing key reads as 0. Every other field is boxed or
     * a String and stays null instead.
     */
    @SerializedName("Code")
    @Expose
    private int Code;
    @SerializedName("CodeAndName")
    @Expose
    private String CodeAndName;
    @SerializedName("IsActive")
    @Expose
    private Boolean IsActive;
    @SerializedName("Address")
    @Expose
    private String Address;
    @SerializedName("CityCode")
    @Expose
    private Long CityCode;
    @SerializedName("TownCode")
    @Expose
    private Long TownCode;
    /**
     * Latitude and Longitude are boxed Doubles. Assigning getLatitude() to a double when the key
     * was absent throws a NullPointerException on unboxing.
     */
    @SerializedName("Latitude")
    @Expose
    private Double Latitude;
    @SerializedName("Longitude")
    @Expose
    private Double Longitude;
    @SerializedName("PhoneNumber")
    @Expose
    private String PhoneNumber;
    @SerializedName("FaxNumber")
    @Expose
    private String FaxNumber;
    /**
     * IsMainBranch, like IsActive, is a boxed Boolean. Using its getter directly in an if
     * statement unboxes it and throws when the key was missing.
     */
    @SerializedName("IsMainBranch")
    @Expose
    private Boolean IsMainBranch;

    public Boolean getIsActive() {
        return IsActive;
    }

    public void setIsActive(Boolean isActive) {
        // No this. prefix is needed because the parameter isActive differs from the field IsActive
        // in case, and Java names are case-sensitive. The other setters follow the same pattern.
        IsActive = isActive;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getCodeAndName() {
        return CodeAndName;
    }

    public void setCodeAndName(String codeAndName) {
        CodeAndName = codeAndName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public Long getCityCode() {
        return CityCode;
    }

    public void setCityCode(Long cityCode) {
        CityCode = cityCode;
    }

    public Long getTownCode() {
        return TownCode;
    }

    public void setTownCode(Long townCode) {
        TownCode = townCode;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getFaxNumber() {
        return FaxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        FaxNumber = faxNumber;
    }

    public Boolean getIsMainBranch() {
        return IsMainBranch;
    }

    public void setIsMainBranch(Boolean mainBranch) {
        IsMainBranch = mainBranch;
    }
}

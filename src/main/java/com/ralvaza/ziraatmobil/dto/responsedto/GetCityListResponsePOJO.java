package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * CityList stays null until it is set or filled by Gson, whereas the City list inside it starts
 * empty.
 */
public class GetCityListResponsePOJO extends BaseResponsePOJO {

    @Expose
    private CityList CityList;

    /**
     * @return The CityList
     */
    public CityList getCityList() {
        return CityList;
    }

    /**
     * @param CityList The CityList
     */
    public void setCityList(CityList CityList) {
        this.CityList = CityList;
    }
    public class CityList {

        /**
         * Primitive long, so a missing or null Culture leaves 0 and absence cannot be told apart
         * from zero.
         */
        @Expose
        private long Culture;
        /**
         * java.util.List is imported here because no nested class is named List. In List<City>,
         * City refers to the nested class, not this field.
         */
        @Expose
        private List<City> City = new ArrayList<City>();

        /**
         * @return The City
         */
        public List<City> getCity() {
            return City;
        }

        /**
         * @param City The City
         */
        public void setCity(List<City> City) {
            this.City = City;
        }

        /**
         * @return The Culture
         */
        public long getCulture() {
            return Culture;
        }

        /**
         * @param Culture The Culture
         */
        public void setCulture(long Culture) {
            this.Culture = Culture;
        }

    }

    public class City {

        @Expose
        private String Name;
        /**
         * Primitive long, so a missing Code also reads as 0.
         */
        @Expose
        private long Code;

        /**
         * @return The Name
         */
        public String getName() {
            return Name;
        }

        /**
         * @param Name The Name
         */
        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * @return The Code
         */
        public long getCode() {
            return Code;
        }

        /**
         * @param Code The Code
         */
        public void setCode(long Code) {
            this.Code = Code;
        }

    }

}

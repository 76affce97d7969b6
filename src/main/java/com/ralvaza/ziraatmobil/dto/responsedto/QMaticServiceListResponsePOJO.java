package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Queue services of a branch; passed between screens as a Serializable extra.
 */
public class QMaticServiceListResponsePOJO extends BaseResponsePOJO {

    @Expose
    @SerializedName("Services")
    private List<Service> Services;

    public List<Service> getServices() {
        return Services;
    }

    public class Service implements Serializable {

        @Expose
        @SerializedName("ServiceId")
        private String serviceId;
        @Expose
        @SerializedName("Title")
        private String title;
        @Expose
        @SerializedName("Description")
        private String description;

        public String getServiceId() {
            return serviceId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}

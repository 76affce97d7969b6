/*
 * Carries a request type code and a subscriber list held as a single String; RequestType reads 0
 * and SubscriberList null until set.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class AddSubscriberRequestDTO extends BaseRequestDTO{
    private int RequestType;
    private String SubscriberList;

    public int getRequestType() {
        return RequestType;
    }

    public void setRequestType(int requestType) {
        RequestType = requestType;
    }

    public String getSubscriberList() {
        return SubscriberList;
    }

    public void setSubscriberList(String subscriberList) {
        SubscriberList = subscriberList;
    }

}

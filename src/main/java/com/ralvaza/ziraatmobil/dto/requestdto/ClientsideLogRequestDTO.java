/*
 * Describes a client-side log entry: the related transaction name, its method type name, a
 * free-text detail and an async flag, each with a plain accessor pair.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class ClientsideLogRequestDTO extends BaseRequestDTO{

    private String RelatedTransactionName;
    private String RelatedTransactionMethodTypeName;
    private String Detail;
    /**
     * Defaults to true, so the flag is sent as true unless setIsAsync(false) is called; the three
     * text fields start null.
     */
    private boolean IsAsync=true;

    public ClientsideLogRequestDTO() {
        super();
    }

    public String getRelatedTransactionName() {
        return RelatedTransactionName;
    }

    public void setRelatedTransactionName(String relatedTransactionName) {
        RelatedTransactionName = relatedTransactionName;
    }

    public String getRelatedTransactionMethodTypeName() {
        return RelatedTransactionMethodTypeName;
    }

    public void setRelatedTransactionMethodTypeName(String relatedTransactionMethodTypeName) {
        RelatedTransactionMethodTypeName = relatedTransactionMethodTypeName;
    }

    public String getDetail() {
        return Detail;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public boolean isIsAsync() {
        return IsAsync;
    }

    public void setIsAsync(boolean isAsync) {
        IsAsync = isAsync;
    }

}

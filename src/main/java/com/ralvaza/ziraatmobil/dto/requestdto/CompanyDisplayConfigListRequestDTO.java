/*
 * Holds a customer ID, a company code, a company sub code and a screen type, all as text, for a
 * company display configuration list request.
 */
package com.ralvaza.ziraatmobil.dto.requestdto;

public class CompanyDisplayConfigListRequestDTO extends BaseRequestDTO{
    /**
     * All four fields start null and the setters store whatever they receive, so a caller must set
     * each one it needs sent.
     */
    private String CustomerID;
    private String CompanyCode;
    private String CompanySubCode;
    private String ScreenType;

    public CompanyDisplayConfigListRequestDTO() {
        super();
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }

    public void setCompanyCode(String companyCode) {
        CompanyCode = companyCode;
    }

    public String getCompanySubCode() {
        return CompanySubCode;
    }

    public void setCompanySubCode(String companySubCode) {
        CompanySubCode = companySubCode;
    }

    public String getScreenType() {
        return ScreenType;
    }

    public void setScreenType(String screenType) {
        ScreenType = screenType;
    }
}

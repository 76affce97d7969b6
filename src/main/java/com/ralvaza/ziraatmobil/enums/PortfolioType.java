/*
 * Maps each portfolio kind to its string key, such as REPO to "Repo", set in the constructor and
 * read by getType; since enum constants are singletons, a setType call changes that key
 * everywhere.
 */
package com.ralvaza.ziraatmobil.enums;

public enum PortfolioType {

    FUND("Fund"),

    FUND_REQUESTS("FundRequests"),

    GOLD("Gold"),

    RENT_CERTIFICATE_TL("RentCertificateTL"),

    RENT_CERTIFICATE_YP("RentCertificateYP"),

    EUROBOND("EuroBond"),

    EUROBOND_REQUESTS("EuroBondRequests"),

    BOND_TL("BondTL"),

    BOND_YP("BondYP"),

    REPO("Repo");


    private String type;

    PortfolioType(String portfolioType) {
        this.setType(portfolioType);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

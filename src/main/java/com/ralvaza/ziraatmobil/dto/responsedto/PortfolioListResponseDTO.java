/*
 * Reads a portfolio-list response as nested org.json objects and gives typed access to its parts.
 * A caller first takes the portfolio objects from getPortfolioList. It then passes each one to the
 * section getters (Currency, Account, Fund, FundRequests, Gold, Repo, bond and rent-certificate
 * sections), and passes elements of the entity lists to the per-entity getters. The class keeps no
 * fields of its own, so every getter walks the JSON again from the object it is given. A missing
 * key, or a value that cannot be read as the requested type, is thrown to the caller as
 * JSONException; the only exception is a date that fails to parse, which falls back to its raw
 * text.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.ralvaza.ziraatmobil.util.Util;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The response body is reached only through the inherited getResponseJsonObject; every other
 * getter works on the JSONObject passed to it.
 */
public class PortfolioListResponseDTO extends BaseResponseDTO {


    /**
     * Constructor
     * @param responseJSONString
     * @throws JSONException
     */
    public PortfolioListResponseDTO(String responseJSONString) throws JSONException {

        // The raw string goes only to the superclass and no copy is kept here, so getPortfolioList
        // depends on the state the superclass builds from it.
        super(responseJSONString);
    }

    /**
     * An instance built without a body still serves the per-portfolio and per-entity getters,
     * because they read only their argument and never the response.
     */
    public PortfolioListResponseDTO() {

    }


    /**
     * Ayrintili liste
     * @throws JSONException
     */
    public List<JSONObject> getPortfolioList() throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // Portfolios sit under the top-level "PortfolioList" key; if that key is absent,
        // getJSONArray throws JSONException instead of yielding an empty list.
        JSONArray jsonArray = this.getResponseJsonObject().getJSONArray("PortfolioList");
        if (jsonArray != null) {
            // Elements are copied in array order, so a body with two portfolios gives a list of
            // size 2 with the first at index 0; getJSONObject(i) throws if an element is not an
            // object.
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }


    /*
     * portfoy liste altındaki degerler _-----*
     */
    public String getPortfolioCurrency(JSONObject portfolio) throws JSONException {

        // The code comes from the nested Currency object, for example {"Currency":{"Code":"TRY"}}
        // gives "TRY".
        return portfolio.getJSONObject("Currency").getString("Code").toString();
    }

    public String getAccountIBAN(JSONObject portfolio) throws JSONException {

        // IBAN, account number and open date are all read from the same Account sub-object of the
        // portfolio.
        return portfolio.getJSONObject("Account").getString("IBAN").toString();
    }

    public String getAccountNumber(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("Account").getString("Number").toString();
    }

    public String getOpenDate(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("Account").getString("OpenDate").toString();
    }

    public Double getFundSumCurrentValue(JSONObject portfolio) throws JSONException {

        // The path is Fund → FundSum → CurrentValue → Value, and the double is boxed, so callers
        // get a value or an exception, never null.
        return portfolio.getJSONObject("Fund").getJSONObject("FundSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    public Double getFundRequestsSumCurrentValue(JSONObject portfolio) throws JSONException {

        // This has the same shape as the Fund total but is read under FundRequests, so holdings
        // and requests are summed separately.
        return portfolio.getJSONObject("FundRequests").getJSONObject("FundSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    public JSONObject getFundRequestsObj(JSONObject portfolio) throws JSONException {

        // Returns the FundRequests sub-object held inside the portfolio, so changes the caller
        // makes to it also appear in the portfolio.
        return portfolio.getJSONObject("FundRequests");
    }

    public Double getFundSumPortfolioPercentage(JSONObject portfolio) throws JSONException {

        // PortfolioPercentage sits directly on FundSum, beside CurrentValue rather than inside it.
        return portfolio.getJSONObject("Fund").getJSONObject("FundSum").getDouble("PortfolioPercentage");
    }

    public List<JSONObject> getFundEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // The elements returned here are the objects the getFundEntity* getters expect.
        JSONArray jsonArray = portfolio.getJSONObject("Fund").getJSONArray("FundEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    public List<JSONObject> getFundRequestsEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // Request entries use the same "FundEntity" array name under FundRequests, so the same
        // getFundEntity* getters read them.
        JSONArray jsonArray = portfolio.getJSONObject("FundRequests").getJSONArray("FundEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    public String getFundEntityName(JSONObject fundEntity) throws JSONException {

        return fundEntity.getString("FundName");
    }

    public Double getFundEntityCurrentValue(JSONObject fundEntity) throws JSONException {

        return fundEntity.getJSONObject("CurrentValue").getDouble("Value");
    }

    public String getFundEntityFundType(JSONObject fundEntity) throws JSONException {

        return fundEntity.getString("FundType");
    }

    public String getFundEntityFundOperationDate(JSONObject fundEntity) throws JSONException {
        String operationDateString;

        try {
            // The date text is reformatted through Util.returnDateStringFormatZB. If that throws
            // ParseException, the stack trace is printed and the raw OperationDate string is
            // returned, so an unparsable date still comes back as text. A missing key throws
            // JSONException from either branch.
            operationDateString = Util.returnDateStringFormatZB(fundEntity.getString("OperationDate"));
        } catch (ParseException e) {
            e.printStackTrace();
            operationDateString = fundEntity.getString("OperationDate");
        }
        return operationDateString;
    }

    public String getFundEntityFundEffectiveDate(JSONObject fundEntity) throws JSONException {

        String effectiveDateString;

        // Same fallback as the operation date, applied to EffectiveDate: the formatted text on
        // success, the raw text after a ParseException.
        try {
            effectiveDateString = Util.returnDateStringFormatZB(fundEntity.getString("EffectiveDate"));
        } catch (ParseException e) {
            e.printStackTrace();
            effectiveDateString = fundEntity.getString("EffectiveDate");
        }

        return effectiveDateString;
    }

    public String getFundEntityFundOrderStatusDescription(JSONObject fundEntity) throws JSONException {

        // Maps the literal text "null" to an empty string, so callers get "" instead of the word
        // null; any other text, for example "Pending", is returned unchanged.
        return fundEntity.getString("OrderStatusDescription").equals("null") ? "" : fundEntity.getString("OrderStatusDescription");
    }

    public Double getFundEntityUnitPrice(JSONObject fundEntity) throws JSONException {

        return fundEntity.getJSONObject("UnitPrice").getDouble("Value");
    }

    public String getFundEntityTotalCost(JSONObject fundEntity) throws JSONException {

        // TotalCost is read as a string, unlike the gold cost, which is a Value object read as a
        // double.
        return fundEntity.getString("TotalCost");
    }

    public Double getFundEntityLotNumber(JSONObject fundEntity) throws JSONException {

        // LotNumber and BlockedLotNumber are plain numbers on the entity, not wrapped in a Value
        // object.
        return fundEntity.getDouble("LotNumber");
    }

    public Double getFundEntityBlockedLotNumber(JSONObject fundEntity) throws JSONException {

        return fundEntity.getDouble("BlockedLotNumber");
    }

    public Double getFundEntityPortfolioPercentage(JSONObject fundEntity) throws JSONException {

        return fundEntity.getDouble("PortfolioPercentage");
    }

    public Double getGoldSumCurrentValue(JSONObject portfolio) throws JSONException {

        // Gold totals live under Gold → GoldSum, with the same CurrentValue and
        // PortfolioPercentage layout as FundSum.
        return portfolio.getJSONObject("Gold").getJSONObject("GoldSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    public Double getGoldSumPortfolioPercentage(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("Gold").getJSONObject("GoldSum").getDouble("PortfolioPercentage");
    }

    public String getGoldEntityValueType(JSONObject goldEntity) throws JSONException {

        // The value type of a gold entity is taken from its "Name" key.
        return goldEntity.getString("Name");
    }

    public Double getGoldEntityCurrentValue(JSONObject goldEntity) throws JSONException {

        return goldEntity.getJSONObject("CurrentValue").getDouble("Value");
    }

    public Double getGoldEntityTotalCost(JSONObject goldEntity) throws JSONException {

        return goldEntity.getJSONObject("Cost").getDouble("Value");
    }

    public Double getGoldEntityTotalReturn(JSONObject goldEntity) throws JSONException {

        // The return is computed here, not read: CurrentValue.Value minus Cost.Value, for example
        // 1250.5 − 1000.0 = 250.5; a negative result means the current value is below cost.
        return goldEntity.getJSONObject("CurrentValue").getDouble("Value") - goldEntity.getJSONObject("Cost").getDouble("Value");
    }

    public Double getGoldEntityNominal(JSONObject goldEntity) throws JSONException {

        return goldEntity.getJSONObject("Nominal").getDouble("Value");
    }

    public Double getGoldEntityBlockedNominal(JSONObject goldEntity) throws JSONException {

        return goldEntity.getJSONObject("BlockedNominal").getDouble("Value");
    }

    public Double getGoldEntityPortfolioPercentage(JSONObject goldEntity) throws JSONException {

        return goldEntity.getDouble("PortfolioPercentage");
    }

    public String getGoldEntityQuarterEqual(JSONObject goldEntity) throws JSONException {

        // The quarter, half and Cumhuriyet equivalents are returned as strings with no numeric
        // conversion.
        return goldEntity.getString("QuarterEqual");
    }

    public String getGoldEntityHalfEqual(JSONObject goldEntity) throws JSONException {

        return goldEntity.getString("HalfEqual");
    }

    public String getGoldEntityCumhuriyetEqual(JSONObject goldEntity) throws JSONException {

        return goldEntity.getString("CumhuriyetEqual");
    }

    public List<JSONObject> getGoldEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // The gold entries under "GoldEntity" are the objects the getGoldEntity* getters expect.
        JSONArray jsonArray = portfolio.getJSONObject("Gold").getJSONArray("GoldEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    /*
     * RentCertificateTL bolumunundeki getterlar __---*
     */
    public Double getRentCertificateTLSumCurrentValue(JSONObject portfolio) throws JSONException {

        // The rent certificate, Euro bond and bond sections all keep their totals in a sub-object
        // named "BondSum", whatever the section is called.
        return portfolio.getJSONObject("RentCertificateTL").getJSONObject("BondSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    /*
     * RentCertificateYP bolumunundeki getterlar ___-----*
     */
    public Double getRentCertificateYPSumCurrentValue(JSONObject portfolio) throws JSONException {

        // The YP variant reads the separate RentCertificateYP section, which has its own BondSum.
        return portfolio.getJSONObject("RentCertificateYP").getJSONObject("BondSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    /*EuroBond*/
    public Double getEuroBondSumCurrentValue(JSONObject portfolio) throws JSONException {
        return portfolio.getJSONObject("EuroBond").getJSONObject("BondSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    public Double getEuroBondRequestSumCurrentValue(JSONObject portfolio) throws JSONException {
        // EuroBondRequest is a separate top-level section from EuroBond, with its own BondSum.
        return portfolio.getJSONObject("EuroBondRequest").getJSONObject("BondSum").getJSONObject("CurrentValue").getDouble("Value");
    }


    /*
     * BondTL bolumunundeki getterlar ----___*
     */
    public Double getBondTLSumCurrentValue(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("BondTL").getJSONObject("BondSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    /*
     * BondYP bolumunundeki getterlar -----_----_*
     */
    public Double getBondYPSumCurrentValue(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("BondYP").getJSONObject("BondSum").getJSONObject("CurrentValue").getDouble("Value");
    }

    public Double getRentCertificateTLSumPortfolioPercentage(JSONObject portfolio) throws JSONException {

        // Each section's percentage is read from its BondSum, beside the CurrentValue used by the
        // matching total getter.
        return portfolio.getJSONObject("RentCertificateTL").getJSONObject("BondSum").getDouble("PortfolioPercentage");
    }

    public Double getRentCertificateYPSumPortfolioPercentage(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("RentCertificateYP").getJSONObject("BondSum").getDouble("PortfolioPercentage");
    }

    public Double getBondTLSumPortfolioPercentage(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("BondTL").getJSONObject("BondSum").getDouble("PortfolioPercentage");
    }

    public Double getBondYPSumPortfolioPercentage(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("BondYP").getJSONObject("BondSum").getDouble("PortfolioPercentage");
    }

    public Double getEuroBondSumPortfolioPercentage(JSONObject portfolio) throws JSONException {
        return portfolio.getJSONObject("EuroBond").getJSONObject("BondSum").getDouble("PortfolioPercentage");
    }

    public Double getEuroBondRequestSumPortfolioPercentage(JSONObject portfolio) throws JSONException {
        return portfolio.getJSONObject("EuroBondRequest").getJSONObject("BondSum").getDouble("PortfolioPercentage");
    }

    public String getRentCertificateTLEntityValueType(JSONObject rentCertificateTLEntity) throws JSONException {

        // These entity getters read only keys of the object passed in, so nothing in the code ties
        // them to the RentCertificateTL list.
        return rentCertificateTLEntity.getString("ValueType");
    }

    public Double getRentCertificateTLEntityCurrentValue(JSONObject rentCertificateTLEntity) throws JSONException {

        return rentCertificateTLEntity.getJSONObject("CurrentValue").getDouble("Value");
    }

    public Double getRentCertificateTLEntityAverageCost(JSONObject rentCertificateTLEntity) throws JSONException {

        // The cost comes from an "AverageCost" wrapper, where gold entities use "Cost".
        return rentCertificateTLEntity.getJSONObject("AverageCost").getDouble("Value");
    }

    public String getRentCertificateTLEntityEndDate(JSONObject rentCertificateTLEntity) throws JSONException {

        // EndDate is returned as received, without the Util reformatting applied to fund dates.
        return rentCertificateTLEntity.getString("EndDate");
    }

    public Double getRentCertificateTLEntityNominal(JSONObject rentCertificateTLEntity) throws JSONException {

        return rentCertificateTLEntity.getJSONObject("Nominal").getDouble("Value");
    }

    public Double getRentCertificateTLEntityBlockedNominal(JSONObject rentCertificateTLEntity) throws JSONException {

        return rentCertificateTLEntity.getJSONObject("BlockedNominal").getDouble("Value");
    }

    public Double getRentCertificateTLEntityPortfolioPercentage(JSONObject rentCertificateTLEntity) throws JSONException {

        return rentCertificateTLEntity.getDouble("PortfolioPercentage");
    }

    /*
     * RepoEntity(Repo lists)
     */
    public List<JSONObject> getRepoEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // Repo entries are under "Repo" → "RepoEntity", not the "BondEntity" name the bond
        // sections use.
        JSONArray jsonArray = portfolio.getJSONObject("Repo").getJSONArray("RepoEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    public String getRepoEntityProcessDate(JSONObject repoEntity) throws JSONException {

        // Repo dates and the ISIN code are returned as raw strings; no date formatting is applied.
        return repoEntity.getString("ProcessDate").toString();
    }

    public String getRepoEntityReturnDate(JSONObject repoEntity) throws JSONException {

        return repoEntity.getString("ReturnDate").toString();
    }

    public String getRepoEntityISINCode(JSONObject repoEntity) throws JSONException {

        return repoEntity.getString("ISINCode").toString();
    }

    /**
     * DaysCount is read as a Double, so a count of 32 arrives as 32.0.
     */
    public Double getRepoEntityDaysCount(JSONObject repoEntity) throws JSONException {

        return repoEntity.getDouble("DaysCount");
    }

    public Double getRepoEntityPortfolioPercentage(JSONObject repoEntity) throws JSONException {

        return repoEntity.getDouble("PortfolioPercentage");
    }

    public Double getRepoEntityAmount(JSONObject repoEntity) throws JSONException {

        // Amount is a Value wrapper, read the same way as CurrentValue.
        return repoEntity.getJSONObject("Amount").getDouble("Value");
    }

    public Double getRepoEntityGrossRatio(JSONObject repoEntity) throws JSONException {

        return repoEntity.getDouble("GrossRatio");
    }


    public Double getRepoEntityNetRatio(JSONObject repoEntity) throws JSONException {

        return repoEntity.getDouble("NetRatio");
    }


    /*
     * RepoSum getters
     */
    public Double getRepoSumPortfolioPercentage(JSONObject portfolio) throws JSONException {

        // Repo totals sit under "RepoSum", not "BondSum".
        return portfolio.getJSONObject("Repo").getJSONObject("RepoSum").getDouble("PortfolioPercentage");
    }


    public Double getRepoSumCurrentValue(JSONObject portfolio) throws JSONException {

        return portfolio.getJSONObject("Repo").getJSONObject("RepoSum").getJSONObject("CurrentValue").getDouble("Value");
    }


    /*
     * RentCertificateTL lists ...
     */
    public List<JSONObject> getRentCertificateTLEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        // The rent certificate sections store their entries in a "BondEntity" array, like the bond
        // sections.
        JSONArray jsonArray = portfolio.getJSONObject("RentCertificateTL").getJSONArray("BondEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    /*
     * RentCertificateYP lists ...
     */
    public List<JSONObject> getRentCertificateYPEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = portfolio.getJSONObject("RentCertificateYP").getJSONArray("BondEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    /*
     * BondTL lists ...
     */
    public List<JSONObject> getBondTLEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = portfolio.getJSONObject("BondTL").getJSONArray("BondEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    /*
     * BondYP lists ...
     */
    public List<JSONObject> getBondYPEntityList(JSONObject portfolio) throws JSONException {

        List<JSONObject> listdata = new ArrayList<>();
        JSONArray jsonArray = portfolio.getJSONObject("BondYP").getJSONArray("BondEntity");
        if (jsonArray != null) {
            for (int i=0;i<jsonArray.length();i++){
                listdata.add(jsonArray.getJSONObject(i));
            }
        }

        return listdata;
    }

    public List<JSONObject> getEuroBondEntityList(JSONObject portfolio) throws JSONException {
        List<JSONObject> listData = new ArrayList<>();
        // Same copy loop as the other lists, reading the EuroBond section's "BondEntity" array.
        JSONArray jsonArray = portfolio.getJSONObject("EuroBond").getJSONArray("BondEntity");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listData.add(jsonArray.getJSONObject(i));
            }
        }
        return listData;
    }

    public List<JSONObject> getEuroBondRequestEntityList(JSONObject portfolio) throws JSONException {
        List<JSONObject> listData = new ArrayList<>();
        // Reads EuroBondRequest's own "BondEntity" array, so requests stay apart from EuroBond
        // holdings.
        JSONArray jsonArray = portfolio.getJSONObject("EuroBondRequest").getJSONArray("BondEntity");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                listData.add(jsonArray.getJSONObject(i));
            }
        }
        return listData;
    }

    public String getFundOrderStatusDescription(JSONObject fundEntity) throws JSONException {
        // Same "null"-to-empty mapping as getFundEntityFundOrderStatusDescription.
        return fundEntity.getString("OrderStatusDescription").equals("null") ? "" : fundEntity.getString("OrderStatusDescription");
    }

    public String getFundOperationDate(JSONObject fundEntity) throws JSONException {
        // Unlike getFundEntityFundOperationDate, this returns the raw date text without
        // reformatting.
        return fundEntity.getString("OperationDate");
    }

    public String getFundEffectiveDate(JSONObject fundEntity) throws JSONException {
        // Returns the raw EffectiveDate text, with no Util reformatting.
        return fundEntity.getString("EffectiveDate");
    }
}

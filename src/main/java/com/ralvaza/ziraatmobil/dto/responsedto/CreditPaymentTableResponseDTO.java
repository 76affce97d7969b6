/*
 * Holds a credit payment table that Gson decodes from JSON. Each JSON key named in a
 * @SerializedName annotation fills the matching field, and the getters hand the values to callers.
 * The top-level object carries a flag, a list of Item rows with numeric amounts and a list of
 * Details rows with text values. Only the two rate getters and the date getter in Details reshape
 * their value on the way out. Every other accessor returns or stores the field as it is.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CreditPaymentTableResponseDTO extends BaseResponsePOJO {

    /**
     * Gson matches the annotation's key, not the field or getter name. Renaming the field or its
     * isHasDetails getter leaves the JSON mapping intact, but changing the key string breaks it.
     */
    @SerializedName("HasDetails")
    @Expose
    private boolean hasDetails;
    @SerializedName("Items")
    @Expose
    private List<Item> items = new ArrayList<Item>();
    @SerializedName("Details")
    @Expose
    private List<Details> details = new ArrayList<Details>();

    /**
     * @return The hasDetails
     */
    public boolean isHasDetails() {
        return hasDetails;
    }

    /**
     * @param hasDetails The HasDetails
     */
    public void setHasDetails(boolean hasDetails) {
        this.hasDetails = hasDetails;
    }

    /**
     * @return The items
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * @param items The Items
     */
    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * @return The details
     */
    public List<Details> getDetails() {
        return details;
    }

    /**
     * @param details The Details
     */
    public void setDetails(List<Details> details) {
        this.details = details;
    }

    /**
     * One Details row. Every value here, including amounts and rates, is kept as a String, so this
     * class does no numeric parsing.
     */
    public class Details {

        @SerializedName("MasrafAdi")
        @Expose
        private String masrafAdi;
        @SerializedName("BirimTutar")
        @Expose
        private String birimTutar;
        @SerializedName("BirimOran")
        @Expose
        private String birimOran;
        @SerializedName("AsgariTutar")
        @Expose
        private String asgariTutar;
        @SerializedName("AsgariOran")
        @Expose
        private String asgariOran;
        @SerializedName("AzamiTutar")
        @Expose
        private String azamiTutar;
        @SerializedName("AzamiOran")
        @Expose
        private String azamiOran;
        @SerializedName("Aciklama")
        @Expose
        private String aciklama;
        @SerializedName("GuncellemeTarihi")
        @Expose
        private String guncellemeTarihi;

        /**
         * @return The masrafAdi
         */
        public String getMasrafAdi() {
            return masrafAdi;
        }

        /**
         * @param masrafAdi The MasrafAdi
         */
        public void setMasrafAdi(String masrafAdi) {
            this.masrafAdi = masrafAdi;
        }

        /**
         * @return The birimTutar
         */
        public String getBirimTutar() {
            return birimTutar;
        }

        /**
         * @param birimTutar The BirimTutar
         */
        public void setBirimTutar(String birimTutar) {
            this.birimTutar = birimTutar;
        }

        /**
         * @return The birimOran
         */
        public String getBirimOran() {
            return birimOran;
        }

        /**
         * @param birimOran The BirimOran
         */
        public void setBirimOran(String birimOran) {
            this.birimOran = birimOran;
        }

        /**
         * @return The asgariTutar
         */
        public String getAsgariTutar() {
            return asgariTutar;
        }

        /**
         * @param asgariTutar The AsgariTutar
         */
        public void setAsgariTutar(String asgariTutar) {
            this.asgariTutar = asgariTutar;
        }

        /**
         * @return The asgariOran
         */
        public String getAsgariOran() {
            // Null, an empty string and the literal text "null" all map to an empty string, so a
            // missing rate never comes out as "%null". Any other value gets a percent sign in
            // front, so "1.5" becomes "%1.5".
            if(asgariOran==null||asgariOran.equals("")||asgariOran.equals("null")){
                return "";
            }
            return "%" + asgariOran;
        }

        /**
         * @param asgariOran The AsgariOran
         */
        public void setAsgariOran(String asgariOran) {
            this.asgariOran = asgariOran;
        }

        /**
         * @return The azamiTutar
         */
        public String getAzamiTutar() {
            return azamiTutar;
        }

        /**
         * @param azamiTutar The AzamiTutar
         */
        public void setAzamiTutar(String azamiTutar) {
            this.azamiTutar = azamiTutar;
        }

        /**
         * @return The azamiOran
         */
        public String getAzamiOran() {
            // This follows the same rule as getAsgariOran: null, "" or "null" give "", and
            // anything else, such as "10", becomes "%10".
            if(azamiOran==null||azamiOran.equals("")||azamiOran.equals("null")){
                return "";
            }
            return "%" + azamiOran;
        }

        /**
         * @param azamiOran The AzamiOran
         */
        public void setAzamiOran(String azamiOran) {
            this.azamiOran = azamiOran;
        }

        /**
         * @return The aciklama
         */
        public String getAciklama() {
            return aciklama;
        }

        /**
         * @param aciklama The Aciklama
         */
        public void setAciklama(String aciklama) {
            this.aciklama = aciklama;
        }

        /**
         * @return The guncellemeTarihi
         */
        public String getGuncellemeTarihi() {
            // Every occurrence of "T00:" is replaced by one space, so a value ending "T00:00:00"
            // is returned ending " 00:00". Values with any other hour, or with no "T00:", come
            // back unchanged. The field must be set, because calling replace on null throws
            // NullPointerException.
            return guncellemeTarihi.replace("T00:", " ");
        }

        /**
         * @param guncellemeTarihi The GuncellemeTarihi
         */
        public void setGuncellemeTarihi(String guncellemeTarihi) {
            // The raw text is stored here. The reshaping happens on every read in
            // getGuncellemeTarihi, so the field itself keeps its original form.
            this.guncellemeTarihi = guncellemeTarihi;
        }

    }

    /**
     * One row of the table, with Order as an int and every amount as a double. Doubles hold binary
     * floating-point values, so a sum over many rows can differ slightly from an exact decimal
     * total.
     */
    public class Item {

        @SerializedName("Order")
        @Expose
        private int order;
        @SerializedName("Payment")
        @Expose
        private double payment;
        @SerializedName("Capital")
        @Expose
        private double capital;
        @SerializedName("Interest")
        @Expose
        private double interest;
        /**
         * The field is named kKDF, so its accessors are getKKDF and setKKDF, while the JSON key
         * stays "KKDF". bSMV follows the same pattern with getBSMV.
         */
        @SerializedName("KKDF")
        @Expose
        private double kKDF;
        @SerializedName("BSMV")
        @Expose
        private double bSMV;
        @SerializedName("Balance")
        @Expose
        private double balance;

        /**
         * @return The order
         */
        public int getOrder() {
            return order;
        }

        /**
         * @param order The Order
         */
        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * @return The payment
         */
        public double getPayment() {
            return payment;
        }

        /**
         * @param payment The Payment
         */
        public void setPayment(double payment) {
            this.payment = payment;
        }

        /**
         * @return The capital
         */
        public double getCapital() {
            return capital;
        }

        /**
         * @param capital The Capital
         */
        public void setCapital(double capital) {
            this.capital = capital;
        }

        /**
         * @return The interest
         */
        public double getInterest() {
            return interest;
        }

        /**
         * @param interest The Interest
         */
        public void setInterest(double interest) {
            this.interest = interest;
        }

        /**
         * @return The kKDF
         */
        public double getKKDF() {
            return kKDF;
        }

        /**
         * @param kKDF The KKDF
         */
        public void setKKDF(double kKDF) {
            this.kKDF = kKDF;
        }

        /**
         * @return The bSMV
         */
        public double getBSMV() {
            return bSMV;
        }

        /**
         * @param bSMV The BSMV
         */
        public void setBSMV(double bSMV) {
            this.bSMV = bSMV;
        }

        /**
         * @return The balance
         */
        public double getBalance() {
            return balance;
        }

        /**
         * @param balance The Balance
         */
        public void setBalance(double balance) {
            this.balance = balance;
        }

    }
}

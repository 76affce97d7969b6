/*
 * Models a customer assets widget response that Gson decodes. The top level holds an account
 * wrapper, a portfolio wrapper and a cache flag. Both wrappers share one shape: status flags plus
 * an Item that groups the asset figures (a total, a TL asset, a fund asset, a gold asset, a list
 * of currency assets and an untyped DistrubutedAssets value). Each named asset pairs an AssetName
 * with a Value, and each Value pairs a double amount with a Currency record. The accessors only
 * store and return fields, so an absent JSON key leaves any field without an initializer null,
 * false or zero.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerAssetsWidgetResponseDTO extends BaseResponsePOJO {

    /**
     * This stays null when the "AccountList" key is absent. A chain such as
     * getAccountList().getItem() then throws NullPointerException.
     */
    @SerializedName("AccountList")
    @Expose
    private AccountList accountList;
    /**
     * PortfolioList matches AccountList field for field, but they are separate classes. Code that
     * handles both cannot take them through one parameter type.
     */
    @SerializedName("PortfolioList")
    @Expose
    private PortfolioList portfolioList;
    /**
     * Gson reads and writes the field directly, so the getter name isIsCached plays no part in the
     * mapping; only the "IsCached" key does.
     */
    @SerializedName("IsCached")
    @Expose
    private boolean isCached;

    /**
     * @return The accountList
     */
    public AccountList getAccountList() {
        return accountList;
    }

    /**
     * @param accountList The AccountList
     */
    public void setAccountList(AccountList accountList) {
        this.accountList = accountList;
    }

    /**
     * @return The portfolioList
     */
    public PortfolioList getPortfolioList() {
        return portfolioList;
    }

    /**
     * @param portfolioList The PortfolioList
     */
    public void setPortfolioList(PortfolioList portfolioList) {
        this.portfolioList = portfolioList;
    }

    /**
     * @return The isCached
     */
    public boolean isIsCached() {
        return isCached;
    }

    /**
     * @param isCached The IsCached
     */
    public void setIsCached(boolean isCached) {
        this.isCached = isCached;
    }

    /**
     * Amount-plus-currency pair used by every named asset class here. The amount is a double, so
     * it holds binary floating-point values rather than exact decimals.
     */
    public class Value {

        /**
         * A missing Value key, or a JSON null for it, leaves this primitive at 0.0. That cannot be
         * told apart from a real zero amount.
         */
        @SerializedName("Value")
        @Expose
        private double value;
        /**
         * This stays null if the JSON omits "Currency", in which case getCurrency().getCode()
         * throws NullPointerException.
         */
        @SerializedName("Currency")
        @Expose
        private Currency currency;

        /**
         * @return The value
         */
        public double getValue() {
            return value;
        }

        /**
         * @param value The Value
         */
        public void setValue(double value) {
            this.value = value;
        }

        /**
         * @return The currency
         */
        public Currency getCurrency() {
            return currency;
        }

        /**
         * @param currency The Currency
         */
        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

    }

    /**
     * It has the same two fields as Value but is a separate type. A TotalAssets cannot be passed
     * where a Value is expected, nor the reverse.
     */
    public class TotalAssets {

        @SerializedName("Value")
        @Expose
        private double value;
        @SerializedName("Currency")
        @Expose
        private Currency currency;

        /**
         * @return The value
         */
        public double getValue() {
            return value;
        }

        /**
         * @param value The Value
         */
        public void setValue(double value) {
            this.value = value;
        }

        /**
         * @return The currency
         */
        public Currency getCurrency() {
            return currency;
        }

        /**
         * @param currency The Currency
         */
        public void setCurrency(Currency currency) {
            this.currency = currency;
        }

    }

    /**
     * A named asset: AssetName text plus a nested Value. GoldAsset, FundAsset, CurrencyAsset and
     * CurrencyAsset_ repeat exactly these fields as distinct types.
     */
    public class TLAsset {

        @SerializedName("AssetName")
        @Expose
        private String assetName;
        @SerializedName("Value")
        @Expose
        private Value value;

        /**
         * @return The assetName
         */
        public String getAssetName() {
            return assetName;
        }

        /**
         * @param assetName The AssetName
         */
        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        /**
         * @return The value
         */
        public Value getValue() {
            return value;
        }

        /**
         * @param value The Value
         */
        public void setValue(Value value) {
            this.value = value;
        }

    }

    /**
     * Status wrapper for the portfolio part. A missing IsSuccess or HasException key gives false,
     * the same as an explicit false in the JSON.
     */
    public class PortfolioList {

        @SerializedName("IsSuccess")
        @Expose
        private boolean isSuccess;
        /**
         * This holds the actual figures and is null when the JSON carries no "Item" object.
         */
        @SerializedName("Item")
        @Expose
        private Item item;
        @SerializedName("HasException")
        @Expose
        private boolean hasException;
        /**
         * Declared as Object, so Gson picks the runtime type from the JSON token. A string gives a
         * String, a number gives a Double, an object gives a Map and a JSON null gives null.
         */
        @SerializedName("TransactionName")
        @Expose
        private Object transactionName;
        @SerializedName("IsInAsyncCall")
        @Expose
        private boolean isInAsyncCall;
        /**
         * IsInAsyncCall and IsFetchCompleted are plain stored flags. Nothing in this class changes
         * them after decoding except their setters.
         */
        @SerializedName("IsFetchCompleted")
        @Expose
        private boolean isFetchCompleted;

        /**
         * @return The isSuccess
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        /**
         * @param isSuccess The IsSuccess
         */
        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        /**
         * @return The hasException
         */
        public boolean isHasException() {
            return hasException;
        }

        /**
         * @param hasException The HasException
         */
        public void setHasException(boolean hasException) {
            this.hasException = hasException;
        }

        /**
         * @return The transactionName
         */
        public Object getTransactionName() {
            return transactionName;
        }

        /**
         * @param transactionName The TransactionName
         */
        public void setTransactionName(Object transactionName) {
            this.transactionName = transactionName;
        }

        /**
         * @return The item
         */
        public Item getItem() {
            return item;
        }

        /**
         * @param item The Item
         */
        public void setItem(Item item) {
            this.item = item;
        }

        /**
         * @return The isInAsyncCall
         */
        public boolean isIsInAsyncCall() {
            return isInAsyncCall;
        }

        /**
         * @param isInAsyncCall The IsInAsyncCall
         */
        public void setIsInAsyncCall(boolean isInAsyncCall) {
            this.isInAsyncCall = isInAsyncCall;
        }

        /**
         * @return The isFetchCompleted
         */
        public boolean isIsFetchCompleted() {
            return isFetchCompleted;
        }

        /**
         * @param isFetchCompleted The IsFetchCompleted
         */
        public void setIsFetchCompleted(boolean isFetchCompleted) {
            this.isFetchCompleted = isFetchCompleted;
        }

    }

    /**
     * Shared payload for both AccountList and PortfolioList. Which fields are filled depends
     * entirely on the JSON, since Gson leaves any absent key at its default.
     */
    public class Item {

        /**
         * Typed as TotalAssets rather than a named asset, so the total has no AssetName, only an
         * amount and a Currency.
         */
        @SerializedName("TotalAssets")
        @Expose
        private TotalAssets totalAssets;
        /**
         * The field is named tLAsset, which gives the accessors getTLAsset and setTLAsset. The
         * JSON key is "TLAsset".
         */
        @SerializedName("TLAsset")
        @Expose
        private TLAsset tLAsset;
        @SerializedName("FundAsset")
        @Expose
        private FundAsset fundAsset;
        @SerializedName("GoldAsset")
        @Expose
        private GoldAsset goldAsset;
        /**
         * The key string must match the JSON exactly, spelling included. As an Object, the value
         * is decoded without a fixed type, the same way as transactionName.
         */
        @SerializedName("DistrubutedAssets")
        @Expose
        private Object distrubutedAssets;
        /**
         * The element type is CurrencyAsset, not CurrencyAsset_. The initializer gives an empty
         * list only when the Item is created through a constructor, because field initializers run
         * only there.
         */
        @SerializedName("CurrencyAssets")
        @Expose
        private List<CurrencyAsset> currencyAssets = new ArrayList<CurrencyAsset>();

        /**
         * @return The tLAsset
         */
        public TLAsset getTLAsset() {
            return tLAsset;
        }

        /**
         * @param tLAsset The TLAsset
         */
        public void setTLAsset(TLAsset tLAsset) {
            this.tLAsset = tLAsset;
        }

        /**
         * @return The fundAsset
         */
        public FundAsset getFundAsset() {
            return fundAsset;
        }

        /**
         * @param fundAsset The FundAsset
         */
        public void setFundAsset(FundAsset fundAsset) {
            this.fundAsset = fundAsset;
        }

        /**
         * @return The goldAsset
         */
        public GoldAsset getGoldAsset() {
            return goldAsset;
        }

        /**
         * @param goldAsset The GoldAsset
         */
        public void setGoldAsset(GoldAsset goldAsset) {
            this.goldAsset = goldAsset;
        }

        /**
         * @return The currencyAssets
         */
        public List<CurrencyAsset> getCurrencyAssets() {
            return currencyAssets;
        }

        /**
         * @param currencyAssets The CurrencyAssets
         */
        public void setCurrencyAssets(List<CurrencyAsset> currencyAssets) {
            this.currencyAssets = currencyAssets;
        }

        /**
         * @return The totalAssets
         */
        public TotalAssets getTotalAssets() {
            return totalAssets;
        }

        /**
         * @param totalAssets The TotalAssets
         */
        public void setTotalAssets(TotalAssets totalAssets) {
            this.totalAssets = totalAssets;
        }

        /**
         * @return The distrubutedAssets
         */
        public Object getDistrubutedAssets() {
            return distrubutedAssets;
        }

        /**
         * @param distrubutedAssets The DistrubutedAssets
         */
        public void setDistrubutedAssets(Object distrubutedAssets) {
            this.distrubutedAssets = distrubutedAssets;
        }

    }

    /**
     * A separate class with the same AssetName and Value fields as TLAsset.
     */
    public class GoldAsset {

        @SerializedName("AssetName")
        @Expose
        private String assetName;
        @SerializedName("Value")
        @Expose
        private Value value;

        /**
         * @return The assetName
         */
        public String getAssetName() {
            return assetName;
        }

        /**
         * @param assetName The AssetName
         */
        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        /**
         * @return The value
         */
        public Value getValue() {
            return value;
        }

        /**
         * @param value The Value
         */
        public void setValue(Value value) {
            this.value = value;
        }

    }

    /**
     * Again the same AssetName and Value pair. Its Value carries the amount together with the
     * Currency record.
     */
    public class FundAsset {

        @SerializedName("AssetName")
        @Expose
        private String assetName;
        @SerializedName("Value")
        @Expose
        private Value value;

        /**
         * @return The assetName
         */
        public String getAssetName() {
            return assetName;
        }

        /**
         * @param assetName The AssetName
         */
        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        /**
         * @return The value
         */
        public Value getValue() {
            return value;
        }

        /**
         * @param value The Value
         */
        public void setValue(Value value) {
            this.value = value;
        }

    }

    /**
     * Same five fields and accessors as Currency, under a different class name. An edit to one
     * does not carry over to the other.
     */
    public class CurrencyAssetValueCurrency {

        @SerializedName("Code")
        @Expose
        private String code;
        /**
         * Type and FullName are untyped Object fields, filled with whatever kind of JSON token
         * arrives.
         */
        @SerializedName("Type")
        @Expose
        private Object type;
        @SerializedName("FullName")
        @Expose
        private Object fullName;
        /**
         * Index is a long, so a JSON number with a fractional part such as 1.5 makes Gson fail on
         * this field instead of rounding.
         */
        @SerializedName("Index")
        @Expose
        private long index;
        /**
         * default is a Java keyword, so the field is named _default and the annotation maps it to
         * the "Default" key. The accessors drop the underscore as isDefault and setDefault.
         */
        @SerializedName("Default")
        @Expose
        private boolean _default;

        /**
         * @return The code
         */
        public String getCode() {
            return code;
        }

        /**
         * @param code The Code
         */
        public void setCode(String code) {
            this.code = code;
        }

        /**
         * @return The type
         */
        public Object getType() {
            return type;
        }

        /**
         * @param type The Type
         */
        public void setType(Object type) {
            this.type = type;
        }

        /**
         * @return The fullName
         */
        public Object getFullName() {
            return fullName;
        }

        /**
         * @param fullName The FullName
         */
        public void setFullName(Object fullName) {
            this.fullName = fullName;
        }

        /**
         * @return The index
         */
        public long getIndex() {
            return index;
        }

        /**
         * @param index The Index
         */
        public void setIndex(long index) {
            this.index = index;
        }

        /**
         * @return The _default
         */
        public boolean isDefault() {
            return _default;
        }

        /**
         * @param _default The Default
         */
        public void setDefault(boolean _default) {
            this._default = _default;
        }

    }

    /**
     * Another copy of the Currency shape; its fields and accessors behave exactly like Currency's.
     */
    public class Currency_ {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Type")
        @Expose
        private Object type;
        @SerializedName("FullName")
        @Expose
        private Object fullName;
        @SerializedName("Index")
        @Expose
        private long index;
        @SerializedName("Default")
        @Expose
        private boolean _default;

        /**
         * @return The code
         */
        public String getCode() {
            return code;
        }

        /**
         * @param code The Code
         */
        public void setCode(String code) {
            this.code = code;
        }

        /**
         * @return The type
         */
        public Object getType() {
            return type;
        }

        /**
         * @param type The Type
         */
        public void setType(Object type) {
            this.type = type;
        }

        /**
         * @return The fullName
         */
        public Object getFullName() {
            return fullName;
        }

        /**
         * @param fullName The FullName
         */
        public void setFullName(Object fullName) {
            this.fullName = fullName;
        }

        /**
         * @return The index
         */
        public long getIndex() {
            return index;
        }

        /**
         * @param index The Index
         */
        public void setIndex(long index) {
            this.index = index;
        }

        /**
         * @return The _default
         */
        public boolean isDefault() {
            return _default;
        }

        /**
         * @param _default The Default
         */
        public void setDefault(boolean _default) {
            this._default = _default;
        }

    }

    /**
     * Same fields as CurrencyAsset. The CurrencyAssets list in Item is typed with CurrencyAsset,
     * so Gson builds that class for list entries, not this one.
     */
    public class CurrencyAsset_ {

        @SerializedName("AssetName")
        @Expose
        private String assetName;
        @SerializedName("Value")
        @Expose
        private Value value;

        /**
         * @return The assetName
         */
        public String getAssetName() {
            return assetName;
        }

        /**
         * @param assetName The AssetName
         */
        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        /**
         * @return The value
         */
        public Value getValue() {
            return value;
        }

        /**
         * @param value The Value
         */
        public void setValue(Value value) {
            this.value = value;
        }

    }

    /**
     * Element type of the CurrencyAssets list in Item. Each entry pairs a name with a Value
     * holding an amount and a Currency.
     */
    public class CurrencyAsset {

        @SerializedName("AssetName")
        @Expose
        private String assetName;
        @SerializedName("Value")
        @Expose
        private Value value;

        /**
         * @return The assetName
         */
        public String getAssetName() {
            return assetName;
        }

        /**
         * @param assetName The AssetName
         */
        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        /**
         * @return The value
         */
        public Value getValue() {
            return value;
        }

        /**
         * @param value The Value
         */
        public void setValue(Value value) {
            this.value = value;
        }

    }

    /**
     * Currency record nested in every Value. Code is text, Index is a long, and Type and FullName
     * are untyped.
     */
    public class Currency {

        @SerializedName("Code")
        @Expose
        private String code;
        @SerializedName("Type")
        @Expose
        private Object type;
        @SerializedName("FullName")
        @Expose
        private Object fullName;
        @SerializedName("Index")
        @Expose
        private long index;
        @SerializedName("Default")
        @Expose
        private boolean _default;

        /**
         * @return The code
         */
        public String getCode() {
            return code;
        }

        /**
         * @param code The Code
         */
        public void setCode(String code) {
            this.code = code;
        }

        /**
         * @return The type
         */
        public Object getType() {
            return type;
        }

        /**
         * @param type The Type
         */
        public void setType(Object type) {
            this.type = type;
        }

        /**
         * @return The fullName
         */
        public Object getFullName() {
            return fullName;
        }

        /**
         * @param fullName The FullName
         */
        public void setFullName(Object fullName) {
            this.fullName = fullName;
        }

        /**
         * @return The index
         */
        public long getIndex() {
            return index;
        }

        /**
         * @param index The Index
         */
        public void setIndex(long index) {
            this.index = index;
        }

        /**
         * @return The _default
         */
        public boolean isDefault() {
            return _default;
        }

        /**
         * @param _default The Default
         */
        public void setDefault(boolean _default) {
            this._default = _default;
        }

    }

    /**
     * Status wrapper for the account part, field for field the same as PortfolioList.
     */
    public class AccountList {

        @SerializedName("IsSuccess")
        @Expose
        private boolean isSuccess;
        /**
         * Uses the same Item class as PortfolioList, so account and portfolio figures arrive in
         * identical structures.
         */
        @SerializedName("Item")
        @Expose
        private Item item;
        @SerializedName("HasException")
        @Expose
        private boolean hasException;
        @SerializedName("TransactionName")
        @Expose
        private Object transactionName;
        @SerializedName("IsInAsyncCall")
        @Expose
        private boolean isInAsyncCall;
        @SerializedName("IsFetchCompleted")
        @Expose
        private boolean isFetchCompleted;

        /**
         * @return The isSuccess
         */
        public boolean isIsSuccess() {
            return isSuccess;
        }

        /**
         * @param isSuccess The IsSuccess
         */
        public void setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }

        /**
         * @return The hasException
         */
        public boolean isHasException() {
            return hasException;
        }

        /**
         * @param hasException The HasException
         */
        public void setHasException(boolean hasException) {
            this.hasException = hasException;
        }

        /**
         * @return The transactionName
         */
        public Object getTransactionName() {
            return transactionName;
        }

        /**
         * @param transactionName The TransactionName
         */
        public void setTransactionName(Object transactionName) {
            this.transactionName = transactionName;
        }

        /**
         * @return The item
         */
        public Item getItem() {
            return item;
        }

        /**
         * @param item The Item
         */
        public void setItem(Item item) {
            this.item = item;
        }

        /**
         * @return The isInAsyncCall
         */
        public boolean isIsInAsyncCall() {
            return isInAsyncCall;
        }

        /**
         * @param isInAsyncCall The IsInAsyncCall
         */
        public void setIsInAsyncCall(boolean isInAsyncCall) {
            this.isInAsyncCall = isInAsyncCall;
        }

        /**
         * @return The isFetchCompleted
         */
        public boolean isIsFetchCompleted() {
            return isFetchCompleted;
        }

        /**
         * @param isFetchCompleted The IsFetchCompleted
         */
        public void setIsFetchCompleted(boolean isFetchCompleted) {
            this.isFetchCompleted = isFetchCompleted;
        }

    }
}

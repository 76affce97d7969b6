/*
 * Wraps a bank-card demand response. The JSON string goes to the base class, and the accessors
 * here read the parsed object it exposes through getResponseJsonObject. getDeliveryTypes and
 * getAccountList turn the "DeliveryTypes" and "AccountList" arrays into lists of JSONObject. A
 * caller then passes each element to getText and getValue, or to getNumber, getName, getBalance
 * and getAccountCurrency, to pull out single values. The inner classes mirror the same JSON shapes
 * as typed Gson models, but none of the shown accessors builds them, and the two list fields are
 * state separate from the parsed JSON.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accessors read their response data only through the inherited getResponseJsonObject; the
 * only state declared here is the two typed lists.
 */
public class BankCardDemandInfoResponseDTO extends BaseResponseDTO {

	/**
	 * Typed list kept apart from the parsed JSON; it starts empty and, within this class, changes
	 * only through setList, so its contents need not match what getDeliveryTypes returns.
	 */
	@Expose
	private List<DeliveryTypes> DeliveryTypes = new ArrayList<DeliveryTypes>();

	/**
	 * Typed account list that starts empty and, within this class, changes only through
	 * setAccountList; no shown getter returns it, since getAccountList reads the JSON instead.
	 */
	@Expose
	private List<AccountList> AccountList = new ArrayList<AccountList>();

	/**
	 * The raw string is handed unchanged to the base constructor, which is where the declared
	 * JSONException can come from; nothing else is initialised here, so both list fields keep
	 * their empty defaults.
	 */
	public BankCardDemandInfoResponseDTO(String responseJSONString) throws JSONException {
		super(responseJSONString);

	}

	/**
	 * Returns the stored typed list, not the response JSON; it holds delivery types, matching
	 * setList.
	 */
	public List<DeliveryTypes> getList() {
		return DeliveryTypes;
	}

	public void setList(List<DeliveryTypes> List) {
		this.DeliveryTypes = List;
	}

	/**
	 * Copies each element of the response's "DeliveryTypes" array into a new list in array order,
	 * so an array of three objects yields a list of size three whose entries are the array's own
	 * JSONObject instances. getJSONArray throws JSONException when the key is missing or is not an
	 * array, and getJSONObject throws when an element is not an object, so the method never
	 * returns a partial list.
	 */
	public List<JSONObject> getDeliveryTypes() throws JSONException {

		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("DeliveryTypes");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				listdata.add(jsonArray.getJSONObject(i));
			}
		}
		return listdata;
	}

	/**
	 * Same copy loop as getDeliveryTypes, run over the "AccountList" array; each element is the
	 * input that getNumber, getName, getBalance and getAccountCurrency expect.
	 */
	public List<JSONObject> getAccountList() throws JSONException {

		List<JSONObject> listdata = new ArrayList<JSONObject>();
		JSONArray jsonArray = getResponseJsonObject().getJSONArray("AccountList");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				listdata.add(jsonArray.getJSONObject(i));
			}
		}
		return listdata;
	}

	/**
	 * Reads the "Text" key of one element taken from getDeliveryTypes; a missing key throws
	 * JSONException rather than returning null.
	 */
	public String getText(JSONObject DeliveryTypes) throws JSONException {
		return DeliveryTypes.getString("Text");
	}

	/**
	 * Reads the "Value" key of the same kind of element, with the same missing-key behaviour as
	 * getText.
	 */
	public String getValue(JSONObject DeliveryTypes) throws JSONException {
		return DeliveryTypes.getString("Value");
	}

	/**
	 * Reads the top-level "Number" key of one element from getAccountList.
	 */
	public String getNumber(JSONObject account) throws JSONException {
		return account.getString("Number");
	}

	/**
	 * Follows the nested path Branch then Name, so {"Branch":{"Name":"X"}} yields "X"; a missing
	 * or non-object Branch throws JSONException before Name is looked at.
	 */
	public String getName(JSONObject account) throws JSONException {
		return account.getJSONObject("Branch").getString("Name");
	}

	/**
	 * Reads the Balance key nested inside the Balance object, so {"Balance":{"Balance":12.5}}
	 * returns 12.5. The sibling keys mirrored by the Balance class are ignored, and the primitive
	 * result is boxed into a Double.
	 */
	public Double getBalance(JSONObject account) throws JSONException {
		return account.getJSONObject("Balance").getDouble("Balance");

	}

	/**
	 * Returns only Code from the nested Currency object, so {"Currency":{"Code":"TRY"}} gives
	 * "TRY"; the other keys mirrored by the Currency class are not read.
	 */
	public String getAccountCurrency(JSONObject account) throws JSONException {
		return account.getJSONObject("Currency").getString("Code");

	}

	/**
	 * Stores the caller's list reference as passed, so later changes the caller makes to that list
	 * show through here.
	 */
	public void setAccountList(List<AccountList> AccountList) {
		this.AccountList = AccountList;
	}

	/**
	 * Typed mirror of one account object. Each field name equals its JSON key because Gson maps
	 * fields by name under its default naming, so renaming a field breaks that mapping. Fields
	 * typed Object accept any JSON value, and primitive fields stay 0 or false when the key is
	 * absent. As a non-static inner class, it can only be created with new from an enclosing
	 * instance.
	 */
	public class AccountList {

		@Expose
		private String IBAN;
		@Expose
		private String Number;
		@Expose
		private Branch Branch;
		@Expose
		private Object Bank;
		@Expose
		private Object City;
		@Expose
		private Balance Balance;
		@Expose
		private Currency Currency;
		@Expose
		private String OpenDate;
		@Expose
		private long OpenedChannel;
		@Expose
		private double HoldAmount;
		@Expose
		private String LastTransactionDate;
		@Expose
		private long AccountType;
		@Expose
		private long AccountStatus;
		@Expose
		private double InterestRate;
		@Expose
		private String ProductCode;
		@Expose
		private double CumulativeInterest;
		@Expose
		private String InterestBeginDate;
		@Expose
		private String InterestEndDate;
		@Expose
		private double OverdraftLimit;
		@Expose
		private double LiquidFundAmount;
		@Expose
		private Object CreditAccountStatus;
		@Expose
		private Object CreditAccountCode;
		@Expose
		private double InterestEndAmount;
		@Expose
		private boolean IsOverdraftAccount;
		@Expose
		private boolean IsMusterekAccount;
		@Expose
		private long KMHTypeCode;
		@Expose
		private long TimeDepositAccountTypeValue;
		@Expose
		private Object TimeDepositAccountTypeDesc;
		@Expose
		private long RetiredInstitutionCode;
		@Expose
		private Object Name;

		public String getIBAN() {
			return IBAN;
		}

		public void setIBAN(String IBAN) {
			this.IBAN = IBAN;
		}

		public String getNumber() {
			return Number;
		}

		public void setNumber(String Number) {
			this.Number = Number;
		}

		public Branch getBranch() {
			return Branch;
		}

		public void setBranch(Branch Branch) {
			this.Branch = Branch;
		}

		public Object getBank() {
			return Bank;
		}

		public void setBank(Object Bank) {
			this.Bank = Bank;
		}

		public Object getCity() {
			return City;
		}

		public void setCity(Object City) {
			this.City = City;
		}

		public Balance getBalance() {
			return Balance;
		}

		public void setBalance(Balance Balance) {
			this.Balance = Balance;
		}

		public Currency getCurrency() {
			return Currency;
		}

		public void setCurrency(Currency Currency) {
			this.Currency = Currency;
		}

		public String getOpenDate() {
			return OpenDate;
		}

		public void setOpenDate(String OpenDate) {
			this.OpenDate = OpenDate;
		}

		public double getHoldAmount() {
			return HoldAmount;
		}

		public void setHoldAmount(double HoldAmount) {
			this.HoldAmount = HoldAmount;
		}

		public String getLastTransactionDate() {
			return LastTransactionDate;
		}

		public void setLastTransactionDate(String LastTransactionDate) {
			this.LastTransactionDate = LastTransactionDate;
		}

		public double getInterestRate() {
			return InterestRate;
		}

		public void setInterestRate(double InterestRate) {
			this.InterestRate = InterestRate;
		}

		public String getProductCode() {
			return ProductCode;
		}

		public void setProductCode(String ProductCode) {
			this.ProductCode = ProductCode;
		}

		public double getCumulativeInterest() {
			return CumulativeInterest;
		}

		public void setCumulativeInterest(double CumulativeInterest) {
			this.CumulativeInterest = CumulativeInterest;
		}

		public String getInterestBeginDate() {
			return InterestBeginDate;
		}

		public void setInterestBeginDate(String InterestBeginDate) {
			this.InterestBeginDate = InterestBeginDate;
		}

		public String getInterestEndDate() {
			return InterestEndDate;
		}

		public void setInterestEndDate(String InterestEndDate) {
			this.InterestEndDate = InterestEndDate;
		}

		public double getOverdraftLimit() {
			return OverdraftLimit;
		}

		public void setOverdraftLimit(double OverdraftLimit) {
			this.OverdraftLimit = OverdraftLimit;
		}

		public double getLiquidFundAmount() {
			return LiquidFundAmount;
		}

		public void setLiquidFundAmount(double LiquidFundAmount) {
			this.LiquidFundAmount = LiquidFundAmount;
		}

		public Object getCreditAccountStatus() {
			return CreditAccountStatus;
		}

		public void setCreditAccountStatus(Object CreditAccountStatus) {
			this.CreditAccountStatus = CreditAccountStatus;
		}

		public Object getCreditAccountCode() {
			return CreditAccountCode;
		}

		public void setCreditAccountCode(Object CreditAccountCode) {
			this.CreditAccountCode = CreditAccountCode;
		}

		public double getInterestEndAmount() {
			return InterestEndAmount;
		}

		public void setInterestEndAmount(double InterestEndAmount) {
			this.InterestEndAmount = InterestEndAmount;
		}

		public boolean isIsOverdraftAccount() {
			return IsOverdraftAccount;
		}

		public void setIsOverdraftAccount(boolean IsOverdraftAccount) {
			this.IsOverdraftAccount = IsOverdraftAccount;
		}

		public boolean isIsMusterekAccount() {
			return IsMusterekAccount;
		}

		public void setIsMusterekAccount(boolean IsMusterekAccount) {
			this.IsMusterekAccount = IsMusterekAccount;
		}

		public long getKMHTypeCode() {
			return KMHTypeCode;
		}

		public void setKMHTypeCode(long KMHTypeCode) {
			this.KMHTypeCode = KMHTypeCode;
		}

		public long getTimeDepositAccountTypeValue() {
			return TimeDepositAccountTypeValue;
		}

		public void setTimeDepositAccountTypeValue(long TimeDepositAccountTypeValue) {
			this.TimeDepositAccountTypeValue = TimeDepositAccountTypeValue;
		}

		public Object getTimeDepositAccountTypeDesc() {
			return TimeDepositAccountTypeDesc;
		}

		public void setTimeDepositAccountTypeDesc(Object TimeDepositAccountTypeDesc) {
			this.TimeDepositAccountTypeDesc = TimeDepositAccountTypeDesc;
		}

		public long getRetiredInstitutionCode() {
			return RetiredInstitutionCode;
		}

		public void setRetiredInstitutionCode(long RetiredInstitutionCode) {
			this.RetiredInstitutionCode = RetiredInstitutionCode;
		}

		public Object getName() {
			return Name;
		}

		public void setName(Object Name) {
			this.Name = Name;
		}

		public long getOpenedChannel() {
			return OpenedChannel;
		}

		public void setOpenedChannel(long OpenedChannel) {
			this.OpenedChannel = OpenedChannel;
		}

		public long getAccountType() {
			return AccountType;
		}

		public void setAccountType(long AccountType) {
			this.AccountType = AccountType;
		}

		public long getAccountStatus() {
			return AccountStatus;
		}

		public void setAccountStatus(long AccountStatus) {
			this.AccountStatus = AccountStatus;
		}

	}

	/**
	 * Mirror of the nested Balance object; of its three values, only Balance is read, by the outer
	 * getBalance.
	 */
	public class Balance {

		@Expose
		private double AvailableBalance;
		@Expose
		private double Balance;
		@Expose
		private double LedgerBalance;

		public double getAvailableBalance() {
			return AvailableBalance;
		}

		public void setAvailableBalance(double AvailableBalance) {
			this.AvailableBalance = AvailableBalance;
		}

		public double getBalance() {
			return Balance;
		}

		public void setBalance(double Balance) {
			this.Balance = Balance;
		}

		public double getLedgerBalance() {
			return LedgerBalance;
		}

		public void setLedgerBalance(double LedgerBalance) {
			this.LedgerBalance = LedgerBalance;
		}

	}

	/**
	 * Mirror of the nested Branch object; the outer getName reads only its Name key from the JSON.
	 */
	public class Branch {

		@Expose
		private String CodeAndName;
		@Expose
		private String Name;
		@Expose
		private long Code;
		@Expose
		private Object Type;
		@Expose
		private long TypeCode;
		@Expose
		private Object CityName;
		@Expose
		private long CityCode;
		@Expose
		private Object SwiftCode;
		@Expose
		private Object CloseDate;
		@Expose
		private boolean IsEftCreditCardTransferBranch;

		public String getCodeAndName() {
			return CodeAndName;
		}

		public void setCodeAndName(String CodeAndName) {
			this.CodeAndName = CodeAndName;
		}

		public String getName() {
			return Name;
		}

		public void setName(String Name) {
			this.Name = Name;
		}

		public long getCode() {
			return Code;
		}

		public void setCode(long Code) {
			this.Code = Code;
		}

		public Object getType() {
			return Type;
		}

		public void setType(Object Type) {
			this.Type = Type;
		}

		public long getTypeCode() {
			return TypeCode;
		}

		public void setTypeCode(long TypeCode) {
			this.TypeCode = TypeCode;
		}

		public Object getCityName() {
			return CityName;
		}

		public void setCityName(Object CityName) {
			this.CityName = CityName;
		}

		public long getCityCode() {
			return CityCode;
		}

		public void setCityCode(long CityCode) {
			this.CityCode = CityCode;
		}

		public Object getSwiftCode() {
			return SwiftCode;
		}

		public void setSwiftCode(Object SwiftCode) {
			this.SwiftCode = SwiftCode;
		}

		public Object getCloseDate() {
			return CloseDate;
		}

		public void setCloseDate(Object CloseDate) {
			this.CloseDate = CloseDate;
		}

		public boolean isIsEftCreditCardTransferBranch() {
			return IsEftCreditCardTransferBranch;
		}

		public void setIsEftCreditCardTransferBranch(boolean IsEftCreditCardTransferBranch) {
			this.IsEftCreditCardTransferBranch = IsEftCreditCardTransferBranch;
		}

	}

	/**
	 * Mirror of the nested Currency object, whose field names follow the same JSON-key rule; only
	 * Code is read, by getAccountCurrency.
	 */
	public class Currency {

		@Expose
		private String Code;
		@Expose
		private Object Type;
		@Expose
		private Object FullName;
		@Expose
		private long Index;
		@Expose
		private boolean Default;

		public String getCode() {
			return Code;
		}

		public void setCode(String Code) {
			this.Code = Code;
		}

		public Object getType() {
			return Type;
		}

		public void setType(Object Type) {
			this.Type = Type;
		}

		public Object getFullName() {
			return FullName;
		}

		public void setFullName(Object FullName) {
			this.FullName = FullName;
		}

		public long getIndex() {
			return Index;
		}

		public void setIndex(long Index) {
			this.Index = Index;
		}

		public boolean isDefault() {
			return Default;
		}

		public void setDefault(boolean Default) {
			this.Default = Default;
		}

	}

	public class DeliveryTypes {

		private String Text;
		private String Value;

		public String getText() {
			return Text;
		}

		public void setText(String Text) {
			this.Text = Text;
		}

		public String getValue() {
			return Value;
		}

		public void setValue(String Value) {
			this.Value = Value;
		}

	}

}

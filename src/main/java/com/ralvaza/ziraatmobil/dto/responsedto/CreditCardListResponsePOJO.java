/*
 * Models the card list response as a tree of plain holders. The top level keeps a list of card
 * entries. Each entry groups a card number with face details, status info, dates, a large Balances
 * block and loosely typed points. Most leaves under Balances are small amount objects that pair a
 * double with a nested Currency; local and foreign variants are separate types with the same
 * shape. Every field carries Gson's @Expose, and with Gson's default naming each field binds to
 * the JSON key spelled exactly like it, capital letter included. All nested classes are non-static
 * inner classes, so building one in code needs an enclosing response, as in response.new
 * Currency().
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds only the card list to what BaseResponsePOJO provides. No constructor is declared, so the
 * implicit no-argument constructor runs the list initializer below.
 */
public class CreditCardListResponsePOJO extends BaseResponsePOJO {
    /**
     * Starts as an empty ArrayList, so a freshly constructed response reports zero cards rather
     * than null. When Gson builds the object through the no-argument constructor and the JSON
     * lacks this key, the list stays empty; an explicit JSON null, or a null passed to the setter,
     * replaces it with null. The element type name resolves to the inner CreditCardList class even
     * though the field has the same name.
     */
    @Expose
    private List<CreditCardList> CreditCardList = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this response. The result is null if null was stored.
     */
    public List<CreditCardList> getCreditCardList() {
        return CreditCardList;
    }

    /**
     * Keeps the caller's list reference as given, with no copy and no null check, so later changes
     * the caller makes to that list show up here too.
     */
    public void setCreditCardList(List<CreditCardList> creditCardList) {
        this.CreditCardList = creditCardList;
    }

    /**
     * First of many amount holders that share one shape: a double Value plus the Currency it is
     * given in. For JSON {"Value": 15000.0, "Currency": {...}}, getValue() returns 15000.0 and
     * getCurrency() returns the nested object built from the inner braces.
     */
    public class TotalLimit {
        /**
         * Primitive double, so an amount that the JSON leaves out reads as 0.0 and cannot be told
         * apart from a real zero.
         */
        @Expose
        private double Value;
        /**
         * Field and type share the name Currency. Java keeps type names and variable names apart,
         * so the declaration compiles and the field's type is the inner Currency class. Unlike
         * Value, this reference is null when the key is absent.
         */
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Has the same Value/Currency shape as the money holders, so this figure is carried as a
     * double with a Currency attached. Nothing in the class tells it apart from a monetary amount.
     */
    public class SpentPointsWithinThePeriod {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Local-side twin of RemainingDebitForeignCurrency. The two classes match field for field but
     * are separate types, so an instance of one cannot be stored where Balances expects the other.
     */
    public class RemainingDebitLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign-side holder. Nothing here checks that its Currency code differs from the one on the
     * local twin; that depends only on the data received.
     */
    public class RemainingDebitForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Minimum payment holder for the local side, with the same two fields as TotalLimit.
     */
    public class MinPaymentAmountLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        /**
         * Returns the raw double with no rounding. Sums of such values can carry binary error, for
         * example 0.1 + 0.2 gives 0.30000000000000004, so any rounding for display is left to the
         * caller.
         */
        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign minimum payment holder. Value and Currency default independently to 0.0 and null, so
     * a holder whose JSON has a Currency but no Value still reads as zero.
     */
    public class MinPaymentAmountForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Local last statement balance. Adding it to the foreign figure only makes sense after
     * conversion, so compare getCurrency().getCode() on both holders first.
     */
    public class LastStatementBalanceLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign last statement balance. This holder has its own Currency object, separate from the
     * one on its local twin.
     */
    public class LastStatementBalanceForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Local installments holder. Its value is stored exactly as parsed, with no sign or range
     * check, so a negative JSON number stays negative.
     */
    public class InstallmentsLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign installments holder, built and read the same way as its local twin.
     */
    public class InstallmentsForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Holds card status data as received. Most flags and codes are Strings, with one boolean flag
     * and two long counts. Because the flags are text, tests must compare content with equals
     * rather than ==, and a missing flag is null rather than false.
     */
    public class Info {
        @Expose
        private String CardStatus;
        @Expose
        private String MainOrAdditionalCard;
        @Expose
        private String VirtualCardFlag;
        /**
         * Primitive long, so a missing count reads as 0. A JSON number with a non-zero fractional
         * part cannot be read into this field.
         */
        @Expose
        private long NumberofVirtualCards;
        @Expose
        private String MaximumCardFlag;
        @Expose
        private String MaxiPointConstraintFlag;
        @Expose
        private String KgsCardFlag;
        /**
         * The type code and type name arrive as separate strings, and nothing here keeps them
         * consistent with each other.
         */
        @Expose
        private String CardTypeCode;
        @Expose
        private String CardTypeName;
        @Expose
        private String CardStyle;
        /**
         * The only boolean in Info. JSON true and false map straight onto it, and an absent key
         * leaves it false.
         */
        @Expose
        private boolean KOBICardFlag;
        @Expose
        private String CardSubStatus;
        /**
         * A second count beside NumberofVirtualCards. The two are independent longs, and no
         * relation between them is checked.
         */
        @Expose
        private long GivenVirtualCardCount;

        public String getCardStatus() {
            return CardStatus;
        }

        public void setCardStatus(String cardStatus) {
            this.CardStatus = cardStatus;
        }

        public String getMainOrAdditionalCard() {
            return MainOrAdditionalCard;
        }

        public void setMainOrAdditionalCard(String mainOrAdditionalCard) {
            this.MainOrAdditionalCard = mainOrAdditionalCard;
        }

        public String getVirtualCardFlag() {
            return VirtualCardFlag;
        }

        public void setVirtualCardFlag(String virtualCardFlag) {
            this.VirtualCardFlag = virtualCardFlag;
        }

        /**
         * Returns 0 both for an explicit zero and for a count the JSON left out.
         */
        public long getNumberofVirtualCards() {
            return NumberofVirtualCards;
        }

        public void setNumberofVirtualCards(long numberofVirtualCards) {
            this.NumberofVirtualCards = numberofVirtualCards;
        }

        public String getMaximumCardFlag() {
            return MaximumCardFlag;
        }

        public void setMaximumCardFlag(String maximumCardFlag) {
            this.MaximumCardFlag = maximumCardFlag;
        }

        public String getMaxiPointConstraintFlag() {
            return MaxiPointConstraintFlag;
        }

        public void setMaxiPointConstraintFlag(String maxiPointConstraintFlag) {
            this.MaxiPointConstraintFlag = maxiPointConstraintFlag;
        }

        public String getKgsCardFlag() {
            return KgsCardFlag;
        }

        public void setKgsCardFlag(String kgsCardFlag) {
            this.KgsCardFlag = kgsCardFlag;
        }

        public String getCardTypeCode() {
            return CardTypeCode;
        }

        public void setCardTypeCode(String cardTypeCode) {
            this.CardTypeCode = cardTypeCode;
        }

        public String getCardTypeName() {
            return CardTypeName;
        }

        public void setCardTypeName(String cardTypeName) {
            this.CardTypeName = cardTypeName;
        }

        public String getCardStyle() {
            return CardStyle;
        }

        public void setCardStyle(String cardStyle) {
            this.CardStyle = cardStyle;
        }

        /**
         * Boolean getter named with the JavaBeans is prefix, so bean-style tools see a property
         * called KOBICardFlag.
         */
        public boolean isKOBICardFlag() {
            return KOBICardFlag;
        }

        /**
         * The parameter shadows the field. Without the this. prefix, the assignment would set the
         * parameter to itself and leave the field unchanged.
         */
        public void setKOBICardFlag(boolean KOBICardFlag) {
            this.KOBICardFlag = KOBICardFlag;
        }

        public String getCardSubStatus() {
            return CardSubStatus;
        }

        public void setCardSubStatus(String cardSubStatus) {
            this.CardSubStatus = cardSubStatus;
        }

        public long getGivenVirtualCardCount() {
            return GivenVirtualCardCount;
        }

        public void setGivenVirtualCardCount(long givenVirtualCardCount) {
            this.GivenVirtualCardCount = givenVirtualCardCount;
        }
    }

    /**
     * Local future payment holder. Value is a plain double, with the precision limits that
     * implies.
     */
    public class FuturePaymentLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign future payment holder. It is filled independently of its local twin, so either one
     * can be present while the other is null.
     */
    public class FuturePaymentForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Details tied to the physical card face: the issuing Bank, the holder's names, Cvv2 and
     * expiry. The full name is a String, while the name parts are typed Object.
     */
    public class Faces {
        @Expose
        private Bank Bank;
        @Expose
        private String CardHolderFullName;
        /**
         * Typed Object, so Gson fills it with whatever JSON type arrives: a String for a string, a
         * Double for a number, a Map for an object, a List for an array, or null. Callers must
         * check with instanceof before casting.
         */
        @Expose
        private Object CardHolderFirstName;
        @Expose
        private Object CardHolderMiddleName;
        @Expose
        private Object CardHolderSurName;
        /**
         * Kept as a String so the characters stay exactly as sent. For example, "012" stays three
         * characters, whereas as a number it would become 12.
         */
        @Expose
        private String Cvv2;
        /**
         * Text as received, with no parsing or format check here.
         */
        @Expose
        private String ExpireDate;

        public Bank getBank() {
            return Bank;
        }

        /**
         * The parameter is named like both the field and its type, so this.Bank is the field and
         * plain Bank is the parameter.
         */
        public void setBank(Bank Bank) {
            this.Bank = Bank;
        }

        public String getCardHolderFullName() {
            return CardHolderFullName;
        }

        public void setCardHolderFullName(String cardHolderFullName) {
            this.CardHolderFullName = cardHolderFullName;
        }

        public Object getCardHolderFirstName() {
            return CardHolderFirstName;
        }

        public void setCardHolderFirstName(Object cardHolderFirstName) {
            this.CardHolderFirstName = cardHolderFirstName;
        }

        public Object getCardHolderMiddleName() {
            return CardHolderMiddleName;
        }

        public void setCardHolderMiddleName(Object cardHolderMiddleName) {
            this.CardHolderMiddleName = cardHolderMiddleName;
        }

        public Object getCardHolderSurName() {
            return CardHolderSurName;
        }

        public void setCardHolderSurName(Object cardHolderSurName) {
            this.CardHolderSurName = cardHolderSurName;
        }

        public String getCvv2() {
            return Cvv2;
        }

        public void setCvv2(String cvv2) {
            this.Cvv2 = cvv2;
        }

        public String getExpireDate() {
            return ExpireDate;
        }

        public void setExpireDate(String expireDate) {
            this.ExpireDate = expireDate;
        }
    }

    /**
     * Local debit-within-period holder, with the same two fields as TotalLimit.
     */
    public class DebitWithinThePeriodLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign debit-within-period holder. A separate class means a change made to its local twin
     * does not carry over.
     */
    public class DebitWithinThePeriodForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Local holder for debit waiting provision. Balances keeps it as its own field beside the
     * credit waiting provision holders.
     */
    public class DebitWaitingProvisionLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign holder for debit waiting provision. Its Value defaults to 0.0 when absent.
     */
    public class DebitWaitingProvisionForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Five dates held as Strings, unparsed. Comparing them or doing date arithmetic needs parsing
     * first, and nothing in this class fixes the format to parse with.
     */
    public class Dates {
        @Expose
        private String StatementDate;
        @Expose
        private String NewStatementDate;
        @Expose
        private String NextPaymentDate;
        @Expose
        private String LastPaymentDate;
        /**
         * Separate from the ExpireDate in Faces. The two are set independently, and nothing here
         * keeps them equal.
         */
        @Expose
        private String ExpireDate;

        public String getStatementDate() {
            return StatementDate;
        }

        public void setStatementDate(String statementDate) {
            this.StatementDate = statementDate;
        }

        public String getNewStatementDate() {
            return NewStatementDate;
        }

        public void setNewStatementDate(String newStatementDate) {
            this.NewStatementDate = newStatementDate;
        }

        public String getNextPaymentDate() {
            return NextPaymentDate;
        }

        public void setNextPaymentDate(String nextPaymentDate) {
            this.NextPaymentDate = nextPaymentDate;
        }

        public String getLastPaymentDate() {
            return LastPaymentDate;
        }

        public void setLastPaymentDate(String lastPaymentDate) {
            this.LastPaymentDate = lastPaymentDate;
        }

        public String getExpireDate() {
            return ExpireDate;
        }

        public void setExpireDate(String expireDate) {
            this.ExpireDate = expireDate;
        }
    }

    /**
     * Local current debit holder, filled only from its own JSON object.
     */
    public class CurrentDebitLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign current debit holder. Reading it before checking for null throws when the JSON lacks
     * this object.
     */
    public class CurrentDebitForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Describes the currency attached to every amount holder. It defines neither equals nor
     * hashCode, and Gson builds a fresh object for each JSON object. Two amounts with the same
     * code therefore hold different Currency instances, so compare them through getCode() rather
     * than ==.
     */
    public class Currency {
        @Expose
        private String Code;
        /**
         * Object-typed like the name parts in Faces, so the runtime class depends on the JSON
         * value received.
         */
        @Expose
        private Object Type;
        @Expose
        private Object FullName;
        /**
         * Primitive long, so it reads 0 when the key is absent.
         */
        @Expose
        private long Index;
        /**
         * The capital D keeps the name apart from the reserved word default, and a missing key
         * leaves the value false.
         */
        @Expose
        private boolean Default;

        public String getCode() {
            return Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public Object getType() {
            return Type;
        }

        public void setType(Object type) {
            this.Type = type;
        }

        public Object getFullName() {
            return FullName;
        }

        public void setFullName(Object fullName) {
            this.FullName = fullName;
        }

        public long getIndex() {
            return Index;
        }

        public void setIndex(long index) {
            this.Index = index;
        }

        /**
         * JavaBeans is-getter, so the bean property is named Default.
         */
        public boolean isDefault() {
            return Default;
        }

        /**
         * The parameter cannot be called default, because that is a Java keyword, hence the
         * leading underscore.
         */
        public void setDefault(boolean _default) {
            this.Default = _default;
        }
    }

    /**
     * Local credit-within-period holder. It mirrors DebitWithinThePeriodLocalCurrency in shape,
     * and the two are separate types.
     */
    public class CreditWithinThePeriodLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign credit-within-period holder, set and read independently of the debit holders.
     */
    public class CreditWithinThePeriodForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Local holder for credit waiting provision, one of four waiting-provision holders in
     * Balances.
     */
    public class CreditWaitingProvisionLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign holder for credit waiting provision. It is null in Balances when the JSON omits it.
     */
    public class CreditWaitingProvisionForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * One card entry. Faces, Info, Dates and Balances are nested references that stay null when
     * the JSON omits that sub-object, so a chain like
     * card.getBalances().getTotalLimit().getValue() needs a null check at every step.
     */
    public class CreditCardList {
        /**
         * Kept as a String so grouping characters and leading digits stay exactly as sent.
         */
        @Expose
        private String CardNumber;
        @Expose
        private Faces Faces;
        @Expose
        private Info Info;
        @Expose
        private Dates Dates;
        @Expose
        private Balances Balances;
        /**
         * Object-typed, so it holds a Map, List, String, Double or null, depending on the JSON
         * shape received.
         */
        @Expose
        private Object Points;
        @Expose
        private String MaxiPuanStatus;
        /**
         * A String separate from CardNumber. Nothing here checks that it is unique across the
         * list.
         */
        @Expose
        private String UniqueID;

        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.CardNumber = cardNumber;
        }

        public Faces getFaces() {
            return Faces;
        }

        /**
         * The parameter shares its name with both the field and the type. The this. prefix makes
         * the assignment target the field.
         */
        public void setFaces(Faces Faces) {
            this.Faces = Faces;
        }

        public Info getInfo() {
            return Info;
        }

        public void setInfo(Info Info) {
            this.Info = Info;
        }

        public Dates getDates() {
            return Dates;
        }

        public void setDates(Dates Dates) {
            this.Dates = Dates;
        }

        public Balances getBalances() {
            return Balances;
        }

        public void setBalances(Balances Balances) {
            this.Balances = Balances;
        }

        public Object getPoints() {
            return Points;
        }

        public void setPoints(Object points) {
            this.Points = points;
        }

        public String getMaxiPuanStatus() {
            return MaxiPuanStatus;
        }

        public void setMaxiPuanStatus(String maxiPuanStatus) {
            this.MaxiPuanStatus = maxiPuanStatus;
        }

        public String getUniqueID() {
            return UniqueID;
        }

        public void setUniqueID(String uniqueID) {
            this.UniqueID = uniqueID;
        }
    }

    /**
     * Bank details for the card face. Six members are typed Object and take whatever JSON value
     * arrives, while Code and ID are primitive longs.
     */
    public class Bank {
        @Expose
        private Object Name;
        /**
         * A long here, whereas Currency's Code is a String. The two codes cannot be compared
         * directly.
         */
        @Expose
        private long Code;
        @Expose
        private Object SwiftCode;
        /**
         * Primitive long, so it reads 0 when the key is absent.
         */
        @Expose
        private long ID;
        @Expose
        private Object BICCode;
        @Expose
        private Object Address;
        @Expose
        private Object NationalId;
        @Expose
        private Object DirectoryCode;

        public Object getName() {
            return Name;
        }

        public void setName(Object name) {
            this.Name = name;
        }

        public long getCode() {
            return Code;
        }

        public void setCode(long code) {
            this.Code = code;
        }

        public Object getSwiftCode() {
            return SwiftCode;
        }

        public void setSwiftCode(Object swiftCode) {
            this.SwiftCode = swiftCode;
        }

        public long getID() {
            return ID;
        }

        /**
         * The parameter shadows the field, so the this. prefix is what updates the stored ID.
         */
        public void setID(long ID) {
            this.ID = ID;
        }

        public Object getBICCode() {
            return BICCode;
        }

        public void setBICCode(Object BICCode) {
            this.BICCode = BICCode;
        }

        public Object getAddress() {
            return Address;
        }

        public void setAddress(Object address) {
            this.Address = address;
        }

        public Object getNationalId() {
            return NationalId;
        }

        public void setNationalId(Object nationalId) {
            this.NationalId = nationalId;
        }

        public Object getDirectoryCode() {
            return DirectoryCode;
        }

        public void setDirectoryCode(Object directoryCode) {
            this.DirectoryCode = directoryCode;
        }
    }

    /**
     * Cash limit holder, with the same two fields as TotalLimit.
     */
    public class CashLimit {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Groups the card's figures. Most fields are amount holders whose field names match their type
     * names; a few are Object, and TotalDebtWithBothCurrency is a String. No field has an
     * initializer, so every member is null until Gson or a setter fills it.
     */
    public class Balances {
        /**
         * Nothing here links TotalLimit to AvailableLimit. Any difference a caller computes, such
         * as 10000.0 - 3250.5 = 6749.5, only makes sense when both Currency codes match.
         */
        @Expose
        private TotalLimit TotalLimit;
        @Expose
        private AvailableLimit AvailableLimit;
        @Expose
        private CashLimit CashLimit;
        @Expose
        private AvailableCashLimit AvailableCashLimit;
        @Expose
        private LastStatementBalanceLocalCurrency LastStatementBalanceLocalCurrency;
        @Expose
        private LastStatementBalanceForeignCurrency LastStatementBalanceForeignCurrency;
        @Expose
        private MinPaymentAmountLocalCurrency MinPaymentAmountLocalCurrency;
        @Expose
        private MinPaymentAmountForeignCurrency MinPaymentAmountForeignCurrency;
        @Expose
        private RemainingDebitLocalCurrency RemainingDebitLocalCurrency;
        @Expose
        private RemainingDebitForeignCurrency RemainingDebitForeignCurrency;
        @Expose
        private CurrentDebitLocalCurrency CurrentDebitLocalCurrency;
        @Expose
        private CurrentDebitForeignCurrency CurrentDebitForeignCurrency;
        @Expose
        private DebitWithinThePeriodLocalCurrency DebitWithinThePeriodLocalCurrency;
        @Expose
        private DebitWithinThePeriodForeignCurrency DebitWithinThePeriodForeignCurrency;
        @Expose
        private CreditWithinThePeriodLocalCurrency CreditWithinThePeriodLocalCurrency;
        @Expose
        private CreditWithinThePeriodForeignCurrency CreditWithinThePeriodForeignCurrency;
        @Expose
        private BalanceWithinThePeriodLocalCurrency BalanceWithinThePeriodLocalCurrency;
        @Expose
        private BalanceWithinThePeriodForeignCurrency BalanceWithinThePeriodForeignCurrency;
        /**
         * Object-typed, unlike the amount holders around it, so it may arrive as a Map rather than
         * as a Value/Currency pair.
         */
        @Expose
        private Object ExpenseWithinThePeriodLocalCurrency;
        @Expose
        private Object ExpenseWithinThePeriodForeignCurrency;
        @Expose
        private DebitWaitingProvisionLocalCurrency DebitWaitingProvisionLocalCurrency;
        @Expose
        private DebitWaitingProvisionForeignCurrency DebitWaitingProvisionForeignCurrency;
        @Expose
        private CreditWaitingProvisionLocalCurrency CreditWaitingProvisionLocalCurrency;
        @Expose
        private CreditWaitingProvisionForeignCurrency CreditWaitingProvisionForeignCurrency;
        @Expose
        private BalanceCreditWaitingProvisionLocalCurrency BalanceCreditWaitingProvisionLocalCurrency;
        @Expose
        private BalanceCreditWaitingProvisionForeignCurrency BalanceCreditWaitingProvisionForeignCurrency;
        /**
         * Object-typed as well, so its runtime class comes from the JSON value rather than from
         * this declaration.
         */
        @Expose
        private Object TotalReturn;
        @Expose
        private Object TotalSale;
        @Expose
        private Object BalanceTransferredLocalCurrency;
        @Expose
        private Object BalanceTransferredForeignCurrency;
        @Expose
        private InstallmentsLocalCurrency InstallmentsLocalCurrency;
        @Expose
        private InstallmentsForeignCurrency InstallmentsForeignCurrency;
        @Expose
        private FuturePaymentLocalCurrency FuturePaymentLocalCurrency;
        @Expose
        private FuturePaymentForeignCurrency FuturePaymentForeignCurrency;
        @Expose
        private SpentPointsWithinThePeriod SpentPointsWithinThePeriod;
        /**
         * Plain text, not an amount holder: it has no Currency, and any arithmetic on it needs
         * parsing first.
         */
        @Expose
        private String TotalDebtWithBothCurrency;

        /**
         * Returns the nested holder itself, so calling its setters changes this Balances.
         */
        public TotalLimit getTotalLimit() {
            return TotalLimit;
        }

        /**
         * The parameter is named like both the field and its type, so this. selects the field.
         */
        public void setTotalLimit(TotalLimit TotalLimit) {
            this.TotalLimit = TotalLimit;
        }

        public AvailableLimit getAvailableLimit() {
            return AvailableLimit;
        }

        public void setAvailableLimit(AvailableLimit AvailableLimit) {
            this.AvailableLimit = AvailableLimit;
        }

        public CashLimit getCashLimit() {
            return CashLimit;
        }

        public void setCashLimit(CashLimit CashLimit) {
            this.CashLimit = CashLimit;
        }

        public AvailableCashLimit getAvailableCashLimit() {
            return AvailableCashLimit;
        }

        public void setAvailableCashLimit(AvailableCashLimit AvailableCashLimit) {
            this.AvailableCashLimit = AvailableCashLimit;
        }

        public LastStatementBalanceLocalCurrency getLastStatementBalanceLocalCurrency() {
            return LastStatementBalanceLocalCurrency;
        }

        public void setLastStatementBalanceLocalCurrency(LastStatementBalanceLocalCurrency LastStatementBalanceLocalCurrency) {
            this.LastStatementBalanceLocalCurrency = LastStatementBalanceLocalCurrency;
        }

        public LastStatementBalanceForeignCurrency getLastStatementBalanceForeignCurrency() {
            return LastStatementBalanceForeignCurrency;
        }

        public void setLastStatementBalanceForeignCurrency(LastStatementBalanceForeignCurrency LastStatementBalanceForeignCurrency) {
            this.LastStatementBalanceForeignCurrency = LastStatementBalanceForeignCurrency;
        }

        public MinPaymentAmountLocalCurrency getMinPaymentAmountLocalCurrency() {
            return MinPaymentAmountLocalCurrency;
        }

        public void setMinPaymentAmountLocalCurrency(MinPaymentAmountLocalCurrency MinPaymentAmountLocalCurrency) {
            this.MinPaymentAmountLocalCurrency = MinPaymentAmountLocalCurrency;
        }

        public MinPaymentAmountForeignCurrency getMinPaymentAmountForeignCurrency() {
            return MinPaymentAmountForeignCurrency;
        }

        public void setMinPaymentAmountForeignCurrency(MinPaymentAmountForeignCurrency MinPaymentAmountForeignCurrency) {
            this.MinPaymentAmountForeignCurrency = MinPaymentAmountForeignCurrency;
        }

        public RemainingDebitLocalCurrency getRemainingDebitLocalCurrency() {
            return RemainingDebitLocalCurrency;
        }

        public void setRemainingDebitLocalCurrency(RemainingDebitLocalCurrency RemainingDebitLocalCurrency) {
            this.RemainingDebitLocalCurrency = RemainingDebitLocalCurrency;
        }

        public RemainingDebitForeignCurrency getRemainingDebitForeignCurrency() {
            return RemainingDebitForeignCurrency;
        }

        public void setRemainingDebitForeignCurrency(RemainingDebitForeignCurrency RemainingDebitForeignCurrency) {
            this.RemainingDebitForeignCurrency = RemainingDebitForeignCurrency;
        }

        public CurrentDebitLocalCurrency getCurrentDebitLocalCurrency() {
            return CurrentDebitLocalCurrency;
        }

        public void setCurrentDebitLocalCurrency(CurrentDebitLocalCurrency CurrentDebitLocalCurrency) {
            this.CurrentDebitLocalCurrency = CurrentDebitLocalCurrency;
        }

        public CurrentDebitForeignCurrency getCurrentDebitForeignCurrency() {
            return CurrentDebitForeignCurrency;
        }

        public void setCurrentDebitForeignCurrency(CurrentDebitForeignCurrency CurrentDebitForeignCurrency) {
            this.CurrentDebitForeignCurrency = CurrentDebitForeignCurrency;
        }

        public DebitWithinThePeriodLocalCurrency getDebitWithinThePeriodLocalCurrency() {
            return DebitWithinThePeriodLocalCurrency;
        }

        public void setDebitWithinThePeriodLocalCurrency(DebitWithinThePeriodLocalCurrency DebitWithinThePeriodLocalCurrency) {
            this.DebitWithinThePeriodLocalCurrency = DebitWithinThePeriodLocalCurrency;
        }

        public DebitWithinThePeriodForeignCurrency getDebitWithinThePeriodForeignCurrency() {
            return DebitWithinThePeriodForeignCurrency;
        }

        public void setDebitWithinThePeriodForeignCurrency(DebitWithinThePeriodForeignCurrency DebitWithinThePeriodForeignCurrency) {
            this.DebitWithinThePeriodForeignCurrency = DebitWithinThePeriodForeignCurrency;
        }

        public CreditWithinThePeriodLocalCurrency getCreditWithinThePeriodLocalCurrency() {
            return CreditWithinThePeriodLocalCurrency;
        }

        public void setCreditWithinThePeriodLocalCurrency(CreditWithinThePeriodLocalCurrency CreditWithinThePeriodLocalCurrency) {
            this.CreditWithinThePeriodLocalCurrency = CreditWithinThePeriodLocalCurrency;
        }

        public CreditWithinThePeriodForeignCurrency getCreditWithinThePeriodForeignCurrency() {
            return CreditWithinThePeriodForeignCurrency;
        }

        public void setCreditWithinThePeriodForeignCurrency(CreditWithinThePeriodForeignCurrency CreditWithinThePeriodForeignCurrency) {
            this.CreditWithinThePeriodForeignCurrency = CreditWithinThePeriodForeignCurrency;
        }

        public BalanceWithinThePeriodLocalCurrency getBalanceWithinThePeriodLocalCurrency() {
            return BalanceWithinThePeriodLocalCurrency;
        }

        public void setBalanceWithinThePeriodLocalCurrency(BalanceWithinThePeriodLocalCurrency BalanceWithinThePeriodLocalCurrency) {
            this.BalanceWithinThePeriodLocalCurrency = BalanceWithinThePeriodLocalCurrency;
        }

        public BalanceWithinThePeriodForeignCurrency getBalanceWithinThePeriodForeignCurrency() {
            return BalanceWithinThePeriodForeignCurrency;
        }

        public void setBalanceWithinThePeriodForeignCurrency(BalanceWithinThePeriodForeignCurrency BalanceWithinThePeriodForeignCurrency) {
            this.BalanceWithinThePeriodForeignCurrency = BalanceWithinThePeriodForeignCurrency;
        }

        /**
         * Returns Object, so callers must test the runtime type before casting.
         */
        public Object getExpenseWithinThePeriodLocalCurrency() {
            return ExpenseWithinThePeriodLocalCurrency;
        }

        public void setExpenseWithinThePeriodLocalCurrency(Object ExpenseWithinThePeriodLocalCurrency) {
            this.ExpenseWithinThePeriodLocalCurrency = ExpenseWithinThePeriodLocalCurrency;
        }

        public Object getExpenseWithinThePeriodForeignCurrency() {
            return ExpenseWithinThePeriodForeignCurrency;
        }

        public void setExpenseWithinThePeriodForeignCurrency(Object ExpenseWithinThePeriodForeignCurrency) {
            this.ExpenseWithinThePeriodForeignCurrency = ExpenseWithinThePeriodForeignCurrency;
        }

        public DebitWaitingProvisionLocalCurrency getDebitWaitingProvisionLocalCurrency() {
            return DebitWaitingProvisionLocalCurrency;
        }

        public void setDebitWaitingProvisionLocalCurrency(DebitWaitingProvisionLocalCurrency DebitWaitingProvisionLocalCurrency) {
            this.DebitWaitingProvisionLocalCurrency = DebitWaitingProvisionLocalCurrency;
        }

        public DebitWaitingProvisionForeignCurrency getDebitWaitingProvisionForeignCurrency() {
            return DebitWaitingProvisionForeignCurrency;
        }

        public void setDebitWaitingProvisionForeignCurrency(DebitWaitingProvisionForeignCurrency DebitWaitingProvisionForeignCurrency) {
            this.DebitWaitingProvisionForeignCurrency = DebitWaitingProvisionForeignCurrency;
        }

        public CreditWaitingProvisionLocalCurrency getCreditWaitingProvisionLocalCurrency() {
            return CreditWaitingProvisionLocalCurrency;
        }

        public void setCreditWaitingProvisionLocalCurrency(CreditWaitingProvisionLocalCurrency CreditWaitingProvisionLocalCurrency) {
            this.CreditWaitingProvisionLocalCurrency = CreditWaitingProvisionLocalCurrency;
        }

        public CreditWaitingProvisionForeignCurrency getCreditWaitingProvisionForeignCurrency() {
            return CreditWaitingProvisionForeignCurrency;
        }

        public void setCreditWaitingProvisionForeignCurrency(CreditWaitingProvisionForeignCurrency CreditWaitingProvisionForeignCurrency) {
            this.CreditWaitingProvisionForeignCurrency = CreditWaitingProvisionForeignCurrency;
        }

        public BalanceCreditWaitingProvisionLocalCurrency getBalanceCreditWaitingProvisionLocalCurrency() {
            return BalanceCreditWaitingProvisionLocalCurrency;
        }

        public void setBalanceCreditWaitingProvisionLocalCurrency(BalanceCreditWaitingProvisionLocalCurrency BalanceCreditWaitingProvisionLocalCurrency) {
            this.BalanceCreditWaitingProvisionLocalCurrency = BalanceCreditWaitingProvisionLocalCurrency;
        }

        public BalanceCreditWaitingProvisionForeignCurrency getBalanceCreditWaitingProvisionForeignCurrency() {
            return BalanceCreditWaitingProvisionForeignCurrency;
        }

        public void setBalanceCreditWaitingProvisionForeignCurrency(BalanceCreditWaitingProvisionForeignCurrency BalanceCreditWaitingProvisionForeignCurrency) {
            this.BalanceCreditWaitingProvisionForeignCurrency = BalanceCreditWaitingProvisionForeignCurrency;
        }

        public Object getTotalReturn() {
            return TotalReturn;
        }

        public void setTotalReturn(Object TotalReturn) {
            this.TotalReturn = TotalReturn;
        }

        public Object getTotalSale() {
            return TotalSale;
        }

        public void setTotalSale(Object TotalSale) {
            this.TotalSale = TotalSale;
        }

        public Object getBalanceTransferredLocalCurrency() {
            return BalanceTransferredLocalCurrency;
        }

        public void setBalanceTransferredLocalCurrency(Object BalanceTransferredLocalCurrency) {
            this.BalanceTransferredLocalCurrency = BalanceTransferredLocalCurrency;
        }

        public Object getBalanceTransferredForeignCurrency() {
            return BalanceTransferredForeignCurrency;
        }

        public void setBalanceTransferredForeignCurrency(Object BalanceTransferredForeignCurrency) {
            this.BalanceTransferredForeignCurrency = BalanceTransferredForeignCurrency;
        }

        public InstallmentsLocalCurrency getInstallmentsLocalCurrency() {
            return InstallmentsLocalCurrency;
        }

        public void setInstallmentsLocalCurrency(InstallmentsLocalCurrency InstallmentsLocalCurrency) {
            this.InstallmentsLocalCurrency = InstallmentsLocalCurrency;
        }

        public InstallmentsForeignCurrency getInstallmentsForeignCurrency() {
            return InstallmentsForeignCurrency;
        }

        public void setInstallmentsForeignCurrency(InstallmentsForeignCurrency InstallmentsForeignCurrency) {
            this.InstallmentsForeignCurrency = InstallmentsForeignCurrency;
        }

        public FuturePaymentLocalCurrency getFuturePaymentLocalCurrency() {
            return FuturePaymentLocalCurrency;
        }

        public void setFuturePaymentLocalCurrency(FuturePaymentLocalCurrency FuturePaymentLocalCurrency) {
            this.FuturePaymentLocalCurrency = FuturePaymentLocalCurrency;
        }

        public FuturePaymentForeignCurrency getFuturePaymentForeignCurrency() {
            return FuturePaymentForeignCurrency;
        }

        public void setFuturePaymentForeignCurrency(FuturePaymentForeignCurrency FuturePaymentForeignCurrency) {
            this.FuturePaymentForeignCurrency = FuturePaymentForeignCurrency;
        }

        public SpentPointsWithinThePeriod getSpentPointsWithinThePeriod() {
            return SpentPointsWithinThePeriod;
        }

        public void setSpentPointsWithinThePeriod(SpentPointsWithinThePeriod SpentPointsWithinThePeriod) {
            this.SpentPointsWithinThePeriod = SpentPointsWithinThePeriod;
        }

        /**
         * Returns the text as stored, or null when absent.
         */
        public String getTotalDebtWithBothCurrency() {
            return TotalDebtWithBothCurrency;
        }

        public void setTotalDebtWithBothCurrency(String totalDebtWithBothCurrency) {
            this.TotalDebtWithBothCurrency = totalDebtWithBothCurrency;
        }
    }

    /**
     * Local holder for balance within the period. It is stored apart from the debit and credit
     * holders, and nothing here checks it against them.
     */
    public class BalanceWithinThePeriodLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign holder for balance within the period, shaped like its local twin.
     */
    public class BalanceWithinThePeriodForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Local holder for balance credit waiting provision. Its Value is 0.0 when the JSON lacks it.
     */
    public class BalanceCreditWaitingProvisionLocalCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Foreign holder for balance credit waiting provision, with its own separate Currency
     * instance.
     */
    public class BalanceCreditWaitingProvisionForeignCurrency {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Available limit holder, read beside TotalLimit. Both are separate objects with their own
     * Currency.
     */
    public class AvailableLimit {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }

    /**
     * Available cash limit holder. Like every amount holder, its Value is 0.0 and its Currency
     * null until set.
     */
    public class AvailableCashLimit {
        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        public double getValue() {
            return Value;
        }

        public void setValue(double value) {
            this.Value = value;
        }

        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency currency) {
            this.Currency = currency;
        }
    }
}

/*
 * Models the JSON body of a virtual-card detail reply as a tree of plain holders annotated for
 * Gson: the top-level object carries one VirtualCardInfo, which holds the card number, a Faces
 * block, a Balances block and several loosely typed parts. Balances points at TotalLimit and
 * AvailableLimit, and both of those reuse the one Currency class declared inside VirtualCardInfo.
 * No method computes anything; each getter returns its field as stored and each setter overwrites
 * it, so a value read back is exactly what Gson or a caller last put there. Every field carries
 * @Expose, which only matters when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation; under that setting a field without it would be skipped on
 * both read and write.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

/**
 * Gson also reads and writes fields inherited from superclasses, so any exposed fields of
 * BaseResponsePOJO come from the same JSON object as VirtualCardInfo.
 */
public class VirtualCardDetailResponsePOJO extends BaseResponsePOJO {

    /**
     * By default Gson matches JSON keys to field names exactly, so this reads the key
     * VirtualCardInfo with a capital V; renaming the field or setting a FieldNamingPolicy changes
     * which key is read. The field shares its name with its type, and the accessors spell the type
     * out in full, which keeps the two apart when reading.
     */
    @Expose
    private VirtualCardInfo VirtualCardInfo;

    /**
     * Returns null when the reply had no VirtualCardInfo key or sent JSON null there, so callers
     * must check before reaching into the nested blocks.
     */
    public VirtualCardDetailResponsePOJO.VirtualCardInfo getVirtualCardInfo() {
        return VirtualCardInfo;
    }

    /**
     * Replaces the whole block; after passing null, a Gson write emits no VirtualCardInfo key,
     * because Gson skips null fields unless serializeNulls is enabled.
     */
    public void setVirtualCardInfo(VirtualCardDetailResponsePOJO.VirtualCardInfo virtualCardInfo) {
        VirtualCardInfo = virtualCardInfo;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing instance, as in
     * response.new VirtualCardInfo(); Balances, Currency and Faces relate to VirtualCardInfo the
     * same way.
     */
    public class VirtualCardInfo {

        /**
         * Typed as String, so Gson accepts a JSON number here as its text form, while a JSON
         * object or array in this position makes parsing fail.
         */
        @Expose
        private String CardNumber;
        @Expose
        private VirtualCardDetailResponsePOJO.VirtualCardInfo.Faces Faces;
        /**
         * Declared as Object, so Gson fills it by the token it finds: an object becomes a map with
         * string keys, an array a list, a number a Double, a string a String and true or false a
         * Boolean. Dates, Points, MaxiPuanStatus and UniqueID below behave the same way.
         */
        @Expose
        private Object Info;
        @Expose
        private Object Dates;
        /**
         * Only this block and Faces get their own classes here; when either is absent from the
         * reply the field stays null rather than holding an empty instance.
         */
        @Expose
        private VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances Balances;
        @Expose
        private Object Points;
        @Expose
        private Object MaxiPuanStatus;
        /**
         * Because the type is Object, an identifier sent as the number 123 is held as the Double
         * 123.0, not as an Integer or Long, so comparing it with a long needs a conversion first.
         */
        @Expose
        private Object UniqueID;

        /**
         * Returns the string exactly as received; no masking or formatting is applied in this
         * class.
         */
        public String getCardNumber() {
            return CardNumber;
        }

        public void setCardNumber(String cardNumber) {
            CardNumber = cardNumber;
        }

        public VirtualCardDetailResponsePOJO.VirtualCardInfo.Faces getFaces() {
            return Faces;
        }

        public void setFaces(VirtualCardDetailResponsePOJO.VirtualCardInfo.Faces faces) {
            Faces = faces;
        }

        /**
         * Returns the untyped value as is; a nested JSON object comes back as a map whose numeric
         * entries are themselves Doubles, so reading one of its numbers takes two casts.
         */
        public Object getInfo() {
            return Info;
        }

        /**
         * Accepts any object; on a later Gson write the value is serialized by its runtime type,
         * so a map is written as a JSON object and a Double as a number.
         */
        public void setInfo(Object info) {
            Info = info;
        }

        /**
         * No date conversion happens here; if the reply sends dates as strings the caller receives
         * String values and must parse them.
         */
        public Object getDates() {
            return Dates;
        }

        public void setDates(Object dates) {
            Dates = dates;
        }

        /**
         * Chaining getBalances().getTotalLimit().getValue() throws NullPointerException if any
         * link is null, so each step needs a check when the reply can omit blocks.
         */
        public VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances getBalances() {
            return Balances;
        }

        public void setBalances(VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances balances) {
            Balances = balances;
        }

        /**
         * A points count of 250 in the reply arrives as the Double 250.0, since the field is typed
         * as Object.
         */
        public Object getPoints() {
            return Points;
        }

        public void setPoints(Object points) {
            Points = points;
        }

        /**
         * A JSON true or false here yields a Boolean, and a numeric status yields a Double;
         * callers must test the runtime type before casting.
         */
        public Object getMaxiPuanStatus() {
            return MaxiPuanStatus;
        }

        public void setMaxiPuanStatus(Object maxiPuanStatus) {
            MaxiPuanStatus = maxiPuanStatus;
        }

        public Object getUniqueID() {
            return UniqueID;
        }

        public void setUniqueID(Object uniqueID) {
            UniqueID = uniqueID;
        }

        /**
         * Holds two typed limits and thirty-four figures typed as Object, twenty-eight of which
         * form fourteen local/foreign pairs; each pair is two independent fields that nothing in
         * this class keeps in step, converts or sums.
         */
        public class Balances {

            /**
             * Unlike the Object figures, the two limits have their own holders, so their amount
             * arrives as a Double and their currency code as a String without any casting.
             */
            @Expose
            private VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances.TotalLimit TotalLimit;
            @Expose
            private VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances.AvailableLimit AvailableLimit;
            /**
             * Left untyped, so a reply that sends a bare number yields a Double here, while one
             * that sends a value-and-currency object shaped like TotalLimit yields a map instead.
             */
            @Expose
            private Object CashLimit;
            @Expose
            private Object AvailableCashLimit;
            /**
             * Local and foreign variants are separate keys; a reply may fill one and omit the
             * other, and the omitted one then stays null.
             */
            @Expose
            private Object LastStatementBalanceLocalCurrency;
            @Expose
            private Object LastStatementBalanceForeignCurrency;
            @Expose
            private Object MinPaymentAmountLocalCurrency;
            @Expose
            private Object MinPaymentAmountForeignCurrency;
            @Expose
            private Object RemainingDebitLocalCurrency;
            @Expose
            private Object RemainingDebitForeignCurrency;
            @Expose
            private Object CurrentDebitLocalCurrency;
            @Expose
            private Object CurrentDebitForeignCurrency;
            @Expose
            private Object DebitWithinThePeriodLocalCurrency;
            @Expose
            private Object DebitWithinThePeriodForeignCurrency;
            @Expose
            private Object CreditWithinThePeriodLocalCurrency;
            @Expose
            private Object CreditWithinThePeriodForeignCurrency;
            @Expose
            private Object BalanceWithinThePeriodLocalCurrency;
            @Expose
            private Object BalanceWithinThePeriodForeignCurrency;
            @Expose
            private Object ExpenseWithinThePeriodLocalCurrency;
            @Expose
            private Object ExpenseWithinThePeriodForeignCurrency;
            @Expose
            private Object DebitWaitingProvisionLocalCurrency;
            @Expose
            private Object DebitWaitingProvisionForeignCurrency;
            @Expose
            private Object CreditWaitingProvisionLocalCurrency;
            @Expose
            private Object CreditWaitingProvisionForeignCurrency;
            @Expose
            private Object BalanceCreditWaitingProvisionLocalCurrency;
            @Expose
            private Object BalanceCreditWaitingProvisionForeignCurrency;
            /**
             * Has no local or foreign split, unlike most neighbours, and is read from a single
             * key.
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
            private Object InstallmentsLocalCurrency;
            @Expose
            private Object InstallmentsForeignCurrency;
            @Expose
            private Object FuturePaymentLocalCurrency;
            @Expose
            private Object FuturePaymentForeignCurrency;
            @Expose
            private Object SpentPointsWithinThePeriod;
            /**
             * A single key rather than a pair; no code here adds the local and foreign debt fields
             * to produce or check this total.
             */
            @Expose
            private Object TotalDebtWithBothCurrency;

            /**
             * Returns the holder, not the amount; its Value stays null when the limit object has
             * no Value key.
             */
            public VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances.TotalLimit getTotalLimit() {
                return TotalLimit;
            }

            public void setTotalLimit(VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances.TotalLimit totalLimit) {
                TotalLimit = totalLimit;
            }

            public VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances.AvailableLimit getAvailableLimit() {
                return AvailableLimit;
            }

            public void setAvailableLimit(VirtualCardDetailResponsePOJO.VirtualCardInfo.Balances.AvailableLimit availableLimit) {
                AvailableLimit = availableLimit;
            }

            /**
             * Returned as received; comparing it with AvailableCashLimit needs both turned into
             * numbers first, for example ((Number) getCashLimit()).doubleValue() when the reply
             * sent plain numbers.
             */
            public Object getCashLimit() {
                return CashLimit;
            }

            public void setCashLimit(Object cashLimit) {
                CashLimit = cashLimit;
            }

            public Object getAvailableCashLimit() {
                return AvailableCashLimit;
            }

            public void setAvailableCashLimit(Object availableCashLimit) {
                AvailableCashLimit = availableCashLimit;
            }

            public Object getLastStatementBalanceLocalCurrency() {
                return LastStatementBalanceLocalCurrency;
            }

            public void setLastStatementBalanceLocalCurrency(Object lastStatementBalanceLocalCurrency) {
                LastStatementBalanceLocalCurrency = lastStatementBalanceLocalCurrency;
            }

            public Object getLastStatementBalanceForeignCurrency() {
                return LastStatementBalanceForeignCurrency;
            }

            public void setLastStatementBalanceForeignCurrency(Object lastStatementBalanceForeignCurrency) {
                LastStatementBalanceForeignCurrency = lastStatementBalanceForeignCurrency;
            }

            public Object getMinPaymentAmountLocalCurrency() {
                return MinPaymentAmountLocalCurrency;
            }

            public void setMinPaymentAmountLocalCurrency(Object minPaymentAmountLocalCurrency) {
                MinPaymentAmountLocalCurrency = minPaymentAmountLocalCurrency;
            }

            public Object getMinPaymentAmountForeignCurrency() {
                return MinPaymentAmountForeignCurrency;
            }

            public void setMinPaymentAmountForeignCurrency(Object minPaymentAmountForeignCurrency) {
                MinPaymentAmountForeignCurrency = minPaymentAmountForeignCurrency;
            }

            public Object getRemainingDebitLocalCurrency() {
                return RemainingDebitLocalCurrency;
            }

            public void setRemainingDebitLocalCurrency(Object remainingDebitLocalCurrency) {
                RemainingDebitLocalCurrency = remainingDebitLocalCurrency;
            }

            public Object getRemainingDebitForeignCurrency() {
                return RemainingDebitForeignCurrency;
            }

            public void setRemainingDebitForeignCurrency(Object remainingDebitForeignCurrency) {
                RemainingDebitForeignCurrency = remainingDebitForeignCurrency;
            }

            public Object getCurrentDebitLocalCurrency() {
                return CurrentDebitLocalCurrency;
            }

            public void setCurrentDebitLocalCurrency(Object currentDebitLocalCurrency) {
                CurrentDebitLocalCurrency = currentDebitLocalCurrency;
            }

            public Object getCurrentDebitForeignCurrency() {
                return CurrentDebitForeignCurrency;
            }

            public void setCurrentDebitForeignCurrency(Object currentDebitForeignCurrency) {
                CurrentDebitForeignCurrency = currentDebitForeignCurrency;
            }

            public Object getDebitWithinThePeriodLocalCurrency() {
                return DebitWithinThePeriodLocalCurrency;
            }

            public void setDebitWithinThePeriodLocalCurrency(Object debitWithinThePeriodLocalCurrency) {
                DebitWithinThePeriodLocalCurrency = debitWithinThePeriodLocalCurrency;
            }

            public Object getDebitWithinThePeriodForeignCurrency() {
                return DebitWithinThePeriodForeignCurrency;
            }

            public void setDebitWithinThePeriodForeignCurrency(Object debitWithinThePeriodForeignCurrency) {
                DebitWithinThePeriodForeignCurrency = debitWithinThePeriodForeignCurrency;
            }

            public Object getCreditWithinThePeriodLocalCurrency() {
                return CreditWithinThePeriodLocalCurrency;
            }

            public void setCreditWithinThePeriodLocalCurrency(Object creditWithinThePeriodLocalCurrency) {
                CreditWithinThePeriodLocalCurrency = creditWithinThePeriodLocalCurrency;
            }

            public Object getCreditWithinThePeriodForeignCurrency() {
                return CreditWithinThePeriodForeignCurrency;
            }

            public void setCreditWithinThePeriodForeignCurrency(Object creditWithinThePeriodForeignCurrency) {
                CreditWithinThePeriodForeignCurrency = creditWithinThePeriodForeignCurrency;
            }

            public Object getBalanceWithinThePeriodLocalCurrency() {
                return BalanceWithinThePeriodLocalCurrency;
            }

            public void setBalanceWithinThePeriodLocalCurrency(Object balanceWithinThePeriodLocalCurrency) {
                BalanceWithinThePeriodLocalCurrency = balanceWithinThePeriodLocalCurrency;
            }

            public Object getBalanceWithinThePeriodForeignCurrency() {
                return BalanceWithinThePeriodForeignCurrency;
            }

            public void setBalanceWithinThePeriodForeignCurrency(Object balanceWithinThePeriodForeignCurrency) {
                BalanceWithinThePeriodForeignCurrency = balanceWithinThePeriodForeignCurrency;
            }

            public Object getExpenseWithinThePeriodLocalCurrency() {
                return ExpenseWithinThePeriodLocalCurrency;
            }

            public void setExpenseWithinThePeriodLocalCurrency(Object expenseWithinThePeriodLocalCurrency) {
                ExpenseWithinThePeriodLocalCurrency = expenseWithinThePeriodLocalCurrency;
            }

            public Object getExpenseWithinThePeriodForeignCurrency() {
                return ExpenseWithinThePeriodForeignCurrency;
            }

            public void setExpenseWithinThePeriodForeignCurrency(Object expenseWithinThePeriodForeignCurrency) {
                ExpenseWithinThePeriodForeignCurrency = expenseWithinThePeriodForeignCurrency;
            }

            public Object getDebitWaitingProvisionLocalCurrency() {
                return DebitWaitingProvisionLocalCurrency;
            }

            public void setDebitWaitingProvisionLocalCurrency(Object debitWaitingProvisionLocalCurrency) {
                DebitWaitingProvisionLocalCurrency = debitWaitingProvisionLocalCurrency;
            }

            public Object getDebitWaitingProvisionForeignCurrency() {
                return DebitWaitingProvisionForeignCurrency;
            }

            public void setDebitWaitingProvisionForeignCurrency(Object debitWaitingProvisionForeignCurrency) {
                DebitWaitingProvisionForeignCurrency = debitWaitingProvisionForeignCurrency;
            }

            public Object getCreditWaitingProvisionLocalCurrency() {
                return CreditWaitingProvisionLocalCurrency;
            }

            public void setCreditWaitingProvisionLocalCurrency(Object creditWaitingProvisionLocalCurrency) {
                CreditWaitingProvisionLocalCurrency = creditWaitingProvisionLocalCurrency;
            }

            public Object getCreditWaitingProvisionForeignCurrency() {
                return CreditWaitingProvisionForeignCurrency;
            }

            public void setCreditWaitingProvisionForeignCurrency(Object creditWaitingProvisionForeignCurrency) {
                CreditWaitingProvisionForeignCurrency = creditWaitingProvisionForeignCurrency;
            }

            public Object getBalanceCreditWaitingProvisionLocalCurrency() {
                return BalanceCreditWaitingProvisionLocalCurrency;
            }

            public void setBalanceCreditWaitingProvisionLocalCurrency(Object balanceCreditWaitingProvisionLocalCurrency) {
                BalanceCreditWaitingProvisionLocalCurrency = balanceCreditWaitingProvisionLocalCurrency;
            }

            public Object getBalanceCreditWaitingProvisionForeignCurrency() {
                return BalanceCreditWaitingProvisionForeignCurrency;
            }

            public void setBalanceCreditWaitingProvisionForeignCurrency(Object balanceCreditWaitingProvisionForeignCurrency) {
                BalanceCreditWaitingProvisionForeignCurrency = balanceCreditWaitingProvisionForeignCurrency;
            }

            public Object getTotalReturn() {
                return TotalReturn;
            }

            public void setTotalReturn(Object totalReturn) {
                TotalReturn = totalReturn;
            }

            public Object getTotalSale() {
                return TotalSale;
            }

            public void setTotalSale(Object totalSale) {
                TotalSale = totalSale;
            }

            public Object getBalanceTransferredLocalCurrency() {
                return BalanceTransferredLocalCurrency;
            }

            public void setBalanceTransferredLocalCurrency(Object balanceTransferredLocalCurrency) {
                BalanceTransferredLocalCurrency = balanceTransferredLocalCurrency;
            }

            public Object getBalanceTransferredForeignCurrency() {
                return BalanceTransferredForeignCurrency;
            }

            public void setBalanceTransferredForeignCurrency(Object balanceTransferredForeignCurrency) {
                BalanceTransferredForeignCurrency = balanceTransferredForeignCurrency;
            }

            public Object getInstallmentsLocalCurrency() {
                return InstallmentsLocalCurrency;
            }

            public void setInstallmentsLocalCurrency(Object installmentsLocalCurrency) {
                InstallmentsLocalCurrency = installmentsLocalCurrency;
            }

            public Object getInstallmentsForeignCurrency() {
                return InstallmentsForeignCurrency;
            }

            public void setInstallmentsForeignCurrency(Object installmentsForeignCurrency) {
                InstallmentsForeignCurrency = installmentsForeignCurrency;
            }

            public Object getFuturePaymentLocalCurrency() {
                return FuturePaymentLocalCurrency;
            }

            public void setFuturePaymentLocalCurrency(Object futurePaymentLocalCurrency) {
                FuturePaymentLocalCurrency = futurePaymentLocalCurrency;
            }

            public Object getFuturePaymentForeignCurrency() {
                return FuturePaymentForeignCurrency;
            }

            public void setFuturePaymentForeignCurrency(Object futurePaymentForeignCurrency) {
                FuturePaymentForeignCurrency = futurePaymentForeignCurrency;
            }

            public Object getSpentPointsWithinThePeriod() {
                return SpentPointsWithinThePeriod;
            }

            public void setSpentPointsWithinThePeriod(Object spentPointsWithinThePeriod) {
                SpentPointsWithinThePeriod = spentPointsWithinThePeriod;
            }

            public Object getTotalDebtWithBothCurrency() {
                return TotalDebtWithBothCurrency;
            }

            public void setTotalDebtWithBothCurrency(Object totalDebtWithBothCurrency) {
                TotalDebtWithBothCurrency = totalDebtWithBothCurrency;
            }

            /**
             * Same shape as TotalLimit, a Double amount plus a Currency, but a separate class, so
             * code handling both limits cannot treat them through one shared type.
             */
            public class AvailableLimit {

                /**
                 * A boxed Double, so an absent or null amount stays null instead of becoming 0.0;
                 * unboxing it into a double without a check throws NullPointerException.
                 */
                @Expose
                private Double Value;
                /**
                 * Refers to the Currency class declared one level up in VirtualCardInfo, the same
                 * type TotalLimit uses, so both limits describe their currency identically.
                 */
                @Expose
                private VirtualCardDetailResponsePOJO.VirtualCardInfo.Currency Currency;

                public Double getValue() {
                    return Value;
                }

                public void setValue(Double value) {
                    Value = value;
                }

                public VirtualCardDetailResponsePOJO.VirtualCardInfo.Currency getCurrency() {
                    return Currency;
                }

                public void setCurrency(VirtualCardDetailResponsePOJO.VirtualCardInfo.Currency currency) {
                    Currency = currency;
                }

            }

            /**
             * Mirrors AvailableLimit field for field; a change to the shape of one limit has to be
             * repeated in the other for the two to stay alike.
             */
            public class TotalLimit {

                @Expose
                private Double Value;
                @Expose
                private VirtualCardDetailResponsePOJO.VirtualCardInfo.Currency Currency;

                public Double getValue() {
                    return Value;
                }

                public void setValue(Double value) {
                    Value = value;
                }

                /**
                 * Returns null when the limit object has no Currency key, which leaves the amount
                 * without a currency code.
                 */
                public VirtualCardDetailResponsePOJO.VirtualCardInfo.Currency getCurrency() {
                    return Currency;
                }

                public void setCurrency(VirtualCardDetailResponsePOJO.VirtualCardInfo.Currency currency) {
                    Currency = currency;
                }

            }

        }

        /**
         * Shared by both limit holders; only Code and Index are typed, while Type and FullName
         * stay as whatever Gson builds for an Object field.
         */
        public class Currency {

            @Expose
            private String Code;
            @Expose
            private Object Type;
            @Expose
            private Object FullName;
            /**
             * A boxed Double, so an absent index stays null, and an index of 1 in the reply is
             * held as 1.0.
             */
            @Expose
            private Double Index;
            /**
             * A primitive boolean, so a reply without this key leaves it false, and a false sent
             * by the reply cannot be told apart from a missing key.
             */
            @Expose
            private boolean Default;

            /**
             * The only String-typed currency detail; it is returned as received, with no check
             * that it is a valid or known code.
             */
            public String getCode() {
                return Code;
            }

            public void setCode(String code) {
                Code = code;
            }

            public Object getType() {
                return Type;
            }

            public void setType(Object type) {
                Type = type;
            }

            public Object getFullName() {
                return FullName;
            }

            public void setFullName(Object fullName) {
                FullName = fullName;
            }

            public Double getIndex() {
                return Index;
            }

            public void setIndex(Double index) {
                Index = index;
            }

            public boolean isDefault() {
                return Default;
            }

            /**
             * default is a Java keyword and cannot name a parameter, hence the leading underscore.
             */
            public void setDefault(boolean _default) {
                Default = _default;
            }

        }

        /**
         * Groups the holder-name parts, Cvv2, expiry and bank; the names and bank are untyped,
         * while Cvv2 and ExpireDate are Strings.
         */
        public class Faces {

            @Expose
            private Object CardHolderFullName;
            @Expose
            private Object CardHolderFirstName;
            @Expose
            private Object CardHolderMiddleName;
            @Expose
            private Object CardHolderSurName;
            /**
             * A String keeps a value such as "045" with its leading zero, which a numeric type
             * would reduce to 45.
             */
            @Expose
            private String Cvv2;
            /**
             * Kept as the raw string from the reply; no parsing or format check happens here, so
             * its layout is whatever the sender used.
             */
            @Expose
            private String ExpireDate;
            @Expose
            private Object Bank;

            public Object getBank() {
                return Bank;
            }

            /**
             * The this qualifier changes nothing here, since the parameter name already differs
             * from the field by case.
             */
            public void setBank(Object bank) {
                this.Bank = bank;
            }

            /**
             * The full name and its parts are independent fields; nothing here builds the full
             * name from the first, middle and surname or checks that they agree.
             */
            public Object getCardHolderFullName() {
                return CardHolderFullName;
            }

            public void setCardHolderFullName(Object cardHolderFullName) {
                CardHolderFullName = cardHolderFullName;
            }

            public Object getCardHolderFirstName() {
                return CardHolderFirstName;
            }

            public void setCardHolderFirstName(Object cardHolderFirstName) {
                CardHolderFirstName = cardHolderFirstName;
            }

            public Object getCardHolderMiddleName() {
                return CardHolderMiddleName;
            }

            public void setCardHolderMiddleName(Object cardHolderMiddleName) {
                CardHolderMiddleName = cardHolderMiddleName;
            }

            public Object getCardHolderSurName() {
                return CardHolderSurName;
            }

            public void setCardHolderSurName(Object cardHolderSurName) {
                CardHolderSurName = cardHolderSurName;
            }

            public String getCvv2() {
                return Cvv2;
            }

            public void setCvv2(String cvv2) {
                Cvv2 = cvv2;
            }

            public String getExpireDate() {
                return ExpireDate;
            }

            public void setExpireDate(String expireDate) {
                ExpireDate = expireDate;
            }

        }

    }


}

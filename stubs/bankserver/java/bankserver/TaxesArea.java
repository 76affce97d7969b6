// Stand-in for the bank's backend: taxes and penalties. Motor vehicle tax (MTV) and traffic penalty
// debts per plate, seeded under data.json's "Payments" key ("MtvDebts", "TrafficDebts"), with their
// tax periods and card installment options. A paid installment (its main debt and the interest of
// its group) leaves the debt list and the paying account or card is debited.
package bankserver;

import static bankserver.Ledger.array;
import static bankserver.Ledger.numberAt;
import static bankserver.Ledger.obj;
import static bankserver.Ledger.text;
import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TaxesArea {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";

    private final Bank bank;

    TaxesArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("GetTaxPeriods", ANY, LOGGED_IN, call -> Ledger.list("TaxPeriodList",
                array(obj(bank.seed.payments, "TaxPeriods"), call.text("TaxCode"))));
        routes.on("GetTaxCreditCardInfo", ANY, LOGGED_IN, call -> Ledger.list("InstallmentList",
                array(obj(bank.seed.payments, "TaxCardInstallments"), call.text("TaxTypeCode"))));
        routes.on("GetMtvPaymentList", ANY, LOGGED_IN, call -> debtList(call, "MtvDebts"));
        routes.on("GetTrafficPenaltyPaymentList", ANY, LOGGED_IN, call -> debtList(call, "TrafficDebts"));
        routes.on("MtvPayment", CONFIRM, LOGGED_IN, call -> pay(call, "MtvDebts", "MtvDebtDetail", false));
        routes.on("MtvPayment", EXECUTE, LOGGED_IN, call -> pay(call, "MtvDebts", "MtvDebtDetail", true));
        routes.on("TrafficPenaltyPayment", CONFIRM, LOGGED_IN, call -> pay(call, "TrafficDebts", "DebtDetail", false));
        routes.on("TrafficPenaltyPayment", EXECUTE, LOGGED_IN, call -> pay(call, "TrafficDebts", "DebtDetail", true));
        routes.on("CalculateMtvAmount", ANY, LOGGED_IN, this::mtvAmount);
        routes.on("CalculateTrafficPenaltyAmount", ANY, LOGGED_IN, this::trafficPenaltyAmount);
        routes.on("GetTaxTypes", ANY, LOGGED_IN, call -> Ledger.list("TaxList", array(bank.seed.payments, "TaxTypes")));
        routes.on("GetTaxTypeDetails", ANY, LOGGED_IN, call -> Ledger.list("TaxTypeDetailList",
                array(obj(bank.seed.payments, "TaxTypeDetails"), call.text("TaxTypeCode"))));
        routes.on("GetTaxOfficeList", ANY, LOGGED_IN, call -> Ledger.list("TaxOfficeList", array(bank.seed.payments, "TaxOffices")));
        routes.on("GetTaxPaymentList", ANY, LOGGED_IN, this::otherTaxDebts);
        routes.on("TaxPayment", CONFIRM, LOGGED_IN, call -> payOtherTax(call, false));
        routes.on("TaxPayment", EXECUTE, LOGGED_IN, call -> payOtherTax(call, true));
        routes.on("CheckTaxPaymentNo", ANY, LOGGED_IN, this::checkDeclaration);
        routes.on("GetTPCAmount", ANY, LOGGED_IN, this::tpcAmount);
        if (!routes.has("City", ANY) && !routes.has("City", "4")) {
            routes.on("City", ANY, Routes.Access.OPEN, call -> Ledger.list("CityList", array(bank.seed.payments, "Cities")));
        }
        if (!routes.has("GetUserInfo", ANY) && !routes.has("GetUserInfo", "4")) {
            routes.on("GetUserInfo", ANY, LOGGED_IN, this::userInfo);
        }
        if (!routes.has("GetTRIdentifierNumber", ANY) && !routes.has("GetTRIdentifierNumber", "4")) {
            routes.on("GetTRIdentifierNumber", ANY, LOGGED_IN, call -> {
                JsonObject answer = new JsonObject();
                answer.addProperty("TCKN", call.customer().tckn);
                answer.addProperty("VKN", call.customer().taxNumber);
                return Call.ok(answer);
            });
        }
    }

    /** The customer's address as the payment screens read it (AddressList.Address[0]). */
    private JsonObject userInfo(Call call) {
        Customer c = call.customer();
        String[] parts = c.address.split("/");
        String[] words = parts[0].trim().split(" ");
        JsonObject address = new JsonObject();
        address.addProperty("AddressText", c.address);
        JsonObject county = new JsonObject();
        county.addProperty("Name", words[words.length - 1]);
        address.add("County", county);
        JsonObject city = new JsonObject();
        city.addProperty("Name", parts.length > 1 ? parts[1].trim() : "");
        address.add("City", city);
        JsonArray list = new JsonArray();
        list.add(address);
        JsonObject addresses = new JsonObject();
        addresses.add("Address", list);
        addresses.addProperty("Count", 1);
        JsonObject answer = new JsonObject();
        answer.add("AddressList", addresses);
        return Call.ok(answer);
    }

    /** The debts seeded for a plate ("06ABC123"), or null. */
    private JsonObject plate(String key, String plate) {
        return obj(obj(bank.seed.payments, key), plate.replace(" ", "").toUpperCase());
    }

    /** The unpaid debts of a plate in the asked period ("YYYYMMYYYYMM"), with the tax office. */
    private JsonObject debtList(Call call, String key) {
        JsonObject p = plate(key, call.text("CityCode") + call.text("PlateCode"));
        JsonArray debts = new JsonArray();
        JsonObject summary = new JsonObject();
        if (p != null) {
            for (JsonElement e : array(p, "Debts")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.has("Paid") && text(d, "TaxPeriod").equals(call.text("TaxPeriod"))) {
                    debts.add(d);
                }
            }
            summary.addProperty("TaxOfficeCode", text(p, "TaxOfficeCode"));
            summary.addProperty("TaxOfficeName", text(p, "TaxOfficeName"));
        }
        summary.addProperty("ErrorCode", "");
        JsonObject answer = new JsonObject();
        answer.add("ResultSummary", summary);
        answer.add("DebtList", debts);
        return Call.ok(answer);
    }

    /** Confirms, then (execute) pays, an installment: the chosen debt and the others of its group
     *  (interest, delay, discount). The amount sent must be their sum; a declared (offline) payment
     *  has no debt on file and is paid as sent. */
    private JsonObject pay(Call call, String key, String detailKey, boolean execute) throws Refusal {
        JsonObject detail = obj(call.body, detailKey);
        String plateNo = text(obj(call.body, "OGSPaymentInfo"), "OGSPlate");
        if (plateNo.isEmpty()) {
            plateNo = call.text("VehiclePlate");
        }
        double amount = numberAt(call.body, "Amount", "Value");
        boolean online = !"H".equals(call.text("QueryOnline"));
        JsonArray group = new JsonArray();
        if (online) {
            JsonObject p = plate(key, plateNo);
            for (JsonElement e : p == null ? new JsonArray() : array(p, "Debts")) {
                JsonObject d = e.getAsJsonObject();
                if (!d.has("Paid") && text(d, "AccruementNo").equals(text(detail, "AccruementNo"))
                        && text(d, "GroupCode").equals(text(detail, "GroupCode"))) {
                    group.add(d);
                }
            }
            if (group.isEmpty()) {
                throw new Refusal(Ledger.REFUSED, "Ödenecek borç bulunamadı ya da daha önce ödenmiş.");
            }
            double due = 0;
            for (JsonElement e : group) {
                double value = numberAt(e.getAsJsonObject(), "TaxDueAmount", "Value");
                due += "1088".equals(text(e.getAsJsonObject(), "BaseTaxCode")) ? -Math.abs(value) : value;
            }
            if (Math.abs(Ledger.round(due) - amount) > 0.005) {
                throw new Refusal(Ledger.REFUSED, "Ödeme tutarı borç tutarı ile uyuşmamaktadır.");
            }
        } else if (amount <= 0) {
            throw new Refusal(Ledger.REFUSED, "Ödeme tutarı hesaplanamadı.");
        }
        if (!execute) {
            return Call.ok();
        }
        JsonObject paidFrom = Ledger.of(bank).debitSender(call.customer(), obj(call.body, "Sender"), amount, key.startsWith("Mtv") ? "MTV ödemesi" : "Trafik cezası ödemesi");
        for (JsonElement e : group) {
            e.getAsJsonObject().addProperty("Paid", Bank.now());
        }
        return Call.ok(Ledger.of(bank).paymentReceipt((key.startsWith("Mtv") ? "MTV " : "Trafik cezası ") + plateNo, paidFrom, amount, "TRY"));
    }

    // ---- other taxes ----

    /** GetTaxPaymentList: the unpaid debts of a tax (MainTaxCode) at a tax office for the taxpayer
     *  (TCKN or tax number) in the period. */
    private JsonObject otherTaxDebts(Call call) {
        JsonArray debts = new JsonArray();
        for (JsonElement e : array(bank.seed.payments, "OtherTaxDebts")) {
            JsonObject d = e.getAsJsonObject();
            String payer = text(d, "TCKN");
            if (!d.has("Paid") && text(d, "MainTaxCode").equals(call.text("MainTaxCode"))
                    && text(d, "TaxOfficeCode").equals(call.text("TaxOfficeCode")) && text(d, "TaxPeriod").equals(call.text("TaxPeriod"))
                    && (payer.equals(call.text("TCKN")) || payer.equals(call.text("TaxNumber")))) {
                debts.add(d);
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("TaxOfficeCode", call.text("TaxOfficeCode"));
        summary.addProperty("ErrorCode", "");
        JsonObject answer = new JsonObject();
        answer.add("ResultSummary", summary);
        answer.add("DebtList", debts);
        answer.add("TaxDeptParameterList", new JsonArray());
        return Call.ok(answer);
    }

    /** TaxPayment: the selected debts (online) must add up to the amount; a declared (offline) tax of
     *  a declared period is paid as its sub-tax amounts (Amounts) add up. The execute step debits the
     *  account and closes the debts. */
    private JsonObject payOtherTax(Call call, boolean execute) throws Refusal {
        double amount = numberAt(call.body, "Amount", "Value");
        JsonArray closed = new JsonArray();
        if ("H".equals(call.text("QueryOnline"))) {
            for (JsonElement e : array(call.body, "Amounts")) {
                amount += e.getAsDouble();
            }
            amount = Ledger.round(amount);
            if (amount <= 0 || declaration(text(obj(call.body, "Tax"), "TaxTypeCode"), text(obj(call.body, "TaxPeriod"), "Code")) == null) {
                throw new Refusal(Ledger.REFUSED, "Beyanname ile ödenecek vergi bulunamadı ya da tutarı hesaplanamadı.");
            }
        } else {
            double due = 0;
            for (JsonElement sent : array(call.body, "SelectedDebts")) {
                for (JsonElement e : array(bank.seed.payments, "OtherTaxDebts")) {
                    JsonObject d = e.getAsJsonObject();
                    if (!d.has("Paid") && text(d, "DebtId").equals(text(sent.getAsJsonObject(), "DebtId"))) {
                        closed.add(d);
                        due += numberAt(d, "TaxDueAmount", "Value");
                    }
                }
            }
            if (closed.isEmpty() || Math.abs(Ledger.round(due) - amount) > 0.005) {
                throw new Refusal(Ledger.REFUSED, "Ödenecek vergi borcu bulunamadı ya da tutarı uyuşmamaktadır.");
            }
        }
        if (!execute) {
            return Call.ok();
        }
        JsonObject paidFrom = Ledger.of(bank).debitSender(call.customer(), obj(call.body, "Sender"), amount, "Vergi ödemesi");
        for (JsonElement e : closed) {
            e.getAsJsonObject().addProperty("Paid", Bank.now());
        }
        return Call.ok(Ledger.of(bank).paymentReceipt(text(obj(call.body, "Tax"), "TaxName"), paidFrom, amount, "TRY"));
    }

    // ---- other taxes by declaration ----

    /** The seeded declaration ("TaxDeclarations") of a tax for a period, while it is collected. */
    private JsonObject declaration(String taxTypeCode, String periodCode) {
        for (JsonElement e : array(bank.seed.payments, "TaxDeclarations")) {
            JsonObject d = e.getAsJsonObject();
            if (text(d, "TaxTypeCode").equals(taxTypeCode) && text(d, "TaxPeriodCode").equals(periodCode)
                    && !java.time.LocalDate.now().isAfter(java.time.LocalDate.parse(text(d, "CollectionEnd")))) {
                return d;
            }
        }
        return null;
    }

    /** CheckTaxPaymentNo: "E" while the declared tax of the period is collected, with the delay
     *  interest (the declaration's monthly rate for each month begun after its last payment day). */
    private JsonObject checkDeclaration(Call call) {
        JsonObject d = declaration(call.text("TaxTypeCode"), call.text("TaxPeriodCode"));
        double penalty = 0;
        if (d != null) {
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(text(d, "LastPaymentDate")),
                    java.time.LocalDate.now());
            penalty = days <= 0 ? 0 : numberAt(call.body, "Amount") * numberAt(d, "DelayMonthlyPercent") / 100 * ((days + 29) / 30);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Valid", d == null ? "H" : "E");
        answer.add("PenaltyAmount", Ledger.amount(penalty, "TRY"));
        return Call.ok(answer);
    }

    /** GetTPCAmount: a declared penalty's discount and delay from its notification date, as a traffic
     *  penalty's. */
    private JsonObject tpcAmount(Call call) throws Refusal {
        String notified = call.text("AnnouncementDate").replaceAll("\\D", "");
        double[] charges = penaltyCharges(numberAt(call.body, "Amount"), notified.length() < 8 ? "" : notified.substring(0, 8));
        JsonObject row = new JsonObject();
        row.addProperty("TaxCode", call.text("TaxTypeCode"));
        row.add("TotalAmount", Ledger.amount(numberAt(call.body, "Amount") - charges[0] + charges[1], "TRY"));
        row.add("DelayAmount", Ledger.amount(charges[1], "TRY"));
        row.add("DiscountAmount", Ledger.amount(charges[0], "TRY"));
        JsonArray list = new JsonArray();
        list.add(row);
        return Ledger.list("TPCAmountList", list);
    }

    // ---- traffic penalty by declaration ----

    /** CalculateTrafficPenaltyAmount: the penalty of a report, a quarter off when paid within 15 days
     *  of its notification, 5% more for each month begun after its first month. */
    private JsonObject trafficPenaltyAmount(Call call) throws Refusal {
        double amount = numberAt(call.body, "Amount");
        double[] charges = penaltyCharges(amount, call.text("AnnouncementDate"));
        double discount = charges[0];
        double delay = charges[1];
        JsonObject answer = new JsonObject();
        answer.add("TotalAmount", Ledger.amount(amount - discount + delay, "TRY"));
        answer.add("DelayAmount", Ledger.amount(delay, "TRY"));
        answer.add("DiscountAmount", Ledger.amount(discount, "TRY"));
        return Call.ok(answer);
    }

    /** The discount and delay charge of a penalty notified on the day (yyyyMMdd). */
    private static double[] penaltyCharges(double amount, String announcementDate) throws Refusal {
        java.time.LocalDate notified;
        try {
            notified = java.time.LocalDate.parse(announcementDate, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            throw new Refusal(Ledger.REFUSED, "Ceza tutarı ya da tebliğ tarihi geçersizdir.");
        }
        long days = java.time.temporal.ChronoUnit.DAYS.between(notified, java.time.LocalDate.now());
        if (amount <= 0 || days < 0) {
            throw new Refusal(Ledger.REFUSED, "Ceza tutarı ya da tebliğ tarihi geçersizdir.");
        }
        return new double[] {days <= 15 ? amount * 0.25 : 0, days > 30 ? amount * 0.05 * ((days - 1) / 30) : 0};
    }

    // ---- MTV by declaration ----

    /** CalculateMtvAmount: the yearly tax of the vehicle type and engine size (or weight, capacity)
     *  for the vehicle's age, from the tariff (ages 1-3, 4-6, 7-11, 12-15, 16+), in two halves. */
    private JsonObject mtvAmount(Call call) throws Refusal {
        String key = call.text("Type") + "-" + call.text("Volume") + call.text("Weight") + call.text("Capacity");
        JsonArray tariff = array(obj(bank.seed.payments, "MtvTariff"), key);
        int age = java.time.LocalDate.now().getYear() - call.number("Model") + 1;
        if (tariff.size() < 5 || age < 1) {
            throw new Refusal(Ledger.REFUSED, "Araç bilgilerine uygun vergi tutarı bulunamadı.");
        }
        int bracket = age <= 3 ? 0 : age <= 6 ? 1 : age <= 11 ? 2 : age <= 15 ? 3 : 4;
        double half = Ledger.round(tariff.get(bracket).getAsDouble() / 2);
        JsonObject answer = new JsonObject();
        answer.add("Installment1Amount", Ledger.amount(half, "TRY"));
        answer.add("Installment2Amount", Ledger.amount(half, "TRY"));
        answer.add("TaxInterest1Amount", Ledger.amount(0, "TRY"));
        answer.add("TaxInterest2Amount", Ledger.amount(0, "TRY"));
        return Call.ok(answer);
    }
}

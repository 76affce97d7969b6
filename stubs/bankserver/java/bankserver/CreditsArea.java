// Stand-in for the bank's backend: credits and advances. Retail credits are the AccountType 7 rows of
// Customer.accounts (DebitAmount = what is left to pay), their terms under data.json
// "AccountsArea.Credits"; TOKİ credits and salary advances (MAK) are seeded under
// "AccountsArea.TokiCredits" and "AccountsArea.Mak". Installment tables, payment infos and payments
// are worked out from the terms, the installments paid so far and the balances.
package bankserver;

import static bankserver.Ledger.amount;
import static bankserver.Ledger.debt;
import static bankserver.Ledger.key;
import static bankserver.Ledger.number;
import static bankserver.Ledger.obj;
import static bankserver.Ledger.round;
import static bankserver.Ledger.text;
import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;

final class CreditsArea {
    private static final String EXECUTE = "3";

    private final Bank bank;

    CreditsArea(Bank bank) {
        this.bank = bank;
    }

    /** The books (new ones after the bank is reset). */
    private Ledger ledger() {
        return Ledger.of(bank);
    }

    void register(Routes routes) {
        routes.on("CreditAccountList", ANY, LOGGED_IN, this::creditList);
        routes.on("RetailCreditAccountDetail", ANY, LOGGED_IN, this::retailDetail);
        routes.on("TokiCreditAccountDetail", ANY, LOGGED_IN, this::tokiDetail);
        routes.on("RetailCreditAccountHistory", ANY, LOGGED_IN, this::retailHistory);
        routes.on("RetailCreditInstallmentTable", ANY, LOGGED_IN, call -> {
            JsonObject credit = retail(call.customer(), text(obj(call.body, "Account"), "Number"));
            JsonObject answer = new JsonObject();
            answer.add("RetailCreditInstallmentList", installments(credit, terms(credit), false));
            return Call.ok(answer);
        });
        routes.on("TokiCreditInstallmentTable", ANY, LOGGED_IN, call -> {
            JsonObject credit = tokiOf(call.customer(), call.text("AdditionalNumber"));
            JsonObject answer = new JsonObject();
            answer.add("InstallmentList", installments(credit, credit, true));
            return Call.ok(answer);
        });
        routes.on("RetailCreditAccountList", ANY, LOGGED_IN, this::retailList);
        routes.on("RetailCreditPaymentInfo", ANY, LOGGED_IN, this::retailPaymentInfo);
        routes.on("RetailCreditPayment", EXECUTE, LOGGED_IN, this::retailPayment);
        routes.on("TokiCreditAccountList", ANY, LOGGED_IN, this::tokiList);
        routes.on("TokiCreditPaymentInfo", ANY, LOGGED_IN, this::tokiPaymentInfo);
        routes.on("TokiCreditPayment", EXECUTE, LOGGED_IN, this::tokiPayment);
        routes.on("GetMAKInformation", ANY, LOGGED_IN, this::makInformation);
        routes.on("ApplyMAK", EXECUTE, LOGGED_IN, this::applyMak);
        routes.on("GetMAKDebtInformation", ANY, LOGGED_IN, this::makDebtInformation);
        routes.on("PayMAKDebt", EXECUTE, LOGGED_IN, this::payMakDebt);
    }

    // ---- terms ----

    private JsonObject terms(JsonObject credit) throws Refusal {
        JsonObject terms = obj(ledger().seed.getAsJsonObject("Credits"), key(text(credit, "Number")));
        if (terms == null) {
            throw new Refusal("MBLSRVC.CREDIT_NOT_FOUND", "Kredi bilgilerine ulaşılamadı.");
        }
        return terms;
    }

    private static int count(JsonObject terms) {
        return terms.get("InstallmentCount").getAsInt();
    }

    private static int paid(JsonObject terms) {
        return terms.get("PaidInstallments").getAsInt();
    }

    /** A retail installment: what is left to pay spread over the installments left. */
    private static double installment(JsonObject credit, JsonObject terms) {
        int left = count(terms) - paid(terms);
        return left <= 0 ? 0 : round(debt(credit) / left);
    }

    /** A TOKİ installment: the credit amount in equal parts. */
    private static double installment(JsonObject toki) {
        return round(toki.get("CreditAmount").getAsDouble() / count(toki));
    }

    /** A TOKİ installment n in parts: capital, interest (InterestRate, monthly %, on the capital
     *  still owed before it), BSMV on the interest, the seeded commission and KDV on it; the
     *  capital is what is left of the installment. */
    private static double[] tokiParts(JsonObject toki, int n) {
        double total = installment(toki);
        double owed = toki.get("CreditAmount").getAsDouble() * (count(toki) - n + 1) / count(toki);
        double interest = round(owed * toki.get("InterestRate").getAsDouble() / 100);
        double bsmv = round(interest * toki.get("BSMVRate").getAsDouble() / 100);
        double commission = toki.get("CommissionAmount").getAsDouble();
        double kdv = round(commission * toki.get("KDVRate").getAsDouble() / 100);
        return new double[] {round(total - interest - bsmv - commission - kdv), interest, bsmv, commission, kdv};
    }

    /** The due date of installment n: the first unpaid one falls NextInstallmentInDays from the
     *  day the server started, the others a month apart. */
    private static LocalDate due(JsonObject terms, int n) {
        if (!terms.has("FirstDue")) {
            LocalDate next = LocalDate.now().plusDays(terms.get("NextInstallmentInDays").getAsInt());
            terms.addProperty("FirstDue", next.minusMonths(paid(terms)).toString());
        }
        return LocalDate.parse(text(terms, "FirstDue")).plusMonths(n - 1);
    }

    private static String iso(LocalDate date) {
        return date.atStartOfDay().format(Bank.ISO);
    }

    private JsonArray installments(JsonObject credit, JsonObject terms, boolean isToki) {
        JsonArray list = new JsonArray();
        double amount = isToki ? installment(credit) : installment(credit, terms);
        for (int n = 1; n <= count(terms); n++) {
            boolean isPaid = n <= paid(terms);
            JsonObject row = new JsonObject();
            if (isToki) {
                row.addProperty("InstallmentNumber", n);
            } else {
                row.addProperty("InstallmentNumber", String.valueOf(n));
            }
            row.addProperty("InstallmentDate", isToki ? iso(due(terms, n))
                    : due(terms, n).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            row.add("InstallmentAmount", amount(amount, "TRY"));
            row.addProperty("IsPaid", isPaid);
            row.addProperty("IsPaymentOrderDateOverAndNotPaid", !isPaid && due(terms, n).isBefore(LocalDate.now()));
            if (isToki) {
                double[] parts = tokiParts(credit, n);
                row.add("Capital", amount(parts[0], "TRY"));
                row.add("InterestAmount", amount(parts[1], "TRY"));
                row.addProperty("InstallmentStatus", isPaid ? "Ödendi" : "Ödenmedi");
                row.addProperty("EarlyPayedDayCount", 0);
                row.addProperty("PaymentType", "0");
            }
            list.add(row);
        }
        return list;
    }

    // ---- retail credits ----

    private JsonObject retail(Customer c, String number) throws Refusal {
        JsonObject credit = Ledger.own(c, number);
        if (credit == null || !Ledger.isCredit(credit)) {
            throw new Refusal("MBLSRVC.CREDIT_NOT_FOUND", "Kredi bilgilerine ulaşılamadı.");
        }
        return credit;
    }

    /** A credit as the credit lists carry it. */
    private static JsonObject listRow(JsonObject credit) {
        JsonObject row = new JsonObject();
        row.add("Number", credit.get("Number"));
        JsonObject currency = new JsonObject();
        currency.addProperty("Code", Ledger.currency(credit));
        row.add("Currency", currency);
        JsonObject branch = new JsonObject();
        branch.add("Code", credit.getAsJsonObject("Branch").get("Code"));
        branch.add("Name", credit.getAsJsonObject("Branch").get("Name"));
        row.add("Branch", branch);
        row.add("DebitAmount", amount(debt(credit), Ledger.currency(credit)));
        row.addProperty("AdditionalNumber", Integer.parseInt(key(text(credit, "Number")).split("-")[2]));
        row.add("CreditAccountType", credit.get("CreditAccountType"));
        row.add("TypeOfCredit", credit.get("TypeOfCredit"));
        row.addProperty("CreditType", credit.has("CreditType") ? credit.get("CreditType").getAsInt() : 0);
        row.addProperty("ProductCode", credit.has("ProductCode") ? credit.get("ProductCode").getAsInt() : 0);
        row.addProperty("MainCreditAccount", 0);
        row.addProperty("Status", "A");
        return row;
    }

    private JsonObject creditList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().accounts) {
            if (Ledger.isCredit(e.getAsJsonObject()) && debt(e.getAsJsonObject()) > 0) {
                list.add(listRow(e.getAsJsonObject()));
            }
        }
        for (JsonElement e : tokiOf(call.customer())) {
            list.add(listRow(e.getAsJsonObject()));
        }
        return Ledger.list("CreditAccountList", list);
    }

    private JsonObject retailDetail(Call call) throws Refusal {
        JsonObject credit = retail(call.customer(), call.text("AccountNumber"));
        JsonObject terms = terms(credit);
        JsonObject answer = new JsonObject();
        answer.add("AccountNumber", credit.get("Number"));
        answer.add("BranchName", credit.getAsJsonObject("Branch").get("Name"));
        answer.addProperty("CurrencyType", Ledger.currency(credit));
        answer.add("CreditType", terms.get("CreditType"));
        answer.addProperty("AccountOpeningDate", LocalDate.parse(text(credit, "OpenDate").substring(0, 10))
                .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        answer.addProperty("InstallmentCount", count(terms));
        answer.add("CreditAmount", amount(terms.get("CreditAmount").getAsDouble(), "TRY"));
        answer.add("InstallmentAmount", amount(installment(credit, terms), "TRY"));
        answer.add("Balance", amount(debt(credit), "TRY"));
        answer.add("InterestRate", terms.get("InterestRate"));
        return Call.ok(answer);
    }

    private JsonObject retailHistory(Call call) throws Refusal {
        JsonObject credit = retail(call.customer(), call.text("AccountNumber"));
        JsonObject answer = new JsonObject();
        answer.add("AccountTransactionList", Bank.GSON.toJsonTree(ledger().movements(credit)));
        answer.add("AccountTransactionCriteriaList", new JsonArray());
        answer.addProperty("PageCount", 0);
        answer.addProperty("TransactionToken", bank.token());
        return Call.ok(answer);
    }

    /** The credits whose installments can be paid (the list's key is spelt as the app reads it). */
    private JsonObject retailList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().accounts) {
            JsonObject a = e.getAsJsonObject();
            if (Ledger.isCredit(a) && debt(a) > 0) {
                JsonObject row = listRow(a);
                row.add("CreditType", a.get("CreditType"));
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("CreditAcoountList", list);
        answer.add("CreditAccountList", list);
        return Call.ok(answer);
    }

    /** The next installment to pay, split into capital, interest and taxes. */
    private JsonObject retailPaymentInfo(Call call) throws Refusal {
        JsonObject credit = retail(call.customer(), call.text("AccountNumber"));
        JsonObject terms = terms(credit);
        int next = paid(terms) + 1;
        double total = installment(credit, terms);
        double interest = round(debt(credit) * terms.get("InterestRate").getAsDouble() / 100 / 1.3);
        double kkdf = round(interest * 0.15);
        double bsmv = round(interest * 0.15);
        LocalDate due = due(terms, next);
        boolean late = due.isBefore(LocalDate.now());
        // Paid early, the interest of the days before the due date is taken off; paid late, the
        // installment bears LateInterestRate (monthly %) for the days since, with KKDF and BSMV.
        long days = Math.abs(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), due));
        double early = late ? 0 : round(interest * Math.min(days, 30) / 30);
        double latency = late ? round(total * terms.get("LateInterestRate").getAsDouble() / 100 * days / 30) : 0;
        JsonObject answer = new JsonObject();
        answer.addProperty("PaymentOrderNo", next);
        answer.addProperty("PaymentOrderDate", due.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        answer.add("InstallmentAmount", amount(total, "TRY"));
        answer.addProperty("AccountRecordTime", Bank.now());
        answer.addProperty("PaymentRecordTme", Bank.now());
        answer.addProperty("PaymentRecordTime", Bank.now());
        answer.add("CreditType", terms.get("CreditType"));
        answer.addProperty("GeneralPenaltyValue", terms.get("GeneralPenalty").getAsBoolean() ? "E" : "H");
        answer.addProperty("PaymentType", late ? 2 : 0);
        answer.addProperty("IsPaymentOrderDateOver", late);
        answer.add("Capital", amount(total - interest - kkdf - bsmv, "TRY"));
        answer.add("InterestAmount", amount(interest, "TRY"));
        answer.add("KKDFAmount", amount(kkdf, "TRY"));
        answer.add("BSMVAmount", amount(bsmv, "TRY"));
        answer.add("EarlyPaidSaleAmount", amount(early, "TRY"));
        answer.add("LatencyInterestAmount", amount(latency, "TRY"));
        answer.add("LatencyKKDFBSMVAmount", amount(round(latency * 0.3), "TRY"));
        return Call.ok(answer);
    }

    /** Pays the next installment from the sender account: the credit's debt drops by it. */
    private JsonObject retailPayment(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject credit = retail(c, text(obj(obj(call.body, "Beneficiary"), "Account"), "Number"));
        JsonObject terms = terms(credit);
        JsonObject sender = Ledger.ownOrRefuse(c, text(obj(obj(call.body, "Sender"), "Account"), "Number"));
        double due = installment(credit, terms);
        double amount = round(number(call.body.get("Amount")));
        if (Math.abs(amount - due) > 0.005) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "Ödeme tutarı taksit tutarı ile aynı olmalıdır.");
        }
        if (!"TRY".equals(Ledger.currency(sender))) {
            throw new Refusal("MBLSRVC.INVALID_ACCOUNT", "Kredi taksidi yalnızca TL hesaptan ödenebilir.");
        }
        int n = paid(terms) + 1;
        ledger().debit(sender, amount, "Kredi taksit ödemesi " + n + ". taksit " + text(credit, "Number"));
        credit.add("DebitAmount", amount(debt(credit) - amount, "TRY"));
        terms.addProperty("PaidInstallments", n);
        ledger().book(credit, n + ". taksit ödemesi", amount);
        JsonObject lines = new JsonObject();
        lines.add("Amount", amount(amount, "TRY"));
        lines.addProperty("InstallmentNumber", n);
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", ledger().receipt("Kredi Taksit Ödemesi", lines));
        return Call.ok(answer);
    }

    // ---- TOKİ credits ----

    /** The customer's TOKİ credits (rows as the credit lists carry them, terms included), made
     *  from the seed with their debt on first use. */
    private JsonArray tokiOf(Customer c) {
        return ledger().toki.computeIfAbsent(c.customerNo, k -> {
            JsonArray seeded = ledger().seed.getAsJsonObject("TokiCredits").getAsJsonArray(k);
            JsonArray credits = seeded == null ? new JsonArray() : seeded.deepCopy();
            for (JsonElement e : credits) {
                JsonObject t = e.getAsJsonObject();
                t.add("DebitAmount", amount(installment(t) * (count(t) - paid(t)), "TRY"));
            }
            return credits;
        });
    }

    private JsonObject tokiOf(Customer c, String additionalNumber) throws Refusal {
        for (JsonElement e : tokiOf(c)) {
            if (text(e.getAsJsonObject(), "AdditionalNumber").equals(additionalNumber.trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("MBLSRVC.CREDIT_NOT_FOUND", "Kredi bilgilerine ulaşılamadı.");
    }

    private JsonObject tokiDetail(Call call) throws Refusal {
        JsonObject t = tokiOf(call.customer(), call.text("AdditionalNumber"));
        JsonObject answer = new JsonObject();
        answer.add("AccountNumber", t.get("Number"));
        answer.add("BranchName", t.getAsJsonObject("Branch").get("Name"));
        answer.add("CreditAmount", amount(t.get("CreditAmount").getAsDouble(), "TRY"));
        answer.addProperty("PaymentType", "Eşit Taksitli");
        answer.addProperty("UsageDate", text(t, "OpenDate"));
        answer.addProperty("DueDate", iso(due(t, count(t))));
        answer.addProperty("ReEvaluationDate", iso(LocalDate.now().withDayOfYear(1).plusYears(1)));
        answer.addProperty("InstallmentCount", count(t));
        return Call.ok(answer);
    }

    private JsonObject tokiList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : tokiOf(call.customer())) {
            if (debt(e.getAsJsonObject()) > 0) {
                list.add(listRow(e.getAsJsonObject()));
            }
        }
        return Ledger.list("CreditAccountList", list);
    }

    private JsonObject tokiPaymentInfo(Call call) throws Refusal {
        JsonObject t = tokiOf(call.customer(), call.text("AdditionalNumber"));
        int next = paid(t) + 1;
        double total = installment(t);
        JsonObject answer = new JsonObject();
        answer.add("ProductName", t.get("ProductName"));
        answer.addProperty("InstallmentNumber", next);
        answer.addProperty("InstallmentDate", iso(due(t, next)));
        double[] parts = tokiParts(t, next);
        answer.add("TotalAmount", amount(total, "TRY"));
        answer.add("Capital", amount(parts[0], "TRY"));
        answer.add("InterestAmount", amount(parts[1], "TRY"));
        answer.add("BSMVKKDFAmount", amount(parts[2], "TRY"));
        answer.add("CommissionAmount", amount(parts[3], "TRY"));
        answer.add("KDVAmount", amount(parts[4], "TRY"));
        answer.addProperty("IsPaymentOrderDateOver", due(t, next).isBefore(LocalDate.now()));
        return Call.ok(answer);
    }

    /** Pays the next TOKİ installment from the sender account. */
    private JsonObject tokiPayment(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject t = tokiOf(c, text(obj(call.body, "CreditAccount"), "AdditionalNumber"));
        JsonObject sender = Ledger.ownOrRefuse(c, text(obj(obj(call.body, "Sender"), "Account"), "Number"));
        double amount = round(number(call.body.get("Amount")));
        if (Math.abs(amount - installment(t)) > 0.005) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "Ödeme tutarı taksit tutarı ile aynı olmalıdır.");
        }
        int n = paid(t) + 1;
        ledger().debit(sender, amount, "TOKİ taksit ödemesi " + n + ". taksit");
        t.add("DebitAmount", amount(debt(t) - amount, "TRY"));
        t.addProperty("PaidInstallments", n);
        ledger().book(t, n + ". taksit ödemesi", amount);
        JsonObject lines = new JsonObject();
        lines.add("Amount", amount(amount, "TRY"));
        lines.addProperty("InstallmentNumber", n);
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", ledger().receipt("TOKİ Taksit Ödemesi", lines));
        return Call.ok(answer);
    }

    // ---- salary advance (MAK) ----

    private JsonObject mak(Customer c) throws Refusal {
        JsonObject m = obj(ledger().seed.getAsJsonObject("Mak"), c.customerNo);
        if (m == null) {
            throw new Refusal("MBLSRVC.MAK_NOT_AVAILABLE", "Maaş avansı kullanımına uygun maaş hesabınız bulunmamaktadır.");
        }
        return m;
    }

    private JsonObject makInformation(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject m = mak(c);
        if (ledger().makDebts.containsKey(c.customerNo)) {
            throw new Refusal("MBLSRVC.MAK_DEBT_EXISTS", "Ödenmemiş maaş avansı borcunuz bulunduğu için yeni avans kullanamazsınız.");
        }
        JsonObject answer = new JsonObject();
        answer.add("MAKLimitList", m.get("Limits"));
        answer.add("BeneficiaryAccountNo", m.get("Account"));
        answer.add("SenderAccountNo", m.get("Account"));
        answer.add("LastMAKAmount", amount(m.has("LastAmount") ? m.get("LastAmount").getAsDouble() : 0, "TRY"));
        return Call.ok(answer);
    }

    /** Puts the chosen advance (one of the offered limits) on the salary account; it is owed back
     *  with its commission. */
    private JsonObject applyMak(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject m = mak(c);
        if (ledger().makDebts.containsKey(c.customerNo)) {
            throw new Refusal("MBLSRVC.MAK_DEBT_EXISTS", "Ödenmemiş maaş avansı borcunuz bulunduğu için yeni avans kullanamazsınız.");
        }
        JsonObject limit = null;
        for (JsonElement e : m.getAsJsonArray("Limits")) {
            if (text(e.getAsJsonObject(), "KMH_ParameterId").equals(call.text("KMH_ParameterId"))) {
                limit = e.getAsJsonObject();
            }
        }
        if (limit == null) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "Seçilen avans tutarı geçerli değildir.");
        }
        double value = limit.get("KMH_Limit").getAsDouble();
        double commission = limit.get("KMH_Commission").getAsDouble();
        JsonObject account = Ledger.ownOrRefuse(c, text(m, "Account"));
        ledger().credit(account, value, "Maaş avansı kullanımı");
        JsonObject debt = new JsonObject();
        debt.addProperty("MAKTransactionDate", Bank.now());
        debt.addProperty("Value", round(value + commission));
        ledger().makDebts.put(c.customerNo, debt);
        m.addProperty("LastAmount", value);
        JsonObject lines = new JsonObject();
        lines.add("Amount", amount(value, "TRY"));
        lines.add("Commission", amount(commission, "TRY"));
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", ledger().receipt("Maaş Avansı", lines));
        return Call.ok(answer);
    }

    private JsonObject makDebtInformation(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject m = mak(c);
        JsonObject debt = ledger().makDebts.get(c.customerNo);
        if (debt == null) {
            throw new Refusal("MBLSRVC.NO_MAK_DEBT", "Ödenecek maaş avansı borcunuz bulunmamaktadır.");
        }
        JsonObject answer = new JsonObject();
        answer.add("MAKTransactionDate", debt.get("MAKTransactionDate"));
        answer.add("SenderAccountNo", m.get("Account"));
        answer.add("BeneficiaryAccountNo", m.get("Account"));
        answer.add("TotalDebt", amount(debt.get("Value").getAsDouble(), "TRY"));
        return Call.ok(answer);
    }

    /** Pays the whole advance debt back from the salary account. */
    private JsonObject payMakDebt(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject m = mak(c);
        JsonObject debt = ledger().makDebts.get(c.customerNo);
        if (debt == null) {
            throw new Refusal("MBLSRVC.NO_MAK_DEBT", "Ödenecek maaş avansı borcunuz bulunmamaktadır.");
        }
        JsonObject account = Ledger.ownOrRefuse(c, text(m, "Account"));
        double value = debt.get("Value").getAsDouble();
        ledger().debit(account, value, "Maaş avansı borç ödemesi");
        ledger().makDebts.remove(c.customerNo);
        JsonObject lines = new JsonObject();
        lines.add("Amount", amount(value, "TRY"));
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", ledger().receipt("Maaş Avansı Borç Ödemesi", lines));
        return Call.ok(answer);
    }
}

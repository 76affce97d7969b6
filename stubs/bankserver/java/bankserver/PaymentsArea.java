// Stand-in for the bank's backend: payments. Billers and their bills, the customer's subscribers,
// bill payment (bills, SGK, HGS load, lottery, Yurtkur, university, title deed, insurance, pension),
// prepaid mobile credit, MEB and ÖSYM exam fees. Billers, bills, prepaid credits and exams are seeded
// under data.json's "Payments" key; a paid bill leaves the list, the paying account or card is
// debited, and a subscriber saved while paying is listed afterwards.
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
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

final class PaymentsArea {
    private static final String EXECUTE = "3";
    /** Billers whose numbers take prepaid mobile credit. */
    private static final String PREPAID = "KON";

    private final Bank bank;
    private long lastSubscriberId = 5000;
    /** The customers (as seeded, so again after a reset) whose seeded subscribers were added. */
    private final Set<Customer> seeded = Collections.newSetFromMap(new IdentityHashMap<>());

    PaymentsArea(Bank bank) {
        this.bank = bank;
    }

    /** The customer's subscribers, joined (once per seeded state) by those seeded for the customer,
     *  in the shape the app reads. */
    private JsonArray subscribers(Customer c) {
        if (c.subscribers == null) {
            c.subscribers = new JsonArray();
        }
        if (seeded.add(c)) {
            // Subscribers seeded with the customer carry a short Biller: the biller's own fields complete it.
            for (JsonElement e : c.subscribers) {
                JsonObject sent = obj(e.getAsJsonObject(), "Biller");
                JsonObject known = sent == null ? null : biller(text(sent, "BillerCode"), text(sent, "BillerSubCode"));
                for (String key : known == null ? java.util.Set.<String>of() : known.keySet()) {
                    if (!sent.has(key)) {
                        sent.add(key, known.get(key).deepCopy());
                    }
                }
            }
            JsonObject all = obj(bank.seed.payments, "Subscribers");
            for (JsonElement e : all == null ? new JsonArray() : array(all, c.customerNo)) {
                JsonObject s = e.getAsJsonObject();
                addSubscriber(c, biller(text(s, "BillerCode"), text(s, "BillerSubCode")), text(s, "SubscriberNo"),
                        text(s, "SubscriptionDefinition"));
            }
        }
        return c.subscribers;
    }

    void register(Routes routes) {
        routes.on("SubscriberList", ANY, LOGGED_IN, this::subscribers);
        routes.on("BillerList", ANY, LOGGED_IN, this::billers);
        routes.on("BillerScreenFieldsList", ANY, LOGGED_IN, this::screenFields);
        routes.on("BillList", ANY, LOGGED_IN, this::bills);
        routes.on("GetPaymentExpenditures", ANY, LOGGED_IN, this::expenditures);
        routes.on("BillPayment", EXECUTE, LOGGED_IN, this::payBill);
        routes.on("GetTurkcellPackageTypes", ANY, LOGGED_IN,
                call -> Ledger.list("List", array(bank.seed.payments, "TurkcellPackages")));
        routes.on("GetPrepaidCreditList", ANY, LOGGED_IN, this::prepaidCredits);
        routes.on("PreparePaymentForTurkcellPrepaidCredit", ANY, LOGGED_IN, this::prepaidCredits);
        routes.on("RefillPrepaidCredit", EXECUTE, LOGGED_IN, this::refill);
        routes.on("MebExamList", ANY, LOGGED_IN, call -> Ledger.list("List", exams("MebExams")));
        routes.on("OsymExamList", ANY, LOGGED_IN, call -> Ledger.list("List", exams("OsymExams")));
        routes.on("MebBillList", ANY, LOGGED_IN, call -> examBills(call, "MebExams", obj(call.body, "Exam"), false));
        routes.on("OsymBillList", ANY, LOGGED_IN,
                call -> examBills(call, "OsymExams", obj(call.body, "Exam"), call.flag("SessionIncrease")));
        routes.on("MebPayment", EXECUTE, LOGGED_IN, this::payExam);
        routes.on("OsymPayment", EXECUTE, LOGGED_IN, this::payExam);
        if (absent(routes, "IntrabankToOwnCreditCards") && !routes.has("IntrabankToOwnCreditCards", "2")) {
            routes.confirmed("IntrabankToOwnCreditCards", this::payOwnCard);
        }
        routes.confirmed("IntrabankToOtherCreditCards", this::payOtherCard);
        routes.confirmed("EftToCreditCard", this::payOtherCard);
        // Lists other areas serve too; these answer only where no other area registered them.
        if (absent(routes, "GetParameterList")) {
            routes.on("GetParameterList", ANY, LOGGED_IN, call -> Ledger.list("ParameterList",
                    array(obj(bank.seed.payments, "Parameters"), call.text("GroupCode"))));
        }
        if (absent(routes, "AccountList")) {
            routes.on("AccountList", ANY, LOGGED_IN, call -> withToken(Ledger.list("AccountList", call.customer().accounts)));
        }
        if (absent(routes, "BeneficiaryList")) {
            routes.on("BeneficiaryList", ANY, LOGGED_IN, call -> withToken(Ledger.list("BeneficiaryList",
                    call.customer().beneficiaries == null ? new JsonArray() : call.customer().beneficiaries)));
        }
        if (absent(routes, "GetCreditCardStatementDetails")) { // no statement on file: no minimum payment
            routes.on("GetCreditCardStatementDetails", ANY, LOGGED_IN, call -> Call.ok());
        }
        if (absent(routes, "CreditCardList")) {
            routes.on("CreditCardList", ANY, LOGGED_IN, call -> withToken(Ledger.list("CreditCardList",
                    call.customer().cards == null ? new JsonArray() : call.customer().cards)));
        }
    }

    /** A list answer with the TransactionToken the app passes on to the transaction it starts. */
    private JsonObject withToken(JsonObject answer) {
        answer.addProperty("TransactionToken", bank.token());
        return answer;
    }

    private static boolean absent(Routes routes, String name) {
        return !routes.has(name, ANY) && !routes.has(name, "4");
    }

    // ---- billers and subscribers ----

    private JsonObject biller(String code, String subCode) {
        for (JsonElement e : array(bank.seed.payments, "Billers")) {
            JsonObject b = e.getAsJsonObject();
            if (text(b, "BillerCode").equals(code) && (subCode.isEmpty() || text(b, "BillerSubCode").equals(subCode))) {
                return b;
            }
        }
        return null;
    }

    private JsonObject addSubscriber(Customer c, JsonObject biller, String subscriberNo, String definition) {
        JsonObject s = new JsonObject();
        s.addProperty("Id", ++lastSubscriberId);
        s.addProperty("Order", c.subscribers.size() + 1);
        s.addProperty("SubscriberNo", subscriberNo);
        s.addProperty("SubscriptionDefinition", definition);
        s.addProperty("CustomerNo", Long.parseLong(c.customerNo));
        s.addProperty("RegistrationDate", Bank.now());
        s.add("Biller", biller.deepCopy());
        c.subscribers.add(s);
        return s;
    }

    private JsonObject subscriber(Customer c, String billerCode, String subscriberNo) {
        for (JsonElement e : subscribers(c)) {
            JsonObject s = e.getAsJsonObject();
            if (text(obj(s, "Biller"), "BillerCode").equals(billerCode) && text(s, "SubscriberNo").equals(subscriberNo)) {
                return s;
            }
        }
        return null;
    }

    /** SubscriberList: all of the customer's subscribers, or those of one biller (BillerCode ≠ 0). */
    private JsonObject subscribers(Call call) {
        String code = call.text("BillerCode");
        JsonArray list = new JsonArray();
        for (JsonElement e : subscribers(call.customer())) {
            JsonObject b = obj(e.getAsJsonObject(), "Biller");
            if (b != null && !b.has("fieldList")) { // the screen fields' values kept with the subscriber: none saved
                b.add("fieldList", new JsonArray());
            }
            if (code.isEmpty() || code.equals("0") || text(b, "BillerCode").equals(code)) {
                list.add(e);
            }
        }
        return Ledger.list("SubscriberList", list);
    }

    /** BillerList: the billers of a type (BillerType), or all of them. */
    private JsonObject billers(Call call) {
        String type = call.text("BillerType");
        JsonArray list = new JsonArray();
        for (JsonElement e : array(bank.seed.payments, "Billers")) {
            if (type.isEmpty() || text(obj(e.getAsJsonObject(), "BillerType"), "Code").equals(type)) {
                list.add(e);
            }
        }
        return Ledger.list("BillerList", list);
    }

    private JsonObject screenFields(Call call) {
        JsonObject b = obj(call.body, "Biller");
        return Ledger.list("BillerScreenFieldsList", array(obj(bank.seed.payments, "ScreenFields"),
                text(b, "BillerCode") + "-" + text(b, "BillerSubCode")));
    }

    // ---- bills ----

    /** The open bills of a subscriber number at a biller (seeded, shrinking as they are paid). */
    private JsonArray openBills(String billerCode, String subscriberNo) {
        JsonObject all = obj(bank.seed.payments, "Bills");
        String key = billerCode + "-" + subscriberNo;
        if (all == null || !all.has(key)) {
            return new JsonArray();
        }
        return all.getAsJsonArray(key);
    }

    private static JsonObject detail(String key, String value, String displayText, boolean display) {
        JsonObject d = new JsonObject();
        d.addProperty("Key", key);
        d.addProperty("Value", value);
        d.addProperty("DisplayText", displayText);
        d.addProperty("Display", display);
        return d;
    }

    /** BillList: the open bills of the subscriber, each as the key/value rows the bill screen reads. */
    private JsonObject bills(Call call) throws Refusal {
        String billerCode = text(obj(call.body, "Biller"), "BillerCode");
        String subscriberNo = call.text("SubscriberNo").replace(" ", "").replace("_", "");
        if (biller(billerCode, "") == null) {
            throw new Refusal(Ledger.REFUSED, "Kurum bulunamadı.");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : openBills(billerCode, subscriberNo)) {
            JsonObject b = e.getAsJsonObject();
            JsonArray details = new JsonArray();
            details.add(detail("id", text(b, "Id"), "Fatura Kimliği", false));
            details.add(detail("nky_fatura_no", text(b, "BillNo"), "Fatura No", true));
            details.add(detail("nky_sonodeme_tr", text(b, "DueDate"), "Son Ödeme Tarihi", true));
            details.add(detail("nky_fatura_ttr", String.valueOf(numberAt(b, "Amount")), "Fatura Tutarı", true));
            details.add(detail("nky_faturadovizswf_kd", "TRY", "Döviz", false));
            details.add(detail("nky_abonead", text(b, "Name"), "Abone Adı", true));
            details.add(detail("nky_abonesoyad", text(b, "Surname"), "Abone Soyadı", true));
            details.add(detail("nky_donem", text(b, "Period"), "Dönem", true));
            details.add(detail("nky_aciklama1", text(b, "Description"), "Açıklama", true));
            details.add(detail("nky_tahsil_ttr", String.valueOf(numberAt(b, "Amount")), "Tahsil Tutarı", false));
            details.add(detail("nky_ayirac", text(b, "Id"), "Ayıraç", false));
            JsonObject row = new JsonObject();
            row.add("List", details);
            rows.add(row);
        }
        JsonObject table = new JsonObject();
        table.add("List", rows);
        JsonObject answer = new JsonObject();
        answer.add("Table", table);
        return Call.ok(answer);
    }

    /** The commission a biller charges on an account ("H") or card ("C") payment, and its BSMV. */
    private double[] expense(JsonObject biller, String paymentType) {
        double commission = numberAt(biller, "C".equals(paymentType) ? "CardCommission" : "Commission");
        return new double[] {commission, Ledger.round(commission * 0.05)};
    }

    private JsonObject expenditures(Call call) throws Refusal {
        JsonObject sent = obj(call.body, "Biller");
        JsonObject biller = biller(text(sent, "BillerCode"), text(sent, "BillerSubCode"));
        if (biller == null) {
            throw new Refusal(Ledger.REFUSED, "Kurum bulunamadı.");
        }
        double[] e = expense(biller, call.text("PaymentType"));
        JsonObject ec = new JsonObject();
        ec.add("CommissionAmount", Ledger.amount(e[0], "TRY"));
        ec.add("ExpenseBsmvAmount", Ledger.amount(e[1], "TRY"));
        JsonObject answer = new JsonObject();
        answer.add("ExpenseCommission", ec);
        return Call.ok(answer);
    }

    /** BillPayment: pays the chosen bill (or the amount the customer set) from the account or card,
     *  with the biller's commission; the bill leaves the list once paid in full. */
    private JsonObject payBill(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject sentSubscriber = obj(call.body, "Subscriber");
        JsonObject sentBiller = obj(sentSubscriber, "Biller");
        JsonObject biller = biller(text(sentBiller, "BillerCode"), text(sentBiller, "BillerSubCode"));
        if (biller == null) {
            throw new Refusal(Ledger.REFUSED, "Kurum bulunamadı.");
        }
        String subscriberNo = text(sentSubscriber, "SubscriberNo").replace(" ", "").replace("_", "");
        JsonArray open = openBills(text(biller, "BillerCode"), subscriberNo);
        String billId = text(obj(call.body, "Bill"), "Id");
        JsonObject bill = null;
        for (JsonElement e : open) {
            if (text(e.getAsJsonObject(), "Id").equals(billId)) {
                bill = e.getAsJsonObject();
            }
        }
        if (bill == null) {
            throw new Refusal(Ledger.REFUSED, "Ödenecek fatura bulunamadı ya da daha önce ödenmiş.");
        }
        double due = numberAt(bill, "Amount");
        double amount = numberAt(call.body, "Amount", "Value");
        boolean partial = "E".equals(text(biller, "IsPartialPayment"));
        boolean over = "E".equals(text(biller, "IsOverPayment"));
        if (amount <= 0 || (amount < due && !partial) || (amount > due && !over)) {
            throw new Refusal(Ledger.REFUSED, "Ödeme tutarı fatura tutarına uygun değildir.");
        }
        boolean byCard = "3".equals(call.text("PaymentTypeCode"));
        if (byCard && "H".equals(text(biller, "IsCreditCardPayment"))) {
            throw new Refusal(Ledger.REFUSED, "Bu kuruma kredi kartı ile ödeme yapılamaz.");
        }
        double[] e = expense(biller, byCard ? "C" : "H");
        JsonObject paidFrom = Ledger.of(bank).debitSender(c, obj(call.body, "Sender"), Ledger.round(amount + e[0] + e[1]), "Fatura ödemesi");
        if (amount >= due) {
            open.remove(bill);
        } else {
            bill.addProperty("Amount", Ledger.round(due - amount));
        }
        if (call.flag("SaveBeneficiary") && subscriber(c, text(biller, "BillerCode"), subscriberNo) == null) {
            addSubscriber(c, biller, subscriberNo, text(sentSubscriber, "SubscriptionDefinition"));
        }
        JsonObject answer = Ledger.of(bank).paymentReceipt(text(biller, "BillerName") + " " + subscriberNo, paidFrom, amount, "TRY");
        answer.getAsJsonObject("ReceiptInfo").addProperty("BillNo", text(bill, "BillNo"));
        return Call.ok(answer);
    }

    // ---- credit card debt ----

    /** IntrabankToOwnCreditCards: the confirm step checks, the execute step pays the amount from the
     *  account onto the customer's own card (its debt falls, its available limit rises). */
    private JsonObject payOwnCard(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject card = Ledger.card(c, text(obj(obj(call.body, "Beneficiary"), "CreditCard"), "CardNumber"));
        double amount = numberAt(call.body, "Amount", "Value");
        JsonObject account = Ledger.own(c, text(obj(obj(call.body, "Sender"), "Account"), "Number"));
        if (card == null || account == null || amount <= 0) {
            throw new Refusal(Ledger.REFUSED, "Kart ödemesi bilgileri geçersizdir.");
        }
        if (numberAt(account, "Balance", "AvailableBalance") < amount) {
            throw new Refusal(Ledger.REFUSED, Ledger.LOW);
        }
        if (!EXECUTE.equals(call.methodType)) {
            return Call.ok();
        }
        Ledger.of(bank).debitAccount(c, account, amount, "Kredi kartı ödemesi");
        lowerDebt(card, amount);
        return Call.ok(Ledger.of(bank).paymentReceipt("Kredi kartı ödemesi " + text(card, "CardNumber"), account, amount, "TRY"));
    }

    /** A payment onto a card of this bank: its debt falls and its available limit rises. */
    private static void lowerDebt(JsonObject card, double amount) {
        JsonObject balances = obj(card, "Balances");
        JsonObject debt = obj(balances, "CurrentDebitLocalCurrency");
        if (debt != null) {
            debt.addProperty("Value", Ledger.round(numberAt(debt, "Value") - amount));
        }
        JsonObject limit = obj(balances, "AvailableLimit");
        if (limit != null) {
            limit.addProperty("Value", Ledger.round(numberAt(limit, "Value") + amount));
        }
    }

    /** IntrabankToOtherCreditCards / EftToCreditCard: the confirm step checks, the execute step pays
     *  the amount (and an EFT's expense, TransferArea.Fees) from the account onto another card: a
     *  card of this bank has its debt fall, another bank's card is paid by EFT. A beneficiary marked
     *  for saving joins the customer's beneficiaries. */
    private JsonObject payOtherCard(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject beneficiary = obj(call.body, "Beneficiary");
        String number = text(obj(beneficiary, "CreditCard"), "CardNumber").replaceAll("\\D", "");
        boolean eft = call.transactionName.startsWith("Eft");
        JsonObject card = null;
        for (int i = 0; !eft && card == null && i < bank.seed.customers.size(); i++) {
            card = Ledger.card(bank.seed.customers.get(i), number);
        }
        double amount = numberAt(call.body, "Amount", "Value");
        JsonObject account = Ledger.own(c, text(obj(obj(call.body, "Sender"), "Account"), "Number"));
        if ((!eft && card == null) || number.length() != 16 || account == null || amount <= 0) {
            throw new Refusal(Ledger.REFUSED, "Kart ödemesi bilgileri geçersizdir.");
        }
        JsonObject fees = Ledger.obj(bank.seed.transferArea, "Fees");
        double fee = eft && fees != null && fees.has("EftToCreditCard") ? fees.get("EftToCreditCard").getAsDouble() : 0;
        if (numberAt(account, "Balance", "AvailableBalance") < amount + fee) {
            throw new Refusal(Ledger.REFUSED, Ledger.LOW);
        }
        if (!EXECUTE.equals(call.methodType)) {
            return Call.ok();
        }
        Ledger.of(bank).debitAccount(c, account, Ledger.round(amount + fee), eft ? "Kredi kartına EFT" : "Kredi kartı ödemesi");
        lowerDebt(card, amount); // another bank's card (null here) is paid by EFT
        if (call.flag("SaveBeneficiary")) {
            GuideArea.addBeneficiary(c, beneficiary);
        }
        return Call.ok(Ledger.of(bank).paymentReceipt("Kredi kartı ödemesi " + number, account, amount, "TRY"));
    }

    // ---- prepaid mobile credit ----

    /** GetPrepaidCreditList / PreparePaymentForTurkcellPrepaidCredit: the credits an operator sells
     *  (a Turkcell package's credits by UrunKod, one chosen by RequestUnit), or, for an operator
     *  that takes any amount, one credit of the amount asked. */
    private JsonObject prepaidCredits(Call call) throws Refusal {
        JsonObject subscriber = obj(call.body, "Subscriber");
        String billerCode = text(obj(subscriber, "Biller"), "BillerCode");
        JsonObject biller = biller(billerCode, "");
        if (biller == null || !PREPAID.equals(text(obj(biller, "BillerType"), "Code"))) {
            throw new Refusal(Ledger.REFUSED, "Operatör bulunamadı.");
        }
        if (text(subscriber, "SubscriberNo").replaceAll("\\D", "").length() != 10) {
            throw new Refusal(Ledger.REFUSED, "Lütfen geçerli bir telefon numarası giriniz.");
        }
        JsonObject credits = obj(bank.seed.payments, "PrepaidCredits");
        JsonArray offered = array(credits, billerCode + "-" + call.text("UrunKod"));
        if (offered.isEmpty()) {
            offered = array(credits, billerCode);
        }
        JsonArray list = new JsonArray();
        String unit = call.text("RequestUnit");
        double asked = numberAt(call.body, "RequestAmount", "Value");
        if (offered.isEmpty()) { // any amount the customer types
            if (asked <= 0) {
                throw new Refusal(Ledger.REFUSED, "Lütfen yüklenecek tutarı giriniz.");
            }
            list.add(credit(billerCode, String.format("%.2f TL Kontör", asked), asked, "1"));
        }
        int i = 0;
        for (JsonElement e : offered) {
            JsonObject o = e.getAsJsonObject();
            String id = String.valueOf(++i);
            if (unit.isEmpty() || unit.equals(id)) {
                list.add(credit(billerCode, text(o, "Name"), numberAt(o, "Amount"), id));
            }
        }
        return Ledger.list("PrepaidCreditList", list);
    }

    private JsonObject credit(String billerCode, String name, double amount, String id) {
        JsonObject c = new JsonObject();
        c.addProperty("PrepaidCreditName", name);
        c.addProperty("PrepaidCreditInstallmentID", id);
        c.addProperty("PrepaidCreditID", billerCode + String.format("%03d", Integer.parseInt(id)) + Math.round(amount * 100));
        c.addProperty("PrepaidCreditCustomerNumber", Integer.parseInt(id));
        c.add("PrepaidCreditAmount", Ledger.amount(amount, "TRY"));
        return c;
    }

    /** RefillPrepaidCredit: loads the number with the amount from the account; a number marked for
     *  saving joins the subscribers. */
    private JsonObject refill(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject subscriber = obj(call.body, "Subscriber");
        JsonObject biller = biller(text(obj(subscriber, "Biller"), "BillerCode"), "");
        String number = text(subscriber, "SubscriberNo").replaceAll("\\D", "");
        if (biller == null || number.length() != 10) {
            throw new Refusal(Ledger.REFUSED, "Operatör ya da telefon numarası geçersiz.");
        }
        double amount = numberAt(call.body, "Amount", "Value");
        if (amount <= 0) {
            amount = numberAt(call.body, "RequestAmount", "Value");
        }
        JsonObject paidFrom = Ledger.of(bank).debitSender(c, obj(call.body, "Sender"), amount, "TL yükleme");
        if ((call.flag("SaveBeneficiary") || "true".equals(text(subscriber, "SaveBeneficiary")))
                && subscriber(c, text(biller, "BillerCode"), number) == null) {
            addSubscriber(c, biller, number, text(subscriber, "SubscriptionDefinition"));
        }
        return Call.ok(Ledger.of(bank).paymentReceipt(text(biller, "BillerName") + " " + number, paidFrom, amount, "TRY"));
    }

    // ---- exam fees ----

    private JsonArray exams(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(bank.seed.payments, key)) {
            JsonObject exam = e.getAsJsonObject().deepCopy();
            exam.remove("Candidates");
            list.add(exam);
        }
        return list;
    }

    /** The fee bill of a candidate (SubscriberNo = TCKN) for an exam, one more session adding its
     *  fee again; a candidate the exam does not list has no bill. */
    private JsonObject examBills(Call call, String key, JsonObject sentExam, boolean extraSession) throws Refusal {
        String tckn = call.text("SubscriberNo");
        if (tckn.length() != 11) {
            throw new Refusal(Ledger.REFUSED, "Lütfen 11 haneli T.C. kimlik numarası giriniz.");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : array(bank.seed.payments, key)) {
            JsonObject exam = e.getAsJsonObject();
            if (!text(exam, "Code").equals(text(sentExam, "Code"))) {
                continue;
            }
            for (JsonElement ce : array(exam, "Candidates")) {
                JsonObject cand = ce.getAsJsonObject();
                if (text(cand, "Tckn").equals(tckn) && !cand.has("Paid")) {
                    double fee = numberAt(exam, "Amount", "Value") * (extraSession ? 2 : 1);
                    JsonObject bill = new JsonObject();
                    bill.addProperty("LastPaymentDate", text(exam, "CollectionEnd"));
                    bill.add("Amount", Ledger.amount(fee, "TRY"));
                    bill.addProperty("BillSubsName", text(cand, "Name"));
                    bill.addProperty("BillSubsLastName", text(cand, "Surname"));
                    bill.addProperty("SubscriberNo", tckn);
                    bill.addProperty("Id", Long.parseLong(text(cand, "BillId")));
                    bill.addProperty("BillNo", text(cand, "BillId"));
                    bill.addProperty("BillCustomerNo", 0);
                    list.add(bill);
                }
            }
        }
        return Ledger.list("List", list);
    }

    /** MebPayment / OsymPayment: pays the candidate's fee bill from the account. */
    private JsonObject payExam(Call call) throws Refusal {
        String key = call.transactionName.startsWith("Meb") ? "MebExams" : "OsymExams";
        String billId = text(obj(call.body, "Bill"), "Id");
        for (JsonElement e : array(bank.seed.payments, key)) {
            for (JsonElement ce : array(e.getAsJsonObject(), "Candidates")) {
                JsonObject cand = ce.getAsJsonObject();
                if (text(cand, "BillId").equals(billId) && !cand.has("Paid")) {
                    double amount = numberAt(call.body, "Amount", "Value");
                    JsonObject exam = e.getAsJsonObject();
                    double fee = numberAt(exam, "Amount", "Value");
                    if (amount != fee && amount != 2 * fee) {
                        throw new Refusal(Ledger.REFUSED, "Ödeme tutarı sınav ücretine uygun değildir.");
                    }
                    JsonObject paidFrom = Ledger.of(bank).debitSender(call.customer(), obj(call.body, "Sender"), amount, "Sınav ücreti ödemesi");
                    cand.addProperty("Paid", Bank.now());
                    return Call.ok(Ledger.of(bank).paymentReceipt(text(exam, "Description"), paidFrom, amount, "TRY"));
                }
            }
        }
        throw new Refusal(Ledger.REFUSED, "Ödenecek sınav ücreti bulunamadı ya da daha önce ödenmiş.");
    }
}

// Stand-in for the bank's backend: the cards area. Credit, virtual, closed and bank (prepaid)
// cards from Customer.cards ("Kind" C credit, D bank card), their history from data.json's
// CardRecords (keyed by card number): unstated and pending transactions, statements, points,
// installments; cash advances (credit the account, raise the card debt), virtual card define /
// limit / cancel, bank card saving and allowances, card applications and card settings.
package bankserver;

import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class CardsArea {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";
    private static final String FETCH = "4";
    private static final String NO_DATE = "1900-01-01T00:00:00";
    /** Card row keys only the bank keeps (not sent to the app). */
    private static final String[] BANK_ONLY = {"Kind", "Pin"};
    private static final String[] BALANCES = {"TotalLimit", "AvailableLimit", "CashLimit", "AvailableCashLimit",
            "LastStatementBalanceLocalCurrency", "LastStatementBalanceForeignCurrency", "MinPaymentAmountLocalCurrency",
            "MinPaymentAmountForeignCurrency", "RemainingDebitLocalCurrency", "RemainingDebitForeignCurrency",
            "CurrentDebitLocalCurrency", "CurrentDebitForeignCurrency", "DebitWithinThePeriodLocalCurrency",
            "DebitWithinThePeriodForeignCurrency"};

    private final Bank bank;
    /** Offline tokens of cash advance tables waiting to be mailed. */
    private final java.util.Map<String, Customer> offlineMails = new java.util.HashMap<>();

    CardsArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("CreditCardList", FETCH, LOGGED_IN, this::cardList);
        routes.on("WithdrawalWithoutCardListAndPrepaidCardsFilteredInfo", FETCH, LOGGED_IN, this::bankCardList);
        routes.on("GetUnstatedTransactions", FETCH, LOGGED_IN, this::unstated);
        routes.on("GetPendingTransactions", FETCH, LOGGED_IN, this::unstated);
        routes.on("GetCreditCardPoints", FETCH, LOGGED_IN, this::points);
        routes.on("GetCreditCardStatementDates", FETCH, LOGGED_IN, this::statementDates);
        routes.on("GetCreditCardStatementDetails", FETCH, LOGGED_IN, this::statementDetails);
        routes.on("ListPendingInstallment", FETCH, LOGGED_IN, this::pendingInstallments);
        routes.on("GetInfoFromCreditCardNumber", FETCH, LOGGED_IN, this::cardInfo);
        routes.on("GetCreditCardCashAdvanceInterestRates", FETCH, LOGGED_IN, this::interestRates);
        routes.on("CreditCardCashAdvance", CONFIRM, LOGGED_IN, call -> cashAdvance(call, false, false));
        routes.on("CreditCardCashAdvance", EXECUTE, LOGGED_IN, call -> cashAdvance(call, false, true));
        routes.on("CreditCardCashAdvanceWithInstallment", CONFIRM, LOGGED_IN, call -> cashAdvance(call, true, false));
        routes.on("CreditCardCashAdvanceWithInstallment", EXECUTE, LOGGED_IN, call -> cashAdvance(call, true, true));
        // The second call carries the offline token as its SessionToken, so the route is OPEN.
        routes.on("SendCreditCardCashAdvanceWithInstallmentWithMail", FETCH, Routes.Access.OPEN, this::cashAdvanceMail);
        new CardProducts(bank, this).register(routes);
        new CardSettingsArea(bank, this).register(routes);
    }

    // ---- shared helpers (also used by CardProducts and CardSettingsArea) ----

    static JsonObject money(double value, String code) {
        return Ledger.amount(value, code);
    }

    static double round(double value) {
        return Ledger.round(value);
    }

    /** An amount as Turkish text, e.g. 1.250,50. */
    static String tl(double value) {
        java.text.DecimalFormat format = new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(new java.util.Locale("tr", "TR")));
        return format.format(round(value));
    }

    static double value(JsonObject object, String key) {
        JsonElement e = object.get(key);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        if (e.isJsonObject()) {
            return value(e.getAsJsonObject(), "Value");
        }
        String text = e.getAsString().replace(",", ".");
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }

    static String text(JsonObject object, String key) {
        JsonElement e = object == null ? null : object.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The customer's card with the number (spaces ignored), completed with every key the app
     *  reads; refused when it is not the customer's. */
    JsonObject card(Call call, String number) throws Refusal {
        String wanted = number.replace(" ", "");
        for (JsonElement e : call.customer().cards) {
            JsonObject card = e.getAsJsonObject();
            if (text(card, "CardNumber").equals(wanted)) {
                return "C".equals(text(card, "Kind")) ? complete(card) : card;
            }
        }
        throw new Refusal("VERIBRANCH.CARD_NOT_FOUND", "Kart bilgisi bulunamadı.");
    }

    /** The card number a request names under one of the keys (top level, or in an object). */
    static String cardNumber(Call call, String... keys) {
        for (String key : keys) {
            JsonElement e = call.body.get(key);
            if (e == null || e.isJsonNull()) {
                continue;
            }
            if (e.isJsonObject()) {
                return text(e.getAsJsonObject(), "CardNumber").replace(" ", "");
            }
            return e.getAsString().replace(" ", "");
        }
        return "";
    }

    /** The card's history record in data.json's CardRecords (made empty when absent). */
    JsonObject records(String cardNumber) {
        JsonObject all = bank.seed.cardRecords;
        if (!all.has(cardNumber)) {
            all.add(cardNumber, new JsonObject());
        }
        return all.getAsJsonObject(cardNumber);
    }

    static JsonArray array(JsonObject object, String key) {
        if (!object.has(key) || !object.get(key).isJsonArray()) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }

    /** A card row as the app receives it: without the bank's own keys. */
    static JsonObject forApp(JsonObject card) {
        JsonObject row = card.deepCopy();
        for (String key : BANK_ONLY) {
            row.remove(key);
        }
        return row;
    }

    /** Fills the keys the app reads and the seed leaves out (zero amounts, "no date" dates). */
    private static JsonObject complete(JsonObject card) {
        JsonObject balances = card.has("Balances") ? card.getAsJsonObject("Balances") : new JsonObject();
        card.add("Balances", balances);
        for (String key : BALANCES) {
            if (!balances.has(key)) {
                balances.add(key, money(0, key.endsWith("ForeignCurrency") ? "USD" : "TRY"));
            }
        }
        JsonObject dates = card.has("Dates") ? card.getAsJsonObject("Dates") : new JsonObject();
        card.add("Dates", dates);
        for (String key : new String[] {"StatementDate", "NewStatementDate", "NextPaymentDate", "LastPaymentDate", "ExpireDate"}) {
            if (!dates.has(key)) {
                dates.addProperty(key, NO_DATE);
            }
        }
        return card;
    }

    static void add(JsonObject balances, String key, double delta) {
        JsonObject money = balances.getAsJsonObject(key);
        money.addProperty("Value", round(value(money, "Value") + delta));
    }

    /** The customer's account with the number, or a refusal. */
    static JsonObject account(Call call, String number) throws Refusal {
        return Ledger.ownOrRefuse(call.customer(), number, "VERIBRANCH.ACCOUNT_NOT_FOUND", "Hesap bilgisi bulunamadı.");
    }

    static String now() {
        return Bank.now();
    }

    // ---- card lists ----

    private JsonObject cardList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().cards) {
            JsonObject card = e.getAsJsonObject();
            if ("C".equals(text(card, "Kind"))) {
                list.add(forApp(complete(card)));
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TransactionToken", bank.token());
        answer.add("CreditCardList", list);
        return Call.ok(answer);
    }

    /** A bank card row: the card with its connected account's branch and balance. */
    JsonObject bankCardRow(Call call, JsonObject card) throws Refusal {
        JsonObject account = account(call, text(card, "ConnectedAccountNumber"));
        JsonObject row = forApp(card);
        row.remove("Faces");
        String number = text(card, "CardNumber");
        row.addProperty("MaskedNumber", number.substring(0, 6) + "******" + number.substring(12));
        row.addProperty("CurrencyCode", text(account.getAsJsonObject("Currency"), "Code"));
        row.add("Balance", account.getAsJsonObject("Balance").deepCopy());
        row.add("Branch", account.getAsJsonObject("Branch").deepCopy());
        row.addProperty("ConnectedAccountBranchCode", account.getAsJsonObject("Branch").get("Code").getAsLong());
        row.addProperty("FullName", text(card.getAsJsonObject("Faces"), "CardHolderFullName"));
        row.addProperty("GsmNumber", call.customer().phone);
        row.addProperty("IsInDebitCardList", true);
        return row;
    }

    private JsonObject bankCardList(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().cards) {
            JsonObject card = e.getAsJsonObject();
            if ("D".equals(text(card, "Kind"))) {
                list.add(bankCardRow(call, card));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("List", list);
        return Call.ok(answer);
    }

    // ---- transactions not yet on a statement and provisions ----

    private static JsonObject transaction(JsonObject t) {
        double amount = value(t, "Amount");
        JsonObject row = new JsonObject();
        row.addProperty("ProcessDate", text(t, "Date"));
        row.addProperty("Description", text(t, "Description"));
        row.addProperty("InstallmentDescription", text(t, "Installment"));
        row.add("ExpenditureLocalCurrency", money(amount > 0 ? amount : 0, "TRY"));
        row.add("ExpenditureForeignCurrency", money(0, "USD"));
        row.add("PaymentLocalCurrency", money(amount < 0 ? -amount : 0, "TRY"));
        row.add("PaymentForeignCurrency", money(0, "USD"));
        row.getAsJsonObject("ExpenditureForeignCurrency").getAsJsonObject("Currency").addProperty("FullName", "Amerikan Doları");
        return row;
    }

    private JsonObject unstated(Call call) throws Refusal {
        JsonObject card = card(call, cardNumber(call, "CardNumber", "CreditCardNumber"));
        JsonObject records = records(text(card, "CardNumber"));
        JsonArray unstated = new JsonArray();
        JsonArray list = array(records, "Unstated");
        for (int i = list.size() - 1; i >= 0; i--) { // newest first
            unstated.add(transaction(list.get(i).getAsJsonObject()));
        }
        JsonArray pending = new JsonArray();
        double debt = 0;
        double receivable = 0;
        for (JsonElement e : array(records, "Pending")) {
            double amount = value(e.getAsJsonObject(), "Amount");
            debt += Math.max(amount, 0);
            receivable += Math.max(-amount, 0);
            pending.add(transaction(e.getAsJsonObject()));
        }
        JsonObject summary = new JsonObject();
        summary.add("TotalDebtLocalCurrency", money(debt, "TRY"));
        summary.add("TotalDebtForeignCurrency", money(0, "USD"));
        summary.add("TotalReceivableLocalCurrency", money(receivable, "TRY"));
        summary.add("TotalReceivableForeignCurrency", money(0, "USD"));
        JsonObject answer = new JsonObject();
        answer.add("UnstatedTransactions", unstated);
        answer.add("PendingTransactions", pending);
        answer.add("NotEndofDayTransactionSummary", summary);
        return Call.ok(answer);
    }

    // ---- points ----

    private JsonObject points(Call call) throws Refusal {
        JsonObject card = card(call, cardNumber(call, "CreditCardNumber", "CardNumber"));
        JsonObject seeded = records(text(card, "CardNumber")).getAsJsonObject("Points");
        JsonObject points = new JsonObject();
        for (String key : new String[] {"EarnedPoints", "TotalPoints", "PointsToDate", "TransferedPoints", "SpentPoints",
                "CorrectedPoints", "CampaignExtraPoints", "TotalPoolPoints", "FuelPoints", "FuelPoolPoints", "FlightPoints"}) {
            points.add(key, money(seeded == null ? 0 : value(seeded, key), "MP")); // a card without points has zeros
        }
        JsonArray pool = new JsonArray();
        int index = 0;
        for (JsonElement e : array(records(text(card, "CardNumber")), "PoolPoints")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("Name", text(p, "Name"));
            row.add("Point", money(value(p, "Point"), "MP"));
            row.addProperty("RecordIndex", ++index);
            row.addProperty("ValidityEndDate", text(p, "ValidityEndDate"));
            pool.add(row);
        }
        points.add("PoolPoints", pool);
        JsonObject info = new JsonObject();
        info.add("Points", points);
        JsonObject answer = new JsonObject();
        answer.add("CreditCardInfo", info);
        return Call.ok(answer);
    }

    // ---- statements ----

    private JsonObject statementDates(Call call) throws Refusal {
        JsonObject card = card(call, cardNumber(call, "CreditCardNumber", "CardNumber"));
        JsonArray statements = new JsonArray();
        for (JsonElement e : array(records(text(card, "CardNumber")), "Statements")) {
            LocalDate date = LocalDate.parse(text(e.getAsJsonObject(), "Date"));
            JsonObject d = new JsonObject();
            d.addProperty("DateYMD", date.format(DateTimeFormatter.BASIC_ISO_DATE));
            d.addProperty("DateWithDay", date.atStartOfDay().format(Bank.ISO));
            JsonObject row = new JsonObject();
            row.add("StatementDate", d);
            statements.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("Statements", statements);
        return Call.ok(answer);
    }

    private JsonObject statementDetails(Call call) throws Refusal {
        JsonObject card = card(call, cardNumber(call, "CreditCardNumber", "CardNumber"));
        String wanted = call.text("StatementDate");
        wanted = wanted.length() >= 10 ? wanted.substring(0, 10) : wanted;
        JsonArray statements = array(records(text(card, "CardNumber")), "Statements");
        double previous = 0;
        for (JsonElement e : statements) {
            JsonObject statement = e.getAsJsonObject();
            double balance = 0;
            for (JsonElement t : array(statement, "Transactions")) {
                balance += value(t.getAsJsonObject(), "Amount");
            }
            if (text(statement, "Date").equals(wanted)) {
                return Call.ok(statement(card, statement, previous, balance));
            }
            previous = balance;
        }
        return Call.ok(); // no statement on that date (e.g. a card not yet billed): no header, no minimum payment
    }

    /** A statement: the earlier balance, its payment, then the spending of the period. */
    private static JsonObject statement(JsonObject card, JsonObject statement, double previous, double balance) {
        JsonArray rows = new JsonArray();
        String date = text(statement, "Date") + "T00:00:00";
        rows.add(statedRow(date, "ÖNCEKİ DÖNEM BAKİYESİ", previous));
        rows.add(statedRow(date, "ÖDEMENİZ İÇİN TEŞEKKÜR EDERİZ", -previous));
        for (JsonElement t : array(statement, "Transactions")) {
            JsonObject tx = t.getAsJsonObject();
            rows.add(statedRow(text(tx, "Date"), text(tx, "Description"), value(tx, "Amount")));
        }
        JsonObject balances = new JsonObject();
        balances.add("LastStatementBalanceLocalCurrency", money(balance, "TRY"));
        balances.add("LastStatementBalanceForeignCurrency", money(0, "USD"));
        balances.add("MinPaymentAmountLocalCurrency", money(balance * 0.2, "TRY"));
        balances.add("MinPaymentAmountForeignCurrency", money(0, "USD"));
        balances.add("DebitWithinThePeriodLocalCurrency", money(balance, "TRY"));
        balances.add("DebitWithinThePeriodForeignCurrency", money(0, "USD"));
        JsonObject dates = new JsonObject();
        dates.addProperty("StatementDate", date);
        dates.addProperty("LastPaymentDate", text(statement, "LastPaymentDate") + "T00:00:00");
        dates.addProperty("NextPaymentDate", text(statement, "LastPaymentDate") + "T00:00:00");
        JsonObject header = new JsonObject();
        header.addProperty("CardNumber", text(card, "CardNumber"));
        header.add("Dates", dates);
        header.add("Balances", balances);
        JsonObject answer = new JsonObject();
        answer.add("StatementHeader", header);
        answer.add("StatedTransactions", rows);
        return answer;
    }

    private static JsonObject statedRow(String date, String description, double amount) {
        JsonObject row = new JsonObject();
        row.addProperty("ProcessDate", date);
        row.addProperty("Description", description);
        row.addProperty("InstallmentDescription", "");
        row.add("TransactionLocalCurrencyAmount", money(amount, "TRY"));
        row.add("TransactionForeignCurrencyAmount", money(0, "USD"));
        return row;
    }

    // ---- installments still to come ----

    private JsonObject pendingInstallments(Call call) throws Refusal {
        JsonObject card = card(call, cardNumber(call, "CardNumber"));
        LocalDate statementDay = LocalDate.parse(text(card.getAsJsonObject("Dates"), "NewStatementDate").substring(0, 10));
        JsonArray details = new JsonArray();
        java.util.TreeSet<LocalDate> months = new java.util.TreeSet<>();
        for (JsonElement e : array(records(text(card, "CardNumber")), "Installments")) {
            JsonObject plan = e.getAsJsonObject();
            int count = (int) value(plan, "Count");
            double each = round(value(plan, "Total") / count);
            for (int n = (int) value(plan, "Paid") + 1, k = 0; n <= count; n++, k++) {
                LocalDate due = statementDay.plusMonths(k);
                months.add(due);
                JsonObject row = new JsonObject();
                row.addProperty("RecordDate", text(plan, "RecordDate"));
                row.addProperty("InstallmentDate", due.atStartOfDay().format(Bank.ISO));
                row.addProperty("StatementDate", due.atStartOfDay().format(Bank.ISO));
                row.addProperty("Description", text(plan, "Description"));
                row.addProperty("InstallmentCount", count);
                row.addProperty("InstallmentNumber", n);
                row.add("TotalProcessAmount", money(value(plan, "Total"), "TRY"));
                row.add("InstallmentAmount", money(each, "TRY"));
                row.add("MaxiPuan", money(round(value(plan, "MaxiPuan") / count), "MP"));
                details.add(row);
            }
        }
        JsonArray dates = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("Text", "Tümü");
        all.addProperty("Value", "0001-01-01T00:00:00");
        dates.add(all);
        for (LocalDate month : months) {
            JsonObject d = new JsonObject();
            d.addProperty("Text", month.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
            d.addProperty("Value", month.atStartOfDay().format(Bank.ISO));
            dates.add(d);
        }
        JsonObject answer = new JsonObject();
        answer.add("InstallmentDetails", details);
        answer.add("StatementDateList", dates);
        return Call.ok(answer);
    }

    // ---- cash advance ----

    /** The holder of a credit card of this bank, the customer's own or another's (a card beneficiary). */
    private JsonObject cardInfo(Call call) throws Refusal {
        String number = cardNumber(call, "CardNumber", "CreditCardNumber");
        JsonObject card = null;
        for (int i = 0; card == null && i < bank.seed.customers.size(); i++) {
            card = Ledger.card(bank.seed.customers.get(i), number);
        }
        if (card == null || !"C".equals(text(card, "Kind"))) {
            throw new Refusal("VERIBRANCH.CARD_NOT_FOUND", "Kart bilgisi bulunamadı.");
        }
        JsonObject faces = card.getAsJsonObject("Faces").deepCopy();
        if (Ledger.card(call.customer(), number) == null) {
            faces.remove("Cvv2"); // another's card: its holder only
        }
        JsonObject info = new JsonObject();
        info.add("Faces", faces);
        info.addProperty("CardNumber", text(card, "CardNumber"));
        JsonObject answer = new JsonObject();
        answer.add("CreditCardInfo", info);
        return Call.ok(answer);
    }

    private JsonObject interestRates(Call call) throws Refusal {
        card(call, cardNumber(call, "CreditCard"));
        JsonObject answer = new JsonObject();
        answer.add("InstallmentInterestRates", bank.seed.cardSettings.getAsJsonArray("CashAdvanceRates").deepCopy());
        return Call.ok(answer);
    }

    private double rate(int installments) {
        for (JsonElement e : bank.seed.cardSettings.getAsJsonArray("CashAdvanceRates")) {
            if ((int) value(e.getAsJsonObject(), "InstallmentNumber") == installments) {
                return value(e.getAsJsonObject(), "InterestRate");
            }
        }
        return 0;
    }

    /** Confirm: checks card, account and cash limit (and answers the installment plan); execute:
     *  takes the amount from the card's cash limit, raises its debt and credits the account. */
    private JsonObject cashAdvance(Call call, boolean installments, boolean execute) throws Refusal {
        JsonObject sender = call.body.getAsJsonObject("Sender");
        JsonObject card = card(call, text(sender.getAsJsonObject("CreditCard"), "CardNumber"));
        JsonObject account = account(call, text(call.body.getAsJsonObject("Beneficiary").getAsJsonObject("Account"), "Number"));
        double amount = value(call.body, "Amount");
        JsonObject balances = card.getAsJsonObject("Balances");
        JsonObject answer = new JsonObject();
        if (amount <= 0) {
            throw new Refusal("VERIBRANCH.AMOUNT_INVALID", "Lütfen geçerli bir tutar giriniz.");
        }
        if (amount > value(balances, "AvailableCashLimit") || amount > value(balances, "AvailableLimit")) {
            answer.addProperty("ErrorCode", "NKT001");
            answer.addProperty("ErrorMessage", "Nakit avans tutarı kullanılabilir nakit limitinizi aşmaktadır.");
            return Call.ok(answer);
        }
        int count = installments ? call.number("TransferRepeatCount") : 0;
        double interest = 0;
        if (installments) {
            double r = rate(count) / 100;
            if (r == 0) {
                throw new Refusal("VERIBRANCH.INSTALLMENT_INVALID", "Seçilen taksit sayısı için tanım bulunamadı.");
            }
            double each = round(amount * r / (1 - Math.pow(1 + r, -count)));
            interest = round(each * count - amount);
            JsonArray plan = new JsonArray();
            LocalDate due = LocalDate.parse(text(card.getAsJsonObject("Dates"), "NewStatementDate").substring(0, 10));
            for (int n = 1; n <= count; n++, due = due.plusMonths(1)) {
                JsonObject row = new JsonObject();
                row.add("Amount", money(each, "TRY"));
                row.addProperty("InstallmentNumber", n);
                row.addProperty("InstallmentDateFormatted", due.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
                row.addProperty("LastPaymentDateFormatted", due.plusDays(10).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
                plan.add(row);
            }
            JsonObject expenses = new JsonObject();
            double kkdf = round(interest * 0.15);
            double bsmv = round(interest * 0.15);
            expenses.add("Cost", money(0, "TRY"));
            expenses.add("CostBSMV", money(0, "TRY"));
            expenses.add("TotalInterest", money(interest, "TRY"));
            expenses.add("TotalKKDF", money(kkdf, "TRY"));
            expenses.add("TotalBSMV", money(bsmv, "TRY"));
            expenses.add("TotalAmount", money(amount + interest + kkdf + bsmv, "TRY"));
            answer.add("CashAdvanceInstallments", plan);
            answer.add("Expenses", expenses);
        }
        if (!execute) {
            return Call.ok(answer);
        }
        checkCardFaces(card, sender.getAsJsonObject("CreditCard"));
        add(balances, "AvailableCashLimit", -amount);
        add(balances, "AvailableLimit", -amount);
        add(balances, "CurrentDebitLocalCurrency", amount);
        add(balances, "DebitWithinThePeriodLocalCurrency", amount);
        Ledger.of(bank).credit(account, amount, "Nakit avans");
        JsonObject tx = new JsonObject();
        tx.addProperty("Date", now());
        tx.addProperty("Description", installments ? "NAKİT AVANS (" + count + " TAKSİT)" : "NAKİT AVANS");
        tx.addProperty("Amount", amount);
        if (installments) {
            tx.addProperty("Installment", count + " taksitin 1.si");
        }
        array(records(text(card, "CardNumber")), "Unstated").add(tx);
        JsonObject receipt = new JsonObject();
        receipt.addProperty("TransactionDate", now());
        receipt.addProperty("CardNumber", text(card, "CardNumber"));
        receipt.addProperty("AccountNumber", text(account, "Number"));
        receipt.add("Amount", money(amount, "TRY"));
        answer.add("ReceiptInfo", receipt);
        return Call.ok(answer);
    }

    /** The CVV2 and expiry (month and year) the user typed must be the card's. */
    private void checkCardFaces(JsonObject card, JsonObject sent) throws Refusal {
        JsonObject faces = sent.getAsJsonObject("Faces");
        String cvv = text(records(text(card, "CardNumber")), "Cvv2");
        String expire = text(card.getAsJsonObject("Faces"), "ExpireDate");
        String typed = text(faces, "ExpireDate");
        if (!cvv.equals(text(faces, "Cvv2")) || typed.length() < 7 || !expire.startsWith(typed.substring(0, 7))) {
            throw new Refusal(Refusal.CARD_INFO_WRONG, "Girdiğiniz kart son kullanma tarihi veya güvenlik kodu hatalıdır.");
        }
    }

    /** First call (in the session): checks the address and answers a token for the offline mail;
     *  second call (the token as SessionToken): the mail goes out. */
    private JsonObject cashAdvanceMail(Call call) throws Refusal {
        Customer offline = offlineMails.remove(call.header("SessionToken"));
        if (offline != null) {
            JsonObject mail = call.body.getAsJsonObject("MailInfo");
            bank.outbox.put(offline.customerNo, "mail", "", text(mail, "To") + ": " + text(mail, "Subject"));
            return Call.ok();
        }
        if (call.session == null || call.session.state != LOGGED_IN) {
            throw Refusal.sessionEnded();
        }
        JsonObject mail = call.body.getAsJsonObject("MailInfo");
        if (mail == null || !text(mail, "To").contains("@")) {
            throw new Refusal("VERIBRANCH.MAIL_INVALID", "Lütfen geçerli bir e-posta adresi giriniz.");
        }
        String token = bank.token();
        offlineMails.put(token, call.customer());
        JsonObject answer = new JsonObject();
        answer.addProperty("OfflineTransactionToken", token);
        return Call.ok(answer);
    }
}

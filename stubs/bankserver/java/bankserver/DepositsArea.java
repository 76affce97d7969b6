// Stand-in for the bank's backend: deposits. Interest periods, limits and rates (data.json
// "AccountsArea.Deposits"), interest calculation, opening time deposits (TRY, foreign currency and
// gold), cumulative and demand deposit accounts, and closing time deposits. Opening takes the amount
// from the sender account and adds the new account to Customer.accounts; closing pays the deposit
// (with its interest once it has matured) to the chosen demand account and moves it to the closed
// accounts.
package bankserver;

import static bankserver.Ledger.amount;
import static bankserver.Ledger.balance;
import static bankserver.Ledger.currency;
import static bankserver.Ledger.number;
import static bankserver.Ledger.obj;
import static bankserver.Ledger.round;
import static bankserver.Ledger.text;
import static bankserver.Ledger.type;
import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;
import static bankserver.Routes.Access.OPEN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

final class DepositsArea {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";
    private static final String START = "1";

    private final Bank bank;

    DepositsArea(Bank bank) {
        this.bank = bank;
    }

    /** The books (new ones after the bank is reset). */
    private Ledger ledger() {
        return Ledger.of(bank);
    }

    /** The deposits' seed (data.json "AccountsArea.Deposits"). */
    private JsonObject deposits() {
        return ledger().seed.getAsJsonObject("Deposits");
    }

    void register(Routes routes) {
        routes.on("OpenTimeDepositAccountInterestPeriodTypes", ANY, LOGGED_IN, call -> list("InterestPeriods", "PeriodTypes"));
        routes.on("OpenTimeDepositAccountInterestPeriodList", ANY, LOGGED_IN, this::periodList);
        routes.on("OpenTimeDepositAccountProlongationTypes", ANY, LOGGED_IN, call -> list("ProlongationTypes", "ProlongationTypes"));
        routes.on("CalculateInterestRate", ANY, OPEN, this::calculate);
        routes.on("TimeDepositInterestRates", "4", LOGGED_IN, this::rateTable);
        routes.on("WorkingDay", ANY, LOGGED_IN, this::workingDay);
        routes.on("OpenTimeDepositAccount", EXECUTE, LOGGED_IN, call -> openTimeDeposit(call, true));
        routes.on("GetGoldTermDepositLimits", ANY, LOGGED_IN, this::goldLimits);
        routes.on("OpenGoldTermDepositAccount", START, LOGGED_IN, call -> Call.ok());
        routes.on("OpenGoldTermDepositAccount", CONFIRM, LOGGED_IN, call -> openTimeDeposit(call, false));
        routes.on("OpenGoldTermDepositAccount", EXECUTE, LOGGED_IN, call -> openTimeDeposit(call, true));
        routes.on("OpenCumulativeAccountInterestPeriodList", ANY, LOGGED_IN, this::cumulativeLists);
        routes.on("OpenCumulativeAccount", CONFIRM, LOGGED_IN, call -> openCumulative(call, false));
        routes.on("OpenCumulativeAccount", EXECUTE, LOGGED_IN, call -> openCumulative(call, true));
        routes.on("OpenDemandDepositAccount", START, LOGGED_IN, call -> Call.ok());
        routes.on("OpenDemandDepositAccount", CONFIRM, LOGGED_IN, call -> openDemand(call, false));
        routes.on("OpenDemandDepositAccount", EXECUTE, LOGGED_IN, call -> openDemand(call, true));
        routes.on("GetUserAccountsBranches", ANY, LOGGED_IN, this::branches);
        routes.on("GetUserAccountCurrencyList", ANY, LOGGED_IN, call -> {
            JsonObject currencies = new JsonObject();
            currencies.add("Currency", deposits().get("DemandCurrencies"));
            JsonObject answer = new JsonObject();
            answer.add("CurrencyList", currencies);
            return Call.ok(answer);
        });
        routes.on("CloseTimeDepositAccount", START, LOGGED_IN, call -> Call.ok());
        routes.on("CloseTimeDepositAccount", CONFIRM, LOGGED_IN, call -> close(call, false));
        routes.on("CloseTimeDepositAccount", EXECUTE, LOGGED_IN, call -> close(call, true));
        routes.on("CloseGoldTermDepositAccount", START, LOGGED_IN, call -> Call.ok());
        routes.on("CloseGoldTermDepositAccount", CONFIRM, LOGGED_IN, call -> close(call, false));
        routes.on("CloseGoldTermDepositAccount", EXECUTE, LOGGED_IN, call -> close(call, true));
        routes.on("CheckTimeDepositAccountAdvanceStatus", ANY, LOGGED_IN, call -> Call.ok());
        routes.on("ClosingTimeDepositInterestAmount", ANY, LOGGED_IN, this::closingInterest);
        routes.on("CheckInterestPeriodPayment", ANY, LOGGED_IN, call -> Call.ok());
    }

    private JsonObject list(String key, String seedKey) {
        JsonObject answer = new JsonObject();
        answer.add(key, deposits().get(seedKey).deepCopy());
        return Call.ok(answer);
    }

    // ---- periods, limits and rates ----

    private JsonObject periodList(Call call) {
        JsonObject answer = new JsonObject();
        answer.add("InterestPeriods", deposits().get("Periods").deepCopy());
        answer.add("LocalCurrencyMinMaxAmountList", limits("TRY"));
        answer.add("ForeignCurrencyMinMaxAmountList", limits("USD"));
        return Call.ok(answer);
    }

    /** [{Text "Min", Value}, {Text "Max", Value}] of a currency's opening amount. */
    private JsonArray limits(String code) {
        JsonObject l = deposits().getAsJsonObject("Limits").getAsJsonObject("TRY".equals(code) || "A02".equals(code) ? code : "Foreign");
        JsonArray list = new JsonArray();
        for (String k : new String[] {"Min", "Max"}) {
            JsonObject item = new JsonObject();
            item.addProperty("Text", k);
            item.addProperty("Value", String.valueOf(l.get(k).getAsLong()));
            list.add(item);
        }
        return list;
    }

    private double limit(String code, String which) {
        return limits(code).get("Min".equals(which) ? 0 : 1).getAsJsonObject().get("Value").getAsDouble();
    }

    /** The yearly rate of a currency for a term: the row with the longest term not above it. */
    private double rate(String code, long days) throws Refusal {
        JsonArray rows = deposits().getAsJsonObject("Rates").getAsJsonArray(code);
        if (rows == null) {
            throw new Refusal("MBLSRVC.INVALID_CURRENCY", "Seçilen döviz cinsinde vadeli hesap açılamaz.");
        }
        double rate = -1;
        for (JsonElement e : rows) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("Days").getAsInt() <= days) {
                rate = r.get("Rate").getAsDouble();
            }
        }
        if (rate < 0) {
            throw new Refusal("MBLSRVC.INVALID_TERM", "Vade süresi en az " + rows.get(0).getAsJsonObject().get("Days").getAsInt() + " gün olmalıdır.");
        }
        return rate;
    }

    /** The term in days from InterestType ("G" days, "A" months, "Y" years) and InterestPeriod. */
    private static long days(LocalDate start, String type, int period) {
        switch (type) {
            case "A":
                return ChronoUnit.DAYS.between(start, start.plusMonths(period));
            case "Y":
                return ChronoUnit.DAYS.between(start, start.plusYears(period));
            default:
                return period;
        }
    }

    /** Rate, maturity date and maturity amount (capital with net interest) of a deposit. */
    JsonObject calculate(Call call) throws Refusal {
        double amount = number(call.body.get("Amount"));
        String code = text(obj(call.body, "Currency"), "Code");
        LocalDate start = LocalDate.now();
        long days = days(start, call.text("InterestType"), call.number("InterestPeriod"));
        if (days <= 0 || amount <= 0) {
            throw new Refusal("MBLSRVC.INVALID_TERM", "Lütfen tutar ve vade süresi giriniz.");
        }
        double rate = rate(code, days);
        JsonObject answer = new JsonObject();
        answer.addProperty("InterestRate", rate);
        answer.addProperty("AmountEndDate", round(amount + AccountsArea.interest(amount, rate, days)));
        answer.addProperty("EndDate", start.plusDays(days).atStartOfDay().format(Bank.ISO));
        return Call.ok(answer);
    }

    private JsonObject rateTable(Call call) throws Refusal {
        JsonArray rows = deposits().getAsJsonObject("Rates").getAsJsonArray(call.text("Currency"));
        if (rows == null) {
            throw new Refusal("MBLSRVC.INVALID_CURRENCY", "Seçilen döviz cinsi için faiz oranı bulunmamaktadır.");
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject r = rows.get(i).getAsJsonObject();
            int from = r.get("Days").getAsInt();
            String name = i + 1 < rows.size()
                    ? from + " - " + (rows.get(i + 1).getAsJsonObject().get("Days").getAsInt() - 1) + " Gün"
                    : from + " Gün ve üzeri";
            JsonObject item = new JsonObject();
            item.addProperty("InterestName", name);
            item.add("Rate1", r.get("Rate"));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("List", list);
        return Call.ok(answer);
    }

    private static LocalDate workingDayAfter(LocalDate day) {
        LocalDate next = day.plusDays(1);
        while (next.getDayOfWeek() == DayOfWeek.SATURDAY || next.getDayOfWeek() == DayOfWeek.SUNDAY) {
            next = next.plusDays(1);
        }
        return next;
    }

    /** Today (or the next working day when today is a weekend day) and the working day after it. */
    private JsonObject workingDay(Call call) {
        LocalDate today = LocalDate.now();
        LocalDate first = today.getDayOfWeek().getValue() >= 6 ? workingDayAfter(today) : today;
        JsonObject answer = new JsonObject();
        answer.addProperty("FollowingWorkingDate", first.atStartOfDay().format(Bank.ISO));
        answer.addProperty("AfterFollowingWorkingDate", workingDayAfter(first).atStartOfDay().format(Bank.ISO));
        return Call.ok(answer);
    }

    /** The lowest and highest amount a gold deposit may be opened with (MinLimit, MaxLimit). */
    JsonObject goldLimits(Call call) {
        JsonObject answer = new JsonObject();
        JsonObject min = new JsonObject();
        min.addProperty("Value", (long) limit("A02", "Min"));
        JsonObject max = new JsonObject();
        max.addProperty("Value", (long) limit("A02", "Max"));
        answer.add("MinLimit", min);
        answer.add("MaxLimit", max);
        return Call.ok(answer);
    }

    // ---- opening ----

    /** The sender's own demand account of the request (Sender.Account.Number). */
    private static JsonObject sender(Call call) throws Refusal {
        JsonObject account = Ledger.ownOrRefuse(call.customer(), text(obj(obj(call.body, "Sender"), "Account"), "Number"));
        if (type(account) != 1 && type(account) != 8 && type(account) != 4) {
            throw new Refusal("MBLSRVC.INVALID_ACCOUNT", "Para yalnızca vadesiz hesaptan çekilebilir.");
        }
        return account;
    }

    private void checkAmount(String code, double amount, JsonObject sender) throws Refusal {
        double min = limit(code, "Min");
        double max = limit(code, "Max");
        if (amount < min || amount > max) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem limitlerine uygun giriş yapmadınız. Lütfen minimum "
                    + (long) min + " maksimum " + (long) max + " arasında bir tutar giriniz.");
        }
        if (amount > balance(sender, "AvailableBalance") + 0.000001) {
            throw new Refusal("MBLSRVC.INSUFFICIENT_BALANCE", "Paranın çekileceği vadesiz hesabınızın bakiyesi yetersiz.");
        }
    }

    /** A time deposit (TRY, foreign currency or gold) from the sender account: checked, and on
     *  execute opened with the amount, its rate and maturity. */
    private JsonObject openTimeDeposit(Call call, boolean execute) throws Refusal {
        Customer c = call.customer();
        JsonObject sender = sender(call);
        String code = currency(sender);
        double amount = round(number(call.body.get("Amount")));
        checkAmount(code, amount, sender);
        LocalDate start = LocalDate.now();
        long days = days(start, call.text("InterestType"), call.number("InterestPeriod"));
        if (days <= 0) {
            throw new Refusal("MBLSRVC.INVALID_TERM", "Lütfen vade süresi giriniz.");
        }
        double rate = rate(code, days);
        if (!execute) {
            return Call.ok();
        }
        JsonObject deposit = ledger().open(c, 2, call.number("PeriodPayment") > 0 ? "6" : "2", sender.getAsJsonObject("Currency"),
                sender.getAsJsonObject("Branch"));
        deposit.addProperty("InterestBeginDate", start.atStartOfDay().format(Bank.ISO));
        deposit.addProperty("InterestEndDate", start.plusDays(days).atStartOfDay().format(Bank.ISO));
        deposit.addProperty("InterestRate", rate);
        deposit.addProperty("InterestDurationType", 1);
        deposit.addProperty("InterestDuration", days);
        deposit.addProperty("ProlongationType", call.number("ProlongationType"));
        JsonObject back = obj(call.body, "ReturnDepositAccount");
        if (back != null) {
            deposit.addProperty("ReturnDepositAccount", text(back, "Number"));
        }
        ledger().debit(sender, amount, "Vadeli hesap açılışı " + text(deposit, "Number"));
        ledger().credit(deposit, amount, "Vadeli hesap açılışı");
        deposit.getAsJsonObject("Balance").addProperty("AvailableBalance", 0.0);
        return opened(deposit, "Vadeli Hesap Açılışı", amount, code);
    }

    private JsonObject opened(JsonObject account, String title, double amount, String code) {
        JsonObject lines = new JsonObject();
        lines.add("AccountNumber", account.get("Number"));
        lines.add("Amount", amount(amount, code));
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", ledger().receipt(title, lines));
        answer.add("AccountNumber", account.get("Number"));
        return Call.ok(answer);
    }

    private JsonObject cumulativeLists(Call call) {
        JsonObject answer = deposits().getAsJsonObject("Cumulative").deepCopy();
        LocalDate today = LocalDate.now();
        answer.addProperty("AccountOpeningDate", today.atStartOfDay().format(Bank.ISO));
        answer.addProperty("TitleInterestStartDate", today.format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        answer.addProperty("LocalCurrencyMinAmount", limit("TRY", "Min"));
        answer.addProperty("ForeginCurrencyMinAmount", limit("USD", "Min"));
        answer.addProperty("ErrorMessageForMinAmount", "Hesap açılış tutarı en az $$0 TRY olmalıdır.".replace("$$0", String.valueOf((long) limit("TRY", "Min"))));
        return Call.ok(answer);
    }

    /** A cumulative (saving) account: a time deposit of the chosen term (InterestType and
     *  InterestPeriod, as for time deposits) with a saving amount put in each saving period,
     *  opened with the opening amount from the sender account. */
    private JsonObject openCumulative(Call call, boolean execute) throws Refusal {
        Customer c = call.customer();
        JsonObject sender = sender(call);
        String code = currency(sender);
        double amount = round(number(call.body.get("Amount")));
        double saving = number(call.body.get("SavingAmount"));
        if (saving <= 0) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "Lütfen biriktirme tutarı giriniz.");
        }
        checkAmount(code, amount, sender);
        int period;
        try {
            period = Integer.parseInt(call.text("InterestPeriod").trim());
        } catch (NumberFormatException e) {
            throw new Refusal("MBLSRVC.INVALID_TERM", "Lütfen vade süresi seçiniz.");
        }
        if (call.text("SavingPeriod").isEmpty()) {
            throw new Refusal("MBLSRVC.INVALID_TERM", "Lütfen biriktirme dönemi seçiniz.");
        }
        LocalDate start = LocalDate.now();
        long days = days(start, call.text("InterestType"), period);
        double rate = rate(code, days);
        if (!execute) {
            return Call.ok();
        }
        JsonObject deposit = ledger().open(c, 2, "16", sender.getAsJsonObject("Currency"), sender.getAsJsonObject("Branch"));
        deposit.addProperty("InterestBeginDate", start.atStartOfDay().format(Bank.ISO));
        deposit.addProperty("InterestEndDate", start.plusDays(days).atStartOfDay().format(Bank.ISO));
        deposit.addProperty("InterestRate", rate);
        deposit.addProperty("InterestDurationType", 1);
        deposit.addProperty("InterestDuration", days);
        deposit.addProperty("SavingAmount", saving);
        deposit.addProperty("SavingPeriod", call.text("SavingPeriod"));
        ledger().debit(sender, amount, "Birikimli hesap açılışı " + text(deposit, "Number"));
        ledger().credit(deposit, amount, "Birikimli hesap açılışı");
        deposit.getAsJsonObject("Balance").addProperty("AvailableBalance", 0.0);
        return opened(deposit, "Birikimli Hesap Açılışı", amount, code);
    }

    /** The customer's branches: the main branch and those holding an account. */
    private JsonObject branches(Call call) {
        Customer c = call.customer();
        JsonArray list = new JsonArray();
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        for (JsonObject b : new JsonObject[] {c.mainBranch}) {
            seen.add(b.get("Code").getAsInt());
            JsonObject row = new JsonObject();
            row.add("Code", b.get("Code"));
            row.add("Name", b.get("Name"));
            list.add(row);
        }
        for (JsonElement e : c.accounts) {
            JsonObject b = e.getAsJsonObject().getAsJsonObject("Branch");
            if (seen.add(b.get("Code").getAsInt())) {
                JsonObject row = new JsonObject();
                row.add("Code", b.get("Code"));
                row.add("Name", b.get("Name"));
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("HasMainBranch", true);
        answer.add("BranchList", list);
        return Call.ok(answer);
    }

    /** A demand deposit account in the chosen currency at the chosen branch (the main branch when
     *  none is named). */
    private JsonObject openDemand(Call call, boolean execute) throws Refusal {
        Customer c = call.customer();
        String code = text(obj(call.body, "Currency"), "Code");
        JsonObject currency = null;
        for (JsonElement e : deposits().getAsJsonArray("DemandCurrencies")) {
            if (text(e.getAsJsonObject(), "Code").equals(code)) {
                currency = e.getAsJsonObject();
            }
        }
        if (currency == null) {
            throw new Refusal("MBLSRVC.INVALID_CURRENCY", "Lütfen hesap açılacak döviz cinsini seçiniz.");
        }
        JsonObject branch = obj(call.body, "Branch");
        if (branch == null || !branch.has("Code")) {
            branch = c.mainBranch;
        }
        if (!execute) {
            return Call.ok();
        }
        JsonObject account = ledger().open(c, "A02".equals(code) ? 8 : 1, "1", currency, branch);
        JsonObject answer = new JsonObject();
        answer.add("AccountNumber", account.get("Number"));
        JsonObject lines = new JsonObject();
        lines.add("AccountNumber", account.get("Number"));
        answer.add("ReceiptInfo", ledger().receipt("Vadesiz Hesap Açılışı", lines));
        return Call.ok(answer);
    }

    // ---- closing ----

    /** What a time deposit pays when closed today: its capital, with the net interest only once it
     *  has matured. */
    static double payout(JsonObject deposit) {
        LocalDateTime end = Ledger.time(text(deposit, "InterestEndDate"));
        boolean matured = end != null && !end.toLocalDate().isAfter(LocalDate.now());
        return matured ? AccountsArea.maturityAmount(deposit) : balance(deposit, "Balance");
    }

    private JsonObject closingInterest(Call call) throws Refusal {
        JsonObject deposit = Ledger.ownOrRefuse(call.customer(), text(obj(call.body, "TimeAccount"), "Number"));
        double capital = balance(deposit, "Balance");
        JsonObject answer = new JsonObject();
        answer.add("InterestAmount", amount(payout(deposit) - capital, currency(deposit)));
        answer.add("TotalAmount", amount(payout(deposit), currency(deposit)));
        return Call.ok(answer);
    }

    /** Closes the time deposit (Sender.Account) into the demand account (Beneficiary.Account) of
     *  the same currency. */
    private JsonObject close(Call call, boolean execute) throws Refusal {
        Customer c = call.customer();
        JsonObject deposit = Ledger.ownOrRefuse(c, text(obj(obj(call.body, "Sender"), "Account"), "Number"));
        if (type(deposit) != 2) {
            throw new Refusal("MBLSRVC.INVALID_ACCOUNT", "Yalnızca vadeli hesaplar kapatılabilir.");
        }
        JsonObject target = Ledger.ownOrRefuse(c, text(obj(obj(call.body, "Beneficiary"), "Account"), "Number"));
        if (!currency(target).equals(currency(deposit)) || (type(target) != 1 && type(target) != 8)) {
            throw new Refusal("MBLSRVC.INVALID_ACCOUNT", "Paranın aktarılacağı hesap aynı döviz cinsinden bir vadesiz hesap olmalıdır.");
        }
        if (!execute) {
            return Call.ok();
        }
        double pay = payout(deposit);
        double capital = balance(deposit, "Balance");
        ledger().book(deposit, "Hesap kapama", -capital);
        Ledger.move(deposit, -capital);
        deposit.getAsJsonObject("Balance").addProperty("AvailableBalance", 0.0);
        ledger().close(c, deposit);
        ledger().credit(target, pay, "Vadeli hesap kapama " + text(deposit, "Number"));
        JsonObject lines = new JsonObject();
        lines.add("AccountNumber", deposit.get("Number"));
        lines.add("Amount", amount(pay, currency(deposit)));
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", ledger().receipt("Vadeli Hesap Kapama", lines));
        return Call.ok(answer);
    }
}

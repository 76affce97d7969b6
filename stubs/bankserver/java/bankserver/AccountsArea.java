// Stand-in for the bank's backend: accounts and deposits. The account list (deposit, investment and
// Başak lists), closed accounts, account detail and movements (paged, filtered by direction and
// amount), the interest-rate table and interest calculation, opening time, gold, cumulative and
// demand deposit accounts and closing time deposits. Balances live in Customer.accounts; movements
// and closed accounts in the Ledger.
package bankserver;

import static bankserver.Ledger.amount;
import static bankserver.Ledger.currency;
import static bankserver.Ledger.key;
import static bankserver.Ledger.number;
import static bankserver.Ledger.obj;
import static bankserver.Ledger.round;
import static bankserver.Ledger.text;
import static bankserver.Ledger.type;
import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

final class AccountsArea {
    /** Movements on one page of the paged history. */
    static final int PAGE = 10;
    /** A date the app reads as "none". */
    static final String NO_DATE = "0001-01-01T00:00:00";

    private final Bank bank;

    AccountsArea(Bank bank) {
        this.bank = bank;
    }

    /** The books (new ones after the bank is reset). */
    private Ledger ledger() {
        return Ledger.of(bank);
    }

    void register(Routes routes) {
        routes.on("AccountList", "4", LOGGED_IN, this::accountList);
        routes.on("BasakAccountList", ANY, LOGGED_IN, this::basakList);
        routes.on("ClosedAccountList", ANY, LOGGED_IN, this::closedList);
        routes.on("AccountDetails", ANY, LOGGED_IN, this::detail);
        routes.on("AccountHistory", ANY, LOGGED_IN, call -> history(call, ledger().movements(
                Ledger.ownOrRefuse(call.customer(), call.text("AccountNumber")))));
        routes.on("ClosedAccountListAccountHistory", ANY, LOGGED_IN, call -> history(call, ledger().movements(closed(call))));
        routes.on("PortfolioList", ANY, LOGGED_IN, this::portfolios);
        routes.on("InvestmentStatement", ANY, LOGGED_IN, this::statement);
    }

    // ---- lists ----

    /** The customer's deposit and investment accounts (credits are in the credit list). */
    private JsonObject accountList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().accounts) {
            JsonObject a = e.getAsJsonObject();
            if (!Ledger.isCredit(a)) {
                JsonObject row = a.deepCopy();
                if (!row.has("ProductCode")) {
                    row.addProperty("ProductCode", String.valueOf(type(a)));
                }
                JsonObject branch = row.getAsJsonObject("Branch");
                branch.addProperty("CodeAndName", text(branch, "Code") + " - " + text(branch, "Name"));
                row.addProperty("LastTransactionDate", ledger().lastMovement(a));
                row.addProperty("IsMusterekAccount", false);
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("AccountList", list);
        answer.addProperty("TransactionToken", bank.token());
        return Call.ok(answer);
    }

    /** Each investment account with its currency, its connected deposit account and branch, and
     *  whether it is a Başak account. */
    private JsonObject basakList(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().accounts) {
            JsonObject a = e.getAsJsonObject();
            if (type(a) == 3) {
                JsonObject connected = Ledger.own(call.customer(), InvestmentArea.connectedNumber(call.customer(), a));
                JsonObject row = new JsonObject();
                row.add("Number", a.get("Number"));
                row.addProperty("AccountType", 3);
                row.add("Currency", a.get("Currency").deepCopy());
                row.add("ConnectedAccountNumber", connected.get("Number"));
                row.add("ConnectedAccountBranch", connected.get("Branch").deepCopy());
                boolean basak = a.has("BasakAccount") && a.get("BasakAccount").getAsBoolean();
                row.addProperty("ConnectedAccountStatus", basak ? "A" : "P");
                list.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("BasakAccountList", list);
        return Call.ok(answer);
    }

    private JsonObject closedList(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ledger().closedOf(call.customer())) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String k : new String[] {"Number", "AccountType", "ProductCode", "Currency", "IBAN", "OpenDate", "CloseDate"}) {
                row.add(k, a.get(k));
            }
            JsonObject branch = new JsonObject();
            branch.add("Code", a.getAsJsonObject("Branch").get("Code"));
            branch.add("Name", a.getAsJsonObject("Branch").get("Name"));
            row.add("Branch", branch);
            row.add("Balance", a.get("Balance").deepCopy());
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("AccountList", list.isEmpty() ? JsonNull.INSTANCE : list);
        return Call.ok(answer);
    }

    private JsonObject closed(Call call) throws Refusal {
        JsonObject a = ledger().closedAccount(call.customer(), call.text("AccountNumber"));
        if (a == null) {
            throw new Refusal("MBLSRVC.ACCOUNT_NOT_FOUND", "Seçilen hesap bulunamadı.");
        }
        return a;
    }

    // ---- detail and movements ----

    /** AccountInfo of an open or closed account: balances, IBAN, dates and the deposit's terms. */
    private JsonObject detail(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject a = Ledger.own(c, call.text("AccountNumber"));
        if (a == null) {
            a = closed(call);
        }
        JsonObject info = new JsonObject();
        info.add("AccountType", a.get("AccountType"));
        info.add("Number", a.get("Number"));
        info.add("Branch", a.get("Branch").deepCopy());
        info.add("Currency", a.get("Currency").deepCopy());
        JsonObject balance = a.getAsJsonObject("Balance").deepCopy();
        if (type(a) == 2 && !a.has("CloseDate")) {
            // What closing the deposit now would pay (the close screen takes it as the amount).
            balance.addProperty("AvailableBalance", DepositsArea.payout(a));
        }
        info.add("Balance", balance);
        info.addProperty("IBAN", text(a, "IBAN"));
        info.addProperty("OpenDate", orNone(a, "OpenDate"));
        info.addProperty("CloseDate", orNone(a, "CloseDate"));
        info.addProperty("InterestBeginDate", orNone(a, "InterestBeginDate"));
        info.addProperty("InterestEndDate", orNone(a, "InterestEndDate"));
        info.addProperty("InterestLastAccrualDate", orNone(a, "InterestBeginDate"));
        info.addProperty("InterestRate", a.has("InterestRate") ? a.get("InterestRate").getAsDouble() : 0);
        info.addProperty("ExtraInterestRate", 0);
        info.addProperty("InterestDurationType", a.has("InterestDurationType") ? a.get("InterestDurationType").getAsInt() : 0);
        info.addProperty("InterestDuration", a.has("InterestDuration") ? a.get("InterestDuration").getAsInt() : 0);
        info.addProperty("InterestEndAmount", type(a) == 2 ? maturityAmount(a) : 0);
        info.addProperty("CustomerName", c.fullName());
        JsonObject answer = new JsonObject();
        answer.add("AccountInfo", info);
        answer.addProperty("TransactionToken", bank.token());
        return Call.ok(answer);
    }

    private static String orNone(JsonObject a, String key) {
        String value = text(a, key);
        return value.isEmpty() ? NO_DATE : value;
    }

    /** A time deposit's amount at maturity: simple interest over its days, less 15% withholding. */
    static double maturityAmount(JsonObject a) {
        LocalDateTime begin = Ledger.time(text(a, "InterestBeginDate"));
        LocalDateTime end = Ledger.time(text(a, "InterestEndDate"));
        double capital = Ledger.balance(a, "Balance");
        if (begin == null || end == null || !a.has("InterestRate")) {
            return capital;
        }
        long days = ChronoUnit.DAYS.between(begin.toLocalDate(), end.toLocalDate());
        return round(capital + interest(capital, a.get("InterestRate").getAsDouble(), days));
    }

    /** Net interest of an amount at a yearly rate over some days (15% withholding tax taken off). */
    static double interest(double amount, double rate, long days) {
        return round(amount * rate / 100 * days / 365 * 0.85);
    }

    /**
     * Movements in the request's window (BeginDate..EndDate), direction (HistoryType "A" in, "B"
     * out) and amount range (MinAmount..MaxAmount); with UsePaging, one page of PAGE rows: the
     * first, the one after CriteriaReference ("G") or the one before it ("I"), with the cursors of
     * its first and last row in AccountTransactionCriteriaList and the number of pages in PageCount.
     */
    private JsonObject history(Call call, List<JsonObject> all) {
        LocalDateTime begin = Ledger.time(call.text("BeginDate"));
        LocalDateTime end = Ledger.time(call.text("EndDate"));
        String direction = call.text("HistoryType");
        double min = call.text("MinAmount").isEmpty() ? 0 : number(call.body.get("MinAmount"));
        double max = call.text("MaxAmount").isEmpty() ? Double.MAX_VALUE : number(call.body.get("MaxAmount"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : all) {
            LocalDateTime at = Ledger.time(text(r, "TransactionDate"));
            double amount = r.get("Amount").getAsDouble();
            if ((begin != null && at.isBefore(begin)) || (end != null && at.isAfter(end.plusSeconds(1)))
                    || ("A".equals(direction) && amount < 0) || ("B".equals(direction) && amount > 0)
                    || Math.abs(amount) < min || Math.abs(amount) > max) {
                continue;
            }
            rows.add(r);
        }
        JsonObject answer = new JsonObject();
        if (!call.flag("UsePaging")) {
            answer.add("AccountTransactionList", Bank.GSON.toJsonTree(rows));
            answer.addProperty("PageCount", 0);
            answer.addProperty("TransactionToken", bank.token());
            return Call.ok(answer);
        }
        int at = -1;
        String reference = call.text("CriteriaReference");
        for (int i = 0; i < rows.size(); i++) {
            if (text(rows.get(i), "ReferenceNumber").equals(reference)) {
                at = i;
            }
        }
        int from = 0;
        if (at >= 0 && "G".equals(call.text("BackNext"))) {
            from = at + 1;
        } else if (at >= 0 && "I".equals(call.text("BackNext"))) {
            from = Math.max(0, at - PAGE);
        }
        List<JsonObject> page = rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
        JsonArray cursors = new JsonArray();
        if (!page.isEmpty()) {
            cursors.add(cursor(page.get(0), from));
            cursors.add(cursor(page.get(page.size() - 1), from + page.size() - 1));
        }
        answer.add("AccountTransactionList", Bank.GSON.toJsonTree(page));
        answer.add("AccountTransactionCriteriaList", cursors);
        answer.addProperty("PageCount", rows.size() > PAGE ? (rows.size() + PAGE - 1) / PAGE : 0);
        answer.addProperty("TransactionToken", bank.token());
        return Call.ok(answer);
    }

    private static JsonObject cursor(JsonObject row, int index) {
        String date = text(row, "TransactionDate");
        JsonObject c = new JsonObject();
        c.addProperty("CriteriaDate", date.substring(0, 10) + "T00:00:00");
        c.addProperty("CriteriaTime", date.substring(11));
        c.addProperty("CriteriaReference", text(row, "ReferenceNumber"));
        c.addProperty("CriteriaRow", index + 1);
        return c;
    }

    // ---- investment accounts ----

    /**
     * Each investment account's portfolio (its fund lots in the investment record, at the fund's
     * unit price; gold by grams and price in data.json "AccountsArea.Portfolios"): current values,
     * their sums and shares of the whole.
     */
    private JsonObject portfolios(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        JsonObject seeded = ledger().seed.getAsJsonObject("Portfolios");
        for (JsonElement e : call.customer().accounts) {
            JsonObject a = e.getAsJsonObject();
            JsonObject p = obj(seeded, key(text(a, "Number")));
            if (type(a) != 3) {
                continue;
            }
            JsonArray funds = new JsonArray();
            JsonArray golds = new JsonArray();
            double fundSum = 0;
            double goldSum = 0;
            for (JsonElement f : Ledger.investments(bank, call.customer()).getAsJsonArray("FundLots")) {
                JsonObject s = f.getAsJsonObject();
                if (!text(s, "Account").equals(text(a, "Number")) || s.get("LotNumber").getAsDouble() <= 0) {
                    continue;
                }
                JsonObject fund = Ledger.fund(bank, text(s, "FundId"));
                double price = fund.getAsJsonObject("UnitPrice").get("Value").getAsDouble();
                double value = round(s.get("LotNumber").getAsDouble() * price);
                fundSum += value;
                JsonObject row = new JsonObject();
                row.add("FundName", fund.get("FundName"));
                row.add("FundType", fund.get("FundType"));
                row.add("LotNumber", s.get("LotNumber"));
                row.addProperty("BlockedLotNumber", 0);
                row.add("UnitPrice", amount(price, currency(a)));
                row.add("CurrentValue", amount(value, currency(a)));
                row.addProperty("TotalCost", String.valueOf(s.get("TotalCost").getAsDouble()));
                row.addProperty("OperationDate", text(a, "OpenDate"));
                row.addProperty("EffectiveDate", text(a, "OpenDate"));
                row.addProperty("OrderStatusDescription", "");
                funds.add(row);
            }
            for (JsonElement g : p == null ? new JsonArray() : p.getAsJsonArray("Gold")) {
                JsonObject s = g.getAsJsonObject();
                double grams = s.get("Grams").getAsDouble();
                double value = round(grams * s.get("Price").getAsDouble());
                goldSum += value;
                JsonObject row = new JsonObject();
                row.add("Name", s.get("Name"));
                row.add("CurrentValue", amount(value, currency(a)));
                row.add("Cost", amount(s.get("Cost").getAsDouble(), currency(a)));
                row.add("Nominal", amount(grams, "A02"));
                row.add("BlockedNominal", amount(0, "A02"));
                row.addProperty("QuarterEqual", String.valueOf((long) (grams / 1.75)));
                row.addProperty("HalfEqual", String.valueOf((long) (grams / 3.5)));
                row.addProperty("CumhuriyetEqual", String.valueOf((long) (grams / 7.0)));
                golds.add(row);
            }
            double total = fundSum + goldSum;
            for (JsonElement f : funds) {
                f.getAsJsonObject().addProperty("PortfolioPercentage", share(f.getAsJsonObject(), total));
            }
            for (JsonElement g : golds) {
                g.getAsJsonObject().addProperty("PortfolioPercentage", share(g.getAsJsonObject(), total));
            }
            JsonObject item = new JsonObject();
            JsonObject account = new JsonObject();
            account.add("Number", a.get("Number"));
            account.addProperty("IBAN", text(a, "IBAN"));
            account.addProperty("OpenDate", text(a, "OpenDate"));
            item.add("Account", account);
            item.add("Currency", a.get("Currency").deepCopy());
            if (!funds.isEmpty()) {
                item.add("Fund", section("FundSum", "FundEntity", funds, fundSum, total, currency(a)));
            }
            if (!golds.isEmpty()) {
                item.add("Gold", section("GoldSum", "GoldEntity", golds, goldSum, total, currency(a)));
            }
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("PortfolioList", list);
        return Call.ok(answer);
    }

    private static double share(JsonObject row, double total) {
        return total == 0 ? 0 : round(100 * row.getAsJsonObject("CurrentValue").get("Value").getAsDouble() / total);
    }

    private static JsonObject section(String sumKey, String rowsKey, JsonArray rows, double sum, double total, String code) {
        JsonObject s = new JsonObject();
        s.add("CurrentValue", amount(sum, code));
        s.addProperty("PortfolioPercentage", total == 0 ? 0 : round(100 * sum / total));
        JsonObject section = new JsonObject();
        section.add(sumKey, s);
        section.add(rowsKey, rows);
        return section;
    }

    /** An investment account's movements in the window and amount range, as statement rows. */
    private JsonObject statement(Call call) throws Refusal {
        JsonObject a = Ledger.ownOrRefuse(call.customer(), call.text("AccountNumber"));
        LocalDateTime begin = Ledger.time(call.text("BeginDate"));
        LocalDateTime end = Ledger.time(call.text("EndDate"));
        double min = call.text("MinAmount").isEmpty() ? 0 : number(call.body.get("MinAmount"));
        double max = call.text("MaxAmount").isEmpty() ? Double.MAX_VALUE : number(call.body.get("MaxAmount"));
        JsonArray rows = new JsonArray();
        for (JsonObject r : ledger().movements(a)) {
            LocalDateTime at = Ledger.time(text(r, "TransactionDate"));
            double amount = Math.abs(r.get("Amount").getAsDouble());
            if ((begin == null || !at.isBefore(begin)) && (end == null || !at.isAfter(end.plusSeconds(1))) && amount >= min && amount <= max) {
                r.addProperty("RecordDate", text(r, "TransactionDate"));
                r.addProperty("TransactionType", r.get("Amount").getAsDouble() < 0 ? "Çıkış" : "Giriş");
                rows.add(r);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("InvestmentStatementsList", rows);
        answer.addProperty("PageCount", 0);
        return Call.ok(answer);
    }
}

// Stand-in for the bank's backend: the books every area debits and credits through. Finds an account
// by number (any spacing, "1234 - 12345678 - 1" too) or IBAN, in a customer's accounts, any
// customer's or the other holders of this bank (data.json "TransferArea.Accounts"), and a customer's
// cards; moves balances and keeps each account's movements (seeded under data.json
// "AccountsArea.History" as days back from today, then every debit and credit made), the closed
// accounts, and opens new accounts in Customer.accounts. Also the small JSON, amount, receipt, rate,
// fund and investment helpers the areas share.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class Ledger {
    /** AccountType of a retail credit in Customer.accounts (the app's AccountType.RetailCredit). */
    static final int CREDIT = 7;
    /** This bank's five-digit code inside a Turkish IBAN. */
    static final String OWN_BANK_CODE = "00010";
    /** The code of a payment the bank refuses (no balance, no such bill, ...): the app shows its text. */
    static final String REFUSED = "VERIBRANCH.PAYMENT_REFUSED";
    static final String LOW = "Hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.";
    private static final Map<Bank, Ledger> BOOKS = new IdentityHashMap<>();

    final Bank bank;
    /** The bank's seed these books were made from (a reset bank gets new books). */
    private final Bank.Seed origin;
    /** The area's seed (data.json key "AccountsArea"). */
    final JsonObject seed;
    /** TOKİ credits by customer number (CreditsArea). */
    final Map<String, JsonArray> toki = new HashMap<>();
    /** A salary advance taken and not yet paid back, by customer number (CreditsArea). */
    final Map<String, JsonObject> makDebts = new HashMap<>();
    /** Movements by account key, oldest first. */
    private final Map<String, List<JsonObject>> movements = new HashMap<>();
    /** Closed accounts by customer number. */
    private final Map<String, JsonArray> closed = new HashMap<>();

    private Ledger(Bank bank) {
        this.bank = bank;
        this.origin = bank.seed;
        this.seed = bank.seed.accountsArea;
        LocalDateTime now = LocalDateTime.now().withNano(0);
        JsonObject history = seed.getAsJsonObject("History");
        for (String number : history.keySet()) {
            List<JsonObject> rows = new ArrayList<>();
            int i = 0;
            for (JsonElement e : history.getAsJsonArray(number)) {
                JsonObject s = e.getAsJsonObject();
                LocalDateTime at = now.minusDays(s.get("DaysAgo").getAsInt()).withHour(9 + i % 8).withMinute(7 * i % 60);
                rows.add(0, row(at, s.get("Description").getAsString(), s.get("Amount").getAsDouble(), branchOf(number)));
                i++;
            }
            rows.sort((a, b) -> text(a, "TransactionDate").compareTo(text(b, "TransactionDate")));
            movements.put(key(number), rows);
        }
        JsonObject seededClosed = seed.getAsJsonObject("ClosedAccounts");
        for (String customerNo : seededClosed.keySet()) {
            closed.put(customerNo, seededClosed.getAsJsonArray(customerNo).deepCopy());
        }
    }

    /** The books of a bank (made on first use and again after the bank is reset to its seed). */
    static synchronized Ledger of(Bank bank) {
        Ledger books = BOOKS.get(bank);
        if (books == null || books.origin != bank.seed) {
            books = new Ledger(bank);
            BOOKS.put(bank, books);
        }
        return books;
    }

    // ---- accounts ----

    /** "1234-12345678-1", "1234 - 12345678 - 0001" and "1234123456780001" all give "1234-12345678-1". */
    static String key(String number) {
        if (number == null) {
            return "";
        }
        String[] parts = number.split("-");
        try {
            if (parts.length == 3) {
                return Long.parseLong(parts[0].trim()) + "-" + Long.parseLong(parts[1].trim()) + "-" + Long.parseLong(parts[2].trim());
            }
            String digits = number.replaceAll("[^0-9]", "");
            if (digits.length() == 16) {
                return Long.parseLong(digits.substring(0, 4)) + "-" + Long.parseLong(digits.substring(4, 12)) + "-"
                        + Long.parseLong(digits.substring(12));
            }
        } catch (NumberFormatException e) {
            return number.trim();
        }
        return number.trim();
    }

    /** The customer's own account (credits included) of that number, or null. */
    static JsonObject own(Customer c, String number) {
        String wanted = key(number);
        for (JsonElement e : c.accounts) {
            if (key(text(e.getAsJsonObject(), "Number")).equals(wanted)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The customer's own account, or a refusal saying it was not found. */
    static JsonObject ownOrRefuse(Customer c, String number) throws Refusal {
        return ownOrRefuse(c, number, "MBLSRVC.ACCOUNT_NOT_FOUND", "Seçilen hesap bulunamadı.");
    }

    /** The customer's own account, or a refusal with the caller's code and text. */
    static JsonObject ownOrRefuse(Customer c, String number, String code, String text) throws Refusal {
        JsonObject account = own(c, number);
        if (account == null) {
            throw new Refusal(code, text);
        }
        return account;
    }

    /** An account and the customer holding it (null for the other holders of this bank). */
    record Held(Customer owner, JsonObject account) {
    }

    /** Any account of this bank by number, or by IBAN when the number is empty. */
    static Held find(Bank bank, String number, String iban) {
        String wanted = key(number);
        if (!wanted.contains("-")) {
            wanted = numberOfIban(iban);
        }
        if (wanted.isEmpty()) {
            return null;
        }
        for (Customer c : bank.seed.customers) {
            JsonObject a = own(c, wanted);
            if (a != null) {
                return new Held(c, a);
            }
        }
        for (JsonElement e : array(bank.seed.transferArea, "Accounts")) {
            if (key(text(e.getAsJsonObject(), "Number")).equals(wanted)) {
                return new Held(null, e.getAsJsonObject());
            }
        }
        return null;
    }

    /** The holder's name of an account found by find. */
    static String holder(Held held) {
        return held.owner() != null ? held.owner().fullName() : text(held.account(), "FullName");
    }

    /** The account number an IBAN of this bank stands for ("" for another bank's IBAN). */
    static String numberOfIban(String iban) {
        String clean = iban == null ? "" : iban.replace(" ", "").replace("-", "").toUpperCase();
        if (clean.length() != 26 || !clean.startsWith("TR") || !clean.substring(4, 9).equals(OWN_BANK_CODE)) {
            return "";
        }
        return key(clean.substring(10));
    }

    /** Whether a Turkish IBAN has 26 characters and a right check (mod 97). */
    static boolean validIban(String iban) {
        String clean = iban == null ? "" : iban.replace(" ", "").replace("-", "").toUpperCase();
        return clean.matches("TR[0-9]{24}")
                && new BigInteger(clean.substring(4) + "2927" + clean.substring(2, 4)).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    /** The customer's card with this number, or null. */
    static JsonObject card(Customer c, String number) {
        for (JsonElement e : c.cards == null ? new JsonArray() : c.cards) {
            if (text(e.getAsJsonObject(), "CardNumber").equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean isCredit(JsonObject account) {
        return type(account) == CREDIT;
    }

    static int type(JsonObject account) {
        JsonElement t = account.get("AccountType");
        return t == null || t.isJsonNull() ? 0 : t.getAsInt();
    }

    static String currency(JsonObject account) {
        return text(account.getAsJsonObject("Currency"), "Code");
    }

    static double balance(JsonObject account, String which) {
        JsonObject b = account.getAsJsonObject("Balance");
        return b == null || !b.has(which) ? 0 : b.get(which).getAsDouble();
    }

    /** Adds delta to the account's balance, available and ledger balance. */
    static void move(JsonObject account, double delta) {
        JsonObject balance = account.getAsJsonObject("Balance");
        for (String k : new String[] {"Balance", "AvailableBalance", "LedgerBalance"}) {
            if (balance.has(k)) {
                balance.addProperty(k, round(balance.get(k).getAsDouble() + delta));
            }
        }
    }

    /** Takes the amount from the account and books it, refusing when the available balance is too low. */
    void debit(JsonObject account, double amount, String description) throws Refusal {
        debit(account, amount, description, "MBLSRVC.INSUFFICIENT_BALANCE", LOW);
    }

    /** The same, refused with the caller's code and text. */
    void debit(JsonObject account, double amount, String description, String code, String text) throws Refusal {
        if (amount > balance(account, "AvailableBalance") + 0.000001) {
            throw new Refusal(code, text);
        }
        credit(account, -amount, description);
    }

    /** Puts the amount on the account and books it (a negative amount, checked before, takes it off). */
    void credit(JsonObject account, double amount, String description) {
        move(account, amount);
        book(account, description, amount);
    }

    /** Debits the customer's account sent in a payment, refused with REFUSED. */
    void debitAccount(Customer c, JsonObject sent, double amount, String description) throws Refusal {
        JsonObject account = own(c, text(sent, "Number"));
        if (account == null) {
            throw new Refusal(REFUSED, "Paranın çekileceği hesap bulunamadı.");
        }
        if (amount <= 0) {
            throw new Refusal(REFUSED, "İşlem tutarı 0'dan büyük olmalıdır.");
        }
        debit(account, amount, description, REFUSED, LOW);
    }

    /** Puts the amount on the debt of the customer's card sent, refusing more than its available limit. */
    static void debitCard(Customer c, JsonObject sent, double amount) throws Refusal {
        JsonObject card = card(c, text(sent, "CardNumber"));
        if (card == null) {
            throw new Refusal(REFUSED, "Ödemenin yapılacağı kart bulunamadı.");
        }
        JsonObject limit = obj(obj(card, "Balances"), "AvailableLimit");
        if (limit != null && number(limit) < amount) {
            throw new Refusal(REFUSED, "Kartınızın kullanılabilir limiti işlem için yetersizdir.");
        }
        if (limit != null) {
            limit.addProperty("Value", round(number(limit) - amount));
        }
        JsonObject debt = obj(obj(card, "Balances"), "CurrentDebitLocalCurrency");
        if (debt != null) {
            debt.addProperty("Value", round(number(debt) + amount));
        }
    }

    /** Debits the Sender of a payment: its Account, else its CreditCard (or a RalvazaCreditCard). */
    JsonObject debitSender(Customer c, JsonObject sender, double amount, String description) throws Refusal {
        JsonObject account = obj(sender, "Account");
        if (account != null) {
            debitAccount(c, account, amount, description);
            return account;
        }
        debitCard(c, obj(sender, "CreditCard"), amount);
        return obj(sender, "CreditCard");
    }

    /** Opens a new account for the customer at the branch, numbered after the customer's highest deposit number. */
    JsonObject open(Customer c, int type, String productCode, JsonObject currency, JsonObject branch) {
        int last = 0;
        for (JsonElement e : c.accounts) {
            String[] parts = key(text(e.getAsJsonObject(), "Number")).split("-");
            int n = Integer.parseInt(parts[2]);
            if (n < 90) {
                last = Math.max(last, n);
            }
        }
        for (JsonElement e : closedOf(c)) {
            last = Math.max(last, Integer.parseInt(key(text(e.getAsJsonObject(), "Number")).split("-")[2]));
        }
        int branchCode = branch.get("Code").getAsInt();
        String number = branchCode + "-" + c.customerNo + "-" + (last + 1);
        JsonObject account = new JsonObject();
        account.addProperty("Number", number);
        account.addProperty("AccountType", type);
        account.addProperty("ProductCode", productCode);
        account.add("Currency", currency.deepCopy());
        JsonObject b = new JsonObject();
        b.addProperty("Code", branchCode);
        b.addProperty("Name", text(branch, "Name"));
        account.add("Branch", b);
        JsonObject balance = new JsonObject();
        balance.addProperty("Balance", 0.0);
        balance.addProperty("AvailableBalance", 0.0);
        balance.addProperty("LedgerBalance", 0.0);
        account.add("Balance", balance);
        account.addProperty("IBAN", iban(branchCode, c.customerNo, last + 1));
        account.addProperty("IsOverdraftAccount", false);
        account.addProperty("OpenDate", LocalDate.now().atStartOfDay().format(Bank.ISO));
        c.accounts.add(account);
        return account;
    }

    /** Moves an account from Customer.accounts to the customer's closed accounts. */
    void close(Customer c, JsonObject account) {
        c.accounts.remove(account);
        account.addProperty("CloseDate", LocalDateTime.now().withNano(0).format(Bank.ISO));
        closedOf(c).add(account);
    }

    JsonArray closedOf(Customer c) {
        return closed.computeIfAbsent(c.customerNo, k -> new JsonArray());
    }

    JsonObject closedAccount(Customer c, String number) {
        for (JsonElement e : closedOf(c)) {
            if (key(text(e.getAsJsonObject(), "Number")).equals(key(number))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A Turkish IBAN of this bank (code 00010) for the account, with its mod-97 check digits. */
    static String iban(int branch, String customerNo, int suffix) {
        String bban = OWN_BANK_CODE + "0" + String.format("%04d%08d%04d", branch, Long.parseLong(customerNo), suffix);
        BigInteger n = new BigInteger(bban + "2927" + "00");
        int check = 98 - n.mod(BigInteger.valueOf(97)).intValue();
        return "TR" + String.format("%02d", check) + bban;
    }

    // ---- movements ----

    /** Books a movement on the account now. */
    void book(JsonObject account, String description, double amount) {
        movements.computeIfAbsent(key(text(account, "Number")), k -> new ArrayList<>())
                .add(row(LocalDateTime.now().withNano(0), description, round(amount), branchOf(text(account, "Number"))));
    }

    /** The account's movements, newest first, each with the balance after it (worked back from the
     *  account's balance now). */
    List<JsonObject> movements(JsonObject account) {
        List<JsonObject> rows = movements.getOrDefault(key(text(account, "Number")), List.of());
        double after = isCredit(account) ? -debt(account) : balance(account, "Balance");
        List<JsonObject> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject r = rows.get(i).deepCopy();
            r.addProperty("Balance", round(after));
            after -= r.get("Amount").getAsDouble();
            out.add(r);
        }
        return out;
    }

    /** The newest movement's date, or the account's open date. */
    String lastMovement(JsonObject account) {
        List<JsonObject> rows = movements.get(key(text(account, "Number")));
        return rows == null || rows.isEmpty() ? text(account, "OpenDate") : text(rows.get(rows.size() - 1), "TransactionDate");
    }

    private JsonObject row(LocalDateTime at, String description, double amount, int branch) {
        JsonObject r = new JsonObject();
        r.addProperty("TransactionDate", at.format(Bank.ISO));
        r.addProperty("Description", description);
        r.addProperty("Amount", amount);
        r.addProperty("ReferenceNumber", bank.digits(12));
        JsonObject b = new JsonObject();
        b.addProperty("Code", branch);
        r.add("AccountingBranch", b);
        return r;
    }

    private static int branchOf(String number) {
        try {
            return Integer.parseInt(key(number).split("-")[0]);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- credits ----

    /** A credit's remaining debt (DebitAmount.Value). */
    static double debt(JsonObject credit) {
        JsonObject d = credit.getAsJsonObject("DebitAmount");
        return d == null ? 0 : d.get("Value").getAsDouble();
    }

    // ---- small helpers ----

    static double round(double value) {
        return round(value, 2);
    }

    static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** A number from a JSON value (number or text, comma or dot decimal), 0 when unreadable. */
    static double number(JsonElement v) {
        if (v != null && v.isJsonObject()) {
            v = v.getAsJsonObject().get("Value");
        }
        if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) {
            return 0;
        }
        try {
            return v.getAsJsonPrimitive().isNumber() ? v.getAsDouble() : Double.parseDouble(v.getAsString().trim().replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A number at a path of objects (e.g. "Amount", "Value"), 0 when absent. */
    static double numberAt(JsonObject o, String... path) {
        for (int i = 0; i < path.length - 1; i++) {
            o = obj(o, path[i]);
        }
        return number(o == null ? null : o.get(path[path.length - 1]));
    }

    /** A positive amount sent as holder[key] ({"Value":..}, number or text), else a refusal. */
    static double sentAmount(JsonObject holder, String key) throws Refusal {
        double value = number(holder == null ? null : holder.get(key));
        if (!(value > 0)) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem tutarı 0'dan büyük bir değer olmalıdır.");
        }
        return round(value);
    }

    /** {"Value": v, "Currency": {"Code": code, "Index": 0}} */
    static JsonObject amount(double value, String code) {
        JsonObject currency = new JsonObject();
        currency.addProperty("Code", code);
        currency.addProperty("Index", 0);
        JsonObject amount = new JsonObject();
        amount.addProperty("Value", round(value));
        amount.add("Currency", currency);
        return amount;
    }

    /** A receipt: the kind of transaction, date, reference and the given lines. */
    JsonObject receipt(String title, JsonObject lines) {
        JsonObject r = lines.deepCopy();
        r.addProperty("TransactionName", title);
        r.addProperty("ReceiptDate", LocalDateTime.now().withNano(0).format(Bank.ISO));
        r.addProperty("Reference", bank.digits(12));
        return r;
    }

    /** A receipt of a done payment: what the success screen keeps and can mail. */
    JsonObject paymentReceipt(String title, JsonObject paidFrom, double amount, String currency) {
        JsonObject r = new JsonObject();
        r.addProperty("ReferenceNo", bank.digits(10));
        r.addProperty("TransactionDate", Bank.now());
        r.addProperty("Title", title);
        r.addProperty("SenderNumber", paidFrom == null ? "" : text(paidFrom, paidFrom.has("Number") ? "Number" : "CardNumber"));
        r.add("Amount", amount(amount, currency));
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", r);
        return answer;
    }

    /** {key: items} answered as a success. */
    static JsonObject list(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return Call.ok(o);
    }

    /** A list kept per customer number under a key of the payments seed (data.json "Payments"), made on first use. */
    static JsonArray perCustomer(Bank bank, String key, Customer c) {
        if (!(bank.seed.payments.get(key) instanceof JsonObject)) {
            bank.seed.payments.add(key, new JsonObject());
        }
        JsonObject all = bank.seed.payments.getAsJsonObject(key);
        if (!all.has(c.customerNo)) {
            all.add(c.customerNo, new JsonArray());
        }
        return all.getAsJsonArray(c.customerNo);
    }

    // ---- markets and investments ----

    /** The bank's buying rate of a currency or gold code in lira (1 for TRY; gold per gram). */
    static double liraRate(Bank bank, String code) {
        if ("TRY".equals(code) || "TRL".equals(code)) {
            return 1;
        }
        for (String list : new String[] {"FxRates", "GoldRates"}) {
            for (JsonElement e : array(bank.seed.markets, list)) {
                if (text(e.getAsJsonObject(), "Code").equals(code)) {
                    return number(e.getAsJsonObject().get("BuyRate"));
                }
            }
        }
        return 0;
    }

    /** The fund of the catalogue with the id, or a refusal. */
    static JsonObject fund(Bank bank, String fundId) throws Refusal {
        for (JsonElement e : array(bank.seed.markets, "Funds")) {
            if (text(e.getAsJsonObject(), "FundId").equals(fundId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(Refusal.NOT_AVAILABLE, "Fon bulunamadı.");
    }

    /** The customer's investment record (fund lots, portfolios, MKK number); an empty one for a
     *  customer with none. */
    static JsonObject investments(Bank bank, Customer c) {
        JsonObject all = bank.seed.investments;
        if (!all.has(c.customerNo)) {
            JsonObject empty = new JsonObject();
            empty.addProperty("MkkRegistryNumber", "");
            empty.add("FundLots", new JsonArray());
            empty.add("Portfolios", new JsonArray());
            empty.add("Orders", new JsonArray());
            all.add(c.customerNo, empty);
        }
        return all.getAsJsonObject(c.customerNo);
    }

    static JsonArray array(JsonObject holder, String key) {
        JsonElement v = holder == null ? null : holder.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject holder, String key) {
        JsonElement v = holder == null ? null : holder.get(key);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
    }

    static String text(JsonObject holder, String key) {
        JsonElement v = holder == null ? null : holder.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    /** A date-time text ("yyyy-MM-dd'T'HH:mm:ss", longer forms cut, a bare date at midnight), or null. */
    static LocalDateTime time(String text) {
        try {
            if (text.length() >= 19) {
                return LocalDateTime.parse(text.substring(0, 19), Bank.ISO);
            }
            return LocalDate.parse(text.substring(0, 10)).atStartOfDay();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

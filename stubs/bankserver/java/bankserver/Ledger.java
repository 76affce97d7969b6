// Stand-in for the bank's backend: the books of the accounts and credits areas. Finds a customer's
// accounts by number (any spacing, "1234 - 12345678 - 1" too), moves balances, keeps each account's
// movements (seeded under data.json "AccountsArea.History" as days back from today, and every
// movement this area makes), the closed accounts, and opens new accounts in Customer.accounts.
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
        JsonObject account = own(c, number);
        if (account == null) {
            throw new Refusal("MBLSRVC.ACCOUNT_NOT_FOUND", "Seçilen hesap bulunamadı.");
        }
        return account;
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
        if (amount > balance(account, "AvailableBalance") + 0.000001) {
            throw new Refusal("MBLSRVC.INSUFFICIENT_BALANCE", "Hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.");
        }
        move(account, -amount);
        book(account, description, -amount);
    }

    /** Puts the amount on the account and books it. */
    void credit(JsonObject account, double amount, String description) {
        move(account, amount);
        book(account, description, amount);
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
        String bban = "00010" + "0" + String.format("%04d%08d%04d", branch, Long.parseLong(customerNo), suffix);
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
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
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

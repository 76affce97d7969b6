// Stand-in for the bank's backend: money helpers of the transfer, guide and FX areas. Finds an
// account by its number or IBAN (in a customer's accounts, any customer's, or the other holders of
// this bank seeded under TransferArea.Accounts), reads amounts from requests, moves balances and
// writes receipts.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;

final class Money {
    /** This bank's five-digit code inside a Turkish IBAN. */
    static final String OWN_BANK_CODE = "00010";

    /** An account and the customer holding it (null for the other holders of this bank). */
    record Held(Customer owner, JsonObject account) {
    }

    private Money() {
    }

    /** The area's seed data (data.json key "TransferArea"). */
    static JsonObject seed(Bank bank) {
        return bank.seed.transferArea;
    }

    /** "1234-12345678-1", "1234-12345678-0001" and "1234123456780001" all give "1234-12345678-1". */
    static String key(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        String[] parts = number.split("-");
        try {
            if (parts.length == 3) {
                return Long.parseLong(parts[0].trim()) + "-" + Long.parseLong(parts[1].trim()) + "-" + Long.parseLong(parts[2].trim());
            }
            if (digits.length() == 16) {
                return Long.parseLong(digits.substring(0, 4)) + "-" + Long.parseLong(digits.substring(4, 12)) + "-"
                        + Long.parseLong(digits.substring(12));
            }
        } catch (NumberFormatException e) {
            return number;
        }
        return number;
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
        if (clean.length() != 26 || !clean.matches("TR[0-9]{24}")) {
            return false;
        }
        String moved = clean.substring(4) + "2927" + clean.substring(2, 4);
        return new BigDecimal(moved).toBigInteger().mod(java.math.BigInteger.valueOf(97)).intValue() == 1;
    }

    /** The customer's own account of that number, or null. */
    static JsonObject own(Customer c, String number) {
        String wanted = key(number);
        for (JsonElement e : c.accounts) {
            JsonObject a = e.getAsJsonObject();
            if (key(text(a, "Number")).equals(wanted)) {
                return a;
            }
        }
        return null;
    }

    /** The customer's own account, or a refusal naming it missing. */
    static JsonObject ownOrRefuse(Customer c, JsonObject account) throws Refusal {
        JsonObject found = account == null ? null : own(c, text(account, "Number"));
        if (found == null) {
            throw new Refusal("MBLSRVC.ACCOUNT_NOT_FOUND", "Seçilen hesap bulunamadı.");
        }
        return found;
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
        for (JsonElement e : seed(bank).getAsJsonArray("Accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (key(text(a, "Number")).equals(wanted)) {
                return new Held(null, a);
            }
        }
        return null;
    }

    /** The holder's name of an account found by find. */
    static String holder(Held held) {
        return held.owner() != null ? held.owner().fullName() : text(held.account(), "FullName");
    }

    static String currency(JsonObject account) {
        return text(account.getAsJsonObject("Currency"), "Code");
    }

    static double available(JsonObject account) {
        return account.getAsJsonObject("Balance").get("AvailableBalance").getAsDouble();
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

    /** Takes the amount from the sender, refusing when its available balance is too low. */
    static void debit(JsonObject account, double amount) throws Refusal {
        if (amount > available(account) + 0.000001) {
            throw new Refusal(Refusal.BALANCE_INSUFFICIENT, "Hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.");
        }
        move(account, -amount);
    }

    /** A positive amount from {"Value":..} (number or text, comma or dot decimal). */
    static double amount(JsonObject holder, String key) throws Refusal {
        JsonElement v = holder == null ? null : holder.get(key);
        if (v != null && v.isJsonObject()) {
            v = v.getAsJsonObject().get("Value");
        }
        double value = number(v);
        if (!(value > 0)) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem tutarı 0'dan büyük bir değer olmalıdır.");
        }
        return round(value);
    }

    static double number(JsonElement v) {
        if (v == null || v.isJsonNull()) {
            return 0;
        }
        try {
            return v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber() ? v.getAsDouble()
                    : Double.parseDouble(v.getAsString().trim().replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static double round(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** {"Value": v, "Currency": {"Code": code}} */
    static JsonObject amountOf(double value, String code) {
        JsonObject currency = new JsonObject();
        currency.addProperty("Code", code);
        JsonObject amount = new JsonObject();
        amount.addProperty("Value", value);
        amount.add("Currency", currency);
        return amount;
    }

    /** A receipt: the kind of transaction, date, reference and the given lines. */
    static JsonObject receipt(Bank bank, String title, JsonObject lines) {
        JsonObject r = lines.deepCopy();
        r.addProperty("TransactionName", title);
        r.addProperty("ReceiptDate", LocalDateTime.now().format(Bank.ISO));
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

    static JsonArray array(JsonObject holder, String key) {
        JsonElement v = holder == null ? null : holder.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }
}

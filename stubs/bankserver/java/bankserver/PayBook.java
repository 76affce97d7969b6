// Stand-in for the bank's backend: helpers the payment, tax, standing-order and toll areas share.
// They find the paying account or card in the customer's products, debit it, make receipts, and read
// the seed these areas keep under data.json's "Payments" key.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;

final class PayBook {
    /** The code of a payment the bank refuses (no balance, no such bill, ...): the app shows its text. */
    static final String REFUSED = "VERIBRANCH.PAYMENT_REFUSED";

    private PayBook() {
    }

    /** A field of an object as text, "" when absent or null. */
    static String text(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && v.isJsonObject() ? v.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    /** A number at a path of objects (e.g. "Amount", "Value"), 0 when absent. */
    static double number(JsonObject o, String... path) {
        for (int i = 0; i < path.length - 1 && o != null; i++) {
            o = object(o, path[i]);
        }
        String t = text(o, path[path.length - 1]);
        try {
            return t.isEmpty() ? 0 : Double.parseDouble(t.replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** {"Value":v,"Currency":{"Code":code}} */
    static JsonObject money(double value, String currency) {
        JsonObject c = new JsonObject();
        c.addProperty("Code", currency);
        JsonObject m = new JsonObject();
        m.addProperty("Value", round(value));
        m.add("Currency", c);
        return m;
    }

    /** The customer's account with this number, or null. */
    static JsonObject account(Customer c, String number) {
        for (JsonElement e : c.accounts) {
            if (text(e.getAsJsonObject(), "Number").equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The customer's card with this number, or null. */
    static JsonObject card(Customer c, String number) {
        if (c.cards == null) {
            return null;
        }
        for (JsonElement e : c.cards) {
            if (text(e.getAsJsonObject(), "CardNumber").equals(number)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Takes the amount from the account (its three balances), refusing more than is available. */
    static void debitAccount(Customer c, JsonObject sentAccount, double amount) throws Refusal {
        JsonObject account = sentAccount == null ? null : account(c, text(sentAccount, "Number"));
        if (account == null) {
            throw new Refusal(REFUSED, "Paranın çekileceği hesap bulunamadı.");
        }
        if (amount <= 0) {
            throw new Refusal(REFUSED, "İşlem tutarı 0'dan büyük olmalıdır.");
        }
        JsonObject balance = object(account, "Balance");
        if (number(balance, "AvailableBalance") < amount) {
            throw new Refusal(REFUSED, "Hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.");
        }
        for (String key : new String[] {"Balance", "AvailableBalance", "LedgerBalance"}) {
            if (balance.has(key)) {
                balance.addProperty(key, round(number(balance, key) - amount));
            }
        }
    }

    /** Puts the amount on the card's debt, refusing more than its available limit. */
    static void debitCard(Customer c, JsonObject sentCard, double amount) throws Refusal {
        JsonObject card = sentCard == null ? null : card(c, text(sentCard, "CardNumber"));
        if (card == null) {
            throw new Refusal(REFUSED, "Ödemenin yapılacağı kart bulunamadı.");
        }
        JsonObject balances = object(card, "Balances");
        JsonObject limit = object(balances, "AvailableLimit");
        if (limit != null && number(limit, "Value") < amount) {
            throw new Refusal(REFUSED, "Kartınızın kullanılabilir limiti işlem için yetersizdir.");
        }
        if (limit != null) {
            limit.addProperty("Value", round(number(limit, "Value") - amount));
        }
        JsonObject debt = object(balances, "CurrentDebitLocalCurrency");
        if (debt != null) {
            debt.addProperty("Value", round(number(debt, "Value") + amount));
        }
    }

    /** Debits the Sender of a request: its Account, else its CreditCard (or a RalvazaCreditCard). */
    static JsonObject debitSender(Customer c, JsonObject sender, double amount) throws Refusal {
        JsonObject account = object(sender, "Account");
        if (account != null) {
            debitAccount(c, account, amount);
            return account;
        }
        JsonObject card = object(sender, "CreditCard");
        debitCard(c, card, amount);
        return card;
    }

    /** A receipt of a done payment: what the success screen keeps and can mail. */
    static JsonObject receipt(Bank bank, String title, JsonObject paidFrom, double amount, String currency) {
        JsonObject r = new JsonObject();
        r.addProperty("ReferenceNo", bank.digits(10));
        r.addProperty("TransactionDate", Bank.now());
        r.addProperty("Title", title);
        r.addProperty("SenderNumber", paidFrom == null ? "" : text(paidFrom, paidFrom.has("Number") ? "Number" : "CardNumber"));
        r.add("Amount", money(amount, currency));
        JsonObject answer = new JsonObject();
        answer.add("ReceiptInfo", r);
        return answer;
    }

    /** The payments seed (data.json "Payments"): an object of lists and maps. */
    static JsonObject seed(Bank bank) {
        return bank.seed.payments == null ? new JsonObject() : bank.seed.payments;
    }

    /** A list of the seed kept per customer number under a seed key, made on first use. */
    static JsonArray perCustomer(Bank bank, String key, Customer c) {
        JsonObject all = object(seed(bank), key);
        if (all == null) {
            all = new JsonObject();
            seed(bank).add(key, all);
        }
        if (!all.has(c.customerNo)) {
            all.add(c.customerNo, new JsonArray());
        }
        return all.getAsJsonArray(c.customerNo);
    }

    static JsonObject list(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return Call.ok(o);
    }
}

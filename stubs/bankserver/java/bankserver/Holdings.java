// Stand-in for the bank's backend: small helpers of the menu and investment areas over the shared
// customer state: finding an account, moving money on it, rates and amounts in lira.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;

final class Holdings {
    private Holdings() {
    }

    /** The customer's account with the number, or a refusal. */
    static JsonObject account(Customer c, String number) throws Refusal {
        for (JsonElement e : c.accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("Number") && a.get("Number").getAsString().equals(number)) {
                return a;
            }
        }
        throw new Refusal(Refusal.NOT_AVAILABLE, "Hesap bulunamadı.");
    }

    static int type(JsonObject account) {
        return account.get("AccountType").getAsInt();
    }

    static String currency(JsonObject account) {
        return account.getAsJsonObject("Currency").get("Code").getAsString();
    }

    static double balance(JsonObject account) {
        JsonObject b = account.getAsJsonObject("Balance");
        return b == null ? 0 : b.get("Balance").getAsDouble();
    }

    static double available(JsonObject account) {
        JsonObject b = account.getAsJsonObject("Balance");
        return b == null ? 0 : b.get("AvailableBalance").getAsDouble();
    }

    /** Takes the amount off the account, refused when its usable balance does not cover it. */
    static void debit(JsonObject account, double amount) throws Refusal {
        if (amount <= 0) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Lütfen geçerli bir tutar giriniz.");
        }
        if (available(account) < amount - 0.004) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Hesabınızda yeterli bakiye bulunmamaktadır.");
        }
        add(account, -amount);
    }

    static void credit(JsonObject account, double amount) {
        add(account, amount);
    }

    private static void add(JsonObject account, double amount) {
        JsonObject b = account.getAsJsonObject("Balance");
        for (String key : new String[] {"Balance", "AvailableBalance", "LedgerBalance"}) {
            b.addProperty(key, round(b.get(key).getAsDouble() + amount));
        }
    }

    static double round(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** {"Value": v, "Currency": {"Code": code, "Index": 0}} */
    static JsonObject money(double value, String code) {
        JsonObject currency = new JsonObject();
        currency.addProperty("Code", code);
        currency.addProperty("Index", 0);
        JsonObject money = new JsonObject();
        money.addProperty("Value", round(value));
        money.add("Currency", currency);
        return money;
    }

    /** The bank's buying rate of a currency or gold code in lira (1 for TRY; gold per gram). */
    static double liraRate(Bank bank, String code) {
        if ("TRY".equals(code) || "TRL".equals(code)) {
            return 1;
        }
        for (String list : new String[] {"FxRates", "GoldRates"}) {
            for (JsonElement e : bank.seed.markets.getAsJsonArray(list)) {
                JsonObject rate = e.getAsJsonObject();
                if (rate.get("Code").getAsString().equals(code)) {
                    return rate.get("BuyRate").getAsDouble();
                }
            }
        }
        return 0;
    }

    /** The fund of the catalogue with the id, or a refusal. */
    static JsonObject fund(Bank bank, String fundId) throws Refusal {
        for (JsonElement e : bank.seed.markets.getAsJsonArray("Funds")) {
            if (e.getAsJsonObject().get("FundId").getAsString().equals(fundId)) {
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
}

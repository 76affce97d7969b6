// Stand-in for the bank's backend: the main menu's widgets, computed from the customer's accounts,
// fund lots, portfolios and bills: total assets by kind (in lira), bills due within the asked
// dates, and the bank's rates. (The card widget, CustomerCreditCardWidget, is LoginArea's.)
package bankserver;

import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;

final class WidgetsArea {
    private final Bank bank;

    WidgetsArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("CustomerAssetsWidget", ANY, LOGGED_IN, this::assets);
        routes.on("BillInquiryWidget", ANY, LOGGED_IN, this::billsDue);
        routes.on("RalvazaDataWidget", ANY, LOGGED_IN, this::rates);
    }

    // ---- assets ----

    /** Accounts by kind (demand TL and investment-account cash, time deposits, foreign currency,
     *  gold, fund lots) and ZY portfolios, each valued in lira at the bank's buying rate. */
    private JsonObject assets(Call call) throws Refusal {
        Customer c = call.customer();
        double tl = 0, timeTl = 0, timeFx = 0, fx = 0, gold = 0;
        for (JsonElement e : c.accounts) {
            JsonObject a = e.getAsJsonObject();
            int type = Ledger.type(a);
            String code = Ledger.currency(a);
            double lira = Ledger.balance(a, "Balance") * Ledger.liraRate(bank, code);
            if (type == 8 || code.startsWith("A0")) {
                gold += lira;
            } else if (type == 2) {
                if ("TRY".equals(code)) {
                    timeTl += lira;
                } else {
                    timeFx += lira;
                }
            } else if (type == 1 || type == 3) {
                if ("TRY".equals(code)) {
                    tl += lira;
                } else {
                    fx += lira;
                }
            }
        }
        double funds = 0;
        for (JsonElement e : Ledger.investments(bank, c).getAsJsonArray("FundLots")) {
            JsonObject lot = e.getAsJsonObject();
            JsonObject fund = Ledger.fund(bank, lot.get("FundId").getAsString());
            funds += lot.get("LotNumber").getAsDouble() * fund.getAsJsonObject("UnitPrice").get("Value").getAsDouble();
        }
        JsonObject accountItem = new JsonObject();
        accountItem.add("TotalAssets", Ledger.amount(tl + timeTl + timeFx + fx + gold + funds, "TRY"));
        accountItem.add("TLAsset", asset("TL Hesaplar", tl));
        accountItem.add("GoldAsset", asset("Altın Hesapları", gold));
        accountItem.add("FundAsset", asset("Yatırım Fonları", funds));
        JsonArray currencyAssets = new JsonArray();
        currencyAssets.add(asset("Vadeli TL Hesaplar", timeTl));
        currencyAssets.add(asset("Vadeli Döviz Hesaplar", timeFx));
        currencyAssets.add(asset("Döviz Hesaplar", fx));
        accountItem.add("CurrencyAssets", currencyAssets);

        double portfolios = 0;
        for (JsonElement e : Ledger.investments(bank, c).getAsJsonArray("Portfolios")) {
            JsonObject p = e.getAsJsonObject();
            portfolios += p.get("Balance").getAsDouble() * Ledger.liraRate(bank, p.get("Currency").getAsString());
        }
        JsonObject portfolioItem = new JsonObject();
        portfolioItem.add("TotalAssets", Ledger.amount(portfolios, "TRY"));
        portfolioItem.add("TLAsset", asset("Portföy Hesapları", portfolios));
        portfolioItem.add("CurrencyAssets", new JsonArray());

        JsonObject answer = Call.ok();
        answer.add("AccountList", section(accountItem));
        answer.add("PortfolioList", section(portfolioItem));
        answer.addProperty("IsCached", false);
        return answer;
    }

    private static JsonObject asset(String name, double lira) {
        JsonObject asset = new JsonObject();
        asset.addProperty("AssetName", name);
        asset.add("Value", Ledger.amount(lira, "TRY"));
        return asset;
    }

    private static JsonObject section(JsonObject item) {
        JsonObject section = new JsonObject();
        section.addProperty("IsSuccess", true);
        section.add("Item", item);
        section.addProperty("HasException", false);
        return section;
    }

    // ---- bills due ----

    /** Unpaid bills of the customer's subscriptions whose last payment date falls within
     *  StartDate..EndDate. A bill's date is fixed, the first time it is asked for, as DueInDays
     *  days after that day. */
    private JsonObject billsDue(Call call) {
        LocalDateTime from = LocalDateTime.parse(call.text("StartDate"), Bank.ISO).toLocalDate().atStartOfDay();
        LocalDateTime to = LocalDateTime.parse(call.text("EndDate"), Bank.ISO);
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().subscribers) {
            JsonObject subscriber = e.getAsJsonObject();
            String no = subscriber.get("SubscriberNo").getAsString();
            JsonArray bills = bank.seed.bills == null ? null : bank.seed.bills.getAsJsonArray(no);
            if (bills == null) {
                continue;
            }
            for (JsonElement b : bills) {
                JsonObject bill = b.getAsJsonObject();
                if (!bill.has("LastPaymentDate")) {
                    bill.addProperty("LastPaymentDate",
                            LocalDate.now().plusDays(bill.get("DueInDays").getAsLong()).atTime(23, 59, 59).format(Bank.ISO));
                }
                LocalDateTime due = LocalDateTime.parse(bill.get("LastPaymentDate").getAsString(), Bank.ISO);
                if (bill.get("Paid").getAsBoolean() || due.isBefore(from) || due.isAfter(to)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("RecordId", list.size() + 1);
                row.addProperty("InstitutionName", subscriber.getAsJsonObject("Biller").get("BillerName").getAsString());
                row.addProperty("SubscriberNo", no);
                row.addProperty("BillNo", bill.get("BillNo").getAsString());
                row.add("BillAmount", Ledger.amount(bill.get("Amount").getAsDouble(), "TRY"));
                row.addProperty("StatusCode", "0");
                row.addProperty("ExtensionNumber", "");
                row.addProperty("LastPaymentDate", bill.get("LastPaymentDate").getAsString());
                list.add(row);
            }
        }
        JsonObject answer = Call.ok();
        answer.addProperty("IsRecordFound", list.size() > 0);
        answer.add("BillList", list);
        return answer;
    }

    // ---- rates ----

    /** The bank's foreign currency, gold and fund rates, as text with a decimal comma (a fund is
     *  bought at its unit price and sold back at its margin price). */
    private JsonObject rates(Call call) {
        JsonObject answer = Call.ok();
        answer.add("FxRates", rateRows("FxRates", 4));
        answer.add("GoldRates", rateRows("GoldRates", 2));
        JsonArray funds = new JsonArray();
        for (JsonElement e : bank.seed.markets.getAsJsonArray("Funds")) {
            JsonObject fund = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("Description", fund.get("FundName").getAsString());
            row.addProperty("BuyRate", text(fund.getAsJsonObject("UnitPrice").get("Value").getAsDouble(), 6));
            row.addProperty("SellRate", text(fund.getAsJsonObject("MarginPrice").get("Value").getAsDouble(), 6));
            funds.add(row);
        }
        answer.add("FundRateList", funds);
        return answer;
    }

    private JsonArray rateRows(String list, int decimals) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : bank.seed.markets.getAsJsonArray(list)) {
            JsonObject rate = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("Description", rate.get("Description").getAsString());
            row.addProperty("BuyRate", text(rate.get("BuyRate").getAsDouble(), decimals));
            row.addProperty("SellRate", text(rate.get("SellRate").getAsDouble(), decimals));
            rows.add(row);
        }
        return rows;
    }

    private static String text(double value, int decimals) {
        return String.format(java.util.Locale.ROOT, "%." + decimals + "f", value).replace('.', ',');
    }
}

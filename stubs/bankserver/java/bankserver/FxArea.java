// Stand-in for the bank's backend: foreign exchange and gold. Rates (TRY per unit, from the seed),
// cross rates and arbitrage parities computed from them, the accounts and currencies an FX trade can
// use, quotes, and the trades themselves (FX buy / sell, FX-to-FX arbitrage, gold buy / sell),
// which debit and credit the customer's accounts and may open a new currency account.
package bankserver;

import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class FxArea {
    private static final String EXECUTE = "3";
    private static final String FETCH = "4";
    static final String GOLD = "A02";
    /** TradingType ordinals the app sends. */
    private static final int FX_BUY = 0;
    private static final int FX_SELL = 1;
    private static final int GOLD_BUY = 2;
    private static final int ARBITRAGE = 4;

    private final Bank bank;

    FxArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("FxRates", FETCH, LOGGED_IN, this::rates);
        routes.on("CrossExchangeRateList", FETCH, LOGGED_IN, this::crossRates);
        routes.on("ArbitrageParity", FETCH, LOGGED_IN, call -> parityList(format(parity(call.text("SoldCode"), call.text("BuyCode")), 6)));
        routes.on("ArbitrageCalculator", FETCH, LOGGED_IN, this::arbitrageCalculator);
        routes.on("GetFxArbitrageCommission", FETCH, LOGGED_IN, this::arbitrageCommission);
        routes.on("GetFxTradingAccountAndCurrency", FETCH, LOGGED_IN, this::tradingAccounts);
        routes.on("CalculateFxTrading", FETCH, LOGGED_IN, this::calculateFx);
        routes.on("FxBuy", EXECUTE, LOGGED_IN, call -> fxTrade(call, true));
        routes.on("FxSell", EXECUTE, LOGGED_IN, call -> fxTrade(call, false));
        routes.on("FxAddArbitrage", EXECUTE, LOGGED_IN, this::arbitrage);
        routes.on("CalculateGoldTrading", FETCH, LOGGED_IN, this::calculateGold);
        routes.on("GoldBuy", EXECUTE, LOGGED_IN, call -> goldTrade(call, true));
        routes.on("GoldSell", EXECUTE, LOGGED_IN, call -> goldTrade(call, false));
    }

    // ---- rates ----

    /** The seeded rate row of a currency, or a refusal. */
    private JsonObject rate(String code) throws Refusal {
        for (JsonElement e : Ledger.array(bank.seed.transferArea, "FxRates")) {
            if (Ledger.text(e.getAsJsonObject(), "Code").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("MBLSRVC.CURRENCY_NOT_FOUND", "Seçilen döviz cinsi için kur bulunamadı.");
    }

    /** TRY per unit at which the bank sells (customer buys) or buys (customer sells). */
    private double rate(String code, boolean bankSells) throws Refusal {
        if (code.equals("TRY")) {
            return 1;
        }
        return rate(code).get(bankSells ? "SellRate" : "BuyRate").getAsDouble();
    }

    /** Units of the bought currency one unit of the sold currency gives. */
    private double parity(String soldCode, String buyCode) throws Refusal {
        return rate(soldCode, false) / rate(buyCode, true);
    }

    private JsonObject rates(Call call) {
        boolean noGold = call.flag("FilterGoldCurrency");
        JsonArray list = new JsonArray();
        for (JsonElement e : Ledger.array(bank.seed.transferArea, "FxRates")) {
            JsonObject r = e.getAsJsonObject();
            if (noGold && Ledger.text(r, "Code").equals(GOLD)) {
                continue;
            }
            JsonObject currency = new JsonObject();
            currency.addProperty("Code", Ledger.text(r, "Code"));
            currency.addProperty("Name", Ledger.text(r, "Name"));
            JsonObject item = new JsonObject();
            item.add("Currency", currency);
            double unit = r.get("Unit").getAsDouble();
            item.addProperty("BuyRate", r.get("BuyRate").getAsDouble());
            item.addProperty("SellRate", r.get("SellRate").getAsDouble());
            item.addProperty("BuyRateWithUnit", Ledger.round(r.get("BuyRate").getAsDouble() * unit, 4));
            item.addProperty("SellRateWithUnit", Ledger.round(r.get("SellRate").getAsDouble() * unit, 4));
            item.addProperty("Unit", unit);
            list.add(item);
        }
        return Ledger.list("FxList", list);
    }

    private JsonObject crossRates(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement s : Ledger.array(bank.seed.transferArea, "FxRates")) {
            for (JsonElement p : Ledger.array(bank.seed.transferArea, "FxRates")) {
                String sold = Ledger.text(s.getAsJsonObject(), "Code");
                String bought = Ledger.text(p.getAsJsonObject(), "Code");
                if (sold.equals(bought) || sold.equals(GOLD) || bought.equals(GOLD)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("PurchasedCode", bought);
                item.addProperty("PurchasedName", Ledger.text(p.getAsJsonObject(), "Name"));
                item.addProperty("SoldCode", sold);
                item.addProperty("SoldName", Ledger.text(s.getAsJsonObject(), "Name"));
                item.addProperty("Parity", format(parity(sold, bought), 4).replace('.', ',')); // shown as sent
                list.add(item);
            }
        }
        return Ledger.list("List", list);
    }

    private static String format(double value, int scale) {
        return String.format(Locale.ROOT, "%." + scale + "f", value);
    }

    private static JsonObject parityList(String parity) {
        JsonObject item = new JsonObject();
        item.addProperty("Parity", parity);
        JsonArray list = new JsonArray();
        list.add(item);
        return Ledger.list("List", list);
    }

    /** The other side of an FX-to-FX trade: the bought amount for a sold one, or the sold amount
     *  for a bought one. */
    private JsonObject arbitrageCalculator(Call call) throws Refusal {
        double parity = parity(call.text("SoldCode"), call.text("BuyCode"));
        double sold = Ledger.number(call.body.get("SoldAmount"));
        double bought = Ledger.number(call.body.get("BuyAmount"));
        if (sold <= 0 && bought <= 0) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem tutarı 0'dan büyük bir değer olmalıdır.");
        }
        return parityList(format(sold > 0 ? sold * parity : bought / parity, 2));
    }

    private JsonObject arbitrageCommission(Call call) throws Refusal {
        Ledger.ownOrRefuse(call.customer(), Ledger.text(Ledger.obj(call.body, "SellingAccount"), "Number"));
        JsonObject commission = new JsonObject();
        commission.add("CommissionAmount", Ledger.amount(0, "TRY"));
        JsonObject answer = Call.ok();
        answer.add("ExpenseCommission", commission);
        return answer;
    }

    // ---- accounts and currencies for a trade ----

    /** Buy: destination the FX accounts, source the TRY accounts; sell the other way round;
     *  arbitrage: FX accounts on both sides. CurrencyCode narrows the FX side (buy / arbitrage
     *  destination, sell source). Currencies the customer has no account in can be opened. */
    private JsonObject tradingAccounts(Call call) throws Refusal {
        int type = call.number("TradingType");
        String only = call.text("CurrencyCode");
        JsonArray fx = new JsonArray();
        JsonArray fxOnly = new JsonArray();
        JsonArray tl = new JsonArray();
        for (JsonElement e : call.customer().accounts) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("AccountType").getAsInt() != 1) {
                continue;
            }
            String code = Ledger.currency(a);
            JsonObject item = a.deepCopy();
            if (!item.has("IsMusterekAccount")) {
                item.addProperty("IsMusterekAccount", false);
            }
            if (code.equals("TRY")) {
                tl.add(item);
            } else if (!code.equals(GOLD)) {
                fx.add(item);
                if (only.isEmpty() || only.equals(code)) {
                    fxOnly.add(item);
                }
            }
        }
        JsonArray destination;
        JsonArray source;
        switch (type) {
            case FX_BUY -> {
                destination = fxOnly;
                source = tl;
            }
            case FX_SELL -> {
                destination = tl;
                source = fxOnly;
            }
            case ARBITRAGE -> {
                destination = fxOnly;
                source = fx;
            }
            default -> throw new Refusal("MBLSRVC.TRADING_TYPE", "Geçersiz işlem tipi.");
        }
        JsonArray currencies = new JsonArray();
        if (type != FX_SELL && only.isEmpty()) {
            for (JsonElement e : Ledger.array(bank.seed.transferArea, "FxRates")) {
                String code = Ledger.text(e.getAsJsonObject(), "Code");
                boolean held = false;
                for (JsonElement a : fx) {
                    held |= Ledger.currency(a.getAsJsonObject()).equals(code);
                }
                if (!held && !code.equals(GOLD)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("Code", code);
                    c.addProperty("Name", Ledger.text(e.getAsJsonObject(), "Name"));
                    c.addProperty("CodeAndName", code + " - " + Ledger.text(e.getAsJsonObject(), "Name"));
                    currencies.add(c);
                }
            }
        }
        JsonObject answer = Call.ok();
        answer.addProperty("TransactionToken", bank.token());
        answer.addProperty("HasDestinationAccountList", destination.size() > 0);
        answer.addProperty("HasSourceAccountList", source.size() > 0);
        answer.addProperty("HasCurrencyList", currencies.size() > 0);
        answer.add("DestinationAccountList", destination);
        answer.add("SourceAccountList", source);
        answer.add("CurrencyList", currencies);
        return answer;
    }

    // ---- FX buy / sell ----

    /** A quote. Amount is in the FX currency or in TRY (then the FX amount follows from the rate). */
    private JsonObject calculateFx(Call call) throws Refusal {
        boolean buy = call.number("TradingType") == FX_BUY;
        String code = Ledger.text(Ledger.obj(call.body, "FxCurrency"), "Code");
        JsonObject amount = Ledger.obj(call.body, "Amount");
        double value = Ledger.sentAmount(call.body, "Amount");
        Quote q = quote(code, buy, code.equals(Ledger.text(Ledger.obj(amount, "Currency"), "Code")) ? value : -1, value);
        JsonObject answer = Call.ok();
        answer.addProperty("FxAmount", q.fx);
        answer.addProperty("TRLAmount", q.tl);
        // Rates as the customer trades: BuyRate is what buying one unit costs (the bank's sell rate).
        double unit = rate(code).get("Unit").getAsDouble();
        answer.addProperty("BuyRate", rate(code, true));
        answer.addProperty("SellRate", rate(code, false));
        answer.addProperty("BuyRateWithUnit", Ledger.round(rate(code, true) * unit, 4));
        answer.addProperty("SellRateWithUnit", Ledger.round(rate(code, false) * unit, 4));
        answer.addProperty("Tax", q.tax);
        answer.addProperty("TotalAmount", Ledger.round(q.tl + q.tax));
        answer.addProperty("USDParity", Ledger.round(rate(code, buy) / rate("USD", buy), 6));
        return answer;
    }

    private record Quote(double fx, double tl, double tax) {
    }

    /** fx < 0: the FX amount follows from the TRY amount. Tax is taken on purchases. */
    private Quote quote(String code, boolean buy, double fx, double tlGiven) throws Refusal {
        double rate = rate(code, buy);
        if (fx < 0) {
            fx = Ledger.round(tlGiven / rate);
        }
        double tl = Ledger.round(fx * rate);
        double tax = buy ? Ledger.round(tl * bank.seed.transferArea.get("FxBuyTaxRate").getAsDouble()) : 0;
        if (!(fx > 0)) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem tutarı 0'dan büyük bir değer olmalıdır.");
        }
        return new Quote(fx, tl, tax);
    }

    private JsonObject fxTrade(Call call, boolean buy) throws Refusal {
        Customer c = call.customer();
        String code = Ledger.text(Ledger.obj(call.body, "Currency"), "Code");
        JsonObject fxAmount = Ledger.obj(call.body, buy ? "BuyAmount" : "SellAmount");
        if (code.isEmpty()) {
            code = Ledger.text(Ledger.obj(fxAmount, "Currency"), "Code");
        }
        Quote q = quote(code, buy, Ledger.sentAmount(call.body, buy ? "BuyAmount" : "SellAmount"), 0);
        JsonObject tlAccount = Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(call.body, buy ? "SellAccount" : "BuyAccount"), "Number"));
        if (!Ledger.currency(tlAccount).equals("TRY")) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "TL hesabı seçiniz.");
        }
        boolean open = buy && call.flag("OpenAccount");
        JsonObject fxAccount = open ? null : Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(call.body, buy ? "BuyAccount" : "SellAccount"), "Number"));
        if (fxAccount != null && !Ledger.currency(fxAccount).equals(code)) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "Döviz hesabının cinsi işlemin döviz cinsi ile aynı olmalıdır.");
        }
        if (buy) {
            Ledger.of(bank).debit(tlAccount, Ledger.round(q.tl + q.tax), "Döviz alış", Refusal.BALANCE_INSUFFICIENT, Ledger.LOW);
            if (open) {
                fxAccount = openAccount(c, tlAccount, code);
            }
            Ledger.of(bank).credit(fxAccount, q.fx, "Döviz alış");
        } else {
            Ledger.of(bank).debit(fxAccount, q.fx, "Döviz satış", Refusal.BALANCE_INSUFFICIENT, Ledger.LOW);
            Ledger.of(bank).credit(tlAccount, q.tl, "Döviz satış");
        }
        JsonObject lines = new JsonObject();
        lines.addProperty("FxAccount", Ledger.text(fxAccount, "Number"));
        lines.addProperty("TLAccount", Ledger.text(tlAccount, "Number"));
        lines.add("FxAmount", Ledger.amount(q.fx, code));
        lines.add("TLAmount", Ledger.amount(q.tl, "TRY"));
        lines.add("Tax", Ledger.amount(q.tax, "TRY"));
        lines.addProperty("Rate", rate(code, buy));
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", Ledger.of(bank).receipt(buy ? "Döviz Alış" : "Döviz Satış", lines));
        answer.addProperty("NewAccountInfo", open ? newAccountText(fxAccount) : "");
        return answer;
    }

    private JsonObject arbitrage(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject from = Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(call.body, "SellAccount"), "Number"));
        String buyCode = Ledger.text(Ledger.obj(Ledger.obj(call.body, "BuyAmount"), "Currency"), "Code");
        boolean open = call.flag("OpenAccount");
        JsonObject to = open ? null : Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(call.body, "BuyAccount"), "Number"));
        if (to != null) {
            buyCode = Ledger.currency(to);
        }
        String soldCode = Ledger.currency(from);
        if (soldCode.equals(buyCode) || soldCode.equals("TRY") || buyCode.equals("TRY")) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "Alınan ve satılan döviz cinsleri farklı olmalıdır.");
        }
        double sold = Ledger.sentAmount(call.body, "SellAmount");
        double bought = Ledger.round(sold * parity(soldCode, buyCode));
        Ledger.of(bank).debit(from, sold, "Döviz arbitraj", Refusal.BALANCE_INSUFFICIENT, Ledger.LOW);
        if (open) {
            to = openAccount(c, from, buyCode);
        }
        Ledger.of(bank).credit(to, bought, "Döviz arbitraj");
        JsonObject lines = new JsonObject();
        lines.addProperty("SellAccount", Ledger.text(from, "Number"));
        lines.addProperty("BuyAccount", Ledger.text(to, "Number"));
        lines.add("SellAmount", Ledger.amount(sold, soldCode));
        lines.add("BuyAmount", Ledger.amount(bought, buyCode));
        lines.addProperty("Parity", format(parity(soldCode, buyCode), 6));
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", Ledger.of(bank).receipt("Döviz Arbitraj", lines));
        answer.addProperty("NewAccountInfo", open ? newAccountText(to) : "");
        return answer;
    }

    /** A new demand account in the currency, at the branch of the account the money comes from. */
    private JsonObject openAccount(Customer c, JsonObject beside, String code) throws Refusal {
        JsonObject r = rate(code);
        int additional = 0;
        for (JsonElement e : c.accounts) {
            String[] parts = Ledger.text(e.getAsJsonObject(), "Number").split("-");
            additional = Math.max(additional, Integer.parseInt(parts[2]) < 90 ? Integer.parseInt(parts[2]) : 0);
        }
        additional++;
        int branch = beside.getAsJsonObject("Branch").get("Code").getAsInt();
        JsonObject currency = new JsonObject();
        currency.addProperty("Code", code);
        currency.addProperty("Index", 0);
        currency.addProperty("FullName", Ledger.text(r, "Name"));
        JsonObject balance = new JsonObject();
        balance.addProperty("Balance", 0.0);
        balance.addProperty("AvailableBalance", 0.0);
        balance.addProperty("LedgerBalance", 0.0);
        JsonObject account = new JsonObject();
        account.addProperty("Number", branch + "-" + c.customerNo + "-" + additional);
        account.addProperty("AccountType", 1);
        account.addProperty("ProductCode", "1");
        account.add("Currency", currency);
        account.add("Branch", beside.get("Branch").deepCopy());
        account.add("Balance", balance);
        account.addProperty("IBAN", Ledger.iban(branch, c.customerNo, additional));
        account.addProperty("IsOverdraftAccount", false);
        account.addProperty("OpenDate", java.time.LocalDate.now() + "T00:00:00");
        c.accounts.add(account);
        return account;
    }

    private static String newAccountText(JsonObject account) {
        return "Yeni " + Ledger.currency(account) + " hesabınız açılmıştır. Hesap No: " + Ledger.text(account, "Number")
                + " IBAN: " + Ledger.text(account, "IBAN");
    }

    // ---- gold ----

    /** A gold quote in TRY or another currency: grams give the money amount, or money gives grams. */
    private JsonObject calculateGold(Call call) throws Refusal {
        boolean buy = call.number("TradingType") == GOLD_BUY;
        JsonObject fx = Ledger.obj(call.body, "FxAmount");
        String code = Ledger.text(Ledger.obj(fx, "Currency"), "Code");
        double grams = Ledger.number(Ledger.obj(call.body, "GoldAmount") == null ? null : Ledger.obj(call.body, "GoldAmount").get("Value"));
        double money = Ledger.number(fx == null ? null : fx.get("Value"));
        double goldTl = rate(GOLD, buy);
        double fxRate = rate(code, buy);
        double goldRate = Ledger.round(goldTl / fxRate, 4);
        if (grams > 0) {
            money = Ledger.round(grams * goldRate);
        } else if (money > 0) {
            grams = Ledger.round(money / goldRate);
            money = Ledger.round(grams * goldRate);
        } else {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem tutarı 0'dan büyük bir değer olmalıdır.");
        }
        JsonObject answer = Call.ok();
        answer.addProperty("GoldRate", goldRate);
        answer.addProperty("GoldAmount", grams);
        answer.addProperty("FxAmount", money);
        answer.addProperty("GoldTLRate", goldTl);
        answer.addProperty("FxRate", fxRate);
        answer.addProperty("FxParity", fxRate);
        return answer;
    }

    /** Buy: BuyAccount the gold account, SellAccount the money account, BuyAmount grams. Sell:
     *  SellAccount the gold account, BuyAccount the money account, SellAmount grams. */
    private JsonObject goldTrade(Call call, boolean buy) throws Refusal {
        Customer c = call.customer();
        JsonObject gold = Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(call.body, buy ? "BuyAccount" : "SellAccount"), "Number"));
        JsonObject money = Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(call.body, buy ? "SellAccount" : "BuyAccount"), "Number"));
        if (!Ledger.currency(gold).equals(GOLD) || Ledger.currency(money).equals(GOLD)) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "Altın hesabı ve TL/döviz hesabı seçiniz.");
        }
        double grams = Ledger.sentAmount(call.body, buy ? "BuyAmount" : "SellAmount");
        String code = Ledger.currency(money);
        double goldRate = rate(GOLD, buy) / rate(code, buy);
        double value = Ledger.round(grams * goldRate);
        if (buy) {
            Ledger.of(bank).debit(money, value, "Altın alış", Refusal.BALANCE_INSUFFICIENT, Ledger.LOW);
            Ledger.of(bank).credit(gold, grams, "Altın alış");
        } else {
            Ledger.of(bank).debit(gold, grams, "Altın satış", Refusal.BALANCE_INSUFFICIENT, Ledger.LOW);
            Ledger.of(bank).credit(money, value, "Altın satış");
        }
        JsonObject lines = new JsonObject();
        lines.addProperty("GoldAccount", Ledger.text(gold, "Number"));
        lines.addProperty("Account", Ledger.text(money, "Number"));
        lines.add("GoldAmount", Ledger.amount(grams, GOLD));
        lines.add("Amount", Ledger.amount(value, code));
        lines.addProperty("GoldRate", Ledger.round(goldRate, 4));
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", Ledger.of(bank).receipt(buy ? "Altın Alış" : "Altın Satış", lines));
        return answer;
    }
}

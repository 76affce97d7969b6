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
        for (JsonElement e : Money.array(Money.seed(bank), "FxRates")) {
            if (Money.text(e.getAsJsonObject(), "Code").equals(code)) {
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
        for (JsonElement e : Money.array(Money.seed(bank), "FxRates")) {
            JsonObject r = e.getAsJsonObject();
            if (noGold && Money.text(r, "Code").equals(GOLD)) {
                continue;
            }
            JsonObject currency = new JsonObject();
            currency.addProperty("Code", Money.text(r, "Code"));
            currency.addProperty("Name", Money.text(r, "Name"));
            JsonObject item = new JsonObject();
            item.add("Currency", currency);
            double unit = r.get("Unit").getAsDouble();
            item.addProperty("BuyRate", r.get("BuyRate").getAsDouble());
            item.addProperty("SellRate", r.get("SellRate").getAsDouble());
            item.addProperty("BuyRateWithUnit", Money.round(r.get("BuyRate").getAsDouble() * unit, 4));
            item.addProperty("SellRateWithUnit", Money.round(r.get("SellRate").getAsDouble() * unit, 4));
            item.addProperty("Unit", unit);
            list.add(item);
        }
        JsonObject answer = Call.ok();
        answer.add("FxList", list);
        return answer;
    }

    private JsonObject crossRates(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement s : Money.array(Money.seed(bank), "FxRates")) {
            for (JsonElement p : Money.array(Money.seed(bank), "FxRates")) {
                String sold = Money.text(s.getAsJsonObject(), "Code");
                String bought = Money.text(p.getAsJsonObject(), "Code");
                if (sold.equals(bought) || sold.equals(GOLD) || bought.equals(GOLD)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("PurchasedCode", bought);
                item.addProperty("PurchasedName", Money.text(p.getAsJsonObject(), "Name"));
                item.addProperty("SoldCode", sold);
                item.addProperty("SoldName", Money.text(s.getAsJsonObject(), "Name"));
                item.addProperty("Parity", format(parity(sold, bought), 4).replace('.', ',')); // shown as sent
                list.add(item);
            }
        }
        JsonObject answer = Call.ok();
        answer.add("List", list);
        return answer;
    }

    private static String format(double value, int scale) {
        return String.format(Locale.ROOT, "%." + scale + "f", value);
    }

    private static JsonObject parityList(String parity) {
        JsonObject item = new JsonObject();
        item.addProperty("Parity", parity);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject answer = Call.ok();
        answer.add("List", list);
        return answer;
    }

    /** The other side of an FX-to-FX trade: the bought amount for a sold one, or the sold amount
     *  for a bought one. */
    private JsonObject arbitrageCalculator(Call call) throws Refusal {
        double parity = parity(call.text("SoldCode"), call.text("BuyCode"));
        double sold = Money.number(call.body.get("SoldAmount"));
        double bought = Money.number(call.body.get("BuyAmount"));
        if (sold <= 0 && bought <= 0) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem tutarı 0'dan büyük bir değer olmalıdır.");
        }
        return parityList(format(sold > 0 ? sold * parity : bought / parity, 2));
    }

    private JsonObject arbitrageCommission(Call call) throws Refusal {
        Money.ownOrRefuse(call.customer(), Money.obj(call.body, "SellingAccount"));
        JsonObject commission = new JsonObject();
        commission.add("CommissionAmount", Money.amountOf(0, "TRY"));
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
            String code = Money.currency(a);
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
            for (JsonElement e : Money.array(Money.seed(bank), "FxRates")) {
                String code = Money.text(e.getAsJsonObject(), "Code");
                boolean held = false;
                for (JsonElement a : fx) {
                    held |= Money.currency(a.getAsJsonObject()).equals(code);
                }
                if (!held && !code.equals(GOLD)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("Code", code);
                    c.addProperty("Name", Money.text(e.getAsJsonObject(), "Name"));
                    c.addProperty("CodeAndName", code + " - " + Money.text(e.getAsJsonObject(), "Name"));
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
        String code = Money.text(Money.obj(call.body, "FxCurrency"), "Code");
        JsonObject amount = Money.obj(call.body, "Amount");
        double value = Money.amount(call.body, "Amount");
        Quote q = quote(code, buy, code.equals(Money.text(Money.obj(amount, "Currency"), "Code")) ? value : -1, value);
        JsonObject answer = Call.ok();
        answer.addProperty("FxAmount", q.fx);
        answer.addProperty("TRLAmount", q.tl);
        // Rates as the customer trades: BuyRate is what buying one unit costs (the bank's sell rate).
        double unit = rate(code).get("Unit").getAsDouble();
        answer.addProperty("BuyRate", rate(code, true));
        answer.addProperty("SellRate", rate(code, false));
        answer.addProperty("BuyRateWithUnit", Money.round(rate(code, true) * unit, 4));
        answer.addProperty("SellRateWithUnit", Money.round(rate(code, false) * unit, 4));
        answer.addProperty("Tax", q.tax);
        answer.addProperty("TotalAmount", Money.round(q.tl + q.tax));
        answer.addProperty("USDParity", Money.round(rate(code, buy) / rate("USD", buy), 6));
        return answer;
    }

    private record Quote(double fx, double tl, double tax) {
    }

    /** fx < 0: the FX amount follows from the TRY amount. Tax is taken on purchases. */
    private Quote quote(String code, boolean buy, double fx, double tlGiven) throws Refusal {
        double rate = rate(code, buy);
        if (fx < 0) {
            fx = Money.round(tlGiven / rate);
        }
        double tl = Money.round(fx * rate);
        double tax = buy ? Money.round(tl * Money.seed(bank).get("FxBuyTaxRate").getAsDouble()) : 0;
        if (!(fx > 0)) {
            throw new Refusal("MBLSRVC.INVALID_AMOUNT", "İşlem tutarı 0'dan büyük bir değer olmalıdır.");
        }
        return new Quote(fx, tl, tax);
    }

    private JsonObject fxTrade(Call call, boolean buy) throws Refusal {
        Customer c = call.customer();
        String code = Money.text(Money.obj(call.body, "Currency"), "Code");
        JsonObject fxAmount = Money.obj(call.body, buy ? "BuyAmount" : "SellAmount");
        if (code.isEmpty()) {
            code = Money.text(Money.obj(fxAmount, "Currency"), "Code");
        }
        Quote q = quote(code, buy, Money.amount(call.body, buy ? "BuyAmount" : "SellAmount"), 0);
        JsonObject tlAccount = Money.ownOrRefuse(c, Money.obj(call.body, buy ? "SellAccount" : "BuyAccount"));
        if (!Money.currency(tlAccount).equals("TRY")) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "TL hesabı seçiniz.");
        }
        boolean open = buy && call.flag("OpenAccount");
        JsonObject fxAccount = open ? null : Money.ownOrRefuse(c, Money.obj(call.body, buy ? "BuyAccount" : "SellAccount"));
        if (fxAccount != null && !Money.currency(fxAccount).equals(code)) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "Döviz hesabının cinsi işlemin döviz cinsi ile aynı olmalıdır.");
        }
        if (buy) {
            Money.debit(tlAccount, Money.round(q.tl + q.tax));
            if (open) {
                fxAccount = openAccount(c, tlAccount, code);
            }
            Money.move(fxAccount, q.fx);
        } else {
            Money.debit(fxAccount, q.fx);
            Money.move(tlAccount, q.tl);
        }
        JsonObject lines = new JsonObject();
        lines.addProperty("FxAccount", Money.text(fxAccount, "Number"));
        lines.addProperty("TLAccount", Money.text(tlAccount, "Number"));
        lines.add("FxAmount", Money.amountOf(q.fx, code));
        lines.add("TLAmount", Money.amountOf(q.tl, "TRY"));
        lines.add("Tax", Money.amountOf(q.tax, "TRY"));
        lines.addProperty("Rate", rate(code, buy));
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", Money.receipt(bank, buy ? "Döviz Alış" : "Döviz Satış", lines));
        answer.addProperty("NewAccountInfo", open ? newAccountText(fxAccount) : "");
        return answer;
    }

    private JsonObject arbitrage(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject from = Money.ownOrRefuse(c, Money.obj(call.body, "SellAccount"));
        String buyCode = Money.text(Money.obj(Money.obj(call.body, "BuyAmount"), "Currency"), "Code");
        boolean open = call.flag("OpenAccount");
        JsonObject to = open ? null : Money.ownOrRefuse(c, Money.obj(call.body, "BuyAccount"));
        if (to != null) {
            buyCode = Money.currency(to);
        }
        String soldCode = Money.currency(from);
        if (soldCode.equals(buyCode) || soldCode.equals("TRY") || buyCode.equals("TRY")) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "Alınan ve satılan döviz cinsleri farklı olmalıdır.");
        }
        double sold = Money.amount(call.body, "SellAmount");
        double bought = Money.round(sold * parity(soldCode, buyCode));
        Money.debit(from, sold);
        if (open) {
            to = openAccount(c, from, buyCode);
        }
        Money.move(to, bought);
        JsonObject lines = new JsonObject();
        lines.addProperty("SellAccount", Money.text(from, "Number"));
        lines.addProperty("BuyAccount", Money.text(to, "Number"));
        lines.add("SellAmount", Money.amountOf(sold, soldCode));
        lines.add("BuyAmount", Money.amountOf(bought, buyCode));
        lines.addProperty("Parity", format(parity(soldCode, buyCode), 6));
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", Money.receipt(bank, "Döviz Arbitraj", lines));
        answer.addProperty("NewAccountInfo", open ? newAccountText(to) : "");
        return answer;
    }

    /** A new demand account in the currency, at the branch of the account the money comes from. */
    private JsonObject openAccount(Customer c, JsonObject beside, String code) throws Refusal {
        JsonObject r = rate(code);
        int additional = 0;
        for (JsonElement e : c.accounts) {
            String[] parts = Money.text(e.getAsJsonObject(), "Number").split("-");
            additional = Math.max(additional, Integer.parseInt(parts[2]) < 90 ? Integer.parseInt(parts[2]) : 0);
        }
        additional++;
        int branch = beside.getAsJsonObject("Branch").get("Code").getAsInt();
        String bban = Money.OWN_BANK_CODE + "0" + String.format("%04d%08d%04d", branch, Long.parseLong(c.customerNo), additional);
        int check = 98 - new java.math.BigInteger(bban + "292700").mod(java.math.BigInteger.valueOf(97)).intValue();
        JsonObject currency = new JsonObject();
        currency.addProperty("Code", code);
        currency.addProperty("Index", 0);
        currency.addProperty("FullName", Money.text(r, "Name"));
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
        account.addProperty("IBAN", String.format("TR%02d%s", check, bban));
        account.addProperty("IsOverdraftAccount", false);
        account.addProperty("OpenDate", java.time.LocalDate.now() + "T00:00:00");
        c.accounts.add(account);
        return account;
    }

    private static String newAccountText(JsonObject account) {
        return "Yeni " + Money.currency(account) + " hesabınız açılmıştır. Hesap No: " + Money.text(account, "Number")
                + " IBAN: " + Money.text(account, "IBAN");
    }

    // ---- gold ----

    /** A gold quote in TRY or another currency: grams give the money amount, or money gives grams. */
    private JsonObject calculateGold(Call call) throws Refusal {
        boolean buy = call.number("TradingType") == GOLD_BUY;
        JsonObject fx = Money.obj(call.body, "FxAmount");
        String code = Money.text(Money.obj(fx, "Currency"), "Code");
        double grams = Money.number(Money.obj(call.body, "GoldAmount") == null ? null : Money.obj(call.body, "GoldAmount").get("Value"));
        double money = Money.number(fx == null ? null : fx.get("Value"));
        double goldTl = rate(GOLD, buy);
        double fxRate = rate(code, buy);
        double goldRate = Money.round(goldTl / fxRate, 4);
        if (grams > 0) {
            money = Money.round(grams * goldRate);
        } else if (money > 0) {
            grams = Money.round(money / goldRate);
            money = Money.round(grams * goldRate);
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
        JsonObject gold = Money.ownOrRefuse(c, Money.obj(call.body, buy ? "BuyAccount" : "SellAccount"));
        JsonObject money = Money.ownOrRefuse(c, Money.obj(call.body, buy ? "SellAccount" : "BuyAccount"));
        if (!Money.currency(gold).equals(GOLD) || Money.currency(money).equals(GOLD)) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "Altın hesabı ve TL/döviz hesabı seçiniz.");
        }
        double grams = Money.amount(call.body, buy ? "BuyAmount" : "SellAmount");
        String code = Money.currency(money);
        double goldRate = rate(GOLD, buy) / rate(code, buy);
        double value = Money.round(grams * goldRate);
        if (buy) {
            Money.debit(money, value);
            Money.move(gold, grams);
        } else {
            Money.debit(gold, grams);
            Money.move(money, value);
        }
        JsonObject lines = new JsonObject();
        lines.addProperty("GoldAccount", Money.text(gold, "Number"));
        lines.addProperty("Account", Money.text(money, "Number"));
        lines.add("GoldAmount", Money.amountOf(grams, GOLD));
        lines.add("Amount", Money.amountOf(value, code));
        lines.addProperty("GoldRate", Money.round(goldRate, 4));
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", Money.receipt(bank, buy ? "Altın Alış" : "Altın Satış", lines));
        return answer;
    }
}

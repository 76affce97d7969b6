// Stand-in for the bank's backend: investments. Investment accounts (AccountType 3 in the
// customer's accounts), fund buy and sell against the fund catalogue (lots kept per investment
// account; the price is debited from / credited to the accounts), the Başak account mark, and
// money moved between deposit accounts and ZY portfolios.
package bankserver;

import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;

final class InvestmentArea {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";

    private final Bank bank;
    private long lastTransactionNumber = 700000;

    InvestmentArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("InvestmentAccountList", ANY, LOGGED_IN, this::investmentAccounts);
        routes.on("FundBuyListWithBillerCode", ANY, LOGGED_IN, this::fundsForSale);
        routes.on("FundBillerList", ANY, LOGGED_IN, call -> {
            JsonObject answer = Call.ok();
            answer.add("BillerList", bank.seed.markets.get("FundBillers"));
            return answer;
        });
        routes.on("GetCustomerMkkInfo", ANY, LOGGED_IN, call -> {
            JsonObject answer = Call.ok();
            answer.add("MkkRegistryNumber", Ledger.investments(bank, call.customer()).get("MkkRegistryNumber"));
            return answer;
        });
        routes.on("FundBuy", CONFIRM, LOGGED_IN, call -> fundOrder(call, true, false));
        routes.on("FundBuy", EXECUTE, LOGGED_IN, call -> fundOrder(call, true, true));
        routes.on("FundSellList", ANY, LOGGED_IN, this::fundReserves);
        routes.on("FundSell", CONFIRM, LOGGED_IN, call -> fundOrder(call, false, false));
        routes.on("FundSell", EXECUTE, LOGGED_IN, call -> fundOrder(call, false, true));
        routes.on("LanguageTranslationMap", ANY, LOGGED_IN, this::translations);
        routes.on("DefineBasakAccount", CONFIRM, LOGGED_IN, call -> basak(call, true, false));
        routes.on("DefineBasakAccount", EXECUTE, LOGGED_IN, call -> basak(call, true, true));
        routes.on("CancelBasakAccount", CONFIRM, LOGGED_IN, call -> basak(call, false, false));
        routes.on("CancelBasakAccount", EXECUTE, LOGGED_IN, call -> basak(call, false, true));
        routes.on("GetInvestmentPortfolios", ANY, LOGGED_IN, this::portfolios);
        routes.on("TransferToPortfolio", EXECUTE, LOGGED_IN, call -> toPortfolio(call, "TRL"));
        routes.on("TransferToPortfolioUSD", EXECUTE, LOGGED_IN, call -> toPortfolio(call, "USD"));
        routes.on("TransferFromPortfolio", EXECUTE, LOGGED_IN, this::fromPortfolio);
    }

    // ---- investment accounts ----

    /** The accounts of investment operations: investment accounts, each naming the deposit account
     *  tied to it, then the lira demand deposit accounts a fund can also be paid from, each naming
     *  the investment account it pays into (none without an investment account). */
    private JsonObject investmentAccounts(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        for (int type : new int[] {3, 1}) {
            for (JsonElement e : call.customer().accounts) {
                JsonObject a = e.getAsJsonObject();
                if (Ledger.type(a) == type && (type == 3 || "TRY".equals(Ledger.currency(a)) && list.size() > 0)) {
                    list.add(investmentAccount(call.customer(), a));
                }
            }
        }
        return Ledger.list("InvestmentAccountList", list);
    }

    private JsonObject investmentAccount(Customer c, JsonObject a) throws Refusal {
        String code = Ledger.currency(a);
        JsonObject connected = Ledger.type(a) == 3 ? Ledger.ownOrRefuse(c, connectedNumber(c, a), Refusal.NOT_AVAILABLE, "Hesap bulunamadı.") : investmentAccountFor(c, a);
        JsonObject o = new JsonObject();
        o.add("Number", a.get("Number"));
        o.addProperty("AccountType", String.valueOf(Ledger.type(a)));
        o.add("Currency", a.get("Currency"));
        o.add("Balance", Ledger.amount(Ledger.balance(a, "Balance"), code));
        o.add("AvailableBalance", Ledger.amount(Ledger.balance(a, "AvailableBalance"), code));
        o.add("BlockedBalance", Ledger.amount(Ledger.balance(a, "Balance") - Ledger.balance(a, "AvailableBalance"), code));
        o.add("Branch", a.get("Branch"));
        o.add("ConnectedAccountNumber", connected.get("Number"));
        o.add("ConnectedAccountBalance", Ledger.amount(Ledger.balance(connected, "Balance"), Ledger.currency(connected)));
        o.add("ConnectedAccountBranch", connected.get("Branch"));
        o.addProperty("ConnectedAccountStatus", a.has("BasakAccount") && a.get("BasakAccount").getAsBoolean() ? "A" : "P");
        return o;
    }

    /** The demand account tied to an investment account: its ConnectedAccountNumber, else the
     *  customer's first lira demand account. */
    static String connectedNumber(Customer c, JsonObject investment) throws Refusal {
        if (investment.has("ConnectedAccountNumber")) {
            return investment.get("ConnectedAccountNumber").getAsString();
        }
        for (JsonElement e : c.accounts) {
            JsonObject a = e.getAsJsonObject();
            if (Ledger.type(a) == 1 && "TRY".equals(Ledger.currency(a))) {
                return a.get("Number").getAsString();
            }
        }
        throw new Refusal(Refusal.NOT_AVAILABLE, "Yatırım hesabınıza bağlı vadesiz hesap bulunamadı.");
    }

    /** The investment account a lira demand account pays into: the one connected to it, else the
     *  customer's first. */
    private static JsonObject investmentAccountFor(Customer c, JsonObject demand) throws Refusal {
        if (!"TRY".equals(Ledger.currency(demand))) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Fon alımı yalnızca TL hesaplardan yapılabilir.");
        }
        JsonObject first = null;
        for (JsonElement e : c.accounts) {
            JsonObject a = e.getAsJsonObject();
            if (Ledger.type(a) == 3) {
                if (connectedNumber(c, a).equals(demand.get("Number").getAsString())) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        if (first == null) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Fon alımı için yatırım hesabınız bulunmamaktadır.");
        }
        return first;
    }

    private static JsonObject investmentAccountOf(Customer c, String number) throws Refusal {
        JsonObject a = Ledger.ownOrRefuse(c, number, Refusal.NOT_AVAILABLE, "Hesap bulunamadı.");
        if (Ledger.type(a) != 3) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Seçilen hesap bir yatırım hesabı değildir.");
        }
        return a;
    }

    // ---- funds ----

    /** Bank funds (IsBankFund) or the funds of the biller FundBillerCode. */
    private JsonObject fundsForSale(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bank.seed.markets.getAsJsonArray("Funds")) {
            JsonObject fund = e.getAsJsonObject();
            String biller = fund.get("BillerNick").getAsString();
            if (call.flag("IsBankFund") ? biller.isEmpty() : biller.equals(call.text("FundBillerCode"))) {
                list.add(fund);
            }
        }
        return Ledger.list("FundList", list);
    }

    /** The customer's lots, one row per investment account and fund, valued at today's price. */
    private JsonObject fundReserves(Call call) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonElement e : Ledger.investments(bank, call.customer()).getAsJsonArray("FundLots")) {
            JsonObject lot = e.getAsJsonObject();
            double lots = lot.get("LotNumber").getAsDouble();
            if (lots <= 0) {
                continue;
            }
            JsonObject account = Ledger.ownOrRefuse(call.customer(), lot.get("Account").getAsString(), Refusal.NOT_AVAILABLE, "Hesap bulunamadı.");
            JsonObject fund = Ledger.fund(bank, lot.get("FundId").getAsString()).deepCopy();
            String code = fund.getAsJsonObject("UnitPrice").getAsJsonObject("Currency").get("Code").getAsString();
            fund.add("TotalCost", Ledger.amount(lot.get("TotalCost").getAsDouble(), code));
            fund.add("TotalValue", Ledger.amount(lots * price(fund), code));
            fund.addProperty("LotNumber", plain(lots));
            JsonObject reserveAccount = new JsonObject();
            reserveAccount.add("Number", account.get("Number"));
            reserveAccount.add("Branch", account.get("Branch"));
            JsonObject reserve = new JsonObject();
            reserve.add("Account", reserveAccount);
            reserve.add("Fund", fund);
            reserve.add("FundType", fund.get("FundType"));
            reserve.add("PortionPriceType", fund.get("PortionPriceType"));
            reserve.add("TefasStatus", fund.get("TefasStatus"));
            list.add(reserve);
        }
        return Ledger.list("FundReserve", list);
    }

    /** Confirm (prices the order) or execute (also moves the money and the lots) a fund buy or
     *  sell. By amount (FundAmountType 0) the units are the whole multiples of the fund's
     *  coefficient the amount buys (or, selling, needs); by units (1) they must be such a multiple. */
    private JsonObject fundOrder(Call call, boolean buy, boolean execute) throws Refusal {
        Customer c = call.customer();
        JsonObject source = Ledger.ownOrRefuse(c, call.body.getAsJsonObject("SourceAccount").get("Number").getAsString(), Refusal.NOT_AVAILABLE, "Hesap bulunamadı.");
        JsonObject account = Ledger.type(source) == 1 && buy ? investmentAccountFor(c, source) : investmentAccountOf(c, source.get("Number").getAsString());
        JsonObject fund = Ledger.fund(bank, call.body.getAsJsonObject("Fund").get("FundId").getAsString());
        if (!fund.get("State").getAsBoolean()) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Seçtiğiniz fon işleme kapalıdır.");
        }
        double price = price(fund);
        BigDecimal coefficient = new BigDecimal(fund.get("BuyCoefficient").getAsString());
        BigDecimal units;
        if (call.number("FundAmountType") == 1) {
            units = BigDecimal.valueOf(call.body.get("Quantity").getAsDouble());
            if (units.signum() <= 0 || units.remainder(coefficient).signum() != 0) {
                throw new Refusal(Refusal.NOT_AVAILABLE, "Pay adedi " + coefficient.toPlainString() + " ve katları olmalıdır.");
            }
        } else {
            double amount = call.body.getAsJsonObject("Amount").get("Value").getAsDouble();
            BigDecimal steps = BigDecimal.valueOf(amount / price).divide(coefficient, 0, buy ? RoundingMode.DOWN : RoundingMode.UP);
            units = steps.multiply(coefficient);
            if (amount <= 0 || units.signum() <= 0) {
                throw new Refusal(Refusal.NOT_AVAILABLE, "Girdiğiniz tutar en az bir pay için yeterli değildir.");
            }
        }
        double quantity = units.doubleValue();
        double amount = Ledger.round(quantity * price);
        JsonObject lot = lot(c, account, fund, buy);
        if (buy) {
            if (amount < fund.get("MinAmount").getAsDouble() || amount > fund.get("MaxAmount").getAsDouble()) {
                throw new Refusal(Refusal.NOT_AVAILABLE, "İşlem tutarı " + fund.get("MinAmount").getAsString() + " - "
                        + fund.get("MaxAmount").getAsString() + " TL aralığında olmalıdır.");
            }
            if (Ledger.balance(source, "AvailableBalance") < amount) {
                throw new Refusal(Refusal.NOT_AVAILABLE, "Hesabınızda yeterli bakiye bulunmamaktadır.");
            }
        } else if (lot == null || lot.get("LotNumber").getAsDouble() < quantity) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Satmak istediğiniz pay adedi, elinizdeki pay adedinden fazladır.");
        }
        JsonObject answer = Call.ok();
        answer.add("ExecuteAmount", Ledger.amount(amount, "TRY"));
        answer.addProperty("ExecuteQuantity", plain(quantity));
        answer.addProperty("ExecuteDate", Bank.now());
        answer.add("MarginPrice", fund.get("MarginPrice"));
        // A fund seeded with the date of its transform agreement asks a buyer to accept it.
        String agreementDate = fund.has("TransformAgreementDate") ? fund.get("TransformAgreementDate").getAsString() : "";
        answer.addProperty("ShowTransformAgreement", buy && !agreementDate.isEmpty());
        answer.addProperty("TransformAgreementDate", agreementDate);
        if (!execute) {
            return answer;
        }
        if (buy) {
            Ledger.of(bank).debit(source, amount, "Fon alış", Refusal.NOT_AVAILABLE, "Hesabınızda yeterli bakiye bulunmamaktadır.");
            lot.addProperty("LotNumber", lot.get("LotNumber").getAsDouble() + quantity);
            lot.addProperty("TotalCost", Ledger.round(lot.get("TotalCost").getAsDouble() + amount));
        } else {
            double held = lot.get("LotNumber").getAsDouble();
            lot.addProperty("TotalCost", Ledger.round(lot.get("TotalCost").getAsDouble() * (held - quantity) / held));
            lot.addProperty("LotNumber", held - quantity);
            boolean toDeposit = "E".equals(call.text("DepositReturnOrder"));
            Ledger.of(bank).credit(toDeposit ? Ledger.ownOrRefuse(c, connectedNumber(c, account), Refusal.NOT_AVAILABLE, "Hesap bulunamadı.") : account, amount, "Fon satış");
        }
        JsonObject order = new JsonObject();
        order.addProperty("TransactionNumber", String.valueOf(++lastTransactionNumber));
        order.addProperty("RepoOrderNumber", String.valueOf(lastTransactionNumber));
        order.addProperty("Islem", buy ? "Fon alım" : "Fon satım");
        order.add("FonKodu", fund.get("FundId"));
        order.add("FonAdi", fund.get("FundName"));
        order.addProperty("Adet", plain(quantity));
        order.addProperty("Tutar", plain(amount) + " TRY");
        order.add("Hesap", source.get("Number"));
        order.addProperty("Tarih", Bank.now());
        Ledger.investments(bank, c).getAsJsonArray("Orders").add(order);

        JsonObject form = new JsonObject();
        form.add("TransactionNumber", order.get("TransactionNumber"));
        form.addProperty("InvestmentType", buy ? "4" : "5");
        answer.addProperty("IsLiquid", fund.get("IsLiquid").getAsBoolean());
        answer.add("InvestmentFormInfo", form);
        answer.add("RepoOrderNumber", order.get("RepoOrderNumber"));
        return answer;
    }

    /** The customer's lot of the fund in the account; a new empty one when buying. */
    private JsonObject lot(Customer c, JsonObject account, JsonObject fund, boolean create) {
        JsonArray lots = Ledger.investments(bank, c).getAsJsonArray("FundLots");
        for (JsonElement e : lots) {
            JsonObject lot = e.getAsJsonObject();
            if (lot.get("Account").getAsString().equals(account.get("Number").getAsString())
                    && lot.get("FundId").getAsString().equals(fund.get("FundId").getAsString())) {
                return lot;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject lot = new JsonObject();
        lot.add("Account", account.get("Number"));
        lot.add("FundId", fund.get("FundId"));
        lot.addProperty("LotNumber", 0.0);
        lot.addProperty("TotalCost", 0.0);
        lots.add(lot);
        return lot;
    }

    private static double price(JsonObject fund) {
        return fund.getAsJsonObject("UnitPrice").get("Value").getAsDouble();
    }

    private static String plain(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    // ---- Başak account ----

    private JsonObject translations(Call call) {
        // The fund screens read an item's Key, the deposit summaries and card settings its Value;
        // the texts of the investment, deposit and card settings seeds.
        JsonObject texts = bank.seed.markets.getAsJsonObject("Translations").deepCopy();
        bank.seed.accountsArea.getAsJsonObject("Translations").entrySet().forEach(e -> texts.add(e.getKey(), e.getValue()));
        bank.seed.cardSettings.getAsJsonObject("Translations").entrySet().forEach(e -> texts.add(e.getKey(), e.getValue()));
        JsonArray list = new JsonArray();
        for (String key : call.text("Keys").split(";")) {
            JsonObject item = new JsonObject();
            item.addProperty("Key", key);
            item.addProperty("Value", key);
            item.addProperty("Text", texts.has(key) ? texts.get(key).getAsString() : "");
            list.add(item);
        }
        return Ledger.list("List", list);
    }

    /** Marks (define) or unmarks (cancel) an investment account as a Başak account. */
    private JsonObject basak(Call call, boolean define, boolean execute) throws Refusal {
        Customer c = call.customer();
        JsonObject account = investmentAccountOf(c, call.body.getAsJsonObject("BasakAccount").get("Number").getAsString());
        boolean marked = account.has("BasakAccount") && account.get("BasakAccount").getAsBoolean();
        if (define == marked) {
            throw new Refusal(Refusal.NOT_AVAILABLE, define ? "Bu hesap zaten Başak hesabı olarak tanımlıdır."
                    : "Bu hesap için tanımlı bir Başak hesabı bulunmamaktadır.");
        }
        JsonObject answer = Call.ok();
        if (execute) {
            account.addProperty("BasakAccount", define);
            answer.add("ReceiptInfo", receipt(c, define ? "Başak hesap tanımlama" : "Başak hesap iptali",
                    account.get("Number").getAsString(), null, 0, ""));
        }
        return answer;
    }

    // ---- ZY portfolios ----

    private JsonObject portfolios(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Ledger.investments(bank, call.customer()).getAsJsonArray("Portfolios")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("Currency").getAsString().equals(call.text("CurrencyType"))) {
                list.add(portfolioRow(p));
            }
        }
        return Ledger.list("PortfolioList", list);
    }

    private static JsonObject portfolioRow(JsonObject p) {
        JsonObject row = new JsonObject();
        row.add("Branch", p.get("Branch"));
        row.add("PortfolioNo", p.get("PortfolioNo"));
        // Requests name lira "TRL"; amounts carry the account currency code "TRY".
        String code = p.get("Currency").getAsString();
        row.add("Balance", Ledger.amount(p.get("Balance").getAsDouble(), "TRL".equals(code) ? "TRY" : code));
        row.addProperty("InternetAccess", "E");
        return row;
    }

    private JsonObject portfolio(Customer c, String number, String currency) throws Refusal {
        for (JsonElement e : Ledger.investments(bank, c).getAsJsonArray("Portfolios")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("PortfolioNo").getAsString().equals(number)) {
                if (!p.get("Currency").getAsString().equals(currency)) {
                    throw new Refusal(Refusal.NOT_AVAILABLE, "Hesap ve portföy para birimleri aynı olmalıdır.");
                }
                return p;
            }
        }
        throw new Refusal(Refusal.NOT_AVAILABLE, "Portföy bulunamadı.");
    }

    private static String portfolioCurrency(String accountCurrency) {
        return "TRY".equals(accountCurrency) ? "TRL" : accountCurrency;
    }

    /** Deposit account -> portfolio: lira to a TRL portfolio, dollars to a USD one (mode). */
    private JsonObject toPortfolio(Call call, String mode) throws Refusal {
        Customer c = call.customer();
        JsonObject account = Ledger.ownOrRefuse(c, call.text("SenderAccount"), Refusal.NOT_AVAILABLE, "Hesap bulunamadı.");
        String code = Ledger.currency(account);
        if (!portfolioCurrency(code).equals(mode)) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Hesap ve portföy para birimleri aynı olmalıdır.");
        }
        String number = call.text("DestPortfolioNo") + "-" + call.text("DestPortfolioAdditionalNo");
        JsonObject portfolio = portfolio(c, number, mode);
        double amount = call.body.getAsJsonObject("Amount").get("Value").getAsDouble();
        if (amount <= 0) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Lütfen geçerli bir tutar giriniz.");
        }
        Ledger.of(bank).debit(account, amount, "Portföye virman", Refusal.NOT_AVAILABLE, "Hesabınızda yeterli bakiye bulunmamaktadır.");
        portfolio.addProperty("Balance", Ledger.round(portfolio.get("Balance").getAsDouble() + amount));
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", receipt(c, "Portföye virman", account.get("Number").getAsString(), number, amount, code));
        return answer;
    }

    /** Portfolio -> lira deposit account. */
    private JsonObject fromPortfolio(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject account = Ledger.ownOrRefuse(c, call.text("ReceiverAccount"), Refusal.NOT_AVAILABLE, "Hesap bulunamadı.");
        String code = Ledger.currency(account);
        String number = call.text("DestPortfolioNo") + "-" + call.text("DestPortfolioAdditionalNo");
        JsonObject portfolio = portfolio(c, number, portfolioCurrency(code));
        double amount = call.body.getAsJsonObject("Amount").get("Value").getAsDouble();
        if (amount <= 0) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Lütfen geçerli bir tutar giriniz.");
        }
        if (portfolio.get("Balance").getAsDouble() < amount) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Portföyünüzde yeterli bakiye bulunmamaktadır.");
        }
        portfolio.addProperty("Balance", Ledger.round(portfolio.get("Balance").getAsDouble() - amount));
        Ledger.of(bank).credit(account, amount, "Portföyden virman");
        JsonObject answer = Call.ok();
        answer.add("ReceiptInfo", receipt(c, "Portföyden virman", number, account.get("Number").getAsString(), amount, code));
        return answer;
    }

    /** The receipt the success screen can send by e-mail. */
    private JsonObject receipt(Customer c, String what, String from, String to, double amount, String code) {
        JsonObject r = new JsonObject();
        r.addProperty("TransactionName", what);
        r.addProperty("Reference", String.valueOf(++lastTransactionNumber));
        r.addProperty("ReceiptDate", Bank.now());
        r.addProperty("CustomerID", c.customerNo);
        r.add("BranchCode", c.mainBranch.get("Code"));
        r.addProperty("SenderAccount", from);
        if (to != null) {
            r.addProperty("ReceiverAccount", to);
            r.addProperty("Amount", plain(Ledger.round(amount)) + " " + code);
        }
        return r;
    }
}

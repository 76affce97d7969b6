// Stand-in for the bank's backend: money transfers. Between own accounts (also into and out of
// time and investment accounts), to another account of this bank, EFT to another bank and to a
// mobile number; the confirmation (expense) query, the bank and branch lists, the account-holder
// and IBAN look-ups. A transfer is confirmed with the second factor (Routes.confirmed): the confirm
// step ("2") checks it, the execute step ("3") checks it again, debits the sender, credits the
// receiver in the customers' accounts and answers the receipt.
package bankserver;

import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Map;

final class TransferArea {
    private static final String FETCH = "4";

    /** Transfers between two accounts of the same customer, by transaction name. */
    private static final Map<String, String> OWN = Map.of(
            "IntrabankBetweenOwnAccounts", "Hesaplarım Arası Virman",
            "InvestTimeAccount", "Vadeli Hesaba Para Yatırma",
            "DrawTimeAccount", "Vadeli Hesaptan Para Çekme",
            "TransferDepositToInvestment", "Vadesiz Hesaptan Yatırım Hesabına Virman",
            "TransferInvestmentToDeposit", "Yatırım Hesabından Vadesiz Hesaba Virman",
            "InvestGoldTermDepositAccount", "Vadeli Altın Hesabına Yatırma",
            "DrawGoldTermDepositAccount", "Vadeli Altın Hesabından Çekme");
    /** Own-account moves the app confirms without a second factor. */
    private static final java.util.Set<String> UNSIGNED = java.util.Set.of("InvestGoldTermDepositAccount", "DrawGoldTermDepositAccount");

    private final Bank bank;

    TransferArea(Bank bank) {
        this.bank = bank;
    }

    /** Adds the seeded extra accounts, beneficiaries and subscribers (TransferArea.Extra*, by
     *  customer number) to the customers; run whenever the bank is (re)seeded. */
    static void seedExtras(Bank bank) {
        for (String key : new String[] {"ExtraAccounts", "ExtraBeneficiaries", "ExtraSubscribers"}) {
            JsonObject extra = Ledger.obj(bank.seed.transferArea, key);
            for (String customerNo : extra.keySet()) {
                Customer c = bank.byCustomerNo(customerNo);
                JsonArray into = key.equals("ExtraAccounts") ? c.accounts : key.equals("ExtraBeneficiaries") ? c.beneficiaries : c.subscribers;
                into.addAll(extra.getAsJsonArray(customerNo).deepCopy());
            }
        }
    }

    void register(Routes routes) {
        for (String name : OWN.keySet()) {
            money(routes, name);
        }
        money(routes, "IntrabankToOtherAccounts");
        money(routes, "EftToAccount");
        money(routes, "IntrabankToMobile");
        routes.on("MoneyTransferConfirmation", FETCH, LOGGED_IN, this::confirmation);
        routes.on("MoneyTransferToMobileConfirmation", FETCH, LOGGED_IN, this::mobileConfirmation);
        routes.on("IsOrderedEftToAccountTransaction", FETCH, LOGGED_IN, call -> Call.ok());
        routes.on("GetBankList", FETCH, LOGGED_IN, call -> list("BankList", Ledger.array(bank.seed.transferArea, "Banks")));
        routes.on("GetLocalBranchList", FETCH, LOGGED_IN, call -> list("BranchList", Ledger.array(bank.seed.transferArea, "Branches")));
        routes.on("GetConsolidatedBranchList", FETCH, LOGGED_IN, this::otherBankBranches);
        routes.on("GetThirdPartyAccountDetail", FETCH, LOGGED_IN, this::accountHolder);
        routes.on("GetBankInfoFromIban", FETCH, LOGGED_IN, this::bankOfIban);
        routes.on("GetNewInterestBeginDate", "3", LOGGED_IN, this::newInterestBeginDate);
        routes.on("GetNewEndDateInterestRate", FETCH, LOGGED_IN, this::newEndDateInterest);
        routes.on("DrawTimeAccountConfirm", "3", LOGGED_IN, this::drawTimeAccountConfirm);
        routes.on("CheckTimeDepositAccountAdvanceStatus", FETCH, LOGGED_IN, this::advanceStatus);
        routes.on("GetGoldTermDepositLimits", FETCH, LOGGED_IN, this::goldTermLimits);
        routes.on("DrawGoldTermDepositAccountConfirm", FETCH, LOGGED_IN, this::drawGoldTermConfirm);
    }

    private void money(Routes routes, String name) {
        if (UNSIGNED.contains(name)) {
            routes.on(name, "2", LOGGED_IN, call -> transfer(call, name));
            routes.on(name, "3", LOGGED_IN, call -> transfer(call, name));
        } else {
            routes.confirmed(name, call -> transfer(call, name));
        }
    }

    // ---- confirm and execute ----

    /** Confirm: the transfer is checked. Execute: checked again and carried out, with a receipt. */
    private JsonObject transfer(Call call, String name) throws Refusal {
        Runnable apply = plan(call, name);
        JsonObject answer = Call.ok();
        if (!"3".equals(call.methodType)) {
            return answer;
        }
        apply.run();
        answer.add("ReceiptInfo", receipt(call, name));
        if (name.equals("DrawTimeAccount") || name.equals("DrawGoldTermDepositAccount")) {
            answer.addProperty("ShowBeforeEndOfPeriodInfo", true);
            answer.addProperty("BeforeEndOfPeriodText",
                    "Vadesinden önce çekilen tutar için faiz ödenmez; kalan tutar vade sonuna kadar işlemeye devam eder.");
        }
        if (call.flag("SaveBeneficiary")) {
            GuideArea.addBeneficiary(call.customer(), Ledger.obj(call.body, "Beneficiary"));
        }
        return answer;
    }

    /** Checks the request against the accounts and returns the balance changes it makes. */
    private Runnable plan(Call call, String name) throws Refusal {
        Customer c = call.customer();
        JsonObject sender = Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(Ledger.obj(call.body, "Sender"), "Account"), "Number"));
        double amount = Ledger.sentAmount(call.body, "Amount");
        JsonObject beneficiary = Ledger.obj(call.body, "Beneficiary");
        if (OWN.containsKey(name)) {
            JsonObject receiver = Ledger.ownOrRefuse(c, Ledger.text(Ledger.obj(beneficiary, "Account"), "Number"));
            if (receiver == sender) {
                throw new Refusal("MBLSRVC.SAME_ACCOUNT", "Gönderen ve alıcı hesap aynı olamaz.");
            }
            sameCurrency(sender, receiver);
            enough(sender, amount);
            return () -> {
                Ledger.of(bank).credit(sender, -amount, "Virman");
                Ledger.of(bank).credit(receiver, amount, "Virman");
            };
        }
        double fee = fee(name);
        enough(sender, amount + fee);
        switch (name) {
            case "IntrabankToOtherAccounts": {
                JsonObject account = Ledger.obj(beneficiary, "Account");
                Ledger.Held receiver = Ledger.find(bank, Ledger.text(account, "Number"), Ledger.text(account, "IBAN"));
                if (receiver == null) {
                    throw new Refusal("MBLSRVC.BENEFICIARY_NOT_FOUND", "Alıcı hesap bulunamadı.");
                }
                if (receiver.account() == sender) {
                    throw new Refusal("MBLSRVC.SAME_ACCOUNT", "Gönderen ve alıcı hesap aynı olamaz.");
                }
                sameCurrency(sender, receiver.account());
                return () -> {
                    Ledger.of(bank).credit(sender, -amount - fee, "Havale");
                    Ledger.of(bank).credit(receiver.account(), amount, "Havale");
                };
            }
            case "EftToAccount": {
                JsonObject account = Ledger.obj(beneficiary, "Account");
                String iban = Ledger.text(account, "IBAN");
                if (call.body.has("SaveBeneficiary") && !iban.isEmpty() && !Ledger.validIban(iban)) {
                    throw new Refusal("MBLSRVC.INVALID_IBAN", "Girilen IBAN numarası geçerli değildir.");
                }
                if (!Ledger.numberOfIban(iban).isEmpty()) {
                    throw new Refusal("MBLSRVC.OWN_BANK_IBAN", "Ralvaza Bankasına ait IBAN ile işlem yapamazsınız.");
                }
                if (iban.isEmpty() && Ledger.text(Ledger.obj(account, "Bank"), "Code").isEmpty()) {
                    throw new Refusal("MBLSRVC.BANK_MISSING", "Lütfen alıcı bankayı seçiniz.");
                }
                if (!Ledger.currency(sender).equals("TRY")) {
                    throw new Refusal("MBLSRVC.EFT_CURRENCY", "EFT yalnızca TL hesaplardan yapılabilir.");
                }
                return () -> Ledger.of(bank).credit(sender, -amount - fee, "EFT");
            }
            default: { // IntrabankToMobile
                String phone = Ledger.text(beneficiary, "PhoneNumber").replaceAll("[^0-9]", "");
                String tckn = Ledger.text(beneficiary, "TRIdenficationNumber");
                if (phone.length() != 10 || tckn.length() != 11) {
                    throw new Refusal("MBLSRVC.MOBILE_BENEFICIARY", "Alıcının telefon ve T.C. kimlik numarası eksiksiz olmalıdır.");
                }
                if (!Ledger.currency(sender).equals("TRY")) {
                    throw new Refusal("MBLSRVC.MOBILE_CURRENCY", "Cebe para gönderimi yalnızca TL hesaplardan yapılabilir.");
                }
                return () -> Ledger.of(bank).credit(sender, -amount - fee, "Cebe para transferi");
            }
        }
    }

    private static void sameCurrency(JsonObject sender, JsonObject receiver) throws Refusal {
        if (!Ledger.currency(sender).equals(Ledger.currency(receiver))) {
            throw new Refusal("MBLSRVC.CURRENCY_MISMATCH", "Gönderen ve alıcı hesabın döviz cinsi aynı olmalıdır.");
        }
    }

    private static void enough(JsonObject sender, double total) throws Refusal {
        if (total > Ledger.balance(sender, "AvailableBalance") + 0.000001) {
            throw new Refusal(Refusal.BALANCE_INSUFFICIENT, Ledger.LOW);
        }
    }

    /** The expense of a transfer, from the seed (TransferArea.Fees, by transaction name). */
    private double fee(String name) {
        JsonObject fees = Ledger.obj(bank.seed.transferArea, "Fees");
        return fees != null && fees.has(name) ? fees.get(name).getAsDouble() : 0;
    }

    private JsonObject receipt(Call call, String name) {
        JsonObject lines = new JsonObject();
        JsonObject sender = Ledger.obj(Ledger.obj(call.body, "Sender"), "Account");
        lines.addProperty("SenderAccount", Ledger.text(sender, "Number"));
        lines.addProperty("SenderName", call.customer().fullName());
        JsonObject beneficiary = Ledger.obj(call.body, "Beneficiary");
        JsonObject account = Ledger.obj(beneficiary, "Account");
        lines.addProperty("BeneficiaryAccount", account != null ? Ledger.text(account, "Number") : Ledger.text(beneficiary, "PhoneNumber"));
        lines.addProperty("BeneficiaryIBAN", Ledger.text(account, "IBAN"));
        lines.addProperty("BeneficiaryName", Ledger.text(beneficiary, "FullName"));
        lines.add("Amount", call.body.get("Amount"));
        lines.add("ExpenseAmount", Ledger.amount(fee(name), "TRY"));
        lines.addProperty("Description", Ledger.text(beneficiary, "Description"));
        String title = OWN.getOrDefault(name, switch (name) {
            case "IntrabankToOtherAccounts" -> "Havale";
            case "EftToAccount" -> "EFT";
            default -> "Cebe Para Transferi";
        });
        return Ledger.of(bank).receipt(title, lines);
    }

    // ---- queries ----

    /** The expense and date of a transfer before it is confirmed (MoneyTransferType: 0 EFT to an
     *  account, 2 EFT to a card, 3 own accounts, 4 another account of this bank, 5 card). */
    private JsonObject confirmation(Call call) throws Refusal {
        Ledger.ownOrRefuse(call.customer(), Ledger.text(Ledger.obj(Ledger.obj(call.body, "Sender"), "Account"), "Number"));
        Ledger.sentAmount(call.body, "Amount");
        int type = call.number("MoneyTransferType");
        double fee = fee(switch (type) {
            case 0 -> "EftToAccount";
            case 2 -> "EftToCreditCard";
            case 4 -> "IntrabankToOtherAccounts";
            default -> "";
        });
        JsonObject info = new JsonObject();
        info.addProperty("TransactionDate", LocalDate.now() + "T00:00:00");
        info.addProperty("IsOrder", false);
        info.add("ExpenseAmount", Ledger.amount(fee, "TRY"));
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject answer = Call.ok();
        answer.add("ScheduledTransferInfo", infos);
        answer.getAsJsonObject("ResponseStatus").add("Error", JsonNull.INSTANCE);
        return answer;
    }

    private JsonObject mobileConfirmation(Call call) throws Refusal {
        Ledger.ownOrRefuse(call.customer(), Ledger.text(Ledger.obj(Ledger.obj(call.body, "Sender"), "Account"), "Number"));
        Ledger.sentAmount(call.body, "Amount");
        JsonObject answer = Call.ok();
        answer.add("TotalExpenseAmount", Ledger.amount(fee("IntrabankToMobile"), "TRY"));
        return answer;
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject answer = Call.ok();
        answer.add(key, items.deepCopy());
        return answer;
    }

    private JsonObject otherBankBranches(Call call) throws Refusal {
        int bankId = call.number("BankId");
        for (JsonElement e : Ledger.array(bank.seed.transferArea, "Banks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("ID").getAsInt() == bankId) {
                return list("ConsolidatedBranchList", Ledger.array(b, "Branches"));
            }
        }
        throw new Refusal("MBLSRVC.BANK_NOT_FOUND", "Seçilen banka bulunamadı.");
    }

    /** The holder and currency of an account of this bank, from branch code and account number
     *  (8 digits) with its additional number joined as typed ("12345678" + "1"). */
    private JsonObject accountHolder(Call call) throws Refusal {
        String info = call.text("AccountInfo").replaceAll("[^0-9]", "");
        Ledger.Held held = null;
        if (info.length() > 8) {
            String number = call.text("BranchCode") + "-" + info.substring(0, 8) + "-" + info.substring(8);
            held = Ledger.find(bank, number, "");
        }
        if (held == null) {
            throw new Refusal("MBLSRVC.ACCOUNT_NOT_FOUND", "Girilen bilgilere ait hesap bulunamadı.");
        }
        JsonObject answer = Call.ok();
        answer.addProperty("FullName", Ledger.holder(held));
        answer.addProperty("CurrencySwiftCode", Ledger.currency(held.account()));
        return answer;
    }

    private JsonObject bankOfIban(Call call) {
        String iban = call.text("Iban").replace(" ", "").toUpperCase();
        JsonObject answer = Call.ok();
        boolean valid = Ledger.validIban(iban);
        answer.addProperty("IsValid", valid);
        String code = valid ? iban.substring(4, 9) : "";
        String name = "";
        for (JsonElement e : Ledger.array(bank.seed.transferArea, "Banks")) {
            if (valid && Long.parseLong(Ledger.text(e.getAsJsonObject(), "Code")) == Long.parseLong(code)) {
                name = Ledger.text(e.getAsJsonObject(), "Name");
            }
        }
        answer.addProperty("BankCode", code);
        answer.addProperty("BankName", name);
        return answer;
    }

    // ---- time deposits ----

    /** Money put into or drawn from a time deposit starts or stops earning from today. */
    private JsonObject newInterestBeginDate(Call call) {
        JsonObject answer = Call.ok();
        answer.addProperty("NewInterestBeginDate", LocalDate.now() + "T00:00:00");
        answer.addProperty("TodayDate", Bank.now());
        return answer;
    }

    /** The customer's time deposit with the additional number and currency. */
    private static JsonObject timeDeposit(Customer c, int additional, String currency) throws Refusal {
        for (JsonElement e : c.accounts) {
            JsonObject a = e.getAsJsonObject();
            String[] parts = Ledger.text(a, "Number").split("-");
            if (a.get("AccountType").getAsInt() == 2 && parts.length == 3 && Integer.parseInt(parts[2]) == additional
                    && (currency.isEmpty() || Ledger.currency(a).equals(currency))) {
                return a;
            }
        }
        throw new Refusal("MBLSRVC.ACCOUNT_NOT_FOUND", "Vadeli hesap bulunamadı.");
    }

    /** The deposit's rate and what the amount adds to (or takes from) its maturity value: the amount
     *  with simple interest at that rate from today to the maturity date. */
    private JsonObject newEndDateInterest(Call call) throws Refusal {
        JsonObject amount = Ledger.obj(call.body, "Amount");
        JsonObject deposit = timeDeposit(call.customer(), call.number("AccountAdditionalNumber"),
                Ledger.text(Ledger.obj(amount, "Currency"), "Code"));
        double value = Ledger.sentAmount(call.body, "Amount");
        double rate = deposit.get("InterestRate").getAsDouble();
        long days = Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(),
                LocalDate.parse(Ledger.text(deposit, "InterestEndDate").substring(0, 10))));
        JsonObject total = new JsonObject();
        total.addProperty("Value", Ledger.round(value * (1 + rate / 100 * days / 365)));
        JsonObject answer = Call.ok();
        answer.add("InterestRate", deposit.get("InterestRate"));
        answer.add("TotalAmount", total);
        return answer;
    }

    /** Drawing before maturity needs the customer's consent (the interest is lost); an extra rate
     *  given on the deposit is lost too. */
    private JsonObject drawTimeAccountConfirm(Call call) {
        String end = call.text("InterestEndDate");
        boolean early = end.length() >= 10 && LocalDate.now().isBefore(LocalDate.parse(end.substring(0, 10)));
        JsonObject answer = Call.ok();
        answer.addProperty("ConfirmationControl", String.valueOf(early));
        answer.addProperty("ExtraInterestRateControl", String.valueOf(early && Ledger.number(call.body.get("ExtraInterestRate")) > 0));
        return answer;
    }

    /** "AA" when the customer uses a deposit advance (an account of type 5), which blocks drawing. */
    private JsonObject advanceStatus(Call call) {
        boolean advance = false;
        for (JsonElement e : call.customer().accounts) {
            advance |= e.getAsJsonObject().get("AccountType").getAsInt() == 5;
        }
        JsonObject answer = Call.ok();
        answer.addProperty("Status", advance ? "AA" : "");
        return answer;
    }

    /** A gold term deposit must keep at least the seeded minimum (TransferArea.GoldTermMinimumGrams)
     *  after the investment or drawing; Amount is the balance it would have. */
    JsonObject goldTermLimits(Call call) throws Refusal {
        double minimum = bank.seed.transferArea.get("GoldTermMinimumGrams").getAsDouble();
        double after = Ledger.number(Ledger.obj(call.body, "Amount").get("Value"));
        if (after < minimum) {
            throw new Refusal("MBLSRVC.GOLD_TERM_LIMIT", "Vadeli altın hesabınızda en az " + Ledger.round(minimum) + " gr altın kalmalıdır.");
        }
        return Call.ok();
    }

    /** Warnings the customer must accept before drawing gold from a term deposit before maturity. */
    private JsonObject drawGoldTermConfirm(Call call) {
        String end = call.text("InterestEndDate");
        JsonArray warnings = new JsonArray();
        if (end.length() >= 10 && LocalDate.now().isBefore(LocalDate.parse(end.substring(0, 10)))) {
            warnings.add("Vadesinden önce çekilen altın için getiri ödenmez.");
        }
        JsonObject answer = Call.ok();
        answer.add("WarningMessageList", warnings);
        return answer;
    }
}

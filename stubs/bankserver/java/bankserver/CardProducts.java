// Stand-in for the bank's backend, cards area: virtual cards (define, change limit, cancel), bank
// (prepaid) cards (properties, "kazandıran" saving, allowances, young card advance) and card
// applications (bank card / young card demand with delivery by post or at a branch).
package bankserver;

import static bankserver.CardsArea.array;
import static bankserver.CardsArea.money;
import static bankserver.CardsArea.text;
import static bankserver.CardsArea.value;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashSet;
import java.util.Set;

final class CardProducts {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";
    private static final String FETCH = "4";
    private static final String YOUNG_BIN = "528208";

    private final Bank bank;
    private final CardsArea cards;
    /** Card applications waiting at the bank: customer number + demand type. */
    private final Set<String> demands = new HashSet<>();

    CardProducts(Bank bank, CardsArea cards) {
        this.bank = bank;
        this.cards = cards;
    }

    void register(Routes routes) {
        routes.on("DefineVirtualCard", CONFIRM, LOGGED_IN, call -> defineVirtual(call, false));
        routes.on("DefineVirtualCard", EXECUTE, LOGGED_IN, call -> defineVirtual(call, true));
        routes.on("ChangeVirtualCardLimit", CONFIRM, LOGGED_IN, call -> changeLimit(call, false));
        routes.on("ChangeVirtualCardLimit", EXECUTE, LOGGED_IN, call -> changeLimit(call, true));
        routes.on("CancelVirtualCard", EXECUTE, LOGGED_IN, this::cancelVirtual);
        routes.on("PrepaidCardProperties", FETCH, LOGGED_IN, this::properties);
        routes.on("BankCardSavingView", FETCH, LOGGED_IN, this::savingView);
        routes.on("BankCardSavingPeriodTypes", FETCH, LOGGED_IN, call -> list(bank.seed.cardSettings.getAsJsonArray("SavingPeriods")));
        routes.on("GetAllowancesTypeCode", FETCH, LOGGED_IN, call -> list(bank.seed.cardSettings.getAsJsonArray("AllowancesTypes")));
        routes.on("BankCardSavingDefine", EXECUTE, LOGGED_IN, call -> saving(call, true));
        routes.on("BankCardSavingCancel", EXECUTE, LOGGED_IN, call -> saving(call, false));
        routes.on("OpenAllowancesBankcard", EXECUTE, LOGGED_IN, call -> allowance(call, true));
        routes.on("CancelAllowancesBankcard", EXECUTE, LOGGED_IN, call -> allowance(call, false));
        routes.on("OpenAllowancesAdvance", EXECUTE, LOGGED_IN, call -> advance(call, true));
        routes.on("CancelAllowancesAdvance", EXECUTE, LOGGED_IN, call -> advance(call, false));
        routes.on("GetAllowancesAdvanceBalanceView", FETCH, LOGGED_IN, this::advanceView);
        routes.on("GetBankCardDemandInfo", FETCH, LOGGED_IN, this::demandInfo);
        routes.on("GetBankCardDemandInfoForDeliveryType", FETCH, LOGGED_IN, this::deliveryInfo);
        routes.on("BranchList", FETCH, LOGGED_IN, this::branches);
        routes.on("BankCardDemand", EXECUTE, LOGGED_IN, this::demand);
    }

    private static JsonObject list(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("List", items.deepCopy());
        return Call.ok(answer);
    }

    private static JsonObject result(String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Result", text);
        return Call.ok(answer);
    }

    // ---- virtual cards ----

    private static boolean openVirtual(JsonObject card) {
        JsonObject info = card.getAsJsonObject("Info");
        return info != null && "Y".equals(text(info, "VirtualCardFlag")) && "N".equals(text(info, "CardStatus"));
    }

    /** The open main credit card a virtual card's limit comes from. */
    private JsonObject mainCard(Call call) throws Refusal {
        for (JsonElement e : call.customer().cards) {
            JsonObject card = e.getAsJsonObject();
            JsonObject info = card.getAsJsonObject("Info");
            if ("C".equals(text(card, "Kind")) && "N".equals(text(info, "CardStatus")) && "N".equals(text(info, "VirtualCardFlag"))
                    && "A".equals(text(info, "MainOrAdditionalCard"))) {
                return cards.card(call, text(card, "CardNumber"));
            }
        }
        throw new Refusal("VERIBRANCH.NO_MAIN_CARD", "Sanal kart için ana kredi kartınız bulunmamaktadır.");
    }

    /** TRY per unit of the currency (the bank's selling rate, TransferArea.FxRates). */
    private double rate(String code) {
        for (JsonElement e : Ledger.array(bank.seed.transferArea, "FxRates")) {
            if (text(e.getAsJsonObject(), "Code").equals(code)) {
                return value(e.getAsJsonObject(), "SellRate") / value(e.getAsJsonObject(), "Unit");
            }
        }
        return 1; // TRY
    }

    /** The limit asked for, in its currency, checked against the main card's available (TRY) limit. */
    private double limit(Call call, JsonObject main) throws Refusal {
        double limit = value(call.body.getAsJsonObject("Limit"), "Value");
        if (limit <= 0) {
            throw new Refusal("VERIBRANCH.LIMIT_INVALID", "Lütfen geçerli bir limit giriniz.");
        }
        if (limit * rate(limitCurrency(call)) > value(main.getAsJsonObject("Balances"), "AvailableLimit")) {
            throw new Refusal("VERIBRANCH.LIMIT_EXCEEDED", "Sanal kart limiti ana kartınızın kullanılabilir limitini aşamaz.");
        }
        if (!"A".equals(call.text("PaybackType")) && !"M".equals(call.text("PaybackType")) && !"O".equals(call.text("PaybackType"))) {
            throw new Refusal("VERIBRANCH.PAYBACK_INVALID", "Lütfen limit iade tipini seçiniz.");
        }
        return limit;
    }

    private static String limitCurrency(Call call) {
        String code = text(call.body.getAsJsonObject("Limit").getAsJsonObject("Currency"), "Code");
        return code.isEmpty() ? "TRY" : code;
    }

    private static JsonObject virtualInfo(JsonObject card) {
        JsonObject info = new JsonObject();
        info.addProperty("CardNumber", text(card, "CardNumber"));
        info.add("Faces", card.getAsJsonObject("Faces").deepCopy());
        info.add("Balances", card.getAsJsonObject("Balances").deepCopy());
        JsonObject answer = new JsonObject();
        answer.add("VirtualCardInfo", info);
        return Call.ok(answer);
    }

    private JsonObject defineVirtual(Call call, boolean execute) throws Refusal {
        for (JsonElement e : call.customer().cards) {
            if (openVirtual(e.getAsJsonObject())) {
                throw new Refusal("VERIBRANCH.VIRTUAL_CARD_EXISTS", "Tanımlı bir sanal kartınız bulunmaktadır.");
            }
        }
        JsonObject main = cards.card(call, CardsArea.cardNumber(call, "CardInfo"));
        if (!"N".equals(text(main.getAsJsonObject("Info"), "VirtualCardFlag"))) {
            throw new Refusal("VERIBRANCH.NO_MAIN_CARD", "Sanal kart için ana kredi kartınız bulunmamaktadır.");
        }
        double limit = limit(call, main);
        if (!execute) {
            return Call.ok();
        }
        String code = limitCurrency(call);
        JsonObject card = main.deepCopy();
        card.remove("Pin");
        card.addProperty("CardNumber", text(main, "CardNumber").substring(0, 6) + bank.digits(10));
        JsonObject info = card.getAsJsonObject("Info");
        info.addProperty("VirtualCardFlag", "Y");
        info.addProperty("CardTypeName", "Bankkart Sanal");
        JsonObject faces = card.getAsJsonObject("Faces");
        faces.addProperty("Cvv2", bank.digits(3));
        String expire = java.time.LocalDate.now().plusYears(2).withDayOfMonth(1).atStartOfDay().format(Bank.ISO);
        faces.addProperty("ExpireDate", expire);
        card.getAsJsonObject("Dates").addProperty("ExpireDate", expire);
        card.addProperty("PaybackType", call.text("PaybackType"));
        JsonObject balances = new JsonObject();
        balances.add("TotalLimit", money(limit, code));
        balances.add("AvailableLimit", money(limit, code));
        card.add("Balances", balances);
        call.customer().cards.add(card);
        return virtualInfo(cards.card(call, text(card, "CardNumber")));
    }

    private JsonObject changeLimit(Call call, boolean execute) throws Refusal {
        JsonObject card = cards.card(call, CardsArea.cardNumber(call, "CardInfo"));
        if (!openVirtual(card)) {
            throw new Refusal("VERIBRANCH.NOT_VIRTUAL", "Bu işlem yalnızca açık sanal kartlar için yapılabilir.");
        }
        JsonObject balances = card.getAsJsonObject("Balances");
        String code = text(balances.getAsJsonObject("TotalLimit").getAsJsonObject("Currency"), "Code");
        double limit = limit(call, mainCard(call)) * rate(limitCurrency(call)) / rate(code); // in the card's currency
        double used = value(balances, "TotalLimit") - value(balances, "AvailableLimit");
        if (limit < used) {
            throw new Refusal("VERIBRANCH.LIMIT_BELOW_DEBT", "Yeni limit sanal kartınızın borcundan az olamaz.");
        }
        if (!execute) {
            return Call.ok();
        }
        balances.add("TotalLimit", money(limit, code));
        balances.add("AvailableLimit", money(limit - used, code));
        card.addProperty("PaybackType", call.text("PaybackType"));
        return virtualInfo(card);
    }

    private JsonObject cancelVirtual(Call call) throws Refusal {
        JsonObject card = cards.card(call, CardsArea.cardNumber(call, "CardInfo"));
        if (!openVirtual(card)) {
            throw new Refusal("VERIBRANCH.NOT_VIRTUAL", "Bu işlem yalnızca açık sanal kartlar için yapılabilir.");
        }
        JsonObject balances = card.getAsJsonObject("Balances");
        if (value(balances, "TotalLimit") - value(balances, "AvailableLimit") > 0) {
            throw new Refusal("VERIBRANCH.VIRTUAL_CARD_HAS_DEBT", "Borcu bulunan sanal kart iptal edilemez.");
        }
        call.customer().cards.remove(card);
        return Call.ok();
    }

    // ---- bank cards ----

    private JsonObject bankCard(Call call, String number) throws Refusal {
        JsonObject card = cards.card(call, number);
        if (!"D".equals(text(card, "Kind"))) {
            throw new Refusal("VERIBRANCH.CARD_NOT_FOUND", "Kart bilgisi bulunamadı.");
        }
        return card;
    }

    private static String prepaidNumber(Call call) {
        JsonElement prepaid = call.body.get("PrepaidCard");
        if (prepaid != null && prepaid.isJsonObject()) {
            return text(prepaid.getAsJsonObject(), "CardNumber");
        }
        return CardsArea.cardNumber(call, "CardNo", "CardNumber");
    }

    private JsonObject youngCard(Call call) throws Refusal {
        for (JsonElement e : call.customer().cards) {
            if (text(e.getAsJsonObject(), "CardNumber").startsWith(YOUNG_BIN)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal("VERIBRANCH.CARD_NOT_FOUND", "Genç kartınız bulunmamaktadır.");
    }

    private JsonObject properties(Call call) throws Refusal {
        JsonObject card = bankCard(call, CardsArea.cardNumber(call, "CardNumber"));
        JsonObject answer = new JsonObject();
        for (String key : new String[] {"AllowancesAdvanceStatus", "AllowancesBankcardAttribute", "AllowancesBankcardStatus",
                "AllowancesBankcardPaymentPlan", "AllowancesBankcardShopping", "SavingAttribute", "SavingStatus"}) {
            answer.addProperty(key, text(card, key).isEmpty() ? "H" : text(card, key));
        }
        return Call.ok(answer);
    }

    private JsonObject savingView(Call call) throws Refusal {
        JsonObject card = bankCard(call, prepaidNumber(call));
        JsonArray rows = new JsonArray();
        int id = 0;
        for (JsonElement e : array(cards.records(text(card, "CardNumber")), "Saving")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("MusteriNo", Long.parseLong(call.customer().customerNo));
            row.addProperty("CardNo", Long.parseLong(text(card, "CardNumber")));
            row.addProperty("Ekno", 1);
            row.addProperty("KazancTutar", value(s, "Amount"));
            row.addProperty("Donem", text(s, "Period"));
            row.addProperty("Tipi", text(s, "Type"));
            row.addProperty("UniqueID", ++id);
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("KazandiranKazancInfo", rows);
        return Call.ok(answer);
    }

    private JsonObject saving(Call call, boolean open) throws Refusal {
        JsonObject card = bankCard(call, prepaidNumber(call));
        if (!"E".equals(text(card, "SavingAttribute"))) {
            throw new Refusal("VERIBRANCH.SAVING_NOT_ALLOWED", "Kartınız Kazandıran özelliğine sahip değildir.");
        }
        if (open == "E".equals(text(card, "SavingStatus"))) {
            throw new Refusal("VERIBRANCH.SAVING_STATUS", open ? "Kazandıran özelliği kartınızda zaten tanımlıdır."
                    : "Kazandıran özelliği kartınızda tanımlı değildir.");
        }
        card.addProperty("SavingStatus", open ? "E" : "H");
        return Call.ok();
    }

    private JsonObject allowance(Call call, boolean open) throws Refusal {
        JsonObject card = bankCard(call, prepaidNumber(call));
        if (open == "E".equals(text(card, "AllowancesBankcardStatus"))) {
            throw new Refusal("VERIBRANCH.ALLOWANCE_STATUS", open ? "Kartınızda harçlık özelliği zaten açıktır."
                    : "Kartınızda harçlık özelliği açık değildir.");
        }
        if (open) {
            String type = call.text("AllowancesType");
            String name = null;
            for (JsonElement e : bank.seed.cardSettings.getAsJsonArray("AllowancesTypes")) {
                if (text(e.getAsJsonObject(), "AllowancesTypeCode").equals(type)) {
                    name = text(e.getAsJsonObject(), "AllowancesTypeDescription");
                }
            }
            if (name == null) {
                throw new Refusal("VERIBRANCH.ALLOWANCE_TYPE", "Lütfen harçlık tipini seçiniz.");
            }
            card.addProperty("AllowancesType", type);
            card.addProperty("AllowancesBankcardStatus", "E");
            return result(text(card, "CardNumber").substring(12) + " ile biten kartınızda " + name + " özelliği açılmıştır.");
        }
        card.addProperty("AllowancesBankcardStatus", "H");
        return result(text(card, "CardNumber").substring(12) + " ile biten kartınızda harçlık özelliği kapatılmıştır.");
    }

    private JsonObject advance(Call call, boolean open) throws Refusal {
        JsonObject card = youngCard(call);
        if (open == "E".equals(text(card, "AllowancesAdvanceStatus"))) {
            throw new Refusal("VERIBRANCH.ADVANCE_STATUS", open ? "Genç kartınızda harçlık avansı zaten açıktır."
                    : "Genç kartınızda harçlık avansı açık değildir.");
        }
        JsonObject records = cards.records(text(card, "CardNumber"));
        if (!open && value(records, "AdvanceBalance") > 0) {
            throw new Refusal("VERIBRANCH.ADVANCE_DEBT", "Harçlık avansı borcunuz bulunduğu için kapatılamaz.");
        }
        card.addProperty("AllowancesAdvanceStatus", open ? "E" : "H");
        return result(open ? "Genç kartınızda harçlık avansı açılmıştır. Limitiniz: " + CardsArea.tl(value(records, "AdvanceLimit")) + " TL"
                : "Genç kartınızda harçlık avansı kapatılmıştır.");
    }

    private JsonObject advanceView(Call call) throws Refusal {
        JsonObject records = cards.records(text(youngCard(call), "CardNumber"));
        double limit = value(records, "AdvanceLimit");
        double balance = value(records, "AdvanceBalance");
        JsonObject answer = new JsonObject();
        answer.addProperty("AllowancesAdvanceLimit", limit);
        answer.addProperty("AllowancesAdvanceAvailableLimit", limit - balance);
        answer.addProperty("AllowancesAdvanceBalance", balance);
        answer.addProperty("ResultCode", "0");
        answer.addProperty("ResultDescription", "");
        return Call.ok(answer);
    }

    // ---- card applications ----

    private JsonObject demandInfo(Call call) {
        JsonArray delivery = new JsonArray();
        if (call.number("DemandType") == 0) {
            delivery.add(item("Posta ile adresime", "P"));
        }
        delivery.add(item("Şubeden teslim", "H"));
        JsonArray accounts = new JsonArray();
        for (JsonElement e : call.customer().accounts) {
            JsonObject account = e.getAsJsonObject();
            if (value(account, "AccountType") == 1 && "TRY".equals(text(account.getAsJsonObject("Currency"), "Code"))) {
                accounts.add(account.deepCopy());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("DeliveryTypes", delivery);
        answer.add("AccountList", accounts);
        return Call.ok(answer);
    }

    private static JsonObject item(String text, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("Text", text);
        item.addProperty("Value", value);
        return item;
    }

    private JsonObject deliveryInfo(Call call) {
        if ("P".equals(call.text("DeliveryType"))) {
            JsonObject address = new JsonObject();
            address.addProperty("AddressText", call.customer().address);
            address.addProperty("ContactID", call.customer().customerNo + "01");
            JsonArray items = new JsonArray();
            items.add(address);
            return list(items);
        }
        return list(bank.seed.cardSettings.getAsJsonArray("Cities"));
    }

    private JsonObject branches(Call call) {
        JsonArray found = new JsonArray();
        for (JsonElement e : bank.seed.cardSettings.getAsJsonArray("Branches")) {
            JsonObject branch = e.getAsJsonObject();
            if (text(branch, "CityCode").equals(call.text("CityCode"))) {
                JsonObject row = new JsonObject();
                row.add("Code", branch.get("Code"));
                row.add("Name", branch.get("Name"));
                found.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("BranchList", found);
        return Call.ok(answer);
    }

    private JsonObject demand(Call call) throws Refusal {
        JsonObject account = call.body.getAsJsonObject("Account");
        CardsArea.account(call, text(account, "Number"));
        String key = call.customer().customerNo + "/" + call.number("DemandType");
        if ("P".equals(call.text("CardDeliveryCode"))) {
            if (call.text("AddressContactId").isEmpty()) {
                throw new Refusal("VERIBRANCH.ADDRESS_MISSING", "Lütfen teslimat adresini seçiniz.");
            }
        } else if (call.text("CardDeliveryBranchCode").isEmpty()) {
            throw new Refusal("VERIBRANCH.BRANCH_MISSING", "Lütfen teslimat şubesini seçiniz.");
        }
        if (!demands.add(key)) {
            throw new Refusal("VERIBRANCH.DEMAND_EXISTS", "Değerlendirmede olan bir kart başvurunuz bulunmaktadır.");
        }
        return Call.ok();
    }
}

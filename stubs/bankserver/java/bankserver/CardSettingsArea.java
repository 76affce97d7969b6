// Stand-in for the bank's backend, cards area: credit card settings kept in data.json's
// CardRecords: accounts bound to the card, automatic payment instructions, automatic limit
// increase, transaction constraints, statement period (group) and statement delivery.
package bankserver;

import static bankserver.CardsArea.array;
import static bankserver.CardsArea.text;
import static bankserver.CardsArea.value;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class CardSettingsArea {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";
    private static final String FETCH = "4";
    /** Statement period changes allowed in a year. */
    private static final int PERIOD_CHANGES = 2;

    private final Bank bank;
    private final CardsArea cards;

    CardSettingsArea(Bank bank, CardsArea cards) {
        this.bank = bank;
        this.cards = cards;
    }

    void register(Routes routes) {
        routes.on("GetBindAccountInfo", FETCH, LOGGED_IN, this::bindInfo);
        routes.on("BindAccount", CONFIRM, LOGGED_IN, call -> bind(call, false));
        routes.on("BindAccount", EXECUTE, LOGGED_IN, call -> bind(call, true));
        routes.on("ListCCPaymentInstructions", FETCH, LOGGED_IN, this::instructions);
        routes.on("InstructCreditCardPayment", EXECUTE, LOGGED_IN, call -> instruct(call, true));
        routes.on("CancelCreditCardPayment", EXECUTE, LOGGED_IN, call -> instruct(call, false));
        routes.on("CreditCardLimitIncreaseInfo", FETCH, LOGGED_IN, this::limitIncreaseInfo);
        routes.on("CreditCardLimitIncreaseOrder", CONFIRM, LOGGED_IN, call -> limitIncrease(call, false));
        routes.on("CreditCardLimitIncreaseOrder", EXECUTE, LOGGED_IN, call -> limitIncrease(call, true));
        routes.on("GetCreditCardConstraints", FETCH, LOGGED_IN, this::constraints);
        routes.on("CreditCardConstraint", EXECUTE, LOGGED_IN, this::saveConstraints);
        routes.on("GetCardInfoAndStatement", FETCH, LOGGED_IN, this::statementInfo);
        routes.on("GetCardStatementPeriod", FETCH, LOGGED_IN, call -> check(call, "CardNo"));
        routes.on("GetWaitingCCCAInstallments", FETCH, LOGGED_IN, call -> check(call, "CardNo"));
        routes.on("GetStatementGroup", FETCH, LOGGED_IN, this::statementGroups);
        routes.on("GetStatementDatePermission", FETCH, LOGGED_IN, this::periodPermission);
        routes.on("UpdateCardStatementPeriod", CONFIRM, LOGGED_IN, call -> updatePeriod(call, false));
        routes.on("UpdateCardStatementPeriod", EXECUTE, LOGGED_IN, call -> updatePeriod(call, true));
        routes.on("GetContactInfo", FETCH, LOGGED_IN, this::contactInfo);
        routes.on("GetCreditCardSendStatementInstructionsInfo", EXECUTE, LOGGED_IN, this::deliveryInfo);
        routes.on("UpdateCreditCardSendStatementInstructionsAndCurrency", EXECUTE, LOGGED_IN, this::updateDelivery);
    }

    private JsonObject records(Call call, String... keys) throws Refusal {
        return cards.records(text(cards.card(call, CardsArea.cardNumber(call, keys)), "CardNumber"));
    }

    private JsonObject check(Call call, String key) throws Refusal {
        cards.card(call, CardsArea.cardNumber(call, key));
        return Call.ok();
    }

    /** The customer's first open main credit card (for settings that name no card). */
    private JsonObject mainRecords(Call call) throws Refusal {
        for (JsonElement e : call.customer().cards) {
            JsonObject card = e.getAsJsonObject();
            JsonObject info = card.getAsJsonObject("Info");
            if ("C".equals(text(card, "Kind")) && "N".equals(text(info, "VirtualCardFlag")) && "N".equals(text(info, "CardStatus"))) {
                return cards.records(text(card, "CardNumber"));
            }
        }
        throw new Refusal("VERIBRANCH.CARD_NOT_FOUND", "Kredi kartınız bulunmamaktadır.");
    }

    // ---- accounts bound to the card ----

    private JsonObject bindInfo(Call call) throws Refusal {
        JsonArray bound = array(records(call, "CardNo"), "BoundAccounts");
        JsonArray list = new JsonArray();
        for (JsonElement e : call.customer().accounts) {
            JsonObject account = e.getAsJsonObject();
            if (value(account, "AccountType") != 1 || !"TRY".equals(text(account.getAsJsonObject("Currency"), "Code"))) {
                continue;
            }
            String[] parts = text(account, "Number").split("-");
            JsonObject row = new JsonObject();
            row.addProperty("Transaction", "");
            row.addProperty("Connected", bound.contains(account.get("Number")) ? "True" : "False");
            row.addProperty("BranchCode", parts[0]);
            row.addProperty("BranchName", text(account.getAsJsonObject("Branch"), "Name"));
            row.addProperty("Cif", parts[1]);
            row.addProperty("AdditionalNo", parts[2]);
            row.addProperty("AccountType", "1");
            row.addProperty("Nick", "");
            row.addProperty("Skont", "");
            JsonObject balance = account.getAsJsonObject("Balance");
            row.addProperty("Joint", yesNo("true".equals(text(account, "IsJoint"))));
            row.addProperty("Retired", yesNo(value(account, "AccountType") == 4)); // a retirement account
            row.addProperty("InstitutionCode", "");
            row.addProperty("Blocked", yesNo(value(balance, "Balance") > value(balance, "AvailableBalance"))); // an amount blocked
            row.addProperty("Statu", "A");
            row.addProperty("AccountTip", text(account, "AccountType"));
            row.addProperty("Internet", yesNo(!"false".equals(text(account, "IsInternetOpen"))));
            row.addProperty("RelationNo", "");
            row.addProperty("ConnectionControl", "");
            row.addProperty("Signature", "");
            list.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("List", list);
        answer.add("ListType", new JsonArray());
        return Call.ok(answer);
    }

    private static String yesNo(boolean yes) {
        return yes ? "Evet" : "Hayır";
    }

    private JsonObject bind(Call call, boolean execute) throws Refusal {
        JsonObject records = records(call, "CardNo");
        JsonElement sent = call.body.get("BindList");
        JsonArray items = sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : JsonParser.parseString(call.text("BindList")).getAsJsonArray();
        JsonArray numbers = new JsonArray();
        JsonArray results = new JsonArray();
        boolean main = false;
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String[] parts = text(item, "AccountNo").split("-");
            if (parts.length != 3) {
                throw new Refusal("VERIBRANCH.ACCOUNT_NOT_FOUND", "Hesap bilgisi bulunamadı.");
            }
            String number = String.valueOf(Integer.parseInt(parts[0])) + "-" + parts[1] + "-" + parts[2];
            CardsArea.account(call, number);
            main |= "A".equals(text(item, "UsageType"));
            numbers.add(number);
            JsonObject result = new JsonObject();
            result.addProperty("BranchCode", parts[0]);
            result.addProperty("Cif", parts[1]);
            result.addProperty("AdditionalNo", parts[2]);
            result.addProperty("ProcessType", text(item, "UsageType"));
            result.addProperty("RC", "0");
            result.addProperty("RCDescription", "A".equals(text(item, "UsageType")) ? "Ana hesap olarak bağlandı." : "Virman hesabı olarak bağlandı.");
            results.add(result);
        }
        if (!main) {
            throw new Refusal("VERIBRANCH.BIND_NO_MAIN", "Lütfen ana hesabı seçiniz.");
        }
        if (!execute) {
            return Call.ok();
        }
        records.add("BoundAccounts", numbers);
        JsonObject answer = new JsonObject();
        answer.add("Responselist", results);
        return Call.ok(answer);
    }

    // ---- automatic payment instructions ----

    private JsonObject translationMap() {
        return bank.seed.cardSettings.getAsJsonObject("Translations");
    }

    private String translate(String key) {
        return text(translationMap(), key);
    }

    private JsonObject instructions(Call call) throws Refusal {
        String card = text(cards.card(call, CardsArea.cardNumber(call, "CardNo")), "CardNumber");
        JsonArray instructions = array(cards.records(card), "PaymentInstructions");
        JsonArray list = new JsonArray();
        String domestic = "";
        String oversea = "";
        String domesticType = "";
        String overseaType = "";
        for (JsonElement e : instructions) {
            JsonObject instruction = e.getAsJsonObject();
            boolean yi = "YI".equals(text(instruction, "Area"));
            JsonObject row = new JsonObject();
            row.addProperty("InstructPaymentAreaType", translate(yi ? "PAGE.YURTICIODEMETALIMATI" : "PAGE.YURTDISIODEMETALIMATI"));
            row.addProperty("PaymentType", translate("M".equals(text(instruction, "PaymentType")) ? "CCPAYMENTINSTRUCT.MIN" : "CCPAYMENTINSTRUCT.ALL"));
            row.addProperty("AccountNo", text(instruction, "AccountNo"));
            list.add(row);
            if (yi) {
                domestic = text(instruction, "AccountNo");
                domesticType = text(instruction, "PaymentType");
            } else {
                oversea = text(instruction, "AccountNo");
                overseaType = text(instruction, "PaymentType");
            }
        }
        JsonArray inOut = new JsonArray();
        JsonArray currencies = new JsonArray();
        for (String area : new String[] {"YI", "YD"}) {
            boolean taken = false;
            for (JsonElement e : instructions) {
                taken |= area.equals(text(e.getAsJsonObject(), "Area"));
            }
            if (!taken) {
                JsonObject item = new JsonObject();
                item.addProperty("Text", translate("YI".equals(area) ? "PAGE.YURTICIODEMETALIMATI" : "PAGE.YURTDISIODEMETALIMATI"));
                item.addProperty("Value", area);
                inOut.add(item);
                currencies.add("YI".equals(area) ? "TRY" : "USD");
            }
        }
        JsonArray paymentTypes = new JsonArray();
        for (String[] t : new String[][] {{translate("CCPAYMENTINSTRUCT.MIN"), "M"}, {translate("CCPAYMENTINSTRUCT.ALL"), "T"}}) {
            JsonObject item = new JsonObject();
            item.addProperty("Text", t[0]);
            item.addProperty("Value", t[1]);
            paymentTypes.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("AccountCurrencyType", "TRY");
        answer.addProperty("CustomerNumber", card); // the card's account at the bank: the app names it back as BanksoftAccountNumber
        answer.addProperty("DomesticAccountNumber", domestic);
        answer.addProperty("DomesticInstructionType", domesticType);
        answer.addProperty("OverseaAccountNumber", oversea);
        answer.addProperty("OverseaInstructionType", overseaType);
        answer.add("InstructList", list);
        answer.add("InOutList", inOut);
        answer.add("PaymentTypeList", paymentTypes);
        answer.add("CurrencyList", currencies);
        return Call.ok(answer);
    }

    /** Gives (TransactionType "I") or cancels ("D") the instruction of the area (YI / YD) of the card
     *  the instruction list named (BanksoftAccountNumber). */
    private JsonObject instruct(Call call, boolean give) throws Refusal {
        JsonArray instructions = array(records(call, "BanksoftAccountNumber"), "PaymentInstructions");
        String area = call.text("CountryStatus");
        JsonObject existing = null;
        for (JsonElement e : instructions) {
            if (area.equals(text(e.getAsJsonObject(), "Area"))) {
                existing = e.getAsJsonObject();
            }
        }
        if (!give) {
            if (existing == null) {
                throw new Refusal("VERIBRANCH.INSTRUCTION_NOT_FOUND", "İptal edilecek ödeme talimatı bulunamadı.");
            }
            instructions.remove(existing);
            return Call.ok();
        }
        if (existing != null) {
            throw new Refusal("VERIBRANCH.INSTRUCTION_EXISTS", "Bu bölge için tanımlı bir ödeme talimatınız bulunmaktadır.");
        }
        if (!"M".equals(call.text("PaymentType")) && !"T".equals(call.text("PaymentType"))) {
            throw new Refusal("VERIBRANCH.PAYMENT_TYPE", "Lütfen ödeme tipini seçiniz.");
        }
        CardsArea.account(call, call.text("InstructionAccountInfo"));
        JsonObject instruction = new JsonObject();
        instruction.addProperty("Area", area);
        instruction.addProperty("PaymentType", call.text("PaymentType"));
        instruction.addProperty("AccountNo", call.text("InstructionAccountInfo"));
        instructions.add(instruction);
        return Call.ok();
    }

    // ---- automatic limit increase ----

    private JsonObject limitIncreaseInfo(Call call) throws Refusal {
        JsonObject answer = new JsonObject();
        String status = text(mainRecords(call), "AutoIncrease");
        answer.addProperty("AutoIncrease", status.isEmpty() ? "H" : status);
        return Call.ok(answer);
    }

    private JsonObject limitIncrease(Call call, boolean execute) throws Refusal {
        JsonObject records = mainRecords(call);
        String wanted = call.flag("LimitIncrease") ? "E" : "H";
        if (wanted.equals(text(records, "AutoIncrease").isEmpty() ? "H" : text(records, "AutoIncrease"))) {
            throw new Refusal("VERIBRANCH.LIMIT_INCREASE_SAME", "Otomatik limit artışı tercihiniz zaten bu şekildedir.");
        }
        if (execute) {
            records.addProperty("AutoIncrease", wanted);
        }
        return Call.ok();
    }

    // ---- transaction constraints ----

    /** A card's transaction constraints: the bank's standard set (CardSettings.Constraints) until the
     *  card has its own. */
    private JsonArray constraintsOf(Call call) throws Refusal {
        JsonObject records = records(call, "CardNo");
        if (!records.has("Constraints")) {
            records.add("Constraints", bank.seed.cardSettings.getAsJsonArray("Constraints").deepCopy());
        }
        return records.getAsJsonArray("Constraints");
    }

    private JsonObject constraints(Call call) throws Refusal {
        JsonArray rows = new JsonArray();
        for (JsonElement e : constraintsOf(call)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.addProperty("ConstraintLevel", "K");
            row.addProperty("Description", text(row, "TransactionName"));
            row.addProperty("TransactionMainCode", text(row, "TransactionCode"));
            row.addProperty("TransactionType", "");
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("AlertMessage", "Bu işlem tipi için kısıt değişikliği Mobil Şube'den yapılamamaktadır.");
        answer.add("Constraints", rows);
        answer.add("Parameters", new JsonArray());
        return Call.ok(answer);
    }

    private JsonObject saveConstraints(Call call) throws Refusal {
        JsonArray stored = constraintsOf(call);
        for (JsonElement e : call.body.getAsJsonArray("Constraints")) {
            JsonObject sent = e.getAsJsonObject();
            for (JsonElement s : stored) {
                JsonObject row = s.getAsJsonObject();
                if (!text(row, "TransactionCode").equals(text(sent, "TransactionCode"))) {
                    continue;
                }
                for (String[] side : new String[][] {{"HasInternalConstraint", "IsInternalChangeable"}, {"HasExternalConstraint", "IsExternalChangeable"}}) {
                    boolean wanted = "true".equals(text(sent, side[0]));
                    if (wanted != "true".equals(text(row, side[0]))) {
                        if (!"true".equals(text(row, side[1]))) {
                            throw new Refusal("VERIBRANCH.CONSTRAINT_LOCKED", text(row, "TransactionName") + " kısıtı değiştirilemez.");
                        }
                        row.addProperty(side[0], wanted);
                    }
                }
            }
        }
        return Call.ok();
    }

    // ---- statement period ----

    private JsonObject group(String code) {
        for (JsonElement e : bank.seed.cardSettings.getAsJsonArray("StatementGroups")) {
            if (text(e.getAsJsonObject(), "GroupCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The next statement day of a group, after today. */
    private static LocalDate nextDay(JsonObject group) {
        LocalDate today = LocalDate.now();
        LocalDate day = today.withDayOfMonth((int) value(group, "Day"));
        return day.isAfter(today) ? day : day.plusMonths(1);
    }

    private JsonObject statementInfo(Call call) throws Refusal {
        JsonObject records = records(call, "CardNo");
        JsonObject answer = new JsonObject();
        answer.addProperty("StatementCode", text(records, "StatementGroup"));
        answer.addProperty("NewStatementCode", text(records, "NewStatementGroup"));
        answer.addProperty("number", String.valueOf((int) value(records, "StatementGroupChanges")));
        return Call.ok(answer);
    }

    private JsonObject statementGroups(Call call) {
        JsonArray periods = new JsonArray();
        for (JsonElement e : bank.seed.cardSettings.getAsJsonArray("StatementGroups")) {
            JsonObject g = e.getAsJsonObject();
            LocalDate day = nextDay(g);
            JsonObject row = new JsonObject();
            row.addProperty("GroupCode", text(g, "GroupCode"));
            row.addProperty("GroupDesc", text(g, "GroupDesc"));
            row.addProperty("GroupDate", day.atStartOfDay().format(Bank.ISO));
            row.addProperty("GroupLastPaymentDate", day.plusDays(10).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
            periods.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("AllPeriods", periods);
        return Call.ok(answer);
    }

    private JsonObject periodPermission(Call call) throws Refusal {
        if (group(call.text("FromGroupCode")) == null || group(call.text("ToGroupCode")) == null) {
            throw new Refusal("VERIBRANCH.STATEMENT_GROUP", "Hesap kesim grubu bulunamadı.");
        }
        return Call.ok();
    }

    /** Confirm checks the card; execute moves the card to the new group from its next statement. */
    private JsonObject updatePeriod(Call call, boolean execute) throws Refusal {
        JsonObject card = cards.card(call, CardsArea.cardNumber(call, "asilCardNo", "AsilCardNo"));
        JsonObject records = cards.records(text(card, "CardNumber"));
        if (!execute) {
            return Call.ok();
        }
        String code = call.text("newStatementCode");
        JsonObject group = group(code);
        if (group == null) {
            throw new Refusal("VERIBRANCH.STATEMENT_GROUP", "Lütfen yeni hesap kesim tarihini seçiniz.");
        }
        if (code.equals(text(records, "StatementGroup"))) {
            throw new Refusal("VERIBRANCH.STATEMENT_GROUP_SAME", "Lütfen mevcut ekstre grubundan farklı bir grup seçiniz.");
        }
        if (value(records, "StatementGroupChanges") >= PERIOD_CHANGES) {
            throw new Refusal("VERIBRANCH.STATEMENT_GROUP_LIMIT", "Hesap kesim tarihinizi bir yıl içinde en fazla " + PERIOD_CHANGES + " kez değiştirebilirsiniz.");
        }
        records.addProperty("StatementGroup", code);
        records.addProperty("StatementGroupChanges", (int) value(records, "StatementGroupChanges") + 1);
        LocalDate next = nextDay(group);
        card.getAsJsonObject("Dates").addProperty("NewStatementDate", next.atStartOfDay().format(Bank.ISO));
        card.getAsJsonObject("Dates").addProperty("NextPaymentDate", next.plusDays(10).atStartOfDay().format(Bank.ISO));
        return Call.ok();
    }

    // ---- statement delivery ----

    private JsonObject contactInfo(Call call) {
        Customer c = call.customer();
        JsonObject phone = new JsonObject();
        phone.addProperty("PhoneLineType", 0);
        phone.addProperty("CountryPhoneCode", "90");
        phone.addProperty("RegionCode", c.phone.substring(0, 3));
        phone.addProperty("PhoneNumber", c.phone.substring(3));
        JsonArray phones = new JsonArray();
        phones.add(phone);
        JsonObject phoneList = new JsonObject();
        phoneList.add("Phone", phones);
        phoneList.addProperty("Count", 1);
        JsonObject email = new JsonObject();
        email.addProperty("MailAddress", c.email);
        email.addProperty("EmailType", 0);
        JsonArray emails = new JsonArray();
        emails.add(email);
        JsonObject emailList = new JsonObject();
        emailList.add("Email", emails);
        emailList.addProperty("Count", 1);
        JsonObject addressList = new JsonObject();
        addressList.add("Address", new JsonArray());
        addressList.addProperty("Count", 0);
        JsonObject answer = new JsonObject();
        answer.add("PhoneList", phoneList);
        answer.add("EmailList", emailList);
        answer.add("AddressList", addressList);
        return Call.ok(answer);
    }

    private JsonObject delivery(Call call) throws Refusal {
        JsonObject records = records(call, "CardNumber");
        if (!records.has("StatementDelivery")) {
            JsonObject d = new JsonObject();
            d.addProperty("Email", false);
            d.addProperty("Phone", false);
            d.addProperty("Currency", 1);
            records.add("StatementDelivery", d);
        }
        return records.getAsJsonObject("StatementDelivery");
    }

    private JsonObject deliveryInfo(Call call) throws Refusal {
        JsonObject d = delivery(call);
        Customer c = call.customer();
        JsonArray emails = new JsonArray();
        emails.add(c.email);
        JsonArray phones = new JsonArray();
        phones.add("90" + c.phone);
        JsonArray currencies = new JsonArray();
        String[] names = {"Türk Lirası", "Döviz"};
        for (int v = 1; v <= 2; v++) {
            JsonObject item = new JsonObject();
            item.addProperty("IsSelected", value(d, "Currency") == v);
            item.addProperty("Text", names[v - 1]);
            item.addProperty("Value", v);
            currencies.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("EmailList", emails);
        answer.add("PhoneList", phones);
        answer.add("CurrencyList", currencies);
        answer.addProperty("SelectedEMail", text(d, "EmailAddress").isEmpty() ? c.email : text(d, "EmailAddress"));
        answer.addProperty("SelectedPhone", "90" + c.phone);
        answer.addProperty("HasEMail", "true".equals(text(d, "Email")));
        answer.addProperty("HasPhone", "true".equals(text(d, "Phone")));
        return Call.ok(answer);
    }

    private JsonObject updateDelivery(Call call) throws Refusal {
        JsonObject d = delivery(call);
        String types = call.text("SelectionTypes");
        boolean email = types.contains("1");
        boolean phone = types.contains("0");
        if (email && !call.text("HomeMail").contains("@")) {
            throw new Refusal("VERIBRANCH.MAIL_INVALID", "Lütfen geçerli bir e-posta adresi seçiniz.");
        }
        if (phone && call.text("PhoneNumber").replace("-", "").length() < 10) {
            throw new Refusal("VERIBRANCH.PHONE_INVALID", "Lütfen geçerli bir cep telefonu seçiniz.");
        }
        d.addProperty("Email", email);
        d.addProperty("Phone", phone);
        if (email) {
            d.addProperty("EmailAddress", call.text("HomeMail"));
        }
        String currency = call.text("StatementTypeSelection");
        if ("1".equals(currency) || "2".equals(currency)) {
            d.addProperty("Currency", Integer.parseInt(currency));
        }
        return Call.ok();
    }
}

// Stand-in for the bank's backend: the customer's guide of saved beneficiaries (transfer and card
// payees) and subscribers (bills). Lists them in order, adds and updates them (beneficiaries after
// a confirm step that asks for the second factor), reorders and deletes them.
package bankserver;

import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GuideArea {
    private static final String EXECUTE = "3";
    private static final String FETCH = "4";
    /** BeneficiaryRequestType ordinals the app sends as RequestType. */
    private static final int UPDATE = 1;
    private static final int ADD = 2;

    private final Bank bank;

    GuideArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("BeneficiaryList", FETCH, LOGGED_IN, this::beneficiaries);
        // The payments area serves the subscriber list too (and seeds its own subscribers with it):
        // this one answers only where no other area registered it.
        if (!routes.has("SubscriberList", Routes.ANY) && !routes.has("SubscriberList", FETCH)) {
            routes.on("SubscriberList", Routes.ANY, LOGGED_IN, this::subscribers);
        }
        for (String name : new String[] {"AddTransferBeneficiary", "AddEftBeneficiary", "AddCreditCardBeneficiary"}) {
            routes.confirmed(name, this::saveBeneficiary);
        }
        routes.on("ManageOrderedBeneficiary", EXECUTE, LOGGED_IN, this::reorder);
        routes.on("BeneficiaryDelete", EXECUTE, LOGGED_IN, call -> delete(call.customer().beneficiaries, call.text("BeneficiaryList")));
        routes.on("SubscriberDelete", EXECUTE, LOGGED_IN, call -> delete(call.customer().subscribers, call.text("SubscriberList")));
        routes.on("SubscriberAdd", EXECUTE, LOGGED_IN, this::saveSubscriber);
        routes.on("SubscriberUpdate", EXECUTE, LOGGED_IN, this::saveSubscriber);
    }

    // ---- lists ----

    private JsonObject beneficiaries(Call call) {
        JsonArray list = new JsonArray();
        for (JsonObject b : ordered(call.customer().beneficiaries)) {
            list.add(complete(b));
        }
        JsonObject answer = Call.ok();
        answer.addProperty("TransactionToken", bank.token());
        answer.add("BeneficiaryList", list);
        return answer;
    }

    private JsonObject subscribers(Call call) {
        int billerCode = call.number("BillerCode");
        JsonArray list = new JsonArray();
        for (JsonObject s : ordered(call.customer().subscribers)) {
            JsonObject biller = Ledger.obj(s, "Biller");
            if (billerCode == 0 || biller != null && biller.get("BillerCode").getAsInt() == billerCode) {
                list.add(s.deepCopy());
            }
        }
        JsonObject answer = Call.ok();
        answer.add("SubscriberList", list);
        return answer;
    }

    /** The items by their Order (then as stored), each given its position when it has none. */
    private static List<JsonObject> ordered(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("Order")) {
                o.addProperty("Order", list.size() + 1);
            }
            list.add(o);
        }
        list.sort(Comparator.comparingInt(o -> o.get("Order").getAsInt()));
        return list;
    }

    /** A beneficiary with every key the app reads (missing parts empty). */
    private static JsonObject complete(JsonObject stored) {
        JsonObject b = stored.deepCopy();
        for (String k : new String[] {"Nick", "FullName", "Description"}) {
            if (!b.has(k) || b.get(k).isJsonNull()) {
                b.addProperty(k, "");
            }
        }
        if (!b.has("TransferReasonType")) {
            b.addProperty("TransferReasonType", 99);
        }
        JsonObject account = part(b, "Account");
        for (String k : new String[] {"Number", "IBAN"}) {
            if (!account.has(k)) {
                account.addProperty(k, "");
            }
        }
        JsonObject currency = part(account, "Currency");
        if (!currency.has("Code")) {
            currency.addProperty("Code", "TRY");
            currency.addProperty("Index", 0);
        }
        JsonObject bankPart = part(account, "Bank");
        if (!bankPart.has("Code")) {
            bankPart.addProperty("Code", "");
            bankPart.addProperty("Name", "");
            bankPart.addProperty("ID", 0);
        }
        JsonObject branch = part(account, "Branch");
        if (!branch.has("Code")) {
            branch.addProperty("Code", "");
            branch.addProperty("Name", "");
        }
        JsonObject card = part(b, "CreditCard");
        if (!card.has("CardNumber")) {
            card.addProperty("CardNumber", "");
        }
        return b;
    }

    private static JsonObject part(JsonObject holder, String key) {
        if (!holder.has(key) || !holder.get(key).isJsonObject()) {
            holder.add(key, new JsonObject());
        }
        return holder.getAsJsonObject(key);
    }

    // ---- add / update beneficiary ----

    /** Confirm: the beneficiary is checked. Execute: checked again and saved (added, or the
     *  stored one with its Id updated). */
    private JsonObject saveBeneficiary(Call call) throws Refusal {
        JsonObject beneficiary = one(call.text("BeneficiaryList"));
        check(call, beneficiary);
        if (!EXECUTE.equals(call.methodType)) {
            return Call.ok();
        }
        if (call.number("RequestType") == UPDATE) {
            JsonObject stored = byId(call.customer().beneficiaries, Ledger.text(beneficiary, "Id"));
            for (String k : beneficiary.keySet()) {
                if (!k.equals("Id") && !k.equals("Order")) {
                    stored.add(k, beneficiary.get(k));
                }
            }
        } else {
            addBeneficiary(call.customer(), beneficiary);
        }
        return Call.ok();
    }

    /** Refuses a beneficiary whose nick is missing or whose account, IBAN or card is not valid. */
    private void check(Call call, JsonObject b) throws Refusal {
        int requestType = call.number("RequestType");
        if (requestType != ADD && requestType != UPDATE) {
            throw new Refusal("MBLSRVC.REQUEST_TYPE", "Geçersiz işlem tipi.");
        }
        if (requestType == UPDATE && byId(call.customer().beneficiaries, Ledger.text(b, "Id")) == null) {
            throw new Refusal("MBLSRVC.BENEFICIARY_NOT_FOUND", "Güncellenecek alıcı bulunamadı.");
        }
        if (Ledger.text(b, "Nick").isBlank()) {
            throw new Refusal("MBLSRVC.NICK_MISSING", "Alıcı bilgilerinin kaydolması için kısa isim girilmesi zorunludur.");
        }
        JsonObject account = Ledger.obj(b, "Account");
        String iban = Ledger.text(account, "IBAN");
        switch (call.transactionName) {
            case "AddTransferBeneficiary":
                if (Ledger.find(bank, Ledger.text(account, "Number"), iban) == null) {
                    throw new Refusal("MBLSRVC.ACCOUNT_NOT_FOUND", "Girilen bilgilere ait hesap bulunamadı.");
                }
                break;
            case "AddEftBeneficiary":
                if (!iban.isEmpty() && !Ledger.validIban(iban)) {
                    throw new Refusal("MBLSRVC.INVALID_IBAN", "Girilen IBAN numarası geçerli değildir.");
                }
                if (!Ledger.numberOfIban(iban).isEmpty()) {
                    throw new Refusal("MBLSRVC.OWN_BANK_IBAN", "Ralvaza Bankasına ait IBAN ile işlem yapamazsınız.");
                }
                break;
            default:
                String card = Ledger.text(Ledger.obj(b, "CreditCard"), "CardNumber").replaceAll("[^0-9]", "");
                if (card.length() != 16) {
                    throw new Refusal("MBLSRVC.INVALID_CARD", "Lütfen kart numarasını eksiksiz giriniz.");
                }
        }
    }

    /** Saves a beneficiary (from the guide or a one-off transfer) with a new Id at the end of the list. */
    static void addBeneficiary(Customer c, JsonObject beneficiary) {
        JsonObject b = beneficiary.deepCopy();
        b.remove("SaveBeneficiary");
        long id = 500;
        int order = 0;
        for (JsonElement e : c.beneficiaries) {
            id = Math.max(id, e.getAsJsonObject().get("Id").getAsLong());
            order = Math.max(order, e.getAsJsonObject().has("Order") ? e.getAsJsonObject().get("Order").getAsInt() : 0);
        }
        b.addProperty("Id", id + 1);
        b.addProperty("Order", order + 1);
        b.addProperty("TransferType", Integer.parseInt(Ledger.text(b, "TransferType")));
        c.beneficiaries.add(b);
    }

    private static JsonObject one(String listText) throws Refusal {
        try {
            JsonArray list = JsonParser.parseString(listText).getAsJsonArray();
            return list.get(0).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal("MBLSRVC.INVALID_REQUEST", "Alıcı bilgileri okunamadı.");
        }
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (Ledger.text(e.getAsJsonObject(), "Id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- reorder / delete ----

    /** NewSortedBeneficiary: "[{Identifier, BeneficiaryType, Order}]" for BeneficiaryList or SubscriberList. */
    private JsonObject reorder(Call call) throws Refusal {
        Customer c = call.customer();
        JsonArray items = "SubscriberList".equals(call.text("BeneficiaryType")) ? c.subscribers : c.beneficiaries;
        for (JsonElement e : parse(call.text("NewSortedBeneficiary"))) {
            JsonObject sorted = e.getAsJsonObject();
            JsonObject item = byId(items, Ledger.text(sorted, "Identifier"));
            if (item == null) {
                throw new Refusal("MBLSRVC.NOT_FOUND", "Sıralanacak kayıt bulunamadı.");
            }
            item.addProperty("Order", sorted.get("Order").getAsInt());
        }
        return Call.ok();
    }

    /** BeneficiaryList / SubscriberList: "[{Id}]". */
    private JsonObject delete(JsonArray items, String listText) throws Refusal {
        for (JsonElement e : parse(listText)) {
            JsonObject item = byId(items, Ledger.text(e.getAsJsonObject(), "Id"));
            if (item == null) {
                throw new Refusal("MBLSRVC.NOT_FOUND", "Silinecek kayıt bulunamadı.");
            }
            items.remove(item);
        }
        return Call.ok();
    }

    private static JsonArray parse(String text) throws Refusal {
        try {
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Refusal("MBLSRVC.INVALID_REQUEST", "Liste okunamadı.");
        }
    }

    // ---- subscribers ----

    /** SubscriberList: "[{Id, Biller, SubscriberNo, SubscriptionDefinition, ...}]", RequestType 2 add, 1 update. */
    private JsonObject saveSubscriber(Call call) throws Refusal {
        Customer c = call.customer();
        JsonObject s = one(call.text("SubscriberList"));
        if (Ledger.text(s, "SubscriberNo").isBlank() || Ledger.obj(s, "Biller") == null) {
            throw new Refusal("MBLSRVC.SUBSCRIBER_MISSING", "Lütfen abone no alanını eksiksiz doldurunuz.");
        }
        if (call.number("RequestType") == UPDATE) {
            JsonObject stored = byId(c.subscribers, Ledger.text(s, "Id"));
            if (stored == null) {
                throw new Refusal("MBLSRVC.NOT_FOUND", "Güncellenecek abone bulunamadı.");
            }
            stored.add("SubscriberNo", s.get("SubscriberNo"));
            stored.add("SubscriptionDefinition", s.get("SubscriptionDefinition"));
            return Call.ok();
        }
        long id = 700;
        int order = 0;
        for (JsonElement e : c.subscribers) {
            id = Math.max(id, e.getAsJsonObject().get("Id").getAsLong());
            order = Math.max(order, e.getAsJsonObject().has("Order") ? e.getAsJsonObject().get("Order").getAsInt() : 0);
        }
        JsonObject stored = s.deepCopy();
        stored.addProperty("Id", id + 1);
        stored.addProperty("Order", order + 1);
        stored.addProperty("CustomerNo", Long.parseLong(c.customerNo));
        c.subscribers.add(stored);
        return Call.ok();
    }
}

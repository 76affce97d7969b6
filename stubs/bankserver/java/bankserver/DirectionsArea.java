// Stand-in for the bank's backend: standing orders (automatic bill payment instructions). Each
// customer's orders are seeded under data.json's "Payments" -> "Orders" (keyed by customer number);
// an added order is listed afterwards, an updated one pays from its new account or card, a cancelled
// one is listed as cancelled. The bills of the ordered subscribers come from the payments seed.
package bankserver;

import static bankserver.Ledger.array;
import static bankserver.Ledger.obj;
import static bankserver.Ledger.text;
import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class DirectionsArea {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";
    /** Biller types whose bills can be paid by standing order. */
    private static final String ORDER_TYPES = "DGZ ELK SU TEL TV";

    private final Bank bank;
    private int lastRecordId = 9000;

    DirectionsArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("PaymentOrderList", ANY, LOGGED_IN, this::orders);
        routes.on("PaymentOrderBillerTypeList", ANY, LOGGED_IN, this::billerTypes);
        routes.on("OrderBillerList", ANY, LOGGED_IN, this::billers);
        routes.on("GetBillerDescription", ANY, LOGGED_IN, call -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("Description", text(obj(call.body, "Biller"), "BillerName")
                    + " faturalarınız son ödeme tarihinde talimat verdiğiniz hesabınızdan ya da kartınızdan ödenir.");
            return Call.ok(answer);
        });
        routes.on("OrderQueryTypeList", ANY, LOGGED_IN, call -> Ledger.list("List", new JsonArray()));
        routes.on("GetExpenditureMessages", ANY, LOGGED_IN, call -> Ledger.list("List",
                array(bank.seed.payments, "OrderExpenditureMessages")));
        if (!routes.has("TransactionDate", ANY) && !routes.has("TransactionDate", EXECUTE)) {
            routes.on("TransactionDate", ANY, LOGGED_IN, call -> {
                JsonObject answer = new JsonObject();
                answer.addProperty("TransactionDate", Bank.now());
                return Call.ok(answer);
            });
        }
        routes.on("AddPaymentOrder", CONFIRM, LOGGED_IN, call -> add(call, false));
        routes.on("AddPaymentOrder", EXECUTE, LOGGED_IN, call -> add(call, true));
        routes.on("UpdatePaymentOrder", CONFIRM, LOGGED_IN, call -> update(call, false));
        routes.on("UpdatePaymentOrder", EXECUTE, LOGGED_IN, call -> update(call, true));
        routes.on("DeletePaymentOrder", CONFIRM, LOGGED_IN, call -> cancel(call, false));
        routes.on("DeletePaymentOrder", EXECUTE, LOGGED_IN, call -> cancel(call, true));
        routes.on("BillInquiry", ANY, LOGGED_IN, this::bills);
    }

    private JsonArray orders(Customer c) {
        return Ledger.perCustomer(bank, "Orders", c);
    }

    /** PaymentOrderList: the active ("A"), cancelled ("I") or all ("H") orders, by account and by card. */
    private JsonObject orders(Call call) {
        String status = call.text("OrderStatusCode");
        JsonArray byAccount = new JsonArray();
        JsonArray byCard = new JsonArray();
        for (JsonElement e : orders(call.customer())) {
            JsonObject o = e.getAsJsonObject();
            if (status.equals("H") || status.isEmpty() || text(o, "OrderStatusCode").equals(status)) {
                ("K".equals(text(o, "AccountType")) ? byCard : byAccount).add(o);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsOrderFound", byAccount.size() + byCard.size() > 0);
        answer.addProperty("IsAccountOrderFound", byAccount.size() > 0);
        answer.addProperty("IsCardOrderFound", byCard.size() > 0);
        answer.add("OrderAccountList", byAccount);
        answer.add("OrderCreditCardList", byCard);
        return Call.ok(answer);
    }

    private JsonObject billerTypes(Call call) {
        JsonArray types = new JsonArray();
        String seen = "";
        for (JsonElement e : array(bank.seed.payments, "Billers")) {
            JsonObject type = obj(e.getAsJsonObject(), "BillerType");
            String code = text(type, "Code");
            if (ORDER_TYPES.contains(code) && !seen.contains(" " + code + " ")) {
                seen += " " + code + " ";
                JsonObject t = new JsonObject();
                t.addProperty("ParParamCode", code);
                t.addProperty("ParParamName", text(type, "Name"));
                types.add(t);
            }
        }
        return Ledger.list("BillerTypeList", types);
    }

    private JsonObject billers(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(bank.seed.payments, "Billers")) {
            if (text(obj(e.getAsJsonObject(), "BillerType"), "Code").equals(call.text("BillerType"))) {
                list.add(e);
            }
        }
        return Ledger.list("BillerList", list);
    }

    private JsonObject active(Customer c, String billerCode, String subscriberNo) {
        for (JsonElement e : orders(c)) {
            JsonObject o = e.getAsJsonObject();
            if ("A".equals(text(o, "OrderStatusCode")) && text(o, "InstitutionCode").equals(billerCode)
                    && text(o, "SubscriptionNo").equals(subscriberNo)) {
                return o;
            }
        }
        return null;
    }

    /** Where an order pays from: an own account ("H") or own card ("K"). */
    private static void source(Customer c, JsonObject order, JsonObject account, JsonObject card) throws Refusal {
        if (account != null && Ledger.own(c, text(account, "Number")) != null) {
            order.addProperty("AccountType", "H");
            order.addProperty("AccountNo", text(account, "Number"));
            order.add("CardNo", JsonNull.INSTANCE);
            order.add("CardNoMasked", JsonNull.INSTANCE);
        } else if (card != null && Ledger.card(c, text(card, "CardNumber")) != null) {
            String number = text(card, "CardNumber");
            order.addProperty("AccountType", "K");
            order.add("AccountNo", JsonNull.INSTANCE);
            order.addProperty("CardNo", number);
            order.addProperty("CardNoMasked", number.substring(0, 4) + " **** **** " + number.substring(number.length() - 4));
        } else {
            throw new Refusal(Ledger.REFUSED, "Ödemenin yapılacağı hesap ya da kart bulunamadı.");
        }
    }

    /** AddPaymentOrder: a new active order for the subscriber, unless one is already active. */
    private JsonObject add(Call call, boolean execute) throws Refusal {
        Customer c = call.customer();
        JsonObject biller = obj(call.body, "BillerInfo");
        String subscriberNo = call.text("SubscriberNo").replace(" ", "").replace("_", "");
        if (subscriberNo.isEmpty() || biller == null || !ORDER_TYPES.contains(text(obj(biller, "BillerType"), "Code"))) {
            throw new Refusal(Ledger.REFUSED, "Bu kurum için talimat verilemez.");
        }
        if (active(c, text(biller, "BillerCode"), subscriberNo) != null) {
            throw new Refusal(Ledger.REFUSED, "Bu abone için zaten aktif bir ödeme talimatınız bulunmaktadır.");
        }
        JsonObject order = new JsonObject();
        order.addProperty("RecordId", ++lastRecordId);
        order.addProperty("InstitutionName", text(biller, "BillerName"));
        order.addProperty("InstitutionCode", text(biller, "BillerCode"));
        order.addProperty("SubInstitutionCode", text(biller, "BillerSubCode"));
        order.addProperty("SubscriptionNo", subscriberNo);
        order.addProperty("OrderStatusCode", "A");
        order.addProperty("OrderStatusDesc", "Aktif");
        order.addProperty("OrderDate", Bank.now());
        order.addProperty("OrderName", text(biller, "BillerName"));
        order.addProperty("PaymentOrderType", 1);
        order.addProperty("SubscriptionAdditionalNo", "0");
        source(c, order, "H".equals(call.text("PaymentType")) ? obj(call.body, "SelectedAccount") : null,
                obj(call.body, "SelectedCreditCard"));
        if (execute) {
            orders(c).add(order);
        }
        return Call.ok();
    }

    private JsonObject order(Call call, String key) throws Refusal {
        String id = text(obj(call.body, key), "RecordId");
        for (JsonElement e : orders(call.customer())) {
            if (text(e.getAsJsonObject(), "RecordId").equals(id) && "A".equals(text(e.getAsJsonObject(), "OrderStatusCode"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(Ledger.REFUSED, "Aktif ödeme talimatı bulunamadı.");
    }

    /** UpdatePaymentOrder: the order pays from the new account or card. */
    private JsonObject update(Call call, boolean execute) throws Refusal {
        JsonObject order = order(call, "PaymentOrderRecord");
        JsonObject changed = order.deepCopy();
        source(call.customer(), changed, obj(call.body, "Account"), obj(call.body, "CreditCard"));
        if (execute) {
            for (String key : new String[] {"AccountType", "AccountNo", "CardNo", "CardNoMasked"}) {
                order.add(key, changed.get(key));
            }
        }
        return Call.ok();
    }

    /** DeletePaymentOrder: the order is cancelled (kept, listed as cancelled). */
    private JsonObject cancel(Call call, boolean execute) throws Refusal {
        JsonObject order = order(call, "SelectedOrder");
        if (execute) {
            order.addProperty("OrderStatusCode", "I");
            order.addProperty("OrderStatusDesc", "İptal");
        }
        return Call.ok();
    }

    /** BillInquiry: the open bills of the active orders' subscribers (status "2", awaiting payment)
     *  whose due date lies in the range, for one subscriber or all. */
    private JsonObject bills(Call call) {
        LocalDate from = date(call.text("StartDate"), LocalDate.MIN);
        LocalDate to = date(call.text("EndDate"), LocalDate.MAX);
        String status = call.text("StatusCode");
        JsonArray list = new JsonArray();
        for (JsonElement e : orders(call.customer())) {
            JsonObject o = e.getAsJsonObject();
            String subscriberNo = text(o, "SubscriptionNo");
            if (!"A".equals(text(o, "OrderStatusCode"))
                    || !(call.text("SubscriberNo").isEmpty() || call.text("SubscriberNo").equals(subscriberNo))) {
                continue;
            }
            JsonObject all = obj(bank.seed.payments, "Bills");
            for (JsonElement be : array(all, text(o, "InstitutionCode") + "-" + subscriberNo)) {
                JsonObject b = be.getAsJsonObject();
                LocalDate due = LocalDate.parse(text(b, "DueDate"), DateTimeFormatter.BASIC_ISO_DATE);
                if (due.isBefore(from) || due.isAfter(to) || !(status.isEmpty() || status.equals("0") || status.equals("2"))) {
                    continue;
                }
                JsonObject bill = new JsonObject();
                bill.addProperty("RecordId", Long.parseLong(text(b, "Id")));
                bill.addProperty("InstitutionName", text(o, "InstitutionName"));
                bill.addProperty("SubscriberNo", subscriberNo);
                bill.addProperty("BillNo", text(b, "BillNo"));
                bill.add("BillAmount", Ledger.amount(Ledger.numberAt(b, "Amount"), "TRY"));
                bill.addProperty("StatusCode", "2");
                bill.addProperty("ExtensionNumber", "0");
                bill.addProperty("LastPaymentDate", due + "T00:00:00");
                bill.addProperty("StatusDesc", "Bekleyen");
                list.add(bill);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsRecordFound", list.size() > 0);
        answer.add("BillList", list);
        return Call.ok(answer);
    }

    private static LocalDate date(String text, LocalDate otherwise) {
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}

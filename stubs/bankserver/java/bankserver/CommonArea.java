// Stand-in for the bank's backend: requests shared by many screens: receipts and investment forms
// sent by e-mail (the mail goes to the outbox, kind "mail"), and the city lists of the pickers.
package bankserver;

import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

final class CommonArea {
    private static final String EMAIL = "[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}";

    private final Bank bank;

    CommonArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("SendReceiptWithMail", ANY, LOGGED_IN, call -> mail(call, "Dekont", receipt(call.body.getAsJsonObject("ReceiptInfo"))));
        routes.on("SendTaxReceiptWithMail", ANY, LOGGED_IN, call -> mail(call, "Vergi dekontu", receipt(call.body.getAsJsonObject("ReceiptInfo"))));
        routes.on("SendInvestmentFormWithMail", ANY, LOGGED_IN, this::investmentForm);
        routes.on("GetCityList", ANY, LOGGED_IN, this::cities);
        routes.on("GetBankCardDemandInfoForDeliveryType", ANY, LOGGED_IN, this::deliveryCities);
    }

    // ---- mail ----

    /** Puts the mail to MailInfo.To in the outbox: subject, message and the document's lines. */
    private JsonObject mail(Call call, String document, String lines) throws Refusal {
        JsonObject info = call.body.getAsJsonObject("MailInfo");
        String to = info == null || !info.has("To") ? "" : info.get("To").getAsString().trim();
        if (!to.matches(EMAIL)) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Lütfen geçerli bir e-posta adresi giriniz.");
        }
        if (lines.isEmpty()) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Gönderilecek " + document.toLowerCase() + " bilgisi bulunamadı.");
        }
        String subject = info.has("Subject") ? info.get("Subject").getAsString() : document;
        String message = info.has("Message") ? info.get("Message").getAsString() : "";
        bank.outbox.put(call.customer().customerNo, "mail", to,
                "To: " + to + " | " + subject + " | " + message + " | " + document + ": " + lines);
        return Call.ok();
    }

    /** The receipt's fields as "Key: value" pairs. */
    private static String receipt(JsonObject receiptInfo) {
        if (receiptInfo == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : receiptInfo.entrySet()) {
            if (e.getValue().isJsonPrimitive()) {
                text.append(text.length() == 0 ? "" : "; ").append(e.getKey()).append(": ").append(e.getValue().getAsString());
            }
        }
        return text.toString();
    }

    /** The result (ResultType 0) or information (1) form of a fund order the customer made. */
    private JsonObject investmentForm(Call call) throws Refusal {
        String number = call.text("TransactionNumber");
        JsonObject order = null;
        for (JsonElement e : Ledger.investments(bank, call.customer()).getAsJsonArray("Orders")) {
            JsonObject o = e.getAsJsonObject();
            if (same(o.get("TransactionNumber").getAsString(), number) || same(o.get("RepoOrderNumber").getAsString(), number)) {
                order = o;
            }
        }
        if (order == null) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "İşlem bulunamadı.");
        }
        String form = call.number("ResultType") == 0 ? "Sonuç formu" : "Bilgi formu";
        return mail(call, form, receipt(order));
    }

    /** Numbers arrive as "1001" or 1001.0. */
    private static boolean same(String a, String b) {
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return a.equals(b);
        }
    }

    // ---- cities ----

    private JsonObject cities(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bank.seed.markets.getAsJsonArray("Cities")) {
            list.add(city(e.getAsJsonObject()));
        }
        JsonObject cityList = new JsonObject();
        cityList.addProperty("Culture", 1);
        cityList.add("City", list);
        JsonObject answer = Call.ok();
        answer.add("CityList", cityList);
        return answer;
    }

    /** Cities a bank card can be sent to: "H" (to a branch) lists the cities with a branch. */
    private JsonObject deliveryCities(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : bank.seed.markets.getAsJsonArray("Cities")) {
            JsonObject city = e.getAsJsonObject();
            if (!"H".equals(call.text("DeliveryType")) || city.get("HasBranch").getAsBoolean()) {
                list.add(city(city));
            }
        }
        return Ledger.list("List", list);
    }

    private static JsonObject city(JsonObject seed) {
        JsonObject city = new JsonObject();
        city.add("Name", seed.get("Name"));
        city.add("Code", seed.get("Code"));
        return city;
    }
}

// Stand-in for the bank's backend: toll accounts. The customer's HGS and OGS tags with their
// payments, passages and loading instructions, seeded under data.json's "Payments" -> "HgsTags" and
// "OgsTags" (keyed by customer number). Loading an OGS tag debits the account or card and raises the
// tag's balance; instructions and plate updates change the tag; a cancelled HGS tag leaves the list.
package bankserver;

import static bankserver.Ledger.array;
import static bankserver.Ledger.numberAt;
import static bankserver.Ledger.obj;
import static bankserver.Ledger.text;
import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.LOGGED_IN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TollArea {
    private static final String CONFIRM = "2";
    private static final String EXECUTE = "3";

    private final Bank bank;

    TollArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("GetUserOGSList", ANY, LOGGED_IN, call -> Ledger.list("List", ogsTags(call.customer())));
        routes.on("GetOGSRecieptInfoByLabel", ANY, LOGGED_IN, call -> Call.ok(ogs(call, call.text("OGSLabelNumber"))));
        routes.on("OGSPayment", EXECUTE, LOGGED_IN, this::loadOgs);
        routes.on("GetUserOGSListWithDetail", ANY, LOGGED_IN, this::ogsDetails);
        routes.on("OGSInstructionList", ANY, LOGGED_IN, this::ogsInstructions);
        routes.on("GetOGSCreditCount", ANY, LOGGED_IN, this::creditCounts);
        for (String step : new String[] {CONFIRM, EXECUTE}) {
            boolean execute = step.equals(EXECUTE);
            routes.on("OGSInstructionAdd", step, LOGGED_IN, call -> addOgsInstruction(call, execute));
            routes.on("OGSInstructionUpdate", step, LOGGED_IN, call -> changeOgsInstruction(call, execute, false));
            routes.on("OGSInstructionCancel", step, LOGGED_IN, call -> changeOgsInstruction(call, execute, true));
            routes.on("HGSPlateAndLicenceUpdate", step, LOGGED_IN, call -> updateHgsPlate(call, execute));
            routes.on("HGSInstructionUpdate", step, LOGGED_IN, call -> updateHgsInstruction(call, execute));
            routes.on("HGSCancel", step, LOGGED_IN, call -> cancelHgs(call, execute));
        }
        // The page check of the OGS history screens names no tag: the screen may open.
        routes.on("OGSPaymentHistory", "1", LOGGED_IN, call -> Call.ok());
        routes.on("OGSPassageHistory", "1", LOGGED_IN, call -> Call.ok());
        routes.on("OGSPaymentHistory", ANY, LOGGED_IN, call -> history(call, "OGSLabelNumber", "Payments", "List", false));
        routes.on("OGSPassageHistory", ANY, LOGGED_IN, call -> history(call, "OGSLabelNumber", "Passages", "List", false));
        routes.on("HGSList", ANY, LOGGED_IN, call -> Ledger.list("HGSList", hgsTags(call.customer())));
        routes.on("HGSInstructionInfo", ANY, LOGGED_IN, call -> Call.ok(obj(hgs(call), "Instruction")));
        routes.on("HGSPaymentHistory", ANY, LOGGED_IN, call -> history(call, "LabelNumber", "Payments", "PaymentList", true));
        routes.on("HGSPassageHistory", ANY, LOGGED_IN, call -> history(call, "LabelNumber", "Passages", "PassageList", true));
    }

    private JsonArray ogsTags(Customer c) {
        return Ledger.perCustomer(bank, "OgsTags", c);
    }

    private JsonArray hgsTags(Customer c) {
        return Ledger.perCustomer(bank, "HgsTags", c);
    }

    private static JsonObject find(JsonArray tags, String key, String label) throws Refusal {
        for (JsonElement e : tags) {
            if (text(e.getAsJsonObject(), key).equals(label)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(Ledger.REFUSED, "Etiket bulunamadı!");
    }

    /** An OGS tag by its label: the customer's own, else any customer's (loading someone else's tag). */
    private JsonObject ogs(Call call, String label) throws Refusal {
        for (Customer c : bank.seed.customers) {
            for (JsonElement e : ogsTags(c)) {
                if (text(e.getAsJsonObject(), "OGSLabelNumber").equals(label)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new Refusal(Ledger.REFUSED, "Etiket bulunamadı!");
    }

    private JsonObject hgs(Call call) throws Refusal {
        return find(hgsTags(call.customer()), "LabelNumber", call.text("LabelNumber"));
    }

    /** OGSPayment: loads the tag with the amount from the account (type 1) or card (type 2). */
    private JsonObject loadOgs(Call call) throws Refusal {
        JsonObject tag = ogs(call, text(obj(call.body, "OGSPaymentInfo"), "OGSLabelNumber"));
        double amount = numberAt(call.body, "PaymentAmount", "Value");
        JsonObject sender = new JsonObject();
        if ("1".equals(call.text("PaymentType"))) {
            sender.add("Account", obj(call.body, "PaymentAccount"));
        } else {
            sender.add("CreditCard", obj(call.body, "RalvazaCreditCard"));
        }
        JsonObject paidFrom = Ledger.of(bank).debitSender(call.customer(), sender, amount, "OGS yükleme");
        JsonObject balance = obj(tag, "Balance");
        balance.addProperty("Value", Ledger.round(numberAt(balance, "Value") + amount));
        JsonObject payment = new JsonObject();
        payment.addProperty("ReferenceDate", java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy")));
        payment.addProperty("OGSPaymentAmount", String.valueOf(Ledger.round(amount)));
        payment.addProperty("OGSPaymentBranchName", "Mobil Şube");
        payment.addProperty("ReferenceNumber", bank.digits(8));
        array(tag, "Payments").add(payment);
        if (!tag.has("Payments")) {
            JsonArray payments = new JsonArray();
            payments.add(payment);
            tag.add("Payments", payments);
        }
        return Call.ok(Ledger.of(bank).paymentReceipt("OGS " + text(tag, "OGSPlate"), paidFrom, amount, "TRY"));
    }

    /** GetUserOGSListWithDetail: the tags as the information screen reads them (OgsList). */
    private JsonObject ogsDetails(Call call) {
        JsonArray list = new JsonArray();
        for (JsonElement e : ogsTags(call.customer())) {
            JsonObject t = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("OGSNo", text(t, "OGSNo"));
            d.addProperty("OGSLabelno", text(t, "OGSLabelNumber"));
            d.addProperty("Placa", text(t, "OGSPlate"));
            d.addProperty("ExtreDate", text(t, "ExtreDate"));
            d.addProperty("ExtrePaymentDate", text(t, "ExtrePaymentDate"));
            d.add("Ledger", Ledger.amount(numberAt(t, "Balance", "Value"), "TRY"));
            d.add("PenaltyAmount", Ledger.amount(numberAt(t, "OverdueInterest", "Value"), "TRY"));
            d.add("ExtreTotal", Ledger.amount(numberAt(t, "ExtreTotal"), "TRY"));
            list.add(d);
        }
        JsonObject answer = new JsonObject();
        answer.add("OgsList", list.isEmpty() ? null : list);
        return Call.ok(answer);
    }

    private JsonObject ogsInstructions(Call call) throws Refusal {
        JsonObject tag = ogs(call, call.text("OGSLabelNumber"));
        JsonArray list = new JsonArray();
        for (JsonElement e : array(tag, "Instructions")) {
            if (!"I".equals(text(e.getAsJsonObject(), "InstructionStatus"))) {
                list.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("IsInstructionFound", !list.isEmpty());
        answer.add("InstructionParams", obj(bank.seed.payments, "OgsInstructionParams"));
        answer.add("List", list);
        return Call.ok(answer);
    }

    /** GetOGSCreditCount: the amounts an instruction may load, from the minimum to the maximum. */
    private JsonObject creditCounts(Call call) {
        int min = call.number("MinCreditCount");
        int max = call.number("MaxCreditCount");
        int step = Math.max(1, call.number("CreditCountMultiplier"));
        JsonArray items = new JsonArray();
        for (int v = min; v <= max; v += step) {
            JsonObject item = new JsonObject();
            item.addProperty("Text", v + " TL");
            item.addProperty("Value", String.valueOf(v));
            items.add(item);
        }
        return Ledger.list("CreditItems", items);
    }

    private JsonObject addOgsInstruction(Call call, boolean execute) throws Refusal {
        JsonObject tag = ogs(call, call.text("OGSLabelNumber"));
        int amount = call.number("InstructionCreditAmount");
        if (amount <= 0) {
            throw new Refusal(Ledger.REFUSED, "Lütfen yüklenecek tutarı seçiniz.");
        }
        String type = "1".equals(call.text("PaymentType")) ? "H" : "K";
        String source = "H".equals(type) ? text(obj(call.body, "PaymentAccount"), "Number")
                : call.text("CardNumber").replaceAll("\\D", "");
        if (source.isEmpty()) {
            throw new Refusal(Ledger.REFUSED, "Ödemenin yapılacağı hesap ya da kart seçilmedi.");
        }
        if (execute) {
            JsonObject instruction = new JsonObject();
            instruction.addProperty("InstructionInstertDate", Bank.now());
            instruction.addProperty("FullName", call.customer().fullName());
            instruction.addProperty("Name", call.customer().name);
            instruction.addProperty("Surname", call.customer().surname);
            instruction.addProperty("OGSLabelNumber", text(tag, "OGSLabelNumber"));
            instruction.addProperty("OGSPlate", text(tag, "OGSPlate"));
            instruction.addProperty("InstructionBranchCode", "0");
            instruction.addProperty("InstructionType", "H".equals(type) ? "HESAP" : "K.KARTI");
            instruction.addProperty("InstructionTypeCode", type);
            instruction.addProperty("InstructionAccountCreditCard", source);
            instruction.addProperty("InstructionAccountCreditCardMasked", source.length() > 8
                    ? source.substring(0, 4) + "********" + source.substring(source.length() - 4) : source);
            instruction.addProperty("InstructionCardCVV", "");
            instruction.addProperty("InstructionCardExpireDate", call.text("CardExpireDate"));
            instruction.addProperty("InstructionCreditAmount", String.valueOf(amount));
            instruction.addProperty("InstructionStatus", "A");
            instruction.addProperty("InstructionMinimumCreditAmount", "0");
            instruction.addProperty("OGSInstructionLineNumber", String.valueOf(array(tag, "Instructions").size() + 1));
            if (!tag.has("Instructions")) {
                tag.add("Instructions", new JsonArray());
            }
            tag.getAsJsonArray("Instructions").add(instruction);
        }
        return Call.ok();
    }

    private JsonObject changeOgsInstruction(Call call, boolean execute, boolean cancel) throws Refusal {
        JsonObject tag = ogs(call, call.text("OGSLabelNumber"));
        JsonObject instruction = find(array(tag, "Instructions"), "OGSInstructionLineNumber", call.text("OGSInstructionLineNumber"));
        if (!cancel && call.number("InstructionCreditAmount") <= 0) {
            throw new Refusal(Ledger.REFUSED, "Lütfen yüklenecek tutarı seçiniz.");
        }
        if (execute && cancel) {
            instruction.addProperty("InstructionStatus", "I");
        } else if (execute) {
            instruction.addProperty("InstructionCreditAmount", String.valueOf(call.number("InstructionCreditAmount")));
        }
        return Call.ok();
    }

    private JsonObject updateHgsPlate(Call call, boolean execute) throws Refusal {
        JsonObject tag = hgs(call);
        String plate = call.text("NewPlateNo").replace(" ", "").toUpperCase();
        if (plate.length() < 5 || call.text("NewLicenceNo").isEmpty()) {
            throw new Refusal(Ledger.REFUSED, "Lütfen plaka ve ruhsat bilgilerini eksiksiz giriniz.");
        }
        if (execute) {
            tag.addProperty("PlateNo", plate);
            tag.addProperty("VehicleLicenceNo", call.text("NewLicenceNo"));
        }
        return Call.ok();
    }

    private JsonObject updateHgsInstruction(Call call, boolean execute) throws Refusal {
        JsonObject tag = hgs(call);
        double amount = numberAt(call.body, "InstructionAmount", "Value");
        JsonObject account = obj(call.body, "Account");
        JsonObject card = obj(call.body, "CreditCard");
        if (amount <= 0 || (account == null && card == null)) {
            throw new Refusal(Ledger.REFUSED, "Lütfen talimat tutarını ve ödeme kaynağını seçiniz.");
        }
        if (execute) {
            JsonObject instruction = obj(tag, "Instruction");
            instruction.addProperty("InstructionTypeCode", card != null ? "K" : "H");
            if (card != null) {
                instruction.addProperty("CreditCardNumber", text(card, "CardNumber"));
            } else {
                String[] parts = text(account, "Number").split("-");
                instruction.addProperty("AccountBranchCode", Long.parseLong(parts[0]));
                instruction.addProperty("AccountAdditionalNo", Long.parseLong(parts[parts.length - 1]));
                instruction.addProperty("CreditCardNumber", "");
            }
            instruction.add("InstructionAmount", Ledger.amount(amount, "TRY"));
        }
        return Call.ok();
    }

    private JsonObject cancelHgs(Call call, boolean execute) throws Refusal {
        JsonObject tag = hgs(call);
        if (call.text("CancelReason").isEmpty()) {
            throw new Refusal(Ledger.REFUSED, "Lütfen iptal nedenini seçiniz.");
        }
        if (execute) {
            hgsTags(call.customer()).remove(tag);
        }
        return Call.ok();
    }

    /** A tag's payments or passages (HGS: between StartDate and EndDate). */
    private JsonObject history(Call call, String labelKey, String kind, String answerKey, boolean isHgs) throws Refusal {
        JsonObject tag = isHgs ? hgs(call) : ogs(call, call.text(labelKey));
        JsonArray list = new JsonArray();
        String from = call.text("StartDate");
        String to = call.text("EndDate");
        for (JsonElement e : array(tag, kind)) {
            String date = text(e.getAsJsonObject(), isHgs ? (kind.equals("Payments") ? "TransactionDate" : "EntranceDate") : "");
            if (!isHgs || from.length() < 10 || to.length() < 10
                    || (date.compareTo(from.substring(0, 10)) >= 0 && date.substring(0, 10).compareTo(to.substring(0, 10)) <= 0)) {
                list.add(e);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(answerKey, isHgs || !list.isEmpty() ? list : null);
        return Call.ok(answer);
    }
}

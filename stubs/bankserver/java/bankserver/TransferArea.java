// Stand-in for the bank's backend: the transfer between two of the customer's own accounts
// ("virman"), confirmed with the customer's second factor (Routes.confirmed): the confirm step checks
// it, the execute step moves the amount and answers the receipt. It is the transaction the SMS / OTP
// confirmation screens are run with so far; the transfer jobs add the others beside it.
package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class TransferArea {
    private final Bank bank;

    TransferArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.confirmed("IntrabankBetweenOwnAccounts", this::betweenOwnAccounts);
    }

    /** Sender.Account and Beneficiary.Account (by Number, both the customer's, one currency) and
     *  Amount.Value, at most the sender's available balance. */
    private JsonObject betweenOwnAccounts(Call call) throws Refusal {
        JsonObject from = account(call, "Sender");
        JsonObject to = account(call, "Beneficiary");
        double amount = call.body.getAsJsonObject("Amount").get("Value").getAsDouble();
        if (from == to || !currency(from).equals(currency(to)) || amount <= 0) {
            throw new Refusal(Refusal.TRANSFER_INVALID, "Transfer bilgileri geçersizdir.");
        }
        if (from.getAsJsonObject("Balance").get("AvailableBalance").getAsDouble() < amount) {
            throw new Refusal(Refusal.BALANCE_INSUFFICIENT, "Hesabınızın kullanılabilir bakiyesi işlem için yetersizdir.");
        }
        JsonObject answer = Call.ok();
        if ("3".equals(call.methodType)) {
            add(from, -amount);
            add(to, amount);
            JsonObject receipt = new JsonObject();
            receipt.addProperty("TransactionName", call.transactionName);
            receipt.addProperty("ReceiptDate", Bank.now());
            receipt.addProperty("ReferenceNumber", bank.digits(10));
            receipt.addProperty("CustomerID", Long.parseLong(call.customer().customerNo));
            receipt.addProperty("SenderAccountNumber", from.get("Number").getAsString());
            receipt.addProperty("BeneficiaryAccountNumber", to.get("Number").getAsString());
            receipt.add("Amount", call.body.get("Amount"));
            answer.add("ReceiptInfo", receipt);
        }
        return answer;
    }

    /** The customer's account named by <side>.Account.Number. */
    private static JsonObject account(Call call, String side) throws Refusal {
        String number = call.body.getAsJsonObject(side).getAsJsonObject("Account").get("Number").getAsString();
        for (JsonElement element : call.customer().accounts) {
            if (element.getAsJsonObject().get("Number").getAsString().equals(number)) {
                return element.getAsJsonObject();
            }
        }
        throw new Refusal(Refusal.TRANSFER_INVALID, "Hesap bulunamadı.");
    }

    private static String currency(JsonObject account) {
        return account.getAsJsonObject("Currency").get("Code").getAsString();
    }

    private static void add(JsonObject account, double amount) {
        JsonObject balance = account.getAsJsonObject("Balance");
        for (String key : new String[] {"Balance", "AvailableBalance", "LedgerBalance"}) {
            balance.addProperty(key, balance.get(key).getAsDouble() + amount);
        }
    }
}

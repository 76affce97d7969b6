// Stand-in for the bank's backend: one request as the app sends it ({"Header":{...}, ...fields})
// and the session it belongs to.
package bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Call {
    final Bank bank;
    final JsonObject body;
    final JsonObject header;
    final String transactionName;
    final String methodType;
    final String clientIp;
    /** Set by Routes before the handler runs; null for OPEN routes without a live session. */
    Session session;

    Call(Bank bank, JsonObject body, String clientIp) {
        this.bank = bank;
        this.body = body;
        this.header = body.getAsJsonObject("Header");
        this.transactionName = header("TransactionName");
        this.methodType = header("MethodType");
        this.clientIp = clientIp;
    }

    static JsonObject ok() {
        JsonObject status = new JsonObject();
        status.addProperty("IsSuccess", true);
        JsonObject answer = new JsonObject();
        answer.add("ResponseStatus", status);
        return answer;
    }

    /** A success answer carrying the given keys next to ResponseStatus. */
    static JsonObject ok(JsonObject fields) {
        JsonObject answer = fields.deepCopy();
        answer.add("ResponseStatus", ok().get("ResponseStatus"));
        return answer;
    }

    Customer customer() {
        return session.customer;
    }

    String header(String key) {
        return text(header, key);
    }

    /** A body field as text, "" when absent or null. */
    String text(String key) {
        return text(body, key);
    }

    int number(String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    boolean flag(String key) {
        return "true".equals(text(key));
    }

    /** An encrypted body field in plain text (null when absent or not decryptable). */
    String secret(String key) {
        return SecureText.decrypt(text(key));
    }

    /** A field of Header.TwoFactorAuthenticationInfo as sent (SmsLogId, SmsPin, OtpPin). */
    String twoFactor(String key) {
        JsonElement info = header.get("TwoFactorAuthenticationInfo");
        return info != null && info.isJsonObject() ? text(info.getAsJsonObject(), key) : "";
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}

// Stand-in for the bank's backend: a refused request, answered in the envelope the app reads
// (ResponseStatus.IsSuccess false, Error.Code, Error.DescriptionTR).
package bankserver;

import com.google.gson.JsonObject;

final class Refusal extends Exception {
    /** Codes the app matches (ErrorModel, FirstLoginActivity, OnlineAppCardVerification). */
    static final String SESSION_ENDED = "VERIBRANCH.MOBILESECURITYEXCEPTION";
    static final String WRONG_PASSWORD = "VERIBRANCH.PASS_WRONG_EX";
    static final String USER_NOT_FOUND = "VERIBRANCH.USERNOTFOUND";
    static final String PIN_ERROR = "VERIBRANCH.MOBILE_PIN_ERROR";
    static final String CAPTCHA_NEEDED = "VERIBRANCH.MOBILE_GENERATE_CAPTCHA";
    static final String CAPTCHA_INVALID = "VERIBRANCH.MOBILE_CAPTCHA_INVALID";
    static final String RESET_CAPTCHA_INVALID = "VERIBRANCH.MOBILECAPTCHAEXCEPTION";
    static final String OFFLINE_TOKEN_INVALID = "MBLSRVC.INVLDOFFLINETKN";
    static final String SERVICE_ERROR = "MBLSRVC.EXP";
    /** Codes of this server that the app shows with their text only. */
    static final String CODE_WRONG = "VERIBRANCH.TWOFACTOR_CODE_WRONG";
    static final String CODE_EXPIRED = "VERIBRANCH.TWOFACTOR_CODE_EXPIRED";
    static final String CURRENT_SECRET_WRONG = "VERIBRANCH.CURRENT_SECRET_WRONG";
    static final String NEW_SECRET_INVALID = "VERIBRANCH.NEW_SECRET_INVALID";
    static final String INFO_MISMATCH = "VERIBRANCH.CUSTOMER_INFO_MISMATCH";
    static final String CARD_INFO_WRONG = "VERIBRANCH.CARD_INFO_WRONG";
    static final String NOT_AVAILABLE = "MBLSRVC.TRANSACTION_NOT_AVAILABLE";
    static final String TRANSFER_INVALID = "VERIBRANCH.TRANSFER_INFO_INVALID";
    static final String BALANCE_INSUFFICIENT = "VERIBRANCH.INSUFFICIENT_BALANCE";

    final String code;
    final String text;
    private final JsonObject extra = new JsonObject();

    Refusal(String code, String text) {
        super(code + ": " + text);
        this.code = code;
        this.text = text;
    }

    static Refusal sessionEnded() {
        return new Refusal(SESSION_ENDED, "Oturumunuz sonlanmıştır. Lütfen tekrar giriş yapınız.");
    }

    /** Adds a top-level answer key next to ResponseStatus. */
    Refusal with(String key, Object value) {
        extra.add(key, Bank.GSON.toJsonTree(value));
        return this;
    }

    JsonObject envelope() {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("DescriptionTR", text);
        error.addProperty("Description", text);
        JsonObject status = new JsonObject();
        status.addProperty("IsSuccess", false);
        status.add("Error", error);
        JsonObject answer = extra.deepCopy();
        answer.add("ResponseStatus", status);
        return answer;
    }
}

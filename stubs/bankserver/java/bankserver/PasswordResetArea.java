// Stand-in for the bank's backend: forgot PIN / forgot password before login ("OnlinePin",
// "OnlinePassword"). One offline token per run of the flow; the body's IslemNo names the step:
// 1 token (Action 0) or captcha (Action 1), 2 TCKN + phone + captcha -> SMS, 3 SMS again,
// 4 SMS code, 5 card check, 6 / 8 mother's maiden name letters + birth date, 7 new PIN or password.
package bankserver;

import static bankserver.Routes.Access.OPEN;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class PasswordResetArea {

    private static final class Reset {
        final String flow;
        Customer customer;
        String captcha;
        boolean captchaForCard;
        long smsLogId;
        boolean smsChecked;
        int[] letters;
        boolean verified;

        Reset(String flow) {
            this.flow = flow;
        }
    }

    private final Bank bank;
    private final Map<String, Reset> resets = new HashMap<>();

    PasswordResetArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("OnlinePin", "4", OPEN, this::step);
        routes.on("OnlinePassword", "4", OPEN, this::step);
    }

    private JsonObject step(Call call) throws Refusal {
        int step = call.number("IslemNo");
        JsonObject answer = Call.ok();
        if (step == 1 && call.number("Action") == 0) {
            String token = bank.token();
            resets.put(token, new Reset(call.transactionName));
            answer.addProperty("OfflineTransactionToken", token);
            return answer;
        }
        Reset reset = resets.get(call.header("SessionToken"));
        if (reset == null || !reset.flow.equals(call.transactionName)) {
            throw new Refusal(Refusal.OFFLINE_TOKEN_INVALID, "İşleminizin süresi dolmuştur. Lütfen işleme baştan başlayınız.");
        }
        switch (step) {
            case 1 -> answer.addProperty("CaptchaString", newCaptcha(reset));
            case 2 -> identify(reset, call);
            case 3 -> reset.smsLogId = bank.sendSms(need(reset.customer), "şifre yenileme doğrulama kodunuzdur.");
            case 4 -> {
                bank.verifySms(reset.smsLogId, need(reset.customer), call.text("Parola"));
                reset.smsChecked = true;
                answer.addProperty("KartVar", reset.customer.cards != null && reset.customer.cards.size() > 0);
                answer.addProperty("showWarning", false);
                answer.addProperty("showError", false);
                answer.addProperty("warningText", "");
                answer.addProperty("errorText", "");
                answer.addProperty("CaptchaString", "");
            }
            case 5 -> checkCard(reset, call);
            case 6 -> {
                String name = need(reset.smsChecked ? reset.customer : null).motherMaidenName;
                int first = 1 + bank.random.nextInt(name.length() - 1);
                int second = first + 1 + bank.random.nextInt(name.length() - first);
                reset.letters = new int[] {first, second};
                answer.addProperty("BirinciHarf", first);
                answer.addProperty("IkinciHarf", second);
            }
            case 8 -> checkIdentity(reset, call);
            case 7 -> {
                setNewSecret(reset, call.text("Sifre"));
                resets.values().remove(reset);
            }
            default -> throw new Refusal(Refusal.NOT_AVAILABLE, "Bu işlem şu anda kullanıma açık değildir.");
        }
        return answer;
    }

    private String newCaptcha(Reset reset) {
        Captcha captcha = Captcha.issue(bank, reset.customer == null ? "" : reset.customer.customerNo);
        reset.captcha = captcha.code;
        return captcha.image;
    }

    private void checkCaptcha(Reset reset, Call call) throws Refusal {
        if (reset.captcha == null || !reset.captcha.equals(call.text("Captcha"))) {
            throw new Refusal(Refusal.RESET_CAPTCHA_INVALID, "Güvenlik kodunu hatalı girdiniz.");
        }
    }

    /** TCKN and mobile number; the PIN flow sends area code "999" and the number's last five digits. */
    private void identify(Reset reset, Call call) throws Refusal {
        checkCaptcha(reset, call);
        Customer c = bank.byTckn(call.text("TcKimlikNo"));
        String phone = call.text("CepAlanKd") + call.text("CepNo");
        if (c == null || !phone.equals("OnlinePin".equals(reset.flow) ? "999" + c.phone.substring(5) : c.phone)) {
            throw new Refusal(Refusal.INFO_MISMATCH, "Girdiğiniz bilgiler kayıtlarımızla uyuşmamaktadır.");
        }
        reset.captcha = null;
        reset.customer = c;
        reset.smsLogId = bank.sendSms(c, "şifre yenileme doğrulama kodunuzdur.");
    }

    /** Card type (D bank card, C credit card), last six digits and the card's PIN. After a wrong
     *  try a captcha is asked for as well. */
    private void checkCard(Reset reset, Call call) throws Refusal {
        Customer c = need(reset.smsChecked ? reset.customer : null);
        if (reset.captchaForCard) {
            checkCaptcha(reset, call);
        }
        for (JsonElement element : c.cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("Kind").getAsString().equals(call.text("KartTipi"))
                    && card.get("CardNumber").getAsString().endsWith(call.text("KartNoSonAlti"))
                    && call.text("KartNoSonAlti").length() == 6
                    && card.has("Pin") && card.get("Pin").getAsString().equals(call.text("KartSifre"))) {
                reset.verified = true;
                return;
            }
        }
        reset.captchaForCard = true;
        throw new Refusal(Refusal.CARD_INFO_WRONG, "Kart bilgileriniz doğrulanamadı.")
                .with("showWarning", true)
                .with("showError", true)
                .with("warningText", "Güvenliğiniz için resimdeki güvenlik kodunu da giriniz.")
                .with("errorText", "Kart bilgileriniz doğrulanamadı. Lütfen kontrol ederek tekrar deneyiniz.")
                .with("CaptchaString", newCaptcha(reset));
    }

    /** The two asked letters of the mother's maiden name and the birth date (yyyyMMdd). */
    private void checkIdentity(Reset reset, Call call) throws Refusal {
        Customer c = need(reset.letters != null ? reset.customer : null);
        String letters = "" + c.motherMaidenName.charAt(reset.letters[0] - 1) + c.motherMaidenName.charAt(reset.letters[1] - 1);
        if (!upper(letters).equals(upper(call.text("AnneKizlikSoyadi")))
                || !c.birthDate.replace("-", "").equals(call.text("DogumTarihi"))) {
            throw new Refusal(Refusal.INFO_MISMATCH, "Kimlik bilgileriniz doğrulanamadı.");
        }
        reset.verified = true;
    }

    private void setNewSecret(Reset reset, String secret) throws Refusal {
        Customer c = need(reset.verified ? reset.customer : null);
        if ("OnlinePin".equals(reset.flow)) {
            LoginArea.checkNewPin(secret);
            c.pin = secret;
            c.failedPins = 0;
        } else {
            LoginArea.checkNewPassword(secret);
            c.password = secret;
        }
    }

    /** The customer of a step that needs the earlier steps done. */
    private static Customer need(Customer customer) throws Refusal {
        if (customer == null) {
            throw new Refusal(Refusal.OFFLINE_TOKEN_INVALID, "İşlem adımları tamamlanmamıştır. Lütfen işleme baştan başlayınız.");
        }
        return customer;
    }

    private static String upper(String text) {
        return text.toUpperCase(Locale.ROOT).replace('İ', 'I');
    }
}

// Stand-in for the bank's backend: login and sessions. First login (customer no./TCKN + PIN,
// captcha after failed PINs), second login (password and/or SMS / token code), security steps,
// PIN and password changes, password-usage preference, login records, logout, the START page check,
// the welcome screen's approval-service status and the main menu's card widget.
package bankserver;

import static bankserver.Routes.ANY;
import static bankserver.Routes.Access.FIRST_STEP;
import static bankserver.Routes.Access.LOGGED_IN;
import static bankserver.Routes.Access.OPEN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;

final class LoginArea {
    private static final String FETCH = "4";
    private static final String EXECUTE = "3";
    private static final String START = "1";

    private final Bank bank;

    LoginArea(Bank bank) {
        this.bank = bank;
    }

    void register(Routes routes) {
        routes.on("CheckRalvazaApproveStatus", FETCH, OPEN, this::approvalServiceStatus);
        routes.on("FirstLogin", FETCH, OPEN, this::firstLogin);
        routes.on("GetLoginSmsPassword", FETCH, FIRST_STEP, this::loginSmsAgain);
        routes.on("SecondLogin", FETCH, FIRST_STEP, this::secondLogin);
        routes.on("SecurityStepsCheck", FETCH, LOGGED_IN, this::securitySteps);
        routes.on("Agreement", FETCH, LOGGED_IN, this::agreement);
        routes.on("GetStepContractAgreementInfo", FETCH, LOGGED_IN, this::agreement);
        routes.on("GetUserTransactionLimits", FETCH, LOGGED_IN, call -> Call.ok(bank.seed.transactionLimits));
        for (String step : new String[] {"StepDefaultSecurity", "StepSecurityAgreement", "StepContractAgreement",
                "StepDefineTransactionLimits"}) {
            routes.on(step, FETCH, LOGGED_IN, call -> completeStep(call, step));
        }
        routes.on("StepChangePin", FETCH, LOGGED_IN, call -> {
            changePin(call);
            return completeStep(call, "StepChangePin");
        });
        routes.on("ChangePin", FETCH, LOGGED_IN, this::changePin);
        routes.on("RenewPassword", FETCH, LOGGED_IN, this::renewPassword);
        routes.on("CreatePassword", FETCH, LOGGED_IN, this::createPassword);
        routes.on("PasswordUsagePref", FETCH, LOGGED_IN, this::passwordUsage);
        routes.on("GetEnvironment", FETCH, LOGGED_IN, call -> loginRecords(call, false, 10));
        routes.on("LastFiveVisits", FETCH, LOGGED_IN, call -> loginRecords(call, true, 5));
        routes.on("UpdateMobileClientLastActivityTime", EXECUTE, LOGGED_IN, call -> Call.ok());
        routes.on("CustomerCreditCardWidget", FETCH, LOGGED_IN, this::cardWidget);
        routes.on("MobileLogOff", FETCH, OPEN, this::logOff);
        routes.on("ClientsideLog", FETCH, OPEN, this::clientLog);
        // The header-only page check BaseActivity.startActivity sends before many screens.
        routes.on(ANY, START, LOGGED_IN, call -> Call.ok());
    }

    private JsonObject approvalServiceStatus(Call call) {
        Bank.Settings settings = bank.seed.settings;
        JsonObject answer = Call.ok();
        answer.addProperty("IsActive", settings.ralvazaOnayActive);
        answer.addProperty("HasInfoMessage", !settings.ralvazaOnayActive && !settings.ralvazaOnayInfoMessage.isEmpty());
        answer.addProperty("InfoMessage", settings.ralvazaOnayInfoMessage);
        return answer;
    }

    // ---- first and second login ----

    private JsonObject firstLogin(Call call) throws Refusal {
        String trIdentifier = call.text("TrIdentifier");
        Customer c = trIdentifier.isEmpty() ? bank.byCustomerNo(call.header("CustomerId")) : bank.byTckn(trIdentifier);
        if (c == null) {
            throw new Refusal(Refusal.USER_NOT_FOUND, "Girdiğiniz bilgilere ait müşteri kaydı bulunamadı.");
        }
        if (call.flag("ReNewCaptcha")) {
            Captcha captcha = Captcha.issue(bank, c.customerNo);
            c.captcha = captcha.code;
            JsonObject answer = Call.ok();
            answer.addProperty("SmsLogId", "0");
            answer.addProperty("Token", "");
            answer.addProperty("ShowCaptcha", true);
            answer.addProperty("Captcha", captcha.image);
            return answer;
        }
        int limit = bank.seed.settings.captchaAfterFailedPins;
        if (c.failedPins >= limit) {
            String expected = c.captcha;
            c.captcha = null; // a captcha is checked once
            if (expected == null || call.text("Captcha").isEmpty()) {
                throw new Refusal(Refusal.CAPTCHA_NEEDED, "Güvenliğiniz için lütfen resimdeki güvenlik kodunu giriniz.");
            }
            if (!expected.equals(call.text("Captcha"))) {
                throw new Refusal(Refusal.CAPTCHA_INVALID, "Güvenlik kodunu hatalı girdiniz.");
            }
        }
        if (!c.pin.equals(call.secret("Pin"))) {
            c.failedPins++;
            record(c, call, false);
            if (c.failedPins >= limit) {
                throw new Refusal(Refusal.CAPTCHA_NEEDED,
                        "Şifrenizi hatalı girdiniz. Güvenliğiniz için resimdeki güvenlik kodunu da giriniz.");
            }
            throw new Refusal(Refusal.PIN_ERROR, "Müşteri / T.C. kimlik numaranız veya şifreniz hatalıdır.");
        }
        c.failedPins = 0;
        c.captcha = null;
        Session session = bank.open(c, FIRST_STEP);
        JsonObject answer = Call.ok();
        answer.add("Customer", customerInfo(c));
        answer.add("UserInfo", userInfo(c));
        answer.add("SessionTimeoutInfo", bank.seed.settings.sessionTimeoutInfo);
        answer.add("WidgetInfoList", bank.seed.settings.widgetInfoList);
        answer.addProperty("SmsLogId", bank.challenge(c, "Mobil Şube giriş şifrenizdir. Kimseyle paylaşmayınız."));
        answer.addProperty("Token", session.token);
        answer.addProperty("ShowCaptcha", false);
        answer.addProperty("Captcha", "");
        return answer;
    }

    JsonObject customerInfo(Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("CustomerID", Long.parseLong(c.customerNo));
        o.addProperty("UserId", c.userId);
        o.addProperty("UserName", c.customerNo);
        o.addProperty("UserIdBase36", Long.toString(c.userId, 36));
        o.addProperty("RoleId", 1);
        o.addProperty("UserRoleId", 1);
        o.addProperty("CustomerType", 1);
        o.addProperty("IsRetail", true);
        o.addProperty("IsCorporate", false);
        o.addProperty("TCID", c.tckn);
        o.addProperty("Name", c.name);
        o.addProperty("Surname", c.surname);
        o.addProperty("FullName", c.fullName());
        o.addProperty("ShortName", c.name);
        o.addProperty("Email", c.email);
        o.add("MainBranch", c.mainBranch);
        o.addProperty("AuthenticationType", "sms".equals(c.secondFactor) ? 4 : 1);
        o.addProperty("AuthenticationNeeded", 0);
        o.addProperty("PasswordType", c.passwordInUse ? 1 : 0);
        o.addProperty("IsPasswordRequired", c.passwordInUse);
        o.addProperty("IsSmsRequired", "sms".equals(c.secondFactor));
        o.addProperty("IsSecopticOTPRequired", "otp".equals(c.secondFactor));
        o.addProperty("IsSecopticSignRequired", false);
        o.addProperty("IsSecovidOTPRequired", false);
        o.addProperty("IsMidentityRequired", false);
        o.addProperty("IsNoTwoFactorRequired", "none".equals(c.secondFactor));
        o.addProperty("IsFinishedSecurityStepsForPin", !c.pendingSecuritySteps.contains("StepChangePin"));
        o.addProperty("IsFinishedSecurityStepsForPasswordUsagePref", true);
        o.addProperty("IsFinishedSecurityStepsForExpiredPassword", true);
        o.addProperty("HasCustomerRepresentative", c.representative != null);
        o.add("CustomerRepresentative", c.representative);
        o.addProperty("HasFailureLogin", failedSinceLastLogin(c));
        return o;
    }

    static JsonObject userInfo(Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("GsmNo", "90" + c.phone);
        o.addProperty("Email", c.email);
        o.addProperty("BirthDate", c.birthDate + "T00:00:00");
        o.addProperty("AddressLine", c.address);
        o.addProperty("IsSmsPasswordInUse", "sms".equals(c.secondFactor));
        return o;
    }

    private JsonObject loginSmsAgain(Call call) {
        JsonObject answer = Call.ok();
        answer.addProperty("SmsLogId", bank.challenge(call.customer(), "Mobil Şube giriş şifrenizdir. Kimseyle paylaşmayınız."));
        return answer;
    }

    private JsonObject secondLogin(Call call) throws Refusal {
        Customer c = call.customer();
        try {
            if (c.passwordInUse && (c.password == null || !c.password.equals(call.secret("Password")))) {
                throw new Refusal(Refusal.WRONG_PASSWORD, "Şifrenizi hatalı girdiniz.");
            }
            bank.verifySecondFactor(c, call);
        } catch (Refusal refusal) {
            record(c, call, false);
            throw refusal;
        }
        bank.close(call.session);
        Session session = bank.open(c, LOGGED_IN);
        record(c, call, true);
        JsonObject answer = Call.ok();
        answer.addProperty("Token", session.token);
        return answer;
    }

    // ---- security steps after login ----

    private JsonObject securitySteps(Call call) {
        JsonArray items = new JsonArray();
        for (String step : call.customer().pendingSecuritySteps) {
            JsonObject definition = bank.seed.securitySteps.getAsJsonObject(step);
            JsonObject item = new JsonObject();
            item.addProperty("TransactionName", step);
            item.add("Title", definition.get("Title"));
            item.add("HasView", definition.get("HasView"));
            item.add("HasAction", definition.get("HasAction"));
            items.add(item);
        }
        JsonObject answer = Call.ok();
        answer.add("SecurityStepItemList", items.size() == 0 ? JsonNull.INSTANCE : items);
        return answer;
    }

    private JsonObject completeStep(Call call, String step) {
        call.customer().pendingSecuritySteps.remove(step);
        JsonObject answer = Call.ok();
        answer.add("InfoMessage", bank.seed.securitySteps.getAsJsonObject(step).get("InfoMessage"));
        return answer;
    }

    private JsonObject agreement(Call call) throws Refusal {
        JsonObject agreement = bank.seed.agreements.getAsJsonObject(call.text("AgreementTransactionName"));
        if (agreement == null) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Sözleşme metni bulunamadı.");
        }
        return Call.ok(agreement);
    }

    // ---- PIN and password ----

    private JsonObject changePin(Call call) throws Refusal {
        Customer c = call.customer();
        String next = call.secret("NewPin");
        if (!c.pin.equals(call.secret("CurrentPin"))) {
            throw new Refusal(Refusal.CURRENT_SECRET_WRONG, "Mevcut şifrenizi hatalı girdiniz.");
        }
        if (!Objects.equals(next, call.secret("NewPinRepeat"))) {
            throw new Refusal(Refusal.NEW_SECRET_INVALID, "Girdiğiniz yeni şifreler birbirinden farklıdır.");
        }
        checkNewPin(next);
        if (next.equals(c.pin)) {
            throw new Refusal(Refusal.NEW_SECRET_INVALID, "Yeni şifreniz mevcut şifrenizden farklı olmalıdır.");
        }
        c.pin = next;
        return Call.ok();
    }

    private JsonObject renewPassword(Call call) throws Refusal {
        Customer c = call.customer();
        if (c.password == null || !c.password.equals(call.secret("CurrentPassword"))) {
            throw new Refusal(Refusal.CURRENT_SECRET_WRONG, "Mevcut şifrenizi hatalı girdiniz.");
        }
        c.password = newPassword(call);
        return Call.ok();
    }

    private JsonObject createPassword(Call call) throws Refusal {
        Customer c = call.customer();
        c.password = newPassword(call);
        c.passwordInUse = true;
        return Call.ok();
    }

    private static String newPassword(Call call) throws Refusal {
        String next = call.secret("NewPassword");
        if (!Objects.equals(next, call.secret("NewPasswordRepeat"))) {
            throw new Refusal(Refusal.NEW_SECRET_INVALID, "Girdiğiniz yeni şifreler birbirinden farklıdır.");
        }
        checkNewPassword(next);
        return next;
    }

    /** PasswordNeeded 2: the second login no longer asks for the password. */
    private JsonObject passwordUsage(Call call) {
        Customer c = call.customer();
        c.passwordInUse = call.number("PasswordNeeded") != 2 && c.password != null;
        return Call.ok();
    }

    /** A bank PIN is five digits. */
    static void checkNewPin(String pin) throws Refusal {
        if (pin == null || !pin.matches("\\d{5}")) {
            throw new Refusal(Refusal.NEW_SECRET_INVALID, "Şifreniz 5 haneli rakamlardan oluşmalıdır.");
        }
    }

    /** A password is 6 to 10 letters and digits, with at least two of each. */
    static void checkNewPassword(String password) throws Refusal {
        if (password == null || !password.matches("[A-Za-z0-9]{6,10}")
                || password.replaceAll("[^0-9]", "").length() < 2 || password.replaceAll("[^A-Za-z]", "").length() < 2) {
            throw new Refusal(Refusal.NEW_SECRET_INVALID,
                    "Şifreniz 6-10 karakter olmalı, en az 2 harf ve 2 rakam içermelidir.");
        }
    }

    // ---- login records, logout, client log ----

    private void record(Customer c, Call call, boolean success) {
        c.logins.add(new Customer.Login(Bank.now(), call.clientIp, success));
    }

    /** Whether a login failed after the last successful one. */
    private static boolean failedSinceLastLogin(Customer c) {
        return !c.logins.isEmpty() && !c.logins.get(c.logins.size() - 1).success;
    }

    /** Newest first: failed logins (error records) or successful ones (last visits). */
    private JsonObject loginRecords(Call call, boolean success, int max) {
        JsonArray list = new JsonArray();
        for (int i = call.customer().logins.size() - 1; i >= 0 && list.size() < max; i--) {
            Customer.Login login = call.customer().logins.get(i);
            if (login.success == success) {
                LocalDateTime time = LocalDateTime.parse(login.date, Bank.ISO);
                JsonObject row = new JsonObject();
                row.addProperty("LogonDate", time.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")));
                row.addProperty("LogonHour", time.format(DateTimeFormatter.ofPattern("HH:mm")));
                row.addProperty("Ip", login.ip);
                list.add(row);
            }
        }
        JsonObject answer = Call.ok();
        if (list.size() > 0) {
            answer.add("List", list);
        } else {
            answer.addProperty("AlertMessage", success ? "Giriş kaydınız bulunmamaktadır." : "Hatalı giriş kaydınız bulunmamaktadır.");
        }
        return answer;
    }

    /** The main menu's card widget: the limits of the customer's credit cards added up; Item is
     *  null for a customer without one. */
    private JsonObject cardWidget(Call call) {
        double total = 0;
        double available = 0;
        boolean any = false;
        for (JsonElement element : call.customer().cards) {
            JsonObject card = element.getAsJsonObject();
            if ("C".equals(card.get("Kind").getAsString())) {
                JsonObject balances = card.getAsJsonObject("Balances");
                total += balances.getAsJsonObject("TotalLimit").get("Value").getAsDouble();
                available += balances.getAsJsonObject("AvailableLimit").get("Value").getAsDouble();
                any = true;
            }
        }
        JsonObject balances = new JsonObject();
        balances.add("TotalLimit", Bank.GSON.toJsonTree(java.util.Map.of("Value", total)));
        balances.add("AvailableLimit", Bank.GSON.toJsonTree(java.util.Map.of("Value", available)));
        JsonObject item = new JsonObject();
        item.add("Balances", balances);
        JsonObject result = new JsonObject();
        result.add("Item", any ? item : JsonNull.INSTANCE);
        JsonObject answer = Call.ok();
        answer.add("Result", result);
        return answer;
    }

    private JsonObject logOff(Call call) {
        if (call.session != null) {
            bank.close(call.session);
        }
        return Call.ok();
    }

    private JsonObject clientLog(Call call) {
        System.out.println("[bank] client log: " + call.text("RelatedTransactionName") + " "
                + call.text("RelatedTransactionMethodTypeName") + " " + call.text("Detail"));
        return Call.ok();
    }
}

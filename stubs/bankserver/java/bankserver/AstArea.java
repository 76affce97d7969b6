// Stand-in for the bank's backend: the "Ralvaza Onay" mobile signature (AST). The app's side: the
// approval service's PIN rules, activation codes (sent to the outbox as the bank would send them by
// SMS), the switch of the verification method between SMS (4) and AST (8), the login with the
// one-time token of an AST login (MidentityPinLogin), the AST PIN reports and the online "forgot AST
// PIN" flow. The AST service's side, reached by the SDK on the device (the SDK stand-in posts to the
// same address): activating a device with an issued code, the AST login that hands out that
// one-time token together with an operation waiting for the customer's approval, the customer's
// answer to it, and deactivating the device. An operation waits for approval when the internet
// branch asks for one (InternetBranchLogin, which also sends the push message to the outbox); the
// internet branch reads the answer with InternetBranchLoginStatus. A banking transaction to a
// beneficiary entered in the flow also waits for approval when its customer verifies by AST
// (Routes.confirmed asks here); the device fetches it with AstPendingTransaction while logged in,
// and the execute step is accepted only once the customer approved that very request.
package bankserver;

import static bankserver.Routes.Access.LOGGED_IN;
import static bankserver.Routes.Access.OPEN;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AstArea {
    private static final String FETCH = "4";
    private static final String EXECUTE = "3";
    private static final int SMS = 4;
    private static final int AST = 8;
    /** Seconds the device gives the customer to answer an operation. */
    private static final int APPROVAL_SECONDS = 120;
    private static final String LOGIN_FAILED = "VERIBRANCH.MIDENTITY_LOGIN_FAILED";
    private static final String CODE_INVALID = "VERIBRANCH.MIDENTITY_ACTIVATION_CODE_INVALID";
    private static final String UNKNOWN_DEVICE = "VERIBRANCH.MIDENTITY_UNKNOWN_DEVICE";
    private static final String NOT_APPROVED = "VERIBRANCH.MIDENTITY_TRANSACTION_NOT_APPROVED";

    /** What the bank keeps of a customer's AST use. */
    private static final class AstUser {
        /** Verification by AST rather than SMS. */
        boolean astMethod;
        /** Whether a device holds the customer's activated certificate. */
        boolean deviceActive;
        /** The activation code issued last and not used yet, and until when it may be used. */
        String activationCode;
        long codeExpires;
        final List<Approval> approvals = new ArrayList<>();
        /** The banking transaction confirmed last and waiting for (or given) approval. */
        Approval operation;
    }

    /** An operation waiting for the customer's approval on the device. */
    private static final class Approval {
        final String id;
        final String info;
        /** WAITING, then APPROVED, CANCELLED or TIMEOUT. */
        String status = "WAITING";
        boolean sentToDevice;
        /** For a banking transaction: its request without the Header, as confirmed. */
        String request;

        Approval(String id, String info) {
            this.id = id;
            this.info = info;
        }
    }

    /** The one-time token of an AST login, until MidentityPinLogin uses it. */
    private record LoginToken(Customer customer, long expires) {
    }

    /** A run of the online forgot-AST-PIN flow: its customer, and whether the card or identity
     *  check passed. */
    private record OnlineReset(Customer customer, boolean verified) {
    }

    private final Bank bank;
    private final LoginArea login;
    private final Map<Customer, AstUser> users = new HashMap<>();
    private final Map<String, LoginToken> loginTokens = new HashMap<>();
    /** The online forgot-AST-PIN flow reuses the forgot-password steps up to the identity check. */
    private final Routes resetSteps = new Routes();
    private final Map<String, OnlineReset> onlineResets = new HashMap<>();

    AstArea(Bank bank) {
        this.bank = bank;
        this.login = new LoginArea(bank);
        bank.ast = this;
        new PasswordResetArea(bank).register(resetSteps);
    }

    void register(Routes routes) {
        routes.on("MidentityPinRules", FETCH, OPEN, this::pinRules);
        routes.on("CheckAstUserInfo", FETCH, LOGGED_IN, this::astUserInfo);
        routes.on("GetMidentityActivationCode", FETCH, LOGGED_IN, this::activationCode);
        routes.on("ChangeAuthenticationMethod", FETCH, LOGGED_IN, this::changeMethod);
        routes.on("MidentityPinLogin", EXECUTE, OPEN, this::pinLogin);
        routes.on("ChangeMidentityPin", FETCH, OPEN, call -> report(call, "AST PIN değişikliği"));
        routes.on("ForgotMidentityPin", FETCH, OPEN, call -> report(call, "AST yeniden etkinleştirme"));
        routes.on("OnlineMidentityPin", FETCH, OPEN, this::onlineStep);
        routes.on("InternetBranchLogin", FETCH, OPEN, this::internetBranchLogin);
        routes.on("InternetBranchLoginStatus", FETCH, OPEN, this::internetBranchLoginStatus);
        // The AST service, as the SDK on the device reaches it.
        routes.on("AstActivate", FETCH, OPEN, this::activate);
        routes.on("AstLogin", FETCH, OPEN, this::astLogin);
        routes.on("AstPendingTransaction", FETCH, OPEN, this::pendingTransaction);
        routes.on("AstTransactionResult", FETCH, OPEN, this::transactionResult);
        routes.on("AstDeactivate", FETCH, OPEN, this::deactivate);
    }

    private AstUser user(Customer c) {
        return users.computeIfAbsent(c, k -> new AstUser());
    }

    private static String userCode(Customer c) {
        return Long.toString(c.userId, 36);
    }

    private Customer byUserCode(String code) throws Refusal {
        for (Customer c : bank.seed.customers) {
            if (userCode(c).equals(code)) {
                return c;
            }
        }
        throw new Refusal(Refusal.USER_NOT_FOUND, "Girdiğiniz bilgilere ait müşteri kaydı bulunamadı.");
    }

    // ---- the app's side ----

    /** An AST PIN: 6 to 16 letters and digits, with at least one of each, no character twice in a
     *  row, and not the customer's name or surname (known after login or by the device's user). */
    private JsonObject pinRules(Call call) throws Refusal {
        Customer c = call.session != null ? call.customer()
                : call.text("UserIdBase36").isEmpty() ? null : byUserCode(call.text("UserIdBase36"));
        JsonArray regexes = new JsonArray();
        regexes.add(regex("^.{6,16}$", "PIN kodunuz 6-16 karakter olmalıdır.", true));
        regexes.add(regex("[A-Za-zÇĞİÖŞÜçğıöşü]", "PIN kodunuz en az bir harf içermelidir.", true));
        regexes.add(regex("[0-9]", "PIN kodunuz en az bir rakam içermelidir.", true));
        regexes.add(regex("[^A-Za-z0-9ÇĞİÖŞÜçğıöşü]", "PIN kodunuz yalnızca harf ve rakamlardan oluşmalıdır.", false));
        regexes.add(regex("(.)\\1", "PIN kodunuz yan yana aynı karakteri içermemelidir.", false));
        JsonArray exceptions = new JsonArray();
        if (c != null) {
            exceptions.add(exception(c.name, "PIN kodunuz adınızı içermemelidir."));
            exceptions.add(exception(c.surname, "PIN kodunuz soyadınızı içermemelidir."));
        }
        JsonArray rules = new JsonArray();
        for (String rule : new String[] {"6-16 karakter uzunluğunda olmalıdır.", "En az bir harf ve bir rakam içermelidir.",
                "Yalnızca harf ve rakamlardan oluşmalıdır.", "Yan yana aynı karakteri içermemelidir.",
                "Adınızı ve soyadınızı içermemelidir."}) {
            JsonObject item = new JsonObject();
            item.addProperty("Rule", rule);
            item.addProperty("IsPositive", true);
            item.addProperty("Status", true);
            rules.add(item);
        }
        JsonObject answer = Call.ok();
        answer.add("RegexList", regexes);
        answer.add("ExceptionList", exceptions);
        answer.add("RuleTextList", rules);
        return answer;
    }

    private static JsonObject regex(String pattern, String message, boolean shouldMatch) {
        JsonObject o = new JsonObject();
        o.addProperty("RegexText", pattern);
        o.addProperty("Message", message);
        o.addProperty("Status", true);
        o.addProperty("ShouldMatch", shouldMatch);
        return o;
    }

    private static JsonObject exception(String value, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ExceptionValue", value);
        o.addProperty("Message", message);
        o.addProperty("Status", true);
        return o;
    }

    /** UserInfo is set when a device already holds the customer's certificate. */
    private JsonObject astUserInfo(Call call) {
        Customer c = call.customer();
        JsonObject answer = Call.ok();
        if (user(c).deviceActive) {
            JsonObject info = new JsonObject();
            info.addProperty("UserIdBase36", userCode(c));
            answer.add("UserInfo", info);
        } else {
            answer.add("UserInfo", JsonNull.INSTANCE);
        }
        return answer;
    }

    /** A new activation code for the logged-in customer's own user code, sent to the outbox. A first
     *  activation (NotRemoveAllDevices false) removes the certificate from every other device. */
    private JsonObject activationCode(Call call) throws Refusal {
        Customer c = call.customer();
        if (!userCode(c).equals(call.text("UserCode"))) {
            throw new Refusal(Refusal.INFO_MISMATCH, "Girdiğiniz bilgiler kayıtlarımızla uyuşmamaktadır.");
        }
        if (!call.flag("NotRemoveAllDevices")) {
            user(c).deviceActive = false;
        }
        JsonObject answer = Call.ok();
        answer.addProperty("ActivationCode", issueCode(c));
        return answer;
    }

    private String issueCode(Customer c) {
        AstUser u = user(c);
        u.activationCode = bank.digits(8);
        u.codeExpires = bank.clock() + 1000L * bank.seed.settings.codeValiditySeconds;
        bank.outbox.put(c.customerNo, "ast", u.activationCode, "Ralvaza Onay aktivasyon kodunuz: " + u.activationCode);
        return u.activationCode;
    }

    private JsonObject changeMethod(Call call) throws Refusal {
        int method = call.number("New");
        if (method != SMS && method != AST) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Bu doğrulama yöntemi kullanıma açık değildir.");
        }
        user(call.customer()).astMethod = method == AST;
        return Call.ok();
    }

    /** Logs a customer verifying by AST in with the one-time token of an AST login, and answers
     *  like the first login. */
    private JsonObject pinLogin(Call call) throws Refusal {
        LoginToken token = loginTokens.remove(call.text("OtpToken"));
        if (token == null || System.currentTimeMillis() > token.expires() || !user(token.customer()).astMethod) {
            throw new Refusal(LOGIN_FAILED, "Ralvaza Onay girişiniz doğrulanamadı. Lütfen tekrar giriş yapınız.");
        }
        Customer c = token.customer();
        Session session = bank.open(c, LOGGED_IN);
        c.logins.add(new Customer.Login(Bank.now(), call.clientIp, true));
        JsonObject customer = login.customerInfo(c);
        customer.addProperty("AuthenticationType", AST);
        customer.addProperty("IsMidentityRequired", true);
        customer.addProperty("IsSmsRequired", false);
        customer.addProperty("IsSecopticOTPRequired", false);
        customer.addProperty("IsNoTwoFactorRequired", false);
        JsonObject answer = Call.ok();
        answer.add("Customer", customer);
        answer.add("UserInfo", LoginArea.userInfo(c));
        answer.add("SessionTimeoutInfo", bank.seed.settings.sessionTimeoutInfo);
        answer.add("WidgetInfoList", bank.seed.settings.widgetInfoList);
        answer.addProperty("Token", session.token);
        answer.addProperty("IsFinishedSecuritySteps", c.pendingSecuritySteps.isEmpty());
        answer.addProperty("IsFinishedSecurityStepsForPin", !c.pendingSecuritySteps.contains("StepChangePin"));
        return answer;
    }

    /** The app reports the end of an AST PIN change or reactivation (status 1 done, 0 failed). */
    private JsonObject report(Call call, String what) {
        System.out.println("[bank] " + what + ": " + (call.number("status") == 1 ? "tamamlandı" : "başarısız"));
        return Call.ok();
    }

    /** Forgot AST PIN before login: the forgot-password steps (TCKN, phone, captcha, SMS, card or
     *  identity check), then step 7 hands out an activation code for the customer's user code. */
    private JsonObject onlineStep(Call call) throws Refusal {
        String token = call.header("SessionToken");
        int step = call.number("IslemNo");
        if (step == 7) {
            OnlineReset reset = onlineResets.remove(token);
            if (reset == null || !reset.verified()) {
                throw new Refusal(Refusal.OFFLINE_TOKEN_INVALID, "İşlem adımları tamamlanmamıştır. Lütfen işleme baştan başlayınız.");
            }
            Customer c = reset.customer();
            JsonObject customer = new JsonObject();
            customer.addProperty("Name", c.name);
            customer.addProperty("Surname", c.surname);
            JsonObject answer = Call.ok();
            answer.addProperty("ActivationCode", issueCode(c));
            answer.addProperty("UserCode", userCode(c));
            answer.add("Customer", customer);
            return answer;
        }
        JsonObject body = call.body.deepCopy();
        body.getAsJsonObject("Header").addProperty("TransactionName", "OnlinePassword");
        JsonObject answer = resetSteps.answer(new Call(bank, body, call.clientIp));
        if (step == 2) {
            onlineResets.put(token, new OnlineReset(bank.byTckn(call.text("TcKimlikNo")), false));
        } else if ((step == 5 || step == 8) && onlineResets.containsKey(token)) {
            onlineResets.put(token, new OnlineReset(onlineResets.get(token).customer(), true));
        }
        return answer;
    }

    /** The internet branch asks the customer to approve its login on the device: the operation
     *  waits, and a push message goes out. */
    private JsonObject internetBranchLogin(Call call) throws Refusal {
        Customer c = bank.byCustomerNo(call.text("CustomerNo"));
        if (c == null || !user(c).deviceActive) {
            throw new Refusal(UNKNOWN_DEVICE, "Ralvaza Onay etkin bir cihazınız bulunmamaktadır.");
        }
        Approval approval = new Approval(bank.token(), "?İnternet Şubesi girişi, " + Bank.now().replace('T', ' '));
        user(c).approvals.add(approval);
        bank.outbox.put(c.customerNo, "push", approval.id, "Ralvaza Onay: onayınızı bekleyen bir işleminiz var.");
        JsonObject answer = Call.ok();
        answer.addProperty("ApprovalId", approval.id);
        return answer;
    }

    private JsonObject internetBranchLoginStatus(Call call) throws Refusal {
        for (AstUser u : users.values()) {
            for (Approval a : u.approvals) {
                if (a.id.equals(call.text("ApprovalId"))) {
                    JsonObject answer = Call.ok();
                    answer.addProperty("Status", a.status);
                    return answer;
                }
            }
        }
        throw new Refusal(Refusal.NOT_AVAILABLE, "İşlem bulunamadı.");
    }

    // ---- banking transactions approved by AST ----

    /** A transaction to a beneficiary entered in the flow (its request says whether to save it), for
     *  a customer verifying by AST: the app waits for the approval on the device. */
    boolean needsApproval(Call call) {
        return user(call.customer()).astMethod && call.body.has("SaveBeneficiary");
    }

    /** The confirm step: when the transaction needs approval, it waits for it and a push message
     *  goes out. */
    boolean askApproval(Call call) throws Refusal {
        if (!needsApproval(call)) {
            return false;
        }
        Customer c = call.customer();
        JsonObject beneficiary = Ledger.obj(call.body, "Beneficiary");
        JsonObject account = Ledger.obj(beneficiary, "Account");
        String to = account == null ? "" : Ledger.text(account, "IBAN").isEmpty() ? Ledger.text(account, "Number") : Ledger.text(account, "IBAN");
        JsonObject amount = Ledger.obj(call.body, "Amount");
        String currency = Ledger.text(Ledger.obj(amount, "Currency"), "Code");
        java.text.DecimalFormat format = new java.text.DecimalFormat("#,##0.00", java.text.DecimalFormatSymbols.getInstance(new java.util.Locale("tr", "TR")));
        Approval approval = new Approval(bank.token(), "Alıcı hesap: " + to + ", Tutar: "
                + format.format(Ledger.sentAmount(call.body, "Amount")) + " " + currency);
        approval.request = withoutHeader(call);
        AstUser u = user(c);
        u.approvals.add(approval);
        u.operation = approval;
        bank.outbox.put(c.customerNo, "push", approval.id, "Ralvaza Onay: onayınızı bekleyen bir işleminiz var.");
        return true;
    }

    /** The execute step: only the request the customer approved, once. */
    void checkApproved(Call call) throws Refusal {
        AstUser u = user(call.customer());
        Approval a = u.operation;
        if (a == null || !a.request.equals(withoutHeader(call))) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Onayınızı bekleyen işlem bulunamadı.");
        }
        if (!a.status.equals("APPROVED")) {
            throw new Refusal(NOT_APPROVED, "İşlem Ralvaza Onay ile onaylanmamıştır.");
        }
        u.operation = null;
    }

    private static String withoutHeader(Call call) {
        JsonObject body = call.body.deepCopy();
        body.remove("Header");
        return body.toString();
    }

    // ---- the AST service's side ----

    /** A device activates (or reactivates) the customer's certificate with the code issued last. */
    private JsonObject activate(Call call) throws Refusal {
        Customer c = byUserCode(call.text("UserCode"));
        AstUser u = user(c);
        if (u.activationCode == null || !u.activationCode.equals(call.text("ActivationCode"))
                || bank.clock() > u.codeExpires) {
            throw new Refusal(CODE_INVALID, "Aktivasyon kodu geçersizdir.");
        }
        u.activationCode = null;
        u.deviceActive = true;
        return Call.ok();
    }

    /** After the device checked the PIN: a one-time login token, and the first operation waiting
     *  for approval that the device has not been shown yet. */
    private JsonObject astLogin(Call call) throws Refusal {
        Customer c = byUserCode(call.text("UserCode"));
        AstUser u = user(c);
        if (!u.deviceActive) {
            throw new Refusal(UNKNOWN_DEVICE, "Cihazınızdaki Ralvaza Onay sertifikası geçersizdir.");
        }
        String token = bank.token();
        loginTokens.put(token, new LoginToken(c, System.currentTimeMillis() + 1000L * bank.seed.settings.codeValiditySeconds));
        JsonObject answer = Call.ok();
        answer.addProperty("LoginOtp", token);
        offerWaiting(u, answer);
        return answer;
    }

    /** The logged-in device asks for an operation waiting for approval (a banking transaction or
     *  a web login) that it has not been shown. */
    private JsonObject pendingTransaction(Call call) throws Refusal {
        AstUser u = user(byUserCode(call.text("UserCode")));
        if (!u.deviceActive) {
            throw new Refusal(UNKNOWN_DEVICE, "Cihazınızdaki Ralvaza Onay sertifikası geçersizdir.");
        }
        JsonObject answer = Call.ok();
        offerWaiting(u, answer);
        return answer;
    }

    /** Offers the first waiting operation not shown yet. */
    private static void offerWaiting(AstUser u, JsonObject answer) {
        for (Approval a : u.approvals) {
            if (!a.sentToDevice && a.status.equals("WAITING")) {
                a.sentToDevice = true;
                JsonObject transaction = new JsonObject();
                transaction.addProperty("Id", a.id);
                transaction.addProperty("Info", a.info);
                transaction.addProperty("Timeout", APPROVAL_SECONDS);
                answer.add("Transaction", transaction);
                break;
            }
        }
    }

    /** The customer's answer on the device: OK, USER_CANCEL or USER_CONFIRMATION_TIMEOUT. */
    private JsonObject transactionResult(Call call) throws Refusal {
        for (Approval a : user(byUserCode(call.text("UserCode"))).approvals) {
            if (a.id.equals(call.text("TransactionId")) && a.status.equals("WAITING")) {
                a.status = switch (call.text("Status")) {
                    case "OK" -> "APPROVED";
                    case "USER_CANCEL" -> "CANCELLED";
                    default -> "TIMEOUT";
                };
                return Call.ok();
            }
        }
        throw new Refusal(Refusal.NOT_AVAILABLE, "İşlem bulunamadı.");
    }

    private JsonObject deactivate(Call call) throws Refusal {
        AstUser u = user(byUserCode(call.text("UserCode")));
        u.deviceActive = false;
        u.approvals.clear();
        return Call.ok();
    }
}

// Stand-in for the bank's backend: the bank's state in memory, seeded from data.json: customers,
// sessions, and the codes sent by SMS or shown on a token device.
package bankserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

final class Bank {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** data.json as a whole. */
    static final class Seed {
        Settings settings;
        List<Customer> customers;
        JsonObject securitySteps;
        JsonObject agreements;
        JsonObject transactionLimits;
        JsonObject beforeLogin;
        JsonObject accountsArea;
        /** Transfers, guide and FX areas (TransferArea key). */
        JsonObject transferArea;
        /** Billers, bills, taxes, standing orders and toll tags (the payment areas). */
        JsonObject payments;
        /** Menu and investment areas: rates, funds, cities; investment records; bills. */
        JsonObject markets;
        JsonObject investments;
        JsonObject bills;
        JsonObject cardRecords;
        JsonObject cardSettings;
    }

    static final class Settings {
        int captchaAfterFailedPins;
        int codeValiditySeconds;
        boolean ralvazaOnayActive;
        String ralvazaOnayInfoMessage;
        JsonObject sessionTimeoutInfo;
        JsonArray widgetInfoList;
    }

    /** A code sent by SMS or shown on the token device. */
    private record Code(Customer customer, String code, long expires) {
    }

    private final Path data;
    Seed seed;
    final Outbox outbox = new Outbox();
    /** The AST service, which keeps the operations waiting for an AST customer's approval. */
    AstArea ast;
    final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Long, Code> smsByLogId = new HashMap<>();
    private final Map<Customer, Code> tokenCodes = new HashMap<>();
    private long lastSmsLogId = 100000;
    /** How far the bank's clock is ahead of this machine's (passTime). */
    private long clockAhead;

    private Bank(Path data) {
        this.data = data;
    }

    static Bank load(Path data) throws IOException {
        Bank bank = new Bank(data);
        bank.reset();
        return bank;
    }

    /** Back to the seeded state: data.json read again, no sessions, codes or outbox messages. */
    void reset() throws IOException {
        Gson reader = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        try (Reader in = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            seed = reader.fromJson(in, Seed.class);
        }
        TransferArea.seedExtras(this);
        clockAhead = 0;
        sessions.clear();
        smsByLogId.clear();
        tokenCodes.clear();
        outbox.clear();
    }

    Customer byCustomerNo(String customerNo) {
        return seed.customers.stream().filter(c -> c.customerNo.equals(customerNo)).findFirst().orElse(null);
    }

    Customer byTckn(String tckn) {
        return seed.customers.stream().filter(c -> c.tckn.equals(tckn)).findFirst().orElse(null);
    }

    String digits(int count) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < count; i++) {
            code.append(random.nextInt(10));
        }
        return code.toString();
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    /** Whether the customer with this number has a logged-in session. */
    boolean loggedIn(String customerNo) {
        return sessions.values().stream().anyMatch(s -> s.state == Routes.Access.LOGGED_IN && s.customer.customerNo.equals(customerNo));
    }

    /** The bank's clock in milliseconds: sessions end and codes expire by it. */
    long clock() {
        return System.currentTimeMillis() + clockAhead;
    }

    /** Lets time pass at the bank, e.g. past a session's idle limit or a code's validity. */
    void passTime(long millis) {
        clockAhead += millis;
    }

    static String now() {
        return LocalDateTime.now().format(ISO);
    }

    // ---- sessions ----

    Session open(Customer customer, Routes.Access state) {
        Session session = new Session(token(), customer, state);
        session.lastSeen = clock();
        sessions.put(session.token, session);
        return session;
    }

    void close(Session session) {
        sessions.remove(session.token);
    }

    /** The live session of a token, checked against the access a route needs. A session idle for
     *  longer than the app's whole timeout (warning, grace and stop-working times) has ended. */
    Session session(String token, Routes.Access access) throws Refusal {
        Session session = sessions.get(token);
        if (session != null && clock() - session.lastSeen > idleLimitMillis()) {
            sessions.remove(token);
            session = null;
        }
        if (access == Routes.Access.OPEN) {
            return session;
        }
        if (session == null || session.state != access) {
            throw Refusal.sessionEnded();
        }
        session.lastSeen = clock();
        return session;
    }

    private long idleLimitMillis() {
        JsonObject t = seed.settings.sessionTimeoutInfo;
        return 1000L * (t.get("TimeoutBeforeWarning").getAsLong() + t.get("TimeoutWarning").getAsLong()
                + t.get("TimeoutStopWorking").getAsLong());
    }

    // ---- second factor: SMS or token code ----

    /** Sends a new SMS code ("<code> <text>") and returns its SmsLogId. */
    long sendSms(Customer customer, String text) {
        String code = digits(6);
        long logId = ++lastSmsLogId;
        smsByLogId.put(logId, new Code(customer, code, expiry()));
        outbox.put(customer.customerNo, "sms", code, code + " " + text);
        return logId;
    }

    /** Asks for the customer's second factor: an SMS, or a new code on the token device. Returns the
     *  SmsLogId the answer carries ("0" when no SMS went out), e.g. as
     *  TwoFactorAuthenticationResponse.SmsLogId of a confirm step. */
    String challenge(Customer customer, String smsText) {
        switch (customer.secondFactor) {
            case "sms":
                return String.valueOf(sendSms(customer, smsText));
            case "otp":
                String code = digits(6);
                tokenCodes.put(customer, new Code(customer, code, expiry()));
                outbox.put(customer.customerNo, "otp", code, "Mobil token şifresi: " + code);
                return "0";
            default:
                return "0";
        }
    }

    /** Checks the code a request carries in Header.TwoFactorAuthenticationInfo (SmsLogId + SmsPin, or
     *  OtpPin) against the customer's last challenge; a matching code is used up. */
    void verifySecondFactor(Customer customer, Call call) throws Refusal {
        if ("sms".equals(customer.secondFactor)) {
            long logId = parseLong(call.twoFactor("SmsLogId"));
            check(smsByLogId, logId, customer, SecureText.decrypt(call.twoFactor("SmsPin")));
        } else if ("otp".equals(customer.secondFactor)) {
            check(tokenCodes, customer, customer, SecureText.decrypt(call.twoFactor("OtpPin")));
        }
    }

    /** Checks a reset-flow SMS code by its SmsLogId. */
    void verifySms(long logId, Customer customer, String code) throws Refusal {
        check(smsByLogId, logId, customer, code);
    }

    private <K> void check(Map<K, Code> codes, K key, Customer customer, String entered) throws Refusal {
        Code code = codes.get(key);
        if (code == null || code.customer() != customer || !code.code().equals(entered)) {
            throw new Refusal(Refusal.CODE_WRONG, "Girdiğiniz doğrulama şifresi hatalıdır.");
        }
        if (clock() > code.expires()) {
            throw new Refusal(Refusal.CODE_EXPIRED, "Doğrulama şifresinin geçerlilik süresi dolmuştur. Lütfen yeni şifre isteyiniz.");
        }
        codes.remove(key);
    }

    private long expiry() {
        return clock() + 1000L * seed.settings.codeValiditySeconds;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

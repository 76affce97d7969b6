// Stand-in for the bank's backend, which cannot be had: a plain HTTP server on loopback. The app
// POSTs each request ({"Header":{"TransactionName", "MethodType", "SessionToken", ...}, ...fields})
// to any path; the answer comes from the dispatch table (Routes) and the state in memory (Bank),
// seeded from data.json. GET /outbox lists the SMS, token codes and captchas made so far.
//
// Run: mvn -q test-compile exec:java -Dexec.args="8080"   (port; default 8080)
// Tests: BankServer server = BankServer.start(0); server.port(); server.outbox(); server.reset();
// server.passTime(Duration); server.stop();
package bankserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

public final class BankServer {
    /** data.json beside the sources, seen from the project root (where Maven runs). */
    public static final Path DEFAULT_DATA = Path.of("stubs", "bankserver", "data.json");

    private final HttpServer http;
    private final Bank bank;
    private Routes routes;
    private BeforeLoginArea beforeLogin;

    private BankServer(HttpServer http, Bank bank) {
        this.http = http;
        this.bank = bank;
        http.createContext(BeforeLoginArea.IMAGE_PATH, exchange -> beforeLogin.campaignImage(exchange));
        open();
    }

    /** Makes the areas, which may keep state of their own, anew from the seed: at the start and on reset. */
    private void open() {
        routes = new Routes();
        new LoginArea(bank).register(routes);
        new PasswordResetArea(bank).register(routes);
        new AccountsArea(bank).register(routes);
        new CreditsArea(bank).register(routes);
        DepositsArea deposits = new DepositsArea(bank);
        deposits.register(routes);
        TransferArea transfers = new TransferArea(bank);
        transfers.register(routes);
        beforeLogin = new BeforeLoginArea(bank, port());
        beforeLogin.register(routes);
        routes.split("CalculateInterestRate", "4", beforeLogin::depositYield, deposits::calculate);
        new GuideArea(bank).register(routes);
        new FxArea(bank).register(routes);
        // Opening a gold deposit (LimitType 3) asks for its limits; investing and drawing check an amount.
        routes.on("GetGoldTermDepositLimits", "4", Routes.Access.LOGGED_IN,
                call -> call.number("LimitType") == 3 ? deposits.goldLimits(call) : transfers.goldTermLimits(call));
        new CardsArea(bank).register(routes);
        new AstArea(bank).register(routes);
        new PaymentsArea(bank).register(routes);
        new TaxesArea(bank).register(routes);
        new DirectionsArea(bank).register(routes);
        new TollArea(bank).register(routes);
        new WidgetsArea(bank).register(routes);
        new CommonArea(bank).register(routes);
        new InvestmentArea(bank).register(routes);
    }

    public static BankServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static BankServer start(int port, Path data) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BankServer server = new BankServer(http, Bank.load(data));
        http.createContext("/", server::exchange);
        http.start(); // one dispatcher thread: requests are answered one at a time
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Puts the bank back in its seeded state (data.json), e.g. before each test. */
    public void reset() throws IOException {
        synchronized (bank) {
            bank.reset();
            open();
        }
    }

    /** Lets time pass at the bank: sessions idle and codes age by it (a test need not wait). */
    public void passTime(java.time.Duration time) {
        synchronized (bank) {
            bank.passTime(time.toMillis());
        }
    }

    /** Every SMS, token code and captcha made so far, oldest first. */
    public List<Outbox.Message> outbox() {
        return bank.outbox.messages();
    }

    /** The code of the newest outbox message of a kind ("sms", "otp", "captcha") for a customer
     *  number ("" for a captcha shown before the customer is known), or null. */
    public String lastCode(String customer, String kind) {
        List<Outbox.Message> messages = outbox();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Outbox.Message m = messages.get(i);
            if (m.customer.equals(customer) && m.kind.equals(kind)) {
                return m.code;
            }
        }
        return null;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String answer;
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().equals("/outbox")) {
                answer = bank.outbox.json();
            } else if ("POST".equals(exchange.getRequestMethod())) {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                synchronized (bank) {
                    answer = answer(request, exchange.getRemoteAddress().getAddress().getHostAddress());
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    private String answer(String request, String clientIp) {
        String name = "?";
        JsonObject answer;
        try {
            Call call = new Call(bank, JsonParser.parseString(request).getAsJsonObject(), clientIp);
            name = call.transactionName + "/" + call.methodType;
            answer = routes.answer(call);
        } catch (Refusal refusal) {
            answer = refusal.envelope();
        } catch (RuntimeException e) { // not JSON, no Header, or a field of the wrong type
            e.printStackTrace();
            answer = new Refusal(Refusal.SERVICE_ERROR, "İşlem şu anda gerçekleştirilemiyor.").envelope();
        }
        JsonObject status = answer.getAsJsonObject("ResponseStatus");
        System.out.println("[bank] " + name + " -> " + (status.get("IsSuccess").getAsBoolean()
                ? "ok" : status.getAsJsonObject("Error").get("Code").getAsString()));
        return Bank.GSON.toJson(answer);
    }

    public static void main(String[] args) throws Exception {
        BankServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[bank] listening on http://127.0.0.1:" + server.port() + "/ (outbox: GET /outbox)");
        Thread.currentThread().join();
    }
}

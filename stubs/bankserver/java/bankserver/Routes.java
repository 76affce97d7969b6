// Stand-in for the bank's backend: the dispatch table. Each area registers its handlers by
// Header.TransactionName and Header.MethodType ("1" START page check, "2" confirm, "3" execute,
// "4" fetch, or ANY), with the session it needs.
package bankserver;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

final class Routes {
    static final String ANY = "*";

    interface Handler {
        JsonObject answer(Call call) throws Refusal;
    }

    /** OPEN: no session; FIRST_STEP: after the PIN (first login), before the second login;
     *  LOGGED_IN: after the second login. */
    enum Access { OPEN, FIRST_STEP, LOGGED_IN }

    private record Route(Access access, Handler handler) {
    }

    private final Map<String, Route> table = new HashMap<>();

    void on(String transactionName, String methodType, Access access, Handler handler) {
        table.put(transactionName + "/" + methodType, new Route(access, handler));
    }

    /** Whether a route is registered for this name and method. */
    boolean has(String transactionName, String methodType) {
        return table.containsKey(transactionName + "/" + methodType);
    }

    /** A transaction the customer confirms with the second factor: its confirm step (MethodType
     *  "2") answers as the handler does plus TwoFactorAuthenticationResponse.SmsLogId, having sent an
     *  SMS (or shown a new code on the token device); its execute step ("3") runs the handler only
     *  with the right code in Header.TwoFactorAuthenticationInfo. The app asks a token customer for
     *  the code only for some transactions, so a token code is checked when the request carries one.
     *  A customer verifying by AST approves on the device instead where the app waits for it (AstArea). */
    void confirmed(String transactionName, Handler handler) {
        on(transactionName, "2", Access.LOGGED_IN, call -> {
            JsonObject answer = handler.answer(call);
            if (call.bank.ast != null && call.bank.ast.askApproval(call)) {
                return answer;
            }
            JsonObject twoFactor = new JsonObject();
            twoFactor.addProperty("SmsLogId", call.bank.challenge(call.customer(), "Mobil Şube işlem şifrenizdir. Kimseyle paylaşmayınız."));
            answer.add("TwoFactorAuthenticationResponse", twoFactor);
            return answer;
        });
        on(transactionName, "3", Access.LOGGED_IN, call -> {
            if (call.bank.ast != null && call.bank.ast.needsApproval(call)) {
                call.bank.ast.checkApproved(call);
            } else if (!"otp".equals(call.customer().secondFactor) || !call.twoFactor("OtpPin").isEmpty()) {
                call.bank.verifySecondFactor(call.customer(), call);
            }
            return handler.answer(call);
        });
    }

    /** A transaction that a before-login tool and a logged-in screen both send without a session
     *  token: a call naming a customer who is logged in goes to the second handler, any other to the
     *  first. */
    void split(String transactionName, String methodType, Handler open, Handler loggedIn) {
        on(transactionName, methodType, Access.OPEN, call -> call.bank.loggedIn(call.header("CustomerId"))
                ? loggedIn.answer(call) : open.answer(call));
    }

    /** Finds the route by exact name and method, then by name with ANY method, then by ANY name
     *  with the method (the START page check); checks the session and runs the handler. */
    JsonObject answer(Call call) throws Refusal {
        Route route = table.get(call.transactionName + "/" + call.methodType);
        if (route == null) {
            route = table.get(call.transactionName + "/" + ANY);
        }
        if (route == null) {
            route = table.get(ANY + "/" + call.methodType);
        }
        if (route == null) {
            throw new Refusal(Refusal.NOT_AVAILABLE, "Bu işlem şu anda kullanıma açık değildir.");
        }
        call.session = call.bank.session(call.header("SessionToken"), route.access());
        return route.handler().answer(call);
    }
}

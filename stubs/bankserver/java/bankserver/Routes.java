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

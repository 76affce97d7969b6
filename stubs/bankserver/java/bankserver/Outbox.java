// Stand-in for the bank's backend: what the bank would send by SMS, show on a token device or draw
// as a captcha. Every code is made per request; runs read it from the log, GET /outbox or
// BankServer.outbox().
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Outbox {

    /** One message: the customer number it went to ("" before the customer is known), its kind
     *  ("sms", "otp" or "captcha"), the code it carries and its full text. */
    public static final class Message {
        public final String customer;
        public final String kind;
        public final String code;
        public final String text;

        Message(String customer, String kind, String code, String text) {
            this.customer = customer;
            this.kind = kind;
            this.code = code;
            this.text = text;
        }

        @Override
        public String toString() {
            return "[outbox] " + kind + " to " + (customer.isEmpty() ? "-" : customer) + ": " + text;
        }
    }

    private final List<Message> messages = new CopyOnWriteArrayList<>();

    void put(String customer, String kind, String code, String text) {
        Message message = new Message(customer == null ? "" : customer, kind, code, text);
        messages.add(message);
        System.out.println(message);
    }

    void clear() {
        messages.clear();
    }

    List<Message> messages() {
        return Collections.unmodifiableList(messages);
    }

    String json() {
        JsonArray list = new JsonArray();
        for (Message m : messages) {
            JsonObject item = new JsonObject();
            item.addProperty("customer", m.customer);
            item.addProperty("kind", m.kind);
            item.addProperty("code", m.code);
            item.addProperty("text", m.text);
            list.add(item);
        }
        return list.toString();
    }
}

// Stand-in for the bank's backend: a customer as seeded from data.json (keys are the field names
// with a capital first letter). Products are kept in the shape the app's answers carry.
package bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

final class Customer {
    String customerNo;
    long userId;
    String tckn;
    /** The tax number (VKN) the tax offices know the customer by. */
    String taxNumber;
    String pin;
    String password;
    /** Whether the second login asks for the password (the app's PasswordType 1). */
    boolean passwordInUse;
    /** "sms", "otp" (token device) or "none". */
    String secondFactor;
    String phone;
    String name;
    String surname;
    String email;
    /** yyyy-MM-dd */
    String birthDate;
    String motherMaidenName;
    String address;
    JsonObject mainBranch;
    JsonObject representative;
    List<String> pendingSecuritySteps = new ArrayList<>();
    List<Login> logins = new ArrayList<>();
    JsonArray accounts;
    JsonArray cards;
    JsonArray beneficiaries;
    JsonArray subscribers;

    /** Runtime state: PINs entered wrong since the last login, and the captcha then asked for. */
    transient int failedPins;
    transient String captcha;

    static final class Login {
        /** yyyy-MM-dd'T'HH:mm:ss */
        String date;
        String ip;
        boolean success;

        Login(String date, String ip, boolean success) {
            this.date = date;
            this.ip = ip;
            this.success = success;
        }
    }

    String fullName() {
        return name + " " + surname;
    }
}

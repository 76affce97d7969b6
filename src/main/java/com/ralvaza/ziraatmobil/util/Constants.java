package com.ralvaza.ziraatmobil.util;

/**
 * Global settings and the security-step flags of the current login.
 */
public class Constants {

    /**
     * Full address every request is posted to (the same form as the addresses the welcome screen
     * builds: scheme, host and the "/api/base/call" path). It is taken from the system property
     * "ziraatmobil.service.url" when that is set, else it points at the bank server on this
     * machine.
     */
    public static String BASE_SERVICE_URL = System.getProperty("ziraatmobil.service.url",
            "http://127.0.0.1:8080/api/base/call");

    /**
     * Off: no environment picker, no empty-password shortcut, no raw server descriptions.
     */
    public static final boolean DEVELOPING_MODE = false;

    /**
     * Set after the second login from the answer; each step screen clears its own flag when done.
     */
    public static boolean hasAgreement = false;
    public static boolean hasChangePin = false;
    public static boolean hasStepDefaultSecurity = false;

    /**
     * Number of agreement steps completed since the second login reset it to 0.
     */
    public static int agreementSize = 0;
}

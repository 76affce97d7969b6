package com.ralvaza.ziraatmobil.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks that a text has the form of an e-mail address: local part, "@", a domain with at least
 * one dot and a top-level part of two or more letters.
 */
public class EmailValidator {

    private static final String EMAIL_PATTERN =
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    private final Pattern pattern;

    public EmailValidator() {
        pattern = Pattern.compile(EMAIL_PATTERN);
    }

    /**
     * A null address (no e-mail on record) is not valid.
     */
    public boolean validate(final String email) {
        if (email == null) {
            return false;
        }
        Matcher matcher = pattern.matcher(email.trim());
        return matcher.matches();
    }
}

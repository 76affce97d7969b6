package com.ralvaza.ziraatmobil.util;

import java.math.BigInteger;

/**
 * IBAN check for Turkish accounts. Callers pass the whole IBAN with "TR" in front and the mask's
 * separators already removed.
 */
public class IbanUtil {

    private static final BigInteger NINETY_SEVEN = BigInteger.valueOf(97);

    /**
     * True for "TR" followed by 24 digits whose check digits are right (ISO 13616: move the
     * first four characters to the end, turn letters into numbers A=10 .. Z=35, and the number
     * must leave 1 when divided by 97).
     */
    public boolean isValidIBANTR(String iban) {
        if (iban == null || !iban.matches("TR[0-9]{24}")) {
            return false;
        }
        String rearranged = iban.substring(4) + iban.substring(0, 4);
        StringBuilder numeric = new StringBuilder();
        for (int i = 0; i < rearranged.length(); i++) {
            numeric.append(Character.getNumericValue(rearranged.charAt(i)));
        }
        return new BigInteger(numeric.toString()).mod(NINETY_SEVEN).intValue() == 1;
    }
}

/*
 * Tests isValidIBANTR with one well-formed Turkish IBAN, which must pass, and with variants of it
 * that must fail.
 */
package com.ralvaza.ziraatmobil.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IbanUtilTest {

    private final IbanUtil ibanUtil = new IbanUtil();

    @Test
    public void acceptsTurkishIbanWithRightCheckDigits() {
        assertTrue(ibanUtil.isValidIBANTR("TR330006100519786457841326"));
    }

    @Test
    public void rejectsWrongCheckDigitsLengthOrCountry() {
        // Each case changes the accepted IBAN in one way: the check digits, the last digit, one
        // character fewer or more, or spaces between groups. One case is a German IBAN instead.
        assertFalse(ibanUtil.isValidIBANTR("TR340006100519786457841326"));
        assertFalse(ibanUtil.isValidIBANTR("TR330006100519786457841327"));
        assertFalse(ibanUtil.isValidIBANTR("TR33000610051978645784132"));
        assertFalse(ibanUtil.isValidIBANTR("TR3300061005197864578413260"));
        assertFalse(ibanUtil.isValidIBANTR("DE89370400440532013000"));
        assertFalse(ibanUtil.isValidIBANTR("TR33 0006 1005 1978 6457 8413 26"));
    }
}

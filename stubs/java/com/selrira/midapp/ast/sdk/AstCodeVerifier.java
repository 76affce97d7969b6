package com.selrira.midapp.ast.sdk;

/**
 * Part of the mobile-signature (AST) SDK stand-in: the one place where an activation code handed
 * to doActivation or doReactivation is checked. In the real system the SDK checks the code with
 * the bank, which issued it (GetMidentityActivationCode, or the online forgot-PIN flow).
 *
 * Until the stand-in is connected to the stand-in bank's issued codes, the default accepts any
 * non-empty code of ACTIVATION_CODE_LENGTH characters, whoever it was issued to. To check against
 * the codes the bank issued, subclass this, override isValid, and install it with set().
 */
public class AstCodeVerifier {

    public static final int ACTIVATION_CODE_LENGTH = 8;

    private static volatile AstCodeVerifier current = new AstCodeVerifier();

    public static void set(AstCodeVerifier verifier) {
        current = verifier;
    }

    static boolean verify(String userId, String activationCode) {
        return current.isValid(userId, activationCode);
    }

    /**
     * Whether activationCode is the code issued for activating userId's certificate.
     */
    public boolean isValid(String userId, String activationCode) {
        return activationCode != null && activationCode.length() == ACTIVATION_CODE_LENGTH;
    }
}

package com.ralvaza.ziraatmobil.model;

import android.content.Context;

import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.enums.TransactionName;

/**
 * Stateless holder for one static factory. Each transaction's header values live in its own case
 * below, so a change to a shared field such as the channel type has to be repeated in every case.
 */
public class RequestModel {

    /**
     * Builds the RequestHeader for one call of the given transaction. Every case sets the
     * transaction name from the enum, channel type "11" and both version flags to true. The other
     * fields fall into three groups. The full-login group takes customer type, role id and user id
     * from MobileSession.firstLoginResponse.getCustomer(). The type-zero group takes role id and
     * user id from there but sends customer type 0. The no-login group reads nothing from
     * firstLoginResponse, so it can be built before any login. A case that reads
     * firstLoginResponse throws a NullPointerException when the response or its customer is null,
     * and the caller sees that as customerNotFound. Fields a case does not set keep whatever value
     * a new RequestHeader holds. Session id, where set, is a fixed literal rather than a
     * per-session value.
     */
    public static RequestHeader generateRequestHeader(Context context, TransactionName transactionName) throws Exception {

        // A fresh header is built on every call, so two requests never share one instance.
        // MobileSession values are read at this moment; reassigning them later does not change
        // headers that are already built.
        RequestHeader requestHeader = new RequestHeader();

        // The try covers the whole switch. Both the default-case exception and any
        // NullPointerException from reading an empty session end up in the single catch below.
        try {
            // Switching on a null enum throws a NullPointerException before any case runs, so a
            // null transactionName also reaches the caller as customerNotFound.
            switch (transactionName) {
                // No-login group. Customer type, role id and user id are all 0 and
                // firstLoginResponse is never touched, so this header works while that field is
                // still unset. The session token is still read from MobileSession.
                case FIRST_LOGIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(0L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group with an empty transaction token. This is the first case that
                // reads firstLoginResponse, so the first login's response must be stored in
                // MobileSession before this header is built; otherwise the call fails with
                // customerNotFound.
                case SECOND_LOGIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It needs a stored first-login
                // customer or it fails with customerNotFound.
                case AST_QUERY_RANGE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Both labels share one body. Giving AST_RESULT_TWO_FACTOR different values means
                // splitting the labels first, or the change also lands on AST_RESULT. Full-login
                // group, FETCH.
                case AST_RESULT:
                case AST_RESULT_TWO_FACTOR:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It fails with customerNotFound
                // until a first-login customer is stored.
                case ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case BENEFICIARY_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case INVESTMENT_ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case BASAK_ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group. This case sends FETCH, not CONFIRM, unlike the transfer cases
                // that follow, and it sets an empty transaction token.
                case MONEY_TRANSFER_CONFIRMATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as CONFIRM. The transaction token is never set here, so it
                // keeps the RequestHeader default instead of the empty string most cases send.
                case INTRABANK_TO_OTHER_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH. The transaction token is left unset, unlike
                // ACCOUNT_LIST, which sets it to an empty string.
                case ACCOUNT_DETAILS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as ACCOUNT_DETAILS: full-login group, FETCH, transaction token left
                // unset.
                case ACCOUNT_DETAILS_CLOSED:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, transaction token left unset. It fails with
                // customerNotFound before a first-login customer exists.
                case ACCOUNT_HISTORY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as CONFIRM, transaction token left unset, matching
                // INTRABANK_TO_OTHER_ACCOUNT.
                case INTRABANK_BETWEEN_OWN_ACCOUNTS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as CONFIRM, transaction token left unset, matching the
                // intrabank transfer cases.
                case EFT_TO_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CARD_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CARD_STATEMENT_DATES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CARD_STATEMENT_DETAILS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CARD_UNSTATED_TRANSACTIONS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. Unlike BRANCH_LIST further
                // down, customer type comes from the login customer.
                case GET_LOCAL_BRANCH_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_CONSOLIDATED_BRANCH_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_FORMATTED_BRANCH_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_BANK_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case PORTFOLIO_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE with no transaction token. Role and user ids
                // still need the first-login customer even though customer type is fixed at 0.
                case TRANSACTION_DATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as CONFIRM, transaction token left unset, like the other
                // transfer-to-card cases.
                case INTRABANK_TO_OWN_CREDIT_CARDS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_THIRD_PARTY_ACCOUNT_DETAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as CONFIRM, transaction token left unset, matching
                // INTRABANK_TO_OWN_CREDIT_CARDS.
                case INTRABANK_TO_OTHER_CREDIT_CARDS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CALCULATE_FX_TRADING:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token, like FX_SELL.
                case FX_BUY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as CONFIRM, transaction token left unset, like
                // EFT_TO_ACCOUNT.
                case EFT_TO_CREDIT_CARD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH. The transaction token is left unset here, unlike most
                // FETCH cases in this group.
                case GET_INFO_FROM_CREDIT_CARD_NUMBER:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token, like FX_BUY.
                case FX_SELL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH. It reads the first-login customer, so it can only be
                // built after that response is stored.
                case GET_LOGIN_SMS_PASSWORD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. Unlike CROSS_RATES' neighbours
                // in the no-login group, it needs a stored login customer.
                case FX_RATES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_ARBITRAGE_PRT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case ARBITRAGE_CALCULATOR:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token. The other
                // arbitrage cases use FETCH.
                case ARBITRAGE_ADD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_ARBITRAGE_COMMISSION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CALCULATE_GOLD_TRADING:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CUSTOMER_ASSETS_WIDGET:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with FUND_BUY, which
                // uses EXECUTE.
                case FUND_BUY_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case FUND_BUY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token, like FUND_BUY.
                case FUND_SELL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with FUND_SELL, which
                // uses EXECUTE.
                case FUND_SELL_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CUSTOMER_CREDIT_CARD_WIDGET:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. Unlike RALVAZA_DATA, which
                // needs no login, this case fails with customerNotFound before login.
                case RALVAZA_DATA_WIDGET:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case BILL_INQUIRY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. Same values as BILL_INQUIRY.
                case BILL_INQUIRY_WIDGET:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_SUBSCRIBER_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with
                // REFILL_PREPAID_CREDIT, which uses EXECUTE.
                case GET_PREPAID_CREDIT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case REFILL_PREPAID_CREDIT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case PREPARE_PAYMENT_FOR_TURKCELL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token, like
                // GOLD_SELL.
                case GOLD_BUY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token, like GOLD_BUY.
                case GOLD_SELL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_RETAIL_CREDIT_ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_RETAIL_CREDIT_PAYMENT_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE. Because it reads the login customer, it fails
                // with customerNotFound whenever that customer is no longer stored.
                case UPDATE_CLIENT_LAST_ACTIVITY_TIME:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_RETAIL_INSTALLMENTS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case SEND_RECEIPT_WITH_MAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with APPLY_MAK, which
                // uses EXECUTE.
                case GET_MAK_INFORMATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case RETAIL_CREDIT_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case CHANGE_VIRTUAL_CARD_LIMIT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case APPLY_MAK:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case INVESTMENT_STATEMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with PAY_MAK_DEBT,
                // which uses EXECUTE.
                case GET_MAK_DEBT_INFORMATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case PAY_MAK_DEBT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case BILLER_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH. It reads the login customer, so if MobileSession has
                // already been cleared, the log-off header itself fails with customerNotFound.
                case MOBILE_LOG_OFF:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case BILLER_SCREEN_FIELDS_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_PARAMETER_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with MEB_PAYMENT,
                // which uses EXECUTE.
                case MEB_EXAM_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case BILL_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case MEB_BILL_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_OGS_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_OGS_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case OGS_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_PAYMENT_EXPENDITURES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case MEB_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case AGREEMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with OSYM_PAYMENT,
                // which uses EXECUTE.
                case OSYM_EXAM_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case OSYM_BILL_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case OSYM_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case BILL_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_BANK_INFO_FROM_IBAN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case IS_ORDERED_EFT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login group: customer type 0, role id 1, user id 0, customer id taken from
                // MobileSession. No session token is set, so this header can be built before or
                // without a login.
                case RALVAZA_DATA:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as RALVAZA_DATA. Changing one of these public cases does not
                // change the others.
                case FINANCIAL_DATA:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as RALVAZA_DATA. No session token is sent.
                case CAMPAIGNS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. Unlike the three no-login
                // cases above it, this one fails with customerNotFound before login.
                case CROSS_RATES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login group with fixed ids: customer id "1", role id 19, user id 0, and an
                // explicitly empty session token. Session id and client IP are never set here.
                case NEAREST_ATM:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(19L);
                    requestHeader.setUserId(0L);
                    requestHeader.setSessionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as RALVAZA_DATA: role id 1, user id 0, no session token.
                case PERSONAL_CREDIT_RATE_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login values like RALVAZA_DATA, except that customer id is a fixed literal
                // rather than MobileSession.customerId.
                case CALCULATE_INTEREST_RATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("42398416");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login group with customer id "0" and an explicitly empty session token.
                // Unlike RALVAZA_DATA, it sends a session token field.
                case DEPOSIT_YIELD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("0");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as RALVAZA_DATA, so it can be built before login.
                case ONLINEAPPLICATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. The session token is set before the session id, which
                // matters only to readers; the transaction token stays unset.
                case SEND_INVESTMENT_FORM_WITH_MAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as RALVAZA_DATA, so it can be built before login.
                case CREDIT_APPLICATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Role and user ids come from the login customer, so unlike CITY this case needs a
                // stored first-login customer. Session id and client IP are never set.
                case TOWN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same fixed values as NEAREST_ATM: customer id "1", role id 19, user id 0, empty
                // session token, no session id or client IP.
                case CITY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(19L);
                    requestHeader.setUserId(0L);
                    requestHeader.setSessionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Like CITY but with role id 1 instead of 19. It reads nothing from
                // firstLoginResponse.
                case CHECK_RALVAZA_ONAY_APPROVE_STATUS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setSessionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_TAX_PERIODS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It pairs with MTV_PAYMENT,
                // which uses CONFIRM.
                case GET_MTV_PAYMENT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_TAX_CREDIT_CARD_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as CONFIRM. Unlike the earlier CONFIRM cases, it sets the
                // transaction token to an empty string.
                case MTV_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login group with customer id "1", role id 1 and user id 0. No session token
                // is set, so it does not depend on any session state.
                case ONLINE_PIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as ONLINE_PIN; nothing is read from MobileSession.
                case ONLINE_PASSWORD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login values like RALVAZA_DATA. The customer id comes from MobileSession, but
                // nothing is read from firstLoginResponse.
                case ONLINE_MIDENTITY_PIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_USER_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case RENEW_PASSWORD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CALCULATE_MTV_AMOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. STEP_CHANGE_PIN below uses
                // identical values.
                case CHANGE_PIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. Identical to CHANGE_PIN.
                case STEP_CHANGE_PIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case SEND_TAX_RECEIPT_WITH_MAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_CREDIT_CARD_POINTS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_MIDENTITY_ACTIVATION_CODE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CHANGE_AUTHENTICATION_METHOD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case PASSWORD_USAGE_PREF:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CREATE_PASSWORD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // The sparsest header: customer id "1", customer type 0, EXECUTE and client IP.
                // Role id, user id, session id and session token are never set, so it depends on
                // no session state.
                case MIDENTITY_PIN_LOGIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case MANAGE_ORDERED_BENEF:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case BENEF_DELETE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token.
                case SUBS_DELETE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, transaction token left unset. It needs the first-login
                // customer for role and user ids.
                case SEND_ACCOUNT_HISTORY_WITH_MAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same fixed values as NEAREST_ATM: customer id "1", role id 19, user id 0, empty
                // session token, no session id or client IP.
                case CREDIT_PAYMENT_TABLE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(19L);
                    requestHeader.setUserId(0L);
                    requestHeader.setSessionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same fixed values as CREDIT_PAYMENT_TABLE, so the mail request does not need a
                // login either.
                case SEND_CREDIT_PAYMENT_TABLE_WITH_MAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("1");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(19L);
                    requestHeader.setUserId(0L);
                    requestHeader.setSessionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, transaction token left unset. It needs the first-login
                // customer for role and user ids.
                case CHECK_AST_USER_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, transaction token left unset. The customer-type 0 here
                // differs from BENEFICIARY_LIST, which sends the login customer's type.
                case ADD_TRANSFER_BENEFICIARY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, transaction token left unset. It needs the first-login
                // customer.
                case ADD_CREDIT_CARD_BENEFICIARY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, transaction token left unset. It needs the first-login
                // customer.
                case ADD_EFT_BENEFICIARY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer for role and
                // user ids.
                case SUBSCRIBER_ADD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, same values as SUBSCRIBER_ADD.
                case SUBSCRIBER_UPDATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. Because it reads the login customer, a client-side log
                // built before login fails with customerNotFound.
                case CLIENTSIDE_LOG:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_INVESTMENT_PORTFOLIOS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case TRANSFER_TO_PORTFOLIO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, same values as TRANSFER_TO_PORTFOLIO.
                case TRANSFER_FROM_PORTFOLIO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, same values as TRANSFER_TO_PORTFOLIO.
                case TRANSFER_TO_PORTFOLIO_USD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It pairs with TRAFFIC_PENALTY_PAYMENT, which uses
                // EXECUTE.
                case GET_TRAFFIC_PENALTY_PAYMENT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case BANK_CARD_DEMAND:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case DEFINE_VIRTUAL_CARD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case TRAFFIC_PENALTY_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Role id is fixed at 0 and only the user id comes from the login customer. A
                // stored customer is still required, or the call fails with customerNotFound.
                case BANK_CARD_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(0L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as BANK_CARD_LIST: role id 0, user id from the login customer.
                case BANK_CARD_LIST_FILTER:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(0L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like CREDIT_CARD_CASH_ADVANCE.
                case CREDIT_CARD_CASH_ADVANCE_WITH_INSTALLMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CALCULATE_TRAFFIC_PENALTY_AMOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case CREDIT_CARD_CASH_ADVANCE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as CONFIRM. It needs the first-login customer.
                case TRANSFER_DEPOSIT_TO_INVESTMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as CONFIRM. DRAW_TIME_ACCOUNT_CONFIRM below is the EXECUTE
                // counterpart.
                case DRAW_TIME_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as CONFIRM. It needs the first-login customer.
                case INVEST_TIME_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as CONFIRM, like TRANSFER_DEPOSIT_TO_INVESTMENT.
                case TRANSFER_INVESTMENT_TO_DEPOSITE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_NEW_END_DATE_INTEREST_RATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TAX_TYPES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TAX_OFFICE_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, while DRAW_TIME_ACCOUNT uses CONFIRM. Despite
                // its name, it does not use CONFIRM.
                case DRAW_TIME_ACCOUNT_CONFIRM:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CHECK_TIME_DEPOSIT_ACCOUNT_ADVENCE_STATUS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as FETCH. Unlike DRAW_TIME_ACCOUNT_CONFIRM, it does not use
                // EXECUTE.
                case DRAW_GOLD_TERM_DEPOSIT_ACCOUNT_CONFIRM:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It differs from MONEY_TRANSFER_CONFIRMATION, which sends
                // the login customer's type.
                case MONEY_TRANSFER_TO_MOBILE_CONFIRMATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case BANK_CARD_SAVING_VIEW:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_PENDING_TRANSACTIONS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case BANK_CARD_SAVING_DEFINE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like BANK_CARD_SAVING_DEFINE.
                case BANK_CARD_SAVING_CANCEL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case OPEN_ALLOWANCES_ADVANCE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case INTRA_BANK_TO_MOBILE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_CREDIT_CARD_CASH_ADVANCE_INTEREST_RATES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_ALLOWANCES_ADVANCE_BALANCE_VIEW:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like OPEN_ALLOWANCES_ADVANCE.
                case CANCEL_ALLOWANCES_ADVANCE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Uses fixed role id 19 and user id 0 and reads nothing from firstLoginResponse,
                // unlike its allowance neighbours. Customer id and session token still come from
                // MobileSession.
                case GET_ALLOWANCES_TYPE_CODE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(19L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case PREPAID_CARD_PROPERTIES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TAX_TYPE_DETAILS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TAX_PAYMENT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case OPEN_ALLOWANCES_BANKCARD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like OPEN_ALLOWANCES_BANKCARD.
                case CANCEL_ALLOWANCES_BANKCARD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case DEFINE_BASAK_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like DEFINE_BASAK_ACCOUNT.
                case CANCEL_BASAK_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It reads the login customer, so the translation map
                // cannot be requested through this header before login.
                case LANGUAGE_TRANSLATION_MAP:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case BANK_CARD_SAVING_PERIOD_TYPES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case OPEN_TIME_DEPOSIT_ACCOUNT_PROLONGATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. The cumulative-account counterpart below uses EXECUTE.
                case OPEN_TIME_DEPOSIT_ACCOUNT_INTEREST_PERIOD_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case OPEN_TIME_DEPOSIT_ACCOUNT_INTEREST_PERIOD_TYPES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. Unlike OPEN_DEMAND_DEPOSIT_ACCOUNT, which uses EXECUTE,
                // this case is not sent as EXECUTE.
                case OPEN_TIME_DEPOSIT_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case SEND_CREDIT_CARD_STATEMENT_DETAILS_WITH_MAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case SEND_CREDIT_CASH_ADVANCE_MAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CLOSE_TIME_DEPOSIT_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CLOSING_TIME_DEPOSIT_INTEREST_AMOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CHECK_INTEREST_PERIOD_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case CANCEL_VIRTUAL_CARD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It pairs with the instruct and cancel cases, which use
                // EXECUTE.
                case LIST_CC_PAYMENT_INTRUCTIONS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case INSTRUCT_CREDIT_CARD_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like INSTRUCT_CREDIT_CARD_PAYMENT.
                case CANCEL_CREDIT_CARD_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, whereas the time-deposit interest-period list
                // uses FETCH.
                case OPEN_CUMULATIVE_ACCOUNT_INTEREST_PERIOD_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as CONFIRM. It needs the first-login customer.
                case OPEN_CUMULATIVE_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case TIME_DEPOSIT_INTREST_RATES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. UPDATE_CARD_STATEMENT_PERIOD is its CONFIRM counterpart.
                case GET_CARD_STATEMENT_PERIOD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_STATEMENT_GROUP:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_STATEMENT_DATE_PERMISSION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_WAITING_CCCA_INSTALLMENTS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as CONFIRM. It needs the first-login customer.
                case UPDATE_CARD_STATEMENT_PERIOD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_CARD_INFO_AND_STATEMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case LIST_PENDING_INSTALLMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Fixed role id 19, with only the user id taken from the login customer. A stored
                // customer is still needed or the call fails with customerNotFound.
                case WORKING_DAY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(19L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_CUSTOMER_MKK_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same split as WORKING_DAY: role id 19, user id from the login customer.
                case GET_TR_IDENTIFIER_NUMBER:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(19L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. Unlike CITY, this list reads the login customer and
                // needs a login.
                case CITY_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It sends customer type 0, unlike GET_LOCAL_BRANCH_LIST.
                case BRANCH_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. BIND_ACCOUNT is its EXECUTE counterpart.
                case GET_BIND_ACCOUNT_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. The ORDER case below uses CONFIRM.
                case CREDİT_CARDLIMIT_INCREASE_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as CONFIRM. It needs the first-login customer.
                case CREDİT_CARDLIMIT_INCREASE_ORDER:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.CONFIRM.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case BIND_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, same values as LANGUAGE_TRANSLATION_MAP.
                case OPEN_TIME_LANGUAGE_TRANSLATION_MAP:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case OPEN_GOLD_TERM_DEPOSIT_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_CONTACT_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_GOLD_TERM_DEPOSIT_LIMITS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CLOSE_GOLD_TERM_DEPOSIT_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_CREDIT_CARD_STATEMENT_CURRENCY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case CHANGE_CREDIT_CARD_SEND_STATEMENT_INSTRUCTIONS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case UPDATE_CREDIT_CARD_SEND_STATEMENT_INSTRUCTIONS_AND_CURRENCY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, unlike the similarly named
                // GET_CREDIT_CARD_STATEMENT_INSTRUCTION_INFO below, which uses FETCH.
                case GET_CREDITCARD_SEND_STATEMENT_INSTRUCTION_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. Compare GET_CREDITCARD_SEND_STATEMENT_INSTRUCTION_INFO
                // above, which uses EXECUTE.
                case GET_CREDIT_CARD_STATEMENT_INSTRUCTION_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case DRAW_GOLD_TERM_DEPOSIT_ACCONUT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case UPDATE_CREDIT_CARD_STATEMENT_CURRENCY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, whereas OPEN_TIME_DEPOSIT_ACCOUNT uses FETCH.
                case OPEN_DEMAND_DEPOSIT_ACCOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_USER_ACCOUNT_CURRENCY_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. CREDIT_CARD_CONSTAINT below is the EXECUTE counterpart.
                case GET_CREDIT_CARD_CONSTRAINTS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case CREDIT_CARD_CONSTAINT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CREDIT_ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, one of only two cases sent with MethodType.START; the other is
                // OGS_PASSAGE_HISTORY.
                case OGS_INGQUIRY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.START.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case PAYMENT_ORDER_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case ORDER_BILLER_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Both labels share one body. A value meant for only one of them requires
                // splitting the labels first. Type-zero group, FETCH.
                case BILLER_TYPE_LIST:
                case PAyMENT_ORDER_BILLER_TYPE_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case OGS_PAYMENT_HISTORY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case INVEST_GOLD_TERM_DEPOSIT_ACCONUT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case GET_NEW_INTEREST_BEGIN_DATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_USER_OGS_LIST_WITH_DETAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case FUND_BILLER_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case FUND_BUY_LIST_WITH_BILLER_CODE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Reads nothing from firstLoginResponse: role id 0 and user id 1, the reverse of
                // most no-login cases. The session token comes from MobileSession.
                case GET_ALL_TICKETS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(0L);
                    requestHeader.setUserId(1L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login ids, role id 1 and user id 0, but it still sends MobileSession's
                // session token and an empty transaction token.
                case GET_CUSTOMER_NAME:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Fixed customer id "6" and a second session id literal that differs from the one
                // used elsewhere. User id and client IP are never set.
                case GET_NEAREST_MOBIL_QUEUE_BRANCH_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("6");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setRoleId(1L);
                    requestHeader.setChannelType("11");
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setSessionId("1234567abcdef");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same ids as GET_NEAREST_MOBIL_QUEUE_BRANCH_LIST, but this case also sets client
                // IP and user id 0.
                case MOBIL_QUEUE_BRANCH_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerType(0L);
                    requestHeader.setRoleId(1L);
                    requestHeader.setChannelType("11");
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setSessionId("1234567abcdef");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setUserId(0L);
                    requestHeader.setCustomerId("6");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // The only case with customer type 4. It uses role id 19 and customer id "6", and
                // sets no session token, so it works with an empty session.
                case GET_OFFLINE_TOKEN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerType(4L);
                    requestHeader.setRoleId(19L);
                    requestHeader.setChannelType("11");
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setSessionId("1234567abcdef");
                    requestHeader.setUserId(0L);
                    requestHeader.setCustomerId("6");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login ids, role id 1 and user id 0, with MobileSession's customer id and
                // session token.
                case GET_REMAINING_CUSTOMER_QUOTA:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Customer id fixed at "0" and user id never set. Nothing is read from
                // firstLoginResponse.
                case GET_TCK_NO_INVALID:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setCustomerId("0");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login ids, role id 1 and user id 0, with MobileSession's customer id and
                // session token.
                case GET_ACTIVE_SERVICES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as GET_ACTIVE_SERVICES.
                case IS_MOBILE_QUEUE_ACTIVE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as GET_ACTIVE_SERVICES.
                case HAS_SERVICE_QUOTA:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as GET_ACTIVE_SERVICES.
                case HAS_BRANCH_QUOTA:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as GET_ACTIVE_SERVICES.
                case HAS_CUSTOMER_QUOTA:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as GET_ACTIVE_SERVICES, and sent as FETCH even though it
                // cancels.
                case CANCEL_TICKET:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as GET_ACTIVE_SERVICES.
                case GET_APPOINTMENT_HOURS_FOR_BRANCH:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same no-login values as GET_ACTIVE_SERVICES, sent as FETCH even though it
                // creates a ticket.
                case SEND_APPOINTMENT_HOUR_AND_CREATE_TICKET:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                case MIDENTITY_PIN_RULES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    // Customer type is fixed at 0, so only the role and user ids depend on login.
                    // The null tests below cover a missing customer, not a missing
                    // firstLoginResponse, which still ends in customerNotFound.
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    // may run before the customer is known; fall back to zero ids
                    if (MobileSession.firstLoginResponse.getCustomer() != null) {
                        requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    } else {
                        requestHeader.setRoleId(0L);
                    }
                    // This repeats the test above, so role id and user id always come from the
                    // same source.
                    if (MobileSession.firstLoginResponse.getCustomer() != null) {
                        requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    } else {
                        requestHeader.setUserId(0L);
                    }
                    // Client IP is never set in this case.
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Customer id fixed at "0", role id 1, user id 0, sent as EXECUTE. Only the
                // session token comes from MobileSession.
                case KMH_APPlICATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("0");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as KMH_APPlICATION.
                case CONSUMER_CREDIT_APPLICATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("0");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as KMH_APPlICATION.
                case HOME_CREDIT_APPLICATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("0");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as KMH_APPlICATION.
                case VEHICLE_CREDIT_APPLICATION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("0");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as KMH_APPlICATION, so nothing here depends on firstLoginResponse.
                case CREDIT_CARD_APPLICATION_OFFLINE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("0");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as KMH_APPlICATION, unlike CREDİT_CARDLIMIT_INCREASE_ORDER, which
                // needs the login customer.
                case CREDIT_CARD_LIMIT_INCREASE_DEMAND:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId("0");
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case GET_TURKCELL_PACKAGE_TYPES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Role id fixed at 1 and customer type 0, but the user id comes from the login
                // customer, so a login is still required.
                case GET_FX_TRADING_ACCOUNT_AND_CURRENCY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same split as GET_FX_TRADING_ACCOUNT_AND_CURRENCY: role id 1, user id from the
                // login customer.
                case GET_BANK_CARD_DEMAND_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as GET_BANK_CARD_DEMAND_INFO.
                case GET_BANK_CARD_DEMAND_INFO_FOR_DELIVERY_TYPE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, transaction token left unset. The HGS cases that follow
                // use the same values.
                case HGS_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, transaction token left unset.
                case HGS_INSTRUCTION_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, transaction token left unset.
                case HGS_PAYMENT_HISTORY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, transaction token left unset.
                case HGS_PASSAGE_HISTORY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as FETCH even though it updates. The transaction token is
                // left unset.
                case HGS_PLATE_AND_LICENCE_UPDATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as FETCH even though it updates. The transaction token is
                // left unset.
                case HGS_INSTRUCTION_UPDATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as FETCH even though it cancels. The transaction token is
                // left unset.
                case HGS_CANCEL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case GET_OGS_CREDIT_COUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. The add, update and cancel cases below use EXECUTE.
                case OGS_INSTRUCTON_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case OGS_INSTRUCTON_ADD:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like OGS_INSTRUCTON_ADD.
                case OGS_INSTRUCTON_UPDATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like OGS_INSTRUCTON_ADD.
                case OGS_INSTRUCTON_CANCEL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, one of only two cases sent with MethodType.START, matching
                // OGS_INGQUIRY.
                case OGS_PASSAGE_HISTORY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.START.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_CREDIT_ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_RETAIL_CREDIT_ACCOUNT_DETAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TOKI_CREDIT_ACCOUNT_DETAIL:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, transaction token left unset. Unlike the neighbouring
                // credit-account cases, it sends the login customer's type.
                case GET_RETAIL_CREDIT_ACCOUNT_HISTORY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TOKI_CREDIT_PAYMENT_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TOKI_INSTALLMENTS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as EXECUTE with an empty transaction token, unlike the
                // type-zero TOKI queries around it.
                case TOKI_CREDIT_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case ADD_PAYMENT_ORDER:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE even though it reads a description. It needs the
                // first-login customer.
                case GET_BILLER_DESCRIPTION:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case CLOSED_ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like ADD_PAYMENT_ORDER.
                case DELETE_PAYMENT_ORDER:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE, like ADD_PAYMENT_ORDER.
                case UPDATE_PAYMENT_ORDER:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case ORDER_QUERY_TYPE_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case GET_EXPENDITURE_MESSAGES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TAX_OFFICE_FROM_PLATE:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group, FETCH, empty transaction token. It requires the first-login
                // customer.
                case CHECK_TAX_PAYMENT_NO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Full-login group sent as FETCH even though it is a payment. The empty
                // transaction token matches CHECK_TAX_PAYMENT_NO.
                case TAX_PAYMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(MobileSession.firstLoginResponse.getCustomer().getCustomerType());
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TPC_AMOUNT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group sent as EXECUTE. It needs the first-login customer.
                case GET_USER_ACCOUNTS_BRANCHES:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.EXECUTE.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. It needs the first-login customer.
                case GET_TOKI_CREDIT_ACCOUNT_LIST:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Role id fixed at 1 and customer type 0, with the user id from the login
                // customer, so a login is required. The transaction token is empty.
                case CHANGE_MIDENTITY_PIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as CHANGE_MIDENTITY_PIN, so it needs a stored login customer too.
                case FORGOT_MIDENTITY_PIN:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as CHANGE_MIDENTITY_PIN: role id 1, user id from the login customer.
                case GET_ENVIROMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Same values as CHANGE_MIDENTITY_PIN: role id 1, user id from the login customer.
                case LAST_FIVE_VISITS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, transaction token left unset. It needs the first-login
                // customer.
                case SECURITY_STEPS_CHECK:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, transaction token left unset. It needs the first-login
                // customer.
                case STEP_DEFAULT_SECURITY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH. Unlike the two cases above, it sets an empty transaction
                // token.
                case GET_STEP_CONTRACT_AGREEMENT_INFO:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, empty transaction token, same as
                // GET_STEP_CONTRACT_AGREEMENT_INFO.
                case STEP_SECURITY_AGREEMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, empty transaction token, same as
                // GET_STEP_CONTRACT_AGREEMENT_INFO.
                case STEP_CONTRACT_AGREEMENT:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, empty transaction token, same as
                // GET_STEP_CONTRACT_AGREEMENT_INFO.
                case STEP_DEFINE_TRANSACTION_LIMITS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // Type-zero group, FETCH, empty transaction token, same as
                // GET_STEP_CONTRACT_AGREEMENT_INFO.
                case GET_USER_TRANSACTION_LIMITS:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(MobileSession.firstLoginResponse.getCustomer().getRoleId());
                    requestHeader.setUserId(MobileSession.firstLoginResponse.getCustomer().getUserId());
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecurityStepVersion(true);
                    requestHeader.setIsSecureLoginVersion(true);
                    break;

                // No-login ids, role id 1 and user id 0, with MobileSession's customer id and
                // session token. The two version flags are set in the reverse order but to the
                // same values.
                case GET_WORK_DAY_STATE_OF_NEXT_SEVEN_DAY:
                    requestHeader.setTransactionName(transactionName.getTransactionName());
                    requestHeader.setCustomerId(MobileSession.customerId);
                    requestHeader.setSessionId("abcdef123456");
                    requestHeader.setCustomerType(0L);
                    requestHeader.setMethodType(MethodType.FETCH.getType());
                    requestHeader.setChannelType("11");
                    requestHeader.setRoleId(1L);
                    requestHeader.setUserId(0L);
                    requestHeader.setClientIp("127.0.0.1");
                    requestHeader.setSessionToken(MobileSession.sessionToken);
                    requestHeader.setTransactionToken("");
                    requestHeader.setIsSecureLoginVersion(true);
                    requestHeader.setIsSecurityStepVersion(true);
                    break;

                // Any TransactionName without a case lands here. A new enum constant therefore
                // needs its own case before it can be sent.
                default:
                    // This message never reaches the caller, because the catch below replaces it
                    // with customerNotFound.
                    throw new Exception("generateRequestHeader exception: Unresolved Transaction Name");
            }

            // This is reached only after a case has run and hit break.
            return requestHeader;
        } catch (Exception ex) {
            // every failure, including a missing login session, is reported as "customerNotFound"
            Exception returnEx = new Exception("customerNotFound");
            // Callers see only the message "customerNotFound". The type and message of the caught
            // exception are not passed on, so an unknown transaction, a null argument and a
            // missing login all look the same.
            throw returnEx;
        }
    }
}

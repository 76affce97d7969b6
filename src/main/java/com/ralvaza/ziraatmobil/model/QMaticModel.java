/*
 * Builds one request per queue-ticket operation, sends it and returns the raw response text,
 * leaving all parsing to the caller. Every method follows the same order: create a request DTO,
 * get a header from RequestModel.generateRequestHeader for a fixed TransactionName, copy the
 * arguments into the DTO's fields, then pass the DTO and the same Context to a new ServiceClient's
 * commonSecureServiceRequest. Nothing is stored between calls, so the methods can be called in any
 * order. No method catches anything, so exceptions from header generation or the service call
 * reach the caller unchanged.
 */
package com.ralvaza.ziraatmobil.model;

import android.content.Context;
import android.location.Location;

import com.ralvaza.ziraatmobil.dto.requestdto.QMaticCancelTicketRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticCreateTicketRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetActiveServicesRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetActiveTicketsRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetCustomerNameRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetCustomerQuotaRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetFutureActiveServicesRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetHoursRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetNearestMobilQueueBranchListRequestPOJO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticGetWorkDayStateOfNextSevenDayRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticHasCustomerQuotaRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticHasServiceQuotaRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticIsMobileQueueActiveRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticIsTckNoValidRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QMaticMobilQueueBranchListRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.QmaticHasBranchQuotaRequestDTO;
import com.ralvaza.ziraatmobil.dto.requestdto.RequestHeader;
import com.ralvaza.ziraatmobil.enums.TransactionName;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

/**
 * Has only static methods and no fields, so concurrent calls share no state inside this class.
 */
public class QMaticModel {

    /**
     * Sends the nearest-branch lookup for tckn and accepts a null location. With loc null the
     * request carries latitude 0, longitude 0 and HasLocation false. With a fix at 10.5, 20.25 it
     * carries those two values and HasLocation true. The flag is what separates a real position at
     * 0, 0 from no position at all.
     */
    public static String getGetNearestMobilQueueBranchList(Context context, Location loc, String tckn) throws Exception {

        double latitude = 0;
        double longitude = 0;
        // This single null check guards the two getters below and is also the value sent as
        // HasLocation, so the two cannot disagree.
        boolean hasLocation = loc != null;
        if (hasLocation) {
            latitude = loc.getLatitude();
            longitude = loc.getLongitude();
        }
        RequestHeader header = RequestModel.generateRequestHeader(context, TransactionName.GET_NEAREST_MOBIL_QUEUE_BRANCH_LIST);
        QMaticGetNearestMobilQueueBranchListRequestPOJO request = new QMaticGetNearestMobilQueueBranchListRequestPOJO();

        request.setHeader(header);
        request.setLatitude(latitude);
        request.setLongitude(longitude);
        request.setTRIdentifier(tckn);
        // Action is fixed at 1 here. Most other methods take it from the caller instead.
        request.setAction(1);
        request.setHasLocation(hasLocation);

        return new ServiceClient().commonSecureServiceRequest(request, context);
    }

    /**
     * mustAction goes straight into Action. Apart from the header, no customer or branch data is
     * sent.
     */
    public static String isMobileQueueActive(Context context, int mustAction) throws Exception {

        QMaticIsMobileQueueActiveRequestDTO isMobileQueueActiveRequestDTO = new QMaticIsMobileQueueActiveRequestDTO();
        RequestHeader requestHeaderDTO = RequestModel.generateRequestHeader(context, TransactionName.IS_MOBILE_QUEUE_ACTIVE);
        isMobileQueueActiveRequestDTO.setAction(mustAction);
        isMobileQueueActiveRequestDTO.setHeader(requestHeaderDTO);

        return new ServiceClient().commonSecureServiceRequest(isMobileQueueActiveRequestDTO, context);

    }

    /**
     * Uses the GET_ALL_TICKETS transaction. action and tckn are copied as given, with no check for
     * null or empty values.
     */
    public static String getActiveTickets(Context context, int action, String tckn) throws Exception {


        QMaticGetActiveTicketsRequestDTO getActiveTicketsRequestDTO = new QMaticGetActiveTicketsRequestDTO();
        RequestHeader requestHeaderDTO = RequestModel.generateRequestHeader(context, TransactionName.GET_ALL_TICKETS);
        getActiveTicketsRequestDTO.setAction(action);
        getActiveTicketsRequestDTO.setTRIdentifier(tckn);
        getActiveTicketsRequestDTO.setHeader(requestHeaderDTO);

        return new ServiceClient().commonSecureServiceRequest(getActiveTicketsRequestDTO, context);

    }


    /**
     * Same shape as getActiveTickets, but uses the remaining-customer-quota transaction. tckn
     * fills TRIdentifier.
     */
    public static String getCustomerQuota(Context context, int action, String tckn) throws Exception {

        QMaticGetCustomerQuotaRequestDTO getCustomerQuotaRequestDTO = new QMaticGetCustomerQuotaRequestDTO();
        RequestHeader requestHeaderDTO = RequestModel.generateRequestHeader(context, TransactionName.GET_REMAINING_CUSTOMER_QUOTA);
        getCustomerQuotaRequestDTO.setAction(action);
        getCustomerQuotaRequestDTO.setTRIdentifier(tckn);
        getCustomerQuotaRequestDTO.setHeader(requestHeaderDTO);
        return new ServiceClient().commonSecureServiceRequest(getCustomerQuotaRequestDTO, context);

    }

    /**
     * Asks for the appointment hours of one branch on selectedTicketDate. The date string is
     * forwarded unchanged and nothing here parses or checks it.
     */
    public static String getHours(Context context, int action, int branchCode, String selectedTicketDate) throws Exception {


        QMaticGetHoursRequestDTO getHoursRequestDTO = new QMaticGetHoursRequestDTO();
        RequestHeader requestHeaderDTO = RequestModel.generateRequestHeader(context, TransactionName.GET_APPOINTMENT_HOURS_FOR_BRANCH);
        getHoursRequestDTO.setHeader(requestHeaderDTO);
        getHoursRequestDTO.setAction(action);
        getHoursRequestDTO.setBranchCode(branchCode);
        getHoursRequestDTO.setTicketDate(selectedTicketDate);
        return new ServiceClient().commonSecureServiceRequest(getHoursRequestDTO, context);
    }

    /**
     * Sends the chosen hour range, branch, service and ticket date in one request. Nothing here
     * checks that startDate comes before endDate, or that the range was one returned by getHours.
     */
    public static String createTicket(Context context, int action, String tckn, String startDate,
                                      String endDate, int branchCode, int serviceId, String selectedTicketDate) throws Exception {

        QMaticCreateTicketRequestDTO requestDTO = new QMaticCreateTicketRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.SEND_APPOINTMENT_HOUR_AND_CREATE_TICKET);
        requestDTO.setHeader(requestHeader);
        requestDTO.setAction(action);
        requestDTO.setTRIdentifier(tckn);
        requestDTO.setStartDate(startDate);
        requestDTO.setEndDate(endDate);
        requestDTO.setBranchCode(branchCode);
        requestDTO.setServiceId(serviceId);
        requestDTO.setTicketDate(selectedTicketDate);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * branchId is written into BranchCode. Only the branch, the action and the header are sent.
     */
    public static String getActiveServices(Context context, int action, int branchId) throws Exception {


        QMaticGetActiveServicesRequestDTO requestDTO = new QMaticGetActiveServicesRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_ACTIVE_SERVICES);
        requestDTO.setAction(action);
        requestDTO.setBranchCode(branchId);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Carries the same fields as getActiveServices plus TicketDate, and is built on its own DTO
     * type.
     */
    public static String getFutureActiveServices(Context context, int action, int branchId, String selectedTicketDate) throws Exception {


        QMaticGetFutureActiveServicesRequestDTO requestDTO = new QMaticGetFutureActiveServicesRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_ACTIVE_SERVICES);
        requestDTO.setAction(action);
        requestDTO.setBranchCode(branchId);
        requestDTO.setTicketDate(selectedTicketDate);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }


    /**
     * Sends action and tckn under the GET_CUSTOMER_NAME transaction and returns the reply text
     * unparsed.
     */
    public static String getCustomerName(Context context, int action, String tckn) throws Exception {

        QMaticGetCustomerNameRequestDTO getCustomerNameRequestDTO = new QMaticGetCustomerNameRequestDTO();
        RequestHeader requestHeaderDTO = RequestModel.generateRequestHeader(context, TransactionName.GET_CUSTOMER_NAME);
        getCustomerNameRequestDTO.setAction(action);
        getCustomerNameRequestDTO.setTRIdentifier(tckn);
        getCustomerNameRequestDTO.setHeader(requestHeaderDTO);

        return new ServiceClient().commonSecureServiceRequest(getCustomerNameRequestDTO, context);
    }

    /**
     * Here branchCode comes before action, the reverse of hasBranchQuota. Because both are int,
     * swapped positional arguments still compile.
     */
    public static String hasServiceQuota(Context context, int branchCode, int action, int serviceId, String selectedTicketDate) throws Exception {

        QMaticHasServiceQuotaRequestDTO requestDTO = new QMaticHasServiceQuotaRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.HAS_SERVICE_QUOTA);
        requestDTO.setAction(action);
        requestDTO.setServiceId(serviceId);
        requestDTO.setHeader(requestHeader);
        requestDTO.setBranchCode(branchCode);
        requestDTO.setTicketDate(selectedTicketDate);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * tckn is stored through this DTO's setTRIdetifier setter, the name this request type exposes
     * for TRIdentifier.
     */
    public static String hasCustomerQuota(Context context, int action, String tckn) throws Exception {

        QMaticHasCustomerQuotaRequestDTO requestDTO = new QMaticHasCustomerQuotaRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.HAS_CUSTOMER_QUOTA);
        requestDTO.setAction(action);
        requestDTO.setTRIdetifier(tckn);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);

    }

    /**
     * Needs only a Context. Action is fixed at 1 and no branch or customer values are sent.
     */
    public static String localBranchListCheck(Context context) throws Exception {

        QMaticMobilQueueBranchListRequestDTO requestDTO = new QMaticMobilQueueBranchListRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.MOBIL_QUEUE_BRANCH_LIST);
        requestDTO.setHeader(requestHeader);
        requestDTO.setAction(1);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);

    }

    /**
     * ticketNumber is sent as TicketNumber. trnNo fills TRIdentifier and
     * actualTicketTime fills TicketDate. isConfirmation is forwarded unchanged.
     */
    public static String cancelTicket(Context context, int action, int branchId, int serviceId, int ticketId, int ticketNumber,
                                      String trnNo, boolean isConfirmation, String actualTicketTime) throws Exception {

        // Each argument other than context lands in its own field. ticketId and ticketNumber are
        // two separate int fields and are not compared with each other here.
        QMaticCancelTicketRequestDTO requestDTO = new QMaticCancelTicketRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.CANCEL_TICKET);
        requestDTO.setAction(action);
        requestDTO.setBranchCode(branchId);
        requestDTO.setServiceId(serviceId);
        requestDTO.setTicketId(ticketId);
        requestDTO.setTicketNumber(ticketNumber);
        requestDTO.setTRIdentifier(trnNo);
        requestDTO.setISConfirmation(isConfirmation);
        requestDTO.setHeader(requestHeader);
        requestDTO.setTicketDate(actualTicketTime);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Asks whether a branch has quota on selectedTicketDate. The date is passed unchanged, as in
     * the other date-bearing requests.
     */
    public static String hasBranchQuota(Context context, int action, int branchCode, String selectedTicketDate) throws Exception {

        QmaticHasBranchQuotaRequestDTO requestDTO = new QmaticHasBranchQuotaRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.HAS_BRANCH_QUOTA);
        requestDTO.setHeader(requestHeader);
        requestDTO.setBranchCode(branchCode);
        requestDTO.setAction(action);
        requestDTO.setTicketDate(selectedTicketDate);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    public static String isTckNoValid(Context context, int Action, String tckno,String token) throws Exception {

        QMaticIsTckNoValidRequestDTO requestDTO = new QMaticIsTckNoValidRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context, TransactionName.GET_TCK_NO_INVALID);
        // This is the only method in the class that changes a generated header. Before the header
        // is attached, its session token is replaced with the token argument.
        requestHeader.setSessionToken(token);
        requestDTO.setAction(Action);
        requestDTO.setTRIdentifier(tckno);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);
    }

    /**
     * Only Action and the header are sent. No date is passed, so the range of days is not chosen
     * by the caller.
     */
    public static String getQmaticDays(Context context,int action) throws Exception{


        QMaticGetWorkDayStateOfNextSevenDayRequestDTO requestDTO = new QMaticGetWorkDayStateOfNextSevenDayRequestDTO();
        RequestHeader requestHeader = RequestModel.generateRequestHeader(context,TransactionName.GET_WORK_DAY_STATE_OF_NEXT_SEVEN_DAY);
        requestDTO.setAction(action);
        requestDTO.setHeader(requestHeader);

        return new ServiceClient().commonSecureServiceRequest(requestDTO, context);

    }
}

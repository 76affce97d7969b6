/*
 * Describes the JSON body of a response that lists tickets in titled, typed groups, mapped by Gson
 * onto three nested levels. The response holds groups under the key "Items". Each group carries a
 * Type, a Title and its tickets under "List". Each ticket holds branch, service, numbering and
 * time fields. The Ticket type is also the payload type of QMaticCreateTicketResponsePOJO, so
 * changing its fields changes both responses. Apart from field initializers there is no logic:
 * each getter and setter reads or writes one field directly.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QMaticAllTicketsResponsePOJO extends BaseResponsePOJO {


    @Expose
    private Boolean IsInstructionFound;
    /**
     * Binds the JSON array under "Items"; the blank line between the two annotations does not
     * detach either from the field. The initializer means a newly constructed response returns an
     * empty list rather than null. A JSON null under "Items" would replace that list with null.
     */
    @Expose

    @SerializedName("Items")
    private List<TicketList> TicketList = new ArrayList<>();


    public Boolean getIsInstructionFound() {
        return IsInstructionFound;
    }

    public void setIsInstructionFound(Boolean IsInstructionFound) {
        this.IsInstructionFound = IsInstructionFound;
    }

    @Expose
    @SerializedName("InfoMessageForEmptyList")
    private String InfoMessageForEmptyList;

    public String getInfoMessageForEmptyList() {
        return InfoMessageForEmptyList;
    }

    public void setInfoMessageForEmptyList(String InfoMessageForEmptyList) {
        this.InfoMessageForEmptyList = InfoMessageForEmptyList;
    }

    public List<TicketList> getTicketList() {
        return TicketList;
    }

    /**
     * Stores the given list reference as is, so later changes the caller makes to that list show
     * through getTicketList.
     */
    public void setTicketList(List<TicketList> TicketList) {
        this.TicketList = TicketList;
    }

    /**
     * One group of tickets. It is a non-static inner class, so Java code that builds one needs an
     * enclosing response, as in outer.new TicketList().
     */
    public class TicketList implements Serializable {

        /**
         * Type is a primitive int, so a group whose JSON lacks "Type" reads as 0, which cannot be
         * told apart from a real 0.
         */
        @Expose
        private int Type;
        @Expose
        private String Title;

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        /**
         * This group's tickets come from the JSON key "List", not "Tickets".
         */
        @Expose
        @SerializedName("List")
        private List<Ticket> Tickets = new ArrayList<>();


        public List<Ticket> getTickets() {
            return Tickets;
        }

        public void setTickets(List<Ticket> Tickets) {
            this.Tickets = Tickets;
        }

        /**
         * One ticket entry, also used as the TicketInfo payload of QMaticCreateTicketResponsePOJO.
         * Like TicketList it is non-static, so code creating one needs a TicketList instance.
         */
        public class Ticket implements Serializable {

            /**
             * BranchCode is a primitive int and reads as 0 when its key is absent, while the boxed
             * Integer fields below stay null; callers must null-check those before unboxing them.
             */
            @Expose
            private int BranchCode;
            @Expose
            private String BranchName;
            @Expose
            private String BranchAddress;
            @Expose
            private String BranchPhone;
            @Expose
            private Integer TicketId;
            @Expose
            private String TicketPrefix;
            @Expose
            private Integer TicketNumber;
            @Expose
            private Integer ServiceId;
            /**
             * Dates and times are kept as the raw strings the server sends, with no parsing or
             * format check, so any formatting falls to the code that reads them.
             */
            @Expose
            private String CreateDate;
            @Expose
            private String StartDate;
            @Expose
            private String EndDate;
            @Expose
            private String ServiceName;
            @Expose
            private Integer TicketType;
            @Expose
            private String InfoMessage;
            /**
             * Bound to the key spelled exactly "TicketUretilsin"; as a boxed Boolean it is null
             * when that key is missing.
             */
            @Expose
            private Boolean TicketUretilsin;
            @Expose
            private String TicketTime;
            @Expose
            private String TicketTimeText;
            @Expose
            private String ActualTicketTime;


            public int getBranchCode() {
                return BranchCode;
            }

            public void setBranchCode(int branchCode) {
                BranchCode = branchCode;
            }

            public String getBranchName() {
                return BranchName;
            }

            public void setBranchName(String branchName) {
                BranchName = branchName;
            }

            public String getBranchAddress() {
                return BranchAddress;
            }

            public void setBranchAddress(String branchAddress) {
                BranchAddress = branchAddress;
            }

            public String getBranchPhone() {
                return BranchPhone;
            }

            public void setBranchPhone(String branchPhone) {
                BranchPhone = branchPhone;
            }

            public Integer getTicketId() {
                return TicketId;
            }

            public void setTicketId(Integer ticketId) {
                TicketId = ticketId;
            }

            public String getTicketPrefix() {
                return TicketPrefix;
            }

            public void setTicketPrefix(String ticketPrefix) {
                TicketPrefix = ticketPrefix;
            }

            public Integer getTicketNumber() {
                return TicketNumber;
            }

            public void setTicketNumber(Integer ticketNumber) {
                TicketNumber = ticketNumber;
            }

            public Integer getServiceId() {
                return ServiceId;
            }

            public void setServiceId(Integer serviceId) {
                ServiceId = serviceId;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String createDate) {
                CreateDate = createDate;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String startDate) {
                StartDate = startDate;
            }

            public String getEndDate() {
                return EndDate;
            }

            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public String getServiceName() {
                return ServiceName;
            }

            public void setServiceName(String serviceName) {
                ServiceName = serviceName;
            }


            public Integer getTicketType() {
                return TicketType;
            }

            public void setTicketType(Integer ticketType) {
                TicketType = ticketType;
            }


            public String getInfoMessage() {
                return InfoMessage;
            }

            public void setInfoMessage(String infoMessage) {
                InfoMessage = infoMessage;
            }

            public Boolean getTicketUretilsin() {
                return TicketUretilsin;
            }

            public void setTicketUretilsin(Boolean ticketUretilsin) {
                TicketUretilsin = ticketUretilsin;
            }


            public String getTicketTime() {
                return TicketTime;
            }

            public void setTicketTime(String ticketTime) {
                TicketTime = ticketTime;
            }

            public String getTicketTimeText() {
                return TicketTimeText;
            }

            public void setTicketTimeText(String ticketTimeText) {
                TicketTimeText = ticketTimeText;
            }

            public String getActualTicketTime() {
                return ActualTicketTime;
            }

            public void setActualTicketTime(String actualTicketTime) {
                ActualTicketTime = actualTicketTime;
            }

        }


    }
}

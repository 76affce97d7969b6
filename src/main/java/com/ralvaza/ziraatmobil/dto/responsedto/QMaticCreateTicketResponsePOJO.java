/*
 * Maps the response to a ticket creation request: an IsInstructionFound flag, plus the created
 * ticket under the JSON key "TicketInfo". That ticket is parsed into
 * QMaticAllTicketsResponsePOJO.TicketList.Ticket, the type used for entries in the ticket list
 * response, so both responses expose the same ticket accessors. A nested TicketInfo class with a
 * similar field set, plus TicketName and CreateTime, is also declared. Its getBranchCode and
 * getTicketNumber turn a missing value into 0 instead of returning null.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QMaticCreateTicketResponsePOJO extends BaseResponsePOJO {

    @Expose
    private Boolean IsInstructionFound;

    /**
     * The field shares the name TicketInfo with the nested class below; Java keeps field and type
     * names apart. The declared type here decides what Gson builds, so this key yields a
     * QMaticAllTicketsResponsePOJO Ticket, not the nested class.
     */
    @Expose
    @SerializedName("TicketInfo")
    private QMaticAllTicketsResponsePOJO.TicketList.Ticket TicketInfo;

    public Boolean getIsInstructionFound() {
        return IsInstructionFound;
    }

    public void setIsInstructionFound(Boolean IsInstructionFound) {
        this.IsInstructionFound = IsInstructionFound;
    }

    public QMaticAllTicketsResponsePOJO.TicketList.Ticket getTicketInfo() {
        return TicketInfo;
    }

    public void setTicketInfo(QMaticAllTicketsResponsePOJO.TicketList.Ticket TicketInfo) {
        this.TicketInfo = TicketInfo;
    }

    /**
     * Ticket fields including TicketName and CreateTime. It is non-static, so code that builds one
     * needs an enclosing response instance.
     */
    public class TicketInfo implements Serializable {


        @Expose
        private Integer TicketId;
        @Expose
        private String CreateTime;
        @Expose
        private String BranchName;
        @Expose
        private String BranchAddress;
        @Expose
        private String BranchPhone;
        @Expose
        private String ServiceName;
        @Expose
        private String StartDate;
        @Expose
        private String EndDate;
        /**
         * Stored boxed, so a value never set stays null; the int getter below converts that null
         * to 0.
         */
        @Expose
        private Integer BranchCode;
        @Expose
        private String TicketPrefix;
        @Expose
        private Integer TicketNumber;
        @Expose
        private String TicketName;
        @Expose
        private Integer ServiceId;
        @Expose
        private String InfoMessage;
        @Expose
        private String TicketTime;
        @Expose
        private String TicketTimeText;
        @Expose
        private Boolean TicketUretilsin;


        public String getTicketName() {
            return TicketName;
        }

        public void setTicketName(String ticketName) {
            this.TicketName = ticketName;
        }

        public Boolean getTicketUretilsin() {
            return TicketUretilsin;
        }

        public void setTicketUretilsin(Boolean ticketUretilsin) {
            this.TicketUretilsin = ticketUretilsin;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }

        public String getBranchName() {
            return BranchName;
        }

        public void setBranchName(String branchName) {
            this.BranchName = branchName;
        }

        public String getBranchAddress() {
            return BranchAddress;
        }

        public void setBranchAddress(String branchAddress) {
            this.BranchAddress = branchAddress;
        }

        public String getBranchPhone() {
            return BranchPhone;
        }

        public void setBranchPhone(String branchPhone) {
            this.BranchPhone = branchPhone;
        }

        public String getServiceName() {
            return ServiceName;
        }

        public void setServiceName(String serviceName) {
            this.ServiceName = serviceName;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            this.StartDate = startDate;
        }

        public String getEndDate() {
            return EndDate;
        }

        public void setEndDate(String endDate) {
            this.EndDate = endDate;
        }

        /**
         * Returns 0 when BranchCode is null, so the getter never throws on unboxing. For example,
         * a BranchCode never set reads as 0, the same as a real code of 0.
         */
        public int getBranchCode() {
            return BranchCode != null ? BranchCode : 0;
        }

        /**
         * Takes a primitive int, so this setter cannot put null back once a value is set.
         */
        public void setBranchCode(int branchCode) {
            this.BranchCode = branchCode;
        }

        /**
         * Same rule as getBranchCode: a null TicketNumber reads as 0, while setTicketNumber does
         * accept null.
         */
        public int getTicketNumber() {
            return TicketNumber != null ? TicketNumber : 0;
        }

        public void setTicketNumber(Integer ticketNumber) {
            this.TicketNumber = ticketNumber;
        }

        public String getTicketPrefix() {
            return TicketPrefix;
        }

        public void setTicketPrefix(String ticketPrefix) {
            this.TicketPrefix = ticketPrefix;
        }

        /**
         * Unlike BranchCode and TicketNumber, TicketId and ServiceId are returned boxed and may be
         * null.
         */
        public Integer getTicketId() {
            return TicketId;
        }

        public void setTicketId(Integer ticketId) {
            this.TicketId = ticketId;
        }

        public Integer getServiceId() {
            return ServiceId;
        }

        public void setServiceId(Integer serviceId) {
            this.ServiceId = serviceId;
        }


        public String getInfoMessage() {
            return InfoMessage;
        }

        public void setInfoMessage(String infoMessage) {
            this.InfoMessage = infoMessage;
        }


        public String getTicketTime() {
            return TicketTime;
        }

        public void setTicketTime(String ticketTime) {
            this.TicketTime = ticketTime;
        }

        public String getTicketTimeText() {
            return TicketTimeText;
        }

        public void setTicketTimeText(String ticketTimeText) {
            this.TicketTimeText = ticketTimeText;
        }
    }


}

/*
 * Models the HGS passage history as a list of PassageList entries, each with entrance and exit
 * dates and stations, a description, and an Amount made of a double value and a Currency. The two
 * date getters are the only logic: they parse the stored service-format text and return it in a
 * display format, falling back to the raw text on failure. Setters store raw text, and Gson works
 * on fields, so serializing writes the raw values, not the reformatted ones.
 */
package com.ralvaza.ziraatmobil.dto.responsedto;

import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HGSPassageHistoryResponsePOJO {

    /**
     * Starts empty when built through the no-argument constructor; the getter hands out this same
     * list, not a copy.
     */
    @Expose
    private List<PassageList> PassageList = new ArrayList<PassageList>();

    /**
     * @return The PassageList
     */
    public List<PassageList> getPassageList() {
        return PassageList;
    }

    public void setPassageList(List<PassageList> PassageList) {
        this.PassageList = PassageList;
    }

    public class Amount {

        @Expose
        private double Value;
        @Expose
        private Currency Currency;

        /**
         * @return The Value
         */
        public double getValue() {
            return Value;
        }

        /**
         * @param Value Value
         */
        public void setValue(double Value) {
            this.Value = Value;
        }

        /**
         * @return The Currency
         */
        public Currency getCurrency() {
            return Currency;
        }

        public void setCurrency(Currency Currency) {
            this.Currency = Currency;
        }

    }

    public class Currency {

        @Expose
        private String Code;
        @Expose
        private long Index;

        /**
         * @return The Code
         */
        public String getCode() {
            return Code;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        /**
         * @return The Index
         */
        public long getIndex() {
            return Index;
        }

        public void setIndex(long Index) {
            this.Index = Index;
        }

    }

    public class PassageList {

        @Expose
        private String EntranceDate;
        @Expose
        private String EntranceStation;
        @Expose
        private String ExitDate;
        @Expose
        private String ExitStation;
        @Expose
        private String Description;
        /**
         * Null when the entry has no Amount; the Value inside is a primitive double, 0 when
         * absent.
         */
        @Expose
        private Amount Amount;

        /**
         * @return The EntranceDate, reformatted for display when it can be parsed
         */
        public String getEntranceDate() {
            // New formatters are made on every call, so no SimpleDateFormat instance is shared
            // between calls or threads; Locale.US keeps digits and separators the same whatever
            // the device locale.
            SimpleDateFormat dateFormatFromService = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            SimpleDateFormat dateFormatForPrint = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss", Locale.US);
            String formattedString = EntranceDate;
            // A null date is returned as null before any parsing is tried.
            if (EntranceDate == null) {
                return formattedString;
            }
            try {
                // Parse and format both use the default time zone, so the clock time shown equals
                // the clock time received; text after the seconds, such as a fraction or offset,
                // is ignored by parse rather than rejected. The patterns turn
                // year-month-dayThours:minutes:seconds into day.month.year, hours:minutes:seconds.
                Date date = dateFormatFromService.parse(EntranceDate);
                formattedString = dateFormatForPrint.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return formattedString;
        }

        /**
         * @param EntranceDate Entrance Date
         */
        public void setEntranceDate(String EntranceDate) {
            // Stores the text as given; storing what getEntranceDate returned would put the
            // display form here, which the getter then fails to parse and returns unchanged.
            this.EntranceDate = EntranceDate;
        }

        /**
         * @return The EntranceStation
         */
        public String getEntranceStation() {
            return EntranceStation;
        }

        /**
         * @param EntranceStation Entrance Station
         */
        public void setEntranceStation(String EntranceStation) {
            this.EntranceStation = EntranceStation;
        }

        /**
         * @return The ExitDate, reformatted for display when it can be parsed
         */
        public String getExitDate() {
            // Same conversion as getEntranceDate, applied to ExitDate, with the same null and
            // parse-failure behaviour.
            SimpleDateFormat dateFormatFromService = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            SimpleDateFormat dateFormatForPrint = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss", Locale.US);
            String formattedString = ExitDate;
            if (ExitDate == null) {
                return formattedString;
            }
            try {
                Date date = dateFormatFromService.parse(ExitDate);
                formattedString = dateFormatForPrint.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return formattedString;
        }

        /**
         * @param ExitDate Exit Date
         */
        public void setExitDate(String ExitDate) {
            this.ExitDate = ExitDate;
        }

        /**
         * @return The ExitStation
         */
        public String getExitStation() {
            return ExitStation;
        }

        /**
         * @param ExitStation Exit Station
         */
        public void setExitStation(String ExitStation) {
            this.ExitStation = ExitStation;
        }

        /**
         * @return The Description
         */
        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        /**
         * @return The Amount
         */
        public Amount getAmount() {
            return Amount;
        }

        public void setAmount(Amount Amount) {
            this.Amount = Amount;
        }

    }
}

// Stand-in for the bank's backend: the tools before login. Campaigns (with their banner images,
// served by this server), the bank's rates and market data, the nearest branches and ATMs, the
// credit calculator (rates, payment plan, fees, the plan by e-mail), the deposit yield calculator,
// the quick credit application, the online customer application (captcha, SMS, card check), the
// product applications and the branch appointments (QMatic). Seeded from the "BeforeLogin" key of
// data.json. Every answer past the first step needs the OfflineTransactionToken a first step
// (Action 0, or GetOfflineToken) handed out. The plan sent by e-mail and the receipt of an
// application go to the outbox as kinds "mail" (code: the address) and "notice" (code: the
// application number).
package bankserver;

import static bankserver.Routes.Access.OPEN;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.Collator;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * Answers pre-login requests in memory from a seed parsed out of the bank's BeforeLogin JSON;
 * register binds each transaction name to a handler that needs no session. Many handlers work in
 * two calls: Action 0 returns a fresh token kept in offlineTokens, and later calls must carry that
 * token as their SessionToken header or are refused. The online and product applications also keep
 * per-token state (captcha, customer, SMS log id) between steps, and each captcha is dropped once
 * checked. Booking or cancelling a ticket changes the seed's ticket list, and application notices
 * and mailed plans go to the bank's outbox.
 */
final class BeforeLoginArea {
    private static final String FETCH = "4";
    private static final String EXECUTE = "3";
    private static final Locale TR = Locale.forLanguageTag("tr-TR");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");
    static final String IMAGE_PATH = "/kampanya/";
    private static final String QUEUE_CONFIRM = "VERIBRANCH.MOBILEQUEUE.CANCELTICKETCONFIRMATION";
    private static final String WRONG_INPUT = "VERIBRANCH.APPLICATION_INPUT_INVALID";

    // ---- seed (the "BeforeLogin" key of data.json) ----

    static final class Seed {
        List<Campaign> campaigns;
        List<Rate> bankRates;
        List<Fund> funds;
        List<Market> marketData;
        List<Branch> branches;
        List<Atm> atms;
        double nearestRadiusKm;
        int nearestMaxResults;
        List<CreditProduct> creditProducts;
        List<DepositProduct> depositProducts;
        Map<String, List<DepositRate>> depositRates;
        Map<String, Double> withholdingPercent;
        double creditApplicationMaxIncomeShare;
        Map<String, ProductLimits> productApplications;
        Queue qMatic;
    }

    static final class Campaign {
        int id;
        String title;
        String category;
        String endDate;
        String color;
        String content1;
        String content2;
    }

    static final class Rate {
        String name;
        double mid;
        double spreadPercent;
        int decimals;
    }

    static final class Fund {
        String name;
        double price;
    }

    static final class Market {
        String name;
        double value;
        double previousClose;
        String unit;
    }

    static final class Branch {
        int code;
        String name;
        String city;
        String town;
        String address;
        String phone;
        double latitude;
        double longitude;
        List<Integer> queueServices = new ArrayList<>();
    }

    static final class Atm {
        String name;
        String town;
        String address;
        double latitude;
        double longitude;
        boolean depositFriendly;
    }

    static final class CreditProduct {
        String creditCode;
        String creditName;
        List<JsonObject> creditRates;
        List<Fee> fees = new ArrayList<>();
    }

    static final class Fee {
        String masrafAdi;
        double asgariTutar;
        Double oran;
        Double azamiTutar;
        String aciklama;
        String guncellemeTarihi;
    }

    static final class DepositProduct {
        String type;
        int value;
        String productName;
        String periodPayment;
    }

    static final class DepositRate {
        int upToDays;
        double rate;
    }

    static final class ProductLimits {
        String title;
        long amountMinValue;
        long amountMaxValue;
        long maturityMinValue;
        long maturityMaxValue;
        long priceMinValue;
        long incomeMinValue;
        double loanToValuePercent;
    }

    static final class Queue {
        boolean active;
        int customerQuota;
        String open;
        String close;
        String lunchStart;
        String lunchEnd;
        int slotMinutes;
        int slotCapacity;
        int leadMinutes;
        List<String> holidays;
        List<QueueService> services;
        List<Ticket> tickets;
    }

    static final class QueueService {
        int serviceId;
        String prefix;
        String title;
        String description;
    }

    /** A ticket as kept: the customer's TCKN, branch, service, day and hour; Cancelled once cancelled. */
    static final class Ticket {
        int ticketId;
        String tckn;
        int branchCode;
        int serviceId;
        int ticketNumber;
        String date;
        String start;
        String end;
        String createDate;
        boolean cancelled;
    }

    /** The steps of one online customer application, named by its offline token. */
    private static final class OnlineApplication {
        String captcha;
        Customer customer;
        long smsLogId;
        boolean smsChecked;
    }

    private final Bank bank;
    private final Seed seed;
    private final String selfUrl;
    private final Set<String> offlineTokens = new HashSet<>();
    private final Map<String, OnlineApplication> onlineApplications = new HashMap<>();
    /** The captcha shown with each product application token. */
    private final Map<String, String> applicationCaptchas = new HashMap<>();
    private int lastApplicationNo = 500000;

    BeforeLoginArea(Bank bank, int port) {
        this.bank = bank;
        Gson reader = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        this.seed = reader.fromJson(bank.seed.beforeLogin, Seed.class);
        this.selfUrl = "http://127.0.0.1:" + port;
    }

    void register(Routes routes) {
        routes.on("Campaigns", FETCH, OPEN, this::campaigns);
        routes.on("RalvazaData", FETCH, OPEN, this::bankRates);
        routes.on("FinancialData", FETCH, OPEN, this::marketData);
        routes.on("Location", FETCH, OPEN, this::nearest);
        routes.on("PersonalCreditRateList", FETCH, OPEN, this::creditRates);
        routes.on("CreditPaymentTable", FETCH, OPEN, this::paymentTable);
        routes.on("SendCreditPaymentTableWithMail", FETCH, OPEN, this::mailPaymentTable);
        routes.on("GetDepositYieldCalculationParameter", FETCH, OPEN, this::depositProducts);
        routes.on("CalculateInterestRate", FETCH, OPEN, this::depositYield);
        routes.on("CreditApplication", FETCH, OPEN, this::quickCreditApplication);
        routes.on("OnlineApplication", FETCH, OPEN, this::onlineApplication);
        for (String product : new String[] {"ConsumerCreditApplication", "KMHApplication", "VehicleCreditApplication",
                "HomeCreditApplication", "CreditCardApplicationOffline", "CreditCardLimitIncreaseDemand"}) {
            routes.on(product, EXECUTE, OPEN, this::productApplication);
        }
        routes.on("GetOfflineToken", FETCH, OPEN, call -> withToken(Call.ok()));
        routes.on("IsTckNoValid", FETCH, OPEN, this::tcknValid);
        routes.on("GetRemainingCustomerQuota", FETCH, OPEN, this::remainingQuota);
        routes.on("HasCustomerQuota", FETCH, OPEN, this::hasCustomerQuota);
        routes.on("GetAllTickets", FETCH, OPEN, this::allTickets);
        routes.on("IsMobilQueueActive", FETCH, OPEN, this::queueActive);
        routes.on("GetNearestMobilQueueBranchList", FETCH, OPEN, this::queueBranchesNearest);
        routes.on("MobilQueueBranchList", FETCH, OPEN, this::queueBranches);
        routes.on("GetWorkDayStateOfNextSevenDay", FETCH, OPEN, this::queueDays);
        routes.on("GetActiveServices", FETCH, OPEN, this::queueServices);
        routes.on("GetCustomerName", FETCH, OPEN, this::customerName);
        routes.on("HasServiceQuota", FETCH, OPEN, this::hasServiceQuota);
        routes.on("GetAppointmentHoursForBranch", FETCH, OPEN, this::queueHours);
        routes.on("SendAppointmentHoursAndCreateTicket", FETCH, OPEN, this::createTicket);
        routes.on("CancelTicket", FETCH, OPEN, this::cancelTicket);
    }

    // ---- offline tokens ----

    private JsonObject withToken(JsonObject answer) {
        String token = bank.token();
        offlineTokens.add(token);
        answer.addProperty("OfflineTransactionToken", token);
        return answer;
    }

    /** The token of a step after the first, which must be one this server handed out. */
    private String token(Call call) throws Refusal {
        String token = call.header("SessionToken");
        if (!offlineTokens.contains(token)) {
            throw new Refusal(Refusal.OFFLINE_TOKEN_INVALID, "İşleminizin süresi dolmuştur. Lütfen işleme baştan başlayınız.");
        }
        return token;
    }

    /** Action 0 asks for a token only; any other action needs one. */
    private boolean tokenStep(Call call) throws Refusal {
        if (call.number("Action") == 0) {
            return true;
        }
        token(call);
        return false;
    }

    // ---- campaigns ----

    private JsonObject campaigns(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        LocalDate today = LocalDate.now();
        JsonArray list = new JsonArray();
        for (Campaign c : seed.campaigns) {
            JsonObject item = new JsonObject();
            item.addProperty("Title", c.title);
            // A campaign past its end date is listed under the past campaigns (category 4).
            boolean past = LocalDate.parse(c.endDate).isBefore(today);
            item.addProperty("Kategori", past ? "4;#Geçmiş Kampanyalar" : c.category);
            item.addProperty("EncodedAbsUrl", selfUrl);
            item.addProperty("PublishingRollupImage",
                    "<img alt=\"\" src=\"" + IMAGE_PATH + c.id + ".png\" style=\"BORDER: 0px solid;\">");
            item.addProperty("Tab_x005F_x0020_Content_x005F_x0020_1", c.content1
                    + "<p>Kampanya bitiş tarihi: " + LocalDate.parse(c.endDate).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + "</p>");
            item.addProperty("Tab_x005F_x0020_Content_x005F_x0020_2", c.content2);
            list.add(item);
        }
        return Ledger.list("List", list);
    }

    /** GET /kampanya/<id>.png: the campaign's banner in its colour with its title. Sent as
     *  application/octet-stream, which the app's URL.getContent() reads as a plain stream. */
    void campaignImage(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(IMAGE_PATH.length()).replace(".png", "");
            Campaign campaign = seed.campaigns.stream().filter(c -> String.valueOf(c.id).equals(name)).findFirst().orElse(null);
            if (campaign == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            BufferedImage image = new BufferedImage(320, 140, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.decode(campaign.color));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.setColor(Color.WHITE);
            g.fillRect(20, 100, 280, 12);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            byte[] bytes = out.toByteArray();
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } finally {
            exchange.close();
        }
    }

    // ---- bank rates and market data ----

    private JsonObject bankRates(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        JsonArray rates = new JsonArray();
        for (Rate r : seed.bankRates) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", r.name);
            // Buy and sell lie the spread below and above the middle rate.
            item.addProperty("ValueBuy", decimal(r.mid * (1 - r.spreadPercent / 100), r.decimals) + " TL");
            item.addProperty("ValueSell", decimal(r.mid * (1 + r.spreadPercent / 100), r.decimals) + " TL");
            rates.add(item);
        }
        JsonArray funds = new JsonArray();
        for (Fund f : seed.funds) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", f.name);
            item.addProperty("ValueSell", decimal(f.price, 6));
            funds.add(item);
        }
        JsonObject answer = Call.ok();
        answer.add("DataList", rates);
        answer.add("FonList", funds);
        answer.addProperty("DataListUpdateTime", Bank.now());
        return answer;
    }

    private JsonObject marketData(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
        JsonArray list = new JsonArray();
        for (Market m : seed.marketData) {
            JsonObject item = new JsonObject();
            item.addProperty("Name", m.name);
            item.addProperty("Value", decimal(m.value, 2) + " " + m.unit);
            // "0" rose, "1" fell, "2" unchanged since the previous close.
            int compare = Double.compare(m.value, m.previousClose);
            item.addProperty("Difference", compare > 0 ? "0" : compare < 0 ? "1" : "2");
            item.addProperty("UpdateTime", time);
            list.add(item);
        }
        return Ledger.list("List", list);
    }

    // ---- nearest branches and ATMs ----

    /** The branches and ATMs within the seeded radius of the point, nearest first. */
    private JsonObject nearest(Call call) throws Refusal {
        double latitude = coordinate(call.text("Latitude"));
        double longitude = coordinate(call.text("Longitude"));
        List<JsonObject> points = new ArrayList<>();
        for (Branch b : seed.branches) {
            JsonObject p = point("BRANCH", b.name, b.town, b.address, b.latitude, b.longitude, "0");
            p.addProperty("BranchPhoneNumber", b.phone);
            p.addProperty("BranchCode", String.valueOf(b.code));
            p.addProperty("City", b.city);
            points.add(p);
        }
        for (Atm a : seed.atms) {
            JsonObject p = point("ATM", a.name, a.town, a.address, a.latitude, a.longitude, a.depositFriendly ? "1" : "0");
            p.addProperty("BranchPhoneNumber", "");
            points.add(p);
        }
        points.removeIf(p -> distance(latitude, longitude, p) > seed.nearestRadiusKm * 1000);
        points.sort(Comparator.comparingDouble(p -> distance(latitude, longitude, p)));
        JsonArray list = new JsonArray();
        points.stream().limit(seed.nearestMaxResults).forEach(list::add);
        return Ledger.list("NearestList", list);
    }

    private static JsonObject point(String type, String name, String town, String address, double latitude, double longitude,
            String branchType) {
        JsonObject p = new JsonObject();
        p.addProperty("PointType", type);
        p.addProperty("BranchName", name);
        p.addProperty("AtmTown", town);
        p.addProperty("AtmAddress", address);
        p.addProperty("Latitude", String.valueOf(latitude));
        p.addProperty("Longitude", String.valueOf(longitude));
        p.addProperty("BranchType", branchType);
        return p;
    }

    private static double coordinate(String text) throws Refusal {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Refusal(Refusal.SERVICE_ERROR, "Konum bilgisi okunamadı.");
        }
    }

    private static double distance(double latitude, double longitude, JsonObject point) {
        return metres(latitude, longitude, point.get("Latitude").getAsDouble(), point.get("Longitude").getAsDouble());
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(a));
    }

    // ---- credit calculator ----

    private JsonObject creditRates(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        JsonArray list = new JsonArray();
        for (CreditProduct p : seed.creditProducts) {
            JsonObject item = new JsonObject();
            item.addProperty("CreditCode", p.creditCode);
            item.addProperty("CreditName", p.creditName);
            JsonArray rates = new JsonArray();
            p.creditRates.forEach(rates::add);
            item.add("CreditRates", rates);
            list.add(item);
        }
        return Ledger.list("List", list);
    }

    private CreditProduct product(String code) throws Refusal {
        return seed.creditProducts.stream().filter(p -> p.creditCode.equals(code)).findFirst()
                .orElseThrow(() -> new Refusal(WRONG_INPUT, "Seçtiğiniz kredi türü bulunamadı."));
    }

    /** The rate band of a product for a maturity in months, or null outside its bands. */
    private static JsonObject band(CreditProduct p, int maturity) {
        for (JsonObject rate : p.creditRates) {
            if (maturity >= rate.get("InterestBegin").getAsInt() && maturity <= rate.get("InterestEnd").getAsInt()) {
                return rate;
            }
        }
        return null;
    }

    /** CheckForDetails: whether the product has a fee table. GetForItems: the payment plan; else the fees. */
    private JsonObject paymentTable(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        CreditProduct p = product(call.text("CreditType"));
        JsonObject answer = Call.ok();
        answer.addProperty("HasDetails", !p.fees.isEmpty());
        if (call.flag("CheckForDetails")) {
            return answer;
        }
        if (call.flag("GetForItems")) {
            answer.add("Items", plan(p, call.body));
            answer.add("Details", new JsonArray());
        } else {
            answer.add("Items", new JsonArray());
            answer.add("Details", fees(p, call.body.get("CreditAmount").getAsDouble()));
        }
        return answer;
    }

    /**
     * The annuity plan of a loan: CreditAmount, Maturity (months), Interest (monthly % of the
     * product's band) and Density (months between installments). KKDF and BSMV are levied on each
     * installment's interest at the band's rates, so the installment is the annuity at the rate
     * Interest x (1 + KKDF + BSMV). Amounts are rounded to kuruş; the last installment takes what
     * rounding left, so the capital column adds up to the loan and the balance ends at zero.
     */
    private static JsonArray plan(CreditProduct p, JsonObject info) throws Refusal {
        double amount = info.get("CreditAmount").getAsDouble();
        int maturity = info.get("Maturity").getAsInt();
        double interest = info.get("Interest").getAsDouble() / 100;
        int density = Math.max(1, info.get("Density").getAsInt());
        JsonObject band = band(p, maturity);
        if (amount <= 0 || band == null || interest <= 0 || maturity < density) {
            throw new Refusal(WRONG_INPUT, "Lütfen kredi tutarını ve vadesini kontrol ediniz.");
        }
        double kkdf = band.get("KKDFRate").getAsDouble();
        double bsmv = band.get("BSMVRate").getAsDouble();
        int count = maturity / density;
        double periodRate = interest * density;
        double grossRate = periodRate * (1 + kkdf + bsmv);
        double factor = Math.pow(1 + grossRate, count);
        double payment = round(amount * grossRate * factor / (factor - 1));
        JsonArray items = new JsonArray();
        double balance = round(amount);
        for (int order = 1; order <= count; order++) {
            double rowInterest = round(balance * periodRate);
            double rowKkdf = round(rowInterest * kkdf);
            double rowBsmv = round(rowInterest * bsmv);
            double capital = order == count ? balance : round(payment - rowInterest - rowKkdf - rowBsmv);
            double rowPayment = order == count ? round(capital + rowInterest + rowKkdf + rowBsmv) : payment;
            balance = round(balance - capital);
            JsonObject row = new JsonObject();
            row.addProperty("Order", order);
            row.addProperty("Payment", rowPayment);
            row.addProperty("Capital", capital);
            row.addProperty("Interest", rowInterest);
            row.addProperty("KKDF", rowKkdf);
            row.addProperty("BSMV", rowBsmv);
            row.addProperty("Balance", balance);
            items.add(row);
        }
        return items;
    }

    /** The product's fees; a fee set as a rate of the loan is given its amount for this loan. */
    private static JsonArray fees(CreditProduct p, double amount) {
        JsonArray details = new JsonArray();
        for (Fee f : p.fees) {
            JsonObject row = new JsonObject();
            row.addProperty("MasrafAdi", f.masrafAdi);
            double forLoan = f.oran == null ? f.asgariTutar : Math.max(f.asgariTutar, round(amount * f.oran / 100));
            if (f.azamiTutar != null) {
                forLoan = Math.min(forLoan, f.azamiTutar);
            }
            row.addProperty("AsgariTutar", decimal(f.asgariTutar, 2));
            row.addProperty("AsgariOran", f.oran == null ? "" : decimal(f.oran, 2));
            row.addProperty("AzamiTutar", decimal(forLoan, 2));
            row.addProperty("AzamiOran", f.oran == null ? "" : decimal(f.oran, 2));
            row.addProperty("Aciklama", f.aciklama);
            row.addProperty("GuncellemeTarihi", f.guncellemeTarihi + "T00:00:00");
            details.add(row);
        }
        return details;
    }

    /** The plan goes by e-mail to MailInfo.To; the mail is put in the outbox (kind "mail"). */
    private JsonObject mailPaymentTable(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        JsonObject info = call.body.getAsJsonObject("PaymentTableInfo");
        String to = call.body.getAsJsonObject("MailInfo").get("To").getAsString().trim();
        if (!to.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refusal(WRONG_INPUT, "Lütfen geçerli bir e-posta adresi giriniz.");
        }
        CreditProduct p = product(info.get("CreditType").getAsString());
        JsonArray items = plan(p, info);
        double total = 0;
        for (JsonElement row : items) {
            total += row.getAsJsonObject().get("Payment").getAsDouble();
        }
        StringBuilder text = new StringBuilder(p.creditName + " ödeme planı: " + decimal(info.get("CreditAmount").getAsDouble(), 2)
                + " TL, " + items.size() + " taksit, toplam geri ödeme " + decimal(round(total), 2) + " TL.");
        for (JsonElement row : items) {
            JsonObject r = row.getAsJsonObject();
            text.append(" | ").append(r.get("Order").getAsInt()).append(". taksit ").append(decimal(r.get("Payment").getAsDouble(), 2));
        }
        bank.outbox.put("", "mail", to, text.toString());
        return Call.ok();
    }

    // ---- deposit yield calculator ----

    private JsonObject depositProducts(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        JsonArray list = new JsonArray();
        for (DepositProduct d : seed.depositProducts) {
            JsonObject item = new JsonObject();
            item.addProperty("Type", d.type);
            item.addProperty("Value", d.value);
            item.addProperty("ProductName", d.productName);
            item.addProperty("PeriodPayment", d.periodPayment);
            item.addProperty("TypeDescription", switch (d.type) {
                case "G" -> "Günlük";
                case "A" -> "Aylık";
                case "Y" -> "Yıllık";
                default -> "Dönem Ödemeli";
            });
            item.addProperty("Description", d.productName);
            list.add(item);
        }
        return Ledger.list("InterestPeriodList", list);
    }

    /**
     * The deposit at maturity: InterestType G (InterestPeriod days), A (months) or Y (years) from
     * StartDate; the yearly rate of the currency's band for that many days; simple interest for
     * the days on a 365-day year, less the currency's withholding tax.
     */
    JsonObject depositYield(Call call) throws Refusal {
        token(call);
        double amount = call.body.get("Amount").getAsDouble();
        String currency = call.body.getAsJsonObject("Currency").get("Code").getAsString();
        int period = call.number("InterestPeriod");
        LocalDate start = LocalDateTime.parse(call.text("StartDate"), Bank.ISO).toLocalDate();
        LocalDate end = switch (call.text("InterestType")) {
            case "G" -> start.plusDays(period);
            case "A" -> start.plusMonths(period);
            case "Y" -> start.plusYears(period);
            default -> null;
        };
        List<DepositRate> bands = seed.depositRates.get(currency);
        if (amount <= 0 || period <= 0 || end == null || bands == null) {
            throw new Refusal(WRONG_INPUT, "Lütfen tutarı, döviz cinsini ve vadeyi kontrol ediniz.");
        }
        long days = ChronoUnit.DAYS.between(start, end);
        double rate = bands.stream().filter(b -> days <= b.upToDays).findFirst().orElse(bands.get(bands.size() - 1)).rate;
        double gross = amount * rate / 100 * days / 365;
        double net = gross * (1 - seed.withholdingPercent.get(currency) / 100);
        JsonObject answer = Call.ok();
        answer.addProperty("AmountEndDate", round(amount + net));
        answer.addProperty("InterestRate", decimal(rate, 2));
        answer.addProperty("DayCount", days);
        answer.addProperty("EndDate", end.atStartOfDay().format(Bank.ISO));
        return answer;
    }

    // ---- quick credit application (from the calculator) ----

    private JsonObject quickCreditApplication(Call call) throws Refusal {
        // The form sends Action 0 on every tap; with a token the bank gave, it is the application.
        if (!offlineTokens.contains(call.header("SessionToken")) && tokenStep(call)) {
            return withToken(Call.ok());
        }
        String tckn = call.text("TcKimlikNo");
        String phone = call.text("CepNo");
        if (!validTckn(tckn)) {
            throw new Refusal(WRONG_INPUT, "Lütfen geçerli bir T.C. kimlik numarası giriniz.");
        }
        if (!phone.matches("5\\d{9}")) {
            throw new Refusal(WRONG_INPUT, "Lütfen cep telefonu numaranızı 10 hane olarak giriniz.");
        }
        CreditProduct p = product(call.text("KrediTipi"));
        int maturity = parseInt(call.text("Vade"));
        double amount = parseAmount(call.text("KrediTutari"));
        double income = parseAmount(call.text("Gelir"));
        JsonObject band = band(p, maturity);
        if (band == null || amount <= 0) {
            throw new Refusal(WRONG_INPUT, "Lütfen kredi tutarını ve vadesini kontrol ediniz.");
        }
        double rate = band.get("InterestRate").getAsDouble() / 100;
        double gross = rate * (1 + band.get("KKDFRate").getAsDouble() + band.get("BSMVRate").getAsDouble());
        double factor = Math.pow(1 + gross, maturity);
        double installment = round(amount * gross * factor / (factor - 1));
        // The installment may take at most the seeded share of the monthly income.
        if (income <= 0 || installment > income * seed.creditApplicationMaxIncomeShare / 100) {
            throw new Refusal(WRONG_INPUT, "Aylık taksit tutarı (" + decimal(installment, 2) + " TL) beyan ettiğiniz gelire göre yüksektir. "
                    + "Lütfen tutarı düşürünüz veya vadeyi uzatınız.");
        }
        int no = ++lastApplicationNo;
        Customer customer = bank.byTckn(tckn);
        bank.outbox.put(customer == null ? "" : customer.customerNo, "notice", String.valueOf(no),
                p.creditName + " başvurunuz alınmıştır. Başvuru no: " + no);
        JsonObject answer = Call.ok();
        answer.addProperty("Message", "Başvurunuz alınmıştır. Başvuru numaranız: " + no + ". " + decimal(amount, 2) + " TL tutarlı, "
                + maturity + " ay vadeli " + p.creditName + " için aylık taksitiniz " + decimal(installment, 2)
                + " TL olacaktır. En kısa sürede " + phone.substring(0, 3) + " *** ** " + phone.substring(8) + " numaralı telefonunuzdan aranacaksınız.");
        answer.addProperty("ApplicationNo", no);
        return answer;
    }

    // ---- online customer application ----

    /** IslemNo 1 token (Action 0) or captcha, 2 TCKN + mobile + captcha -> SMS, 3 SMS again,
     *  4 SMS code, 6 card check -> the customer number and branch. */
    private JsonObject onlineApplication(Call call) throws Refusal {
        int step = call.number("IslemNo");
        if (step == 1 && call.number("Action") == 0) {
            JsonObject answer = withToken(Call.ok());
            onlineApplications.put(answer.get("OfflineTransactionToken").getAsString(), new OnlineApplication());
            return answer;
        }
        OnlineApplication app = onlineApplications.get(token(call));
        if (app == null) {
            throw new Refusal(Refusal.OFFLINE_TOKEN_INVALID, "İşleminizin süresi dolmuştur. Lütfen işleme baştan başlayınız.");
        }
        JsonObject answer = Call.ok();
        switch (step) {
            case 1 -> {
                Captcha captcha = Captcha.issue(bank, "");
                app.captcha = captcha.code;
                answer.addProperty("CaptchaString", captcha.image);
            }
            case 2 -> {
                String expected = app.captcha;
                app.captcha = null; // a captcha is checked once
                if (expected == null || !expected.equals(call.text("Captcha"))) {
                    throw new Refusal(Refusal.RESET_CAPTCHA_INVALID, "Güvenlik kodunu hatalı girdiniz. Lütfen yeni güvenlik kodu alınız.");
                }
                Customer c = bank.byTckn(call.text("TcKimlikNo"));
                if (c == null || !c.phone.equals(call.text("CepAlanKd") + call.text("CepNo"))) {
                    throw new Refusal(Refusal.INFO_MISMATCH, "Girdiğiniz bilgiler kayıtlarımızla uyuşmamaktadır.");
                }
                app.customer = c;
                app.smsLogId = bank.sendSms(c, "Online başvuru doğrulama kodunuzdur.");
            }
            case 3 -> app.smsLogId = bank.sendSms(need(app.customer), "Online başvuru doğrulama kodunuzdur.");
            case 4 -> {
                bank.verifySms(app.smsLogId, need(app.customer), call.text("Parola"));
                app.smsChecked = true;
            }
            case 6 -> {
                Customer c = need(app.smsChecked ? app.customer : null);
                checkCard(c, call.text("KartNoOnEk"), call.text("KartNoSonEk"), call.text("KartSifre"));
                onlineApplications.remove(call.header("SessionToken"));
                answer.add("Customer", registeredCustomer(c));
            }
            default -> throw new Refusal(Refusal.NOT_AVAILABLE, "Bu işlem şu anda kullanıma açık değildir.");
        }
        return answer;
    }

    /** Card type (D bank card, C credit card), the card number's last six digits and its PIN. */
    private static void checkCard(Customer c, String kind, String lastSix, String pin) throws Refusal {
        for (JsonElement element : c.cards) {
            JsonObject card = element.getAsJsonObject();
            if (card.get("Kind").getAsString().equals(kind) && lastSix.length() == 6
                    && card.get("CardNumber").getAsString().endsWith(lastSix) && card.get("Pin").getAsString().equals(pin)) {
                return;
            }
        }
        throw new Refusal(Refusal.CARD_INFO_WRONG, "Kart bilgileriniz doğrulanamadı. Lütfen kontrol ederek tekrar deneyiniz.");
    }

    /** Customer.bankaMusteriNo and Customer.accounts.Items, one row per account: number, IBAN,
     *  branch code, currency, balance, account type, open date, product code, branch name. */
    private static JsonObject registeredCustomer(Customer c) {
        JsonArray items = new JsonArray();
        for (JsonElement element : c.accounts) {
            JsonObject a = element.getAsJsonObject();
            JsonArray row = new JsonArray();
            row.add(a.get("Number"));
            row.add(a.has("IBAN") ? a.get("IBAN").getAsString() : "");
            row.add(a.getAsJsonObject("Branch").get("Code").getAsInt());
            row.add(a.getAsJsonObject("Currency").get("Code"));
            row.add(a.has("Balance") ? a.getAsJsonObject("Balance").get("Balance").getAsDouble() : 0);
            row.add(a.get("AccountType"));
            row.add(a.get("OpenDate"));
            row.add(a.get("ProductCode"));
            row.add(a.getAsJsonObject("Branch").get("Name"));
            items.add(row);
        }
        JsonObject accounts = new JsonObject();
        accounts.add("Items", items);
        JsonObject customer = new JsonObject();
        customer.addProperty("bankaMusteriNo", c.customerNo);
        customer.addProperty("adSoyad", c.fullName());
        customer.add("accounts", accounts);
        return customer;
    }

    private static Customer need(Customer customer) throws Refusal {
        if (customer == null) {
            throw new Refusal(Refusal.OFFLINE_TOKEN_INVALID, "İşlem adımları tamamlanmamıştır. Lütfen işleme baştan başlayınız.");
        }
        return customer;
    }

    // ---- product applications (loans, credit card, limit increase) ----

    private JsonObject productApplication(Call call) throws Refusal {
        String name = call.transactionName;
        ProductLimits limits = seed.productApplications.get(name);
        boolean card = name.startsWith("CreditCard");
        if (call.number("Action") == 0) {
            JsonObject answer = withToken(Call.ok());
            Captcha captcha = Captcha.issue(bank, "");
            applicationCaptchas.put(answer.get("OfflineTransactionToken").getAsString(), captcha.code);
            if (card) {
                answer.addProperty("AmountMinValue", limits.amountMinValue);
                answer.addProperty("AmountMaxValue", limits.amountMaxValue);
                answer.addProperty("IncomeMinValue", limits.incomeMinValue);
                answer.add("AmountRangeMessage", text(amountMessage(limits)));
                answer.add("MinIncomeMessage", text(incomeMessage(limits)));
                answer.addProperty("CaptchaByteArray", captcha.image);
            } else {
                JsonObject validation = new JsonObject();
                validation.addProperty("AmountMinValue", limits.amountMinValue);
                validation.addProperty("AmountMaxValue", limits.amountMaxValue);
                validation.addProperty("MaturityMinValue", limits.maturityMinValue);
                validation.addProperty("MaturityMaxValue", limits.maturityMaxValue);
                validation.addProperty("PriceMinValue", limits.priceMinValue);
                validation.addProperty("IncomeMinValue", limits.incomeMinValue);
                validation.add("MaturityRangeMessage", text("Vade " + limits.maturityMinValue + " ile " + limits.maturityMaxValue + " ay arasında olmalıdır."));
                validation.add("AmountRangeMessage", text(amountMessage(limits)));
                validation.add("MinIncomeMessage", text(incomeMessage(limits)));
                validation.add("MinPriceMessage", text("Bedel en az " + decimal(limits.priceMinValue, 0) + " TL olmalıdır."));
                JsonObject captchaInfo = new JsonObject();
                captchaInfo.addProperty("CaptchaByteArray", captcha.image);
                validation.add("MobileCreditApplicationCaptchaInfo", captchaInfo);
                answer.add("MobileCreditApplicationValidation", validation);
            }
            return answer;
        }
        String expected = applicationCaptchas.remove(token(call)); // a captcha is checked once
        if (expected == null || !expected.equals(call.text("Captcha"))) {
            throw new Refusal(Refusal.RESET_CAPTCHA_INVALID, "Güvenlik kodunu hatalı girdiniz.");
        }
        String phone = call.text("PhoneNumber");
        if (!phone.matches("5\\d{9}")) {
            throw new Refusal(WRONG_INPUT, "Lütfen cep telefonu numaranızı 10 hane olarak giriniz.");
        }
        long income = call.body.get("Income").getAsLong();
        if (income < limits.incomeMinValue) {
            throw new Refusal(WRONG_INPUT, incomeMessage(limits));
        }
        Customer applicant;
        long amount;
        if (card) {
            amount = call.body.get("Limit").getAsLong();
            applicant = name.equals("CreditCardLimitIncreaseDemand") ? limitIncrease(call.text("CardNumber"), phone, amount)
                    : identified(call.text("TRIdentifier"));
        } else {
            applicant = identified(call.text("TCID"));
            amount = call.body.get("Amount").getAsLong();
            long maturity = call.body.get("Maturity").getAsLong();
            long price = call.body.get("Price").getAsLong();
            if (limits.maturityMaxValue > 0 && (maturity < limits.maturityMinValue || maturity > limits.maturityMaxValue)) {
                throw new Refusal(WRONG_INPUT, "Vade " + limits.maturityMinValue + " ile " + limits.maturityMaxValue + " ay arasında olmalıdır.");
            }
            // A vehicle or a home is lent at most the seeded share of its price.
            if (limits.loanToValuePercent > 0 && amount > price * limits.loanToValuePercent / 100) {
                throw new Refusal(WRONG_INPUT, "Kredi tutarı bedelin en fazla %" + decimal(limits.loanToValuePercent, 0)
                        + "'i (" + decimal(price * limits.loanToValuePercent / 100, 2) + " TL) olabilir.");
            }
        }
        if (amount < limits.amountMinValue || amount > limits.amountMaxValue) {
            throw new Refusal(WRONG_INPUT, amountMessage(limits));
        }
        int no = ++lastApplicationNo;
        bank.outbox.put(applicant == null ? "" : applicant.customerNo, "notice", String.valueOf(no),
                limits.title + " başvurunuz alınmıştır (" + decimal(amount, 0) + " TL). Başvuru no: " + no);
        JsonObject answer = Call.ok();
        answer.addProperty("ApplicationNo", no);
        return answer;
    }

    /** The applicant's customer record, or null for someone not yet a customer; the TCKN must be valid. */
    private Customer identified(String tckn) throws Refusal {
        if (!validTckn(tckn)) {
            throw new Refusal(WRONG_INPUT, "Lütfen geçerli bir T.C. kimlik numarası giriniz.");
        }
        return bank.byTckn(tckn);
    }

    /** A limit increase is for a credit card of the bank, asked from its holder's mobile number,
     *  for a limit above the current one. */
    private Customer limitIncrease(String cardNumber, String phone, long limit) throws Refusal {
        for (Customer c : bank.seed.customers) {
            for (JsonElement element : c.cards) {
                JsonObject card = element.getAsJsonObject();
                if (card.get("Kind").getAsString().equals("C") && card.get("CardNumber").getAsString().equals(cardNumber)) {
                    if (!c.phone.equals(phone)) {
                        throw new Refusal(Refusal.INFO_MISMATCH, "Girdiğiniz bilgiler kayıtlarımızla uyuşmamaktadır.");
                    }
                    double current = card.getAsJsonObject("Balances").getAsJsonObject("TotalLimit").get("Value").getAsDouble();
                    if (limit <= current) {
                        throw new Refusal(WRONG_INPUT, "Talep ettiğiniz limit mevcut kart limitinizden (" + decimal(current, 2) + " TL) yüksek olmalıdır.");
                    }
                    return c;
                }
            }
        }
        throw new Refusal(Refusal.CARD_INFO_WRONG, "Girdiğiniz kart numarası Bankamıza ait bir kredi kartı değildir.");
    }

    private static String amountMessage(ProductLimits limits) {
        return "Tutar " + decimal(limits.amountMinValue, 0) + " TL ile " + decimal(limits.amountMaxValue, 0) + " TL arasında olmalıdır.";
    }

    private static String incomeMessage(ProductLimits limits) {
        return "Aylık geliriniz en az " + decimal(limits.incomeMinValue, 0) + " TL olmalıdır.";
    }

    private static JsonObject text(String tr) {
        JsonObject o = new JsonObject();
        o.addProperty("ResourceRef", "");
        o.addProperty("TRText", tr);
        o.addProperty("ENText", tr);
        return o;
    }

    // ---- appointments (QMatic) ----

    private JsonObject tcknValid(Call call) throws Refusal {
        if (tokenStep(call)) {
            return withToken(Call.ok());
        }
        JsonObject answer = Call.ok();
        answer.addProperty("IsValid", validTckn(call.text("TRIdentifier")));
        return answer;
    }

    private JsonObject queueActive(Call call) throws Refusal {
        token(call);
        JsonObject answer = Call.ok();
        answer.addProperty("IsActive", seed.qMatic.active);
        return answer;
    }

    private JsonObject remainingQuota(Call call) throws Refusal {
        token(call);
        JsonObject answer = Call.ok();
        answer.addProperty("Quota", remaining(call.text("TRIdentifier")));
        return answer;
    }

    private JsonObject hasCustomerQuota(Call call) throws Refusal {
        token(call);
        if (remaining(call.text("TRIdentifier")) <= 0) {
            throw new Refusal(WRONG_INPUT, "Aynı anda en fazla " + seed.qMatic.customerQuota + " aktif randevunuz olabilir.");
        }
        JsonObject answer = Call.ok();
        answer.addProperty("HasQuota", true);
        return answer;
    }

    /** The seeded number of active tickets a customer may hold, less those held. */
    private int remaining(String tckn) {
        return seed.qMatic.customerQuota - (int) seed.qMatic.tickets.stream().filter(t -> t.tckn.equals(tckn) && state(t) == 1).count();
    }

    /** 1 active, 2 past (its hour has begun), 3 cancelled. */
    private static int state(Ticket t) {
        if (t.cancelled) {
            return 3;
        }
        return LocalDate.parse(t.date).atTime(LocalTime.parse(t.start)).isAfter(LocalDateTime.now()) ? 1 : 2;
    }

    private JsonObject allTickets(Call call) throws Refusal {
        token(call);
        String tckn = call.text("TRIdentifier");
        JsonArray groups = new JsonArray();
        String[] titles = {"Aktif", "Geçmiş", "İptal"};
        boolean any = false;
        for (int type = 1; type <= 3; type++) {
            JsonArray list = new JsonArray();
            final int wanted = type;
            seed.qMatic.tickets.stream().filter(t -> t.tckn.equals(tckn) && state(t) == wanted)
                    .sorted(Comparator.comparing(t -> t.date + t.start)).forEach(t -> list.add(ticket(t)));
            any |= list.size() > 0;
            JsonObject group = new JsonObject();
            group.addProperty("Type", type);
            group.addProperty("Title", titles[type - 1]);
            group.add("List", list);
            groups.add(group);
        }
        JsonObject answer = Call.ok();
        answer.add("Items", groups);
        answer.addProperty("InfoMessageForEmptyList", any ? "" : "Randevu kaydınız bulunmamaktadır.");
        return answer;
    }

    private JsonObject ticket(Ticket t) {
        Branch b = branch(t.branchCode);
        QueueService s = service(t.serviceId);
        JsonObject o = new JsonObject();
        o.addProperty("BranchCode", b.code);
        o.addProperty("BranchName", b.code + " - " + b.name);
        o.addProperty("BranchAddress", b.address);
        o.addProperty("BranchPhone", b.phone);
        o.addProperty("TicketId", t.ticketId);
        o.addProperty("TicketPrefix", s.prefix);
        o.addProperty("TicketNumber", t.ticketNumber);
        o.addProperty("ServiceId", s.serviceId);
        o.addProperty("ServiceName", s.title);
        o.addProperty("CreateDate", t.createDate);
        o.addProperty("StartDate", t.start);
        o.addProperty("EndDate", t.end);
        o.addProperty("TicketType", state(t));
        o.addProperty("TicketTime", t.start);
        o.addProperty("TicketTimeText", t.start + " - " + t.end);
        o.addProperty("ActualTicketTime", t.date + "T" + t.start + ":00");
        return o;
    }

    private Branch branch(int code) {
        return seed.branches.stream().filter(b -> b.code == code).findFirst().orElse(null);
    }

    private QueueService service(int id) {
        return seed.qMatic.services.stream().filter(s -> s.serviceId == id).findFirst().orElse(null);
    }

    private Branch queueBranch(Call call) throws Refusal {
        Branch b = branch(call.number("BranchCode"));
        if (b == null || b.queueServices.isEmpty()) {
            throw new Refusal(WRONG_INPUT, "Seçtiğiniz şube randevu hizmeti vermemektedir.");
        }
        return b;
    }

    /** The branches that give appointments, nearest the point first (by name without a point);
     *  IsMainBranch marks the customer's own branch. */
    private JsonObject queueBranchesNearest(Call call) throws Refusal {
        token(call);
        Customer c = bank.byTckn(call.text("TRIdentifier"));
        double latitude = call.body.get("Latitude").getAsDouble();
        double longitude = call.body.get("Longitude").getAsDouble();
        List<Branch> branches = new ArrayList<>(seed.branches.stream().filter(b -> !b.queueServices.isEmpty()).toList());
        if (call.flag("HasLocation")) {
            branches.sort(Comparator.comparingDouble(b -> metres(latitude, longitude, b.latitude, b.longitude)));
        } else {
            branches.sort(Comparator.comparing(b -> b.name, Collator.getInstance(TR)));
        }
        JsonArray list = new JsonArray();
        for (Branch b : branches) {
            JsonObject o = queueBranchJson(b);
            o.addProperty("IsMainBranch", c != null && c.mainBranch != null && c.mainBranch.get("Code").getAsInt() == b.code);
            list.add(o);
        }
        return Ledger.list("BranchList", list);
    }

    private JsonObject queueBranches(Call call) throws Refusal {
        token(call);
        JsonArray list = new JsonArray();
        seed.branches.stream().filter(b -> !b.queueServices.isEmpty()).sorted(Comparator.comparingInt(b -> b.code))
                .forEach(b -> list.add(queueBranchJson(b)));
        return Ledger.list("BranchList", list);
    }

    private static JsonObject queueBranchJson(Branch b) {
        JsonObject o = new JsonObject();
        o.addProperty("Code", b.code);
        o.addProperty("CodeAndName", b.code + "/" + b.name);
        o.addProperty("IsActive", true);
        o.addProperty("Address", b.address);
        o.addProperty("Latitude", b.latitude);
        o.addProperty("Longitude", b.longitude);
        o.addProperty("PhoneNumber", b.phone);
        o.addProperty("FaxNumber", "");
        o.addProperty("IsMainBranch", false);
        return o;
    }

    /** Today and the six days after it: 1 open, 4 closed (weekend, holiday, or today's hours over). */
    private JsonObject queueDays(Call call) throws Refusal {
        token(call);
        JsonArray list = new JsonArray();
        boolean selected = false;
        for (int i = 0; i < 7; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            String closed = closedReason(day);
            JsonObject o = new JsonObject();
            o.addProperty("DayName", day.getDayOfWeek().getDisplayName(TextStyle.SHORT, TR));
            o.addProperty("DayNumber", String.valueOf(day.getDayOfMonth()));
            o.addProperty("TicketDate", day.atStartOfDay().format(Bank.ISO));
            o.addProperty("MobileTicketState", closed == null ? 1 : 4);
            o.addProperty("Message", closed == null ? "" : closed);
            o.addProperty("Selected", closed == null && !selected);
            selected |= closed == null;
            list.add(o);
        }
        return Ledger.list("List", list);
    }

    private String closedReason(LocalDate day) {
        if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return "Şubelerimiz hafta sonu hizmet vermemektedir.";
        }
        if (seed.qMatic.holidays.contains(day.toString())) {
            return "Resmi tatil nedeniyle şubelerimiz bu gün hizmet vermemektedir.";
        }
        if (slots(day).isEmpty()) {
            return "Bugün için randevu saatleri sona ermiştir.";
        }
        return null;
    }

    /** The day's appointment hours from opening to closing in slots, lunch left out, and only
     *  those starting at least the seeded lead time from now. */
    private List<LocalTime> slots(LocalDate day) {
        Queue q = seed.qMatic;
        List<LocalTime> slots = new ArrayList<>();
        LocalTime lunchStart = LocalTime.parse(q.lunchStart);
        LocalTime lunchEnd = LocalTime.parse(q.lunchEnd);
        for (LocalTime t = LocalTime.parse(q.open); t.plusMinutes(q.slotMinutes).compareTo(LocalTime.parse(q.close)) <= 0;
                t = t.plusMinutes(q.slotMinutes)) {
            boolean inLunch = t.plusMinutes(q.slotMinutes).isAfter(lunchStart) && t.isBefore(lunchEnd);
            if (!inLunch && day.atTime(t).isAfter(LocalDateTime.now().plusMinutes(q.leadMinutes))) {
                slots.add(t);
            }
        }
        return slots;
    }

    /** The free hours of a branch on a day: slots with fewer active tickets than the slot capacity. */
    private List<LocalTime> freeSlots(Branch b, LocalDate day) {
        List<LocalTime> free = new ArrayList<>();
        if (closedReason(day) != null) {
            return free;
        }
        for (LocalTime t : slots(day)) {
            long taken = seed.qMatic.tickets.stream().filter(k -> k.branchCode == b.code && k.date.equals(day.toString())
                    && k.start.equals(t.format(HOUR)) && !k.cancelled).count();
            if (taken < seed.qMatic.slotCapacity) {
                free.add(t);
            }
        }
        return free;
    }

    private static LocalDate day(Call call) throws Refusal {
        String text = call.text("TicketDate");
        try {
            return text.isEmpty() ? LocalDate.now() : LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Refusal(WRONG_INPUT, "Randevu tarihi okunamadı.");
        }
    }

    private JsonObject queueServices(Call call) throws Refusal {
        token(call);
        Branch b = queueBranch(call);
        JsonArray list = new JsonArray();
        for (int id : b.queueServices) {
            QueueService s = service(id);
            JsonObject o = new JsonObject();
            o.addProperty("ServiceId", String.valueOf(s.serviceId));
            o.addProperty("Title", s.title);
            o.addProperty("Description", s.description);
            list.add(o);
        }
        return Ledger.list("Services", list);
    }

    private JsonObject customerName(Call call) throws Refusal {
        token(call);
        Customer c = bank.byTckn(call.text("TRIdentifier"));
        JsonObject answer = Call.ok();
        answer.addProperty("FullName", c == null ? null : c.fullName());
        return answer;
    }

    private JsonObject hasServiceQuota(Call call) throws Refusal {
        token(call);
        Branch b = queueBranch(call);
        JsonObject answer = Call.ok();
        answer.addProperty("HasQuota", b.queueServices.contains(call.number("ServiceId")) && !freeSlots(b, day(call)).isEmpty());
        return answer;
    }

    private JsonObject queueHours(Call call) throws Refusal {
        token(call);
        Branch b = queueBranch(call);
        JsonArray list = new JsonArray();
        for (LocalTime t : freeSlots(b, day(call))) {
            JsonObject o = new JsonObject();
            o.addProperty("StartAppointmentHour", t.format(HOUR));
            o.addProperty("FinishAppointmentHour", t.plusMinutes(seed.qMatic.slotMinutes).format(HOUR));
            list.add(o);
        }
        return Ledger.list("List", list);
    }

    /** Books the hour if the customer has quota and the slot is still free; the ticket number
     *  runs per branch and day. */
    private JsonObject createTicket(Call call) throws Refusal {
        token(call);
        String tckn = call.text("TRIdentifier");
        Branch b = queueBranch(call);
        LocalDate day = day(call);
        QueueService s = service(call.number("ServiceId"));
        if (!validTckn(tckn) || s == null || !b.queueServices.contains(s.serviceId)) {
            throw new Refusal(WRONG_INPUT, "Randevu bilgileri hatalıdır.");
        }
        JsonObject answer = Call.ok();
        JsonObject info;
        if (remaining(tckn) <= 0) {
            info = new JsonObject();
            info.addProperty("TicketUretilsin", false);
            info.addProperty("InfoMessage", "Aynı anda en fazla " + seed.qMatic.customerQuota + " aktif randevunuz olabilir.");
        } else if (freeSlots(b, day).stream().noneMatch(t -> t.format(HOUR).equals(call.text("StartDate")))) {
            info = new JsonObject();
            info.addProperty("TicketUretilsin", false);
            info.addProperty("InfoMessage", "Seçtiğiniz saat doldu. Lütfen başka bir saat seçiniz.");
        } else {
            Ticket t = new Ticket();
            t.ticketId = seed.qMatic.tickets.stream().mapToInt(k -> k.ticketId).max().orElse(0) + 1;
            t.tckn = tckn;
            t.branchCode = b.code;
            t.serviceId = s.serviceId;
            t.ticketNumber = 100 + (int) seed.qMatic.tickets.stream().filter(k -> k.branchCode == b.code && k.date.equals(day.toString())).count() + 1;
            t.date = day.toString();
            t.start = call.text("StartDate");
            t.end = LocalTime.parse(t.start).plusMinutes(seed.qMatic.slotMinutes).format(HOUR);
            t.createDate = Bank.now();
            seed.qMatic.tickets.add(t);
            info = ticket(t);
            info.addProperty("TicketUretilsin", true);
            info.addProperty("InfoMessage", day.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " " + t.start + " için " + b.name
                    + " " + s.title + " randevunuz oluşturuldu. Bilet numaranız: " + s.prefix + t.ticketNumber);
        }
        answer.add("TicketInfo", info);
        return answer;
    }

    /** IsConfirmation true asks the customer to confirm; false cancels the ticket. */
    private JsonObject cancelTicket(Call call) throws Refusal {
        token(call);
        int id = call.number("TicketId");
        Ticket t = seed.qMatic.tickets.stream().filter(k -> k.ticketId == id && k.tckn.equals(call.text("TRIdentifier")))
                .findFirst().orElseThrow(() -> new Refusal(WRONG_INPUT, "Randevu bulunamadı."));
        if (state(t) != 1) {
            throw new Refusal(WRONG_INPUT, "Yalnızca aktif randevular iptal edilebilir.");
        }
        if (call.flag("IsConfirmation")) {
            throw new Refusal(QUEUE_CONFIRM, LocalDate.parse(t.date).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")) + " " + t.start
                    + " tarihli " + service(t.serviceId).prefix + t.ticketNumber + " numaralı randevunuzu iptal etmek istiyor musunuz?");
        }
        t.cancelled = true;
        return Call.ok();
    }

    // ---- shared rules ----

    /** A T.C. identity number: 11 digits, not starting with 0, with its two check digits. */
    static boolean validTckn(String tckn) {
        if (tckn == null || !tckn.matches("[1-9]\\d{10}")) {
            return false;
        }
        int[] d = tckn.chars().map(ch -> ch - '0').toArray();
        int odd = d[0] + d[2] + d[4] + d[6] + d[8];
        int even = d[1] + d[3] + d[5] + d[7];
        int tenth = Math.floorMod(odd * 7 - even, 10);
        int eleventh = (odd + even + d[9]) % 10;
        return d[9] == tenth && d[10] == eleventh;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An amount as typed: digits with an optional decimal comma or point. */
    private static double parseAmount(String text) {
        try {
            return Double.parseDouble(text.trim().replace(",", "."));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double value) {
        return Ledger.round(value);
    }

    /** Turkish number format: thousands with points, the given decimals after a comma. */
    static String decimal(double value, int decimals) {
        DecimalFormat format = new DecimalFormat(decimals == 0 ? "#,##0" : "#,##0." + "0".repeat(decimals), DecimalFormatSymbols.getInstance(TR));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}

/*
 * Drives the branch appointment flow end to end, from identifying by T.C. number through booking,
 * viewing, calling and cancelling a ticket. Each screen is reached by tapping a view and following
 * the activity that tap started. Values read on one screen, the chosen hour and the ticket number,
 * are carried forward and checked on later ones. The device location from ClosestBranchTest is set
 * before the flow and again when the branch list asks for it. The myTickets helper ties each
 * return to the tickets list to the quota it expects: 2 before booking, 1 while the ticket is
 * active and 2 after cancelling.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QMaticChooseHourActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QMaticChooseServiceActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QMaticMyTicketsActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QMaticSubeSecimActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QmaticSummaryActivity;
import com.ralvaza.ziraatmobil.activity.beforelogin.qmatic.QmaticTCnoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A branch appointment: identify by T.C. number and see my tickets; book a ticket at the
 *  nearest branch (service, first open day, free hour); view it, call the branch, cancel it. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    @Test
    public void booksViewsCallsAndCancelsATicket() throws Exception {
        Steps.locate(ClosestBranchTest.LATITUDE, ClosestBranchTest.LONGITUDE);
        QmaticTCnoActivity identify = Steps.open(TestApp.launch(), R.id.ll_randevu_al, QmaticTCnoActivity.class);
        Steps.type(identify, R.id.qmatic_et_tckn, "10000000145"); // wrong check digit
        Steps.tap(identify, R.id.qmatic_btn_next);
        Steps.ok(identify.getString(R.string.qmatic_tc_warning));
        // This number differs from the refused one only in its last digit, so passing this time
        // rests on that digit alone.
        Steps.type(identify, R.id.qmatic_et_tckn, "10000000146");
        // A quota of 2 means no active ticket yet; the single listed row is a past ticket.
        QMaticMyTicketsActivity tickets = myTickets(identify, R.id.qmatic_btn_next, 2);
        ListView list = tickets.findViewById(R.id.lv_current_tickets);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Steps.row(list, 0).contains("Geçmiş")); // the seeded ticket of May 2024

        QMaticSubeSecimActivity branches = Steps.open(tickets, R.id.b_new_ticket, QMaticSubeSecimActivity.class);
        Steps.locate(ClosestBranchTest.LATITUDE, ClosestBranchTest.LONGITUDE); // the location the screen waits for
        ListView branchList = branches.findViewById(R.id.sube_secim_list);
        // The branch list is filled asynchronously, so its rows are read only once its adapter is
        // set.
        TestApp.waitUntil(() -> branchList.getAdapter() != null);
        assertEquals(Arrays.asList("Kızılay Şubesi", "1234"), Steps.row(branchList, 0)); // nearest first
        assertEquals(Arrays.asList("Ulus Şubesi", "1250"), Steps.row(branchList, 1));
        Steps.tapRow(branchList, 0);
        QMaticChooseServiceActivity services = Steps.follow(branches, QMaticChooseServiceActivity.class);
        // Waiting for the customer name confirms that the identity from the first screen reached
        // this one before a service is chosen.
        TestApp.waitUntil(() -> Steps.text(services, R.id.tv_customer_name).equals("Ayşe Yılmaz"));
        ListView serviceList = services.findViewById(R.id.services_list);
        assertEquals("Vezne İşlemleri", Steps.row(serviceList, 1).get(0));
        Steps.tapRow(serviceList, 1);
        QMaticChooseHourActivity hours = Steps.follow(services, QMaticChooseHourActivity.class);
        ListView hourList = hours.findViewById(R.id.lv_hours);
        TestApp.waitUntil(() -> hourList.getAdapter() != null);
        // The hour is read before the tap so the summary can be checked against the same row's
        // text.
        String hour = Steps.row(hourList, 0).get(0);
        Steps.tapRow(hourList, 0);
        // The booking's confirmation must be acknowledged before the summary screen can be
        // followed.
        Steps.ok("randevunuz oluşturuldu");
        QmaticSummaryActivity summary = Steps.follow(hours, QmaticSummaryActivity.class);
        assertEquals("Vezne İşlemleri", Steps.text(summary, R.id.tv_service_type));
        assertEquals(hour, Steps.text(summary, R.id.tv_ticket_hours));
        assertEquals("1234 - Kızılay Şubesi", Steps.text(summary, R.id.tv_ticket_branch));
        String number = Steps.text(summary, R.id.tv_ticket_number);
        // The ticket number, B1 followed by two digits, is kept to find the ticket in the list and
        // in the cancel prompt.
        assertTrue(number, number.matches("B1\\d\\d"));

        // One active ticket lowers the quota left from 2 to 1.
        QMaticMyTicketsActivity after = myTickets(summary, R.id.tv_my_tickets, 1);
        ListView afterList = after.findViewById(R.id.lv_current_tickets);
        // The row is found by its status text rather than its position, so the check does not
        // depend on row order.
        int active = Steps.rowWith(afterList, "Aktif");
        assertTrue(Steps.row(afterList, active).contains(number));
        Steps.tapRow(afterList, active);
        QmaticSummaryActivity detail = Steps.follow(after, QmaticSummaryActivity.class);
        Steps.tap(detail, R.id.ll_call_wrapper);
        // Unlike the nearest-points screen, which places a call, this screen only opens the dialer
        // with the branch number.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03124181234", dial.getData().toString());
        Steps.tap(detail, R.id.b_cancel_ticket);
        Steps.ok(number + " numaralı randevunuzu iptal etmek istiyor musunuz?"); // "Evet"
        // An id of 0 skips the tap, because confirming the cancel already leads back to the
        // tickets screen, where the quota is back to 2.
        ListView cancelled = myTickets(detail, 0, 2).findViewById(R.id.lv_current_tickets);
        assertTrue(Steps.row(cancelled, Steps.rowWith(cancelled, "İptal")).contains(number));
        // rowWith gives -1 when no row matches, so no active ticket remains.
        assertEquals(-1, Steps.rowWith(cancelled, "Aktif"));
    }

    /** Opens my tickets (tapping the view unless id is 0) and waits for the list and the quota left. */
    private static QMaticMyTicketsActivity myTickets(Activity from, int id, int quota) throws Exception {
        // Zero is the signal for callers whose previous step already opened the tickets screen.
        if (id != 0) {
            Steps.tap(from, id);
        }
        QMaticMyTicketsActivity tickets = Steps.follow(from, QMaticMyTicketsActivity.class);
        // The quota is matched with a space on each side so that, for example, 2 does not match
        // inside 12 or 20.
        TestApp.waitUntil(() -> ((ListView) tickets.findViewById(R.id.lv_current_tickets)).getAdapter() != null
                && Steps.text(tickets, R.id.tv_ticket_count).contains(" " + quota + " "));
        return tickets;
    }
}

/*
 * Robolectric tests of the card settings reached from the card detail's title bar menu, as Ayşe
 * except for one test on Zeynep's card. settings opens the menu from a detail screen that stays
 * open, so after saving a setting a test reopens the same setting from that same detail and checks
 * the saved value came back from the server. Each setting screen loads its current state first, so
 * tests wait for that state before changing anything. Saves go through a confirmation dialog or
 * straight to a success screen, depending on the setting.
 */
package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static com.ralvaza.ziraatmobil.card.CardListTest.cardDetail;
import static com.ralvaza.ziraatmobil.card.CardListTest.text;
import static com.ralvaza.ziraatmobil.card.CardSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.mycards.MyCardDetailActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.BindAccountActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.BindAccountOperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.BindAccountSummaryActivity;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardExtraSettingsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardPaymentDirectionActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardPaymentDirectionListActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardPaymentDirectionSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.CardToBackOperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.ChooseCardSettingsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.LimitIncrementActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.ProcessLimitActivity;
import com.ralvaza.ziraatmobil.activity.mycards.settings.UpdateCardStatementPeriod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The card settings menu and each setting, saved at the bank and seen on the next visit. */
@RunWith(RobolectricTestRunner.class)
public class CardSettingsTest {

    /**
     * Opens the settings list through the detail's "İşlemler" popup; calling it again on the same
     * detail is how the tests revisit a setting after saving.
     */
    static ChooseCardSettingsActivity settings(MyCardDetailActivity detail) throws Exception {
        menu(detail, R.id.rl_card_settings);
        return next(ChooseCardSettingsActivity.class);
    }

    /** The menu offers the six settings. */
    @Test
    public void cardSettingsMenu() throws Exception {
        ChooseCardSettingsActivity settings = settings(cardDetail());
        // isShown is true only if the view and all its ancestors are visible, so a row hidden by
        // its container fails too.
        for (int id : new int[] {R.id.rl_card_paymnet_direction, R.id.rl_change_card_cuttoff_date, R.id.rl_bind_account,
                R.id.rl_limit_increment, R.id.rl_extra_setting, R.id.rl_process_barrier}) {
            assertTrue(settings.findViewById(id).isShown());
        }
    }

    /** Automatic limit increase turned on, and on when the screen opens again. */
    @Test
    public void limitIncrement() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(settings(detail), R.id.rl_limit_increment);
        LimitIncrementActivity limit = next(LimitIncrementActivity.class);
        ToggleButton toggle = limit.findViewById(R.id.tb_limit_increment);
        // The toggle is only trusted once enabled, which is taken as the server's current value
        // having arrived; clicking earlier could be overwritten by that value.
        until(limit, () -> toggle.isEnabled() && !toggle.isChecked());
        toggle.performClick();
        tap(limit, R.id.ll_next);
        // Saving asks for confirmation in a dialog; its "Devam" row sends the change.
        dialogTap(R.id.rl_continue);
        next(CardToBackOperationSucceedActivity.class);

        tap(settings(detail), R.id.rl_limit_increment);
        LimitIncrementActivity again = next(LimitIncrementActivity.class);
        // Checked on reopening means the new value was stored at the bank, not only kept in the
        // screen.
        until(again, () -> ((ToggleButton) again.findViewById(R.id.tb_limit_increment)).isChecked());
    }

    /** A constraint switched on is saved. */
    @Test
    public void processLimits() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(settings(detail), R.id.rl_process_barrier);
        ProcessLimitActivity limits = next(ProcessLimitActivity.class);
        ViewGroup rows = limits.findViewById(R.id.ll_process_list);
        // The list is filled in after loading; three rows is the full set of constraints this
        // customer's card returns.
        until(limits, () -> rows.getChildCount() == 3);
        // The first row's tb_yd toggle is the shopping abroad constraint in this data, and it
        // starts off.
        ToggleButton shoppingAbroad = rows.getChildAt(0).findViewById(R.id.tb_yd);
        assertFalse(shoppingAbroad.isChecked());
        shoppingAbroad.performClick();
        tap(limits, R.id.ll_next);
        dialogTap(R.id.rl_continue);
        next(CardToBackOperationSucceedActivity.class);

        tap(settings(detail), R.id.rl_process_barrier);
        ProcessLimitActivity again = next(ProcessLimitActivity.class);
        ViewGroup rowsAgain = again.findViewById(R.id.ll_process_list);
        until(again, () -> rowsAgain.getChildCount() == 3);
        // The same first row is read from the reopened screen's own list, as the earlier views
        // belong to the finished screen.
        assertTrue(((ToggleButton) rowsAgain.getChildAt(0).findViewById(R.id.tb_yd)).isChecked());
    }

    /** A new statement group chosen and saved. */
    @Test
    public void statementPeriod() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(settings(detail), R.id.rl_change_card_cuttoff_date);
        UpdateCardStatementPeriod period = next(UpdateCardStatementPeriod.class);
        // pick selects by position, so the spinner needs its adapter before anything is chosen.
        until(period, () -> ((android.widget.Spinner) period.findViewById(R.id.s_extract_type)).getAdapter() != null);
        pick(period, R.id.s_extract_type, 2); // the 25th
        // The new cut-off date is filled in by the spinner's selection listener, which shows the
        // pick was handled.
        until(period, () -> !text(period, R.id.tv_update_card_new_date).isEmpty());
        tap(period, R.id.ll_next);
        // The success message comes in a dialog on the same screen, not on a success screen.
        until(period, () -> dialogText().contains("Hesap kesim tarihi değiştirildi."));
    }

    /** Choosing the card's own statement group again is refused (Zeynep's card: the 25th). */
    @Test
    public void sameStatementGroupIsRefused() throws Exception {
        // zeynepsCard(true) logs in as Zeynep, whose card is already in the group at position 2.
        MyCardDetailActivity detail = CashAdvanceTest.zeynepsCard(true);
        tap(settings(detail), R.id.rl_change_card_cuttoff_date);
        UpdateCardStatementPeriod period = next(UpdateCardStatementPeriod.class);
        until(period, () -> ((android.widget.Spinner) period.findViewById(R.id.s_extract_type)).getAdapter() != null);
        // A pass of frames lets the spinner lay out before the pick, so its listener gets the
        // row's view.
        frames();
        pick(period, R.id.s_extract_type, 2);
        // The refusal appears on picking alone, without tapping next.
        until(period, () -> dialogText().contains("Lütfen mevcut ekstre grubundan farklı bir ekstre grubu seçiniz"));
    }

    /** Statements also by SMS, on when the screen opens again. */
    @Test
    public void statementDeliverySettings() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(settings(detail), R.id.rl_extra_setting);
        CardExtraSettingsActivity extra = next(CardExtraSettingsActivity.class);
        ToggleButton sms = extra.findViewById(R.id.tb_gsm_send);
        // E-mail delivery being checked marks the loaded state; SMS starts off in this data.
        until(extra, () -> ((ToggleButton) extra.findViewById(R.id.tb_email_send)).isChecked());
        assertFalse(sms.isChecked());
        sms.performClick();
        tap(extra, R.id.ll_next);
        // This setting saves without a confirmation dialog, going straight to the success screen.
        CardToBackOperationSucceedActivity done = next(CardToBackOperationSucceedActivity.class);
        assertTrue(shows(done, "Ekstre tercihleri ayarlarınız değiştirildi."));

        tap(settings(detail), R.id.rl_extra_setting);
        CardExtraSettingsActivity again = next(CardExtraSettingsActivity.class);
        until(again, () -> ((ToggleButton) again.findViewById(R.id.tb_gsm_send)).isChecked());
    }

    /** The card's main account bound again. */
    @Test
    public void bindAccount() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(settings(detail), R.id.rl_bind_account);
        BindAccountActivity bind = next(BindAccountActivity.class);
        // Rows show the account as number and suffix; the first match is tapped, opening the
        // summary.
        until(bind, () -> shows(bind, "12345678 - 1"));
        tapText(bind, "12345678 - 1");
        BindAccountSummaryActivity summary = next(BindAccountSummaryActivity.class);
        // The summary names the account's branch, read from the bank's data for that account.
        assertEquals("Kızılay Şubesi", text(summary, R.id.tv_branch_name));
        tap(summary, R.id.btn_new_account);
        BindAccountOperationSucceedActivity done = next(BindAccountOperationSucceedActivity.class);
        assertTrue(shows(done, "Ana hesap olarak bağlandı."));
    }

    /** An automatic payment from the TRY account for the minimum, listed afterwards. */
    @Test
    public void paymentDirection() throws Exception {
        MyCardDetailActivity detail = cardDetail();
        tap(settings(detail), R.id.rl_card_paymnet_direction);
        CardPaymentDirectionListActivity list = next(CardPaymentDirectionListActivity.class);
        // The empty-list message means no instruction exists yet; the test depends on starting
        // from none.
        until(list, () -> list.findViewById(R.id.tv_cc_direction_none).isShown());
        tap(list, R.id.b_new_direction);
        CardPaymentDirectionActivity direction = next(CardPaymentDirectionActivity.class);
        ListView accounts = direction.findViewById(R.id.dalv_account_list);
        // Both the adapter and at least one account are needed before rows can be searched.
        until(direction, () -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 0);
        // Rows become child views only after layout, which the frames let run.
        frames();
        // The loop scans laid-out child views by their text; the index found is also used as the
        // adapter position, which holds while the list starts at its first row.
        int row = 0;
        while (!texts(accounts.getChildAt(row)).contains("1234 - 12345678 - 1")) {
            row++;
        }
        // performItemClick calls the list's item click listener, as a tap on that row does.
        accounts.performItemClick(accounts.getChildAt(row), row, accounts.getItemIdAtPosition(row)); // her TRY account
        idle();
        // Position 1 of the payment type spinner is the minimum payment, as the summary's "Asgari
        // Ödeme Tutarı" confirms.
        pick(direction, R.id.s_payment_type, 1);
        tap(direction, R.id.ll_next);
        CardPaymentDirectionSummaryActivity summary = next(CardPaymentDirectionSummaryActivity.class);
        assertTrue(shows(summary, "Asgari Ödeme Tutarı") && shows(summary, "1234 - 12345678 - 1"));
        tap(summary, R.id.btn_pay);
        assertTrue(shows(next(OperationSucceedActivity.class), "Kredi kartı otomatik ödeme talimatınız oluşturulmuştur."));

        tap(settings(detail), R.id.rl_card_paymnet_direction);
        CardPaymentDirectionListActivity again = next(CardPaymentDirectionListActivity.class);
        // The reopened list shows the new instruction with its type and amount kind.
        until(again, () -> shows(again, "Yurt İçi Ödeme Talimatı") && shows(again, "Asgari Ödeme Tutarı"));

        // "Düzenle", then the row's remove view: the instruction is cancelled.
        tap(again, R.id.ll_next);
        // The frames let the rows relayout with their remove views before the first row's is
        // clicked.
        frames();
        ListView rows = again.findViewById(R.id.dslv_cc_directions);
        rows.getChildAt(0).findViewById(R.id.iv_click_remove).performClick();
        // Back to the empty-list message once the only instruction is removed, so the next run of
        // this test also starts from none.
        until(again, () -> again.findViewById(R.id.tv_cc_direction_none).isShown());
    }
}

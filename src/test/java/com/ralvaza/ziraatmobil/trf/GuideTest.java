/*
 * Covers the saved beneficiaries and subscribers of the guide. The tests list both kinds, start a
 * transfer from a beneficiary, add beneficiaries by IBAN and by branch and account number, reorder
 * and delete beneficiaries, and add a bill subscriber. The guide helper opens the guide from the
 * main menu and waits for subscriber rows, and texts collects every text under a container.
 * Screens that return a result are handed back with Screens.returnResult, child to parent and on
 * to the guide, and the tests then wait for the guide's lists to change.
 */
package com.ralvaza.ziraatmobil.trf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.activity.moneytransfer.TransferToOtherAccountActivity;
import com.ralvaza.ziraatmobil.component.dragsortlist.DragSortListView;
import com.ralvaza.ziraatmobil.activity.myguide.MyGuideActivity;
import com.ralvaza.ziraatmobil.activity.payments.AddNewSubscriberActivity;
import com.ralvaza.ziraatmobil.pay.PayFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The saved beneficiaries and subscribers of "İşlem Rehberim". */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    private static Activity guide(Activity menu) throws Exception {
        Activity guide = Screens.tap(menu, R.id.rl_my_guide);
        assertEquals(MyGuideActivity.class, guide.getClass());
        ViewGroup subscribers = guide.findViewById(R.id.ll_subscriber);
        // Subscriber rows appearing is taken as the guide having loaded; the tests read the
        // beneficiary list straight after.
        TestApp.waitUntil(() -> subscribers.getChildCount() > 0);
        return guide;
    }

    private static List<String> texts(Activity on, int containerId) {
        List<String> texts = new ArrayList<>();
        // Texts come in view-tree order, which is what lets the reorder test check the first entry
        // by index.
        TestApp.collectTexts(on.findViewById(containerId), texts);
        return texts;
    }

    @Test
    public void listsBeneficiariesAndSubscribers_andStartsATransferToOne() throws Exception {
        Activity guide = guide(TestApp.login("12345678", "13579", "abc123"));
        // Holder names carry a trailing space as the rows draw them, and the match is exact, space
        // included.
        assertTrue(texts(guide, R.id.ll_beneficiary).containsAll(List.of("Annem", "Fatma Yılmaz ", "Ev sahibi", "Hakan Demir ")));
        assertTrue(texts(guide, R.id.ll_subscriber).containsAll(List.of("Ev elektriği", "Tesisat No : ", "4001234567", "Ev suyu")));

        ViewGroup beneficiaries = guide.findViewById(R.id.ll_beneficiary);
        // The beneficiary row is picked by its Id field rather than by its position.
        Screens.row(beneficiaries, "Id", "501").performClick();
        Activity transfer = Screens.next(guide);
        assertEquals(TransferToOtherAccountActivity.class, transfer.getClass());
        // The beneficiary comes selected: the sender list is open and the header names her.
        ViewGroup senders = transfer.findViewById(R.id.ll_sender_container);
        // The sender list showing the TRY account means the transfer screen has loaded.
        TestApp.waitUntil(() -> Screens.row(senders, "Number", "1234-12345678-1") != null);
        Screens.settle();
        TestApp.waitUntil(() -> TestApp.visibleTexts(transfer).contains("Annem"));
    }

    @Test
    public void addsBeneficiariesOfTheBankByIbanAndByAccountNumber_listedAfterwards() throws Exception {
        Activity guide = guide(TestApp.login("34567890", "86420", "qwe456"));
        Activity choose = Screens.tap(guide, R.id.bt_add_beneficiary);
        Activity add = addScreen(choose, "Fatma Hanım");
        // Typed without the country prefix; the summary shows it with TR in front.
        Screens.type(add, R.id.et_iban_no, "300001001234876543210001");
        add.findViewById(R.id.ll_next).performClick();
        // The accept button showing means the bank's look-up of the account has answered.
        TestApp.waitUntil(() -> add.findViewById(R.id.bt_accept_send).isShown());
        // The holder's name comes from the bank's look-up of the account.
        assertTrue(TestApp.visibleTexts(add).containsAll(List.of("Fatma Yılmaz", "TR300001001234876543210001", "Fatma Hanım")));
        add.findViewById(R.id.bt_accept_send).performClick();
        TestApp.waitUntil(() -> TestApp.visibleTexts(add).contains("Alıcı bilgileriniz kaydedilmiştir."));

        add.findViewById(R.id.bt_accept_send).performClick(); // İşlem Rehberime Dön
        // The results are handed back in order, add to choose and then choose to guide, before the
        // guide is checked.
        Screens.returnResult(add, choose);
        Screens.returnResult(choose, guide);
        // The new short name appears once the guide has taken the returned result.
        TestApp.waitUntil(() -> texts(guide, R.id.ll_beneficiary).contains("Fatma Hanım"));

        // By account number: branch, account number and Ek No as typed ("23456789" + "1").
        Activity byNumber = addScreen(Screens.tap(guide, R.id.bt_add_beneficiary), "Mehmet Amca");
        Activity branches = Screens.tap(byNumber, R.id.bt_choose_branch);
        ListView branchList = branches.findViewById(R.id.lv_branchs_container);
        // More than two rows are needed because the third row is clicked below.
        TestApp.waitUntil(() -> branchList.getCount() > 2);
        // Has Robolectric's ListView shadow build the row views, so getChildAt finds the rows of a
        // list that was never laid out.
        shadowOf(branchList).populateItems();
        branchList.getChildAt(2).performClick(); // 3550 Konak Şubesi
        // The chosen branch goes back to the add screen before the account fields are typed.
        Screens.returnResult(branches, byNumber);
        ((EditText) byNumber.findViewById(R.id.et_account_no)).setText("23456789");
        ((EditText) byNumber.findViewById(R.id.et_additional_account_no)).setText("1");
        byNumber.findViewById(R.id.ll_next).performClick();
        TestApp.waitUntil(() -> byNumber.findViewById(R.id.bt_accept_send).isShown());
        // The holder's name comes from the bank's look-up and the short name from the text typed
        // earlier.
        assertTrue(TestApp.visibleTexts(byNumber).containsAll(List.of("Mehmet Demir", "Mehmet Amca")));
        byNumber.findViewById(R.id.bt_accept_send).performClick();
        TestApp.waitUntil(() -> TestApp.visibleTexts(byNumber).contains("Alıcı bilgileriniz kaydedilmiştir."));
    }

    /** Ralvaza Hesabına (Havale) from the guide's add list, with the short name filled in. */
    private static Activity addScreen(Activity choose, String nick) throws Exception {
        // Only the first entry of the add list is used, so a change in that list's order changes
        // what these tests add.
        Screens.tapItem(choose.findViewById(R.id.dynamic_item_list), 0);
        Activity add = Screens.next(choose);
        ((EditText) add.findViewById(R.id.et_short_name)).setText(nick);
        return add;
    }

    @Test
    public void reordersAndDeletesBeneficiaries() throws Exception {
        Activity guide = guide(TestApp.login("34567890", "86420", "qwe456"));
        Activity edit = Screens.tap(guide, R.id.ll_next); // Düzenle
        DragSortListView list = edit.findViewById(R.id.dslv_list);
        // Moves row 1 to position 0, so the row that was first becomes second.
        Screens.drag(list, 1, 0); // Mehmet Bey first
        // Rebuilds the row views after the drag so getChildAt reads the new order.
        shadowOf(list).populateItems();
        // Screens.texts joins the row's texts with " | ", and the second text keeps its trailing
        // space.
        assertEquals("Mehmet Bey | Mehmet Kaya ", Screens.texts(list.getChildAt(0)));
        // After the drag, index 1 holds the entry that used to be first, and that is the one
        // removed.
        list.getChildAt(1).findViewById(R.id.iv_click_remove).performClick(); // Kardeşim
        Screens.settle();
        edit.findViewById(R.id.ll_next).performClick(); // Kaydet
        // The edit screen finishing marks that saving has completed.
        TestApp.waitUntil(edit::isFinishing);
        Screens.returnResult(edit, guide);
        // Waits for the removed entry to leave the guide before the order is read.
        TestApp.waitUntil(() -> !texts(guide, R.id.ll_beneficiary).contains("Kardeşim"));
        List<String> shown = texts(guide, R.id.ll_beneficiary);
        // The first text in the beneficiary container is the short name of the dragged entry.
        assertEquals("Mehmet Bey", shown.get(0));
    }

    @Test
    public void addsABillSubscriber_listedInTheGuideAfterwards() throws Exception {
        Activity guide = guide(TestApp.login("12345678", "13579", "abc123"));
        ((TabHost) guide.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        // The second tab is selected just before, where the add-subscriber button is.
        Activity choose = Screens.tap(guide, R.id.bt_add_subscriber);
        // Chooses the list item by its shown text rather than its position.
        Screens.tapItemShowing(choose.findViewById(R.id.dynamic_item_list), "Fatura");
        Activity add = Screens.next(choose);
        // A helper shared with the payment tests fills in the subscriber number and the short
        // name.
        PayFlow.newElectricitySubscriber((AddNewSubscriberActivity) add, "2233445566", "Ofis elektrik");
        add.findViewById(R.id.ll_next).performClick();
        // The subscriber form hands its data to the choose screen, which shows it for confirmation
        // before saving.
        Screens.returnResult(add, choose);
        assertTrue(TestApp.visibleTexts(choose).containsAll(List.of("Ofis elektrik", "2233445566")));
        choose.findViewById(R.id.bt_accept_send).performClick();
        // The saved message is shown on the same screen once the subscriber is stored.
        TestApp.waitUntil(() -> TestApp.visibleTexts(choose).contains("Abone bilgileriniz kaydedilmiştir."));

        choose.findViewById(R.id.bt_accept_send).performClick(); // İşlem Rehberime Dön
        Screens.returnResult(choose, guide);
        // Both the name and the number must appear among the guide's subscribers after the return.
        TestApp.waitUntil(() -> texts(guide, R.id.ll_subscriber).containsAll(List.of("Ofis elektrik", "2233445566")));
    }
}

package com.ralvaza.ziraatmobil.card;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static com.ralvaza.ziraatmobil.card.CardListTest.text;
import static com.ralvaza.ziraatmobil.card.CardSteps.*;
import static org.junit.Assert.assertTrue;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.common.ChooseCityListBankCard;
import com.ralvaza.ziraatmobil.activity.common.OperationSucceedActivity;
import com.ralvaza.ziraatmobil.activity.moneytransfer.ChooseBranchActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.BankCardApplicationsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.BankCardSummaryActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.ChooseApplicationsActivity;
import com.ralvaza.ziraatmobil.activity.mycards.appeal.YoungCardApplicationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Applying for a bank card delivered by post, and for a young card
 *  delivered at a branch picked by city. */
@RunWith(RobolectricTestRunner.class)
public class CardApplicationTest {

    static ChooseApplicationsActivity applications() throws Exception {
        mainMenu = login(AYSE, "13579", "abc123");
        leftMenu(mainMenu, R.id.rl_applications);
        return next(ChooseApplicationsActivity.class);
    }

    /** The bank card application screen of Zeynep, who holds no Bankkart (Ayşe holds one, and is
     *  told so instead), its accounts loaded. */
    static BankCardApplicationsActivity bankCardApplication() throws Exception {
        mainMenu = login(ZEYNEP, "86420", "qwe456");
        leftMenu(mainMenu, R.id.rl_applications);
        tap(next(ChooseApplicationsActivity.class), R.id.rl_bank_card_application);
        BankCardApplicationsActivity apply = next(BankCardApplicationsActivity.class);
        until(apply, () -> shows(apply, "Kadıköy Şubesi"));
        return apply;
    }

    /** Account, delivery by post to the customer's address, confirmed. */
    @Test
    public void bankCardApplicationByPost() throws Exception {
        BankCardApplicationsActivity apply = bankCardApplication();
        tapText(apply, "Kadıköy Şubesi");
        tap(apply, R.id.rl_delivery_with_post);
        until(apply, () -> shows(apply, "Bağdat Caddesi No:101"));
        tapText(apply, "Bağdat Caddesi No:101");
        BankCardSummaryActivity summary = next(BankCardSummaryActivity.class);
        assertTrue(text(summary, R.id.tv_address).contains("Bağdat Caddesi No:101"));
        tap(summary, R.id.b_save);
        assertTrue(shows(next(OperationSucceedActivity.class), "Bankkart başvurunuz alınmıştır."));

        // A second application while the first is being considered is refused.
        tap(summary, R.id.b_save);
        until(summary, () -> dialogText().contains("Değerlendirmede olan bir kart başvurunuz bulunmaktadır."));
    }

    /** Next on the account tab without a tapped account asks for one instead of going on. */
    @Test
    public void bankCardApplicationWithoutAnAccountAsksForOne() throws Exception {
        BankCardApplicationsActivity apply = bankCardApplication();
        tap(apply, R.id.ll_next);
        until(apply, () -> dialogText().contains("Önce hesap seçmelisiniz."));
    }

    /** Account, then a city and one of its branches for the delivery, confirmed. */
    @Test
    public void youngCardApplicationAtABranch() throws Exception {
        tap(applications(), R.id.rl_young_bank_card_application);
        YoungCardApplicationsActivity apply = next(YoungCardApplicationsActivity.class);
        until(apply, () -> shows(apply, "Kızılay Şubesi"));
        tapText(apply, "Kızılay Şubesi");
        tap(apply, R.id.bt_city_list);
        ChooseCityListBankCard city = next(ChooseCityListBankCard.class);
        until(city, () -> shows(city, "İSTANBUL"));
        frames();
        tapText(city, "İSTANBUL");
        result(apply, city);
        ChooseBranchActivity branch = next(ChooseBranchActivity.class);
        until(branch, () -> shows(branch, "Beşiktaş"));
        frames();
        tapText(branch, "Beşiktaş");
        result(apply, branch);
        tap(apply, R.id.ll_next);
        BankCardSummaryActivity summary = next(BankCardSummaryActivity.class);
        assertTrue(shows(summary, "Beşiktaş Şubesi"));
        tap(summary, R.id.b_save);
        assertTrue(shows(next(OperationSucceedActivity.class), "Bankkart Genç başvurunuz alınmıştır."));
    }
}

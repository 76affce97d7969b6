package com.ralvaza.ziraatmobil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.ast.ASTManager;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The launcher screen opens with all of its tiles, and the AST SDK is initialised. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensWelcomeScreenWithItsTiles() throws Exception {
        Activity activity = TestApp.launch();
        assertEquals(WelcomeScreenActivity.class, activity.getClass());
        // isShown, unlike a bare findViewById, also fails for a tile that is inflated but hidden
        // by itself or by a parent; the resource entry name in each message tells which tile
        // failed.
        for (int id : new int[] {R.id.fl_mobile_bank, R.id.ll_confirmation, R.id.ll_closest_ralvaza,
                R.id.ll_financial_data, R.id.ll_calculation_tools, R.id.ll_appeals, R.id.ll_campaigns,
                R.id.ll_randevu_al, R.id.ll_contact}) {
            View tile = activity.findViewById(id);
            assertTrue(activity.getResources().getResourceEntryName(id) + " not shown", tile.isShown());
            List<String> texts = new ArrayList<>();
            TestApp.collectTexts(tile, texts);
            assertFalse(activity.getResources().getResourceEntryName(id) + " has no text", texts.isEmpty());
        }
        // The AST SDK was initialised through ASTManager: a new device waits for its activation.
        ASTManager ast = ((App) activity.getApplication()).getASTManager();
        TestApp.waitUntil(() -> ast.getAppAstStatus() == ASTStatus.READY_FOR_ACTIVATION);
    }
}

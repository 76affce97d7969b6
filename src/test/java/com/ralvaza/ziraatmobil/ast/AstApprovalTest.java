package com.ralvaza.ziraatmobil.ast;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralvaza.ziraatmobil.GcmIntentService;
import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.AstTransactionActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAstOpActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.selrira.midapp.ast.sdk.AstSdkStandIn;

import bankserver.Outbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Approving operations on the device. */
@RunWith(RobolectricTestRunner.class)
public class AstApprovalTest extends AstTest {

    /** Logged in with AST, an operation of a banking flow is pushed to the device; the
     *  approval screen opens over the banking screen and hands it the answer, cancel or confirm. */
    @Test
    public void approvalInsideABankingFlow() throws Exception {
        MainMenuActivity banking = astLogin(activate(AST_PIN), AST_PIN);
        assertEquals("USER_CANCEL", answer(banking, R.id.b_cancel));
        assertEquals("OK", answer(banking, R.id.b_approve));
    }

    private static String answer(MainMenuActivity banking, int button) throws Exception {
        assertTrue(AstSdkStandIn.pushTransaction("Alıcı: Ali Veli, Tutar: 150,00 TL", 60));
        AstTransactionActivity approval = next(AstTransactionActivity.class);
        assertTrue(shows(approval, approval.getString(R.string.approve_transaction_common)));
        assertTrue(shows(approval, "Alıcı: Ali Veli") && shows(approval, "150,00 TL"));
        press(approval, button);
        waitUntil(approval::isFinishing);
        returnResult(approval, banking);
        return shadowOf(approval).getResultIntent().getStringExtra("astStatus");
    }

    /** The internet branch asks for a login approval; the AST menu's "approve" logs in
     *  with the AST PIN and shows it (a cancelled one is refused); on a logged-in phone the next
     *  one shows by itself, and a confirmed one is accepted. */
    @Test
    public void pendingWebLoginFromTheAstMenu() throws Exception {
        WelcomeScreenActivity welcome = activate(AST_PIN);
        assertEquals("CANCELLED", webLogin(welcome, R.id.b_cancel));

        // Logged in on the phone, the next web login reaches it by itself and is approved there.
        MainMenuActivity banking = astLogin(welcome, AST_PIN);
        String id = bank("InternetBranchLogin", "CustomerNo", CUSTOMER).getString("ApprovalId");
        AstTransactionActivity approval = next(AstTransactionActivity.class);
        press(approval, R.id.b_approve);
        waitUntil(approval::isFinishing);
        returnResult(approval, banking);
        assertEquals("APPROVED", bank("InternetBranchLoginStatus", "ApprovalId", id).getString("Status"));
    }

    private static String webLogin(WelcomeScreenActivity welcome, int button) throws Exception {
        String id = bank("InternetBranchLogin", "CustomerNo", CUSTOMER).getString("ApprovalId");
        ChooseAstOpActivity menu = astMenu(welcome);
        tap(menu, R.id.rl_approve_op);
        SecondLoginWithAstActivity login = next(SecondLoginWithAstActivity.class);
        enterAstPin(login, AST_PIN);
        AstTransactionActivity approval = next(AstTransactionActivity.class);
        assertTrue(shows(approval, approval.getString(R.string.approve_transaction_for_login)));
        press(approval, button);
        waitUntil(approval::isFinishing);
        returnResult(approval, login);
        assertTrue(login.isFinishing());
        returnResult(login, menu);
        assertTrue(shows(menu, menu.getString(R.string.ast_login_succeed)));
        return bank("InternetBranchLoginStatus", "ApprovalId", id).getString("Status");
    }

    /** With the app in the background, the bank's push message becomes a notification
     *  that opens the AST login; the waiting operation is approved there. */
    @Test
    public void pushNotificationOpensTheApproval() throws Exception {
        activate(AST_PIN);
        String id = bank("InternetBranchLogin", "CustomerNo", CUSTOMER).getString("ApprovalId");
        Outbox.Message push = server().outbox().get(server().outbox().size() - 1);
        assertEquals("push", push.kind);

        App app = App.getInstance();
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.baseActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtra("message", push.text));
        idle();
        Intent toService = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), toService.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, toService).handleIntent();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getNotification(0).contentIntent.send();
        SecondLoginWithAstActivity login = next(SecondLoginWithAstActivity.class);
        enterAstPin(login, AST_PIN);
        AstTransactionActivity approval = next(AstTransactionActivity.class);
        press(approval, R.id.b_approve);
        waitUntil(approval::isFinishing);
        returnResult(approval, login);
        assertTrue(login.isFinishing());
        assertEquals("APPROVED", bank("InternetBranchLoginStatus", "ApprovalId", id).getString("Status"));
    }

    /** On a newer Android the app in the background sees no task of its own; the push
     *  still becomes the notification that opens the AST login. */
    @Test
    public void pushWithNoTaskOfTheAppStillNotifies() throws Exception {
        activate(AST_PIN);
        bank("InternetBranchLogin", "CustomerNo", CUSTOMER);
        Outbox.Message push = server().outbox().get(server().outbox().size() - 1);
        App app = App.getInstance();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app.getPackageName()).putExtra("message", push.text));
        idle();
        Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).handleIntent();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).getNotification(0).contentIntent.send();
        next(SecondLoginWithAstActivity.class);
    }
}

/*
 * Checks the ways a logged-in session ends: the app's own idle timer, a logout from the main menu,
 * and the bank ending a session that sat idle too long. It also checks that a remembered customer
 * number survives a logout. Two kinds of time are moved: idleFor advances the main looper's clock,
 * which runs the app's timers, while server().passTime is used where the bank's side must see the
 * idle time. Where the app ends a session itself, assertTokenRefused replays the old token to show
 * the bank no longer accepts it.
 */
package com.ralvaza.ziraatmobil.login;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.FirstLoginActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginActivity;
import com.ralvaza.ziraatmobil.activity.security.SessionTimeoutActivity;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Session timeout and safe logout, logout, remember me, and the session
 *  the bank ends once it has been idle too long. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /** Taps the main menu's first shortcut, "Hesaplarım": the bank checks the session before that screen opens. */
    private static void openAccounts(MainMenuActivity menu) throws Exception {
        // Clicks cell zero directly through the grid's item-click path, then settles so the app's
        // reaction completes before the caller checks the dialog.
        GridView grid = menu.findViewById(R.id.gv_shortcuts);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        settle(menu);
    }


    /** The bank no longer takes the session's token (once the app's logoff request has gone). */
    private static void assertTokenRefused(Activity screen, String token) throws Exception {
        // A minimal secure request carrying only the old token. A fetch of GetEnvironment serves
        // as the probe.
        JSONObject request = new JSONObject().put("Header", new JSONObject()
                .put("TransactionName", "GetEnvironment").put("MethodType", MethodType.FETCH.getType()).put("SessionToken", token));
        // The check is polled because the logoff goes out asynchronously. The lambda cannot throw
        // checked exceptions, so a client failure is rethrown as an AssertionError that fails the
        // test.
        waitUntil(() -> {
            try {
                return new ServiceClient().commonSecureServiceRequest(request, screen).contains("VERIBRANCH.MOBILESECURITYEXCEPTION");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Robolectric's paused looper runs every task posted within the given span, so the app's
     * timers fire without real waiting.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void sessionTimeoutWarnsThenItsScreenLogsOut() throws Exception {
        MainMenuActivity menu = login("12345678", "13579", "abc123");
        // The token is captured while the session is still live, so the refusal can be checked
        // after the logout.
        String token = MobileSession.sessionToken;
        // At 240 idle seconds the warning shows. Sixty more (300 in all) open the timeout screen,
        // and 31 more let that screen finish the logout and return to the welcome screen.
        idleFor(240);
        assertTrue(dialogText().contains("Uzun süredir işlem yapmadınız."));
        idleFor(60);
        SessionTimeoutActivity timeout = next(SessionTimeoutActivity.class);
        assertTrue(shows(timeout, "Güvenliğiniz için oturumunuz sonlandırılıyor."));
        idleFor(31);
        assertTokenRefused(menu, token);
        next(WelcomeScreenActivity.class);
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        MainMenuActivity menu = login("34567890", "86420", "qwe456");
        String token = MobileSession.sessionToken;
        menu.onBackPressed();
        assertTrue(dialogText().contains(menu.getString(R.string.msg_logoff_warning)));
        // rl_continue on the logoff dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();
        assertTokenRefused(menu, token);
        next(WelcomeScreenActivity.class);
    }

    @Test
    public void anIdleSessionIsEndedByTheBank() throws Exception {
        MainMenuActivity menu = login("34567890", "86420", "qwe456");
        // Only the bank's side sees the six minutes. The looper is not advanced, so the app's own
        // timer does not fire, and the next request is refused by the bank instead.
        server().passTime(Duration.ofMinutes(6));
        openAccounts(menu);
        assertTrue(dialogText().contains(menu.getString(R.string.session_timeout)));
        dialogOk();
        next(WelcomeScreenActivity.class);
    }

    @Test
    public void rememberedTcknIsOfferedAtTheNextLogin() throws Exception {
        FirstLoginActivity first = openLogin(launch());
        tap(first, R.id.cb_remember_me);
        // An 11-digit TCKN goes into the first step with remember-me ticked, while the second step
        // still uses 12345678.
        firstLogin(first, "10000000146", "13579");
        secondLogin(next(SecondLoginActivity.class), "12345678", "abc123");
        MainMenuActivity menu = next(MainMenuActivity.class);
        menu.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_continue).performClick();

        // Masked as the screen shows a remembered TCKN; logging in with it sends the remembered one.
        first = openLogin(next(WelcomeScreenActivity.class));
        // The remembered value is shown masked: its first two and last two digits with seven stars
        // between, so 10000000146 becomes 10*******46.
        assertEquals("10*******46", ((EditText) first.findViewById(R.id.cet_login_txt_username)).getText().toString());
        assertTrue(((CheckBox) first.findViewById(R.id.cb_remember_me)).isChecked());
        // Only the PIN is typed. The masked username is left untouched, and the login still
        // succeeds.
        type(first, R.id.et_login_txt_password, "13579");
        tap(first, R.id.b_login);
        secondLogin(next(SecondLoginActivity.class), "12345678", "abc123");
        assertTrue(shows(next(MainMenuActivity.class), "Ayşe Yılmaz"));
    }
}

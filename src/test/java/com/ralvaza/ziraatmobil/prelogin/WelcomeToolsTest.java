/*
 * Checks two things on the first screen, each test launching its own welcome screen. The contact
 * button asks for confirmation and then starts an ACTION_CALL intent to the bank's number. The
 * developer-mode constant is off, so the environment spinner and the info button are GONE and
 * tapping the info button starts nothing. The service address holds the test server's port.
 */
package com.ralvaza.ziraatmobil.prelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.TestApp;
import com.ralvaza.ziraatmobil.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calling the bank from the welcome screen; developer mode is off, so the
 *  environment list and the app-info button stay hidden and the service address stays the stand-in's. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeToolsTest {

    @Test
    public void callsTheBankAfterConfirming() throws Exception {
        Activity welcome = TestApp.launch();
        Steps.tap(welcome, R.id.ll_contact);
        assertTrue(Steps.showing(welcome.getString(R.string.msg_call_ralvaza)));
        Steps.tap(Steps.dialogNow(), R.id.rl_continue);
        Intent call = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number is read from the intent data's scheme-specific part and trimmed, so spaces
        // around it do not affect the comparison.
        assertEquals("05550000000", call.getData().getSchemeSpecificPart().trim());
    }

    @Test
    public void developerModeIsOff() throws Exception {
        Activity welcome = TestApp.launch();
        assertFalse(Constants.DEVELOPING_MODE);
        assertEquals(View.GONE, welcome.findViewById(R.id.sp_environment_type).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.iv_info).getVisibility());
        // performClick still runs on a GONE view, so the null check below proves the button does
        // nothing, not only that it is hidden.
        Steps.tap(welcome, R.id.iv_info);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        // The address must carry the port the test server listens on, or the other tests' requests
        // would not reach that server.
        assertEquals("http://127.0.0.1:" + TestApp.server().port() + "/api/base/call", Constants.BASE_SERVICE_URL);
    }
}

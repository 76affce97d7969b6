package com.ralvaza.ziraatmobil.ast;

import static com.ralvaza.ziraatmobil.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ImageView;

import com.ralvaza.ziraatmobil.R;
import com.ralvaza.ziraatmobil.activity.beforelogin.WelcomeScreenActivity;
import com.ralvaza.ziraatmobil.activity.common.MainMenuActivity;
import com.ralvaza.ziraatmobil.activity.login.SecondLoginWithAstActivity;
import com.ralvaza.ziraatmobil.activity.security.ChooseAstOpActivity;
import com.ralvaza.ziraatmobil.app.App;
import com.ralvaza.ziraatmobil.app.MobileSession;
import com.ralvaza.ziraatmobil.ast.enums.ASTStatus;
import com.ralvaza.ziraatmobil.enums.MethodType;
import com.ralvaza.ziraatmobil.serviceclient.ServiceClient;
import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.AstSdkStandIn;
import com.selrira.midapp.ast.sdk.sdkapi.SdkEventDispatcher;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import app.bluetooth.BtDeviceController;
import app.bluetooth.BtSdkBridge;

/** The AST housekeeping behind every screen, and the SDK glue. */
@RunWith(RobolectricTestRunner.class)
public class AstBackgroundTest extends AstTest {
    private static final int DEVICE = AstDeviceType.VIRTUALDEVICE.getKey();

    /** Leaving the app suspends the AST session and coming back resumes it; the AST
     *  menu and the welcome screen's AST icon follow the session: logged in, timed out, or lost. */
    @Test
    public void sessionFollowsTheScreens() throws Exception {
        Activity first = welcome();
        List<String> calls = new ArrayList<>();
        AstSdk sdk = ast().astSdk;
        ast().astSdk = (AstSdk) Proxy.newProxyInstance(AstSdk.class.getClassLoader(), new Class<?>[] {AstSdk.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.invoke(sdk, args);
                });
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnStop(first);
        idle();
        instrumentation.callActivityOnStart(first);
        idle();
        assertEquals(List.of("suspend", "resume"), calls);

        WelcomeScreenActivity welcome = activate(AST_PIN);
        ChooseAstOpActivity menu = astMenu(welcome);
        tap(menu, R.id.rl_approve_op);
        SecondLoginWithAstActivity login = next(SecondLoginWithAstActivity.class);
        enterAstPin(login, AST_PIN);
        waitUntil(login::isFinishing);
        returnResult(login, menu);
        assertTrue(menu.findViewById(R.id.tv_nothing_to_approve).isShown());
        AstSdkStandIn.alert(300, 0);
        waitUntil(() -> menu.findViewById(R.id.rl_approve_op).isShown() && ast().getAppAstStatus() == ASTStatus.READY_FOR_LOGIN);

        enterAstPin(openAstLogin(welcome), AST_PIN);
        waitUntil(() -> ast().getAppAstStatus() == ASTStatus.LOGGED_IN);
        started(MainMenuActivity.class); // left closed: the main menu opened below is the later login's
        instrumentation.callActivityOnResume(welcome);
        assertEquals(R.drawable.welcome_ico_anaekran_ziraatonay_aktif, icon(welcome));
        SdkEventDispatcher.DeviceConnectionNotifier.deviceConnection(DEVICE, AstConnectionState.DISCONNECTED.getKey());
        waitUntil(() -> ast().getAppAstStatus() == ASTStatus.READY_FOR_LOGIN);
        assertEquals(R.drawable.welcome_ico_anaekran_ziraatonay, icon(welcome));

        // Logged in to the bank, an expired AST session logs the customer off: the bank ends the
        // session and the welcome screen opens.
        astLogin(welcome, AST_PIN);
        String token = MobileSession.sessionToken;
        AstSdkStandIn.alert(300, 0);
        JSONObject ping = new JSONObject().put("Header", new JSONObject().put("TransactionName",
                "UpdateMobileClientLastActivityTime").put("MethodType", MethodType.EXECUTE.getType()).put("SessionToken", token));
        waitUntil(() -> { // the log-off goes out in the background
            try {
                return new ServiceClient().commonSecureServiceRequest(ping, App.getInstance()).contains("Oturumunuz sonlanmıştır");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Opened only now: the welcome screen clears the token the background log-off reads.
        next(WelcomeScreenActivity.class);
    }

    private static int icon(WelcomeScreenActivity welcome) {
        return shadowOf(((ImageView) welcome.findViewById(R.id.iv_confirmation)).getDrawable()).getCreatedFromResId();
    }

    /** Callbacks reach the app as enums through the notifiers, which keep an exception of
     *  the app's handling from the SDK; the Bluetooth bridge drives the token device, whose
     *  connection switches the phone's Bluetooth adapter on and its shutdown off. */
    @Test
    public void sdkGlueAndBluetoothToken() throws Exception {
        welcome();
        SdkEventDispatcher.LoginBeginNotifier.loginBegin(DEVICE, Collections.singletonList("1ufz7"));
        assertEquals(ASTStatus.READY_FOR_LOGIN, ast().getAppAstStatus());
        SdkEventDispatcher.DeactivateEndNotifier.deactivateEnd(AstStatus.OK.getKey(), Collections.emptyList());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        assertFalse(adapter.isEnabled());
        new BtSdkBridge(new BtDeviceController(App.getInstance()));
        String address = (String) BtSdkBridge.DetectHwDevices.detectHwDevices()[0];
        int[] connected = new int[1];
        Thread connect = new Thread(() -> connected[0] = BtSdkBridge.StartConnectHw.startConnectHw(address));
        connect.start();
        announce(BluetoothAdapter.STATE_ON, BtDeviceController.enableLock, BtDeviceController.enableCondition);
        connect.join();
        assertEquals(0, connected[0]);
        assertTrue(adapter.isEnabled() && BtSdkBridge.ConnectionCheck.isConnected());
        assertEquals("Token", new String(BtSdkBridge.DeviceNameGetter.getDeviceName()));
        assertEquals("abc", new String(BtSdkBridge.AsmDataSender.sendAsmData("abc".getBytes())));

        Thread shutdown = new Thread(BtSdkBridge.Shutdown::shutdown);
        shutdown.start();
        announce(BluetoothAdapter.STATE_OFF, BtDeviceController.disableLock, BtDeviceController.disableCondition);
        shutdown.join();
        assertFalse(adapter.isEnabled() || BtSdkBridge.ConnectionCheck.isConnected());
    }

    /** Once the adapter controller waits for the switch, Android announces the adapter's new
     *  state (Robolectric's adapter switches at once and announces nothing). */
    private static void announce(int state, ReentrantLock lock, Condition condition) throws Exception {
        waitUntil(() -> {
            lock.lock();
            try {
                return lock.hasWaiters(condition);
            } finally {
                lock.unlock();
            }
        });
        App.getInstance().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        idle();
    }
}

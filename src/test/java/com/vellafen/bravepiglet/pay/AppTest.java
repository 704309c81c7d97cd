/*
 * Runs MainActivity under Robolectric, with stubbed carrier SDKs and ShadowNativeInvoke in place
 * of the native game, and checks what reaches the native side. Purchases go through
 * NativeInvoke.pay, and the main looper is idled so queued results arrive before the shadow's
 * recorded code and msg are read. Stub results are static, so startApp resets them for each test.
 */
package com.vellafen.bravepiglet.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.belredex.EgameFeeVice;
import com.belredex.MainActivity;
import com.sfyj.pay.SfyjPay;
import com.unicom.dcLoader.Utils;
import com.vellafen.bravepiglet.NativeInvoke;
import com.vellafen.bravepiglet.ShadowNativeInvoke;
import com.vellafen.pig.dgame.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import cn.cmgame.billing.api.GameInterface;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private ActivityController<MainActivity> app;

	/** Starts the app as Android does, signed, after clearing what an earlier test left. */
	@Before
	public void startApp() throws Exception {
		// The private static field manager outlives each test's activity, so it is nulled by
		// reflection.
		Field manager = SmsPayManager.class.getDeclaredField("manager");
		manager.setAccessible(true);
		manager.set(null, null);
		GameInterface.setResultCode(2);
		Utils.getInstances().setResultStatus(1);
		SfyjPay.setResult(1);
		ShadowNativeInvoke.reset();
		Context context = RuntimeEnvironment.getApplication();
		byte[] cert = getClass().getResourceAsStream("/cert.der").readAllBytes();
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
				new Signature[] { new Signature(cert) };
		// setup() runs create, start and resume, so NativeInvoke.onResume has already set up the
		// payment before any test body runs.
		app = Robolectric.buildActivity(MainActivity.class).setup();
	}

	private int buy() {
		// The code is cleared first so the result comes from this purchase; if no callback
		// arrives, unboxing null throws NullPointerException.
		ShadowNativeInvoke.code = null;
		// Only indexes 1, 3 and 5 are used: item "1001", price "200" and "gold".
		NativeInvoke.pay("", "1001", "", "200", "", "gold");
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowNativeInvoke.code;
	}

	private void assertToast(int id) {
		assertEquals(app.get().getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void startHandsTheNativeGameItsInfoAndDestroyReleasesTheManager() {
		assertEquals("5fbf4a32308541ec1590ad78", ShadowNativeInvoke.appKey);
		assertEquals("dgame", ShadowNativeInvoke.channel);
		assertEquals(Integer.valueOf(100), ShadowNativeInvoke.version);
		assertEquals("a7868c022e72566928691e5d020fb188", ShadowNativeInvoke.sign);
		app.pause().stop().destroy();
		assertNull(PaymentBase.getCurrent().context);
	}

	@Test
	public void buyingAnItemTellsTheNativeGameItIsPaid() {
		GameInterface.setResultCode(1);
		// The default SIM operator is in neither list, so this goes through GameInterface, where
		// code 1 means paid. The wait dialog showed price 200 as 2元 and is closed once the result
		// arrives.
		assertEquals(1, buy());
		assertEquals("1001200", ShadowNativeInvoke.msg);
		assertToast(R.string.pay_ok);
		ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals("Game", dialog.getTitle());
		assertEquals("2元", dialog.getMessage());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void eachChannelAnswersNotPaidUntilItsSdkPays() {
		// 46000 is in neither list and reaches GameInterface, 46006 reaches Unicom's Utils and
		// 46011 reaches SfyjPay; each runnable switches only that SDK's stub to paid.
		Object[][] channels = {
				{ "46000", (Runnable) () -> GameInterface.setResultCode(1) },
				{ "46006", (Runnable) () -> Utils.getInstances().setResultStatus(0) },
				{ "46011", (Runnable) () -> SfyjPay.setResult(0) } };
		TelephonyManager telephony = (TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE);
		for (Object[] channel : channels) {
			shadowOf(telephony).setSimOperator((String) channel[0]);
			// Before the switch, the channel still has startApp's not-paid result, so the native
			// side gets 0 and the failure toast.
			assertEquals(0, buy());
			assertToast(R.string.pay_fail);
			((Runnable) channel[1]).run();
			assertEquals(1, buy());
			assertToast(R.string.pay_ok);
		}
	}

	@Test
	public void mobileCancelledIsNotPaid() {
		GameInterface.setResultCode(3);
		// Code 3 counts as cancelled in the stub, and the native side sees 0, as it does for not
		// paid.
		assertEquals(0, buy());
		assertToast(R.string.pay_fail);
	}

	@Test
	public void resultForAnotherPackageIsIgnored() {
		Intent result = new Intent(EgameFeeVice.broadcastAction);
		result.putExtra("appPkgName", "com.other.game");
		result.putExtra("returnValue", "feeOk");
		// The receiver drops this because appPkgName is not this app's, so no native callback runs
		// and code stays null from reset.
		app.get().sendBroadcast(result);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowNativeInvoke.code);
	}

	@Test
	public void reportingAnEventPrintsItsPairsOnlyWhenItHasAString() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is captured as UTF-8 and restored in finally, so a throwing call cannot leave
		// it redirected.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			NativeInvoke.uploadParams("app_name", "level", "3", "score", "90");
			NativeInvoke.uploadParams("no_such_event", "level", "3");
		} finally {
			System.setOut(console);
		}
		// Each event prints its name. Only app_name, which has a string resource, then prints one
		// app_name:Game||key=value line per pair, so no_such_event prints its name alone.
		assertEquals("name:app_name\napp_name:Game||level=3\napp_name:Game||score=90\nname:no_such_event\n",
				out.toString("UTF-8"));
	}
}

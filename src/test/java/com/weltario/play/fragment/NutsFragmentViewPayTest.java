/*
 * Robolectric tests of the NutsFragmentViewPay activity that NutsGameSDK.startNutsPay opens. open
 * initialises the SDK for a language, waits for sign-in through the signIn callback and then calls
 * reopen. reopen starts a pay for gems_60 with PAY_NUTS, builds the screen from the intent the
 * game started, and waits until the card grid has an adapter or the pay has ended. The pay
 * callback writes its outcome into paid, which the tests wait on and check. Views are found by
 * resource name through ResourceHelper. The server lists gems_60 at 60 and gems_300 at 250.
 */
package com.weltario.play.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lansavel.unitysdk.MainActivity;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;

import bluepay.BluePay;
import nuts.server.NutsServer;
import testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NutsFragmentViewPayTest {
	private NutsServer server;
	private MainActivity game;
	private NutsFragmentViewPay screen;
	private GridView cards;
	/**
	 * Callbacks write this and Await.until polls it, hence volatile; null means there is no result
	 * yet.
	 */
	private volatile String paid;
	/**
	 * The bundle from the latest sign-in or user-center success, null until one arrives.
	 */
	private volatile Bundle signedIn;

	private final NutsSDKCallback signIn = new NutsSDKCallback() {
		public void onCancel() {
		}

		public void onFail() {
		}

		public void onSuccess(Bundle bundle) {
			// onCancel and onFail leave signedIn null, so a wait on it ends only on success.
			signedIn = bundle;
		}
	};

	@Before
	public void setUp() throws Exception {
		server = NutsServer.start(Map.of("nutsdemo", "nutsdemokey")).product("gems_60", "60 Gems", 60)
				.product("gems_300", "300 Gems", 250);
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Initialises the SDK, signs in and opens the pay screen as startNutsPay does. */
	private void open(String language) {
		NutsGameSDK.setNutsInitCallback(ok -> { });
		NutsGameSDK.SDKInitialize(game, "nutsdemo", "nutsdemokey", language);
		// Cleared first so that the wait below sees this sign-in and not an earlier one.
		signedIn = null;
		NutsGameSDK.startNutsLogin(game, signIn);
		Await.until("sign-in", () -> signedIn != null);
		reopen();
	}

	private void reopen() {
		// Cleared so that the previous screen's result isn't taken for this one's.
		paid = null;
		NutsGameSDK.startNutsPay(game, "player-1", "gems_60", NutsConstant.PAY_NUTS, "extra", new NutsPayCallback() {
			public void onCancel() {
				paid = "cancel";
			}

			public void onFail(String msg) {
				paid = "fail: " + msg;
			}

			public void onSuccess(Bundle bundle) {
				paid = "success: " + bundle;
			}
		});
		// startNutsPay starts the screen with an intent on the game, Robolectric records that
		// intent, and the screen is built from it.
		screen = Robolectric.buildActivity(NutsFragmentViewPay.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
		// Runs the queued main-thread work so the screen's first views and requests get posted.
		shadowOf(Looper.getMainLooper()).idle();
		cards = (GridView) view("nuts_pay");
		// The wait also ends once the pay has finished, so an early failure can't hang it.
		Await.until("card products", () -> cards.getAdapter() != null || paid != null);
	}

	private int id(String name) {
		// A name with no id resource gives 0.
		return ResourceHelper.getIdentifier(screen, name, "id");
	}

	private View view(String name) {
		return screen.findViewById(id(name));
	}

	private int background(String name) {
		// The row's background colour; the cast needs the background to be a ColorDrawable.
		return ((ColorDrawable) view(name).getBackground()).getColor();
	}

	/** Opens the Nuts coin page and waits for its product list. */
	private GridView products() {
		// The ncoin row loads its fragment into nuts_pay_empty.
		view("nuts_blue_nconins").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// That fragment has its own nuts_pay grid, found inside the container.
		GridView grid = view("nuts_pay_empty").findViewById(id("nuts_pay"));
		Await.until("products", () -> grid.getAdapter() != null || paid != null);
		return grid;
	}

	@Test
	public void payMethodsShowTextsAndHighlightTheClickedRow() {
		open("en_us");
		assertEquals("Choose a payment method", ((TextView) view("nuts_pay_select")).getText().toString());
		assertEquals("Card", ((TextView) view("nuts_pay_card_tv")).getText().toString());
		assertEquals(View.VISIBLE, view("nuts_blue_sms").getVisibility());
		// A click gives the clicked row the highlight colour the test expects.
		view("dfhjdhcaonima").performClick();
		assertEquals(0x7BCCCACA, background("dfhjdhcaonima"));
		// The other rows are cleared to 0.
		assertEquals(0, background("nuts_pay_cards"));
		int blueInits = BluePay.initialised.size();
		view("nuts_blue_nconins").performClick();
		view("nuts_blue_nconins").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Two clicks on the ncoin row raise BluePay's count of initialisations by exactly one.
		assertEquals(blueInits + 1, BluePay.initialised.size());
		assertEquals(0x7BCCCACA, background("nuts_blue_nconins"));
		assertEquals(0, background("dfhjdhcaonima"));
		assertTrue(screen.getSupportFragmentManager().findFragmentById(id("nuts_pay_empty"))
				instanceof NutsPayNcoinFragment);
	}

	@Test
	public void vietnameseHidesTheSmsAndNcoinRows() {
		open("vi_vn");
		// With vi_vn, both rows are GONE.
		assertEquals(View.GONE, view("nuts_blue_sms").getVisibility());
		assertEquals(View.GONE, view("nuts_blue_nconins").getVisibility());
	}

	@Test
	public void backClosesTheScreenAndCancelsUnlessPaid() {
		open("en_us");
		view("nuts_pay_back").performClick();
		assertTrue(screen.isFinishing());
		// Back without a payment cancels and finishes the screen.
		assertEquals("cancel", paid);
		reopen();
		// With isNUtsPayOnSucess set, back calls no pay callback, so paid stays null.
		NutsConstant.isNUtsPayOnSucess = true;
		view("nuts_pay_back").performClick();
		assertEquals(null, paid);
	}

	@Test
	public void productGridShowsTheServersProducts() {
		open("en_us");
		// Both server products appear in the card grid and again in the ncoin grid.
		assertEquals(2, cards.getAdapter().getCount());
		GridView grid = products();
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("300 Gems", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
		// The progress bar is hidden once the products have loaded.
		assertEquals(View.GONE, view("progress_bar_pay").getVisibility());
		((View) grid.getParent()).findViewById(view("nuts_pay_back").getId()).performClick();
	}

	@Test
	public void productGridFailuresCloseTheScreen() throws Exception {
		open("en_us");
		server.stop();
		// A server that lacks app nutsdemo makes the product request fail with unknown app.
		server = NutsServer.start(Map.of("another app", "key"));
		products();
		assertEquals("fail: unknown app", paid);
		assertTrue(screen.isFinishing());
		// The failure also finishes the screen and shows a toast.
		assertEquals("This game is not valid", ShadowToast.getTextOfLatestToast());

		server.stop();
		reopen();
		products();
		// With no server running, the failure message names a java.net exception.
		assertTrue(paid, paid.startsWith("fail: java.net."));
		assertTrue(screen.isFinishing());
		// Starts a server again so that tearDown has one to stop.
		server = NutsServer.start(Map.of());
	}

	@Test
	public void buyingPaysFromTheBalanceWhenItCoversTheProduct() {
		open("en_us");
		GridView grid = products();
		// The new account's balance doesn't cover gems_60, so buying it fails and the screen
		// closes.
		grid.getAdapter().getView(0, null, grid).performClick();
		Await.until("pay result", () -> paid != null);
		assertEquals("fail: balance not enough", paid);
		assertEquals("Not enough Nuts coins", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());

		NutsServer.Account account = server.account(signedInUser());
		// A balance of 100 covers the price of 60; after the buy, 100 - 60 leaves 40.
		account.balance = 100;
		reopen();
		grid = products();
		grid.getAdapter().getView(0, null, grid).performClick();
		Await.until("pay result", () -> paid != null);
		assertTrue(paid, paid.matches("success: Bundle\\[\\{.*PAY_NUTSVALUE=60.*}]"));
		assertTrue(paid, paid.contains("PAY_CURRENCY=NUTS") && paid.contains("PAY_TRANSACTIONID="));
		// The account object is read again after the buy, and its balance shows the deduction.
		assertEquals(40, account.balance);
		assertTrue(screen.isFinishing());
	}

	private String signedInUser() {
		signedIn = null;
		// Reads the user id from the user center's bundle, through the same signIn callback.
		NutsGameSDK.showUserCenter(game, signIn);
		Await.until("user center", () -> signedIn != null);
		return signedIn.getString(NutsConstant.NUTS_USER_ID);
	}
}

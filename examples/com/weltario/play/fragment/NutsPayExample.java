/*
 * Starts a Nuts server with two products, initialises the SDK on a MainActivity and signs in as a
 * guest. It then calls startNutsPay with PAY_NUTS, which opens NutsFragmentViewPay instead of
 * paying at once. The pay screen is built from that intent, and each row is clicked to print which
 * rows end up highlighted. The product grid under nuts_pay_empty is listed, and its first product
 * is clicked to pay from the coin balance. events gathers every callback as text, so each wait
 * ends on its contents or its length.
 */
package com.weltario.play.fragment;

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

import nuts.server.NutsServer;
import testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Uses the Nuts SDK as a game would: initialises it, signs in, opens the pay screen with PAY_NUTS, clicks the rows,
 * the Nuts coin row and a product, and prints what the screen shows and what the pay callback got. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class NutsPayExample {
	/**
	 * Set once the pay screen is built; view and text find ids on it by resource name.
	 */
	private NutsFragmentViewPay screen;

	private View view(String name) {
		return screen.findViewById(ResourceHelper.getIdentifier(screen, name, "id"));
	}

	private String text(String name) {
		return ((TextView) view(name)).getText().toString();
	}

	@Test
	public void run() throws Exception {
		NutsServer server = NutsServer.start(Map.of("nutsdemo", "nutsdemokey")).product("gems_60", "60 Gems", 60)
				.product("gems_300", "300 Gems", 250);
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		StringBuilder events = new StringBuilder();
		NutsGameSDK.setNutsInitCallback(ok -> events.append("init: ").append(ok).append('\n'));
		NutsGameSDK.SDKInitialize(game, "nutsdemo", "nutsdemokey", "en_us");
		NutsGameSDK.startNutsLogin(game, new NutsSDKCallback() {
			public void onCancel() {
			}

			public void onFail() {
				events.append("sign-in failed\n");
			}

			public void onSuccess(Bundle bundle) {
				events.append("signed in: ").append(bundle).append('\n');
			}
		});
		// Both sign-in outcomes append text containing sign, so the wait ends on success or
		// failure alike.
		Await.until("sign-in", () -> events.indexOf("sign") >= 0);
		NutsGameSDK.startNutsPay(game, "player-1", "gems_60", NutsConstant.PAY_NUTS, "extra", new NutsPayCallback() {
			public void onCancel() {
				events.append("pay: cancel\n");
			}

			public void onFail(String msg) {
				events.append("pay failed: ").append(msg).append('\n');
			}

			public void onSuccess(Bundle bundle) {
				events.append("paid: ").append(bundle).append('\n');
			}
		});
		// A PAY_NUTS purchase starts NutsFragmentViewPay from the game, so the game's next started
		// intent builds the screen.
		screen = Robolectric.buildActivity(NutsFragmentViewPay.class, shadowOf(game).getNextStartedActivity())
				.setup().get();
		// Runs the work posted to the main looper before the grid is read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView cards = (GridView) view("nuts_pay");
		Await.until("card products", () -> cards.getAdapter() != null);
		System.out.print(events);
		System.out.println("cards row products: " + cards.getAdapter().getCount());
		System.out.println("screen: " + text("nuts_pay_select") + " | " + text("nuts_pay_card_tv") + " | "
				+ text("nuts_pay_ncoin_tv") + " (shown: " + (view("nuts_blue_nconins").getVisibility() == View.VISIBLE) + ")");
		String[] rows = {"dfhjdhcaonima", "nuts_blue_sms", "nuts_pay_cards", "nuts_blue_nconins"};
		for (String row : rows) {
			view(row).performClick();
			StringBuilder highlighted = new StringBuilder();
			for (String other : rows) {
				// A row counts as highlighted when its ColorDrawable background has a non-zero
				// color.
				if (((ColorDrawable) view(other).getBackground()).getColor() != 0) {
					highlighted.append(other);
				}
			}
			System.out.println("clicked " + row + ", highlighted: " + highlighted);
		}
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = view("nuts_pay_empty")
				.findViewById(ResourceHelper.getIdentifier(screen, "nuts_pay", "id"));
		Await.until("products", () -> grid.getAdapter() != null);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("product: " + ((TextView) grid.getAdapter().getView(i, null, grid)).getText());
		}
		// The length of events before the click; the wait ends when the pay callback appends
		// anything, and only that new part is printed.
		int before = events.length();
		grid.getAdapter().getView(0, null, grid).performClick();
		Await.until("pay result", () -> events.length() > before);
		System.out.print(events.substring(before));
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + "; screen closed: " + screen.isFinishing());
		server.stop();
	}
}

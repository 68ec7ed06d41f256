/*
 * Runs MainActivity through the calls a Unity game makes, against a local Nuts server, and prints
 * the floating view, the setup toast, the AppsFlyer events and every message Unity received. The
 * server starts before init so the SDK's first request reaches it. It is stopped in finally even
 * when a wait throws.
 */
package com.lansavel.unitysdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.weltario.play.utils.NutsGameUtils;

import appsflyer.AppsFlyer;
import facebook.Facebook;
import nuts.server.NutsServer;
import testing.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Does the Unity engine's part for MainActivity against the Nuts server stand-in: calls each of its methods as a
 * game would, drives its lifecycle, and prints every message Unity received. Not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {
	@Test
	public void run() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// The server knows one app: the manifest's nuts_play_game_app_id, with
		// nuts_play_game_app_key as its key.
		NutsServer server = NutsServer.start(Map.of(NutsGameUtils.getMeta(activity, "nuts_play_game_app_id"),
				NutsGameUtils.getMeta(activity, "nuts_play_game_app_key")));
		server.product("gems_60", "60 Gems", 60);
		Facebook.user = "fb-example";
		Facebook.friends.addAll(List.of("fb-friend-1", "fb-friend-2"));
		try {
			// Each Await.unity names the Unity method that the call it runs is expected to answer
			// with.
			Await.unity("OnInit", () -> activity.init("GameManager"));
			controller.pause().resume();
			// Reads the first child of the content frame after a pause and resume, and prints its
			// text and whether it is visible.
			View floating = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("floating view: " + ((TextView) floating).getText() + ", shown: "
					+ (floating.getVisibility() == View.VISIBLE));
			System.out.println("setup toast: " + ShadowToast.getTextOfLatestToast().replace("\n", "|"));
			Await.unity("OnLogin", activity::login);
			Await.unity("OnUserCenter", activity::showUserCenter);
			activity.createRoleTrack("s1", "role-1", "Hero");
			System.out.println("AppsFlyer events: " + AppsFlyer.events);
			Await.unity("OnPay", () -> activity.pay("s1", "gems_60", "PAY_GOOGLE", "ext"));
			Await.unity("OnFacebookBind", activity::facebookBind);
			Await.unity("OnFacebookShare", activity::facebookShare);
			Await.unity("OnFacebookInvite", activity::facebookInvite);
			Await.unity("OnSwitchAccount", activity::switchAccount);
			Await.unity("OnLogout", activity::logout);
			controller.pause().stop().destroy();
		} finally {
			server.stop();
		}
		// Read after the server stops, so the list holds every message sent to Unity during the
		// run.
		for (UnityPlayer.Message m : UnityPlayer.messages()) {
			System.out.println(m.object() + "." + m.method() + " " + m.message());
		}
	}
}

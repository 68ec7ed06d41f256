/*
 * Calls every static entry of HJRSDKKitUnityCore in the order a game would, from init through
 * exitGame. It then moves the activity through pause, resume, a configuration change, saved state,
 * an activity result and destroy. Nothing is awaited, so the prints at the end show only what
 * UnityPlayer and ChannelPlatform had recorded by then: each Unity message as object.method
 * message, and each channel call with its params.
 */
package com.solvimex.sdkkit.unity.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import hjr.channel.ChannelPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the Unity engine's part for HJRSDKKitUnityCore: makes each call a game makes, drives the activity's
 * lifecycle, and prints what Unity was sent and what reached the channel platform. Not among the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class HJRSDKKitExample {
	@Test
	public void run() {
		ActivityController<HJRSDKKitUnityCore> controller = Robolectric.buildActivity(HJRSDKKitUnityCore.class).setup();
		HJRSDKKitUnityCore activity = controller.get();

		HJRSDKKitUnityCore.init(activity, "GameManager");
		HJRSDKKitUnityCore.login(activity);
		HJRSDKKitUnityCore.userCenter();
		HJRSDKKitUnityCore.pay(600, 7, "Gems", 1, "order-1", "60 gems", "ext");
		HJRSDKKitUnityCore.getOrderInfo("order-1");
		HJRSDKKitUnityCore.onEnterGame("role-1", 5, "Hero", "s1", "Server One", 1700000000L, 1700000500L);
		HJRSDKKitUnityCore.onCreateRole("role-1", "s1", "Server One", "Hero");
		HJRSDKKitUnityCore.onPay(600, "order-1", "60 gems");
		HJRSDKKitUnityCore.onUpgrade("6", 1700000000L, 1700000900L);
		HJRSDKKitUnityCore.setContext(activity);
		controller.pause().resume().configurationChange(new Configuration());
		controller.saveInstanceState(new Bundle());
		activity.onActivityResult(1, 0, new Intent());
		HJRSDKKitUnityCore.logout();
		HJRSDKKitUnityCore.exitGame(activity);
		controller.pause().stop().destroy();

		System.out.println("Unity received:");
		for (UnityPlayer.Message m : UnityPlayer.messages()) {
			System.out.println("  " + m.object() + "." + m.method() + " " + m.message());
		}
		System.out.println("The channel platform got:");
		for (ChannelPlatform.Call c : ChannelPlatform.calls()) {
			// A bundle is printed only when the call carried one; among the wrappers, onDatas and
			// onSaveInstanceState send one.
			System.out.println("  " + c.method() + " " + c.params() + (c.bundle() == null ? "" : " " + c.bundle()));
		}
	}
}

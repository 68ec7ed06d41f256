/* Stand-in for the Unity engine's UnityPlayer: UnitySendMessage records each message, in order, for a run to read. */
package com.unity3d.player;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
	/** One message the game was sent: the receiving object, its method, and the text. */
	public record Message(String object, String method, String message) {
	}

	private static final List<Message> messages = new ArrayList<Message>();

	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("UnityPlayer", object + "." + method + "(" + message + ")");
		synchronized (messages) {
			messages.add(new Message(object, method, message));
			messages.notifyAll();
		}
	}

	/** Every message so far, oldest first. */
	public static List<Message> messages() {
		synchronized (messages) {
			return new ArrayList<Message>(messages);
		}
	}

	public static void clear() {
		synchronized (messages) {
			messages.clear();
		}
	}
}

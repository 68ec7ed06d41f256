package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for work on other threads, running the main looper's posted tasks meanwhile. */
public class Await {
	public static void until(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs action and returns the body of the message that Unity then gets for method. */
	public static JsonObject unity(String method, Runnable action) {
		int before = count(method);
		action.run();
		until(method, () -> count(method) > before);
		List<UnityPlayer.Message> sent = UnityPlayer.messages();
		for (int i = sent.size() - 1; ; i--) {
			if (sent.get(i).method().equals(method)) {
				return JsonParser.parseString(sent.get(i).message()).getAsJsonObject();
			}
		}
	}

	private static int count(String method) {
		return (int) UnityPlayer.messages().stream().filter(m -> m.method().equals(method)).count();
	}
}

/*
 * Stand-in for Facebook's sign-in, share and invite dialogs. The run sets who signs in (a Facebook id, or null:
 * the user cancels every dialog) and the friends an invite reaches; shares are recorded.
 */
package facebook;

import java.util.ArrayList;
import java.util.List;

public class Facebook {
	public static volatile String user;
	public static final List<String> friends = new ArrayList<String>();
	public static final List<String> shared = new ArrayList<String>();

	/** The signed-in Facebook id, or null when the user cancels. */
	public static String login() {
		return user;
	}

	/** False when the user cancels. */
	public static synchronized boolean share(String content) {
		return user != null && shared.add(content);
	}

	/** The invited friends, or null when the user cancels. */
	public static synchronized String[] invite() {
		return user == null ? null : friends.toArray(new String[0]);
	}
}

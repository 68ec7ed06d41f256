/* Stand-in for the AppsFlyer tracking SDK: it records what it is given. */
package appsflyer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppsFlyer {
	/** One tracked event: its name and values. */
	public record Event(String name, Map<String, Object> values) {
	}

	public static final List<Event> events = new ArrayList<Event>();
	public static volatile String appId;

	public static boolean init(String id) {
		appId = id;
		return true;
	}

	public static synchronized void trackEvent(String name, Map<String, Object> values) {
		events.add(new Event(name, values));
	}
}

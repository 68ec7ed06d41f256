/* Stand-in for the BluePay SDK: it records each activity it is initialised for. */
package bluepay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BluePay {
	public static final List<Activity> initialised = new ArrayList<Activity>();

	public static synchronized void init(Activity activity) {
		initialised.add(activity);
	}
}

/*
 * Reads default string preferences through InstaCameraApplication.a, so it works only after the
 * application's onCreate has set that field.
 */
package unnamed;

import android.preference.PreferenceManager;

import com.brinedor.starcamera.application.InstaCameraApplication;

public class py {

	/** The preference key of the last share target. */
	public static String u = "recent_share_state";

	/** What the app's default preferences hold under key, else def. */
	public static String a(String key, String def) {
		return PreferenceManager.getDefaultSharedPreferences(InstaCameraApplication.a).getString(key, def);
	}
}

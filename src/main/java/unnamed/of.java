/*
 * Converts dp to pixels, rounded: 10 dp at density 1.5 is 15 px.
 */
package unnamed;

import android.content.Context;

public class of {

	/** The pixels for dp density-independent pixels. */
	public static int a(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

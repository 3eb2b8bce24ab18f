/*
 * Reuses the alerts screen but clears all its options menu items.
 */
package org.calrera.activities;

import android.view.Menu;

public class NewsOrStatusActivity extends AlertsActivity {
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		return true;
	}
}

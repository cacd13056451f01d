// Stand-in for the ad service's banner view: an empty view group that shows no ads.
package com.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		// Size and ad unit id are dropped here; the library's view takes its size from them.
		super(activity);
	}
}

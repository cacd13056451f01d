// Stand-in for the second ad service: it renders and displays no ads.
package mobi.vserv.android.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class VservManager {

	public static VservManager getInstance(Context context) {
		return new VservManager();
	}

	public VservController renderAd(String zoneId, LinearLayout container) throws ViewNotEmptyException {
		if (container.getChildCount() > 0) {
			throw new ViewNotEmptyException("The ad container is not empty");
		}
		return new VservController();
	}

	public void setShowAt(String showAt) {
	}

	public void displayAd(String zoneId) {
	}
}

// Stand-in for the second ad service's banner controller.
package mobi.vserv.android.ads;

public class VservController {

	public void setRefresh(int seconds) {
	}
}

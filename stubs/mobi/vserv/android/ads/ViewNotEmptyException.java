// Stand-in for the second ad service's error for a container that already holds views.
package mobi.vserv.android.ads;

public class ViewNotEmptyException extends Exception {

	public ViewNotEmptyException(String message) {
		super(message);
	}
}

package mobile.test.wt;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own Geocoder shadow answers only the listener form of getFromLocationName; this
 * one answers the blocking form that rmap calls, with the point the test sets, and records what
 * was asked.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

	static final List<String> asked = new ArrayList<String>();
	/** The answer's point, or null for an empty answer. */
	static double[] point;
	/** When set, every lookup fails as an unreachable service does. */
	static boolean failing;

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
		synchronized (asked) {
			asked.add(locationName);
		}
		if (failing)
			throw new IOException("Service not Available");
		List<Address> answer = new ArrayList<Address>();
		if (point != null) {
			Address address = new Address(Locale.getDefault());
			address.setLatitude(point[0]);
			address.setLongitude(point[1]);
			answer.add(address);
		}
		return answer;
	}
}

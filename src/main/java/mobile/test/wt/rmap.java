/*
 * Shows a Google map with a marker at a place whose name arrives in an intent extra, looking the
 * name up with a Geocoder on a worker thread. onCreate starts ChildThread, turns the name into a
 * geocoder query in loc, sets up the ad, the map and the main-thread handler, then calls
 * startFetchingLocation. That method opens a progress dialog and sends message arg1 0 to the
 * child. The child geocodes loc, writes lat, lon, geocodeResults, locations and newPoint into
 * shared fields and, when a network is up, messages the main handler, which closes the dialog and
 * runs drawmap to place the marker. When the lookup found nothing, drawmap schedules testgeo to
 * look up again two seconds later.
 */
package mobile.test.wt;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class rmap extends MapActivity {

	private AdView adView;
	private MapController mapController;
	MyLocationOverlay myLocationOverlay;
	GeoPoint newPoint;
	MapView mapView;
	Geocoder coder;
	Iterator<Address> locations;
	ProgressDialog dialog;
	private Handler mMainHandler;
	/**
	 * Set by ChildThread once its Looper exists; it is volatile so the main thread's wait loop in
	 * startFetchingLocation sees the write.
	 */
	private volatile Handler mChildHandler;
	private String loc = "";
	private String name = "";
	private String name1 = "";
	double lat = 0;
	double lon = 0;
	/**
	 * Written on the child thread and read by drawmap on the main thread; the child never leaves
	 * it null before messaging the main handler, so drawmap's size check always finds a list.
	 */
	List<Address> geocodeResults = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rmapv);
		Bundle extras = getIntent().getExtras();
		// Started before any lookup is requested, so its handler can be ready by the time
		// startFetchingLocation waits for it.
		ChildThread childThread = new ChildThread();
		childThread.start();
		if (extras != null) {
			name = extras.getString("mobile.res.test.name");
			// name1, the text before the first comma, becomes the marker's snippet, while the full
			// name is its title.
			name1 = mapKey(name);
			// Some display names are replaced by a query that is given to the geocoder instead;
			// any other name is looked up as it stands.
			if (name.equals("Abu Simbel Temple, Egypt"))
				loc = "아부심벨 이집트";
			else if (name.equals("Maldive Islands, Indian Ocean"))
				loc = "Maldives";
			else if (name
					.equals("La Digue Islands of Seychelles, Indian Ocean"))
				loc = "La Digue Islands of Seychelles";
			else if (name.equals("Barbados, West Indies, Atlantic Ocean"))
				loc = "Barbados, West Indies";
			else if (name.equals("Bora Bora Island, Polynesia, Pacific Ocean"))
				loc = "Bora Bora, Leeward Islands, French Polynesia";
			else
				loc = name;
		}
		adView = (AdView) findViewById(R.id.ad);
		// Initiate a generic request to load it with an ad
		adView.loadAd(new AdRequest());
		
		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setBuiltInZoomControls(true);
		mapController = mapView.getController();
		mapController.setZoom(7);

		// Created on the main thread without a Looper argument, so its messages run on the UI
		// thread, where drawmap can touch the map and the dialog.
		mMainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.arg1 == 0) { // this is looper message, jobs come from childthread
					dialog.dismiss();
					drawmap();
				} else if (msg.arg1 == 1) {		
				} else if (msg.arg1 == 2) {
				}
			}
		};

		// coder and mMainHandler must both be set before startFetchingLocation, since the child
		// thread uses them when it handles the message.
		coder = new Geocoder(this);
		// lat and lon are still 0 here, so the map first moves to 0,0; GeoPoint takes
		// microdegrees, so 12.5 degrees would become 12500000.
		newPoint = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		mapController.animateTo(newPoint);
		startFetchingLocation();
	}

	private String mapKey(String st) {
		String str = st;
		if (str.contains(",")) {
			int tmp = str.indexOf(",");
			str = str.substring(0, tmp);
		}
		return str;
	}

	@Override
	public void onDestroy() {
		// The ad view is released before the activity's own teardown, and the child thread's
		// Looper is quit so that the thread ends.
		adView.destroy();
		mChildHandler.getLooper().quit();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // If the Back button pressed
			Log
					.d("debug",
							"==============BACK KEY ENTERED!!!===========================");
			// dialog is null only if startFetchingLocation has not run; otherwise the dialog is
			// closed before the activity finishes.
			if (dialog != null)
				dialog.dismiss();
			finish();

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the main thread after the child's lookup and adds a new overlay holding one marker
	 * at newPoint each time it is called.
	 */
	private void drawmap() {
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.needleleftyellow);
		resitemizedoverlay itemizedoverlay = new resitemizedoverlay(drawable,
				this);
		OverlayItem overlayitem = new OverlayItem(newPoint, name, name1);
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);
		
		mapController.animateTo(newPoint);
		
		if (geocodeResults.size() == 0) { // nothing found: geocode again after 2 seconds
			Handler mHandler = new Handler();
			mHandler.postDelayed(new Runnable() {
				public void run() {
					testgeo(locations);
				}
			}, 2000);
		}

	}

	private void startFetchingLocation() {

		// The dialog is opened before the message is sent, so the child thread and the main
		// handler find it set when they dismiss it.
		dialog = ProgressDialog.show(this, "",
				"Searching for location... \nPowered by Google...", true);
		// use handler to send message
		Message msg1 = new Message();
		msg1.arg1 = 0;
		// The child thread sets mChildHandler once its Looper is prepared: wait for that.
		while (mChildHandler == null)
			Thread.yield();
		mChildHandler.sendMessage(msg1);

	}

	/**
	 * Repeats the lookup on the main thread using only local variables, so the shared fields keep
	 * the child thread's values, and its parameter is not read. It adds another marker, at 0,0 if
	 * this lookup also finds nothing or fails.
	 */
	private void testgeo(Iterator<Address> locs) {
		Geocoder coder = new Geocoder(this);
		List<Address> geocodeResults = null;
		try {
			geocodeResults = coder.getFromLocationName(loc, 1);
		} catch (IOException e1) {
			e1.printStackTrace();
			geocodeResults = new ArrayList<Address>();
		}
		double lat = 0;
		double lon = 0;
		int i = 0;
		Log.d("debug", "========geocodeResults.size() = "
				+ geocodeResults.size());
		Iterator<Address> locations = geocodeResults.iterator();
		while (locations.hasNext()) {
			Address add = locations.next();
			lat = add.getLatitude();
			lon = add.getLongitude();
		}
		GeoPoint newPoint = new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6));
		List<Overlay> mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.needleleftyellow);
		resitemizedoverlay itemizedoverlay = new resitemizedoverlay(drawable,
				this);
		OverlayItem overlayitem = new OverlayItem(newPoint, name, name1);
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);
		
		mapController.animateTo(newPoint);
	}

	/**
	 * Same test as in others: true only with an active network that is connected and available.
	 */
	private boolean checkNet() {
		ConnectivityManager conMgr = (ConnectivityManager) getBaseContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = conMgr.getActiveNetworkInfo();
		if (i == null)
			return false;
		if (!i.isConnected())
			return false;
		if (!i.isAvailable())
			return false;
		return true;
	}

	class ChildThread extends Thread {
		private static final String INNER_TAG = "ChildThread";

		public void run() {
			// prepare must come before the Handler is created, because a Handler binds to the
			// current thread's Looper.
			Looper.prepare();

			mChildHandler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.arg1 == 0) {
						try {
							geocodeResults = coder.getFromLocationName(loc, 1);
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// A failed lookup is tried once more. When that fails too, the result counts
						// as an empty list, which the main thread looks up again after 2 seconds.
						while (geocodeResults == null) {
							try {
								geocodeResults = coder.getFromLocationName(loc,
										1);
							} catch (IOException e1) {
								e1.printStackTrace();
								geocodeResults = new ArrayList<Address>();
							}

						}
						Log.d("debug", "========geocodeResults.size() = "
								+ geocodeResults.size());
						locations = geocodeResults.iterator();
						
						// With maxResults 1 there is at most one address. When there is none, lat
						// and lon keep their earlier values, 0 on the first lookup, so newPoint
						// lands at 0,0.
						while (locations.hasNext()) {
							Address add = locations.next();
							lat = add.getLatitude();
							lon = add.getLongitude();

						}
						newPoint = new GeoPoint((int) (lat * 1e6),
								(int) (lon * 1e6));
						// The result reaches the main thread only when a network is up; otherwise the
						// dialog is closed here (dismiss may be called from any thread). The Toast
						// can be made here because this thread has a Looper.
						if (checkNet()) {
							Message msg1 = new Message();
							msg1.arg1 = 0;
							mMainHandler.sendMessage(msg1); // looper message
						} else {
							dialog.dismiss();
							Context context = getApplicationContext();
							CharSequence text = "Please check Internet connection.";
							int duration = Toast.LENGTH_SHORT;
							Toast toast = Toast.makeText(context, text,
									duration);
							toast.show();
						}
					} else if (msg.arg1 == 1) {
					} else if (msg.arg1 == 2) {
					}
				}
			};
			// Blocks here, handling messages, until onDestroy quits this Looper.
			Looper.loop();
		}

	}

	/**
	 * No route is drawn on this map, so this reports false.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}

/*
 * Stand-in for the Maps add-on (com.google.android.maps). It moves no map; it keeps the zoom level
 * and the point last animated to, which its MapView reports.
 */
package com.google.android.maps;

public class MapController {

	int zoom = 1;
	GeoPoint center = new GeoPoint(0, 0);

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}

	public void animateTo(GeoPoint point) {
		center = point;
	}
}

/*
 * Stand-in for the Maps add-on (com.google.android.maps). No map renderer is rebuilt: an Activity
 * that asks its subclass whether a route is shown.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}

/*
 * Stand-in for the Maps add-on (com.google.android.maps): the overlay of the device's own place.
 * Only its type is used.
 */
package com.google.android.maps;

public class MyLocationOverlay extends Overlay {
}

/*
 * Stand-in for the Maps add-on (com.google.android.maps): something a MapView holds on top of the
 * map. The stand-in draws nothing.
 */
package com.google.android.maps;

public abstract class Overlay {
}

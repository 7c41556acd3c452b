/*
 * Stand-in for the ad SDK's request (com.google.ads). The ad service is not rebuilt; a request
 * carries nothing.
 */
package com.google.ads;

public class AdRequest {
}

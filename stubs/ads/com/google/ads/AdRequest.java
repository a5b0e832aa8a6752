/*
 * Stand-in for the ad service's request, not the real library: it carries nothing.
 */
package com.google.ads;

public class AdRequest {
}

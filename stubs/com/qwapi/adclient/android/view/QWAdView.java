/*
 * Stand-in for the ad service's view. The ad service is not rebuilt here; the app only declares a
 * field of this type and never shows an ad.
 */
package com.qwapi.adclient.android.view;

public class QWAdView {
}

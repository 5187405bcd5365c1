/*
 * Ad callback that sets a public flag once an ad has loaded; open and close events do nothing.
 */
package com.obvora.dr1010;

import com.google.android.gms.ads.AdListener;

public class AdStatusListener extends AdListener {
	public boolean bHasAd;
	
	public AdStatusListener() {
		bHasAd = false;
	}

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdLoaded() {
		bHasAd = true;
	}

	@Override
	public void onAdOpened() {
	}
}

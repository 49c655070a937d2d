/*
 * Runs WallpaperActivity with each ad network published remotely and counts opened interstitials
 * through AppDriver.watchShows. The tests check when browsing shows an ad, that the wait screen
 * comes before the ad, and that three clicks in a day stop ads.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class AdsTest extends AppDriver {
	@Test
	public void browsingShowsAnInterstitialEveryTravellersViewsUpToDependsForEachNetwork() throws Exception {
		installPlayServices();
		for (String network : new String[] { "admob", "facebook", "ironsource" }) {
			publish(network, 4, 1, 100, "0,0");
			// A controller is kept here, unlike in launch(), so the same activity can be paused
			// and resumed below.
			ActivityController<WallpaperActivity> controller = Robolectric.buildActivity(WallpaperActivity.class).setup();
			WallpaperActivity a = controller.get();
			// Called after setup because it hooks the ad objects that launching has just made.
			watchShows();
			select(a, 1);
			assertEquals(network, 1, shows);
			controller.pause().resume();
			for (int position : new int[] { 2, 3, 0, 3 }) {
				select(a, position);
			}
			// With travellers 4 and depends 1, the first selection shows one ad, and after a pause
			// and resume four more selections leave "living" at 1. Setting "claremont" to 1 then
			// keeps "living" at 0 on a fresh launch.
			assertEquals(network, 1, prefs().getLong("living", 0));
		}
		prefs().edit().putLong("claremont", 1).apply();
		select(launch(), 1);
		assertEquals(0, prefs().getLong("living", 0));
	}

	@Test
	public void theWaitScreenComesFirstThenTheInterstitial() throws Exception {
		installPlayServices();
		publish("admob", 4, 1, 100, "1500,0");
		WallpaperActivity a = launch();
		watchShows();
		select(a, 1);
		Intent wait = shadowOf(a).getNextStartedActivity();
		assertEquals(AdWaitActivity.class.getName(), wait.getComponent().getClassName());
		AdWaitActivity w = Robolectric.buildActivity(AdWaitActivity.class, wait).setup().get();
		TextView text = (TextView) ((ViewGroup) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("Please wait, ad is loading...", text.getText().toString());
		// 1400 of the 1500 ms from fall "1500,0": the screen is still open and no ad has shown.
		// The next 100 ms complete the wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		assertFalse(w.isFinishing());
		assertEquals(0, shows);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(w.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
		// The result is handed back to WallpaperActivity by hand, and only then does the
		// interstitial open.
		shadowOf(a).receiveResult(wait, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		assertEquals(1, shows);
	}

	@Test
	public void threeAdClicksInADayStopTheAds() throws Exception {
		launch();
		// Fires AdManager's own AdMob listener by hand through the SDK object's private listener
		// field. Two leave-application calls plus one Facebook click make 3 under today's key.
		AdListener admob = (AdListener) field(field(AdManager.class, "interstitialAd"), "listener");
		admob.onAdLeftApplication();
		admob.onAdLeftApplication();
		installPlayServices();
		publish("facebook", 4, 1, 100, "0,0");
		WallpaperActivity a = launch();
		((InterstitialAdListener) field(field(AdManager.class, "facebookAd"), "listener")).onAdClicked(null);
		assertEquals(3, AdManager.getClicksToday(a));
		launch();
		assertFalse(AdManager.isInterstitialReady());
	}
}

/*
 * Tests bhumi, the prompt opened after a set or a download: its message, image and button layout,
 * where the rate button leads as stored state changes, and the ad button. No test here installs
 * Play Services, so the app's built-in settings apply.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

public class RatingPromptTest extends AppDriver {
	static bhumi setWallpaper(WallpaperActivity a) {
		a.findViewById(R.id.infousa).performClick();
		return next(a, bhumi.class);
	}

	/**
	 * The drawable resource the rate image was created from; it changes once "claremont" is set.
	 */
	static int image(bhumi p) {
		return shadowOf(((ImageView) p.findViewById(R.id.rate_5star_img)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Consumes the next started intent, checks that it is a VIEW, and returns its link.
	 */
	static String opened(Activity from) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void thePromptShowsTheMessageAndRateOpensTheAppsStorePage() {
		bhumi p = setWallpaper(launch());
		assertEquals("Your wallpaper is set successfully.", ((TextView) p.findViewById(R.id.mcgraw)).getText().toString());
		assertEquals(R.drawable.venkatesha, image(p));
		assertEquals(View.VISIBLE, p.findViewById(R.id.embassy).getVisibility());
		assertEquals(View.GONE, p.findViewById(R.id.storms).getVisibility());
		p.findViewById(R.id.trekking).performClick();
		// The first rate opens the app's own store page over http, sets "claremont" to 1 and
		// closes the prompt.
		assertEquals("http://play.google.com/store/apps/details?id=" + p.getPackageName(), opened(p));
		assertEquals(1, prefs().getLong("claremont", 0));
		assertTrue(p.isFinishing());
	}

	@Test
	public void manySetsAndDownloadsCentreTheRateButtonAndShowExit() {
		WallpaperActivity a = launch();
		prefs().edit().putLong("unisex", 9).apply();
		a.findViewById(R.id.infousa).performClick();
		// The set's prompt is discarded; only the download's prompt is checked, with "unisex"
		// starting from 9.
		shadowOf(a).getNextStartedActivity();
		a.findViewById(R.id.thinks).performClick();
		bhumi p = next(a, bhumi.class);
		int[] rules = ((RelativeLayout.LayoutParams) p.findViewById(R.id.trekking).getLayoutParams()).getRules();
		// Zero means the right-align rule was removed, so the rate button sits centred.
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
		assertEquals(View.GONE, p.findViewById(R.id.embassy).getVisibility());
		assertEquals(View.VISIBLE, p.findViewById(R.id.storms).getVisibility());
		assertEquals(1, prefs().getLong("shane", 0));
		p.findViewById(R.id.storms).performClick();
		assertTrue(p.isFinishing());
	}

	@Test
	public void afterARateClickRateOpensThePublisherOrClassics() {
		WallpaperActivity a = launch();
		prefs().edit().putLong("claremont", 1).apply();
		bhumi p = setWallpaper(a);
		assertEquals(R.drawable.eternal, image(p));
		p.findViewById(R.id.trekking).performClick();
		// After a rate click the rate image is eternal and the first rate goes through classics.
		// The second rate, and one with "gate" set to "publisher", open the publisher page
		// directly.
		classics c = next(p, classics.class);
		ViewGroup screen = (ViewGroup) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("More wallpapers by HorseWallpapers", ((TextView) screen.getChildAt(0)).getText().toString());
		screen.getChildAt(1).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=HorseWallpapers", opened(c));
		assertTrue(c.isFinishing());

		p = setWallpaper(a);
		p.findViewById(R.id.trekking).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=HorseWallpapers", opened(p));

		prefs().edit().putString("gate", "publisher").apply();
		p = setWallpaper(a);
		p.findViewById(R.id.trekking).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=HorseWallpapers", opened(p));
	}

	@Test
	public void theAdButtonShowsAnInterstitialWhenAllowedElseCloses() throws Exception {
		bhumi p = setWallpaper(launch());
		watchShows();
		p.findViewById(R.id.embassy).performClick();
		assertEquals(1, prefs().getLong("spot", 0));
		assertEquals(1, prefs().getLong("dream", 0));
		Intent wait = shadowOf(p).getNextStartedActivity();
		// With the built-in fall the prompt waits 1000 ms, and the ad appears only when RESULT_OK
		// comes back.
		assertEquals(1000, wait.getLongExtra("oncology", 0));
		assertEquals(0, shows);
		shadowOf(p).receiveResult(wait, Activity.RESULT_OK, new Intent());
		assertEquals(1, shows);

		WallpaperActivity a = launch();
		prefs().edit().putString("fall", "1000,0").apply();
		p = setWallpaper(a);
		watchShows();
		p.findViewById(R.id.embassy).performClick();
		// With fall "1000,0" the second number is zero, so the ad shows at once with no wait
		// screen and the prompt stays open.
		assertEquals(1, shows);
		assertNull(shadowOf(p).getNextStartedActivity());
		assertFalse(p.isFinishing());

		prefs().edit().putLong("claremont", 1).apply();
		p = setWallpaper(a);
		p.findViewById(R.id.embassy).performClick();
		// Once "claremont" is set, the ad button just closes the prompt and "spot" does not grow.
		assertTrue(p.isFinishing());
		assertEquals(1, prefs().getLong("spot", 0));
	}
}

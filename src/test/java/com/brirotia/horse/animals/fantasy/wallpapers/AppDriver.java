/*
 * Base for the Robolectric tests. Before each test it clears the remote record. publish writes a
 * RemoteConfig record under that path, launch and next open screens and follow their intents, and
 * watchShows swaps AdManager's ad listeners for counters that add to the static shows. Helpers
 * reach private fields by reflection, so renaming a field in AdManager or WallpaperActivity breaks
 * the tests.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.Gallery;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** What the tests share: starting screens as a user reaches them, and watching the ad networks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
	/**
	 * Static, so it carries across tests; only watchShows resets it.
	 */
	static int shows;

	// The database is one per process, so each test starts with no remote record.
	@Before
	public void noRecord() {
		FirebaseDatabase.getInstance().getReference(path()).setValue(null);
	}

	/**
	 * "VC" followed by the eighteen string, the same resource that names the preferences file in
	 * prefs. RemoteSettingsTest reads the app's published defaults back from this path.
	 */
	static String path() {
		return "VC" + RuntimeEnvironment.getApplication().getString(R.string.eighteen);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(
				RuntimeEnvironment.getApplication().getString(R.string.eighteen), 0);
	}

	/**
	 * setup() takes the activity through create, start and resume, so it is visible when returned.
	 */
	static WallpaperActivity launch() {
		return Robolectric.buildActivity(WallpaperActivity.class).setup().get();
	}

	// Selects a thumbnail, then lets its background decode reach the big ImageView.
	static void select(WallpaperActivity a, int position) throws Exception {
		((Gallery) a.findViewById(R.id.specialty)).setSelection(position);
		// The first idle runs the selection callback, which starts the loader. get() then waits
		// for its background work, and the second idle delivers the result posted back to the main
		// thread.
		shadowOf(Looper.getMainLooper()).idle();
		AsyncTask<?, ?, ?> loader = (AsyncTask<?, ?, ?>) field(a, "loader");
		if (loader != null && !loader.isCancelled()) {
			loader.get();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Starts the screen that the last one opened, as the system does.
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric removes the intent it returns, so each call yields the next started screen.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Without this package installed the remote record is never used and the built-in settings
	 * stay, as RemoteSettingsTest checks.
	 */
	static void installPlayServices() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * Only network, travellers, depends, tees and fall vary between tests. The rest are fixed,
	 * including the publisher RemotePublisher, which RemoteSettingsTest expects under "elilarasu".
	 */
	static void publish(String network, long travellers, long depends, long tees, String fall) {
		RemoteConfig r = new RemoteConfig();
		r.commanded = network;
		r.geophysics = "remote-unit";
		r.smallest = tees;
		r.records = depends;
		r.elisa = travellers;
		r.favorite = 1;
		r.vendors = 3;
		r.flavor = "RATE";
		r.integers = "both";
		r.hasbro = "RemotePublisher";
		r.nirmalya = fall;
		FirebaseDatabase.getInstance().getReference(path()).setValue(r);
	}

	static Object field(Object owner, String name) throws Exception {
		// A Class owner reads a static field, since Field.get ignores its argument for statics.
		// Only fields declared on that exact class are found, not inherited ones.
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	// Counts the interstitials that open from now on, whichever network AdManager has set up.
	static void watchShows() throws Exception {
		shows = 0;
		// Setting a new listener drops AdManager's, so from here on the close-time reload and the
		// click counting stop for that object.
		InterstitialAd admob = (InterstitialAd) field(AdManager.class, "interstitialAd");
		if (admob != null) {
			admob.setAdListener(new AdListener() {
				@Override
				public void onAdOpened() {
					shows++;
				}
			});
		}
		com.facebook.ads.InterstitialAd facebook = (com.facebook.ads.InterstitialAd) field(AdManager.class, "facebookAd");
		if (facebook != null) {
			facebook.setAdListener((InterstitialAdListener) recorder(InterstitialAdListener.class, "onInterstitialDisplayed"));
		}
		// Set unconditionally, since IronSource keeps one static listener and needs no ad object.
		IronSource.setInterstitialListener((InterstitialListener) recorder(InterstitialListener.class, "onInterstitialAdOpened"));
	}

	private static Object recorder(Class<?> type, String opened) {
		// Every proxy method returns null, which suits these void callbacks; only the named open
		// callback adds to shows.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if (method.getName().equals(opened)) {
				shows++;
			}
			return null;
		});
	}
}

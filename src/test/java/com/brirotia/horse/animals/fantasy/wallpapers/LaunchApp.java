/*
 * Launches WallpaperActivity without any assertions and prints its view tree depth first, one line
 * per view. Each level indents two more spaces, and each line adds the view's id name, any text,
 * and the resource its drawable came from.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the app's host here. It launches the launcher activity as a user's tap
 * does and prints what the screen shows. Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
		// The device's main loop runs on: give the wallpaper decoded in the background a moment to land.
		for (int i = 0; i < 20; i++) {
			// Twenty rounds of 25 ms, about half a second in all. Sleeping gives the decode thread
			// time, and idle() delivers its result.
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	static void print(Activity activity, View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// Views without an id skip the name, since getResourceEntryName throws for NO_ID.
		if (view.getId() != View.NO_ID) {
			line += " #" + activity.getResources().getResourceEntryName(view.getId());
		}
		// Buttons are TextViews, so their labels print too.
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			// A drawable with no recorded source resource prints just "image".
			line += res > 0 ? " image " + activity.getResources().getResourceEntryName(res) : " image";
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(activity, ((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}

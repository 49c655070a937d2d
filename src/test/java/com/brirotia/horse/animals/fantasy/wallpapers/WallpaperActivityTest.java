/*
 * Checks the main screen. The gallery lists every entry of flap, and selecting a thumbnail decodes
 * the drawable named in kansas into the large image. Set wallpaper hands that image to
 * WallpaperManager. Download copies the drawable's raw bytes into Download, registers the file
 * with MediaStore and opens the prompt. Each preference counter adds one per action.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

public class WallpaperActivityTest extends AppDriver {
	/**
	 * Maps a gallery position to the drawable named by kansas at that position; getIdentifier
	 * returns 0 when no such drawable exists.
	 */
	static int wallpaper(WallpaperActivity a, int position) {
		Resources res = a.getResources();
		return res.getIdentifier(res.getStringArray(R.array.kansas)[position], "drawable", a.getPackageName());
	}

	@Test
	public void browsingLoadsTheSelectedWallpaper() throws Exception {
		WallpaperActivity a = launch();
		assertEquals(a.getResources().getStringArray(R.array.flap).length, ((Gallery) a.findViewById(R.id.specialty)).getCount());
		for (int position : new int[] { 1, 2 }) {
			select(a, position);
			Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.designate)).getDrawable()).getBitmap();
			assertEquals(wallpaper(a, position), shadowOf(shown).getCreatedFromResId());
		}
	}

	@Test
	public void setWallpaperSetsTheSelectedOneAndOpensThePrompt() throws Exception {
		WallpaperActivity a = launch();
		for (int position : new int[] { 1, 2 }) {
			select(a, position);
			a.findViewById(R.id.infousa).performClick();
			Bitmap set = shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM);
			// One pixel is compared because the two are separate Bitmap objects.
			assertEquals(BitmapFactory.decodeResource(a.getResources(), wallpaper(a, position)).getPixel(1, 1), set.getPixel(1, 1));
			assertEquals(bhumi.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		// Both counters reach 2 after two sets, and the stored message is that of the last action.
		assertEquals("Your wallpaper is set successfully.", prefs().getString("prashanta", null));
		assertEquals(2, prefs().getLong("envelopes", 0));
		assertEquals(2, prefs().getLong("unisex", 0));
	}

	@Test
	public void downloadCopiesTheSelectedOneAndRegistersIt() throws Exception {
		WallpaperActivity a = launch();
		for (int position : new int[] { 1, 2 }) {
			select(a, position);
			a.findViewById(R.id.thinks).performClick();
			String name = a.getResources().getStringArray(R.array.kansas)[position];
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HorseWallpaper_" + name + ".jpg");
			// The file must match the resource byte for byte, so download copies the raw resource
			// rather than re-encoding the decoded bitmap.
			assertArrayEquals(a.getResources().openRawResource(wallpaper(a, position)).readAllBytes(), Files.readAllBytes(file.toPath()));
			// Positions start at 1 here, so the first download is insert 0.
			ShadowContentResolver.InsertStatement row = shadowOf(a.getContentResolver()).getInsertStatements().get(position - 1);
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
			assertEquals(file.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.Images.Media.DATA));
			assertEquals("Your wallpaper is downloaded as Download/HorseWallpaper_" + name + ".jpg", prefs().getString("prashanta", null));
			assertEquals(bhumi.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(2, prefs().getLong("kiranmay", 0));
		assertEquals(2, prefs().getLong("specimens", 0));
	}

	@Test
	public void downloadThatCannotBeWrittenIsNotReported() throws Exception {
		WallpaperActivity a = launch();
		// A folder where the file should be, so the write fails.
		new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HorseWallpaper_horse_chestnut.jpg").mkdirs();
		a.findViewById(R.id.thinks).performClick();
		// A failed write opens no prompt, stores no message and leaves both download counters at
		// 0.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(prefs().getString("prashanta", null));
		assertEquals(0, prefs().getLong("kiranmay", 0));
		assertEquals(0, prefs().getLong("specimens", 0));
	}
}

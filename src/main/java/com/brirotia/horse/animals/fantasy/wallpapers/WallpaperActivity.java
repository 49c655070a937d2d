/*
 * Lets the user browse bundled wallpapers in a Gallery, preview the chosen one at full size, set
 * it as the system wallpaper, or copy it into Downloads. Image ids come from two string arrays of
 * drawable names. Each selection starts a WallpaperLoader AsyncTask that decodes the full image
 * and swaps the preview bitmap. Ad settings are first taken from string resources and stored in
 * SharedPreferences, and a single Firebase read may overwrite them. Those stored values then
 * decide when AdManager loads an interstitial (onCreate, onResume) and when one is shown (while
 * thumbnails are drawn). After a set or a download, a message goes into preferences and bhumi is
 * started.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings({ "rawtypes", "unchecked", "deprecation" })
public class WallpaperActivity extends Activity
implements AdapterView.OnItemSelectedListener, View.OnClickListener {
	// Counts ImageAdapter.getView calls since the last ad check; it returns to 0 after each check.
	int viewCounter=0;
	private Gallery gallery;
	private ImageView wallpaperView;
	private Bitmap currentBitmap;
	private WallpaperLoader loader;
	// A gallery position indexes thumbnailIds for the thumbnail and resourceIds for the full
	// image, so both lists must have the same length and order.
	private ArrayList<Integer> thumbnailIds;
	private ArrayList<Integer> resourceIds;

	RemoteConfig config;
	String delayed;

	boolean tiles;

	FirebaseDatabase database;

	// Drawn once per onCreate, from 1 to 100, and kept so the later Firebase callback uses the
	// same roll as the defaults.
	long randomRoll;
	// True after an ad is shown and cleared in onResume. While it is true, maybeShowAd does
	// nothing and selections start no new preview load.
	boolean adShown;


	SharedPreferences prefs;

	SharedPreferences.Editor editor;
	// Set by saveWallpaperToDownloads and read by onWallpaperDownloaded, so the save must happen
	// first.
	String fileName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int curVersion = 0;

		// Must run before the adapter is set, because ImageAdapter.getCount reads thumbnailIds.
		initResources();

		setContentView(R.layout.incest);

		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			curVersion = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		gallery = findViewById(R.id.specialty);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With callbacks off during a fling, onItemSelected fires once when the Gallery settles,
		// not for every item passed.
		gallery.setCallbackDuringFling(false);
		findViewById(R.id.infousa).setOnClickListener(this);
		findViewById(R.id.thinks).setOnClickListener(this);
		wallpaperView = findViewById(R.id.designate);
		viewCounter=0;

		// The file name is the same R.string.eighteen value that names the Firebase node below.
		prefs = getSharedPreferences(getString(R.string.eighteen), Context.MODE_PRIVATE);

		// Defaults from resources; may be replaced by the remote copy below
		config = new RemoteConfig();
		config.setCommanded(getString(R.string.keeper));
		config.setGeophysics(getString(R.string.developing));
		// Long.parseLong throws NumberFormatException if any of these resources is not a whole
		// number, which would abort onCreate.
		config.setSmallest(Long.parseLong(getString(R.string.consulted)));
		config.setRecords(Long.parseLong(getString(R.string.bailey)));
		config.setElisa(Long.parseLong(getString(R.string.indratan)));
		config.setFavorite(Long.parseLong(getString(R.string.grabs)));
		config.setVendors(Long.parseLong(getString(R.string.similarly)));
		config.setFlavor(getString(R.string.lend));
		config.setIntegers(getString(R.string.radheshyam));
		config.setHasbro(getString(R.string.sleeves));
		config.setNirmalya(getString(R.string.revolt));
		// apply updates the in-memory preferences at once and disk later, so the reads after the
		// apply below already see these per-session resets and defaults.
		editor = prefs.edit();
		editor.putLong("salem", 1+prefs.getLong("helpdesk",0));

		editor.putLong("living", 0);
		editor.putLong("spot", 0);

		editor.putLong("envelopes", 0);
		editor.putLong("kiranmay", 0);
		editor.putLong("shane", 0);
		editor.putString("sendo", config.getCommanded());
		editor.putString("abortion", config.getGeophysics());
		editor.putLong("tees", config.getSmallest());
		editor.putLong("depends", config.getRecords());
		editor.putLong("travellers", config.getElisa());
		editor.putLong("funky", config.getFavorite());
		editor.putLong("andover", config.getVendors());
		editor.putString("dharmanand", config.getFlavor());
		editor.putString("gate", config.getIntegers());
		editor.putString("elilarasu", config.getHasbro());
		editor.putString("fall", config.getNirmalya());
		AdManager.resetInitCount();


		randomRoll = new Random().nextInt(100)+1;
		// If "tees" is 30, a roll of 31 to 100 stores 0 for "depends", which blocks the
		// interstitial load below unless "spot" is non-zero; "spot" was just set to 0.
		if(randomRoll > config.getSmallest())
			editor.putLong("depends", 0);
		editor.apply();

		// Loads an interstitial only when there were fewer than 3 clicks today, "abortion" is
		// non-empty, and "depends" or "spot" is non-zero. "abortion" was just stored from a
		// resource string, so it is not null here.
		if((AdManager.getClicksToday(this)<3)&&(!prefs.getString("abortion", null).equals(""))&&
				(
						(prefs.getLong("depends", 0) != 0)
								||(prefs.getLong("spot", 0)!= 0)
				)
				) {
			AdManager.setAdType(prefs.getString("sendo", null));
			AdManager.loadInterstitial(prefs.getString("abortion", null), this);
		}
		// Firebase is used only when Play services report SUCCESS. Any exception while setting up
		// the read is only printed, and the resource defaults stay in force.
		try {
			if (isPlayServicesAvailable(this)) {
				database = FirebaseDatabase.getInstance();
				DatabaseReference myRef = database.getReference("VC"+getString(R.string.eighteen));
				// The callback runs once, after onCreate has returned, so its values replace the
				// defaults already applied.
				myRef.addListenerForSingleValueEvent(
						new ValueEventListener() {
							@Override
							public void onDataChange(DataSnapshot dataSnapshot) {
								Log.e("ContentValues","configuration is fetched");
								// getValue gives null when the node does not exist, which leads to
								// the branch that uploads the defaults.
								RemoteConfig remote = dataSnapshot.getValue(RemoteConfig.class);
								if(remote != null) {
									editor = prefs.edit();
									editor.putLong("helpdesk", 1+prefs.getLong("openCount",0));

									editor.putLong("living", 0);
									editor.putLong("spot", 0);
									editor.putString("sendo", remote.getCommanded());
									editor.putString("abortion", remote.getGeophysics());
									editor.putLong("tees", remote.getSmallest());
									editor.putLong("depends", remote.getRecords());
									editor.putLong("travellers", remote.getElisa());
									editor.putLong("funky", remote.getFavorite());
									editor.putLong("andover", remote.getVendors());
									editor.putString("dharmanand", remote.getFlavor());
									editor.putString("gate", remote.getIntegers());
									editor.putString("elilarasu", remote.getHasbro());
									editor.putString("fall", remote.getNirmalya());

									// Unlike the default path, a roll above "tees" here also
									// zeroes "funky".
									if (randomRoll > remote.getSmallest()) {
										editor.putLong("depends", 0);
										editor.putLong("funky", 0);
									}
									editor.apply();

									// Only "depends" is tested here, because "spot" was just reset
									// to 0 in this same edit.
									if((AdManager.getClicksToday(WallpaperActivity.this)<3)&&(!prefs.getString("abortion", null).equals(""))&&
											(
													(prefs.getLong("depends", 0) != 0)
											)
											) {
										AdManager.setAdType(prefs.getString("sendo", null));
										AdManager.loadInterstitial(prefs.getString("abortion", null), WallpaperActivity.this);
									}
								}
								else
								{
									// No remote copy yet: publish the local defaults
									database.getReference("VC"+WallpaperActivity.this.getString(R.string.eighteen)).setValue(config);

								}
							}
							@Override
							public void onCancelled(DatabaseError error) {
								Log.e("ContentValues", "Failed to read app title value.", error.toException());
							}
						});
			}
		}
		catch(Exception e)
		{
			System.out.println("Exception occurred");
		}


	}
	// try-with-resources closes the stream in every case. onWallpaperSet runs only if setWallpaper
	// returned without an IOException; a failure is only logged.
	private void setWallpaperAt(int position) {
		try (InputStream is = getResources().openRawResource(
					resourceIds.get(position))) {
			setWallpaper(is);
			setResult(RESULT_OK);
			onWallpaperSet();
		} catch (IOException e) {
			Log.e("statistics System", "crossroads to set wallpaper: " + e);
		}
	}
	private void maybeShowAd()
	{
		// With "depends" at 2, the first two calls that pass the other checks show an ad and raise
		// "living" to 1, then 2. After that, 2 < 2 fails, and ads stop unless "spot" is non-zero.
		// An ad also needs "claremont" below 1, a ready interstitial, fewer than 3 clicks today,
		// and no ad since the last onResume.
		if(((prefs.getLong("living", 0) < prefs.getLong("depends", 0))||(prefs.getLong("spot", 0) != 0))
				&&(prefs.getLong("claremont", 0) < 1)&&(AdManager.isInterstitialReady())&&(AdManager.getClicksToday(this)<3)&&(!adShown)) {
			// The "fall" string must start with a whole number before any comma, or parseLong
			// throws. For example, "500,1000" passes 500.
			AdManager.showAd(Long.parseLong(prefs.getString("fall","").split(",")[0]));
			editor = prefs.edit();
			editor.putLong("living", 1 + prefs.getLong("living", 0));
			editor.putLong("cialis", 1 + prefs.getLong("briefly", 0));
			editor.apply();
			adShown=true;
		}
	}

	// getIdentifier returns 0 when no drawable has that name; such names are skipped, which shifts
	// every later index.
	private void loadDrawableIds(Resources resources, String pkgName,
			int whichResWallpaper, int whichResThumbs) {

		String[] extras = resources.getStringArray(whichResWallpaper);
		for (String extra : extras) {
			int res = resources.getIdentifier(extra, "drawable", pkgName);
			if (res != 0) {
				resourceIds.add(res);
			}
		}
		String[] thumbExtras = resources.getStringArray(whichResThumbs);
		for (String extra : thumbExtras) {
			int res = resources.getIdentifier(extra, "drawable", pkgName);
			if (res != 0) {
				thumbnailIds.add(res);
			}
		}
	}
	private void initResources() {
		final Resources res = getResources();
		final String pkg = getApplication().getPackageName();
		final int wpres = R.array.kansas;
		final int thumbres = R.array.flap;
		// 24 is only the starting capacity; the lists grow to however many names resolve.
		thumbnailIds = new ArrayList<Integer>(24);
		resourceIds = new ArrayList<Integer>(24);
		loadDrawableIds(res, pkg, wpres, thumbres);
	}
	// "envelopes" is reset to 0 in each onCreate, so it counts sets since launch, while "unisex"
	// keeps growing across launches.
	public void onWallpaperSet(){

		editor = prefs.edit();
		editor.putString("prashanta","Your wallpaper is set successfully.");

		editor.putLong("envelopes", 1+prefs.getLong("envelopes",0));
		editor.putLong("unisex", 1+prefs.getLong("unisex",0));
		editor.apply();

		startActivity(new Intent(this, bhumi.class));

	}

	public void onWallpaperDownloaded(){

		editor = prefs.edit();
			// The path in the message matches the file that saveWallpaperToDownloads writes for
			// this fileName.
			editor.putString("prashanta","Your wallpaper is downloaded as Download/"+this.getString(R.string.authored)+"_"+fileName+".jpg");

		// "kiranmay" is reset in each onCreate; "specimens" is never reset here.
		editor.putLong("kiranmay",1+prefs.getLong("kiranmay",0));

		editor.putLong("specimens",1+prefs.getLong("specimens",0));

		editor.apply();

		startActivity(new Intent(this, bhumi.class));

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.infousa:
			setWallpaperAt(gallery.getSelectedItemPosition());
			break;
		case R.id.thinks:
			// This must come before onWallpaperDownloaded, because it sets fileName, which that
			// message uses; the download is reported only if the file was written.
			if (saveWallpaperToDownloads(gallery.getSelectedItemPosition()))
				onWallpaperDownloaded();
		}
	}

	@Override
	protected void onDestroy() {
		AdManager.destroy();

		super.onDestroy();
		// This calls AsyncTask.cancel(true) directly, not the cancel() override, so no
		// requestCancelDecode is issued for a decode already running.
		if (loader != null
				&& loader.getStatus() != WallpaperLoader.Status.FINISHED) {
			loader.cancel(true);
			loader = null;
		}
	}
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// The override cancel() stops the older load and its decode, so only the newest selection
		// can reach onPostExecute.
		if (loader != null
				&& loader.getStatus() != WallpaperLoader.Status.FINISHED) {
			loader.cancel();
		}
		// While an ad has been shown, the old preview stays until onResume clears adShown.
		if(!adShown) {
			loader = (WallpaperLoader) new WallpaperLoader(this)
					.execute(position);
		}
	}

	public void onNothingSelected(AdapterView parent) {
	}

	// Items are their own positions; the count comes from thumbnailIds, so positions stay valid
	// for both id lists only while the lists match.
	private class ImageAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		WallpaperActivity activity;

		ImageAdapter(WallpaperActivity context) {
			activity = context;
			inflater = context.getLayoutInflater();
		}

		public int getCount() {

			return activity.thumbnailIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Every "travellers" thumbnail views, try to show an ad
			viewCounter++;
			// With "travellers" at 5, the check runs on the 5th, 10th, 15th call and so on. At 0
			// it never runs, because the counter is already 1 when compared.
			if(activity.viewCounter==prefs.getLong("travellers", 0))
			{
				activity.maybeShowAd();
				activity.viewCounter=0;
			}
			ImageView image;

			// Reuses a view the Gallery passes back, instead of inflating a new one for each
			// thumbnail.
			if (convertView == null) {
				image = (ImageView) inflater
						.inflate(R.layout.chairs, parent, false);
			} else {
				image = (ImageView) convertView;
			}

			int thumbRes = activity.thumbnailIds.get(position);
			image.setImageResource(thumbRes);
			Drawable thumbDrawable = image.getDrawable();
			// A null drawable means the thumbnail resource could not be loaded; it is only logged,
			// and the view is returned with no image.
			if (thumbDrawable != null) {
				thumbDrawable.setDither(true);
			} else {
				Log.e("statistics System",
						String.format(
								"toolkit decoding thumbnail resId=%d for wallpaper #%d",
								thumbRes, position));
			}
			return image;

		}
	}

	// Decodes the full wallpaper off the main thread at ARGB_8888. It returns null when cancelled
	// before starting or when the decode runs out of memory.
	class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
		BitmapFactory.Options options;

		WallpaperActivity activity;

		WallpaperLoader(WallpaperActivity activity) {
			this.activity = activity;
			options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		void cancel() {
			// requestCancelDecode sets options.mCancel and asks a decode using these options to
			// stop; onPostExecute checks that flag too.
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			if (isCancelled())
				return null;
			try {

				return BitmapFactory.decodeResource(activity.getResources(),
						activity.resourceIds.get(params[0]), options);

			} catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			// A null result leaves the current preview and currentBitmap as they are.
			if (b == null)
				return;

			// The old bitmap is recycled only once a new one is ready to take its place. A result
			// that arrives after cancellation is recycled instead, so it is neither shown nor
			// leaked. Clearing the loader marks that no load is pending.
			if (!isCancelled() && !options.mCancel) {
				if (activity.currentBitmap != null) {
					activity.currentBitmap.recycle();
				}
				wallpaperView.setImageBitmap(b);
				setCurrentBitmap(WallpaperActivity.this, b);
				Drawable drawable = wallpaperView.getDrawable();
				drawable.setFilterBitmap(true);
				drawable.setDither(true);
				wallpaperView.postInvalidate();
				setLoader(WallpaperActivity.this, null);
			} else {
				b.recycle();
			}
		}
	}

	static void setCurrentBitmap(WallpaperActivity w, Bitmap b) {
		w.currentBitmap = b;
	}

	static void setLoader(WallpaperActivity w, WallpaperLoader l) {
		w.loader = l;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing adShown lets each return to this screen show at most one more ad. The
		// interstitial reload uses the same conditions as onCreate.
		tiles = false;

        adShown = false;
		if((AdManager.getClicksToday(this)<3)&&(!prefs.getString("abortion", null).equals(""))
				&&((prefs.getLong("depends", 0) != 0)||(prefs.getLong("spot", 0) != 0))) {
			AdManager.setAdType(prefs.getString("sendo", null));
			AdManager.loadInterstitial(prefs.getString("abortion", null), this);
		}
	}
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results go to AdManager.handleActivityResult.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

	// The target is Download/<authored>_<name>.jpg, where the name is the R.array.kansas entry at
	// this position, and an existing file is overwritten. This relies on every kansas entry
	// resolving, so positions line up. Returns false, after printing the error, if the write fails.
	private boolean saveWallpaperToDownloads(int position) {
		// This decoded bitmap plays no part in the file; the copy below reads the drawable's
		// stored bytes.
		InputStream is = getResources().openRawResource(
				resourceIds.get(position));
		Bitmap bitmap = BitmapFactory.decodeStream(is);

		fileName = this.getResources().getStringArray(R.array.kansas)[position];
		File imgFile = new  File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
				+ "/"+this.getString(R.string.authored)+"_"+this.fileName+".jpg");
		// The file receives the resource's bytes unchanged, so its contents are JPEG only when
		// that drawable is stored as JPEG.
		InputStream inputStream =
				this.getResources().openRawResource(this.getResources().getIdentifier(this.fileName,
						"drawable", this.getPackageName()));
		try {
			// Only inputStream is copied, so the first stream is closed before the copy.
			is.close();
			copyStreamToFile
            (
                inputStream, imgFile
            );
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// Creates missing parent folders and opens the file with append set to false, so an existing
	// file is overwritten. Data is copied in 1 KB chunks until read returns -1, then both streams
	// are closed and the file is added to MediaStore.
	public  void copyStreamToFile(InputStream inputStream, File outputFile) throws IOException {
		File directory = outputFile.getParentFile();
	    directory.mkdirs();
		outputFile.createNewFile();
		FileOutputStream outputStream = new FileOutputStream(outputFile,false);

		int read = 0;
	    byte[] bytes = new byte[1024];

	    while ((read = inputStream.read(bytes)) > 0) {
	        outputStream.write(bytes, 0, read);
	    }
		inputStream.close();
	    outputStream.close();
		this.registerImage(outputFile);
	}

	// Inserts a MediaStore row with the file path, a JPEG MIME type and the current time as
	// DATE_TAKEN, so gallery apps can list the copy.
	private void registerImage(File imgFile){
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, imgFile.getAbsolutePath());

		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

		Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        this.getContentResolver().insert(base, values);
	}

	// Returns true when the path already exists, even as a plain file, or when mkdirs creates it.
	// It logs and returns false only when creation fails.
	public static boolean ensureFolder(String path)
	{
		File file = new File(path);
		if(!file.exists())
			if(!file.mkdirs())
			{
				Log.e("sapiens :: ", "engineers creating Image folder");
				return false;
			}
		return true;
	}
	public boolean isPlayServicesAvailable(Context context)
	{
		// Any status other than SUCCESS, such as an update being required, counts as unavailable.
		final int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
		return status == ConnectionResult.SUCCESS;
	}
}

/*
 * Screen that asks the user to rate the app or, depending on stored counters and remote settings
 * kept in SharedPreferences, offers an interstitial ad instead. onCreate copies the stored values
 * into a RemoteConfig and local counters, picks the image and button layout, and may preload an
 * interstitial through AdManager. The three click listeners share those fields with the activity,
 * bump counters in the same preference file, and then open a store page, open classics, show the
 * ad or finish. onResume counts returns to this screen and closes it once the user comes back, and
 * waitDuration, set by the ad button, decides how many returns are allowed.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class bhumi extends Activity {
    /**
     * Settings read from prefs in onCreate; the listeners read them later, so onCreate must run
     * first.
     */
    RemoteConfig state;
    /**
     * resumeCount counts onResume calls since onCreate, and waitDuration stays 0 until the ad
     * button sets it.
     */
    long resumeCount, waitDuration;
    private InterstitialAd interstitialAd;
    Button rateButton, adButton;
    String label, prefix;
    public Activity c;
    SharedPreferences.Editor editor;

    SharedPreferences prefs;

    /**
     * Copies of stored counters, loaded once in onCreate. Each counter this class increments is
     * written to prefs and to its copy, so later checks on the same screen see the new value.
     */
    long livingCount, spotCount, briefCount, dreamCount, launchSetCount, launchDownloadCount, unisexCount, specimenCount, helpdeskCount, claremontCount, shaneCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        state = new RemoteConfig();
        // Every value comes from one private preference file named by a string resource. A missing
        // long key reads as 0 and a missing string key as null.
        prefs = getSharedPreferences(getString(R.string.eighteen), Context.MODE_PRIVATE);
        state.commanded = prefs.getString("sendo", null);
        state.geophysics = prefs.getString("abortion", null);
        state.smallest = prefs.getLong("tees", 0);
        state.records = prefs.getLong("depends", 0);
        state.elisa = prefs.getLong("travellers", 0);
        state.favorite = prefs.getLong("funky", 0);
        state.vendors = prefs.getLong("andover", 0);
        state.flavor = prefs.getString("dharmanand", null);
        state.integers = prefs.getString("gate", null);
        state.hasbro = prefs.getString("elilarasu", null);

        livingCount = prefs.getLong("living", 0);
        spotCount = prefs.getLong("spot", 0);
        briefCount = prefs.getLong("briefly", 0);
        dreamCount = prefs.getLong("dream", 0);
        launchSetCount = prefs.getLong("envelopes", 0);
        launchDownloadCount = prefs.getLong("kiranmay", 0);
        unisexCount = prefs.getLong("unisex", 0);
        specimenCount = prefs.getLong("specimens", 0);
        helpdeskCount = prefs.getLong("helpdesk", 0);
        claremontCount = prefs.getLong("claremont", 0);
        shaneCount = prefs.getLong("shane", 0);
        setContentView(R.layout.tourist);
        rateButton = findViewById(R.id.trekking);
        adButton = findViewById(R.id.embassy);

        rateButton.setOnClickListener(new RateButtonListener(this));
        adButton.setOnClickListener(new AdButtonListener(this));

        ImageView image = findViewById(R.id.rate_5star_img);
        Button exit = findViewById(R.id.storms);

        // The exit button starts hidden and is shown only in the branch below that removes the ad
        // button, so the user still has a way to close the screen there.
        exit.setVisibility(View.GONE);
        exit.setOnClickListener(new ExitListener(this));
        // This test is the exact negation of the first test in RateButtonListener.onClick, so the
        // image shown tells which action a rate click takes. For example, living 0, spot 0,
        // claremont 0 and shane 2 reach the else branch.
        if (livingCount + spotCount != 0 || claremontCount >= 1 || shaneCount >= 3) {
            image.setImageResource(R.drawable.eternal);
        }
        else {
            image.setImageResource(R.drawable.venkatesha);
            // && binds tighter than ||. Either the RATE alternative holds with more launches than
            // state.vendors, or the unisex and specimens total passes 10 with more than one
            // launch. For example, 6+5=11 and 1+1=2 makes the test true.
            if ((state.records == 0 || state.geophysics.equals("")) && launchSetCount > state.vendors && state.flavor.equals("RATE") ||
                unisexCount + specimenCount > 10 && launchSetCount + launchDownloadCount > 1) {
                adButton.setVisibility(View.GONE);
                RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams)rateButton.getLayoutParams();
                // Clears the right-edge anchor before centering so the two positioning rules do
                // not both apply to the rate button.
                parameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                parameters.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(parameters);
                exit.setVisibility(View.VISIBLE);
                editor = prefs.edit();
                // Reads the stored count fresh, then keeps shaneCount in step for the preload
                // check below and for the listeners.
                editor.putLong("shane", prefs.getLong("shane", 0) + 1);
                editor.apply();
                shaneCount = shaneCount + 1;
            }
        }
        ((TextView)(findViewById(R.id.mcgraw))).setText(prefs.getString("prashanta", null));
        // setAdType must run before loadInterstitial, because loadInterstitial switches on the ad
        // type that setAdType sets.
        if (!state.geophysics.equals("") && state.favorite != 0 && (state.records == 0 && launchSetCount > state.vendors && state.flavor.equals("AD")
                || state.records > 0 || shaneCount > 0)) {
            // AdButtonListener checks the same three alternatives (AD mode with enough launches,
            // depends, shane) before asking AdManager whether an interstitial is ready.
            AdManager.setAdType(state.commanded);
            AdManager.loadInterstitial(state.geophysics, this);
        }
    }
    @Override
    protected void onDestroy() {
        // Lets AdManager tear down its ad state when this screen is destroyed.
        AdManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume is the initial display. With waitDuration 0, the next return closes
        // the activity. Otherwise one extra return is allowed for the screen that showAd opens
        // before the interstitial.
        resumeCount++;
        if (waitDuration == 0) {
            if (resumeCount > 1) {
                finish();
            }
        }
        else {
            if (resumeCount > 2) {
                finish();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to AdManager unchanged; this activity does no handling of its own.
        AdManager.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens this app's store page, a developer page or classics, and finishes the activity at the
     * end of every click.
     */
    class RateButtonListener implements View.OnClickListener {
        final bhumi activity;

        RateButtonListener(bhumi activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // On a first rating, the click opens the app's own Play listing and records it in
            // claremont. Once claremont reaches 1, later launches take the else branch and show
            // the other image.
            if (livingCount + spotCount == 0 && claremontCount < 1 && shaneCount < 3) {
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it,
                // and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    activity.startActivity(i);
                    // claremont is counted only after startActivity returns without throwing, so a
                    // device with no handler for the link does not count as rated.
                    editor = prefs.edit();
                    editor.putLong("claremont", prefs.getLong("claremont", 0) + 1);
                    editor.apply();
                    claremontCount = claremontCount + 1;
                } catch (ActivityNotFoundException ex) {
                    activity.finish();
                }
            }
            else {
                // && binds first. The developer page opens when integers is "publisher", or when
                // it is "both" and the launch total is even. For example, "both" with 3+1=4 opens
                // it, while 3+0=3 opens classics.
                if ((launchSetCount + launchDownloadCount) % 2 == 0 && activity.state.integers.toLowerCase().equals("both") || activity.state.integers.toLowerCase().equals("publisher")) {
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=" + prefs.getString("elilarasu", null)));
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        activity.startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        activity.finish();
                    }
                }
                else {
                    Intent intent = new Intent(activity, classics.class);
                    activity.startActivity(intent);
                }
            }
            activity.finish();
        }
    }

    class AdButtonListener implements View.OnClickListener {
        final bhumi activity;

        AdButtonListener(bhumi activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Requires funky above the stored spot count, one of the AD, depends or shane
            // alternatives, fewer than 3 clicks today and claremont 0. Values are read from prefs
            // directly. For example, funky 2 and spot 1 allows one ad, after which spot becomes 2
            // and blocks the next.
            if (activity.prefs.getLong("funky", 0) > activity.prefs.getLong("spot", 0) && (activity.state.records == 0 && activity.launchSetCount > activity.state.vendors && activity.state.flavor.equals("AD")
                    || activity.prefs.getLong("depends", 0) > 0 || shaneCount > 0) && AdManager.getClicksToday(activity) < 3 && (activity.prefs.getLong("claremont", 0) < 1)){
                // If no interstitial is ready, the screen simply closes without counting anything.
                if (AdManager.isInterstitialReady() && AdManager.getClicksToday(activity) < 3) {
                    // The counters are saved before showAd, so the funky limit already includes
                    // this showing whatever happens to the activity afterwards.
                    editor = activity.prefs.edit();
                    editor.putLong("spot", activity.prefs.getLong("spot", 0) + 1);
                    editor.putLong("dream", activity.prefs.getLong("dream", 0) + 1);
                    editor.apply();
                    activity.spotCount = activity.spotCount + 1;
                    activity.dreamCount = activity.dreamCount + 1;
                    // The second comma-separated field of "fall" is the wait in ms; "x,0" shows
                    // the interstitial directly and "x,5" goes through AdWaitActivity first. It is
                    // assigned before showAd so onResume applies the matching limit.
                    String fall = activity.prefs.getString("fall", "");
                    String[] parts = fall.split(",");
                    waitDuration = Long.parseLong(parts[1]);
                    AdManager.showAd(waitDuration);
                }
                else {
                    activity.finish();
                }
            }
            else {
                activity.finish();
            }
        }
    }

    /**
     * Closes the screen. It is attached to the exit button, which is visible only in the layout
     * where the ad button is hidden.
     */
    class ExitListener implements View.OnClickListener {
        final bhumi activity;

        ExitListener(bhumi activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            activity.finish();
        }
    }
}

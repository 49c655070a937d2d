/*
 * Loads, checks and shows one interstitial ad from AdMob, Facebook Audience Network or ironSource,
 * chosen by the lower-cased type, and counts the day's ad clicks in the "usual" preferences file.
 * The calls run in order: setAdType, then loadInterstitial with a unit id and the current
 * activity, then isInterstitialReady and showAd. showAd either shows the ad at once or starts
 * AdWaitActivity, whose result must come back through handleActivityResult before showInterstitial
 * runs. Each network's close callback starts the next load, so one loadInterstitial call keeps ads
 * coming. Most public methods catch every exception and only print it, so a failure shows up as
 * false readiness or as no ad.
 */
package com.brirotia.horse.animals.fantasy.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.sql.Date;

/**
 * Static state for a single interstitial from whichever network adType names; it is shared by
 * every activity in the process.
 */
public class AdManager {
    /**
     * Counts loadInterstitial calls. isInterstitialReady treats 0 as not set up, and IronSource is
     * initialised only on call 1. resetInitCount resets it.
     */
    private static int initCount = 0;
    /**
     * Facebook's interstitial, built on each facebook load and null before then; showInterstitial
     * and destroy check for that null. The tests read this field, interstitialAd and adType by
     * reflection under these names, so renaming any of them breaks the tests.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Rebuilt on each AdMob load and again after each close; only the admob branch uses it.
     */
    private static AdRequest adRequest;
    /**
     * Replaced by each admob load, so only the newest object is shown or checked from here.
     */
    private static InterstitialAd interstitialAd;
    /**
     * This field and activity both hold the activity last passed to loadInterstitial. If showAd
     * asks for a wait before any load, both are null, the call fails inside its catch, and nothing
     * opens.
     */
    private static Context appContext;
    private static Activity activity;
    /**
     * Null until setAdType runs. destroy checks it for null; the switches elsewhere rely on their
     * catch, except showInterstitial, which throws.
     */
    private static String adType;
    /**
     * Lower-cased so the stored type matches regardless of case. It must be set before the other
     * methods run; a switch on a null string throws NullPointerException.
     */
    public static void setAdType(String _adType) {adType = _adType.toLowerCase();}
    /**
     * After a reset, the next ironsource load counts as call 1 again, so IronSource.init runs and
     * the listener is registered once more. isInterstitialReady answers false until that load.
     */
    public static void resetInitCount() {initCount = 0;}
    // Number of ad clicks recorded for the current day
    public static long getClicksToday(Activity activity) {
        // java.sql.Date prints local yyyy-mm-dd, so the key is "sequencing" plus eight digits and
        // the count starts again at local midnight. The writers below must build the key the same
        // way.
        Date date = new Date(System.currentTimeMillis());
        String key = "sequencing" + date.toString().replace("-", "");
        SharedPreferences sp = activity.getSharedPreferences("usual", Context.MODE_PRIVATE);
        // A key not yet written reads as 0, so each day starts from zero; nothing here removes the
        // keys of earlier days.
        return sp.getLong(key, 0L);
    }
    /**
     * Each call makes a new ad object for the current type and starts its first load; results
     * arrive later through the listeners, so readiness is known only through isInterstitialReady.
     * With a null adType the switch throws and the catch prints, but initCount has already gone
     * up.
     */
    public static void loadInterstitial(String id, Activity activity) {
        try {
            // The activity is kept so showAd can start AdWaitActivity for a result from it; the
            // listeners use appContext for preferences and toasts.
            AdManager.activity = activity;
            appContext = activity;
            // Counted before the switch, so a call that throws or has an unknown type still
            // counts. An ironsource call made after such a call finds initCount above 1 and skips
            // init.
            initCount++;
            switch (adType) {
                case "admob":
                    interstitialAd = new InterstitialAd(activity);
                    interstitialAd.setAdUnitId(id);
                    adRequest = new AdRequest.Builder().build();
                    interstitialAd.setAdListener(new AdListener() {
                        // Load failures are not retried; the ad stays unloaded until the next
                        // loadInterstitial call.
                        @Override
                        public void onAdFailedToLoad(int i) {
                        }

                        @Override
                        public void onAdLoaded() {
                        }

                        @Override
                        public void onAdClosed() {
                            // A fresh request after each close keeps an interstitial loaded for
                            // the next show.
                            adRequest = new AdRequest.Builder().build();
                            interstitialAd.loadAd(adRequest);
                        }

                        @Override
                        public void onAdOpened() {
                        }

                        @Override
                        public void onAdLeftApplication() {
                            // For AdMob, leaving the app through the ad is what counts as today's
                            // click.
                            Date date = new Date(System.currentTimeMillis());
                            String key = "sequencing" + date.toString().replace("-", "");
                            SharedPreferences sp = appContext.getSharedPreferences("usual", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // Read, add one, write back. apply writes to disk in the background
                            // but updates the in-memory value at once, so getClicksToday in the
                            // same process sees the new count.
                            editor.putLong(key, sp.getLong(key, 0L) + 1L);
                            editor.apply();
                        }
                    });
                    interstitialAd.loadAd(adRequest);
                    break;
                case "facebook":
                    facebookAd = new com.facebook.ads.InterstitialAd(activity, id);
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Load errors are shown to the user as a long toast.
                            Toast.makeText(appContext, "toolkit: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                        }

                        // For Facebook the click callback itself counts, using the same file and
                        // key shape as getClicksToday.
                        @Override
                        public void onAdClicked(Ad ad) {
                            Date date = new Date(System.currentTimeMillis());
                            String key = "sequencing" + date.toString().replace("-", "");
                            SharedPreferences sp = appContext.getSharedPreferences("usual", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putLong(key, sp.getLong(key, 0L) + 1L);
                            editor.apply();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Reload after dismissal so isInterstitialReady reports ready again.
                            facebookAd.loadAd();
                        }
                    });
                    facebookAd.loadAd();
                    break;
                case "ironsource":
                    // Init and the listener are registered on the first call only; later calls
                    // just request another interstitial.
                    if (initCount == 1) {
                        IronSource.init(activity, id);
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                            }

                            @Override
                            public void onInterstitialAdOpened() {
                            }

                            @Override
                            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                            }

                            @Override
                            public void onInterstitialAdClosed() {
                                IronSource.loadInterstitial();
                            }

                            @Override
                            public void onInterstitialAdShowSucceeded() {
                            }

                            // ironSource clicks are not counted, so only AdMob and Facebook clicks
                            // reach getClicksToday.
                            @Override
                            public void onInterstitialAdClicked() {
                            }
                        });
                    }
                    IronSource.loadInterstitial();
                    break;
                // Any other string, including a misspelt network name, is printed and makes no ad
                // object.
                default:
                    System.out.println("bhagaditya denis TYPE. CHECK IF denis TYPE IS SET BY setADType");
                    break;
            }
        }
        catch (Exception e) {
            System.out.println("zahin occurred");
        }
    }
    /**
     * Asks the current network whether its ad has finished loading. A null ad object or a null
     * adType throws inside the try and comes back as false.
     */
    public static boolean isInterstitialReady() {
        try {
            // No ad object exists before loadInterstitial has run.
            if (initCount == 0) {
                return false;
            }
            switch (adType) {
                case "admob":
                    return interstitialAd.isLoaded();
                case "facebook":
                    return facebookAd.isAdLoaded();
                case "ironsource":
                    return IronSource.isInterstitialReady();
                default:
                    System.out.println("bhagaditya denis TYPE. CHECK IF denis TYPE IS SET BY setADType");
                    break;
            }
            return false;
        }
        catch (Exception e) {
            System.out.println("zahin occurred");
            return false;
        }
    }
    /**
     * Only exactly 0 skips the wait screen; negative values are nonzero and open it too, and
     * readiness is not checked here. For example, showAd(1500) starts AdWaitActivity with 1500
     * under "oncology", and AdsTest shows that screen finishing with RESULT_OK after 1500 ms.
     */
    public static void showAd(long waitDuration) {
        try {
            // A nonzero wait opens AdWaitActivity with it under "oncology"; the interstitial follows
            // only when it returns RESULT_OK under request code 789.
            if (waitDuration != 0) {
                Intent intent = new Intent(appContext, AdWaitActivity.class);
                intent.putExtra("oncology", waitDuration);
                activity.startActivityForResult(intent, 789);
            }
            else {
                showInterstitial();
            }
        }
        catch (Exception e) {
            System.out.println("zahin occurred");
        }
    }
    /**
     * Only the Facebook object is released; the AdMob object, the static fields and initCount are
     * left as they are.
     */
    public static void destroy() {
        if (adType != null) {
            switch (adType) {
                case "admob":
                    break;
                case "facebook":
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                    break;
                case "ironsource":
                    // Unlike the other networks, ironsource shows an interstitial here instead of
                    // releasing it.
                    IronSource.showInterstitial();
                    break;
                default:
                    System.out.println("foremost denis TYPE. CHECK IF denis TYPE IS SET BY setADType");
                    break;
            }
        }
    }
    /**
     * An activity that called showAd with a wait receives AdWaitActivity's result itself and must
     * forward it here. Any other result code, such as RESULT_CANCELED, shows nothing.
     */
    static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 789 must match the request code used in showAd.
        if (requestCode == 789) {
            if (resultCode == Activity.RESULT_OK) {
                showInterstitial();
            }
        }
    }
    /**
     * Has no try/catch of its own, so a null adType throws to the caller: showAd catches it and
     * handleActivityResult does not. The ironsource branch needs no null check because IronSource
     * is called statically.
     */
    static void showInterstitial() {
        switch (adType) {
            case "admob":
                // The object is null if loadInterstitial never ran or threw before creating it.
                if (interstitialAd != null) {
                    interstitialAd.show();
                }
                break;
            case "facebook":
                if (facebookAd != null) {
                    facebookAd.show();
                }
                break;
            case "ironsource":
                IronSource.showInterstitial();
                break;
            default:
                System.out.println("bhagaditya denis TYPE. CHECK IF denis TYPE IS SET BY setADType");
                break;
        }
    }
}

package app.moreapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import com.cyrilia.player.MoreApp.MoreAppActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.hdmaxplayerall.saxvideoplayer.hdvideoplayer.girldancevideos.saxyvideoplay.saxiappvideo.desigirlvideos.saxvideos.hdmaxvideop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Process-wide singleton holding the current interstitials and the single pending close callback.
 * rotationIndex is static, so the interstitial rotation carries on across calls.
 */
public class AdsManager {
    /**
     * Call back when the ad is closed or not loaded
     */
    public interface AdClosedListener {
        public void onAdClosed();
    }

    public static AdsManager instance;
    /**
     * At most one listener is pending, and a new show call overwrites it. Every path that runs it
     * sets it back to null, so it fires once.
     */
    public AdClosedListener closeListener;

    //Admob parameters
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public AdView adMobBanner;
    //Fb parameters
    public InterstitialAd fbInterstitial;
    public static int rotationIndex = 0;
    public String logTag = "facebooktag";

    public static AdsManager getInstance() {
        if (instance == null)
            instance = new AdsManager();
        return instance;
    }

    /**
     * Replaces the layout's content with an AdMob banner. The fallback Facebook banner is built up
     * front but only loaded from the onAdFailedToLoad callback below, which also swaps it into the layout. onAdLoaded puts
     * the AdMob banner back.
     */
    public void loadBanner(final Activity activity, final LinearLayout layout) {
        //init admob
        RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        builder.setTestDeviceIds(testDeviceIds);
        MobileAds.setRequestConfiguration(builder.build());
        adMobBanner = new AdView(activity);
        adMobBanner.setAdUnitId(MoreAppActivity.googleAdB);
        // Cleared first so repeated calls leave a single banner in the layout.
        layout.removeAllViews();
        layout.addView(adMobBanner);
        // Read from the container's current width. An unmeasured container reports 0, which
        // getAdSize replaces with the screen width.
        com.google.android.gms.ads.AdSize adSize = getAdSize(activity, layout);
        adMobBanner.setAdSize(adSize);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        adMobBanner.loadAd(adRequest);

        //fallback fb banner
        final com.facebook.ads.AdView fbBanner = new com.facebook.ads.AdView(activity, MoreAppActivity.facebookAdB, AdSize.BANNER_HEIGHT_50);
        //set listener for admob listener
        adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int code) {
                layout.removeAllViews();
                //show fb banner
                fbBanner.loadAd();
                layout.addView(fbBanner);
            }

            @Override
            public void onAdLoaded() {
                layout.removeAllViews();
                layout.addView(adMobBanner);
            }
        });
    }

    /**
     * Runs the listener at once when there is no AdMob interstitial or isLoaded() is false. Otherwise the
     * listener is kept and later run by the onAdClosed callback set up in loadInterstitial.
     */
    public void showAdMobInterstitial(final Activity activity, AdClosedListener listener) {
        this.closeListener = listener;
        AdsManager.getInstance();
        if (adMobInterstitial == null) {
            if (closeListener != null) {
                closeListener.onAdClosed();
                closeListener = null;
            }
            return;

        } else if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            if (closeListener != null) {
                closeListener.onAdClosed();
                closeListener = null;
            }
        }
    }

    /**
     * Like showAdMobInterstitial, but tries the Facebook interstitial when isLoaded() is false.
     * loadInterstitial assigns both fields together, so fbInterstitial is set whenever
     * adMobInterstitial is.
     */
    public void showInterstitial(final Activity activity, AdClosedListener listener) {
        this.closeListener = listener;
        AdsManager.getInstance();

        if (adMobInterstitial == null) {
            if (closeListener != null) {
                closeListener.onAdClosed();
                closeListener = null;
            }
            return;

        } else if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else if (fbInterstitial.isAdLoaded()) {
            fbInterstitial.show();
        } else {
            if (closeListener != null) {
                closeListener.onAdClosed();
                closeListener = null;
            }
        }
    }

    /**
     * The banner joins the layout only from onAdLoaded. In onAdFailedToLoad the layout is emptied, and existing children
     * stay until one of the two callbacks runs.
     */
    public void loadSmallBanner(final Activity activity, final LinearLayout layout) {

        //init admob
        final AdView banner = new AdView(activity);
        banner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        banner.setAdUnitId(MoreAppActivity.googleAdB);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        banner.loadAd(adRequest);

        //set listener for admob listener
        banner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int code) {
                layout.removeAllViews();
            }

            @Override
            public void onAdLoaded() {
                layout.removeAllViews();
                layout.addView(banner);
            }
        });
    }

    /**
     * Converts the container width to dp. Example: an unmeasured container (0) on a 1080 px wide
     * screen with density 2.75 gives 1080 / 2.75 = 392.7, which becomes 392.
     */
    public final com.google.android.gms.ads.AdSize getAdSize(Activity activity, LinearLayout container) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = container.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The int cast truncates rather than rounds.
        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Each call replaces both interstitial objects and moves on to the next id pair.
     */
    public void loadInterstitial(final Activity activity) {
        MobileAds.initialize(activity, MoreAppActivity.googleAppId);
        AudienceNetworkAds.initialize(activity);

        String admobAdsId = "", fbAdsId = "";

        // Cycles through five id pairs. Calls 0, 5 and 10 use First, 1 and 6 use Second, and 4 and
        // 9 use Fifth.
        if ((rotationIndex % 5) == 0) {
            admobAdsId = MoreAppActivity.googleAdI;
            fbAdsId = MoreAppActivity.facebookAdI;
        } else if ((rotationIndex % 5) == 1) {
            admobAdsId = MoreAppActivity.googleAdII;
            fbAdsId = MoreAppActivity.facebookAdII;
        } else if ((rotationIndex % 5) == 2) {
            admobAdsId = MoreAppActivity.googleAdIII;
            fbAdsId = MoreAppActivity.facebookAdIII;
        } else if ((rotationIndex % 5) == 3) {
            admobAdsId = MoreAppActivity.googleAdIIII;
            fbAdsId = MoreAppActivity.facebookAdIIII;
        } else if ((rotationIndex % 5) == 4) {
            admobAdsId = MoreAppActivity.googleAdIIIII;
            fbAdsId = MoreAppActivity.facebookAdIIIII;
        }

        // Advanced before the ads are created, so the next call takes the following pair even if
        // this load fails.
        rotationIndex++;

        //init admob
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        adMobInterstitial.setAdUnitId(admobAdsId);
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        // In onAdClosed a new request is made on the same object before closeListener runs, so a later show
        // can find an ad ready. onAdFailedToLoad only logs the code; the next loadInterstitial requests again.
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adMobInterstitial.loadAd((new AdRequest.Builder()).build());
                //Callback
                if (closeListener != null) {
                    closeListener.onAdClosed();
                    closeListener = null;
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("Admobads", String.valueOf(i));
            }
        });

        //init fb
        fbInterstitial = new InterstitialAd(activity, fbAdsId);
        fbInterstitial.loadAd();
        //set listener
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            // Reloads for the next show, then runs the pending listener once.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                //reload
                fbInterstitial.loadAd();

                //Callback
                if (closeListener != null) {
                    closeListener.onAdClosed();
                    closeListener = null;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // No new load here, or each error would request again at once; the next
                // loadInterstitial requests again.
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * unregisterView releases any view from an earlier binding of this ad before it is attached to
     * the new layout.
     */
    public final void inflateNativeAd(Activity activity, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_nativeads, nativeAdLayout, false);
        // Appended without clearing nativeAdLayout, so each call adds one more ad view.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The container is emptied first so it holds a single AdOptionsView at index 0.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and call-to-action take clicks. The media and icon views are passed
        // separately below.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * The AdMob native ad is requested first. The Facebook native ad is loaded only from the
     * builder's onAdFailedToLoad callback, so it serves as the fallback. Facebook results go to adLayout, AdMob
     * results to layout.
     */
    public void loadNativeAd(final Activity activity, final FrameLayout layout, final NativeAdLayout adLayout) {
        //load fb native
        final NativeAd nativeAd = new NativeAd(activity, MoreAppActivity.facebookAdN);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(AdsManager.this.logTag, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(AdsManager.this.logTag, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(AdsManager.this.logTag, "Native ad is loaded and ready to be displayed!");
                // Ignores callbacks carrying any Ad other than the one created in this call.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateNativeAd(activity, nativeAd, adLayout);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(AdsManager.this.logTag, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(AdsManager.this.logTag, "Native ad impression logged!");
            }
        });

        // load admob ad
        AdLoader.Builder builder = new AdLoader.Builder(activity, MoreAppActivity.googleAdN);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated with no parent. layout is emptied just before the add, so only this ad
                // shows.
                @SuppressLint("InflateParams")
                UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.mob_native, null);
                bindUnifiedNativeAd(unifiedNativeAd, adView);
                layout.removeAllViews();
                layout.addView(adView);
            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // load fb if failed to load
                nativeAd.loadAd();
            }
        });

        // Built only after the listener and options above are set on builder.
        AdLoader admobNative = builder.build();
        admobNative.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Every asset view is registered and filled before setNativeAd at the end.
     */
    public final void bindUnifiedNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // The icon uses GONE and gives up its space, while the other optional assets use INVISIBLE
        // and keep theirs.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the main image.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getVideoController();

        // Only when the ad has a video asset.
        if (vc.hasVideoContent()) {
            // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
            // VideoController will call methods on this object when events occur in the video
            // lifecycle.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
}

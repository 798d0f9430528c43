/*
 * Shows an app-open ad each time the whole process comes to the foreground. The constructor
 * registers with the process lifecycle, builds the ad from a string-resource unit id and starts
 * the first load. onStart then shows a ready ad or loads one. The hidden and display-failed
 * callbacks load the next ad, so one can be ready for the following start.
 */
package app.ads;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

public final class AppOpenAdManager implements LifecycleObserver, MaxAdListener {
    public final MaxAppOpenAd appOpenAd;
    public final Context context;

    public AppOpenAdManager(Context context) {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        this.context = context;
        appOpenAd = new MaxAppOpenAd(context.getResources().getString(R.string.open_app_id), context);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        MaxAppOpenAd ad = appOpenAd;
        // addObserver can deliver ON_START at once to a process that has already started, before
        // the constructor has set the ad. A null ad here just waits for the next start, and a
        // failed load is retried at that point too.
        if (ad == null) {
            return;
        }
        Context ctx = this.context;
        if (!AppLovinSdk.getInstance(ctx).isInitialized()) {
            return;
        }
        if (ad.isReady()) {
            ad.showAd(ctx.getResources().getString(R.string.open_app_id));
        } else {
            ad.loadAd();
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {}

    @Override
    public final void onAdLoaded(MaxAd ad) {}

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        appOpenAd.loadAd();
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {}

    @Override
    public final void onAdClicked(MaxAd ad) {}

    @Override
    public final void onAdHidden(MaxAd ad) {
        appOpenAd.loadAd();
    }
}

/*
 * Main screen of a volume booster, where two seek bars set a volume percentage and a boost
 * percentage. applyBoost pushes both values to VolumeBoosterService and the system music stream.
 * SubscriptionManager decides whether banner, native and interstitial ads appear, and updateUI
 * copies its flag into AdState and AdManager.isLoading. The static helpers read and write the
 * activity's public fields, so those fields act as shared state with the listener objects that are
 * built from this activity and a number. onCreate must run first, because statusText, handler and
 * the managers are dereferenced with !! later on.
 */
package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer

import params.QueryParams

import subscription.SubscriptionListener

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Vibrator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.internal.ads.SubscriptionManager

import app.ads.ActionCallback
import app.ads.AdManager
import app.ads.AdState
import app.ads.DelayedTask
import app.ads.DialogClickListener
import app.ads.MainAdListener
import app.ads.MainClickListener
import app.ads.NativeAdBinder
import app.ads.PurchaseHandler
import helpers.RatingChangeListener
import helpers.ReceiverHelper
import app.ads.MainSdkInitListener
import app.ads.SubscriptionDialog
import app.ads.VolumeSeekListener

open class MainActivity : FragmentActivity() {

    /**
     * Joined with extraText by updateStatusText. While either one is non-null, refreshVolumeText
     * schedules updateRunnable.
     */
    @JvmField var baseText: String? = null
    @JvmField var extraText: String? = null
    lateinit var prefs: SharedPreferences
    var handler: Handler? = null
    lateinit var audioManager: AudioManager
    /**
     * A percentage from 0 to 100. It starts at 100 until onResume derives it from the music
     * stream.
     */
    @JvmField var volume = 100
    /**
     * Boost percentage, loaded in onCreate from the "boost" preference, which defaults to 0.
     */
    @JvmField var boost = 0
    lateinit var volumeSeekBar: SeekBar
    var boostSeekBar: SeekBar? = null
    var statusText: TextView? = null

    @JvmField var interstitialAd: MaxInterstitialAd? = null
    var adManager: AdManager? = null
    @JvmField var exitDialog: Dialog? = null
    var subscriptionManager: SubscriptionManager? = null
    /**
     * Copied from subscriptionManager in updateUI. When it is true, initAds returns without doing
     * anything.
     */
    @JvmField var subscribed: Boolean = false
    @JvmField var playPressed = false
    /**
     * While true, the back button pops the fragment instead of opening the exit dialog.
     */
    @JvmField var fragmentShown = false
    /**
     * Replaced in onCreate by a DelayedTask of kind 1, which is the one refreshVolumeText posts.
     */
    var updateRunnable: Runnable = DelayedTask(this, 0)


    companion object {
        const val DEFAULT_VALUE = 0


        // The stream index is the maximum times volume/100, truncated. With a maximum of 15, a
        // volume of 60 gives 9, and 33 gives 4.95, which becomes 4. The boost is also saved under
        // "boost", and FLAG_SHOW_UI shows the system volume panel. statusText must already be set,
        // or the !! throws.
        @JvmStatic
        fun applyBoost(mainActivity: MainActivity) {
            val volumePercentage = mainActivity.volume
            val boostPercentage = mainActivity.boost

            VolumeBoosterService.setBoost(boostPercentage)

            val editor = VolumeBoosterService.prefs.edit()
            editor.putInt("boost", boostPercentage)
            editor.apply()
            VolumeBoosterService.audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                (VolumeBoosterService.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (volumePercentage / 100.0f)).toInt(),
                AudioManager.FLAG_SHOW_UI
            )

            val statusMessage = String.format("Volume: %d%%\nBoost: %d%%", mainActivity.volume, mainActivity.boost)
            mainActivity.statusText!!.text = statusMessage
        }


        // subscriptionManager must be non-null. The banner container is hidden for subscribers and
        // shown otherwise, and only a log line is written if the container is missing.
        @JvmStatic
        fun updateUI(mainActivity: MainActivity) {
            mainActivity.subscribed = mainActivity.subscriptionManager!!.subscribed
            mainActivity.findViewById<View?>(R.id.banner_ad_container)?.also { bannerAdContainer ->
                bannerAdContainer.visibility = if (mainActivity.subscribed) View.GONE else View.VISIBLE
            } ?: Log.e("MainActivity", "Banner ad container not found")
            // adsEnabled receives the subscribed flag, so a true value hides the banner.
            AdState.adsEnabled = mainActivity.subscribed
            AdState.bannerAd?.also { bannerAd ->
                bannerAd.visibility = if (AdState.adsEnabled) View.GONE else View.VISIBLE
            }
            // Both onBackPressed and onSupportButtonClick skip ad work while isLoading is true, so
            // subscribers get no native or interstitial ads from those paths.
            mainActivity.adManager?.isLoading = mainActivity.subscribed
        }


        // A null baseText counts as empty. For example, base "A" with no extra gives "A", and no
        // base with extra "B" gives a newline followed by "B".
        @JvmStatic
        fun updateStatusText(mainActivity: MainActivity) {
            val core = mainActivity.baseText ?: ""
            val displayText = if (mainActivity.extraText != null) {
                "${core}\n${mainActivity.extraText}"
            } else core
            mainActivity.statusText!!.text = displayText
        }


        @JvmStatic
        fun onSubscriptionChanged(activity: MainActivity) {
            // The logged flag is the cached value from before updateUI refreshes it.
            Log.d("MainActivity", "Updating UI based on subscription. isSubscribed: ${activity.subscribed}")
            // View changes must happen on the UI thread, so updateUI is posted there whatever
            // thread calls this.
            activity.runOnUiThread {
                updateUI(activity)
            }
        }
    }



    /**
     * With no manager, the check is only logged and skipped.
     */
    fun checkSubscription() {
        val subscriptionManager = subscriptionManager
        if (subscriptionManager != null) {
            subscriptionManager.checkSubscription(MainAdListener(this, 7))
        } else {
            Log.e("MainActivity", "SubscriptionManager is null")
        }
    }




    /**
     * Subscribers skip ad setup completely. The AdManager is created only if none exists yet, so
     * the one from onCreate is reused.
     */
    fun initAds() {
        if (subscribed) return


        if (adManager == null) {
            adManager = AdManager(this)
        }


        // The mediation provider is set before the SDK is initialized.
        AppLovinSdk.getInstance(this).mediationProvider = "max"
        AppLovinSdk.initializeSdk(this, MainSdkInitListener(this))
    }


    fun showEqualizerUpsell() {
        AlertDialog.Builder(this)
            .setTitle("Pro Feature: Equalizer")
            .setMessage("The equalizer is a premium feature. Upgrade to Pro to access advanced audio controls and customize your sound experience!")
            .setPositiveButton("Upgrade Now", DialogClickListener(this))
            .setNegativeButton("Maybe Later", null)
            .show()
    }

    fun showSubscribeDialog() {
        val subscriptionManager = subscriptionManager
        val fetcherCallback = MainAdListener(this, 3)
        // A null subscriptionManager makes the !! below throw before the dialog is shown.
        SubscriptionDialog(this).also { dialog ->
            dialog.billing = subscriptionManager!!
            dialog.fetcher = fetcherCallback
            dialog.show()
            dialog.setCancelable(false)
            // The size is set after show(), so that the full-screen layout applies to the window
            // that was actually created.
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }


    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 10001 is handled; RESULT_OK re-queries "subs" purchases.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                val purchaseClient = subscriptionManager!!.billingClient
                val queryPurchaseType = QueryParams(3)
                queryPurchaseType.productType = "subs"
                // The purchase results go to a PurchaseHandler bound to the same manager.
                purchaseClient.queryPurchases(QueryParams(queryPurchaseType), PurchaseHandler(subscriptionManager))
            } else if (resultCode == RESULT_CANCELED) {
                subscriptionManager!!.priceCallback
            } else {
                subscriptionManager!!.priceCallback
            }
        }
    }

    /**
     * An open fragment takes priority: it is popped and the close button is shown again, with no
     * exit dialog.
     */
    final override fun onBackPressed() {
        if (fragmentShown) {
            supportFragmentManager.popBackStack()
            fragmentShown = false
            findViewById<Button>(R.id.closeButton)?.visibility = View.VISIBLE
            return
        }
        // A new dialog is built on every press. Because it is not cancelable, only its own
        // controls close it.
        exitDialog = Dialog(this)
        exitDialog!!.setContentView(R.layout.activity_exit)
        exitDialog!!.setCancelable(false)
        val exitText = exitDialog!!.findViewById<TextView>(R.id.txt_exit)
        val exitRating = exitDialog!!.findViewById<RatingBar>(R.id.exitRatting)
        val adManager = adManager
        val nativeAdContainer = exitDialog!!.findViewById<FrameLayout>(R.id.native_ad_container)
        val nativeAdLayout = exitDialog!!.findViewById<NativeAdLayout>(R.id.native_ad_layout)
        // The native ad is requested only for non-subscribers. NativeAdBinder receives both
        // containers, so it can place the ad once it loads. adManager must be non-null.
        if (!adManager!!.isLoading) {
            val context: Context = adManager.activity
            val nativeAd = NativeAd(context, context.getString(R.string.facebook_native_ad))
            adManager.nativeAd = nativeAd
            val nativeAdListener = NativeAdBinder(adManager, nativeAdContainer, nativeAdLayout)
            val loadAdConfig =
                nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build()
            adManager.nativeAd!!.loadAd(loadAdConfig)
        }
        exitRating.onRatingBarChangeListener = RatingChangeListener(this)
        exitText.setOnClickListener(MainClickListener(this, 0))
        exitDialog!!.show()
    }

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The window feature has to be requested before setContentView, which Android enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_main)
        subscriptionManager = SubscriptionManager(this)
        checkSubscription()
        subscriptionManager!!.fetchPrice(SubscriptionListener())
        adManager = AdManager(this)
        ReceiverHelper.register(this, MainAdListener(this, 5))
        handler = Handler()
        (getSystemService(VIBRATOR_SERVICE) as Vibrator)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        prefs = getSharedPreferences("VATSpkPro", MODE_PRIVATE)
        VolumeBoosterService.initialize(this)
        // The saved boost is restored before the boost bar is set up, so the bar starts at that
        // value.
        boost = prefs.getInt("boost", DEFAULT_VALUE)

        // A maximum of 100 makes the progress value equal to the percentage.
        volumeSeekBar = findViewById<SeekBar>(R.id.volumeSeekBar).apply {
            max = 100
        }
        volumeSeekBar.progress = volume
        // Listener kind 0 handles the volume bar and kind 1 the boost bar.
        volumeSeekBar.setOnSeekBarChangeListener(VolumeSeekListener(this, 0))
        boostSeekBar = findViewById<SeekBar>(R.id.boostSeekBar).apply {
            max = 100
        }
        boostSeekBar!!.progress = boost
        boostSeekBar!!.setOnSeekBarChangeListener(VolumeSeekListener(this, 1))
        findViewById<ImageButton>(R.id.playBtn).setOnClickListener(MainClickListener(this, 1))
        statusText = findViewById(R.id.statusTxt)
        handler = Handler()
        updateRunnable = DelayedTask(this, 1)
        ReceiverHelper.register(this, MainAdListener(this, 6))
        startNotificationService()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (!audioManager.isWiredHeadsetOn) {
            Log.d("AudioCheck", "No wired headset connected")
        }
        initAds()

        subscriptionManager = SubscriptionManager(this)
        checkSubscription()
        // A DelayedTask of kind 2 runs once, 2000 ms after creation.
        android.os.Handler().postDelayed(DelayedTask(this, 2), 2000)
        // Shows the starting values before any seek bar moves.
        val statusMessage = String.format("Volume: %d%%\nBoost: %d%%", volume, boost)
        statusText!!.text = statusMessage
    }

    public final override fun onDestroy() {
        super.onDestroy()
        val broadcastReceiver = ReceiverHelper.context
        // The receiver is unregistered only when it is flagged registered and has a context. The
        // flag is cleared only after unregistering succeeds.
        if (ReceiverHelper.registered && broadcastReceiver != null && ReceiverHelper.registered) {
            try {
                broadcastReceiver.unregisterReceiver(ReceiverHelper.receiver)
                ReceiverHelper.registered = false
            } catch (e: IllegalArgumentException) {
                // Receiver was already unregistered or never registered
            }
        }
        // The Facebook interstitial is destroyed if one exists. This throws if adManager was never
        // set.
        adManager!!.facebookInterstitialAd?.destroy()
        // Static listeners still pointing at this activity are dropped, so they do not keep it.
        if (NotificationService.listener?.activity === this) NotificationService.listener = null
        if ((AdManager.dismissListener as? MainAdListener)?.activity === this) AdManager.dismissListener = null
    }

    open fun onPlayButtonClick(view: View) {
        // The flag is set before any branch, so it is true even if no player or ad opens.
        playPressed = true
        interstitialAd?.let {
            // An interstitial is shown only when it is ready. In every other case, including no ad
            // at all, the generic music-player intent is tried, and any failure to start it
            // becomes a toast.
            if (it.isReady) {
                it.showAd()
            } else {
                try {
                    startActivity(Intent("android.intent.action.MUSIC_PLAYER"))
                } catch (ex: Exception) {
                    Toast.makeText(
                        this,
                        "No music player found",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } ?: try {
            startActivity(Intent("android.intent.action.MUSIC_PLAYER"))
        } catch (ex: Exception) {
            Toast.makeText(
                this,
                "No music player found",
                Toast.LENGTH_LONG
            ).show()
        }
    }


    public final override fun onResume() {
        super.onResume()
        checkSubscription()
        // E.g. 9 of 15 gives 60. It is re-read on every resume because
        // the volume can change while the activity is away.
        volume = (100.0f * (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))).toInt()
        // Recomputing the volume comes first, so the text shows the fresh value.
        refreshVolumeText()
        // A new listener is registered on every resume. onDestroy clears it only if it still
        // points at this activity.
        NotificationService.listener = MainAdListener(this, 0)
    }

    open fun onSubscribeButtonClick(view: View) {
        showSubscribeDialog()
    }

    open fun onSupportButtonClick(view: View) {
        val dismissListener: ActionCallback = MainAdListener(this, 4)
        // The static listener is set before showing the ad, so it is in place when the ad closes.
        // onDestroy drops it if it still refers to this activity.
        AdManager.dismissListener = dismissListener
        val adManager = this.adManager
        // Subscribers get no response at all here. Non-subscribers without a loaded interstitial
        // go straight to proceed().
        if (!adManager!!.isLoading) {
            val interstitialAd = adManager.interstitialAd
            if (interstitialAd != null) {
                interstitialAd.show(adManager.activity)
            } else {
                dismissListener.proceed()
            }
        }
    }



    fun startNotificationService() {
        val intent = Intent(this, NotificationService::class.java)
        intent.action = "action_init"
        // From Android O on, a service started this way must be a foreground service.
        // "action_init" tells the service which request this is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(this, intent)
        } else {
            startService(intent)
        }
    }

    fun refreshVolumeText() {
        // The wording differs from the format used by applyBoost and onCreate.
        statusText!!.text = "Volume Enhancer \nVolume: $volume%   Boost: $boost%"
        if (baseText != null || extraText != null) {
            // Removing the pending run first keeps only one update queued, and each call pushes it
            // back to 2000 ms from now.
            handler!!.removeCallbacks(updateRunnable)
            handler!!.postDelayed(updateRunnable, 2000)
        }
    }
}

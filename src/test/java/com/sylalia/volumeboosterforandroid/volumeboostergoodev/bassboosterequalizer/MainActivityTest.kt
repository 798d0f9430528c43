/*
 * Robolectric tests drive MainActivity through its sliders, buttons, back key and billing result,
 * then check the audio volume, the boost service's enhancer, the status text, started intents,
 * dialogs and the equalizer fragment. Store and ad-fill state is static, so reset empties the
 * store and both interstitial fill queues before every test. drag feeds a SeekBar's listener the
 * calls of a user drag; click finds a view by its text, clicks it and idles the looper.
 */
package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer

import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.view.View
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.TextView
import app.ads.EqualizerFragment
import app.ads.NotificationHelper
import app.ads.giveDeviceEffects
import app.ads.SubscriptionDialog
import billing.PlayStore
import com.android.billingclient.api.ProxyBillingActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun reset() {
        PlayStore.reset()
        MaxInterstitialAd.fills.clear()
        InterstitialAd.fills.clear()
    }

    /**
     * Idles after setup, so posted start-up work, such as the opening subscription dialog, has run
     * before the test acts.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun idle() = ShadowLooper.idleMainLooper()

    /**
     * Calls the listener directly in a drag's order: start, change with fromUser true, stop.
     */
    private fun drag(bar: SeekBar, progress: Int) {
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onStartTrackingTouch(bar)
        bar.progress = progress
        listener.onProgressChanged(bar, progress, true)
        listener.onStopTrackingTouch(bar)
    }

    /**
     * findViewsWithText matches contained text regardless of case, and single throws unless
     * exactly one view matches, so the label must be unique on screen.
     */
    private fun click(a: Activity, text: String) {
        val found = ArrayList<View>()
        a.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
        idle()
    }

    /**
     * A volume of 60 sets the music stream to int(max*0.6), e.g. 9 of 15. A boost of 40 gives the
     * enhancer a target gain of 800, 20 per step, and enables it. A second start reads back
     * progress 40.
     */
    @Test
    fun slidersSetVolumeAndBoostAndBoostIsRestored() {
        val a = start()
        val audio = a.getSystemService(AudioManager::class.java)
        drag(a.volumeSeekBar, 60)
        assertEquals((audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.6f).toInt(), audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        drag(a.boostSeekBar!!, 40)
        assertEquals(800f, VolumeBoosterService.enhancer!!.targetGain, 0f)
        assertTrue(VolumeBoosterService.enhancer!!.enabled)
        assertEquals("Volume: 60%\nBoost: 40%", a.statusText!!.text.toString())
        assertEquals(40, start().boostSeekBar!!.progress)
    }

    /**
     * After a resume the status shows the volume as int(100*(max/2)/max), e.g. 46 for a maximum of
     * 15, with zero boost. A headset broadcast replaces it with the headset text and name; a later
     * resume brings the volume text back, and two seconds on the headset text returns.
     */
    @Test
    fun resumeReadsVolumeAndStatusShowsHeadsetTextTwoSecondsLater() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = controller.get()
        val audio = a.getSystemService(AudioManager::class.java)
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0)
        controller.pause().resume()
        val volume = (100f * (max / 2) / max).toInt()
        assertEquals("Volume Enhancer \nVolume: $volume%   Boost: 0%", a.statusText!!.text.toString())
        a.sendBroadcast(Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("name", "Buds"))
        idle()
        assertEquals("Headset connected\nBuds", a.statusText!!.text.toString())
        controller.pause().resume()
        assertEquals("Volume Enhancer \nVolume: $volume%   Boost: 0%", a.statusText!!.text.toString())
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("Headset connected\nBuds", a.statusText!!.text.toString())
    }

    /**
     * The intent sent at start is run by hand: the service posts a foreground notification on the
     * helper's channel and the status text reports that it is running. Moving the volume starts
     * the service again with the same action.
     */
    @Test
    fun notificationServiceStartsInForegroundAndTellsTheScreen() {
        val a = start()
        val started = shadowOf(a.application).nextStartedService
        assertEquals("action_init", started.action)
        val service = Robolectric.buildService(NotificationService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(NotificationHelper.createChannel().id, notification.channelId)
        assertTrue(a.statusText!!.text.startsWith("Volume Booster is running\nVolume: "))
        drag(a.volumeSeekBar, 30)
        assertEquals("action_init", shadowOf(a.application).nextStartedService.action)
    }

    /**
     * With no ready ad, Play opens the music player; with checkActivities on, an intent that
     * resolves to nothing fails and the screen toasts. Once an interstitial is filled and loaded,
     * Play shows it and starts nothing.
     */
    @Test
    fun playShowsAReadyInterstitialOrOpensTheMusicPlayer() {
        val a = start()
        click(a, "Play")
        assertEquals("android.intent.action.MUSIC_PLAYER", shadowOf(a).nextStartedActivity.action)
        shadowOf(a.application).checkActivities(true)
        click(a, "Play")
        assertEquals("No music player found", ShadowToast.getTextOfLatestToast())
        MaxInterstitialAd.fills.add(object : MaxAd {})
        val ad = a.interstitialAd!!
        ad.loadAd()
        idle()
        click(a, "Play")
        assertEquals(1, ad.shows)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    /**
     * A loaded interstitial is shown on Support, then a chooser wrapping a mailto intent under
     * EXTRA_INTENT starts; when nothing resolves it, the screen toasts.
     */
    @Test
    fun supportShowsTheInterstitialThenTheEmailChooser() {
        val a = start()
        InterstitialAd.fills.add(InterstitialAd())
        a.adManager!!.loadInterstitialAd()
        idle()
        val ad = a.adManager!!.interstitialAd!!
        click(a, "Support")
        assertEquals(1, ad.shows)
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("mailto:support@mail.example", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.dataString)
        shadowOf(a.application).checkActivities(true)
        click(a, "Support")
        assertEquals("No email client installed", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Back opens the exit dialog; a five-star rating opens the app's market details page, and the
     * exit text dismisses the dialog and finishes the activity.
     */
    @Test
    fun backOpensTheExitDialogWhoseRatingAndExitWork() {
        val a = start()
        a.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val rating = dialog.findViewById<RatingBar>(R.id.exitRatting)
        rating.onRatingBarChangeListener.onRatingChanged(rating, 5f, true)
        assertEquals("market://details?id=${a.packageName}", shadowOf(a).nextStartedActivity.dataString)
        dialog.findViewById<TextView>(R.id.txt_exit).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(a.isFinishing)
    }

    /**
     * A stored purchase makes start report subscribed with no dialog shown. giveDeviceEffects must
     * be hooked before the click creates the fragment. Back then pops only the fragment, leaving
     * the activity running.
     */
    @Test
    fun equalizerOpensForSubscribersAndBackOnlyClosesIt() {
        PlayStore.addPurchase("superenhancer", "subs")
        val a = start()
        assertTrue(a.subscribed)
        giveDeviceEffects(a)
        a.findViewById<View>(R.id.playBtn).performClick()
        a.supportFragmentManager.executePendingTransactions()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fragment_container) is EqualizerFragment)
        a.onBackPressed()
        a.supportFragmentManager.executePendingTransactions()
        assertNull(a.supportFragmentManager.findFragmentById(R.id.fragment_container))
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(a.isFinishing)
    }

    /**
     * Without a subscription, start shows a SubscriptionDialog. Play opens an upsell AlertDialog
     * instead of the equalizer, its positive button opens a SubscriptionDialog, and the main
     * screen's Subscribe label opens another one.
     */
    @Test
    fun nonSubscribersGetTheUpsellAndSubscribeOpensTheDialog() {
        val a = start()
        val first = ShadowDialog.getLatestDialog()
        assertTrue(first is SubscriptionDialog)
        first.dismiss()
        a.findViewById<View>(R.id.playBtn).performClick()
        assertNull(a.supportFragmentManager.findFragmentById(R.id.fragment_container))
        val upsell = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        upsell.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val fromUpsell = ShadowDialog.getLatestDialog()
        assertTrue(fromUpsell is SubscriptionDialog && fromUpsell.isShowing)
        click(a, "Subscribe")
        assertNotSame(fromUpsell, ShadowDialog.getLatestDialog())
        assertTrue(ShadowDialog.getLatestDialog() is SubscriptionDialog)
    }

    /**
     * Continue starts the billing screen without subscribing. Once a purchase exists and
     * onActivityResult arrives with request 10001 and RESULT_OK, the purchase is acknowledged, the
     * activity is subscribed, the dialog closes and Play opens the equalizer.
     */
    @Test
    fun aBoughtSubscriptionIsAcknowledgedAndUnlocksTheEqualizer() {
        PlayStore.addProduct("superenhancer", "subs", "2.49$")
        val a = start()
        val dialog = ShadowDialog.getLatestDialog() as SubscriptionDialog
        assertEquals("2.49$", dialog.priceView.text.toString())
        dialog.findViewById<View>(R.id.continue_button).performClick()
        idle()
        assertEquals(ProxyBillingActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(a.subscribed)
        val purchase = PlayStore.addPurchase("superenhancer", "subs")
        a.onActivityResult(10001, Activity.RESULT_OK, null)
        idle()
        assertTrue(purchase.acknowledged)
        assertTrue(a.subscribed)
        assertFalse(dialog.isShowing)
        giveDeviceEffects(a)
        a.findViewById<View>(R.id.playBtn).performClick()
        a.supportFragmentManager.executePendingTransactions()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.fragment_container) is EqualizerFragment)
    }
}

/*
 * Robolectric tests cover SubscriptionManager's subscription check and the purchase flow started
 * from SubscriptionDialog, against the in-memory PlayStore and the PlayBillingClient the manager
 * holds. openDialog attaches a new manager to the dialog before showing it; each purchase test
 * then changes the client or the store to force one outcome. clickContinue reads back what the
 * client delivered, and assertNothingStarted confirms that no billing screen opened and nothing
 * was recorded as subscribed.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.ads.SubscriptionManager;
import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import billing.PlayBillingClient;
import billing.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionBillingTest {
    private FragmentActivity activity;
    private SubscriptionManager manager;
    private SubscriptionDialog dialog;

    /**
     * PlayStore is static, so it is cleared before and after every test to keep products and
     * purchases from carrying over.
     */
    @Before
    public void setUp() {
        PlayStore.reset();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PlayStore.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openDialog() {
        manager = new SubscriptionManager(activity);
        dialog = new SubscriptionDialog(activity);
        // Attached before show; idle then lets the dialog's price lookup finish.
        dialog.billing = manager;
        dialog.show();
        idle();
    }

    private PlayBillingClient client() {
        return manager.billingClient;
    }

    // Continue runs the launch; returns the failure result it delivered (null when none).
    private int clickContinue() {
        dialog.findViewById(R.id.continue_button).performClick();
        idle();
        // Gives 0 when nothing was delivered, otherwise the delivered result's b value; a
        // successful launch also gives 0.
        return client().delivered == null ? 0 : client().delivered.b;
    }

    private void assertNothingStarted() {
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(manager.subscribed);
    }

    /**
     * reported starts true, so reading false after the first check proves the callback ran. After
     * a superenhancer subs purchase is added, both the callback and subscribed turn true.
     */
    @Test
    public void subscriptionCheckReportsOnlyABoughtSubscription() {
        boolean[] reported = {true};
        SubscriptionManager check = new SubscriptionManager(activity);
        check.checkSubscription(on -> reported[0] = on);
        idle();
        assertFalse(reported[0]);
        assertFalse(check.subscribed);
        PlayStore.addPurchase("superenhancer", "subs");
        check.checkSubscription(on -> reported[0] = on);
        idle();
        assertTrue(reported[0]);
        assertTrue(check.subscribed);
    }

    @Test
    public void dialogShowsTheStorePriceAndCloseIconClosesIt() {
        PlayStore.addProduct("superenhancer", "subs", "2.49 €");
        openDialog();
        assertEquals("2.49 €", dialog.priceView.getText().toString());
        dialog.findViewById(R.id.close_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogFallsBackToFixedPriceWhenTheStoreHasNone() {
        openDialog();
        assertEquals("8.00$", dialog.priceView.getText().toString());
    }

    /**
     * Each failure test changes one thing after the price has loaded: a client that is not ready
     * gives -1, missing subscription support -2, a product removed from the store 4, and a 6000 ms
     * store delay -3. None of them starts the billing screen.
     */
    @Test
    public void purchaseOnADisconnectedClientFailsAtOnce() {
        PlayStore.addProduct("superenhancer", "subs", "2.49 €");
        openDialog();
        client().ready = false;
        assertEquals(-1, clickContinue());
        assertNothingStarted();
    }

    @Test
    public void purchaseWithoutSubscriptionSupportIsRefused() {
        PlayStore.addProduct("superenhancer", "subs", "2.49 €");
        openDialog();
        client().subscriptionsSupported = false;
        assertEquals(-2, clickContinue());
        assertNothingStarted();
    }

    @Test
    public void purchaseOfAWithdrawnProductDeliversTheStoreError() {
        PlayStore.addProduct("superenhancer", "subs", "2.49 €");
        openDialog();
        // Cleared only after the dialog shows, so the price was found but the launch finds no
        // product.
        PlayStore.reset();
        assertEquals(4, clickContinue());
        assertNothingStarted();
    }

    @Test
    public void purchaseTimesOutWhenTheStoreDoesNotAnswer() {
        PlayStore.addProduct("superenhancer", "subs", "2.49 €");
        openDialog();
        PlayStore.delayMs = 6000;
        assertEquals(-3, clickContinue());
        assertNothingStarted();
    }

    /**
     * A successful launch delivers nothing and starts ProxyBillingActivity, which finishes as soon
     * as it is set up, without a purchase; the manager stays unsubscribed and the dialog stays
     * open.
     */
    @Test
    public void purchaseStartsTheBillingScreenWhichEndsUnbought() {
        PlayStore.addProduct("superenhancer", "subs", "2.49 €");
        openDialog();
        assertEquals(0, clickContinue());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(ProxyBillingActivity.class, started).setup().get().isFinishing());
        idle();
        assertFalse(manager.subscribed);
        assertTrue(dialog.isShowing());
    }
}

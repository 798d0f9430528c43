// Stand-in for the purchase screen host: fires the store's BUY_INTENT (which reports the outcome) and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PendingIntent buyIntent = getIntent().getParcelableExtra("BUY_INTENT");
        try {
            if (buyIntent != null) buyIntent.send();
        } catch (PendingIntent.CanceledException ignored) {
        }
        finish();
    }
}

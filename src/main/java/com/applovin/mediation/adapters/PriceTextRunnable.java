package com.applovin.mediation.adapters;

import app.ads.SubscriptionDialog;

// Runnable (kind 12) that shows a price in the SubscriptionDialog's priceView.
public final class PriceTextRunnable implements Runnable {
    private final SubscriptionDialog dialog;
    private final String text;

    public PriceTextRunnable(int kind, SubscriptionDialog dialog, String text) {
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void run() {
        // Sets a TextView directly, so it must run on the UI thread.
        dialog.priceView.setText(text);
    }
}

/*
 * Creates one AppOpenAdManager per process after the base Application setup and keeps it in the
 * public appOpenAdManager field.
 */
package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer;

import android.app.Application;

import app.ads.AppOpenAdManager;

/**
 * Starts the app-open ad manager with the process.
 */
public class BoosterApplication extends Application {
    public AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenAdManager = new AppOpenAdManager(this);
    }
}

/*
 * Runs as a started foreground service that posts one ongoing notification showing the music
 * volume and the saved boost percentage. Only an "action_init" start creates the channel, builds
 * the notification and calls startForeground. The same text and title also go to the static
 * listener when one is set.
 */
package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.IBinder;

import app.ads.MainAdListener;
import app.ads.NotificationHelper;

/**
 * Foreground service that keeps the boost alive and shows the volume and boost in its notification.
 */
public class NotificationService extends Service {
    public static MainAdListener listener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action, or the null intent that a sticky restart delivers, skips the
        // notification and just returns START_STICKY.
        if (intent != null && "action_init".equals(intent.getAction())) {
            NotificationChannel channel = NotificationHelper.createChannel();
            NotificationHelper.setPublicVisibility(channel);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            AudioManager audio = getSystemService(AudioManager.class);
            // Integer percent of the music stream's maximum, for example level 7 of 15 gives 700 /
            // 15 = 46.
            int volume = 100 * audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // This is the same preferences file that VolumeBoosterService opens, and the value is
            // 0 when no boost was ever stored.
            int boost = getSharedPreferences("VATSpkPro", MODE_PRIVATE).getInt("boost", 0);
            String title = "Volume Booster is running";
            String text = "Volume: " + volume + "%   Boost: " + boost + "%";
            PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            Notification notification = new Notification.Builder(this, channel.getId())
                    .setSmallIcon(android.R.drawable.ic_lock_silent_mode_off)
                    .setContentTitle(title).setContentText(text).setContentIntent(open).setOngoing(true).build();
            startForeground(1, notification);
            if (listener != null) listener.setPurchaseInfo(text, title);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Builds the high-importance notification channel for the volume booster service, using the app's
 * package name as its id, and can make that channel fully visible on the lock screen.
 */
package app.ads;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationHelper {

  /**
   * The channel takes effect only once the caller registers it with NotificationManager.
   */
  public static NotificationChannel createChannel() {
    final NotificationChannel channel = new NotificationChannel("com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer", "Volume Booster Service", NotificationManager.IMPORTANCE_HIGH);

    return channel;
  }

  public static void setPublicVisibility(NotificationChannel channel) {
    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
  }
}

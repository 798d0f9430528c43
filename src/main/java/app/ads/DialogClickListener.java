/*
 * Dialog click handler that ignores which dialog and button fired it and always opens the
 * activity's subscribe dialog through showSubscribeDialog.
 */
package app.ads;

import android.content.DialogInterface;

import com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public DialogClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.showSubscribeDialog();
  }
}

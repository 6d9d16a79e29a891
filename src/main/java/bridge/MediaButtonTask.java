/*
 * Delayed runnable that acts only if it still matches the latest scheduled generation in
 * MediaState. When it matches, it sends this app a media-button pause key event and tells Dart
 * that the timer elapsed. An older task exits without effect once a newer generation, or a cleared
 * pending value, is present.
 */
package bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.Collections;

import platform.MethodChannel;

public final class MediaButtonTask implements Runnable {
  public final int generation;

  public MediaButtonTask(int generation) {
    this.generation = generation;
  }

  @Override
  public final void run() {
    Integer pending = MediaState.pendingGeneration;
    // Stale-task check: if task 4 was posted and generation 5 was scheduled afterward, task 4 sees
    // pending 5 and returns.
    if (pending == null || pending != generation) {
      return;
    }
    // The pending task is cleared before any work, but pendingGeneration is left as it is.
    MediaState.pendingTask = null;
    Context context = MediaState.appContext;
    if (context != null) {
      KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
          KeyEvent.KEYCODE_MEDIA_PAUSE);
      Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON);
      // The explicit component limits delivery to the named receiver inside this package.
      intent.setComponent(new ComponentName(context.getPackageName(),
          "com.ryanheise.audioservice.MediaButtonReceiver"));
      intent.putExtra(Intent.EXTRA_KEY_EVENT, event);
      context.sendBroadcast(intent);
    }
    MethodChannel channel = MediaState.channel;
    if (channel != null) {
      channel.invokeMethod("elapsed", Collections.singletonMap("generation", generation), null);
    }
  }
}

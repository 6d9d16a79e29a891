/*
 * Static holder for the main-thread handler, the Dart channel, the app context, and the generation
 * and task of the pending media-button timer that MediaButtonTask checks and clears.
 */
package bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import platform.MethodChannel;

public abstract class MediaState {
  public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
  public static MethodChannel channel;
  public static MediaButtonTask pendingTask;
  public static Integer pendingGeneration;
  public static Context appContext;
}

/*
 * Consumes a finished task on whatever thread its executor runs it. The result is read only when
 * the task carries no exception, so a failure and a blank or non-string result both leave the
 * fallback in place. No reply is sent here: a SetupTask posted to PushManager's main handler
 * carries the reply, the payload built from the chosen token and the permission flag.
 */
package listeners;

import android.content.Context;

import async.TaskImpl;

import bridge.PushManager;
import bridge.SetupTask;

import java.util.function.Consumer;

import kotlin.text.StringsKt;

import plugin.Reply;

/**
 * Completes a token registration: a fetched, non-blank token is cached and used, otherwise the
 * fallback token is.
 */
public final class TokenListener implements Consumer<TaskImpl> {
  public final String fallbackToken;
  public final Context context;
  public final Reply result;
  public final boolean requestPermission;

  public TokenListener(String fallbackToken, Context context, Reply result, boolean requestPermission) {
    this.fallbackToken = fallbackToken;
    this.context = context;
    this.result = result;
    this.requestPermission = requestPermission;
  }

  @Override
  public final void accept(TaskImpl task) {
    String token = fallbackToken;
    Object fetched = task.exception == null ? task.result : null;
    if (fetched instanceof String && !StringsKt.isBlank((String) fetched)) {
      token = (String) fetched;
      // Kept where registerToken reads its fallback from.
      context.getSharedPreferences("polycast_push", Context.MODE_PRIVATE).edit()
          .putString("fcm_token", token).apply();
    }
    // Posting moves the reply onto the main looper, whichever thread ran this listener.
    PushManager.MAIN_HANDLER.post(new SetupTask(result,
        PushManager.buildTokenPayload(context, token, true), requestPermission, 2));
  }
}

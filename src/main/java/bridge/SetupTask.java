/*
 * Runnable with two roles chosen by constructor. Modes 0 to 2 deliver a push registration payload
 * to a Dart reply and, when the flag is set, also send it as a registrationChanged event. Mode 3
 * configures the notification delegate proxy and always completes the given TaskSource. The fields
 * are shared between the roles, so data is a Map in modes 0 to 2 and a TaskSource in mode 3.
 */
package bridge;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import async.TaskSource;

import java.util.Map;

import platform.MessagingPrefs;
import platform.NotificationDelegates;

import plugin.Reply;

public final class SetupTask implements Runnable {
  public final int mode;
  public final Object target;
  public final Object data;
  public final boolean enabled;

  /**
   * PushManager posts mode 0 when no messaging app is configured and mode 1 when token setup
   * throws; both behave the same here.
   */
  public SetupTask(Reply result, Map payload, boolean requestPermission, int mode) {
    this.mode = mode;
    this.target = result;
    this.data = payload;
    this.enabled = requestPermission;
  }

  public SetupTask(Context context, boolean requestPermission, TaskSource listener) {
    this.mode = 3;
    this.target = context;
    this.enabled = requestPermission;
    this.data = listener;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      // Mode 3 matches no case, so it runs this default branch.
      default: {
        Context context = (Context) this.target;
        TaskSource listener = (TaskSource) this.data;
        try {
          // Setup runs only when the calling uid is this app's own uid; otherwise it logs and
          // skips.
          if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
            Log.e("FirebaseMessaging",
                "error configuring notification delegate for package " + context.getPackageName());
          } else {
            // The initialized flag is written before the delegate is changed.
            SharedPreferences.Editor edit = MessagingPrefs.get(context).edit();
            edit.putBoolean("proxy_notification_initialized", true);
            edit.apply();
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (this.enabled) {
              NotificationDelegates.enableProxy(manager);
            } else if ("com.google.android.gms".equals(manager.getNotificationDelegate())) {
              NotificationDelegates.disableProxy(manager);
            }
          }
        } finally {
          // Runs even if setup throws, so the listener is always completed; any exception still
          // propagates.
          listener.setResult(null);
        }
        return;
      }
      case 0: {
        Reply result = (Reply) this.target;
        // A null reply is skipped, but the event is still sent when the flag is set.
        if (result != null) {
          result.success(this.data);
        }
        if (!this.enabled) return;
        PushManager.sendEvent("registrationChanged", (Map) this.data);
        return;
      }
      case 1: {
        Reply result = (Reply) this.target;
        if (result != null) {
          result.success(this.data);
        }
        if (!this.enabled) return;
        PushManager.sendEvent("registrationChanged", (Map) this.data);
        return;
      }
      // Case 2 leaves the switch and runs the same delivery code below it.
      case 2:
    }
    Reply result = (Reply) this.target;
    if (result != null) {
      result.success(this.data);
    }
    if (!this.enabled) return;
    PushManager.sendEvent("registrationChanged", (Map) this.data);
  }
}

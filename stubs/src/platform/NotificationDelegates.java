package platform;

import android.app.NotificationManager;

/** Stand-in for Play services' notification proxy: sets or clears the notification delegate. */
public final class NotificationDelegates {
  public static void enableProxy(NotificationManager manager) {
    manager.setNotificationDelegate("com.google.android.gms");
  }

  public static void disableProxy(NotificationManager manager) {
    manager.setNotificationDelegate(null);
  }
}

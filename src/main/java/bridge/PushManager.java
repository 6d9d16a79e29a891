/*
 * Bridges push registration between Android and Dart. It finds or creates the default messaging
 * app from string resources, fetches an FCM token asynchronously, and reports a payload of
 * provider, authorization status and token through SetupTask on the main thread. It also turns a
 * notification-opened intent into a flat map of event data and marks the intent consumed so it is
 * reported once. Static fields hold the channel, a queue of events that FlushTask drains, and the
 * last computed authorization status.
 */
package bridge;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import async.CompletionListener;
import async.ExecutorHolder;
import async.TaskImpl;
import async.TaskSource;

import checks.Checks;

import com.google.firebase.messaging.FirebaseMessaging;

import core.AppInstance;
import core.AppOptions;

import dispatch.DispatchRunnable;

import handlers.TokenRunnable;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.collections.ArrayDeque;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import listeners.TokenListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import platform.MethodChannel;

import plugin.Reply;

import results.ResultCallback;

import taskutil.TaskFactory;

public final class PushManager {
  public static final PushManager INSTANCE = new PushManager();

  public static MethodChannel channel;

  public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
  /**
   * Holds Pair(method, arguments) entries until FlushTask mode 0 finds a channel.
   */
  public static final ArrayDeque<Object> eventQueue = new ArrayDeque<>();
  public static WeakReference activityRef;
  public static ResultCallback pendingResult;
  public static String authorizationStatus;
  public static boolean initialized;
  public static volatile boolean ready;
  public static LinkedHashMap pendingEvents;

  /**
   * Posts to the main looper instead of touching the channel from the caller's thread.
   */
  public static void sendEvent(String eventName, Map data) {
    MAIN_HANDLER.post(new DispatchRunnable(eventName, 4, data));
  }

  public static AppInstance getOrInitApp(Context context) {
    List<AppInstance> apps;
    // The app map is copied under its lock and scanned outside it.
    synchronized (AppInstance.LOCK) {
      apps = new ArrayList<>(AppInstance.INSTANCES.values());
    }
    AppInstance existing = null;
    for (AppInstance app : apps) {
      // checkNotDeleted runs on each app visited before the default one is found.
      app.checkNotDeleted();
      if (Intrinsics.areEqual(app.name, "[DEFAULT]")) {
        existing = app;
        break;
      }
    }
    if (existing != null) {
      return existing;
    }
    String googleAppId = readStringResource(context, "google_app_id");
    String googleApiKey = readStringResource(context, "google_api_key");
    String senderId = readStringResource(context, "gcm_defaultSenderId");
    String projectId = readStringResource(context, "project_id");
    AppOptions options = null;
    // All four resources are required. If any is missing or blank, no options are built and the
    // method returns null.
    if (googleAppId != null && googleApiKey != null && senderId != null && projectId != null) {
      Checks.checkNotEmpty(googleAppId, "ApplicationId must be set.");
      Checks.checkNotEmpty(googleApiKey, "ApiKey must be set.");
      String storageBucket = readStringResource(context, "google_storage_bucket");
      options = new AppOptions(googleAppId, googleApiKey, null, null, senderId, storageBucket, null, projectId);
    }
    if (options == null) {
      return null;
    }
    // An initialization failure also returns null, so registerToken falls back to the default
    // payload just as it does for missing configuration.
    try {
      return AppInstance.initialize(context, options);
    } catch (Exception ignored) {
      return null;
    }
  }

  public static String getAuthorizationStatus(Context context, boolean notificationsEnabled) {
    // When the caller passes false, the status is notDetermined without asking the system.
    if (!notificationsEnabled) {
      return "notDetermined";
    }
    NotificationManager manager = context.getSystemService(NotificationManager.class);
    // On Android 13 and later, the runtime permission decides. An ungranted permission counts as
    // denied only if the app recorded that it already asked; otherwise it is notDetermined.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      boolean granted = context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
          == PackageManager.PERMISSION_GRANTED;
      if (granted) {
        return "authorized";
      }
      SharedPreferences prefs = context.getSharedPreferences("polycast_push", Context.MODE_PRIVATE);
      boolean requested = prefs.getBoolean("notification_permission_requested", false);
      return requested ? "denied" : "notDetermined";
    }
    // Before Android 13 there is no runtime permission, so the manager's enabled flag maps
    // straight to authorized or denied.
    return manager.areNotificationsEnabled() ? "authorized" : "denied";
  }

  public static Map buildTokenPayload(Context context, String token, boolean notificationsEnabled) {
    String status = getAuthorizationStatus(context, notificationsEnabled);
    // Side effect: the computed status is stored in the static field as well as returned.
    authorizationStatus = status;
    Pair[] pairs = new Pair[3];
    pairs[0] = new Pair("provider", "fcm");
    pairs[1] = new Pair("authorizationStatus", status);
    pairs[2] = new Pair("token", token);
    return MapsKt.mapOf(pairs);
  }

  /**
   * Replies reach Dart asynchronously, either through a SetupTask posted here or through
   * TokenListener once the token task completes. requestPermission is passed along, and in
   * SetupTask it decides whether a registrationChanged event is also sent.
   */
  public static void registerToken(Context context, Reply result, boolean requestPermission) {
    AppInstance app = getOrInitApp(context);
    if (app == null) {
      authorizationStatus = "notDetermined";
      MAIN_HANDLER.post(new SetupTask(result, defaultPayload(), requestPermission, 0));
      return;
    }
    SharedPreferences prefs = context.getSharedPreferences("polycast_push", Context.MODE_PRIVATE);
    // A cached token that is blank after trimming counts as absent; for example, "  " becomes
    // null.
    String cachedToken = prefs.getString("fcm_token", null);
    if (cachedToken != null) {
      String trimmed = StringsKt.trim(cachedToken).toString();
      cachedToken = trimmed.length() > 0 ? trimmed : null;
    }
    try {
      FirebaseMessaging messaging;
      synchronized (FirebaseMessaging.class) {
        messaging = FirebaseMessaging.getInstance(AppInstance.getDefault());
      }
      TaskImpl tokenTask;
      // When the token API is disabled, the token task fails at once and TokenListener receives
      // that failure.
      if (messaging.settings.isTokenApiDisabled()) {
        tokenTask = TaskFactory.failed(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
      } else {
        // Otherwise the token is fetched on the messaging executor, and the fetch completes
        // source.task.
        TaskSource source = new TaskSource();
        messaging.tokenExecutor.execute(new TokenRunnable(messaging, 2, source));
        tokenTask = source.task;
      }
      TokenListener listener = new TokenListener(cachedToken, context, result, requestPermission);
      CompletionListener completion = new CompletionListener(ExecutorHolder.DEFAULT, listener);
      tokenTask.listenerQueue.add(completion);
      tokenTask.flushIfComplete();
    } catch (Exception ignored) {
      MAIN_HANDLER.post(new SetupTask(result, buildTokenPayload(context, cachedToken, true),
          requestPermission, 1));
    }
  }

  /**
   * Returns null for a null intent, missing extras, an already consumed intent, or extras with
   * none of the push markers. For example, extras {eventId "7", google.c.a.e "1"} yield {eventId
   * "7"}, and the intent is marked consumed.
   */
  public static LinkedHashMap extractPushData(Intent intent) {
    if (intent == null) {
      return null;
    }
    BaseBundle extras = intent.getExtras();
    if (extras == null || extras.getBoolean("polycast_push_consumed", false)) {
      return null;
    }
    boolean polycastNotification = extras.getBoolean("polycast_push_opened", false)
        || extras.containsKey("google.message_id")
        || extras.containsKey("polycastType")
        || extras.containsKey("eventIds")
        || extras.containsKey("eventId");
    if (!polycastNotification) {
      return null;
    }
    LinkedHashMap eventData = new LinkedHashMap();
    for (String key : extras.keySet()) {
      if (Intrinsics.areEqual(key, "polycast_push_opened") || Intrinsics.areEqual(key, "polycast_push_consumed")) {
        continue;
      }
      // Keys with these internal SDK prefixes are dropped.
      if (key.startsWith("google.c.") || key.startsWith("gcm.n.")) {
        continue;
      }
      Object value = extras.get(key);
      // Only strings, numbers and booleans are copied; nested bundles, arrays and null values are
      // skipped.
      if (value instanceof String || value instanceof Number || value instanceof Boolean) {
        eventData.put(key, value);
      }
    }
    String messageId = extras.getString("google.message_id");
    // The message id is added under messageId unless the extras already carried that key.
    if (messageId != null && !StringsKt.isBlank(messageId) && !eventData.containsKey("messageId")) {
      eventData.put("messageId", messageId);
    }
    // The intent is marked consumed even when the resulting map is empty, so a later call returns
    // null for it.
    intent.putExtra("polycast_push_consumed", true);
    return eventData.isEmpty() ? null : eventData;
  }

  /**
   * Looks up a string resource by name at runtime and trims it. A missing, blank or unreadable
   * resource returns null.
   */
  public static String readStringResource(Context context, String name) {
    int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
    if (id == 0) {
      return null;
    }
    Object value;
    try {
      String text = context.getString(id);
      value = StringsKt.trim(text).toString();
    } catch (Throwable e) {
      // Failure wraps the thrown error, so the check below maps it to null.
      value = new Failure(e);
    }
    String stringValue = value instanceof Failure ? null : (String) value;
    return (stringValue != null && stringValue.length() > 0) ? stringValue : null;
  }

  public static Map defaultPayload() {
    return MapsKt.mapOf(
        new Pair("provider", "fcm"),
        new Pair("authorizationStatus", "notDetermined"),
        new Pair("token", null));
  }
}

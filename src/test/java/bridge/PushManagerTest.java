/*
 * Exercises the push bridge under Robolectric. start installs a recording handler for
 * polycast/push on the activity's messenger before setup runs onCreate, so even the flush posted
 * there is captured. idle drains the main looper so posted replies and events arrive before
 * assertions. PushManager's channel and the per-app FirebaseMessaging are static, so tests that
 * change them set or reset them themselves.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import async.TaskSource;

import calls.MethodInvocation;

import com.google.firebase.messaging.FirebaseMessaging;
import com.polycast.polycastMobile.MainActivity;

import core.AppInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import platform.MessagingPrefs;
import platform.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class PushManagerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<MethodInvocation> events = new ArrayList<>();

  private MainActivity start() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    new MethodChannel(controller.get().messenger, "polycast/push")
        .setMethodCallHandler((call, result) -> events.add(call));
    return controller.setup().get();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void registerTokenRepliesAndSendsRegistrationChanged() {
    MainActivity activity = start();
    Answer reply = new Answer();
    // FirebaseMessaging's token here is a random UUID kept per app, so only its non-blankness is
    // checked.
    PushManager.registerToken(activity, reply, true);
    idle();
    Map payload = (Map) reply.value;
    assertEquals("fcm", payload.get("provider"));
    assertEquals("notDetermined", payload.get("authorizationStatus"));
    assertFalse(StringsKt.isBlank((String) payload.get("token")));
    // With true the payload also goes out as registrationChanged; the next test passes false and
    // expects no event.
    assertEquals("registrationChanged", events.get(0).method);
    assertEquals(payload, events.get(0).arguments);
  }

  @Test
  public void failedTokenTaskFallsBackToTheCachedToken() {
    MainActivity activity = start();
    // Stored with spaces, so the expected "cached" shows the fallback is trimmed before use.
    activity.getSharedPreferences("polycast_push", Context.MODE_PRIVATE).edit()
        .putString("fcm_token", " cached ").apply();
    // Ensures a default AppInstance exists, since getDefault throws IllegalStateException
    // otherwise.
    PushManager.getOrInitApp(activity);
    // The finally block restores the flag, because the instance lives in a static map shared
    // across tests.
    FirebaseMessaging.getInstance(AppInstance.getDefault()).settings.tokenApiDisabled = true;
    try {
      Answer reply = new Answer();
      PushManager.registerToken(activity, reply, false);
      idle();
      assertEquals("cached", ((Map) reply.value).get("token"));
      assertTrue(events.isEmpty());
    } finally {
      FirebaseMessaging.getInstance(AppInstance.getDefault()).settings.tokenApiDisabled = false;
    }
  }

  @Test
  public void authorizationStatusFollowsPermissionAndRequest() {
    // Without the requested flag the status is notDetermined either way. Once the flag is set, a
    // missing POST_NOTIFICATIONS grant reads as denied and a granted one as authorized.
    assertEquals("notDetermined", PushManager.getAuthorizationStatus(app, false));
    assertEquals("notDetermined", PushManager.getAuthorizationStatus(app, true));
    app.getSharedPreferences("polycast_push", Context.MODE_PRIVATE).edit()
        .putBoolean("notification_permission_requested", true).apply();
    assertEquals("denied", PushManager.getAuthorizationStatus(app, true));
    shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    assertEquals("authorized", PushManager.getAuthorizationStatus(app, true));
  }

  @Test
  public void eventsWaitForTheChannelAndGoOutInOrder() {
    // With no channel, sendEvent must queue. After start, the two queued events must come out
    // before the one sent later.
    PushManager.channel = null;
    PushManager.sendEvent("first", Map.of("n", 1));
    PushManager.sendEvent("second", Map.of("n", 2));
    // Idling first shows that queued events are held, not dropped, while no channel exists.
    idle();
    start();
    PushManager.sendEvent("third", Map.of("n", 3));
    idle();
    assertEquals(3, events.size());
    assertEquals("first", events.get(0).method);
    assertEquals(Map.of("n", 2), events.get(1).arguments);
    assertEquals("third", events.get(2).method);
  }

  @Test
  public void extractPushDataReturnsThePushOnce() {
    Intent intent = new Intent().putExtra("google.message_id", "m1").putExtra("eventId", 5)
        .putExtra("gcm.n.title", "x");
    // messageId is copied from google.message_id, and the gcm.n. key is left out of the result.
    assertEquals(Map.of("google.message_id", "m1", "eventId", 5, "messageId", "m1"),
        PushManager.extractPushData(intent));
    // A second call on the same intent gives null, so one push is reported once.
    assertNull(PushManager.extractPushData(intent));
    assertNull(PushManager.extractPushData(new Intent().putExtra("title", "x")));
  }

  @Test
  public void setupTaskSetsAndClearsTheNotificationDelegate() {
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    // Runs once enabling and once disabling. The delegate is set to com.google.android.gms or
    // cleared, the initialized preference is written both times and the task completes.
    for (boolean enable : new boolean[] {true, false}) {
      TaskSource source = new TaskSource();
      new SetupTask(app, enable, source).run();
      assertEquals(enable ? "com.google.android.gms" : null, manager.getNotificationDelegate());
      assertTrue(MessagingPrefs.get(app).getBoolean("proxy_notification_initialized", false));
      assertTrue(source.task.complete);
    }
  }
}

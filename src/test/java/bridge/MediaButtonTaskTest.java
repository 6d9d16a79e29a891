/*
 * Checks that a posted MediaButtonTask acts only when its generation equals
 * MediaState.pendingGeneration. Two tasks are queued: generation 2 matches and generation 1 does
 * not. After the main looper drains, exactly one pause media-button broadcast and one elapsed
 * event for generation 2 must have gone out, and the pending task must be cleared.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import calls.MethodInvocation;

import com.polycast.polycastMobile.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class MediaButtonTaskTest {
  @Test
  public void onlyThePendingGenerationPauses() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    List<MethodInvocation> events = new ArrayList<>();
    // Registered on the activity's messenger, this handler plays the Dart side of
    // polycast/media_timer and records each call.
    new MethodChannel(activity.messenger, "polycast/media_timer")
        .setMethodCallHandler((call, result) -> events.add(call));
    MediaState.pendingGeneration = 2;
    MediaState.pendingTask = new MediaButtonTask(2);
    MediaState.MAIN_HANDLER.post(MediaState.pendingTask);
    // Generation 1 is stale, so it must produce neither a broadcast nor an event.
    MediaState.MAIN_HANDLER.post(new MediaButtonTask(1));
    shadowOf(Looper.getMainLooper()).idle();

    List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    assertEquals(1, broadcasts.size());
    Intent intent = broadcasts.get(0);
    assertEquals(Intent.ACTION_MEDIA_BUTTON, intent.getAction());
    assertEquals("com.ryanheise.audioservice.MediaButtonReceiver", intent.getComponent().getClassName());
    KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
    assertEquals(KeyEvent.KEYCODE_MEDIA_PAUSE, key.getKeyCode());
    assertEquals(1, events.size());
    assertEquals("elapsed", events.get(0).method);
    assertEquals(Map.of("generation", 2), events.get(0).arguments);
    assertNull(MediaState.pendingTask);
  }
}

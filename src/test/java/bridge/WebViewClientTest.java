/*
 * Tests two webview bridge pieces against the activity's messenger and registrar. A
 * visited-history call must reach the pigeon channel only when the calling client is held by the
 * InstanceManager. ReplyHandler must turn each shape of channel reply into either the value or a
 * Failure with a ChannelError code.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.polycast.polycastMobile.MainActivity;

import functions.LambdaCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result.Failure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import webkit.ChannelError;
import webkit.ReplyHandler;
import webkit.WebViewClientApi;
import webkit.WebViewClientImpl;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientTest {
  @Test
  public void visitedHistoryReachesTheDartSideForHeldClientsOnly() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    List<Object> received = new ArrayList<>();
    activity.messenger.setMessageHandler(
        "dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory",
        (message, reply) -> received.add(message));
    WebViewClientApi api = new WebViewClientApi(activity.registrar);
    WebViewClientImpl held = new WebViewClientImpl(api);
    // Only this client is added to the instance manager; the second one made below is not, and its
    // call must send nothing.
    activity.registrar.instanceManager.addInstance(held);
    WebView view = new WebView(activity);
    view.setWebViewClient(held);
    // Going through the shadow fetches the client set on the view and calls it as WebView would.
    shadowOf(view).getWebViewClient().doUpdateVisitedHistory(view, "https://a.test/", true);
    new WebViewClientImpl(api).doUpdateVisitedHistory(view, "https://b.test/", false);
    shadowOf(Looper.getMainLooper()).idle();
    // The message is a list of client, view, url and the reload flag.
    assertEquals(List.of(List.of(held, view, "https://a.test/", true)), received);
  }

  @Test
  public void replyHandlerTurnsAnswersIntoOutcomes() {
    Object[] outcome = new Object[1];
    ReplyHandler handler = new ReplyHandler(20, new LambdaCallback(7) {
      @Override
      public void invoke(Object result) {
        outcome[0] = result;
      }
    });
    // An empty list is passed through as success, a three-item list becomes an error carrying the
    // code, and a null reply becomes a channel-error failure.
    handler.success(List.of());
    assertEquals(List.of(), outcome[0]);
    handler.success(List.of("code", "message", "details"));
    assertEquals("code", ((ChannelError) ((Failure) outcome[0]).exception).code);
    handler.success(null);
    assertTrue(outcome[0] instanceof Failure);
    assertEquals("channel-error", ((ChannelError) ((Failure) outcome[0]).exception).code);
  }
}

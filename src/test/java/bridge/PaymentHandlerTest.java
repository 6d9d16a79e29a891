/*
 * Drives polycast/alipay as the Dart side would, through a second MethodChannel on the activity's
 * messenger. PayTask answers each order with resultStatus 6001. A passing run checks that answer
 * and that the busy state is cleared so the next order is accepted.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.polycast.polycastMobile.MainActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import platform.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class PaymentHandlerTest {
  private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  private final MethodChannel dart = new MethodChannel(activity.messenger, "polycast/alipay");

  private Answer pay(String method, String orderStr, String environment) {
    Answer answer = new Answer();
    dart.invokeMethod(method, Map.of("orderStr", orderStr, "environment", environment), answer);
    return answer;
  }

  @Test
  public void payAnswersUnpaidAndAcceptsTheNextOrder() throws Exception {
    for (String order : new String[] {"order-1", "order-2"}) {
      Answer answer = pay("pay", order, "PRODUCTION").await();
      System.out.println("pay " + order + " answered: " + answer.value);
      assertEquals("6001", ((Map) answer.value).get("resultStatus"));
    }
  }

  @Test
  public void rejectionsAnswerOnceInOrder() throws Exception {
    assertTrue(pay("refund", "order", "PRODUCTION").notImplemented);
    // These rejections are read without await, so each must be answered synchronously inside
    // invokeMethod, with its own error code.
    assertEquals("ALIPAY_ORDER_INVALID", pay("pay", "  ", "PRODUCTION").error);
    assertEquals("ALIPAY_ENVIRONMENT_INVALID", pay("pay", "order", "TEST").error);
    assertEquals("ALIPAY_ENVIRONMENT_MISMATCH", pay("pay", "order", "SANDBOX").error);
    Answer running = pay("pay", "order", "PRODUCTION");
    // Asked while the first payment is still unanswered, so it is refused as busy; await then lets
    // the first one finish.
    assertEquals("ALIPAY_BUSY", pay("pay", "order", "PRODUCTION").error);
    assertEquals("6001", ((Map) running.await().value).get("resultStatus"));
    activity.finish();
    assertEquals("ALIPAY_ACTIVITY_UNAVAILABLE", pay("pay", "order", "PRODUCTION").error);
  }
}

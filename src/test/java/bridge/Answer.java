/*
 * Each of the three callbacks records its outcome before setting the volatile answered flag. error
 * keeps only the code and drops the message and details.
 */
package bridge;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import results.ResultCallback;

/** The Dart side's record of one answer; await runs the main looper until it comes. */
final class Answer implements ResultCallback {
  Object value;
  String error;
  boolean notImplemented;
  volatile boolean answered;

  @Override
  public void success(Object result) {
    value = result;
    answered = true;
  }

  @Override
  public void error(String code, String message, Object details) {
    error = code;
    answered = true;
  }

  @Override
  public void notImplemented() {
    notImplemented = true;
    answered = true;
  }

  Answer await() throws InterruptedException {
    // Gives up after 500 rounds of 10 ms, about 5 seconds, and returns unanswered rather than
    // failing.
    for (int i = 0; i < 500 && !answered; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return this;
  }
}

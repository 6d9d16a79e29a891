/*
 * Handles the Dart "pay" call. It checks for a live activity, a non-blank order string and an
 * environment that matches this build's sandbox flag. It then admits one payment at a time and
 * runs it on a worker thread through BridgeTask. The in-progress flag and the pending result are
 * shared static state guarded by LOCK, and BridgeTask posts the outcome to MAIN_HANDLER.
 */
package bridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import calls.MethodInvocation;

import com.polycast.polycastMobile.R;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import platform.MethodChannel;

import plugin.CallHandler;

import results.ResultCallback;

public final class PaymentHandler implements CallHandler {
  public static final PaymentHandler INSTANCE = new PaymentHandler();

  public static MethodChannel channel;

  public static boolean paymentInProgress;
  public static ResultCallback pendingResult;
  /**
   * Weak reference, so get() may return null once the activity is gone.
   */
  public static WeakReference activityRef;
  public static final Object LOCK = new Object();
  public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

  @Override
  public final void onCall(MethodInvocation call, ResultCallback result) {
    String method = call.method;
    if (!Intrinsics.areEqual(method, "pay")) {
      result.notImplemented();
      return;
    }
    // All checks run before any shared state changes, so a rejected call never marks a payment as
    // in progress.
    Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      result.error("ALIPAY_ACTIVITY_UNAVAILABLE", "The payment activity is unavailable.", null);
      return;
    }
    String orderStr = (String) call.argument("orderStr");
    String environment = (String) call.argument("environment");
    if (orderStr == null || StringsKt.isBlank(orderStr)) {
      result.error("ALIPAY_ORDER_INVALID", "The payment order is invalid.", null);
      return;
    }
    if (!Intrinsics.areEqual(environment, "SANDBOX") && !Intrinsics.areEqual(environment, "PRODUCTION")) {
      result.error("ALIPAY_ENVIRONMENT_INVALID", "The payment environment is invalid.", null);
      return;
    }
    // A build resource decides the environment: for example, a sandbox build accepts only SANDBOX
    // and answers PRODUCTION with ALIPAY_ENVIRONMENT_MISMATCH.
    boolean sandbox = activity.getResources().getBoolean(R.bool.alipay_sandbox_enabled);
    if (!Intrinsics.areEqual(environment, sandbox ? "SANDBOX" : "PRODUCTION")) {
      result.error("ALIPAY_ENVIRONMENT_MISMATCH", "The order environment does not match this build.",
          null);
      return;
    }
    boolean accepted;
    // Test-and-set under LOCK, so of two concurrent pay calls only one is accepted and the other
    // gets ALIPAY_BUSY.
    synchronized (LOCK) {
      if (paymentInProgress) {
        accepted = false;
      } else {
        paymentInProgress = true;
        pendingResult = result;
        accepted = true;
      }
    }
    if (!accepted) {
      result.error("ALIPAY_BUSY", "Another payment is already in progress.", null);
      return;
    }
    // PayTask blocks, so it runs on a new thread rather than the caller's.
    new Thread(new BridgeTask(sandbox, activity, orderStr, result), "sample-alipay-pay")
        .start();
  }
}

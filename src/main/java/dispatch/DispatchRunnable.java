package dispatch;

import bridge.PaymentHandler;
import bridge.PushManager;

import kotlin.Pair;

import platform.MethodChannel;

import results.ResultCallback;

/**
 * Runs on the main thread. Mode 3 ends a payment and answers it; mode 4 sends a push event or
 * queues it until a channel exists.
 */
public final class DispatchRunnable implements Runnable {
  public final Object value;
  public final int mode;
  public final Object target;

  public DispatchRunnable(Object value, int mode, Object target) {
    this.value = value;
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 3: {
        // Frees the flag before answering, so the answer's handler may start the next payment.
        synchronized (PaymentHandler.LOCK) {
          PaymentHandler.paymentInProgress = false;
          PaymentHandler.pendingResult = null;
        }
        ((ResultCallback) target).success(value);
        break;
      }
      case 4: {
        MethodChannel channel = PushManager.channel;
        if (channel != null) {
          channel.invokeMethod((String) value, target, null);
        } else {
          // FlushTask mode 0 sends the queued events once the channel exists.
          PushManager.eventQueue.addLast(new Pair(value, target));
        }
        break;
      }
      default:
        break;
    }
  }
}

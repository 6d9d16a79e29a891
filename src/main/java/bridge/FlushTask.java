/*
 * Runnable whose work depends on mode. Mode 0 drains PushManager's queued events onto its method
 * channel in the order they were queued; the other modes leave the queue alone.
 */
package bridge;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import kotlin.Pair;

import platform.MethodChannel;

import transport.TransportWriter;

public final class FlushTask implements Runnable {
  public final int mode;

  public FlushTask(TransportWriter writer) {
    this.mode = 2;
  }

  public FlushTask(int mode) {
    this.mode = mode;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        MethodChannel channel = PushManager.channel;
        // With no channel yet, events stay queued for a later flush.
        if (channel != null) {
          while (!PushManager.eventQueue.isEmpty()) {
            // Each queued entry is a Pair of method name and arguments, and removeFirst keeps the
            // queue's order.
            Pair event = (Pair) PushManager.eventQueue.removeFirst();
            channel.invokeMethod((String) event.getFirst(), event.getSecond(), null);
          }
        }
        break;
      case 1:
        // Only reads the receiver's static field.
        int requestCode = AlarmManagerSchedulerBroadcastReceiver.requestCode;
        break;
      default:
        break;
    }
  }
}

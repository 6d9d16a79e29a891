package async;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Stand-in for Play services tasks: a task; once it is complete, each queued listener runs once. */
public final class TaskImpl {
  public final Queue<CompletionListener> listenerQueue = new ConcurrentLinkedQueue<>();
  public volatile boolean complete;
  public Object result;
  public Exception exception;

  void complete(Object result, Exception exception) {
    this.result = result;
    this.exception = exception;
    complete = true;
    flushIfComplete();
  }

  public void flushIfComplete() {
    CompletionListener listener;
    while (complete && (listener = listenerQueue.poll()) != null) {
      listener.onComplete(this);
    }
  }
}

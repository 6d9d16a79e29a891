package async;

import java.util.function.Consumer;

/** Stand-in for Play services tasks: runs a listener on its executor when the task completes. */
public final class CompletionListener {
  public final TaskExecutor executor;
  public final Consumer<TaskImpl> listener;

  public CompletionListener(TaskExecutor executor, Consumer<TaskImpl> listener) {
    this.executor = executor;
    this.listener = listener;
  }

  void onComplete(TaskImpl task) {
    executor.execute(() -> listener.accept(task));
  }
}

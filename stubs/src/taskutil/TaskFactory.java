package taskutil;

import async.TaskImpl;
import async.TaskSource;

/** Stand-in for Play services tasks: ready-made tasks. */
public final class TaskFactory {
  public static TaskImpl failed(Exception exception) {
    TaskSource source = new TaskSource();
    source.setException(exception);
    return source.task;
  }
}

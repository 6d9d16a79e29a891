package async;

/** Stand-in for Play services tasks: the side that completes a task. */
public final class TaskSource {
  public final TaskImpl task = new TaskImpl();

  public void setResult(Object result) {
    task.complete(result, null);
  }

  public void setException(Exception exception) {
    task.complete(null, exception);
  }
}

package async;

/** Stand-in for Play services tasks: the default listener executor, which runs a listener where the task completes. */
public final class ExecutorHolder {
  public static final TaskExecutor DEFAULT = Runnable::run;
}

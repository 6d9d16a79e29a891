package async;

import java.util.concurrent.Executor;

/** Stand-in for Play services tasks: an executor for task listeners. */
public interface TaskExecutor extends Executor {}

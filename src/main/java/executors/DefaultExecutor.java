/*
 * One shared instance, which ListenerRegistry stores as each listener's executor.
 */
package executors;

public final class DefaultExecutor {
  public static final DefaultExecutor INSTANCE = new DefaultExecutor();
}

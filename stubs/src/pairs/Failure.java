package pairs;

/** Stand-in for the Kotlin runtime: the failed outcome of a call, with its exception. */
public final class Failure {
  public final Throwable exception;

  public Failure(Throwable exception) {
    this.exception = exception;
  }
}

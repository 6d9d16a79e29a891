package functions;

/** Stand-in for the Kotlin runtime: a callback of one argument. Mode 7 ignores the outcome. */
public class LambdaCallback {
  public final int mode;

  public LambdaCallback(int mode) {
    this.mode = mode;
  }

  public void invoke(Object result) {}
}

package util;

/** Stand-in for the Kotlin runtime: argument checks. */
public final class Preconditions {
  public static void throwNullArgument(String message) {
    throw new NullPointerException(message);
  }
}

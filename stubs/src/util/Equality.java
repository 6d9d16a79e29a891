package util;

import java.util.Objects;

/** Stand-in for the Kotlin runtime: equality that allows null. */
public final class Equality {
  public static boolean areEqual(Object first, Object second) {
    return Objects.equals(first, second);
  }
}

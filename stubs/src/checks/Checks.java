package checks;

/** Stand-in for Play services' argument checks. */
public final class Checks {
  public static void checkNotEmpty(String value, Object message) {
    if (value == null || value.isEmpty()) {
      throw new IllegalArgumentException(String.valueOf(message));
    }
  }
}

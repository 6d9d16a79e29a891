package text;

/** Stand-in for the Kotlin runtime: string helpers, handed on to the JDK. */
public final class StringExt {
  public static boolean isBlank(CharSequence text) {
    return text.toString().isBlank();
  }

  public static CharSequence trim(CharSequence text) {
    return text.toString().strip();
  }
}

package collections;

import java.util.Arrays;
import java.util.List;

/** Stand-in for the Kotlin runtime: a fixed-size list that allows null items. */
public final class ListFactory {
  public static List<Object> listOf(Object... items) {
    return Arrays.asList(items);
  }
}

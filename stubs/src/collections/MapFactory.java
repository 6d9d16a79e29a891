package collections;

import java.util.LinkedHashMap;
import java.util.Map;

import pairs.KeyValue;

/** Stand-in for the Kotlin runtime: a map in the order of its pairs, null values allowed. */
public final class MapFactory {
  public static Map<Object, Object> mapOf(KeyValue... pairs) {
    Map<Object, Object> map = new LinkedHashMap<>();
    for (KeyValue pair : pairs) {
      map.put(pair.first, pair.second);
    }
    return map;
  }
}

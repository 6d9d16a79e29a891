/*
 * Pairs a Key with an optional flag for use as a map key; equality and hashing both use the two
 * fields.
 */
package inject;

public final class ScopedKey {
  public final Key key;
  public final boolean optional;

  public ScopedKey(Key key, boolean optional) {
    this.key = key;
    this.optional = optional;
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof ScopedKey) {
      ScopedKey other = (ScopedKey) o;
      if (other.key.equals(key) && other.optional == optional) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Same scheme as Dependency: 0xf4243 is 1000003, and Boolean hashes are 1231 for true and 1237
    // for false.
    return (key.hashCode() ^ 0xf4243) * 1000003 ^ Boolean.valueOf(optional).hashCode();
  }
}

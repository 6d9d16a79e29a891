/*
 * Identifies an injectable type together with a qualifier annotation class, using Unqualified as
 * the default. Two keys are equal only when both the type and the qualifier match.
 */
package inject;

public final class Key {
  public final Class<?> qualifier;
  public final Class<?> type;

  public Key(Class<?> qualifier, Class<?> type) {
    this.qualifier = qualifier;
    this.type = type;
  }

  public static Key of(Class<?> type) {
    return new Key(Unqualified.class, type);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Null and objects of any other class are unequal.
    if (o != null && Key.class == o.getClass()) {
      Key other = (Key) o;
      if (type.equals(other.type)) {
        return qualifier.equals(other.qualifier);
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // For example, a qualifier hash of 5 and a type hash of 2 give 5 + 62 = 67.
    return qualifier.hashCode() + type.hashCode() * 31;
  }

  @Override
  public final String toString() {
    // An unqualified key prints as the bare type name; a qualified one gets an @qualifier prefix.
    if (qualifier == Unqualified.class) {
      return type.getName();
    }
    return "@" + qualifier.getName() + " " + type.getName();
  }
}

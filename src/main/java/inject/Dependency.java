/*
 * Value object describing one injected dependency: its key, whether it is optional or required,
 * and how it is injected (directly, via a provider, or deferred). equals and hashCode combine all
 * three, so two descriptors for the same interface with different injection kinds are distinct.
 */
package inject;

public final class Dependency {
  public static final int OPTIONAL = 0;
  public static final int REQUIRED = 1;

  public static final int INJECTION_DIRECT   = 0;
  public static final int INJECTION_PROVIDER = 1;
  public static final int INJECTION_DEFERRED = 2;

  public final Key key;
  /**
   * Compared as a plain int. 0 is optional, 1 is required, and any other value prints as set.
   */
  public final int type;
  public final int injection;

  public Dependency(Key key, int type, int injection) {
    this.key = key;
    this.type = type;
    this.injection = injection;
  }

  /**
   * Wraps the class in an unqualified key.
   */
  public Dependency(Class<?> anInterface, int type, int injection) {
    this(Key.of(anInterface), type, injection);
  }

  public static Dependency required(Class<?> anInterface) {
    return new Dependency(anInterface, REQUIRED, INJECTION_DIRECT);
  }

  @Override
  public final boolean equals(Object o) {
    if (o instanceof Dependency) {
      Dependency other = (Dependency) o;
      if (key.equals(other.key) && type == other.type && injection == other.injection) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // 0xf4243 equals 1000003, the multiplier. Each field is folded in by XOR after the running
    // hash is multiplied.
    return ((key.hashCode() ^ 0xf4243) * 1000003 ^ type) * 1000003 ^ injection;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder("Dependency{anInterface=").append(key).append(", type=");
    builder.append(type == REQUIRED ? "required" : type == OPTIONAL ? "optional" : "set")
        .append(", injection=");
    String injectionName;
    if (injection == INJECTION_DIRECT) {
      injectionName = "direct";
    } else if (injection == INJECTION_PROVIDER) {
      injectionName = "provider";
    } else if (injection == INJECTION_DEFERRED) {
      injectionName = "deferred";
    } else {
      // Injection values outside 0 to 2 make toString throw instead of printing.
      throw new AssertionError("Unsupported injection: " + injection);
    }
    return builder.append(injectionName).append("}").toString();
  }
}

/*
 * Marker annotation that Key.of uses as the qualifier for plain types.
 */
package inject;

public @interface Unqualified {
}

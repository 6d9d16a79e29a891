/*
 * Declares an empty interface that puts no methods on implementers.
 */
package callback;

public interface Callbacks {}

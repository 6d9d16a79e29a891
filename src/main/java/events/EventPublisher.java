/*
 * Declares an interface with no methods.
 */
package events;

public interface EventPublisher {}

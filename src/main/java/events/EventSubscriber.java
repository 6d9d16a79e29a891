/*
 * An interface that declares no methods at all.
 */
package events;

public interface EventSubscriber {}

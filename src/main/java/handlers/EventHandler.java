/*
 * Empty interface; CoreTest registers an anonymous implementation as a listener.
 */
package handlers;

public interface EventHandler {}

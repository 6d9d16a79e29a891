package core;

/**
 * The event class that ListenerRegistry files every listener under.
 */
public final class AppEvent {}

package inject;

import events.EventPublisher;

/**
 * EventPublisher declares nothing that must be implemented, so this class has no members.
 */
public final class EmptyListener implements EventPublisher {}

package app.state;

/**
 * The concrete state with no super state, used as SavedState.EMPTY.
 */
public final class EmptyState extends SavedState
{
}

/*
 * Immutable bundle of grid layout settings (column and row counts, sizes, spacing, item count)
 * together with the callbacks that go with them.
 */
package app.layout;

import callback.Callbacks;

public final class ViewConfig
{
    public final Callbacks callbacks;
    public final int columns;
    public final int count;
    public final int gap;
    public final int margin;
    public final int padding;
    public final int rows;
    public final int[] sizes;

    /**
     * Argument order differs from field order, so callers must pass rows before sizes. The sizes
     * array reference is stored as given.
     */
    public ViewConfig(int columns, int rows, int[] sizes, int gap, int padding, int margin, int count, Callbacks callbacks)
    {
        this.columns = columns;
        this.sizes = sizes;
        this.rows = rows;
        this.gap = gap;
        this.padding = padding;
        this.margin = margin;
        this.count = count;
        this.callbacks = callbacks;
    }
}

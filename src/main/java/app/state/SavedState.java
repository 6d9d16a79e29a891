/*
 * Abstract Parcelable base that carries an optional parent state, using the EMPTY sentinel and
 * null to stand for a missing one.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import parcel.StateCreator;

public abstract class SavedState implements Parcelable
{
    // Sentinel standing in for a missing super state
    public static final EmptyState EMPTY = new EmptyState();
    public static final Parcelable.Creator<SavedState> CREATOR = new StateCreator(1);
    public final Parcelable superState;

    public SavedState(Parcelable state)
    {
        if (state != null)
        {
            // Passing EMPTY yields a null superState, so subclasses built without a real parent
            // state see null.
            superState = state == EMPTY ? null : state;
        }
        else
        {
            // Always throws; the throw below is never reached
            Intrinsics.throwJavaNpe("superState must not be null");
            throw null;
        }
    }

    @Override
    public final int describeContents()
    {
        // Zero signals no file descriptors or other special objects in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null superState is written as a null parcelable. The Parcel constructor reads it back
        // as EMPTY, not null.
        dest.writeParcelable(superState, flags);
    }

    public SavedState()
    {
        superState = null;
    }

    public SavedState(Parcel source, ClassLoader loader)
    {
        Parcelable parcelable = source.readParcelable(loader);
        // Unlike the state constructor, a missing parent here becomes EMPTY rather than null.
        superState = parcelable == null ? EMPTY : parcelable;
    }
}

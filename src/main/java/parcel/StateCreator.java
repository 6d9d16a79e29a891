package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.state.SavedState;

/**
 * Reads back a state written for SavedState.EMPTY, whose super state is null.
 */
public final class StateCreator implements Parcelable.Creator<SavedState>
{
    public final int mode;

    public StateCreator(int mode)
    {
        this.mode = mode;
    }

    @Override
    public SavedState createFromParcel(Parcel source)
    {
        source.readParcelable(null);
        return SavedState.EMPTY;
    }

    @Override
    public SavedState[] newArray(int size)
    {
        return new SavedState[size];
    }
}

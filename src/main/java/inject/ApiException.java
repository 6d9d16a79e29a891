/*
 * Unchecked exception with constructors for a plain message, a wrapped cause, a parcel read
 * position, or a required API level.
 */
package inject;

import android.os.Parcel;

public class ApiException extends RuntimeException {
  public ApiException() {
  }

  public ApiException(String message) {
    super(message);
  }

  public ApiException(String message, Throwable cause) {
    super(message, cause);
  }

  public ApiException(String message, Parcel parcel) {
    // Appends the parcel's current position and total size, for example "bad read Parcel: pos=12
    // size=40".
    super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
  }

  public ApiException(Throwable cause) {
    super(cause);
  }

  public ApiException(int apiVersion) {
    // For example, 33 gives "Requires API level 33".
    super("Requires API level " + apiVersion);
  }
}

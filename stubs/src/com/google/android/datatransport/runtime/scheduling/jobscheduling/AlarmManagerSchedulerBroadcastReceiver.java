package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/** Stand-in for Google's data transport: the alarm receiver's static request code. */
public final class AlarmManagerSchedulerBroadcastReceiver {
  public static int requestCode;
}

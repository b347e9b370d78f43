/*
 * Stand-in for the crash-reporting kit (com.crashlytics.android.Crashlytics) handed to Fabric:
 * does nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}

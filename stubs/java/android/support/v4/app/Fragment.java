// Stands in for the Android support library's Fragment; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.app;

/** A support-library fragment; the app's fragments are AndroidX ones, so there are none. */
public class Fragment {
}

// Stands in for the Android support library's FragmentManager; SmartRefreshLayout 2.x as published links to it, and it is not served.
package android.support.v4.app;

import java.util.Collections;
import java.util.List;

/** The fragments of a support-library activity; there are none. */
public class FragmentManager {

    public List<Fragment> getFragments() {
        return Collections.emptyList();
    }
}

/*
 * Read-only holder pairing a name with a Fragment, exposed only through getters.
 */
package app.model.holder;

import androidx.fragment.app.Fragment;

/**
 * <p>Description: fragment item</p>
 */

public class FragmentItem {

    private String name;

    private Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }
}

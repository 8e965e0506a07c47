/*
 * Base for tab pages; each subclass must handle onTabViewCreated with the tab's item view.
 */
package cn.calsaza.uikit.base;

import android.view.View;

public abstract class BaseTabFragment extends BaseFragment {
    abstract public void onTabViewCreated(View itemView);
}

package cn.calsaza.uikit.base;

import androidx.fragment.app.Fragment;

/**
 * A {@link FragmentRequest} whose flag reads as "reload when shown": a tab changed while hidden is
 * marked and reloaded once the user switches to it.
 */
public class FragmentHolder extends FragmentRequest {

    public FragmentHolder(Fragment fragment, boolean needRefresh) {
        super(fragment, needRefresh);
    }

    public boolean isNeedRefresh() {
        return isCancelable();
    }

    public void setNeedRefresh(boolean needRefresh) {
        setCancelable(needRefresh);
    }
}

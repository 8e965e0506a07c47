package cn.calsaza.uikit.ui.widget.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.uikit.base.FragmentRequest;

/**
 * Serves the fragments of a tab pager from a list of {@link FragmentRequest}s; the pages carry no
 * titles (the screens draw their own tab bars). Handing over a new list replaces all pages.
 */
public class NoTitleFragmentPagerAdapter extends FragmentPagerAdapter {

    protected final List<FragmentRequest> pages = new ArrayList<>();

    public NoTitleFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the pages with the given ones, in order.
     */
    public void setFragments(List<? extends FragmentRequest> fragments) {
        pages.clear();
        if (fragments != null) {
            pages.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    public void setItems(List<? extends FragmentRequest> items) {
        setFragments(items);
    }

    public void setData(List<? extends FragmentRequest> data) {
        setFragments(data);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return pages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * Each fragment object gets its own id, so a replaced page is created anew instead of being
     * taken for the old fragment at that position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(pages.get(position).getFragment());
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getFragment() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}

package cn.calsaza.uikit.ui.widget.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import cn.calsaza.uikit.base.FragmentRequest;

/**
 * Tab pager adapter whose page titles are the tags of the {@link FragmentRequest}s, for screens
 * that hand the pager to a TabLayout.
 */
public class TitleFragmentPagerAdapter extends NoTitleFragmentPagerAdapter {

    public TitleFragmentPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public void setPages(List<? extends FragmentRequest> requests) {
        setFragments(requests);
    }

    /**
     * Appends one page.
     */
    public void addFragment(FragmentRequest request) {
        pages.add(request);
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTag();
    }
}

/*
 * Feeds a ViewPager with ready-made page views held by ViewItem objects. instantiateItem adds an
 * item's view to the container and returns that same view as the page key. Because of that,
 * isViewFromObject compares by identity and destroyItem can cast the key back to a View to remove
 * it. setItems replaces the whole list and notifies the pager.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import app.model.holder.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class JobApplyPagerAdapter extends PagerAdapter {

    private final List<ViewItem> items = new ArrayList<>();

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // While any items exist, every page reports POSITION_NONE, so after setItems the pager
        // drops and re-instantiates all pages instead of keeping stale views.
        return getCount() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(items.get(position).getView());
        return items.get(position).getView();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setItems(List<ViewItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}

/*
 * Pager adapter whose pages are the views held by a copied list of ViewItems, with each page
 * titled with its item's name. setItems replaces the list and notifies the pager. getItemPosition
 * then lets the pager keep views that are still listed and destroy the rest.
 */
package cn.calsaza.uikit.ui.widget.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.holder.ViewItem;

/**
 * Pager adapter over ready-made views, each page titled with its item's name. Handing the list
 * over again refreshes the titles.
 */
public class AutoFitPagerAdapter extends PagerAdapter {

    private final List<ViewItem> items = new ArrayList<>();

    /**
     * A null list leaves the pager with no pages.
     */
    public void setItems(List<ViewItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = items.get(position).getView();
        // The view may still sit in another parent, and addView refuses a view that has one, so
        // the view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        for (int i = 0; i < items.size(); i++) {
            // Compared by identity: a view moved from index 2 to 0 reports 0, and a view no longer
            // listed gets POSITION_NONE, so the pager removes it.
            if (items.get(i).getView() == object) {
                return i;
            }
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getName();
    }
}

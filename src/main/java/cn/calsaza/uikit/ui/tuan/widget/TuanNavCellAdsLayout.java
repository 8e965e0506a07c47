/*
 * A vertical layout holding two RecyclerViews that share one inner adapter class: image ads in a
 * five-column grid and mall categories in a four-column grid. setNavCells and setMallCategories
 * each turn their responses into Cell objects (image, title, link), skip null entries and refresh
 * their own adapter. Only the two lists change visibility; the layout itself is never hidden here.
 * A tapped cell goes through openLink to the fragment given by setPossessFragment.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoader;

import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.MallCategoryResp;
import cn.calsaza.uikit.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Navigation cells of the group-buy home: a grid of image ads and, below it, a grid of mall
 * picks. Each grid hides itself while empty; a tapped cell opens its link.
 */
public class TuanNavCellAdsLayout extends LinearLayout {
    private BaseFragment fragment;
    /**
     * Two instances of the same adapter, one per grid, each with its own cell list.
     */
    private final CellAdapter navAdapter = new CellAdapter();
    private final CellAdapter categoryAdapter = new CellAdapter();
    private RecyclerView navList;
    private RecyclerView categoryList;

    public TuanNavCellAdsLayout(@NonNull Context context) {
        this(context, null);
    }

    public TuanNavCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanNavCellAdsLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // inflate with this as root attaches the layout's views as children of this layout.
        View view = inflate(context, R.layout.view_tuan_nav_cell_ads, this);
        navList = view.findViewById(R.id.rv_tuan_nav_cells);
        // Five cells per row: seven ads fill one row of five and a second row of two.
        navList.setLayoutManager(new GridLayoutManager(context, 5));
        navList.setAdapter(navAdapter);
        categoryList = view.findViewById(R.id.rv_tuan_mall_categories);
        // Four cells per row for the mall categories.
        categoryList.setLayoutManager(new GridLayoutManager(context, 4));
        categoryList.setAdapter(categoryAdapter);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setNavCells(List<ImageAdResp> data) {
        List<Cell> cells = new ArrayList<>();
        if (data != null) {
            for (ImageAdResp ad : data) {
                if (ad != null) {
                    // An ad's image URL, title and link become the cell's image, title and link.
                    cells.add(new Cell(ad.getImgUrl(), ad.getTitle(), ad.getLink()));
                }
            }
        }
        navAdapter.refresh(cells);
        // Visibility follows the converted cells, so a list holding only nulls counts as empty:
        // [null, null] gives 0 cells and GONE.
        navList.setVisibility(cells.isEmpty() ? GONE : VISIBLE);
    }

    public void setMallCategories(List<MallCategoryResp> data) {
        List<Cell> cells = new ArrayList<>();
        if (data != null) {
            for (MallCategoryResp category : data) {
                if (category != null) {
                    // A category's cover and URL become the cell's image and link.
                    cells.add(new Cell(category.getCover(), category.getTitle(), category.getUrl()));
                }
            }
        }
        categoryAdapter.refresh(cells);
        categoryList.setVisibility(cells.isEmpty() ? GONE : VISIBLE);
    }

    private void openLink(String link) {
        // The fragment is read at tap time, so taps before setPossessFragment do nothing, and it
        // may be set after the cells are bound.
        if (fragment != null) {
            fragment.openUrl(link);
        }
    }

    /**
     * The common shape both response types are reduced to, so one adapter serves both grids.
     */
    private static class Cell {
        final String image;
        final String title;
        final String link;

        Cell(String image, String title, String link) {
            this.image = image;
            this.title = title;
            this.link = link;
        }
    }

    /**
     * Non-static so that it can call getContext() and openLink of the enclosing layout.
     */
    private class CellAdapter extends RecyclerView.Adapter<CellHolder> {
        private final List<Cell> cells = new ArrayList<>();

        void refresh(List<Cell> list) {
            cells.clear();
            // The list must not be null; both callers pass a freshly built list.
            cells.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CellHolder(LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_tuan_nav_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CellHolder holder, int position) {
            Cell cell = cells.get(position);
            ImageLoader.loadImage(getContext(), holder.image, cell.image);
            holder.title.setText(cell.title);
            // Each bind sets a new listener for the cell now in this holder, so a recycled holder
            // opens the right link.
            holder.itemView.setOnClickListener(v -> openLink(cell.link));
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        CellHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_tuan_nav_cell_image);
            title = itemView.findViewById(R.id.tv_tuan_nav_cell_title);
        }
    }
}

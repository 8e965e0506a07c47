/*
 * A vertical layout with a title, a more label and a horizontal RecyclerView backed by the inner
 * BusinessAdapter. setBusinesses refreshes the adapter and then shows or hides the whole layout.
 * setSiteConfig fills the title and more texts; the constructor first calls it with null, so the
 * resource strings show until a config arrives. A more tap goes to the OnClickMoreListener after
 * CommonUtil.isFastClick, and a store tap goes through openUrl to the fragment set by
 * setPossessFragment.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnClickMoreListener;
import app.util.ImageLoader;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanBusinessResp;
import cn.calsaza.uikit.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Recommended stores of the group-buy home: a title with a "more" entry over a horizontal list.
 * It hides itself while it holds no store; a tapped store opens its page.
 */
public class TuanRecBusinessLayout extends LinearLayout {
    private BaseFragment fragment;
    private OnClickMoreListener moreListener;
    /**
     * Assigned once in the constructor from the inflated layout; setSiteConfig rewrites their
     * text.
     */
    private final TextView titleText;
    private final TextView moreText;
    private final BusinessAdapter adapter = new BusinessAdapter();

    public TuanRecBusinessLayout(@NonNull Context context) {
        this(context, null);
    }

    public TuanRecBusinessLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanRecBusinessLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Passing this as root attaches the layout's views to this layout.
        View view = inflate(context, R.layout.view_tuan_rec_business, this);
        titleText = view.findViewById(R.id.tv_tuan_rec_business_title);
        moreText = view.findViewById(R.id.tv_tuan_rec_business_more);
        moreText.setOnClickListener(this::onMoreClick);
        RecyclerView list = view.findViewById(R.id.rv_tuan_rec_business);
        // Horizontal and not reversed, so the first store sits at the start edge.
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        // Runs after titleText and moreText are found, because setSiteConfig writes to both.
        setSiteConfig(null);
    }

    /**
     * A null config falls back to the string resources.
     */
    public void setSiteConfig(TextSiteConfigResp config) {
        // A non-null config's texts are used as returned, with no per-field fallback.
        titleText.setText(config == null ? getContext().getString(R.string.recommend_business) : config.getTextRecommendBusiness());
        moreText.setText(config == null ? getContext().getString(R.string.text_view_more) : config.getTextViewMore());
    }

    public void setBusinesses(List<TuanBusinessResp> data) {
        adapter.refresh(data);
        // Null or empty data gives GONE; the adapter is refreshed first in either case.
        setVisibility(data == null || data.isEmpty() ? GONE : VISIBLE);
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void setOnClickMoreListener(OnClickMoreListener listener) {
        this.moreListener = listener;
    }

    private void onMoreClick(View view) {
        // A tap that CommonUtil.isFastClick flags for the more label is dropped.
        if (CommonUtil.isFastClick(moreText)) {
            return;
        }
        // Without a listener, the more label does nothing.
        if (moreListener != null) {
            moreListener.onClickMore();
        }
    }

    private void openUrl(String url) {
        // Store taps do nothing until setPossessFragment supplies a fragment; it is read at tap
        // time.
        if (fragment != null) {
            fragment.openUrl(url);
        }
    }

    /**
     * Non-static so that rows can use getContext() and openUrl of the enclosing layout.
     */
    private class BusinessAdapter extends RecyclerView.Adapter<BusinessHolder> {
        private final List<TuanBusinessResp> items = new ArrayList<>();

        void refresh(List<TuanBusinessResp> list) {
            items.clear();
            // Entries are copied into the adapter's own list; a null argument just clears it.
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public BusinessHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BusinessHolder(LayoutInflater.from(getContext()).inflate(R.layout.recycler_item_tuan_rec_business, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BusinessHolder holder, int position) {
            TuanBusinessResp business = items.get(position);
            if (business == null) {
                return;
            }
            ImageLoader.loadImage(getContext(), holder.cover, business.getCover());
            holder.title.setText(business.getTitle());
            // The URL is read from the bound store at the moment of the tap.
            holder.itemView.setOnClickListener(v -> openUrl(business.getUrl()));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    static class BusinessHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        BusinessHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_tuan_rec_business_cover);
            title = itemView.findViewById(R.id.tv_tuan_rec_business_name);
        }
    }
}

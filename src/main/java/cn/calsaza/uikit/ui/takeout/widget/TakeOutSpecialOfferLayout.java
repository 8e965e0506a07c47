/*
 * Shows a discount section made of an icon placeholder, a title row with a "more" link, and a
 * four-column grid of offers that replaces the icon once offers arrive. initConfigBeforeView picks
 * the localized "all" label. initView inflates the layout, applies that label and wires the grid
 * adapter's item clicks to onItemClick. setHeader and setOffers fill the content, and both item
 * taps and the more link end in the same StringListener as URL strings. Size changes of this view
 * are passed on to an optional SpecialOfferSizeListener.
 */
package cn.calsaza.uikit.ui.takeout.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TakeoutSpecialOfferInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollView;
import cn.calsaza.uikit.ui.takeout.adapter.TakeoutSpecialOfferAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import app.res.ids2.ColorRes2;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.res.ids2.ViewIdRes;

import app.listener.StringListener;

import app.util.LanguagePrefs;
import app.util.PaintFactory;

import java.util.List;

// 外卖优惠 Layout
public class TakeOutSpecialOfferLayout extends BaseScrollView {

    /**
     * Receives every onSizeChanged call with the same four arguments, after the superclass has
     * handled it.
     */
    public interface SpecialOfferSizeListener {
        void onSizeChange(int w, int h, int oldw, int oldh);
    }

    private ImageView iconView;
    private RecyclerView recyclerView;
    private TakeoutSpecialOfferAdapter adapter;
    private TextView titleView;
    private TextView subtitleView;
    private TextView moreView;
    /**
     * Label for the more link; it is filled in initConfigBeforeView and read in initView.
     */
    private String allText;

    private SpecialOfferSizeListener sizeChangeListener;
    /**
     * Receives both offer URLs from grid taps and the list URL built by onMoreClick.
     */
    private StringListener linkListener;

    public TakeOutSpecialOfferLayout(@NonNull Context context) {
        super(context);
    }

    public TakeOutSpecialOfferLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TakeOutSpecialOfferLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Swaps the icon for the list only once: after the icon is GONE, later calls return at once.
     * It runs on every setOffers call that reaches the adapter, even with an empty list.
     */
    private void updateListVisibility() {
        if (null == iconView) {
            return;
        }
        if (View.GONE == iconView.getVisibility()) {
            return;
        }
        iconView.setVisibility(View.GONE);
        if (null != recyclerView) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the offer's URL is forwarded; position and code are ignored. offer is dereferenced
     * without a null check.
     */
    private void onItemClick(int position, int code, TakeoutSpecialOfferInfoResp offer) {
        if (null != linkListener) {
            linkListener.onResult(offer.getUrl());
        }
    }

    /**
     * Drops the tap when isFastClick reports one on moreView. Otherwise it appends a fixed page
     * name to jumpUrl, for example "/shop" becomes "/shop/youhui_list.html".
     */
    private void onMoreClick(String jumpUrl, View v) {
        if (CommonUtil.isFastClick(moreView)) {
            return;
        }
        if (null != linkListener) {
            linkListener.onResult(jumpUrl + "/youhui_list.html");
        }
    }

    @Override
    public void initConfigBeforeView() {
        final TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Without a site config the bundled string resource is used; with one, its text is taken
        // as is.
        allText = null == siteConfig ? context.getString(StringRes.textAll) : siteConfig.getTextAll();
    }

    @Override
    public void initView() {
        View root = View.inflate(context, LayoutRes2.viewTakeoutSpecialOffer, this);
        iconView = requireViewById(root, ViewIdRes.specialOfferIcon);
        titleView = requireViewById(root, ViewIdRes.specialOfferTitle);
        subtitleView = requireViewById(root, ViewIdRes.specialOfferSubtitle);
        moreView = requireViewById(root, ViewIdRes.specialOfferMore);
        // Depends on allText, so initConfigBeforeView must have run before this line.
        moreView.setText(allText);

        recyclerView = requireViewById(root, ViewIdRes.specialOfferList);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        final RecyclerView.ItemDecoration decoration =
                new HorizontalDividerItemDecoration.Builder(context)
                        .paint(PaintFactory.createResColorPaint(context, ColorRes2.divider, 14))
                        .build();
        recyclerView.addItemDecoration(decoration);
        adapter = new TakeoutSpecialOfferAdapter(context);
        recyclerView.setAdapter(adapter);
        // Item clicks route through onItemClick, which reaches linkListener only when one is set.
        adapter.setOnClickItemListener(this::onItemClick);
    }

    public void setHeader(String jumpUrl, String title, String subtitle) {
        // An empty jump URL returns early and leaves the title, the subtitle and the more link's
        // click handler unchanged.
        if (TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        moreView.setOnClickListener(v -> onMoreClick(jumpUrl, v));

        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    public void setOffers(List<TakeoutSpecialOfferInfoResp> offers) {
        // Before initView has created the adapter, offers are dropped rather than queued.
        if (null == adapter) {
            return;
        }
        adapter.refresh(offers);
        updateListVisibility();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != sizeChangeListener) {
            sizeChangeListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    public void setOnClickLinkListener(final StringListener linkListener) {
        this.linkListener = linkListener;
    }

    public void setOnSizeChangeListener(final SpecialOfferSizeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }
}

/*
 * Renders a "hot group" block inside a NestedScrollView. The first product fills a featured card
 * with cover, title, group price, struck-through original price, open-group count and up to two
 * avatars, while the remaining products go to a two-column grid adapter. setTexts replaces the
 * labels with server config, falling back to string resources when the config is null. Clicks on
 * the card or grid open URLs through the fragment from setPossessFragment, and the "more" text
 * calls the listener from setOnClickMoreListener.
 */
package cn.calsaza.uikit.ui.tuan.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.nativeui.server.resp.TuanCommodityItemResp;
import cn.calsaza.nativeui.server.resp.TuanUserResp;
import cn.calsaza.uikit.base.BaseFragment;
import cn.calsaza.uikit.ui.tuan.adapter.HotGroupTuanAdapter;
import cn.calsaza.uikit.ui.tuan.adapter.TuanAvatarAdapter;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

import currency.CurrencyInfo;

import app.listener.OnClickMoreListener;

import res.Drawables;
import res.Ids;
import res.Layouts;
import res.Strings;

import app.util.AppInfoUtils;
import util.DrawableUtil;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 热门拼团
 */
public class TuanHotGroupTuanLayout extends NestedScrollView {

    private Context context;
    private BaseFragment fragment;
    private  String currencySymbol;
    private String beingTuanFormat;
    /**
     * Group count of the last bound product, kept so setTexts can re-render the count line with a
     * new format. It is not reset when the card is hidden, and zero skips the re-render.
     */
    private int tuanCount;
    private TextView titleText;
    private TextView subtitleText;
    private ShadowLayout cardShadow;
    private TextView moreText;
    private ImageView coverImage;
    private TextView productTitle;
    private TextView priceText;
    private TextView originalPriceText;
    private RecyclerView avatarList;
    private TuanAvatarAdapter avatarAdapter;
    private TextView tuanCountText;
    private TextView openTuanText;
    private HotGroupTuanAdapter groupAdapter;
    private RecyclerView userGrid;
    private OnClickMoreListener moreListener;

    public TuanHotGroupTuanLayout(@NonNull Context context) {
        this(context, null);
    }

    public TuanHotGroupTuanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TuanHotGroupTuanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        beingTuanFormat = context.getString(Strings.text_being_tuan_count);
        CurrencyInfo currencyInfo = AppInfoUtils.getCurrency(context);
        // Falls back to "¥" when no currency info is returned.
        currencySymbol = null == currencyInfo ? "¥" : currencyInfo.getSymbol();
        initView();
    }

    private void initView() {
        View view = inflate(context, Layouts.layout_hot_group_tuan, this);
        moreText = view.findViewById(Ids.tv_more);
        moreText.setOnClickListener(this::onMoreClick);
        titleText = view.findViewById(Ids.tv_hot_group_title);
        subtitleText = view.findViewById(Ids.tv_subtitle);
        cardShadow = view.findViewById(Ids.hot_group_cover);
        ImageView backgroundView = view.findViewById(Ids.iv_hot_group_tuan_background);
        // Loads the background drawable with only the top corners rounded.
        ImageLoader.loadRoundedResource(context, Drawables.bg_hot_group_tuan, 20, RoundedCornersTransformation.CornerType.TOP, 22, -1, backgroundView);
        coverImage = view.findViewById(Ids.iv_product);
        productTitle = view.findViewById(Ids.tv_title_hot_tuan);
        originalPriceText = view.findViewById(Ids.tv_old_price);
        // Replaces all paint flags with strike-through plus anti-alias.
        originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        priceText = view.findViewById(Ids.tv_price);
        tuanCountText = view.findViewById(Ids.tv_tuan_count);
        openTuanText = view.findViewById(Ids.tv_open_group);
        avatarList = view.findViewById(Ids.rv_avatars);
        // Reverse layout combined with stack-from-end. bindProduct feeds the avatars in reversed
        // order to match this layout.
        LinearLayoutManager avatarLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, true);
        avatarLayoutManager.setStackFromEnd(true);
        avatarList.setLayoutManager(avatarLayoutManager);
        avatarAdapter = new TuanAvatarAdapter(context);
        avatarList.setAdapter(avatarAdapter);
        userGrid = view.findViewById(Ids.rv_users);
        // The grid has two columns, and the adapter is told not to make items span the full width.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        userGrid.setLayoutManager(layoutManager);
        groupAdapter = new HotGroupTuanAdapter(context);
        groupAdapter.setFullSpan(false);
        userGrid.setAdapter(groupAdapter);
        groupAdapter.setOnUrlClickListener(this::openUrl);
    }

    /**
     * The first product goes to the card and the rest to the grid, so a one-item list gives the
     * grid an empty sublist. A null or empty list hides the card and refreshes the grid with null.
     */
    public void setProducts(List<TuanCommodityItemResp> data) {
        if (null != data && !data.isEmpty()) {
            bindProduct(data.get(0));
            groupAdapter.refresh(data.subList(1, data.size()));
        } else {
            bindProduct(null);
            groupAdapter.refresh(null);
        }
    }

    private void onMoreClick(View view) {
        if (CommonUtil.isFastClick(moreText)) {
            return;
        }
        if (null != moreListener) {
            moreListener.onClickMore();
        }
    }

    private void openUrl(String url) {
        if (null != fragment) {
            this.fragment.openUrl(url);
        }
    }

    private void onCardClick(TuanCommodityItemResp item, View view) {
        if (CommonUtil.isFastClick(cardShadow)) {
            return;
        }
        if (null != fragment) {
            this.fragment.openUrl(item.getUrl());
        }
    }

    /**
     * A null product only hides the card, leaving the earlier bound values in the views.
     */
    private void bindProduct(TuanCommodityItemResp product) {
        if (null == product) {
            cardShadow.setVisibility(GONE);
            return;
        }
        cardShadow.setVisibility(VISIBLE);
        tuanCount = product.getTuanCount();
        ImageLoader.loadRoundedUrl(context, product.getCover(), 100, 100, 5, RoundedCornersTransformation.CornerType.ALL, 22, Drawables.img_default, coverImage);
        productTitle.setText(product.getTitle());
        String groupPrice = DrawableUtil.formatPrice(context, Strings.text_flash_sale_price, currencySymbol, product.getPinPrice());
        SpannableString sp = new SpannableString(groupPrice);
        // Shrinks the first character of the formatted group price to two-thirds size and the
        // second to half size.
        sp.setSpan(new RelativeSizeSpan(0.6667f), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(new RelativeSizeSpan(0.5f), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        priceText.setText(sp);
        String normalPrice = DrawableUtil.formatPrice(context, Strings.text_flash_sale_price, currencySymbol, product.getPrice());
        sp = new SpannableString(normalPrice);
        // A zero-size span makes the second character of the original price take no visible space.
        sp.setSpan(new RelativeSizeSpan(0), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        originalPriceText.setText(sp);
        // The count line uses the stored beingTuanFormat, so a later setTexts can replace the
        // format and re-render it.
        tuanCountText.setText(String.format(beingTuanFormat, product.getTuanCount()));
        if (null == product.getTuanUserList() || product.getTuanUserList().isEmpty()) {
            avatarList.setVisibility(GONE);
        } else {
            // Takes at most the first two users and reverses them: users [A, B, C] become [B, A].
            int count = Math.min(2, product.getTuanUserList().size());
            List<TuanUserResp> avatars = new ArrayList<>();
            for (int avatarIdx = count - 1; avatarIdx >= 0; --avatarIdx) {
                avatars.add(product.getTuanUserList().get(avatarIdx));
            }
            avatarList.setVisibility(VISIBLE);
            avatarAdapter.refresh(avatars);
        }
        // Rebinds the card click to this product, so the last bound product is the one opened.
        cardShadow.setOnClickListener(view -> onCardClick(product, view));
    }

    public void setTexts(TextSiteConfigResp data) {
        if (null != titleText) {
            titleText.setText(null == data ? context.getString(Strings.text_hot_group_tuan) : data.getTextHotGroupTuan());
        }
        if (null != subtitleText) {
            subtitleText.setText(null == data ? context.getString(Strings.text_hot_group_tuan_subtitle) : data.getTextGroupTuanAd());
        }
        if (null != moreText) {
            moreText.setText(null == data ? context.getString(Strings.text_view_more) : data.getTextViewMore());
        }
        if (null != openTuanText) {
            openTuanText.setText(null == data ? context.getString(Strings.text_btn_sponsor_group) : data.getTextOpenTuan());
        }
        // The count line is re-rendered only when a product with a nonzero group count has already
        // been bound. Otherwise the new format waits for the next bindProduct.
        beingTuanFormat = null == data ? context.getString(Strings.text_being_tuan_count) : data.getTextBeingTuanCount();
        if (0 != tuanCount && null != tuanCountText) {
            tuanCountText.setText(String.format(beingTuanFormat, tuanCount));
        }
        if (null != groupAdapter) {
            groupAdapter.applyConfig(data);
        }
    }

    public void setOnClickMoreListener(OnClickMoreListener l) {
        this.moreListener = l;
    }

    public void setPossessFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

}

/*
 * Lists resold-item posts as overlapping cards in a RecyclerView, showing one no-data row when the
 * list is empty. Each card shows the author's avatar and shortened nickname, either a shop icon or
 * a verified label, and a title that may start with a coloured type name. Below that it shows
 * either no image, one cover image, or a three-column image grid, then the address. Data enters
 * through refresh, which clears and then calls appendItems. A card tap passes the item to the
 * listener with index 0.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.IndexedDataListener;
import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;
import app.util.AppInfoUtils;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.PaintFactory;
import util.SiteConfigUtil;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.ResoldInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.divider.VerticalDividerItemDecoration;
import cn.calsaza.uikit.ui.widget.notouch.NoTouchRecyclerView;

import java.util.ArrayList;
import java.util.List;

import currency.CurrencyInfo;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeCResoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final String currencySymbol;
    private String noDataText;
    private String negotiateText;
    private final List<ResoldInfoResp> resoldItems = new ArrayList<>();
    private IndexedDataListener<ResoldInfoResp> clickListener;

    public HomeCResoldAdapter(Context context) {
        this.context = context;
        CurrencyInfo currency = AppInfoUtils.getCurrency(context);
        currencySymbol = currency == null ? "¥" : currency.getSymbol();
        applyConfig(SiteConfigUtil.getSiteConfig(context));
    }

    /**
     * Null or empty input is ignored. Appending to an empty list replaces the placeholder row, so
     * it needs a full refresh. Otherwise the new range is inserted and the former last row rebound
     * for its margin, e.g. 6 existing plus 3 new inserts positions 6 to 8 and rebinds 5.
     */
    public void appendItems(List<ResoldInfoResp> resolds) {
        if(resolds == null)
            return;
        if(resolds.isEmpty())
            return;
        if(resoldItems.isEmpty()) {
            resoldItems.addAll(resolds);
            notifyDataSetChanged();
        } else {
            resoldItems.addAll(resolds);
            notifyItemRangeInserted(resoldItems.size() - resolds.size(), resolds.size());
            notifyItemChanged(resoldItems.size() - resolds.size() - 1);
        }
    }

    public void applyConfig(TextSiteConfigResp textSiteConfig) {
        // A null config falls back to the bundled string resources. notifyDataSetChanged rebinds
        // the visible rows.
        noDataText = textSiteConfig == null ? context.getString(StringRes.text_no_data) : textSiteConfig.getTextNoData();
        negotiateText = textSiteConfig == null ? context.getString(StringRes.text_price_negotiate) : textSiteConfig.getTextPriceNegotiate();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list reports one item, the placeholder row.
        return resoldItems.isEmpty() ? 1 : resoldItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // -1 selects the no-data layout. All cards share the default view type.
        return resoldItems.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // -1 means the list is empty and the holder is a NoDataHolder.
        if(-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }
        ResoldViewHolder newHolder = (ResoldViewHolder) holder;

        // margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) newHolder.rootView.getLayoutParams();
        // The margin is set before the null-item check, so every card keeps the overlap rule even
        // for a null entry. All rows get -20dp except the last, which gets 0.
        layoutParams.setMargins(0,0,0,DensityUtil.dpToPx(context, position == getItemCount()-1 ? 0 : -20f));
        newHolder.rootView.setLayoutParams(layoutParams);

        ResoldInfoResp resp = resoldItems.get(position);
        if(resp == null)
            return;
        ResoldInfoResp.UserInfoResp postAuthor = resp.getUserInfo();

        // With no user info, ImageLoader gets an empty URL and the nickname is empty.
        ImageLoader.loadSizedImage(context, postAuthor == null ? "" : postAuthor.getAvatar(), 40f, 40f, 22, DrawableRes2.ic_avatar_placeholder, newHolder.avatarView);
        String nickname = postAuthor == null ? "" : postAuthor.getNickname();
        // Nicknames longer than 11 characters are cut to the first 11 plus "...", so a
        // 14-character name shows 11 characters and the ellipsis. Names of 11 characters or fewer
        // are shown whole.
        newHolder.nicknameView.setText(nickname.length() > 11 ? nickname.substring(0,11)+"..." : nickname);

        // Shop posts show a shop icon after the nickname with 4dp padding and hide the verified
        // label. The else branch clears the icon and padding, so a recycled card does not keep
        // them.
        if(resp.isShop()) {
            newHolder.nicknameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null, DrawableUtil.getDrawable(context, DrawableRes2.ic_shop),null);
            newHolder.nicknameView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 4f));
            newHolder.verifiedView.setVisibility(View.GONE);
        } else {
            newHolder.nicknameView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,null,null);
            newHolder.nicknameView.setCompoundDrawablePadding(0);
            newHolder.verifiedView.setVisibility(View.VISIBLE);
        }

        String typeName = resp.getTypename();
        String title = resp.getTitle();
        // The title colour is parsed from the item's colour string when present. Otherwise a fixed
        // default colour is used.
        newHolder.titleView.setTextColor(TextUtils.isEmpty(resp.getColor()) ? Color.parseColor("#FF39393B") : Color.parseColor(resp.getColor()));
        // Without a type name, the plain title is shown and boldness is applied to the whole view
        // through its typeface.
        if(typeName == null || TextUtils.isEmpty(typeName)) {
            newHolder.titleView.setText(title);
            newHolder.titleView.setTypeface(resp.isTitleBold() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        } else {
            // The type name and title are joined by one space. The type name gets a fixed colour,
            // and only the title part gets the bold or normal style. For example, type "Sale" and
            // title "Desk" give "Sale Desk", with the colour on 0 to 4 and the style on 5 to 9.
            String fullTitle = typeName+" "+title;
            SpannableString spStr = new SpannableString(fullTitle);
            spStr.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5B71AB")), 0, typeName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new StyleSpan(resp.isTitleBold() ? Typeface.BOLD : Typeface.NORMAL), typeName.length()+1, fullTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            newHolder.titleView.setText(spStr);
        }


        // Zero images hide both the cover and the grid. Exactly one image shows the single cover,
        // loaded at 258 by 155. Two or more show the grid, fed with the full image list.
        if(resp.getResoldImages() == null || resp.getResoldImages().size() == 0) {
            newHolder.imageGridView.setVisibility(View.GONE);
            newHolder.coverImageView.setVisibility(View.GONE);
        } else if(resp.getResoldImages().size() == 1) {
            newHolder.imageGridView.setVisibility(View.GONE);
            newHolder.coverImageView.setVisibility(View.VISIBLE);
            ResoldInfoResp.ResoldImage resoldImage = resp.getResoldImages().get(0);
            // A null sole image hides the cover again.
            if(resoldImage == null) {
                newHolder.coverImageView.setVisibility(View.GONE);
            } else {
                ImageLoader.loadSizedRoundedImage(context, resoldImage.getImage(), 258, 155, 0f, RoundedCornersTransformation.CornerType.ALL, 22, DrawableRes2.ic_image_placeholder, newHolder.coverImageView);
            }
        } else {
            newHolder.imageGridView.setVisibility(View.VISIBLE);
            newHolder.coverImageView.setVisibility(View.GONE);
            newHolder.imageAdapter.refresh(resp.getResoldImages());
        }

        newHolder.addressView.setText(resp.getAddress());
        // The lambda captures this bind's position and item and is set again on every bind.
        newHolder.rootView.setOnClickListener(v -> onItemClicked(newHolder, position, resp, v));

    }

    /**
     * Reports the tapped item with index 0, unless CommonUtil.isFastClick flags the tap. Nothing
     * happens when no listener is set.
     */
    private void onItemClicked(ResoldViewHolder holder, int position, ResoldInfoResp item, View view) {
        if(CommonUtil.isFastClick(holder.rootView))
            return;
        if(clickListener != null)
            clickListener.onItem(position, 0, item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(-1 == viewType) {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes2.li_no_data, parent, false);
            return new NoDataHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(LayoutRes2.li_home_resold, parent, false);
            // Card holders take the context to build their nested image grid.
            return new ResoldViewHolder(context, rootView);
        }
    }

    public void refresh(List<ResoldInfoResp> resolds) {
        // Clears and notifies only if rows were shown. appendItems then fills the list, and the
        // placeholder stays for null or empty input.
        if(!resoldItems.isEmpty()) {
            resoldItems.clear();
            notifyDataSetChanged();
        }
        appendItems(resolds);
    }

    /**
     * Caches a card's views. Each holder keeps its own image grid and adapter, which bind
     * refreshes with new images when a post has two or more.
     */
    static class ResoldViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView avatarView;
        private final TextView nicknameView;
        private final TextView verifiedView;
        private final TextView titleView;
        private final TextView addressView;
        private final ImageView coverImageView;
        private final NoTouchRecyclerView imageGridView;
        private final HomeCResoldImageAdapter imageAdapter;

        ResoldViewHolder(Context context, @NonNull View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatarView = rootView.findViewById(IdRes.iv_avatar);
            nicknameView = rootView.findViewById(IdRes.tv_nickname);
            verifiedView = rootView.findViewById(IdRes.tv_verified);

            titleView = rootView.findViewById(IdRes.tv_resold_title);
            coverImageView = rootView.findViewById(IdRes.iv_cover);

            imageGridView = rootView.findViewById(IdRes.rv_images);
            // The grid has three columns. The vertical and horizontal dividers use the same colour
            // resource, the horizontal one is aligned with the vertical one, and both also draw
            // after the last item.
            imageGridView.setLayoutManager(new GridLayoutManager(context, 3));
            VerticalDividerItemDecoration vDecoration = new VerticalDividerItemDecoration.VerticalDividerBuilder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.text_color_three, 6f)).showLastDivider(true).build();
            HorizontalDividerItemDecoration hDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .paint(PaintFactory.createResColorPaint(context, ColorRes2.text_color_three, 6f))
                    .alignWith(vDecoration)
                    .showLastDivider(true)
                    .build();
            imageGridView.addItemDecoration(vDecoration);
            imageGridView.addItemDecoration(hDecoration);
            // Each holder gets a new image adapter. onBindViewHolder only refreshes its data.
            imageAdapter = new HomeCResoldImageAdapter(context);
            imageGridView.setAdapter(imageAdapter);

            addressView = rootView.findViewById(IdRes.tv_address);

            // Layout params exist here because the row was inflated with its parent and not
            // attached. This -20dp bottom margin is set once per holder; binding sets it again, 0
            // for the last row.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            layoutParams.setMargins(0,0,0,DensityUtil.dpToPx(context, -20f));
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives card taps with index 0 and the tapped item.
     */
    public void setOnClickItemListener(IndexedDataListener<ResoldInfoResp> listener) {
        this.clickListener = listener;
    }
}

/*
 * Shows the discount lines of a local deal as plain rows of title, special price and original
 * price, with no click handling. refresh replaces the lines and rebinds them all; applyTextConfig
 * only forces a rebind. The original price is struck through once per holder, when the holder is
 * created, so binding only has to set text.
 */
package cn.calsaza.uikit.ui.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.model.MallYouhuiDiscountInfo;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * Discount lines under a local deal: title, special price and struck-out original price.
 */
public class MallLocalYouhuiDiscountAdapter extends RecyclerView.Adapter<MallLocalYouhuiDiscountAdapter.DiscountHolder> {
    private final Context context;
    /**
     * The adapter's own copy of the lines passed to refresh; null leaves it empty.
     */
    private final List<MallYouhuiDiscountInfo> items = new ArrayList<>();

    public MallLocalYouhuiDiscountAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<MallYouhuiDiscountInfo> discounts) {
        items.clear();
        if (discounts != null) {
            items.addAll(discounts);
        }
        notifyDataSetChanged();
    }

    /**
     * The texts shown come from the discounts, so the site config changes nothing here.
     */
    public void applyTextConfig(TextSiteConfigResp config) {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiscountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DiscountHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_mall_youhui_discount, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiscountHolder holder, int position) {
        MallYouhuiDiscountInfo discount = items.get(position);
        // A null entry keeps its row but binds nothing into it.
        if (discount == null) {
            return;
        }
        holder.title.setText(discount.getTitle());
        holder.specialPrice.setText(discount.getSpecialPrice());
        holder.originalPrice.setText(discount.getOriginalPrice());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DiscountHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView specialPrice;
        final TextView originalPrice;

        DiscountHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_mall_youhui_discount_title);
            specialPrice = itemView.findViewById(R.id.tv_mall_youhui_discount_special_price);
            originalPrice = itemView.findViewById(R.id.tv_mall_youhui_discount_original_price);
            // setPaintFlags replaces the whole set of flags, so anti-aliasing is listed beside the
            // strike-through. Doing this in the constructor means every recycled holder keeps the
            // line without onBindViewHolder touching it.
            originalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }
}

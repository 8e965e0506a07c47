/*
 * Shows a grid or list of function entries, each an icon and a name from FuncResp, in one of
 * seventeen item layouts chosen by a style number. The icon is loaded from a URL at a size that
 * depends on the style; an entry that also carries a drawable gets a second 40×40 load into the
 * same image view. addItem, appendItems and refresh change the list with the narrowest change
 * notice they can. The payload form of onBindViewHolder can update only the name. A tap passes the
 * whole FuncResp to the listener.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.FuncResp;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.res2.DrawableRes2;
import res.IdRes2;
import app.res2.LayoutRes2;

import app.listener.IndexedDataListener;

import app.util.ImageLoader;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.FuncViewHolder> {
    private final Context context;
    private IndexedDataListener<Object> onClickItemListener;
    /**
     * Fixed at construction and used twice: to pick the layout in onCreateViewHolder and to pick
     * the icon size in onBindViewHolder. RecyclerView's viewType argument is ignored.
     */
    private final int viewType;
    private final List<FuncResp> items = new ArrayList();
    /**
     * This is the same Bundle key that the payload bind method matches as a literal string.
     */
    private final String refreshKey = "refreshFunName";

    static class FuncViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconImage;
        private final TextView nameText;
        private final View rootView;

        FuncViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.nameText = itemView.findViewById(IdRes2.tv_func_name);
            this.iconImage = itemView.findViewById(IdRes2.iv_func_icon);
        }
    }

    public FuncAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    /**
     * Styles 1 to 16 each have a layout. Every other value, including 0 and negatives, uses the
     * default item layout.
     */
    @Override
    @NonNull
    public FuncViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (this.viewType) {
            case 1:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style1, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style2, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style3, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style4, parent, false);
                break;
            case 5:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style5, parent, false);
                break;
            case 6:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style6, parent, false);
                break;
            case 7:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style7, parent, false);
                break;
            case 8:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style8, parent, false);
                break;
            case 9:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style9, parent, false);
                break;
            case 10:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style10, parent, false);
                break;
            case 11:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style11, parent, false);
                break;
            case 12:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style12, parent, false);
                break;
            case 13:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style13, parent, false);
                break;
            case 14:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style14, parent, false);
                break;
            case 15:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style15, parent, false);
                break;
            case 16:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func_style16, parent, false);
                break;
            default:
                view = LayoutInflater.from(this.context).inflate(LayoutRes2.item_func, parent, false);
                break;
        }
        return new FuncViewHolder(view);
    }

    /**
     * Both size values are the same for every style: 49 for styles 0, 2 and 3; 40 for 4; 38 for 6;
     * 53 for 7; 36 for 8 and 15; and 50 for the rest from 1 to 16. A style outside 0–16 leaves
     * both at 0.
     */
    @Override
    public void onBindViewHolder(@NonNull final FuncViewHolder holder, final int position) {
        final FuncResp resp = this.items.get(position);
        if (resp == null) {
            return;
        }
        int elite = 0;
        int myProfit = 0;
        switch (this.viewType) {
            case 0:
                elite = 49;
                myProfit = 49;
                break;
            case 1:
                elite = 50;
                myProfit = 50;
                break;
            case 2:
                elite = 49;
                myProfit = 49;
                break;
            case 3:
                elite = 49;
                myProfit = 49;
                break;
            case 4:
                elite = 40;
                myProfit = 40;
                break;
            case 5:
                elite = 50;
                myProfit = 50;
                break;
            case 6:
                elite = 38;
                myProfit = 38;
                break;
            case 7:
                elite = 53;
                myProfit = 53;
                break;
            case 8:
                elite = 36;
                myProfit = 36;
                break;
            case 9:
                elite = 50;
                myProfit = 50;
                break;
            case 10:
                elite = 50;
                myProfit = 50;
                break;
            case 11:
                elite = 50;
                myProfit = 50;
                break;
            case 12:
                elite = 50;
                myProfit = 50;
                break;
            case 13:
                elite = 50;
                myProfit = 50;
                break;
            case 14:
                elite = 50;
                myProfit = 50;
                break;
            case 15:
                elite = 36;
                myProfit = 36;
                break;
            case 16:
                elite = 50;
                myProfit = 50;
                break;
        }
        // The corner radius is 0, so the icon is loaded without visible rounding.
        ImageLoader.loadRounded(this.context, resp.getIconUrl(), elite, myProfit, 0.0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.icon_placeholder, holder.iconImage);
        holder.nameText.setText(resp.getName());
        // When the item has a drawable, this second load is issued into the same image view after
        // the URL load. The placeholder is the same in both cases.
        if (resp.getIconDrawable() != null) {
            ImageLoader.loadRoundedDrawable(this.context, resp.getIconDrawable(), 40, 40, 0.0f, RoundedCornersTransformation.CornerType.ALL, 20, DrawableRes2.icon_placeholder, holder.iconImage);
        }
        // The lambda keeps the position from this bind, and that value is what the listener
        // receives.
        holder.rootView.setOnClickListener(v -> onItemClick(holder, position, resp, v));
    }

    /**
     * A click is ignored when CommonUtil.isFastClick flags it or no listener is set. Otherwise the
     * listener receives the position, a fixed 0 and the whole FuncResp, not a URL.
     */
    private void onItemClick(FuncViewHolder holder, int position, FuncResp resp, View v) {
        IndexedDataListener<Object> indexedDataListener;
        if (CommonUtil.isFastClick(holder.rootView) || (indexedDataListener = this.onClickItemListener) == null) {
            return;
        }
        indexedDataListener.onItem(position, 0, resp);
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is read and cast
     * to Bundle. Only the "refreshFunName" key changes the view, setting the name text; the icon
     * and click listener are left as they were.
     */
    @Override
    public void onBindViewHolder(@NonNull FuncViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }
        Bundle data = (Bundle) payloads.get(0);
        for (String key : data.keySet()) {
            if ("refreshFunName".equals(key)) {
                holder.nameText.setText(data.getString("refreshFunName"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Adds one item at the end and announces only that slot. For example, with three items the new
     * one is inserted at index 3.
     */
    public void addItem(FuncResp item) {
        this.items.add(item);
        notifyItemInserted(this.items.size() - 1);
    }

    /**
     * A null or empty list changes nothing. Adding to an empty adapter redraws everything.
     * Otherwise only the new range is announced: with 4 items plus 3 more, the range starts at 7 -
     * 3 = 4 with count 3.
     */
    public void appendItems(List<FuncResp> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (this.items.isEmpty()) {
            this.items.addAll(list);
            notifyDataSetChanged();
        } else {
            this.items.addAll(list);
            notifyItemRangeInserted(this.items.size() - list.size(), list.size());
        }
    }

    /**
     * The clear is announced before appending, so RecyclerView never sees old and new items merged
     * into one range change. A null or empty list just leaves the adapter empty.
     */
    public void refresh(List<FuncResp> list) {
        if (!this.items.isEmpty()) {
            this.items.clear();
            notifyDataSetChanged();
        }
        appendItems(list);
    }

    /**
     * The listener is typed to Object because it receives the FuncResp itself.
     */
    public void setOnClickItemListener(IndexedDataListener<Object> listener) {
        this.onClickItemListener = listener;
    }
}

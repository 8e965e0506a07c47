/*
 * Shows a list of friends with single selection, or one placeholder row with a configurable
 * no-data message when the list is empty. refresh fills an ArrayMap whose keys are the rows and
 * whose values are the selection flags, so adapter positions are indexes into that map. Binding
 * reads the flag to pick the row background. A tap clears every flag, sets the tapped one, redraws
 * all rows and then notifies the registered listener.
 */
package cn.calsaza.uikit.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.IdRes;
import app.res2.LayoutRes2;
import app.res2.StringRes;

import app.listener.IndexedDataListener;

import util.DrawableUtil;
import app.util.ImageLoader;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.adapter.NoDataHolder;
import cn.calsaza.uikit.model.ChatFriendInfo;

import java.util.List;
import java.util.Map;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Row order is the map's index order, which ArrayMap keeps by key hash rather than by the
     * order passed to refresh; friends that are equal collapse into a single row.
     */
    private final ArrayMap<ChatFriendInfo, Boolean> selectionMap = new ArrayMap<>();

    private IndexedDataListener<ChatFriendInfo> itemClickListener;
    private String noDataText;

    public FriendAdapter(Context context ) {
        this.context = context;
        setSiteConfig(LanguagePrefs.getSiteConfig(context));
    }

    /**
     * Selection and the full redraw happen before the listener runs, so the new highlight is
     * already applied when it is called; the listener always gets 0 as its second argument.
     */
    private void onItemClicked(int position,ChatFriendInfo model ,View v) {
        refreshSelect(position);
        notifyDataSetChanged();
        if(itemClickListener != null){
            itemClickListener.onItem(position,0,model);
        }
    }

    /**
     * Keeps at most one row selected: every true flag is reset, then the flag at the given index
     * is set. That index matches the adapter position because binding reads rows with keyAt.
     */
    private void refreshSelect( int index){
        for (Map.Entry<ChatFriendInfo, Boolean> entry : selectionMap.entrySet() ){
            if (entry.getValue()){
                entry.setValue(false);
            }
        }

        selectionMap.setValueAt(index,true);
    }

    public void setSiteConfig( TextSiteConfigResp configResp ) {
        // Without a site config the text falls back to the local string resource; the redraw
        // updates a placeholder that is already shown.
        noDataText = configResp == null ? context.getString(StringRes.noData) : configResp.getTextNoData();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row so the placeholder can appear: three friends give 3,
        // none gives 1.
        return selectionMap.isEmpty() ? 1 : selectionMap.size();
    }

    @Override
    public int getItemViewType( int position ) {
        // -1 marks the placeholder row and is matched in onCreateViewHolder and onBindViewHolder;
        // friend rows use the default type.
        return selectionMap.isEmpty() ? -1 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder( @NonNull RecyclerView.ViewHolder holder, int position ) {
        if (-1 == getItemViewType(position)) {
            ((NoDataHolder) holder).messageView.setText(noDataText);
            return;
        }

        FriendViewHolder viewHolder = (FriendViewHolder) holder;
        ChatFriendInfo model = selectionMap.keyAt(position);
        if (null == model) {
            return;
        }

        final ChatFriendInfo model1 = model;

        ImageLoader.loadRoundedImage(
                context ,model.getAvatar() ,
                46.0F ,46.0F ,22 ,DrawableRes2.defaultAvatar ,
                viewHolder.avatar
        );

        viewHolder.nameText.setText(model.getName());
        // The handler captures the position this row was bound at, and refreshSelect uses it as
        // the map index.
        viewHolder.rootView.setOnClickListener(view -> onItemClicked(position,model1,view));
        if (selectionMap.get(model)) {
            viewHolder.container.setBackgroundColor(DrawableUtil.getColor(context ,ColorRes2.selectedBackground));

        } else {
            viewHolder.container.setBackgroundColor(DrawableUtil.getColor(context ,ColorRes2.normalBackground));
        }
    }

    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        if (-1 == viewType) {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.noDataLayout ,parent ,false);
            return new NoDataHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(LayoutRes2.friendItem ,parent ,false);
            return new FriendViewHolder(view);
        }
    }

    /**
     * The map is emptied and redrawn first, so null or empty input leaves only the placeholder
     * row; otherwise each friend starts unselected and any earlier selection is dropped.
     */
    public void refresh( List<ChatFriendInfo> models ) {
        selectionMap.clear();
        notifyDataSetChanged();

        if (null == models || models.isEmpty())
            return;

        for (ChatFriendInfo model : models) {
            selectionMap.put(model ,Boolean.FALSE);
        }

        notifyDataSetChanged();
    }

    public void setOnClickItemListener( IndexedDataListener<ChatFriendInfo> itemClickListener ) {
        this.itemClickListener = itemClickListener;
    }

    static class FriendViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView avatar;
        private final TextView nameText;
        private final LinearLayout container;

        FriendViewHolder( View itemView ) {
            super(itemView);
            rootView = itemView;
            container = itemView.findViewById(IdRes.friendContainer);
            avatar = itemView.findViewById(IdRes.friendAvatar);
            nameText = itemView.findViewById(IdRes.friendName);
        }
    }
}

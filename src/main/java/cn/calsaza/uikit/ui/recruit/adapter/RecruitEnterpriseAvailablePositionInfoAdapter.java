/*
 * Shows the strings given to refresh as tag rows, one per string and in the order given. Rows have
 * no tap handling.
 */
package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * The facts of one open position (address, working years, education, nature) side by side.
 */
public class RecruitEnterpriseAvailablePositionInfoAdapter extends RecyclerView.Adapter<RecruitEnterpriseAvailablePositionInfoAdapter.TextHolder> {
    private final Context context;
    private final List<String> texts = new ArrayList<>();

    public RecruitEnterpriseAvailablePositionInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the list before adding, so each call replaces the whole list. A null list leaves it
     * empty.
     */
    public void refresh(List<String> list) {
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_recruit_tag, parent, false);
        return new TextHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        holder.text.setText(texts.get(position));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(@NonNull View itemView) {
            super(itemView);
            // Casts the inflated root view. This holds only while the tag layout's root is a
            // TextView.
            text = (TextView) itemView;
        }
    }
}

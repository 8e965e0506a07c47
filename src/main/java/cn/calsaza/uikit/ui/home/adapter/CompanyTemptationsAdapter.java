/*
 * Shows a plain list of strings in a RecyclerView, one text row each. refresh replaces the whole
 * list and redraws every row; rows have no click handling.
 */
package cn.calsaza.uikit.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

public class CompanyTemptationsAdapter extends RecyclerView.Adapter<CompanyTemptationsAdapter.TemptationViewHolder> {
    private final Context context;
    private final List<String> items = new ArrayList<>();

    public CompanyTemptationsAdapter(Context context) {
        // Keeps the application context instead of the one passed, so the adapter holds no
        // reference to the caller's context. It is used for the inflation below.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public TemptationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes2.Y1, parent, false);
        return new TemptationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TemptationViewHolder holder, int position) {
        String item = items.get(position);
        holder.textView.setText(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refresh(List<String> data) {
        // Replaces rather than appends. data must be non-null because addAll throws on null, and
        // an empty list just shows no rows.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    static class TemptationViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        TemptationViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(IdRes.Kj);
        }
    }
}

/*
 * Binds plain strings, one per row, into a single text view; refresh replaces the whole list and
 * rebinds every row.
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

public class HomeCCompanyTemptationsAdapter extends RecyclerView.Adapter<HomeCCompanyTemptationsAdapter.TemptationViewHolder> {
    private final Context context;
    private final List<String> items = new ArrayList<>();

    /**
     * Package-private, so only code in this package can create it. Inflation uses the application
     * context rather than the caller's.
     */
    HomeCCompanyTemptationsAdapter(Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public TemptationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutRes2.item_home_c_company_temptation, parent, false);
        return new TemptationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TemptationViewHolder holder, int position) {
        String val = items.get(position);
        holder.textView.setText(val);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the element references from data into the adapter's own list and then rebinds all
     * rows.
     */
    public void refresh(List<String> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    static class TemptationViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        TemptationViewHolder(View item) {
            super(item);
            this.textView = item.findViewById(IdRes.tv_temptation);
        }
    }
}

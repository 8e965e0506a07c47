/*
 * Shows lower categories as clickable tags whose look follows each PostCategory's select flag:
 * selected tags get the selected text color and background, the others get the normal ones. A tap
 * sets the flag, restyles that tag in place and passes the category to the package-private
 * listener. FirstCategoryAdapter sets that listener to pass the category on outward.
 */
package cn.calsaza.uikit.ui.post.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res2.ColorRes2;
import app.res2.DrawableRes2;
import res.LayoutIds;
import app.res3.ViewIds;

import cn.calsaza.uikit.ui.post.model.PostCategory;

import java.util.ArrayList;
import java.util.List;

public class SecondCategoryAdapter extends RecyclerView.Adapter<SecondCategoryAdapter.TagViewHolder> {

    static class TagViewHolder extends RecyclerView.ViewHolder {

        private final TextView textView;

        TagViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(ViewIds.tagName);
        }
    }

    /**
     * Package-private, so only classes in this package can implement or register it.
     */
    interface OnCategorySelectListener {

        void onCategorySelected(PostCategory category);

    }

    private final List<PostCategory> categories = new ArrayList<>();

    private final Context context;

    private OnCategorySelectListener listener;

    SecondCategoryAdapter(Context context) {
        // Stores the application context, which is used to inflate tags and to resolve colors.
        this.context = context.getApplicationContext();
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(
                LayoutIds.itemSecondCategory, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        final PostCategory category = this.categories.get(position);
        holder.textView.setText(category.getCategoryName());
        // Both branches set the color and the background so that a recycled holder drops the style
        // of the tag it showed before.
        if (category.isSelect()) {
            holder.textView.setTextColor(
                    ContextCompat.getColor(this.context, ColorRes2.tagSelectedText));
            holder.textView.setBackgroundResource(DrawableRes2.tagSelectedBackground);
        } else {
            holder.textView.setBackgroundResource(DrawableRes2.tagNormalBackground);
            holder.textView.setTextColor(
                    ContextCompat.getColor(this.context, ColorRes2.tagNormalText));
        }
        holder.textView.setOnClickListener(view -> onTagClicked(category, holder, view));
    }

    private void onTagClicked(PostCategory category, TagViewHolder holder, View view) {
        // Only sets the flag and never clears it, so tapping this tag again or tapping another tag
        // leaves earlier tags selected.
        category.setSelect(true);
        // Styles the tapped view directly instead of notifying the adapter; the stored flag makes
        // the next bind draw the same selected look.
        holder.textView.setTextColor(
                ContextCompat.getColor(this.context, ColorRes2.tagSelectedText));
        holder.textView.setBackgroundResource(DrawableRes2.tagSelectedBackground);
        if (this.listener != null) {
            this.listener.onCategorySelected(category);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list with a copy of the given elements and redraws; a null list throws from
     * ArrayList.addAll.
     */
    public void refresh(List<PostCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

}

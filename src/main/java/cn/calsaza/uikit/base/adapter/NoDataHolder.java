/*
 * Holds the no-data message view; NoMoreRecyclerAdapter sets its text when it binds type -1.
 */
package cn.calsaza.uikit.base.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import res.IdRes;

public class NoDataHolder extends RecyclerView.ViewHolder {

    /**
     * Hides the ViewHolder field of the same name and holds the same view.
     */
    public final View itemView;
    public final TextView messageView;
    /** The message view under the names some adapters use. */
    public final TextView noDataTextView;
    public final TextView textView;

    public NoDataHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        messageView = itemView.findViewById(IdRes.tv_no_data);
        // All three text fields point to one TextView, so setting text through any of them changes
        // the same view.
        noDataTextView = messageView;
        textView = messageView;
    }

}

/*
 * Holds the LoadingView from the item layout; NoMoreRecyclerAdapter sets its height and text when
 * it binds type -2.
 */
package cn.calsaza.uikit.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.widget.LoadingView;

import res.IdRes;

public class LoadingHolder extends RecyclerView.ViewHolder {

    public final LoadingView loadingView;

    public LoadingHolder(@NonNull View itemView) {
        super(itemView);
        // null if the item layout has no view with this id.
        loadingView = itemView.findViewById(IdRes.loading_view);
    }

}

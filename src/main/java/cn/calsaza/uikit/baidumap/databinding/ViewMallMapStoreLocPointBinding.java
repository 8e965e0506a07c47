/*
 * Holds the typed views of the map store-location marker layout: a root FrameLayout containing an
 * icon, a ShadowLayout container and the store name text. Callers either inflate the layout
 * through an inflate overload or pass an already inflated root to bind. Either way, the three
 * child views are resolved by id once and kept in final fields. If any id is absent, bind throws
 * instead of returning a partial holder.
 */
package cn.calsaza.uikit.baidumap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.baidumap.R;
import cn.calsaza.uikit.ui.widget.ShadowLayout;

public final class ViewMallMapStoreLocPointBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivStoreLoc;

    @NonNull
    public final ShadowLayout layoutStoreName;

    @NonNull
    public final TextView tvStoreName;

    private ViewMallMapStoreLocPointBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivStoreLoc,
                                            @NonNull ShadowLayout layoutStoreName, @NonNull TextView tvStoreName) {
        this.rootView = rootView;
        this.ivStoreLoc = ivStoreLoc;
        this.layoutStoreName = layoutStoreName;
        this.tvStoreName = tvStoreName;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMallMapStoreLocPointBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMallMapStoreLocPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // Always inflates with attach set to false and adds the view by hand, so bind receives the
        // inflated root itself. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_mall_map_store_loc_point, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMallMapStoreLocPointBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in field order and stop at the first missing view. id is left holding that
        // view's id, so the exception after the block names exactly the view that was not found.
        missingId: {
            id = R.id.iv_store_loc;
            ImageView ivStoreLoc = ViewBindings.findChildViewById(rootView, id);
            if (ivStoreLoc == null) {
                break missingId;
            }

            id = R.id.layout_store_name;
            ShadowLayout layoutStoreName = ViewBindings.findChildViewById(rootView, id);
            if (layoutStoreName == null) {
                break missingId;
            }

            id = R.id.tv_store_name;
            TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreName == null) {
                break missingId;
            }

            // rootView must be a FrameLayout, otherwise this cast throws ClassCastException.
            return new ViewMallMapStoreLocPointBinding((FrameLayout) rootView, ivStoreLoc, layoutStoreName,
                    tvStoreName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates or binds the news type expand layout, which has a contentLayout container, a viewMask
 * view and an rvType RecyclerView. bind resolves the three ids in that order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException with the missing
 * id's resource name. viewMask is typed as plain View, so any view class satisfies it.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_recruit_news_type_expand layout.
 */
public final class ViewRecruitNewsTypeExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View viewMask;

  @NonNull
  public final RecyclerView rvType;

  private ViewRecruitNewsTypeExpandBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull View viewMask, @NonNull RecyclerView rvType) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.viewMask = viewMask;
    this.rvType = rvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitNewsTypeExpandBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root; the caller is responsible for adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitNewsTypeExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so this layout's root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.view_recruit_news_type_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitNewsTypeExpandBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.viewMask;
      // Declared as View, so any view class with this id passes; only absence triggers the error
      // path.
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.rvType;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      return new ViewRecruitNewsTypeExpandBinding((LinearLayout) rootView, contentLayout, viewMask, rvType);
    }
    // Example: a layout lacking rvType reaches here with id equal to R.id.rvType, after
    // contentLayout and viewMask were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the list data tab layout of the custom home, collecting six required children: two
 * RecyclerView fields and four fields typed as plain View. inflate builds the view detached,
 * optionally attaches it, and passes it to bind. bind looks up each id in order and throws on the
 * first one that is absent, so a returned binding has every field non-null.
 */
package cn.calsaza.uikit.databinding;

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
 * Typed handles to the views of the fragment_custom_home_list_data_tab layout.
 */
public final class FragmentCustomHomeListDataTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView b;

  @NonNull
  public final View c;

  /**
   * Declared as plain View, so the layout may use any view class for this id; callers must cast to
   * reach subclass methods.
   */
  @NonNull
  public final View container;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final View listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Argument order matches both the field order and the lookup order in bind.
   */
  private FragmentCustomHomeListDataTabBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView b, @NonNull View c, @NonNull View container, @NonNull View contentLayout, @NonNull View listContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.container = container;
    this.contentLayout = contentLayout;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomHomeListDataTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomHomeListDataTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_home_list_data_tab, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomHomeListDataTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.listContainer;
      View listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // findChildViewById casts to the target type without a check, so if the view under this id
      // is not a RecyclerView, this line throws ClassCastException instead of breaking out.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new FragmentCustomHomeListDataTabBinding((LinearLayout) rootView, b, c, container, contentLayout, listContainer, recyclerView);
    }
    // Example: a layout without listContainer passes four lookups and reports the listContainer
    // id; recyclerView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

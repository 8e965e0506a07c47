/*
 * Binds a tab layout with a FrameLayout root that holds a header panel with an arrow button, a
 * RecyclerView, and a TextView. bind finds these four views in order and fails with a
 * NullPointerException naming the first one absent. Otherwise it returns a binding that exposes
 * the root both through getRoot and through the public root field. inflate creates the layout and
 * hands it to bind, so a caller gets the same checks either way.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class FragmentMediaTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout arrowButton;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final TextView tvNoData;

  /**
   * The constructor stores views under names that differ from their ids: headerPanelLayout goes to
   * layoutContent, mediaRecyclerView to rvCategory, and mediaTitleTextView to tvNoData.
   */
  private FragmentMediaTabBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout arrowButton,
      @NonNull LinearLayout headerPanelLayout, @NonNull FrameLayout root,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.layoutContent = headerPanelLayout;
    this.root = root;
    this.rvCategory = recyclerView;
    this.tvNoData = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.arrowButton;
      FrameLayout arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      id = ViewIds.headerPanelLayout;
      LinearLayout headerPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerPanelLayout == null) {
        break missingId;
      }

      // Cast rather than looked up because the root is the outermost view; it throws
      // ClassCastException for a root that is not a FrameLayout, and only after both header
      // lookups have succeeded.
      FrameLayout root = (FrameLayout) rootView;

      id = ViewIds.mediaRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.mediaTitleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new FragmentMediaTabBinding((FrameLayout) rootView, arrowButton, headerPanelLayout,
          root, recyclerView, titleTextView);
    }
    // Example: if the arrow button and header panel are found but mediaRecyclerView is not, id
    // still holds ViewIds.mediaRecyclerView, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMediaTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent in place of the inflated root;
    // attaching to parent is done by hand below.
    View root = inflater.inflate(LayoutIds.fragment_media_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

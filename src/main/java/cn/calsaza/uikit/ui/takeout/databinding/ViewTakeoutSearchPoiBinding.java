/*
 * Binds the viewTakeoutSearchPoi layout to typed fields under a RelativeLayout root. inflate loads
 * the layout and passes the root to bind. bind finds an image view, a nested RelativeLayout, a
 * RecyclerView, two text views and a LoadingView by ID in that order. The first ID that cannot be
 * resolved ends the lookup with a NullPointerException naming it, so each of these six children
 * must exist in the layout.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import cn.calsaza.uikit.ui.widget.LoadingView;

public final class ViewTakeoutSearchPoiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final RelativeLayout searchContainer;

  @NonNull
  public final RecyclerView poiList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Parameters map to fields in order: relativeLayout5 to searchContainer, recyclerView6 to
   * poiList, textView6 to cancelText, textView7 to hintText and loadingView8 to loadingView.
   */
  private ViewTakeoutSearchPoiBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView3, @NonNull RelativeLayout relativeLayout5,
      @NonNull RecyclerView recyclerView6, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull LoadingView loadingView8) {
    this.rootView = rootView;
    this.imageView3 = imageView3;
    this.searchContainer = relativeLayout5;
    this.poiList = recyclerView6;
    this.cancelText = textView6;
    this.hintText = textView7;
    this.loadingView = loadingView8;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is attached manually only when attachToParent is true, so parent must be non-null in
   * that case.
   */
  @NonNull
  public static ViewTakeoutSearchPoiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.viewTakeoutSearchPoi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTakeoutSearchPoiBinding bind(@NonNull View rootView) {
    // Records the ID under test so that the code after the labelled block can name the missing
    // view.
    int id;
    // Each break exits with id set to the failed lookup; falling through to the return means all
    // six children were found.
    missingId: {
      id = ViewIdRes.searchPoiImageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = ViewIdRes.searchPoiRelativeLayout5;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = ViewIdRes.searchPoiRecyclerView6;
      RecyclerView recyclerView6 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView6 == null) {
        break missingId;
      }

      id = ViewIdRes.searchPoiTextView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ViewIdRes.searchPoiTextView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = ViewIdRes.searchPoiLoadingView8;
      LoadingView loadingView8 = ViewBindings.findChildViewById(rootView, id);
      if (loadingView8 == null) {
        break missingId;
      }

      // The cast requires the inflated top-level view to be a RelativeLayout.
      return new ViewTakeoutSearchPoiBinding((RelativeLayout) rootView, imageView3, relativeLayout5,
          recyclerView6, textView6, textView7, loadingView8);
    }
    // Only reachable through a break; getResourceName turns the numeric ID into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds view_custom_home_show_link_card: a LinearLayout root plus nine required children,
 * including a RecyclerView and several ImageView and TextView views. inflate builds the tree and
 * passes its root to bind. bind looks the nine ids up beneath the root in a fixed order and throws
 * a NullPointerException naming the first one missing. On success, the private constructor sets
 * the final fields once.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_show_link_card layout.
 */
public final class ViewCustomHomeShowLinkCardBinding implements ViewBinding {
  /**
   * The root passed to bind; getRoot returns it, and all nine other fields are found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final View cardLayout;

  @NonNull
  public final View headerLayout;

  @NonNull
  public final ImageView moreArrowIv;

  @NonNull
  public final View moreLayout;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final RecyclerView showLinkRv;

  @NonNull
  public final ImageView titleIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Arguments are positional. bgIv, moreArrowIv and titleIv are all ImageView, and cardLayout,
   * headerLayout and moreLayout are all plain View, so a reordered call still compiles.
   */
  private ViewCustomHomeShowLinkCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView bgIv, @NonNull View cardLayout, @NonNull View headerLayout, @NonNull ImageView moreArrowIv, @NonNull View moreLayout, @NonNull TextView moreTv, @NonNull RecyclerView showLinkRv, @NonNull ImageView titleIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.cardLayout = cardLayout;
    this.headerLayout = headerLayout;
    this.moreArrowIv = moreArrowIv;
    this.moreLayout = moreLayout;
    this.moreTv = moreTv;
    this.showLinkRv = showLinkRv;
    this.titleIv = titleIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeShowLinkCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeShowLinkCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while passing false gives the root layout params for that parent without
    // adding it. addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_custom_home_show_link_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeShowLinkCardBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id unchanged. If moreLayout is absent, bgIv through
    // moreArrowIv are found first, the error names moreLayout, and moreTv onward are never
    // searched.
    missingId: {
      id = R.id.bgIv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.moreArrowIv;
      ImageView moreArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (moreArrowIv == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      View moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.moreTv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.showLinkRv;
      // showLinkRv is cast to RecyclerView at assignment, so a view with that id but another class
      // raises ClassCastException instead of the missing-view error.
      RecyclerView showLinkRv = ViewBindings.findChildViewById(rootView, id);
      if (showLinkRv == null) {
        break missingId;
      }

      id = R.id.titleIv;
      ImageView titleIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; a root that is not a LinearLayout fails
      // on this cast.
      return new ViewCustomHomeShowLinkCardBinding((LinearLayout) rootView, bgIv, cardLayout, headerLayout, moreArrowIv, moreLayout, moreTv, showLinkRv, titleIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

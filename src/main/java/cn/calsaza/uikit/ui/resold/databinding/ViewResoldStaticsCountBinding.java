/*
 * Binds the view_resold_statics_count layout, a HorizontalScrollView root holding six count text
 * views. inflate builds the layout and passes its root to bind, and bind can also wrap an existing
 * tree. bind takes the root itself as scrollView, then finds the six counts by id in order, and
 * constructs the binding only when all six exist. Otherwise it throws, naming the first count id
 * that was absent.
 */
package cn.calsaza.uikit.ui.resold.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.CarDetail;
import res.ExpressAdHelper;

public final class ViewResoldStaticsCountBinding implements ViewBinding {
  /**
   * The same object as scrollView. getRoot returns it under the HorizontalScrollView type.
   */
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView firstCountText;

  @NonNull
  public final TextView secondCountText;

  @NonNull
  public final TextView thirdCountText;

  @NonNull
  public final TextView fourthCountText;

  @NonNull
  public final TextView fifthCountText;

  @NonNull
  public final TextView sixthCountText;

  private ViewResoldStaticsCountBinding(@NonNull HorizontalScrollView rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull TextView firstCountText,
      @NonNull TextView secondCountText, @NonNull TextView thirdCountText,
      @NonNull TextView fourthCountText, @NonNull TextView fifthCountText,
      @NonNull TextView sixthCountText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.firstCountText = firstCountText;
    this.secondCountText = secondCountText;
    this.thirdCountText = thirdCountText;
    this.fourthCountText = fourthCountText;
    this.fifthCountText = fifthCountText;
    this.sixthCountText = sixthCountText;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResoldStaticsCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params while
    // returning the root itself. The manual addView then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(ExpressAdHelper.view_resold_statics_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewResoldStaticsCountBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in "id".
    int id;
    missingId: {
      // The cast runs before any lookup and outside the missing-view path. A root of another type
      // throws ClassCastException at once, and this step can never break out.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

      // The counts are checked from first to sixth, and a tree missing any of them yields no
      // binding.
      id = CarDetail.tv_count_first;
      TextView firstCountText = ViewBindings.findChildViewById(rootView, id);
      if (firstCountText == null) {
        break missingId;
      }

      id = CarDetail.tv_count_second;
      TextView secondCountText = ViewBindings.findChildViewById(rootView, id);
      if (secondCountText == null) {
        break missingId;
      }

      id = CarDetail.tv_count_third;
      TextView thirdCountText = ViewBindings.findChildViewById(rootView, id);
      if (thirdCountText == null) {
        break missingId;
      }

      id = CarDetail.tv_count_fourth;
      TextView fourthCountText = ViewBindings.findChildViewById(rootView, id);
      if (fourthCountText == null) {
        break missingId;
      }

      id = CarDetail.tv_count_fifth;
      TextView fifthCountText = ViewBindings.findChildViewById(rootView, id);
      if (fifthCountText == null) {
        break missingId;
      }

      id = CarDetail.tv_count_sixth;
      TextView sixthCountText = ViewBindings.findChildViewById(rootView, id);
      if (sixthCountText == null) {
        break missingId;
      }

      return new ViewResoldStaticsCountBinding((HorizontalScrollView) rootView, scrollView,
          firstCountText, secondCountText, thirdCountText, fourthCountText, fifthCountText,
          sixthCountText);
    }
    // Reachable only from a failed count lookup, since the scrollView step never breaks. For
    // example, if tv_count_fourth is absent, the three views already found are dropped and the
    // message names tv_count_fourth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layoutTakeoutSelectionBrands layout to typed fields. inflate loads the layout and
 * hands the root to bind. bind looks up seven required children by ID in a fixed order and wraps
 * them together with the LinearLayout root. The first child that cannot be found stops the lookup
 * and raises a NullPointerException carrying that ID's resource name, so removing or renaming any
 * of these IDs in the layout fails at bind time.
 */
package cn.calsaza.uikit.ui.takeout.databinding;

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

import app.res2.LayoutRes2;
import app.res.ids2.ViewIdRes;

import cn.calsaza.uikit.ui.widget.NoSpaceTextView;

public final class LayoutTakeoutSelectionBrandsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView brandList;

  @NonNull
  public final NoSpaceTextView firstText;

  @NonNull
  public final NoSpaceTextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final NoSpaceTextView fifthText;

  /**
   * Private, so instances come only from bind, which has already checked that each view exists.
   */
  private LayoutTakeoutSelectionBrandsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull NoSpaceTextView textView, @NonNull NoSpaceTextView textView2,
      @NonNull TextView textView4, @NonNull TextView textView6,
      @NonNull NoSpaceTextView textView7) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.brandList = recyclerView;
    this.firstText = textView;
    this.secondText = textView2;
    this.thirdText = textView4;
    this.fourthText = textView6;
    this.fifthText = textView7;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches by itself; when attachToParent is true the root is added manually, so
   * parent must then be non-null.
   */
  @NonNull
  public static LayoutTakeoutSelectionBrandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layoutTakeoutSelectionBrands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTakeoutSelectionBrandsBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked, so the code after the labelled block can name the view
    // that was not found.
    int id;
    // Each break leaves this block with id still set to the failed lookup; reaching the return
    // means all seven views were found.
    missingId: {
      id = ViewIdRes.brandsImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIdRes.brandsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIdRes.brandsTextView;
      NoSpaceTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIdRes.brandsTextView2;
      NoSpaceTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = ViewIdRes.brandsTextView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = ViewIdRes.brandsTextView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = ViewIdRes.brandsTextView7;
      NoSpaceTextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout.
      return new LayoutTakeoutSelectionBrandsBinding((LinearLayout) rootView, imageView,
          recyclerView, textView, textView2, textView4, textView6, textView7);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_location layout to typed final fields: a search EditText, two
 * ImageViews, a ProgressBar, a RecyclerView and a TextView, all under a LinearLayout root. Both
 * inflate overloads end in bind. bind looks up each view by ID under the root and either builds
 * the binding or throws an exception naming the first ID it could not find. Once built, the fields
 * point at the same view objects as the inflated tree.
 */
package cn.calsaza.uikit.amap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.amap.R;

public final class ActivityLocationBinding implements ViewBinding {
  /**
   * Same object as layoutRoot, because bind passes the root view for both; it is exposed through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchEdit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearchPicture;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final ProgressBar pbLocate;

  @NonNull
  public final RecyclerView recyclerCitySearchResult;

  @NonNull
  public final TextView tvTextChooseAddress;

  private ActivityLocationBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchEdit,
      @NonNull ImageView ivBack, @NonNull ImageView ivSearchPicture,
      @NonNull LinearLayout layoutRoot, @NonNull ProgressBar pbLocate,
      @NonNull RecyclerView recyclerCitySearchResult, @NonNull TextView tvTextChooseAddress) {
    this.rootView = rootView;
    this.etSearchEdit = etSearchEdit;
    this.ivBack = ivBack;
    this.ivSearchPicture = ivSearchPicture;
    this.layoutRoot = layoutRoot;
    this.pbLocate = pbLocate;
    this.recyclerCitySearchResult = recyclerCitySearchResult;
    this.tvTextChooseAddress = tvTextChooseAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout parameters declared on the layout's root are not resolved
    // against any container. Use the three-argument overload when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout parameters are resolved, and false stops
    // the inflater from attaching the root; the next lines attach it by hand. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so any break leaves id holding the first
    // missing view in the order listed here. For example, if only iv_back is absent, the message
    // ends with the resource name for iv_back.
    missingId: {
      id = R.id.et_search_edit;
      EditText etSearchEdit = ViewBindings.findChildViewById(rootView, id);
      if (etSearchEdit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_search_picture;
      ImageView ivSearchPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchPicture == null) {
        break missingId;
      }

      // The root itself serves as layoutRoot, so it needs no lookup and cannot be missing. The
      // cast throws ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.pb_locate;
      ProgressBar pbLocate = ViewBindings.findChildViewById(rootView, id);
      if (pbLocate == null) {
        break missingId;
      }

      id = R.id.recycler_city_search_result;
      RecyclerView recyclerCitySearchResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCitySearchResult == null) {
        break missingId;
      }

      id = R.id.tv_text_choose_address;
      TextView tvTextChooseAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvTextChooseAddress == null) {
        break missingId;
      }

      return new ActivityLocationBinding((LinearLayout) rootView, etSearchEdit, ivBack,
          ivSearchPicture, layoutRoot, pbLocate, recyclerCitySearchResult, tvTextChooseAddress);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_location layout to typed fields: an edit text, two image views, a progress
 * bar, a recycler view, a text view, and the root LinearLayout. inflate builds the view tree and
 * hands it to bind. bind looks up each required child by id and builds the binding only when all
 * of them are found; otherwise it throws an exception naming the first missing id. Callers reach
 * the views through the public fields and reach the root through getRoot.
 */
package cn.calsaza.uikit.googlemap.databinding;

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

import cn.calsaza.uikit.googlemap.R;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearchEdit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSearchPicture;

  /**
   * The same object as rootView: the root view is itself the layout_root view and is not looked up
   * by id.
   */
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
    // With no parent, the inflater cannot build layout parameters, so the root's layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. Passing parent still lets it build layout parameters
    // for the root, and the root is added by hand below only when attachToParent is true.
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
    // Each step stores its id before searching, so breaking out of this block leaves id holding
    // the view that was not found.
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

      // The root is cast, not searched for, so a root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view error.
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

      // Reached only when all six lookups found their view.
      return new ActivityLocationBinding((LinearLayout) rootView, etSearchEdit, ivBack,
          ivSearchPicture, layoutRoot, pbLocate, recyclerCitySearchResult, tvTextChooseAddress);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

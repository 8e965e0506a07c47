/*
 * Binds the views of the activity_location layout to typed fields: a search field, back and search
 * icons, a progress bar, a result RecyclerView and a text view. inflate builds the layout and
 * hands its root to bind, which looks up each required child by id and builds the binding only
 * when all are found. getRoot and layoutRoot return the same LinearLayout, the root of the layout.
 */
package cn.calsaza.uikit.baidumap.databinding;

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

import cn.calsaza.uikit.baidumap.R;

public final class ActivityLocationBinding implements ViewBinding {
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
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still returns the inflated
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking, so break missingId leaves id at the first
    // view not found, and the lines after the block turn it into a resource name for the
    // exception.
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

      // layoutRoot needs no lookup because it is the root itself; the cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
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
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; the message is the fixed text followed by the full resource name
    // of the missing id, in the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

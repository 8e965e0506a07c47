/*
 * Inflates or binds the nearby-address layout for the position list. Its views are a
 * current-location layout with checked and unchecked icons, a text and a label; an other-address
 * text; a hint text; a history-address container; and a history RecyclerView. Both inflate
 * overloads give the inflated root to bind. bind resolves the nine ids in order and builds the
 * binding only if all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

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
 * Typed handles to the views of the view_recruit_position_list_all_nearby_address layout.
 */
public final class ViewRecruitPositionListAllNearbyAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout currentLocLayout;

  @NonNull
  public final LinearLayout historyAddressLayout;

  @NonNull
  public final ImageView currentLocUnchecked;

  @NonNull
  public final ImageView currentLocChecked;

  @NonNull
  public final TextView currentLocText;

  @NonNull
  public final TextView currentLocLabel;

  @NonNull
  public final TextView otherAddressText;

  @NonNull
  public final TextView addressHintText;

  @NonNull
  public final RecyclerView historyAddressRecycler;

  /**
   * Receives the nine views in bind's lookup order. Two ImageView and four TextView parameters sit
   * side by side, so argument order alone keeps each field on the right view.
   */
  private ViewRecruitPositionListAllNearbyAddressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout currentLocLayout, @NonNull LinearLayout historyAddressLayout, @NonNull ImageView currentLocUnchecked, @NonNull ImageView currentLocChecked, @NonNull TextView currentLocText, @NonNull TextView currentLocLabel, @NonNull TextView otherAddressText, @NonNull TextView addressHintText, @NonNull RecyclerView historyAddressRecycler) {
    this.rootView = rootView;
    this.currentLocLayout = currentLocLayout;
    this.historyAddressLayout = historyAddressLayout;
    this.currentLocUnchecked = currentLocUnchecked;
    this.currentLocChecked = currentLocChecked;
    this.currentLocText = currentLocText;
    this.currentLocLabel = currentLocLabel;
    this.otherAddressText = otherAddressText;
    this.addressHintText = addressHintText;
    this.historyAddressRecycler = historyAddressRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRecruitPositionListAllNearbyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no container layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRecruitPositionListAllNearbyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params but still returns
    // the root itself, which bind needs.
    View root = inflater.inflate(R.layout.view_recruit_position_list_all_nearby_address, parent, false);
    // parent must be non-null in this branch, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRecruitPositionListAllNearbyAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the constructor. With currentLocLayout present and
    // historyAddressLayout missing, checking stops at the second lookup and id is
    // R.id.historyAddressLayout.
    missingId: {
      id = R.id.currentLocLayout;
      LinearLayout currentLocLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentLocLayout == null) {
        break missingId;
      }

      id = R.id.historyAddressLayout;
      LinearLayout historyAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyAddressLayout == null) {
        break missingId;
      }

      id = R.id.currentLocUnchecked;
      ImageView currentLocUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (currentLocUnchecked == null) {
        break missingId;
      }

      id = R.id.currentLocChecked;
      // Both state icons are required; bind fails if either the checked or the unchecked icon id
      // is absent.
      ImageView currentLocChecked = ViewBindings.findChildViewById(rootView, id);
      if (currentLocChecked == null) {
        break missingId;
      }

      id = R.id.currentLocText;
      TextView currentLocText = ViewBindings.findChildViewById(rootView, id);
      if (currentLocText == null) {
        break missingId;
      }

      id = R.id.currentLocLabel;
      TextView currentLocLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLocLabel == null) {
        break missingId;
      }

      id = R.id.otherAddressText;
      TextView otherAddressText = ViewBindings.findChildViewById(rootView, id);
      if (otherAddressText == null) {
        break missingId;
      }

      id = R.id.addressHintText;
      TextView addressHintText = ViewBindings.findChildViewById(rootView, id);
      if (addressHintText == null) {
        break missingId;
      }

      id = R.id.historyAddressRecycler;
      RecyclerView historyAddressRecycler = ViewBindings.findChildViewById(rootView, id);
      if (historyAddressRecycler == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; a non-LinearLayout root throws
      // ClassCastException at this cast.
      return new ViewRecruitPositionListAllNearbyAddressBinding((LinearLayout) rootView, currentLocLayout, historyAddressLayout, currentLocUnchecked, currentLocChecked, currentLocText, currentLocLabel, otherAddressText, addressHintText, historyAddressRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name from the line above, for example
    // ending in id/historyAddressRecycler.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

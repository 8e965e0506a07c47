/*
 * Gives callers typed access to the 18 child views of the sticky top bar layout and to its
 * LinearLayout root. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves every id in a fixed order and calls the private constructor only after all of them are
 * found, so a returned binding never holds a null field. If any id is absent, bind throws instead
 * of returning a partial binding. An instance holds only final view references, so it stays tied
 * to the one tree it was built from.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.customHome.widget.CHomeHotSearchFlipper;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the view_custom_home_sticky_top_bar layout.
 */
public final class ViewCustomHomeStickyTopBarBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is the same object that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cityLayout;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final ImageView cityStyleOneIcon;

  @NonNull
  public final ImageView cityStyleOtherIcon;

  @NonNull
  public final View contentLayout;

  @NonNull
  public final CHomeHotSearchFlipper keywordSwitcher;

  @NonNull
  public final View leftFuncLayout;

  @NonNull
  public final ImageView leftLogo;

  @NonNull
  public final RecyclerView rightBtnList;

  @NonNull
  public final View rightLayout;

  @NonNull
  public final ImageView rightLogo;

  @NonNull
  public final View searchBox;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final View searchBtnDivider;

  @NonNull
  public final View searchBtnLayout;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView searchImageIcon;

  @NonNull
  public final EditText searchInput;

  /**
   * Only bind calls this, after checking each argument for null. Many parameters share the View or
   * ImageView type, so a swapped argument in bind would still compile but bind the wrong view.
   */
  private ViewCustomHomeStickyTopBarBinding(@NonNull LinearLayout rootView, @NonNull View cityLayout, @NonNull TextView cityName, @NonNull ImageView cityStyleOneIcon, @NonNull ImageView cityStyleOtherIcon, @NonNull View contentLayout, @NonNull CHomeHotSearchFlipper keywordSwitcher, @NonNull View leftFuncLayout, @NonNull ImageView leftLogo, @NonNull RecyclerView rightBtnList, @NonNull View rightLayout, @NonNull ImageView rightLogo, @NonNull View searchBox, @NonNull TextView searchBtn, @NonNull View searchBtnDivider, @NonNull View searchBtnLayout, @NonNull ImageView searchIcon, @NonNull ImageView searchImageIcon, @NonNull EditText searchInput) {
    this.rootView = rootView;
    this.cityLayout = cityLayout;
    this.cityName = cityName;
    this.cityStyleOneIcon = cityStyleOneIcon;
    this.cityStyleOtherIcon = cityStyleOtherIcon;
    this.contentLayout = contentLayout;
    this.keywordSwitcher = keywordSwitcher;
    this.leftFuncLayout = leftFuncLayout;
    this.leftLogo = leftLogo;
    this.rightBtnList = rightBtnList;
    this.rightLayout = rightLayout;
    this.rightLogo = rightLogo;
    this.searchBox = searchBox;
    this.searchBtn = searchBtn;
    this.searchBtnDivider = searchBtnDivider;
    this.searchBtnLayout = searchBtnLayout;
    this.searchIcon = searchIcon;
    this.searchImageIcon = searchImageIcon;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes produce no LayoutParams until the root is added
   * to a container.
   */
  @NonNull
  public static ViewCustomHomeStickyTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false because LayoutInflater would otherwise return parent instead of
   * the inflated root, and bind would search the wrong tree. parent still supplies LayoutParams.
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ViewCustomHomeStickyTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_custom_home_sticky_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast at the constructor call throws ClassCastException
   * after every lookup has succeeded.
   */
  @NonNull
  public static ViewCustomHomeStickyTopBarBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.cityLayout;
      View cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.cityName;
      TextView cityName = ViewBindings.findChildViewById(rootView, id);
      if (cityName == null) {
        break missingId;
      }

      id = R.id.cityStyleOneIcon;
      ImageView cityStyleOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityStyleOneIcon == null) {
        break missingId;
      }

      id = R.id.cityStyleOtherIcon;
      ImageView cityStyleOtherIcon = ViewBindings.findChildViewById(rootView, id);
      if (cityStyleOtherIcon == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.keywordSwitcher;
      // The generic result is cast to CHomeHotSearchFlipper at this assignment, so a view of
      // another class under this id throws ClassCastException here rather than taking the
      // missing-view path.
      CHomeHotSearchFlipper keywordSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (keywordSwitcher == null) {
        break missingId;
      }

      id = R.id.leftFuncLayout;
      View leftFuncLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftFuncLayout == null) {
        break missingId;
      }

      id = R.id.leftLogo;
      ImageView leftLogo = ViewBindings.findChildViewById(rootView, id);
      if (leftLogo == null) {
        break missingId;
      }

      id = R.id.rightBtnList;
      RecyclerView rightBtnList = ViewBindings.findChildViewById(rootView, id);
      if (rightBtnList == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      View rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rightLogo;
      ImageView rightLogo = ViewBindings.findChildViewById(rootView, id);
      if (rightLogo == null) {
        break missingId;
      }

      id = R.id.searchBox;
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnDivider;
      View searchBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnDivider == null) {
        break missingId;
      }

      id = R.id.searchBtnLayout;
      View searchBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnLayout == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchImageIcon;
      ImageView searchImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchImageIcon == null) {
        break missingId;
      }

      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new ViewCustomHomeStickyTopBarBinding((LinearLayout) rootView, cityLayout, cityName, cityStyleOneIcon, cityStyleOtherIcon, contentLayout, keywordSwitcher, leftFuncLayout, leftLogo, rightBtnList, rightLayout, rightLogo, searchBox, searchBtn, searchBtnDivider, searchBtnLayout, searchIcon, searchImageIcon, searchInput);
    }
    // Example: if searchBtn is absent, id still equals R.id.searchBtn here. The message then ends
    // in a name of the form package:id/searchBtn, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

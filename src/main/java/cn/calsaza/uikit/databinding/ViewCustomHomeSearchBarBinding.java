/*
 * Binds the view_custom_home_search_bar layout, giving final typed fields for its LinearLayout
 * root and twenty-seven required descendants. Several of these come in numbered pairs, such as
 * etSearch and etSearch2 or layoutSearchBox and layoutSearchBox2. The inflate overloads build the
 * tree and hand the root to bind. bind looks up all twenty-seven ids beneath the root one after
 * another, stopping at the first one not found and throwing a NullPointerException that carries
 * its resource name. When every lookup succeeds, the root and the found views go to the private
 * constructor in one positional call. The resulting object only stores references; it shows, hides
 * and fills nothing.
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
 * Typed handles to the views of the view_custom_home_search_bar layout.
 */
public final class ViewCustomHomeSearchBarBinding implements ViewBinding {
  /**
   * The exact view passed to bind, cast to LinearLayout. getRoot hands it back, and every other
   * field is a descendant of it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each numbered field, such as etSearch2, is a separate view with its own id. It is looked up
   * and required independently of its unnumbered partner.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etSearch2;

  @NonNull
  public final CHomeHotSearchFlipper flipperKeyword;

  @NonNull
  public final CHomeHotSearchFlipper flipperKeyword2;

  @NonNull
  public final ImageView ivCityFill;

  @NonNull
  public final ImageView ivCityOutline;

  @NonNull
  public final ImageView ivLogoLeft;

  @NonNull
  public final ImageView ivLogoRight;

  @NonNull
  public final ImageView ivSearchBoxIcon;

  @NonNull
  public final ImageView ivSearchBoxIcon2;

  @NonNull
  public final ImageView ivSearchImage;

  @NonNull
  public final ImageView ivSearchImage2;

  @NonNull
  public final View layoutCity;

  @NonNull
  public final View layoutContainer;

  @NonNull
  public final View layoutOneLine;

  @NonNull
  public final View layoutSearchBox;

  @NonNull
  public final View layoutSearchBox2;

  @NonNull
  public final View layoutSearchBtn;

  @NonNull
  public final View layoutSearchBtn2;

  @NonNull
  public final View layoutStart;

  /**
   * This class assigns no adapter to either RecyclerView field.
   */
  @NonNull
  public final RecyclerView rvHotSearch;

  @NonNull
  public final RecyclerView rvRightBtn;

  @NonNull
  public final View searchBtnDivider;

  @NonNull
  public final View searchBtnDivider2;

  @NonNull
  public final TextView tvCityName;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearch2;

  /**
   * Takes the root and 27 views strictly by position. Many neighbours share a type (eight
   * ImageView and ten plain View parameters), so a swapped argument in the call from bind compiles
   * yet points a field at the wrong view.
   */
  private ViewCustomHomeSearchBarBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull EditText etSearch2, @NonNull CHomeHotSearchFlipper flipperKeyword, @NonNull CHomeHotSearchFlipper flipperKeyword2, @NonNull ImageView ivCityFill, @NonNull ImageView ivCityOutline, @NonNull ImageView ivLogoLeft, @NonNull ImageView ivLogoRight, @NonNull ImageView ivSearchBoxIcon, @NonNull ImageView ivSearchBoxIcon2, @NonNull ImageView ivSearchImage, @NonNull ImageView ivSearchImage2, @NonNull View layoutCity, @NonNull View layoutContainer, @NonNull View layoutOneLine, @NonNull View layoutSearchBox, @NonNull View layoutSearchBox2, @NonNull View layoutSearchBtn, @NonNull View layoutSearchBtn2, @NonNull View layoutStart, @NonNull RecyclerView rvHotSearch, @NonNull RecyclerView rvRightBtn, @NonNull View searchBtnDivider, @NonNull View searchBtnDivider2, @NonNull TextView tvCityName, @NonNull TextView tvSearch, @NonNull TextView tvSearch2) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.etSearch2 = etSearch2;
    this.flipperKeyword = flipperKeyword;
    this.flipperKeyword2 = flipperKeyword2;
    this.ivCityFill = ivCityFill;
    this.ivCityOutline = ivCityOutline;
    this.ivLogoLeft = ivLogoLeft;
    this.ivLogoRight = ivLogoRight;
    this.ivSearchBoxIcon = ivSearchBoxIcon;
    this.ivSearchBoxIcon2 = ivSearchBoxIcon2;
    this.ivSearchImage = ivSearchImage;
    this.ivSearchImage2 = ivSearchImage2;
    this.layoutCity = layoutCity;
    this.layoutContainer = layoutContainer;
    this.layoutOneLine = layoutOneLine;
    this.layoutSearchBox = layoutSearchBox;
    this.layoutSearchBox2 = layoutSearchBox2;
    this.layoutSearchBtn = layoutSearchBtn;
    this.layoutSearchBtn2 = layoutSearchBtn2;
    this.layoutStart = layoutStart;
    this.rvHotSearch = rvHotSearch;
    this.rvRightBtn = rvRightBtn;
    this.searchBtnDivider = searchBtnDivider;
    this.searchBtnDivider2 = searchBtnDivider2;
    this.tvCityName = tvCityName;
    this.tvSearch = tvSearch;
    this.tvSearch2 = tvSearch2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false: the root comes back unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater. With true
    // and a null parent, addView throws a NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.view_custom_home_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that lookup's id. The message therefore
    // always names the first missing view in this order, even if others are missing too.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.etSearch2;
      EditText etSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (etSearch2 == null) {
        break missingId;
      }

      // The flippers are read as CHomeHotSearchFlipper. If the id exists on a view of a different
      // class, the cast inside the assignment throws ClassCastException rather than taking the
      // break.
      id = R.id.flipperKeyword;
      CHomeHotSearchFlipper flipperKeyword = ViewBindings.findChildViewById(rootView, id);
      if (flipperKeyword == null) {
        break missingId;
      }

      id = R.id.flipperKeyword2;
      CHomeHotSearchFlipper flipperKeyword2 = ViewBindings.findChildViewById(rootView, id);
      if (flipperKeyword2 == null) {
        break missingId;
      }

      id = R.id.ivCityFill;
      ImageView ivCityFill = ViewBindings.findChildViewById(rootView, id);
      if (ivCityFill == null) {
        break missingId;
      }

      id = R.id.ivCityOutline;
      ImageView ivCityOutline = ViewBindings.findChildViewById(rootView, id);
      if (ivCityOutline == null) {
        break missingId;
      }

      id = R.id.ivLogoLeft;
      ImageView ivLogoLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoLeft == null) {
        break missingId;
      }

      id = R.id.ivLogoRight;
      ImageView ivLogoRight = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoRight == null) {
        break missingId;
      }

      // Example: with both ivSearchBoxIcon2 and tvSearch2 absent, the search stops at
      // ivSearchBoxIcon2, and tvSearch2 is never looked up or reported.
      id = R.id.ivSearchBoxIcon;
      ImageView ivSearchBoxIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBoxIcon == null) {
        break missingId;
      }

      id = R.id.ivSearchBoxIcon2;
      ImageView ivSearchBoxIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBoxIcon2 == null) {
        break missingId;
      }

      id = R.id.ivSearchImage;
      ImageView ivSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchImage == null) {
        break missingId;
      }

      id = R.id.ivSearchImage2;
      ImageView ivSearchImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchImage2 == null) {
        break missingId;
      }

      // From here on, the layout ids are bound as plain View, so any view class satisfies them;
      // only their presence is checked.
      id = R.id.layoutCity;
      View layoutCity = ViewBindings.findChildViewById(rootView, id);
      if (layoutCity == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      View layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layoutOneLine;
      View layoutOneLine = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneLine == null) {
        break missingId;
      }

      id = R.id.layoutSearchBox;
      View layoutSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBox == null) {
        break missingId;
      }

      id = R.id.layoutSearchBox2;
      View layoutSearchBox2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBox2 == null) {
        break missingId;
      }

      id = R.id.layoutSearchBtn;
      View layoutSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBtn == null) {
        break missingId;
      }

      id = R.id.layoutSearchBtn2;
      View layoutSearchBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBtn2 == null) {
        break missingId;
      }

      id = R.id.layoutStart;
      View layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      // A root without rvHotSearch or rvRightBtn cannot be bound at all, because this class has no
      // optional fields.
      id = R.id.rvHotSearch;
      RecyclerView rvHotSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvHotSearch == null) {
        break missingId;
      }

      id = R.id.rvRightBtn;
      RecyclerView rvRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rvRightBtn == null) {
        break missingId;
      }

      id = R.id.searchBtnDivider;
      View searchBtnDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnDivider == null) {
        break missingId;
      }

      id = R.id.searchBtnDivider2;
      View searchBtnDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (searchBtnDivider2 == null) {
        break missingId;
      }

      id = R.id.tvCityName;
      TextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // This is the last of the 27 checks. Reaching it means the previous 26 views were all found,
      // and a failure here still discards them and throws.
      id = R.id.tvSearch2;
      TextView tvSearch2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch2 == null) {
        break missingId;
      }

      // All locals are non-null at this point. The cast is the only check that the root is a
      // LinearLayout, and it throws ClassCastException otherwise.
      return new ViewCustomHomeSearchBarBinding((LinearLayout) rootView, etSearch, etSearch2, flipperKeyword, flipperKeyword2, ivCityFill, ivCityOutline, ivLogoLeft, ivLogoRight, ivSearchBoxIcon, ivSearchBoxIcon2, ivSearchImage, ivSearchImage2, layoutCity, layoutContainer, layoutOneLine, layoutSearchBox, layoutSearchBox2, layoutSearchBtn, layoutSearchBtn2, layoutStart, rvHotSearch, rvRightBtn, searchBtnDivider, searchBtnDivider2, tvCityName, tvSearch, tvSearch2);
    }
    // Runs only after a break. getResourceName turns the saved numeric id into a name of the form
    // package:id/entry, for example ending in id/tvCityName when that view was the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

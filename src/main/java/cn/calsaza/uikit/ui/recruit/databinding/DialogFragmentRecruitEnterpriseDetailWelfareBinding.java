/*
 * Binds a dialog layout rooted in a LinearLayout with six TextViews and one RecyclerView,
 * welfareList. The constructor is private, so instances come only from the static factories:
 * inflate produces the view tree and forwards its root to bind, and bind resolves the seven ids in
 * declaration order before calling the constructor. A missing id stops the lookups at that point
 * and is reported by resource name in a NullPointerException, so the fields of a returned binding
 * are never null.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_enterprise_detail_welfare layout.
 */
public final class DialogFragmentRecruitEnterpriseDetailWelfareBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView workingTimeText;

  @NonNull
  public final TextView welfareText;

  @NonNull
  public final TextView welfareDescText;

  @NonNull
  public final TextView workTimesText;

  @NonNull
  public final TextView weekendRestText;

  @NonNull
  public final TextView overtimeText;

  @NonNull
  public final RecyclerView welfareList;

  private DialogFragmentRecruitEnterpriseDetailWelfareBinding(@NonNull LinearLayout rootView, @NonNull TextView workingTimeText, @NonNull TextView welfareText, @NonNull TextView welfareDescText, @NonNull TextView workTimesText, @NonNull TextView weekendRestText, @NonNull TextView overtimeText, @NonNull RecyclerView welfareList) {
    this.rootView = rootView;
    this.workingTimeText = workingTimeText;
    this.welfareText = welfareText;
    this.welfareDescText = welfareDescText;
    this.workTimesText = workTimesText;
    this.weekendRestText = weekendRestText;
    this.overtimeText = overtimeText;
    this.welfareList = welfareList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitEnterpriseDetailWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitEnterpriseDetailWelfareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; attach is passed as false so inflate
    // returns this layout's own root, which is what bind expects to search and cast.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_enterprise_detail_welfare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitEnterpriseDetailWelfareBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when a check breaks out of this block, it still
    // names the view that failed; if weekendRestText is missing, the four views found before it
    // are discarded and the message reports weekendRestText.
    missingId: {
      id = R.id.workingTimeText;
      TextView workingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (workingTimeText == null) {
        break missingId;
      }

      id = R.id.welfareText;
      TextView welfareText = ViewBindings.findChildViewById(rootView, id);
      if (welfareText == null) {
        break missingId;
      }

      id = R.id.welfareDescText;
      TextView welfareDescText = ViewBindings.findChildViewById(rootView, id);
      if (welfareDescText == null) {
        break missingId;
      }

      id = R.id.workTimesText;
      TextView workTimesText = ViewBindings.findChildViewById(rootView, id);
      if (workTimesText == null) {
        break missingId;
      }

      id = R.id.weekendRestText;
      TextView weekendRestText = ViewBindings.findChildViewById(rootView, id);
      if (weekendRestText == null) {
        break missingId;
      }

      id = R.id.overtimeText;
      TextView overtimeText = ViewBindings.findChildViewById(rootView, id);
      if (overtimeText == null) {
        break missingId;
      }

      id = R.id.welfareList;
      RecyclerView welfareList = ViewBindings.findChildViewById(rootView, id);
      if (welfareList == null) {
        break missingId;
      }

      return new DialogFragmentRecruitEnterpriseDetailWelfareBinding((LinearLayout) rootView, workingTimeText, welfareText, welfareDescText, workTimesText, weekendRestText, overtimeText, welfareList);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

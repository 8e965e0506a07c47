/*
 * Binds a dialog layout whose LinearLayout root contains four TextViews: publishJobSearchButton,
 * publishRecruitmentButton, titleText and descText. Construction runs through inflate, which
 * creates the view tree from its layout resource, and bind, which fetches the four children by id
 * in that order. The first absent id ends the process with a NullPointerException that names it;
 * otherwise a binding holding all five views is returned.
 */
package cn.calsaza.uikit.ui.recruit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.daldedex.portal.R;

/**
 * Typed handles to the views of the dialog_fragment_recruit_general_labor_none_info_published layout.
 */
public final class DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding implements ViewBinding {
  /**
   * getRoot returns this exact instance, the LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView publishJobSearchButton;

  @NonNull
  public final TextView publishRecruitmentButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descText;

  private DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding(@NonNull LinearLayout rootView, @NonNull TextView publishJobSearchButton, @NonNull TextView publishRecruitmentButton, @NonNull TextView titleText, @NonNull TextView descText) {
    this.rootView = rootView;
    this.publishJobSearchButton = publishJobSearchButton;
    this.publishRecruitmentButton = publishRecruitmentButton;
    this.titleText = titleText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): no layout params from a parent and nothing
   * attached.
   */
  @NonNull
  public static DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself instead of parent; the
    // optional attach happens on the next lines, and parent still supplies the root's layout
    // params.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_general_labor_none_info_published, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.publishJobSearchButton;
      TextView publishJobSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (publishJobSearchButton == null) {
        break missingId;
      }

      id = R.id.publishRecruitmentButton;
      TextView publishRecruitmentButton = ViewBindings.findChildViewById(rootView, id);
      if (publishRecruitmentButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast requires rootView to be a
      // LinearLayout.
      return new DialogFragmentRecruitGeneralLaborNoneInfoPublishedBinding((LinearLayout) rootView, publishJobSearchButton, publishRecruitmentButton, titleText, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

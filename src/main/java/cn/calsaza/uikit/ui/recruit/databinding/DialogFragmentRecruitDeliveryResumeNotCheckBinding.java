/*
 * Gives typed access to a dialog layout rooted in a LinearLayout with three TextViews, looked up
 * by the ids changeResumeText, deliverText and resumeTitleText. inflate turns the layout resource
 * into views and hands the root to bind; bind resolves the ids in that order and either builds the
 * binding or throws a NullPointerException carrying the resource name of the first missing id.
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
 * Typed handles to the views of the dialog_fragment_recruit_delivery_resume_not_check layout.
 */
public final class DialogFragmentRecruitDeliveryResumeNotCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeResumeText;

  @NonNull
  public final TextView deliverText;

  @NonNull
  public final TextView resumeTitleText;

  private DialogFragmentRecruitDeliveryResumeNotCheckBinding(@NonNull LinearLayout rootView, @NonNull TextView changeResumeText, @NonNull TextView deliverText, @NonNull TextView resumeTitleText) {
    this.rootView = rootView;
    this.changeResumeText = changeResumeText;
    this.deliverText = deliverText;
    this.resumeTitleText = resumeTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Short form of the three-argument inflate with no parent and no attaching; the root then has no
   * layout params until a caller adds it to a container.
   */
  @NonNull
  public static DialogFragmentRecruitDeliveryResumeNotCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryResumeNotCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_delivery_resume_not_check, parent, false);
    // Adding the view here, rather than letting the inflater attach it, keeps the returned root
    // equal to the inflated layout; a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryResumeNotCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changeResumeText;
      TextView changeResumeText = ViewBindings.findChildViewById(rootView, id);
      if (changeResumeText == null) {
        break missingId;
      }

      id = R.id.deliverText;
      TextView deliverText = ViewBindings.findChildViewById(rootView, id);
      if (deliverText == null) {
        break missingId;
      }

      id = R.id.resumeTitleText;
      TextView resumeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (resumeTitleText == null) {
        break missingId;
      }

      // The cast means bind accepts only a LinearLayout (or subclass) as rootView; any other
      // ViewGroup root throws ClassCastException here, after the three lookups have already
      // succeeded.
      return new DialogFragmentRecruitDeliveryResumeNotCheckBinding((LinearLayout) rootView, changeResumeText, deliverText, resumeTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to a dialog layout whose LinearLayout root contains a RecyclerView, an
 * ImageView and a TextView. Callers get an instance from inflate, which inflates the layout
 * resource and passes its root to bind, or by calling bind on a view they already have. bind looks
 * up the three ids in order and returns a complete binding, or throws naming the first id it could
 * not find.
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
 * Typed handles to the views of the dialog_fragment_recruit_delivery_resume_change layout.
 */
public final class DialogFragmentRecruitDeliveryResumeChangeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; typed as LinearLayout because bind casts the
   * incoming root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvResume;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvTitle;

  private DialogFragmentRecruitDeliveryResumeChangeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvResume, @NonNull ImageView btnClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvResume = rvResume;
    this.btnClose = btnClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryResumeChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryResumeChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // that parent, while attaching is done separately below; with a null parent the root gets
    // none.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_delivery_resume_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitDeliveryResumeChangeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below while id still
    // holds the id that failed; for example, if R.id.btnClose is absent, the break happens right
    // after id was set to it, so the message names btnClose.
    missingId: {
      id = R.id.rvResume;
      RecyclerView rvResume = ViewBindings.findChildViewById(rootView, id);
      if (rvResume == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFragmentRecruitDeliveryResumeChangeBinding((LinearLayout) rootView, rvResume, btnClose, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

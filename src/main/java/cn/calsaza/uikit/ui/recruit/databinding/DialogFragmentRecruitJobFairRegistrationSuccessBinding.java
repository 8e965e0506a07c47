/*
 * Binds a layout rooted in a LinearLayout to its four required TextViews. The inflate overloads
 * create the tree and call bind, which verifies each id and is the only caller of the private
 * constructor. Callers then show getRoot and read the fields.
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
 * Typed handles to the views of the dialog_fragment_recruit_job_fair_registration_success layout.
 */
public final class DialogFragmentRecruitJobFairRegistrationSuccessBinding implements ViewBinding {
  /**
   * Private root, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvLiveSuccessHint;

  @NonNull
  public final TextView tvInternetSuccessHint;

  /**
   * Called only from bind, once all four views are known to exist.
   */
  private DialogFragmentRecruitJobFairRegistrationSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull TextView tvLiveSuccessHint, @NonNull TextView tvInternetSuccessHint) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvLiveSuccessHint = tvLiveSuccessHint;
    this.tvInternetSuccessHint = tvInternetSuccessHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRecruitJobFairRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved, unlike in the
    // overload that takes a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairRegistrationSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here, so the inflater returns the layout root rather than the parent.
    // Attachment is done separately below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_recruit_job_fair_registration_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRecruitJobFairRegistrationSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing id. Example: if tvConfirm and tvTitle exist but
    // tvLiveSuccessHint does not, id is left as R.id.tvLiveSuccessHint and tvInternetSuccessHint
    // is never checked.
    missingId: {
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvLiveSuccessHint;
      TextView tvLiveSuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSuccessHint == null) {
        break missingId;
      }

      id = R.id.tvInternetSuccessHint;
      TextView tvInternetSuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvInternetSuccessHint == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws.
      return new DialogFragmentRecruitJobFairRegistrationSuccessBinding((LinearLayout) rootView, tvConfirm, tvTitle, tvLiveSuccessHint, tvInternetSuccessHint);
    }
    // Builds the reported name from the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

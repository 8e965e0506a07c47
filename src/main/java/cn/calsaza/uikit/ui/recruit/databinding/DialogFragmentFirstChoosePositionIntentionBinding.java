/*
 * Typed handles to the views of the dialog_fragment_first_choose_position_intention layout.
 * inflate builds the tree from that resource, attaches it to a parent only when asked, and always
 * passes the root to bind. bind finds ten child views by id, seven TextViews then three
 * LinearLayouts, and builds the instance only when all ten exist. A missing id stops the chain and
 * is named in a NullPointerException. The root must be a LinearLayout, since bind casts it.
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
 * Typed handles to the views of the dialog_fragment_first_choose_position_intention layout.
 */
public final class DialogFragmentFirstChoosePositionIntentionBinding implements ViewBinding {
  /**
   * Outermost view of the dialog's layout, returned by getRoot; bind stores the same object it was
   * given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvJobHunting;

  @NonNull
  public final TextView tvJobHuntingTip;

  @NonNull
  public final TextView tvIAmRecruiter;

  @NonNull
  public final TextView tvRecruiterTip;

  @NonNull
  public final TextView tvSkip;

  /**
   * The last three fields are container layouts and are looked up after all seven text views, so a
   * missing container is reported only when every text view was found.
   */
  @NonNull
  public final LinearLayout layoutJobHunting;

  @NonNull
  public final LinearLayout layoutRecruiter;

  @NonNull
  public final LinearLayout layoutContainer;

  /**
   * Private, so instances come only from bind, and only after all ten lookups succeeded.
   */
  private DialogFragmentFirstChoosePositionIntentionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvJobHunting, @NonNull TextView tvJobHuntingTip, @NonNull TextView tvIAmRecruiter, @NonNull TextView tvRecruiterTip, @NonNull TextView tvSkip, @NonNull LinearLayout layoutJobHunting, @NonNull LinearLayout layoutRecruiter, @NonNull LinearLayout layoutContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvJobHunting = tvJobHunting;
    this.tvJobHuntingTip = tvJobHuntingTip;
    this.tvIAmRecruiter = tvIAmRecruiter;
    this.tvRecruiterTip = tvRecruiterTip;
    this.tvSkip = tvSkip;
    this.layoutJobHunting = layoutJobHunting;
    this.layoutRecruiter = layoutRecruiter;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentFirstChoosePositionIntentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the root goes, for
    // example by returning getRoot() as the dialog's view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentFirstChoosePositionIntentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent, if given, only supplies layout params, and
    // attaching happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_first_choose_position_intention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentFirstChoosePositionIntentionBinding bind(@NonNull View rootView) {
    // Written before each lookup, so at the throw it identifies the view that was missing.
    int id;
    // Any failed check breaks out of this labeled block to the error path, skipping the return.
    missingId: {
      id = R.id.tvTitle;
      // The lookup searches the children of rootView and their subtrees, and casts the match to
      // TextView; a view of another type with this id throws ClassCastException.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvJobHunting;
      TextView tvJobHunting = ViewBindings.findChildViewById(rootView, id);
      if (tvJobHunting == null) {
        break missingId;
      }

      id = R.id.tvJobHuntingTip;
      TextView tvJobHuntingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvJobHuntingTip == null) {
        break missingId;
      }

      id = R.id.tvIAmRecruiter;
      TextView tvIAmRecruiter = ViewBindings.findChildViewById(rootView, id);
      if (tvIAmRecruiter == null) {
        break missingId;
      }

      id = R.id.tvRecruiterTip;
      TextView tvRecruiterTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRecruiterTip == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.layoutJobHunting;
      LinearLayout layoutJobHunting = ViewBindings.findChildViewById(rootView, id);
      if (layoutJobHunting == null) {
        break missingId;
      }

      id = R.id.layoutRecruiter;
      LinearLayout layoutRecruiter = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecruiter == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, after every child lookup succeeded; a root of
      // another type throws ClassCastException at this point.
      return new DialogFragmentFirstChoosePositionIntentionBinding((LinearLayout) rootView, tvTitle, tvDescription, tvJobHunting, tvJobHuntingTip, tvIAmRecruiter, tvRecruiterTip, tvSkip, layoutJobHunting, layoutRecruiter, layoutContainer);
    }
    // getResourceName expands the int id into its package:type/entry form; if tvSkip were missing,
    // the message would end in ":id/tvSkip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

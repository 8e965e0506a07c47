/*
 * Binds one inflated row of the recycler_item_custom_home_list_sfcar layout to typed fields, so
 * callers reach its twelve child views without searching the tree again. Either inflate overload
 * builds the tree and passes it to bind, or a caller hands an existing root straight to bind. bind
 * looks up every required id in a fixed order and throws on the first one absent, so a returned
 * instance has every final field set and stays tied to the tree it was built from.
 */
package cn.calsaza.uikit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.ui.widget.MixedContentTextView;
import net.daldedex.portal.R;

/**
 * Typed handles to the views of the recycler_item_custom_home_list_sfcar layout.
 */
public final class RecyclerItemCustomHomeListSfcarBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the supplied root to LinearLayout, so a root of any other type
   * fails with ClassCastException and no binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout cardLayout;

  @NonNull
  public final TextView dialButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View infoLayout;

  @NonNull
  public final View noteLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView publishDateText;

  @NonNull
  public final MixedContentTextView routeText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final EditText startTimeText;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final TextView tipsLabelText;

  private RecyclerItemCustomHomeListSfcarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout cardLayout, @NonNull TextView dialButton, @NonNull View divider, @NonNull View infoLayout, @NonNull View noteLayout, @NonNull TextView noteText, @NonNull TextView publishDateText, @NonNull MixedContentTextView routeText, @NonNull TextView startDateText, @NonNull EditText startTimeText, @NonNull LinearLayout tagLayout, @NonNull TextView tipsLabelText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.dialButton = dialButton;
    this.divider = divider;
    this.infoLayout = infoLayout;
    this.noteLayout = noteLayout;
    this.noteText = noteText;
    this.publishDateText = publishDateText;
    this.routeText = routeText;
    this.startDateText = startDateText;
    this.startTimeText = startTimeText;
    this.tagLayout = tagLayout;
    this.tipsLabelText = tipsLabelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemCustomHomeListSfcarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no container to resolve against, and
    // the row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemCustomHomeListSfcarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself rather than the parent; attaching
    // is done by addView below. With attachToParent true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.recycler_item_custom_home_list_sfcar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemCustomHomeListSfcarBinding bind(@NonNull View rootView) {
    // Holds the id being searched; when a lookup misses, the break leaves it at that id for the
    // message built after the block.
    int id;
    missingId: {
      id = R.id.cardLayout;
      // findChildViewById searches below rootView, not rootView itself; a match of the wrong class
      // throws ClassCastException at this assignment instead of yielding null.
      FrameLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.dialButton;
      TextView dialButton = ViewBindings.findChildViewById(rootView, id);
      if (dialButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      View infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      View noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.publishDateText;
      TextView publishDateText = ViewBindings.findChildViewById(rootView, id);
      if (publishDateText == null) {
        break missingId;
      }

      id = R.id.routeText;
      MixedContentTextView routeText = ViewBindings.findChildViewById(rootView, id);
      if (routeText == null) {
        break missingId;
      }

      id = R.id.startDateText;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.startTimeText;
      // Example: if only startTimeText is absent, the nine lookups above succeed, this one breaks
      // with id equal to R.id.startTimeText, and tagLayout and tipsLabelText are never searched.
      EditText startTimeText = ViewBindings.findChildViewById(rootView, id);
      if (startTimeText == null) {
        break missingId;
      }

      id = R.id.tagLayout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tipsLabelText;
      TextView tipsLabelText = ViewBindings.findChildViewById(rootView, id);
      if (tipsLabelText == null) {
        break missingId;
      }

      return new RecyclerItemCustomHomeListSfcarBinding((LinearLayout) rootView, cardLayout, dialButton, divider, infoLayout, noteLayout, noteText, publishDateText, routeText, startDateText, startTimeText, tagLayout, tipsLabelText);
    }
    // getResourceName gives the full package:id/entry name, so the message ends in id/ and the
    // missing view's name; only the first miss is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

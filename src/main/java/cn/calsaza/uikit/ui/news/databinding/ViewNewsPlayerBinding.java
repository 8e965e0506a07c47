/*
 * Implements ViewBinding by returning the RelativeLayout held in its one field, rootView, from
 * getRoot.
 */
package cn.calsaza.uikit.ui.news.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewNewsPlayerBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}

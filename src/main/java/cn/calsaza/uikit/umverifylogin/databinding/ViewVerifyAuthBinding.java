/*
 * Binds the children of the view_verify_auth layout to typed fields. The inflate methods create
 * the layout and pass it to bind, which finds all eight required children by ID under a
 * RelativeLayout root. Either the binding holds every view, or bind throws and names the first ID
 * it could not find.
 */
package cn.calsaza.uikit.umverifylogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.calsaza.uikit.umverifylogin.R;

public final class ViewVerifyAuthBinding implements ViewBinding {
  /**
   * 返回按钮
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * 本地logo展示
   */
  @NonNull
  public final ImageView ivLogoLeft;

  /**
   * 登录相关区域 注册 其他登录方式
   */
  @NonNull
  public final LinearLayout layoutLogin;

  /**
   * 登录中加载进度条
   */
  @NonNull
  public final ProgressBar pbLogin;

  /**
   * 隐私提示
   */
  @NonNull
  public final TextView tvLoginHint;

  /**
   * 其他方式登录
   */
  @NonNull
  public final TextView tvOtherLogin;

  /**
   * 注册
   */
  @NonNull
  public final TextView tvRegister;

  /**
   * 中心辅助线
   */
  @NonNull
  public final View viewCenter;

  /**
   * Holds the RelativeLayout root that getRoot returns; bind casts the given view to this type, so
   * a root of any other type fails at the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Private, so bind is the only way an instance is created, and only after every view has been
   * found.
   */
  private ViewVerifyAuthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivLogoLeft, @NonNull LinearLayout layoutLogin, @NonNull ProgressBar pbLogin,
      @NonNull TextView tvLoginHint, @NonNull TextView tvOtherLogin, @NonNull TextView tvRegister,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivLogoLeft = ivLogoLeft;
    this.layoutLogin = layoutLogin;
    this.pbLogin = pbLogin;
    this.tvLoginHint = tvLoginHint;
    this.tvOtherLogin = tvOtherLogin;
    this.tvRegister = tvRegister;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so no layout params come from a parent.
   */
  @NonNull
  public static ViewVerifyAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerifyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view by hand when asked; attachToParent true
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.view_verify_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing; id always
   * holds the ID of the lookup tried last.
   */
  @NonNull
  public static ViewVerifyAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this labelled block skips the return and goes straight to the exception below,
    // with id still set to the ID that was not found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo_left;
      ImageView ivLogoLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoLeft == null) {
        break missingId;
      }

      id = R.id.layout_login;
      LinearLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.pb_login;
      ProgressBar pbLogin = ViewBindings.findChildViewById(rootView, id);
      if (pbLogin == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView tvOtherLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      return new ViewVerifyAuthBinding((RelativeLayout) rootView, ivBack, ivLogoLeft, layoutLogin,
          pbLogin, tvLoginHint, tvOtherLogin, tvRegister, viewCenter);
    }
    // getResourceName returns the full package:type/name form; for example, a missing tv_register
    // gives a message that ends with id/tv_register.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

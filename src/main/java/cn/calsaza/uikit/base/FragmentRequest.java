/*
 * Carries a fragment together with a cancelable flag, an optional tag and a result code. Only the
 * cancelable flag can change after construction.
 */
package cn.calsaza.uikit.base;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class FragmentRequest {
    private Fragment fragment;
    private boolean cancelable; // 是否可取消的标志
    /**
     * Stays null unless a constructor that takes a tag is used.
     */
    private String tag;
    /**
     * Stays 0 unless the four-argument constructor is used.
     */
    private int resultCode;

    // 构造函数
    public FragmentRequest(Fragment fragment, boolean cancelable) {
        this.fragment = new WeakReference<>(fragment).get(); // 创建弱引用并赋值
        this.cancelable = cancelable;
    }

    public FragmentRequest(Fragment fragment, boolean cancelable, String tag) {
        this.fragment = new WeakReference<>(fragment).get(); // 创建弱引用并赋值
        this.cancelable = cancelable;
        this.tag = tag;
    }

    public FragmentRequest(Fragment fragment, boolean cancelable, String tag, int resultCode) {
        this.fragment = new WeakReference<>(fragment).get(); // 创建弱引用并赋值
        this.cancelable = cancelable;
        this.tag = tag;
        this.resultCode = resultCode;
    }


    // 获取 Fragment
    public Fragment getFragment() {
        return fragment;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getTag() {
        return tag;
    }

    // 是否可取消
    public boolean isCancelable() {
        return cancelable;
    }

    // 设置是否可取消
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}

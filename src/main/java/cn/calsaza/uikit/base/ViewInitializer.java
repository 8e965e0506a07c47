/*
 * Hooks that BaseView calls from its constructor: initConfigBeforeView first, then initView.
 */
package cn.calsaza.uikit.base;

public interface ViewInitializer {

    /**
     * 设置view 之前的设置
     */
    void initConfigBeforeView();

    /**
     * 设置view
     */
    void initView();
}

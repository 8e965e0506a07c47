/*
 * Reacts to the choice made in the pay-or-watch-ad dialog, using the order's PayParams together
 * with the activity, phone and title of the CreateOrderCallback that created it.
 */
package cn.calsaza.uikit.ui.privacyPhone;

import cn.calsaza.business.model.PayParams;

class PayStyleCallback implements PayToGetPhoneStyleDialogFragment.PayActionListener {

    final CreateOrderCallback outer;
    final PayParams params;

    PayStyleCallback(CreateOrderCallback outer, PayParams params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public void onPay() {
        PrivacyPhoneDialogFragment.showPayDialog(outer.activity, params);
    }

    @Override
    public void onWatchAd() {
        RewardVideoAdActivity.open(outer.activity, params, outer.phone, outer.realPhoneTitle, null);
    }
}

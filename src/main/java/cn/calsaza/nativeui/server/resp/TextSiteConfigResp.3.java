package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.FormatUtils;

/**
 * Gson response model holding display texts served by the server. Each field is bound to a numeric
 * JSON key, not to its Java name. Nothing here writes the fields after parsing, so an instance
 * keeps what Gson put into it.
 */
public class TextSiteConfigResp {
    @SerializedName("1063")
    private String textAllPositionCount;
    @SerializedName("546")
    private String textAllRead;
    @SerializedName("586")
    private String textAllReply;
    @SerializedName("1046")
    private String textAllSelect;
    @SerializedName("1010")
    private String textAlreadyChoose;
    @SerializedName("711")
    private String textAm0To6;
    @SerializedName("712")
    private String textAm6To12;
    @SerializedName("1238")
    private String textAnnum;
    @SerializedName("259")
    private String textApplyAddFriend;
    @SerializedName("267")
    private String textApplyMsg;
    @SerializedName("1073")
    private String textApplyPosition;
    @SerializedName("667")
    private String textArea;
    @SerializedName("990")
    private String textAround;
    @SerializedName("1329")
    private String textArriveOnTime;
    @SerializedName("731")
    private String textAskFriendsToScanCurrentPage;
    @SerializedName("1004")
    private String textAtLeastChooseOneExpectPosition;
    @SerializedName("907")
    private String textAtlas;
    @SerializedName("912")
    private String textAvailableAmount;
    @SerializedName("913")
    private String textAvailableBalanceAmount;
    @SerializedName("1150")
    private String textAvailablePosition;
    @SerializedName("1057")
    private String textAvailablePositionCount;
    @SerializedName("778")
    private String textAveragePrice;
    @SerializedName("215")
    private String textAveragePriceUnitEN;
    @SerializedName("143")
    private String textBack;
    @SerializedName("317")
    private String textBackCamera;
    @SerializedName("183")
    private String textBaiduMap;
    @SerializedName("658")
    private String textBargainKuangHuan;
    @SerializedName("674")
    private String textBargainSuccessJustNow;
    @SerializedName("1323")
    private String textBasePrice;
    @SerializedName("1287")
    private String textBasicRequirements;
    @SerializedName("1045")
    private String textBatchDelivery;
    @SerializedName("1051")
    private String textBatchDeliveryPosition;
    @SerializedName("318")
    private String textBeauty;
    @SerializedName("373")
    private String textBeingTuanCount;
    @SerializedName("1230")
    private String textBelow;
    @SerializedName("817")
    private String textBindPhoneNowThenUsePrivacyPhoneToCall;
    @SerializedName("790")
    private String textBottomPriceRob;
    @SerializedName("151")
    private String textBountyAnswerHint;
    @SerializedName("680")
    private String textBrand;
    @SerializedName("1330")
    private String textBrandBusiness;
    @SerializedName("1321")
    private String textBrandBusinessDistance;
    @SerializedName("541")
    private String textBrandSelection;
    @SerializedName("464")
    private String textBrowse;
    @SerializedName("234")
    private String textBusiness;
    @SerializedName("599")
    private String textBusinessHomepage;
    @SerializedName("791")
    private String textButton;
    @SerializedName("200")
    private String textBuySellRentRental;
    @SerializedName("700")
    private String textBySales;
    @SerializedName("810")
    private String textCallAfterVerifyPhoneNumber;
    @SerializedName("1186")
    private String textCallForAdviceNow;
    @SerializedName("807")
    private String textCallImmediately;
    @SerializedName("577")
    private String textCallPhone;
    @SerializedName("192")
    private String textCallPhonePermission;
    @SerializedName("813")
    private String textCallPrivacyNumberAfterVerifyPhoneToProtectYourPrivacy;
    @SerializedName("610")
    private String textCameHere;
    @SerializedName("194")
    private String textCameraPermission;
    @SerializedName("238")
    private String textCameraStoragePermission;
    @SerializedName("782")
    private String textCanBargainTo;
    @SerializedName("1021")
    private String textCanModifyWorkingAddressHint;
    @SerializedName("147")
    private String textCancel;
    @SerializedName("314")
    private String textCannotSelectPicInVideo;
    @SerializedName("313")
    private String textCannotSelectVideoInPic;
    @SerializedName("597")
    private String textCannotUpSelfHint;
    @SerializedName("94")
    private String textCapture;
    @SerializedName("3120")
    private String textCapture15Seconds;
    @SerializedName("321")
    private String textCapture60Seconds;
    @SerializedName("269")
    private String textCaptureAndShot;
    @SerializedName("322")
    private String textCaptureRetry;
    @SerializedName("326")
    private String textCaptureVideoRetry;
    @SerializedName("497")
    private String textCarNews;
    @SerializedName("456")
    private String textCarRental;
    @SerializedName("54")
    private String textCareerNews;
    @SerializedName("1299")
    private String textCargo;
    @SerializedName("1331")
    private String textCashOnDelivery;
    @SerializedName("1007")
    private String textCasualLook;
    @SerializedName("347")
    private String textCategory;
    @SerializedName("1064")
    private String textCertificate;
    @SerializedName("573")
    private String textCertificateBusiness;
    @SerializedName("1053")
    private String textChangeResume;
    @SerializedName("1271")
    private String textChangeResumeToDeliver;

    /**
     * Unlike most getters, this one routes the served text through FormatUtils.format before
     * returning it. Callers get that result rather than the raw server string, and a missing key
     * reaches FormatUtils as null. Moving a getter into or out of this group changes what every
     * caller sees for that key.
     */
    public String getTextAllPositionCount() {
        return FormatUtils.format(textAllPositionCount);
    }

    /**
     * Plain getters return the parsed value unchanged, so they yield null when the server omitted
     * the key. Callers that put the text into a view must handle that case.
     */
    public String getTextAllRead() {
        return textAllRead;
    }

    public String getTextAllReply() {
        return textAllReply;
    }

    public String getTextAllSelect() {
        return textAllSelect;
    }

    public String getTextAlreadyChoose() {
        return textAlreadyChoose;
    }

    public String getTextAm0To6() {
        return textAm0To6;
    }

    public String getTextAm6To12() {
        return textAm6To12;
    }

    public String getTextAnnum() {
        return textAnnum;
    }

    public String getTextApplyAddFriend() {
        return textApplyAddFriend;
    }

    public String getTextApplyMsg() {
        return textApplyMsg;
    }

    public String getTextApplyPosition() {
        return textApplyPosition;
    }

    public String getTextArea() {
        return textArea;
    }

    public String getTextAround() {
        return textAround;
    }

    public String getTextArriveOnTime() {
        return textArriveOnTime;
    }

    public String getTextAskFriendsToScanCurrentPage() {
        return textAskFriendsToScanCurrentPage;
    }

    public String getTextAtLeastChooseOneExpectPosition() {
        return textAtLeastChooseOneExpectPosition;
    }

    public String getTextAtlas() {
        return textAtlas;
    }

    /**
     * This one and the balance variant below both go through FormatUtils.format, while most
     * neighbouring texts do not.
     */
    public String getTextAvailableAmount() {
        return FormatUtils.format(textAvailableAmount);
    }

    public String getTextAvailableBalanceAmount() {
        return FormatUtils.format(textAvailableBalanceAmount);
    }

    public String getTextAvailablePosition() {
        return textAvailablePosition;
    }

    public String getTextAvailablePositionCount() {
        return FormatUtils.format(textAvailablePositionCount);
    }

    /**
     * Returned raw, while the unit text just below is formatted. The two keys follow different
     * paths even though they are shown side by side.
     */
    public String getTextAveragePrice() {
        return textAveragePrice;
    }

    public String getTextAveragePriceUnitEN() {
        return FormatUtils.format(textAveragePriceUnitEN);
    }

    public String getTextBack() {
        return textBack;
    }

    public String getTextBackCamera() {
        return textBackCamera;
    }

    public String getTextBaiduMap() {
        return textBaiduMap;
    }

    public String getTextBargainKuangHuan() {
        return textBargainKuangHuan;
    }

    public String getTextBargainSuccessJustNow() {
        return textBargainSuccessJustNow;
    }

    /**
     * Formatted before returning. The other price-related texts around it, such as the bargain
     * texts, are returned as served.
     */
    public String getTextBasePrice() {
        return FormatUtils.format(textBasePrice);
    }

    public String getTextBasicRequirements() {
        return textBasicRequirements;
    }

    public String getTextBatchDelivery() {
        return textBatchDelivery;
    }

    public String getTextBatchDeliveryPosition() {
        return textBatchDeliveryPosition;
    }

    public String getTextBeauty() {
        return textBeauty;
    }

    /**
     * Formatted, while the other group-buying and bargain texts around it are returned raw.
     */
    public String getTextBeingTuanCount() {
        return FormatUtils.format(textBeingTuanCount);
    }

    public String getTextBelow() {
        return textBelow;
    }

    public String getTextBindPhoneNowThenUsePrivacyPhoneToCall() {
        return textBindPhoneNowThenUsePrivacyPhoneToCall;
    }

    public String getTextBottomPriceRob() {
        return textBottomPriceRob;
    }

    public String getTextBountyAnswerHint() {
        return textBountyAnswerHint;
    }

    public String getTextBrand() {
        return textBrand;
    }

    public String getTextBrandBusiness() {
        return textBrandBusiness;
    }

    /**
     * Only the distance variant of the brand-business texts is formatted. The plain brand-business
     * text above is returned as served.
     */
    public String getTextBrandBusinessDistance() {
        return FormatUtils.format(textBrandBusinessDistance);
    }

    public String getTextBrandSelection() {
        return textBrandSelection;
    }

    public String getTextBrowse() {
        return textBrowse;
    }

    public String getTextBusiness() {
        return textBusiness;
    }

    public String getTextBusinessHomepage() {
        return textBusinessHomepage;
    }

    public String getTextButton() {
        return textButton;
    }

    public String getTextBuySellRentRental() {
        return textBuySellRentRental;
    }

    public String getTextBySales() {
        return textBySales;
    }

    public String getTextCallAfterVerifyPhoneNumber() {
        return textCallAfterVerifyPhoneNumber;
    }

    public String getTextCallForAdviceNow() {
        return textCallForAdviceNow;
    }

    public String getTextCallImmediately() {
        return textCallImmediately;
    }

    public String getTextCallPhone() {
        return textCallPhone;
    }

    public String getTextCallPhonePermission() {
        return textCallPhonePermission;
    }

    public String getTextCallPrivacyNumberAfterVerifyPhoneToProtectYourPrivacy() {
        return textCallPrivacyNumberAfterVerifyPhoneToProtectYourPrivacy;
    }

    public String getTextCameHere() {
        return textCameHere;
    }

    public String getTextCameraPermission() {
        return textCameraPermission;
    }

    public String getTextCameraStoragePermission() {
        return textCameraStoragePermission;
    }

    public String getTextCanBargainTo() {
        return textCanBargainTo;
    }

    public String getTextCanModifyWorkingAddressHint() {
        return textCanModifyWorkingAddressHint;
    }

    public String getTextCancel() {
        return textCancel;
    }

    public String getTextCannotSelectPicInVideo() {
        return textCannotSelectPicInVideo;
    }

    public String getTextCannotSelectVideoInPic() {
        return textCannotSelectVideoInPic;
    }

    public String getTextCannotUpSelfHint() {
        return textCannotUpSelfHint;
    }

    public String getTextCapture() {
        return textCapture;
    }

    public String getTextCapture15Seconds() {
        return textCapture15Seconds;
    }

    public String getTextCapture60Seconds() {
        return textCapture60Seconds;
    }

    public String getTextCaptureAndShot() {
        return textCaptureAndShot;
    }

    public String getTextCaptureRetry() {
        return textCaptureRetry;
    }

    public String getTextCaptureVideoRetry() {
        return textCaptureVideoRetry;
    }

    public String getTextCarNews() {
        return textCarNews;
    }

    public String getTextCarRental() {
        return textCarRental;
    }

    public String getTextCareerNews() {
        return textCareerNews;
    }

    public String getTextCargo() {
        return textCargo;
    }

    public String getTextCashOnDelivery() {
        return textCashOnDelivery;
    }

    public String getTextCasualLook() {
        return textCasualLook;
    }

    public String getTextCategory() {
        return textCategory;
    }

    public String getTextCertificate() {
        return textCertificate;
    }

    public String getTextCertificateBusiness() {
        return textCertificateBusiness;
    }

    public String getTextChangeResume() {
        return textChangeResume;
    }

    public String getTextChangeResumeToDeliver() {
        return textChangeResumeToDeliver;
    }

    public String getTextCharge() {
        return textCharge;
    }

    public String getTextChat() {
        return textChat;
    }

    public String getTextCheckAndUpdate() {
        return textCheckAndUpdate;
    }

    public String getTextCheckCurrentCity() {
        return textCheckCurrentCity;
    }

    public String getTextCheckIn() {
        return textCheckIn;
    }

    public String getTextCheckPhoneOfRecruitGeneralLaborDesc() {
        return textCheckPhoneOfRecruitGeneralLaborDesc;
    }

    public String getTextCheckPhoneOfRecruitGeneralLaborTitle() {
        return textCheckPhoneOfRecruitGeneralLaborTitle;
    }

    public String getTextChiHeWanLe() {
        return textChiHeWanLe;
    }

    public String getTextChiHuang() {
        return textChiHuang;
    }

    public String getTextChooseAWorkplaceIdentify() {
        return textChooseAWorkplaceIdentify;
    }

    public String getTextChooseAddressHint() {
        return textChooseAddressHint;
    }

    public String getTextChooseAlbumStyle() {
        return textChooseAlbumStyle;
    }

    public String getTextChooseAtLeastOnePosition() {
        return textChooseAtLeastOnePosition;
    }

    public String getTextChooseCategoryHint() {
        return textChooseCategoryHint;
    }

    public String getTextChooseCityHint() {
        return textChooseCityHint;
    }

    public String getTextChooseFromPhoneAlbum() {
        return textChooseFromPhoneAlbum;
    }

    public String getTextChooseIndustryHint() {
        return textChooseIndustryHint;
    }

    public String getTextChooseVideo() {
        return textChooseVideo;
    }

    public String getTextCity() {
        return textCity;
    }

    public String getTextCityAtivity() {
        return textCityAtivity;
    }

    public String getTextCityBuy() {
        return textCityBuy;
    }

    public String getTextCityDelivery() {
        return textCityDelivery;
    }

    public String getTextCityResold() {
        return textCityResold;
    }

    public String getTextCitySent() {
        return textCitySent;
    }

    public String getTextClassifiedInfo() {
        return textClassifiedInfo;
    }

    public String getTextClassifiedInfoAds() {
        return textClassifiedInfoAds;
    }

    public String getTextClear() {
        return textClear;
    }

    public String getTextClearAll() {
        return textClearAll;
    }

    public String getTextClearTitle() {
        return textClearTitle;
    }

    public String getTextClickAndAddACustomLocation() {
        return textClickAndAddACustomLocation;
    }

    public String getTextClickAndStartRecord() {
        return textClickAndStartRecord;
    }

    public String getTextClickAndViewDetail() {
        return textClickAndViewDetail;
    }

    public String getTextClickListen() {
        return textClickListen;
    }

    public String getTextClickLoginAndView() {
        return textClickLoginAndView;
    }

    public String getTextClickPostComment() {
        return textClickPostComment;
    }

    public String getTextClickRecord() {
        return textClickRecord;
    }

    public String getTextClickStart() {
        return textClickStart;
    }

    public String getTextClickViewAndCall() {
        return textClickViewAndCall;
    }

    public String getTextCollapseANdViewMap() {
        return textCollapseANdViewMap;
    }

    public String getTextCollapseUp() {
        return textCollapseUp;
    }

    public String getTextCollect() {
        return textCollect;
    }

    public String getTextCollectSuccess() {
        return textCollectSuccess;
    }

    public String getTextComment() {
        return textComment;
    }

    public String getTextCommentSuccess() {
        return textCommentSuccess;
    }

    public String getTextCommentSuccessToAudit() {
        return textCommentSuccessToAudit;
    }

    public String getTextCommentSuccessWithPointsReward() {
        return textCommentSuccessWithPointsReward;
    }

    public String getTextCommodity() {
        return textCommodity;
    }

    public String getTextCommodityCategory() {
        return textCommodityCategory;
    }

    public String getTextCommonCoupon() {
        return textCommonCoupon;
    }

    public String getTextCompany() {
        return textCompany;
    }

    public String getTextCompanyInfo() {
        return textCompanyInfo;
    }

    /**
     * Formatted, while the other company texts next to it return the raw value.
     */
    public String getTextCompanyPosition() {
        return FormatUtils.format(textCompanyPosition);
    }

    public String getTextConTool() {
        return textConTool;
    }

    public String getTextConcern() {
        return textConcern;
    }

    public String getTextConfirm() {
        return textConfirm;
    }

    public String getTextConfirmDeleteLastVideoPart() {
        return textConfirmDeleteLastVideoPart;
    }

    public String getTextConfirmDelivery() {
        return textConfirmDelivery;
    }

    public String getTextConfirmGiveUpToPay() {
        return textConfirmGiveUpToPay;
    }

    /**
     * Of the two give-up-to-pay hints, only this one is formatted. The timeout variant below
     * returns the served string unchanged.
     */
    public String getTextConfirmGiveUpToPayHintWithLeftTime() {
        return FormatUtils.format(textConfirmGiveUpToPayHintWithLeftTime);
    }

    public String getTextConfirmGiveUpToPayHintWithToTimeout() {
        return textConfirmGiveUpToPayHintWithToTimeout;
    }

    public String getTextConfirmGiveUpToReward() {
        return textConfirmGiveUpToReward;
    }

    public String getTextConfirmGiveUpToRewardHint() {
        return textConfirmGiveUpToRewardHint;
    }

    public String getTextConfirmLogin() {
        return textConfirmLogin;
    }

    public String getTextConfirmNotFollow() {
        return textConfirmNotFollow;
    }

    public String getTextConfirmThenPay() {
        return textConfirmThenPay;
    }

    public String getTextCongratulationsToYou() {
        return textCongratulationsToYou;
    }

    public String getTextConsume() {
        return textConsume;
    }

    public String getTextContactPerson() {
        return textContactPerson;
    }

    public String getTextContactPhone() {
        return textContactPhone;
    }

    /**
     * Formatted, while the contact person, phone and style texts nearby are returned raw.
     */
    public String getTextContactPrivatePhoneHint() {
        return FormatUtils.format(textContactPrivatePhoneHint);
    }

    public String getTextContactStyle() {
        return textContactStyle;
    }

    public String getTextContinueLive() {
        return textContinueLive;
    }

    public String getTextContinuePay() {
        return textContinuePay;
    }

    public String getTextContinuePlay() {
        return textContinuePlay;
    }

    public String getTextContribute() {
        return textContribute;
    }

    public String getTextCopyLink() {
        return textCopyLink;
    }

    public String getTextCopySuccess() {
        return textCopySuccess;
    }

    /**
     * This countdown text is formatted, unlike the other retry and capture texts, which are
     * returned as served.
     */
    public String getTextCountDownRetry() {
        return FormatUtils.format(textCountDownRetry);
    }

    /**
     * Every getter in this CountOf run through the one for textCountOfYouhui passes through
     * FormatUtils.format. A new CountOf entry added here has to choose the same path deliberately,
     * since the pattern is kept only by hand.
     */
    public String getTextCountOfAllCommodity() {
        return FormatUtils.format(textCountOfAllCommodity);
    }

    public String getTextCountOfCollect() {
        return FormatUtils.format(textCountOfCollect);
    }

    public String getTextCountOfHasPin() {
        return FormatUtils.format(textCountOfHasPin);
    }

    public String getTextCountOfHasSale() {
        return FormatUtils.format(textCountOfHasSale);
    }

    public String getTextCountOfInLive() {
        return FormatUtils.format(textCountOfInLive);
    }

    public String getTextCountOfJia() {
        return FormatUtils.format(textCountOfJia);
    }

    public String getTextCountOfJianHasSale() {
        return FormatUtils.format(textCountOfJianHasSale);
    }

    public String getTextCountOfMallStoresInThisArea() {
        return FormatUtils.format(textCountOfMallStoresInThisArea);
    }

    public String getTextCountOfParticipateDiscuss() {
        return FormatUtils.format(textCountOfParticipateDiscuss);
    }

    public String getTextCountOfPeopleHasFollowed() {
        return FormatUtils.format(textCountOfPeopleHasFollowed);
    }

    public String getTextCountOfPersonCollect() {
        return FormatUtils.format(textCountOfPersonCollect);
    }

    public String getTextCountOfPersonFollow() {
        return FormatUtils.format(textCountOfPersonFollow);
    }

    public String getTextCountOfPersonGetRed() {
        return FormatUtils.format(textCountOfPersonGetRed);
    }

    public String getTextCountOfPersonSign() {
        return FormatUtils.format(textCountOfPersonSign);
    }

    public String getTextCountOfPersonSigned() {
        return FormatUtils.format(textCountOfPersonSigned);
    }

    public String getTextCountOfSelectedPosition() {
        return FormatUtils.format(textCountOfSelectedPosition);
    }

    public String getTextCountOfTiao() {
        return FormatUtils.format(textCountOfTiao);
    }

    public String getTextCountOfYongCheInfo() {
        return FormatUtils.format(textCountOfYongCheInfo);
    }

    public String getTextCountOfYouhui() {
        return FormatUtils.format(textCountOfYouhui);
    }

    /**
     * From here the Count texts (post, today, user) return raw values, unlike the CountOf run
     * above. Do not assume every name starting with Count is formatted.
     */
    public String getTextCountPost() {
        return textCountPost;
    }

    public String getTextCountToday() {
        return textCountToday;
    }

    public String getTextCountUser() {
        return textCountUser;
    }

    public String getTextCouponDesc() {
        return textCouponDesc;
    }

    /**
     * Formatted, while the plain coupon texts on either side return the served value.
     */
    public String getTextCouponOnlyInShop() {
        return FormatUtils.format(textCouponOnlyInShop);
    }

    public String getTextCoupons() {
        return textCoupons;
    }

    public String getTextCouponsBreadTheUniversal() {
        return textCouponsBreadTheUniversal;
    }

    public String getTextCreateMyResume() {
        return textCreateMyResume;
    }

    public String getTextCreateMyResumeDesc() {
        return textCreateMyResumeDesc;
    }

    public String getTextCreateMyResumeToDelivery() {
        return textCreateMyResumeToDelivery;
    }

    public String getTextCumulativeVisitor() {
        return textCumulativeVisitor;
    }

    public String getTextCurrentAccountIsEnterprise() {
        return textCurrentAccountIsEnterprise;
    }

    /**
     * Formatted like the other position-count texts, for example getTextAvailablePositionCount.
     * The plain getTextAvailablePosition text is returned raw.
     */
    public String getTextCurrentAvailablePositionCount() {
        return FormatUtils.format(textCurrentAvailablePositionCount);
    }

    public String getTextCurrentLocCannotProvideService() {
        return textCurrentLocCannotProvideService;
    }

    public String getTextCurrentLocCity() {
        return textCurrentLocCity;
    }

    public String getTextCurrentLocation() {
        return textCurrentLocation;
    }

    public String getTextCurrentPassword() {
        return textCurrentPassword;
    }

    public String getTextCurrentSelection() {
        return textCurrentSelection;
    }

    public String getTextCurrentlyOnline() {
        return textCurrentlyOnline;
    }

    public String getTextCustomerPhone() {
        return textCustomerPhone;
    }

    public String getTextCustomerServiceHelp() {
        return textCustomerServiceHelp;
    }

    public String getTextCustomerServiceHelpDesc() {
        return textCustomerServiceHelpDesc;
    }

    public String getTextCutPrice() {
        return textCutPrice;
    }

    public String getTextCutPriceNow() {
        return textCutPriceNow;
    }

    public String getTextDaoDian() {
        return textDaoDian;
    }

    public String getTextDataException() {
        return textDataException;
    }

    public String getTextDating() {
        return textDating;
    }

    public String getTextDatingAds() {
        return textDatingAds;
    }

    public String getTextDeal() {
        return textDeal;
    }

    public String getTextDealAmount() {
        return textDealAmount;
    }

    public String getTextDealOrderNumber() {
        return textDealOrderNumber;
    }

    public String getTextDealTime() {
        return textDealTime;
    }

    /**
     * Formatted, while the other resume-creation texts above are returned as served.
     */
    public String getTextDefaultResumeIsInAuditToWaitToTry() {
        return FormatUtils.format(textDefaultResumeIsInAuditToWaitToTry);
    }

    public String getTextDelegateDirectly() {
        return textDelegateDirectly;
    }

    public String getTextDelete() {
        return textDelete;
    }

    public String getTextDelivered() {
        return textDelivered;
    }

    public String getTextDelivery() {
        return textDelivery;
    }

    /**
     * Formatted, while the other delivery texts around it, such as delivered and confirm-delivery,
     * return the raw value.
     */
    public String getTextDeliveryDuration() {
        return FormatUtils.format(textDeliveryDuration);
    }

    /**
     * Formatted like the duration text above. As with every formatted getter here, the caller
     * receives the output of FormatUtils.format rather than the key's raw value.
     */
    public String getTextDeliveryPositionIntentionNotMatchHint() {
        return FormatUtils.format(textDeliveryPositionIntentionNotMatchHint);
    }
}

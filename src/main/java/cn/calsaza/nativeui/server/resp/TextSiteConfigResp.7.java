package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.FormatUtils;

public class TextSiteConfigResp {
    /**
     * The JSON keys are numeric strings, so a field can be renamed freely, but changing the
     * annotation value stops that field from being filled. Two fields with the same key value
     * would make Gson reject the class.
     */
    @SerializedName("1283")
    private String textPublishRecruitPosition;
    @SerializedName("1142")
    private String textPublishRecruitment;
    @SerializedName("426")
    private String textPublishTrip;
    @SerializedName("295")
    private String textPublishVideoHint;
    @SerializedName("444")
    private String textQi;
    @SerializedName("647")
    private String textQiangGou;
    @SerializedName("483")
    private String textQualityCertification;
    @SerializedName("655")
    private String textQuan;
    @SerializedName("589")
    private String textQueren;
    @SerializedName("1120")
    private String textQuickJobSearch;
    @SerializedName("522")
    private String textQuickLogin;
    @SerializedName("739")
    private String textQuickPublish;
    @SerializedName("1240")
    private String textQuickPublishInfoDesc;
    @SerializedName("1239")
    private String textQuickPublishRecruitmentOrJobSearchInfo;
    @SerializedName("1119")
    private String textQuickRecruitment;
    @SerializedName("126")
    private String textQuiteFast;
    @SerializedName("122")
    private String textQuiteSlow;
    @SerializedName("455")
    private String textRailwayTicket;
    @SerializedName("853")
    private String textRankingList;
    @SerializedName("890")
    private String textRead;
    /**
     * This value is only exposed through getTextReadNum, which passes it through FormatUtils
     * before returning it.
     */
    @SerializedName("218")
    private String textReadNum;
    @SerializedName("574")
    private String textRealCertificate;
    @SerializedName("510")
    private String textRealPrice;
    @SerializedName("382")
    private String textRecVIP;
    @SerializedName("627")
    private String textReceive;
    @SerializedName("803")
    private String textReceiveUp;
    @SerializedName("535")
    private String textReceiveVerifyCode;
    @SerializedName("878")
    private String textRecentCountOfResume;
    @SerializedName("666")
    private String textRecentDealCount;
    @SerializedName("1222")
    private String textRecentHotInRecruit;
    @SerializedName("408")
    private String textRecentOrderCount;
    @SerializedName("422")
    private String textRecentStart;
    @SerializedName("441")
    private String textRecommend;
    @SerializedName("56")
    private String textRecommendBusiness;
    @SerializedName("80")
    private String textRecommendBusinessAds;
    @SerializedName("1037")
    private String textRecommendEnterprise;
    @SerializedName("25")
    private String textRecommendEstate;
    @SerializedName("695")
    private String textRecommendForYou;
    @SerializedName("270")
    private String textRecommendFriend;
    @SerializedName("236")
    private String textRecommendInfo;
    @SerializedName("1082")
    private String textRecommendJobSearch;
    @SerializedName("1036")
    private String textRecommendPosition;
    @SerializedName("1009")
    private String textRecommendPositionWithIntentionHint;
    @SerializedName("1081")
    private String textRecommendRecruitment;
    @SerializedName("237")
    private String textRecommendStore;
    @SerializedName("1266")
    private String textRecommendSuitableContentAccordingToYourWorkplaceIdentify;
    @SerializedName("245")
    private String textRecommendTop;
    @SerializedName("376")
    private String textRecommendTuan;
    @SerializedName("377")
    private String textRecommendTuanAd;
    @SerializedName("499")
    private String textRecommendVehicleModel;
    @SerializedName("155")
    private String textRecord;
    @SerializedName("152")
    private String textRecordAgaign;
    @SerializedName("193")
    private String textRecordAndCameraPermission;
    @SerializedName("190")
    private String textRecordPermisson;
    @SerializedName("755")
    private String textRecordRequestPermissionDesc;
    @SerializedName("756")
    private String textRecordRequestPermissionNeverAskHint;
    @SerializedName("754")
    private String textRecordRequestPermissionTitle;
    @SerializedName("101")
    private String textRecordTimeTooShort;
    @SerializedName("45")
    private String textRecruitApply;
    @SerializedName("386")
    private String textRecruitCampaign;
    @SerializedName("1065")
    private String textRecruitCount;
    @SerializedName("1054")
    private String textRecruitEnterprise;
    @SerializedName("1117")
    private String textRecruitGeneralLaborDesc;
    @SerializedName("1118")
    private String textRecruitGeneralLaborTitle;
    @SerializedName("1055")
    private String textRecruitPosition;
    @SerializedName("1089")
    private String textRecruitRequirement;
    @SerializedName("222")
    private String textRecruitSearchHint;
    @SerializedName("1071")
    private String textRecruitWarning;
    @SerializedName("1098")
    private String textRecruitmentDetail;
    @SerializedName("1083")
    private String textRecruitmentInfo;
    @SerializedName("780")
    private String textRedEnvelopesBeingDelivered;
    @SerializedName("602")
    private String textRedFrom;
    @SerializedName("619")
    private String textRedHasGetHint;
    @SerializedName("622")
    private String textRedHasGetOut;
    @SerializedName("605")
    private String textRedHasOut;
    @SerializedName("604")
    private String textRedKeTiXian;
    @SerializedName("595")
    private String textRedMotivationHint;
    @SerializedName("609")
    private String textRedPrize;

    /**
     * Plain getters like this one return the parsed value unchanged, and that includes null when
     * the server omitted the key. Callers must handle null themselves.
     */
    public String getTextPublishRecruitPosition() {
        return textPublishRecruitPosition;
    }

    public String getTextPublishRecruitment() {
        return textPublishRecruitment;
    }

    public String getTextPublishTrip() {
        return textPublishTrip;
    }

    public String getTextPublishVideoHint() {
        return textPublishVideoHint;
    }

    public String getTextQi() {
        return textQi;
    }

    public String getTextQiangGou() {
        return textQiangGou;
    }

    public String getTextQualityCertification() {
        return textQualityCertification;
    }

    public String getTextQuan() {
        return textQuan;
    }

    public String getTextQueren() {
        return textQueren;
    }

    public String getTextQuickJobSearch() {
        return textQuickJobSearch;
    }

    public String getTextQuickLogin() {
        return textQuickLogin;
    }

    public String getTextQuickPublish() {
        return textQuickPublish;
    }

    public String getTextQuickPublishInfoDesc() {
        return textQuickPublishInfoDesc;
    }

    public String getTextQuickPublishRecruitmentOrJobSearchInfo() {
        return textQuickPublishRecruitmentOrJobSearchInfo;
    }

    public String getTextQuickRecruitment() {
        return textQuickRecruitment;
    }

    public String getTextQuiteFast() {
        return textQuiteFast;
    }

    public String getTextQuiteSlow() {
        return textQuiteSlow;
    }

    public String getTextRailwayTicket() {
        return textRailwayTicket;
    }

    public String getTextRankingList() {
        return textRankingList;
    }

    public String getTextRead() {
        return textRead;
    }

    /**
     * This is the only getter here that substitutes "" for a missing value, so its callers never
     * receive null. It also skips the FormatUtils call in that case.
     */
    public String getTextReadNum() {
        // The field is read once into a local, so the null check and the formatting call both see
        // the same value.
        String textReadNum = this.textReadNum;
        // A null field yields "" without calling FormatUtils. A non-null field, including an empty
        // string, is passed to FormatUtils.toFormatPlaceholders.
        return textReadNum == null ? "" : FormatUtils.toFormatPlaceholders(textReadNum);
    }

    public String getTextRealCertificate() {
        return textRealCertificate;
    }

    public String getTextRealPrice() {
        return textRealPrice;
    }

    public String getTextRecVIP() {
        return textRecVIP;
    }

    public String getTextReceive() {
        return textReceive;
    }

    public String getTextReceiveUp() {
        return textReceiveUp;
    }

    public String getTextReceiveVerifyCode() {
        return textReceiveVerifyCode;
    }

    /**
     * Unlike the plain getters, this returns what FormatUtils.toFormatPlaceholders produces from
     * the server text, not the raw text. The field is passed straight through, with no null check
     * first.
     */
    public String getTextRecentCountOfResume() {
        return FormatUtils.toFormatPlaceholders(textRecentCountOfResume);
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, like getTextRecentCountOfResume.
     */
    public String getTextRecentDealCount() {
        return FormatUtils.toFormatPlaceholders(textRecentDealCount);
    }

    public String getTextRecentHotInRecruit() {
        return textRecentHotInRecruit;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, like getTextRecentCountOfResume.
     */
    public String getTextRecentOrderCount() {
        return FormatUtils.toFormatPlaceholders(textRecentOrderCount);
    }

    public String getTextRecentStart() {
        return textRecentStart;
    }

    public String getTextRecommend() {
        return textRecommend;
    }

    public String getTextRecommendBusiness() {
        return textRecommendBusiness;
    }

    public String getTextRecommendBusinessAds() {
        return textRecommendBusinessAds;
    }

    public String getTextRecommendEnterprise() {
        return textRecommendEnterprise;
    }

    public String getTextRecommendEstate() {
        return textRecommendEstate;
    }

    public String getTextRecommendForYou() {
        return textRecommendForYou;
    }

    public String getTextRecommendFriend() {
        return textRecommendFriend;
    }

    public String getTextRecommendInfo() {
        return textRecommendInfo;
    }

    public String getTextRecommendJobSearch() {
        return textRecommendJobSearch;
    }

    public String getTextRecommendPosition() {
        return textRecommendPosition;
    }

    public String getTextRecommendPositionWithIntentionHint() {
        return textRecommendPositionWithIntentionHint;
    }

    public String getTextRecommendRecruitment() {
        return textRecommendRecruitment;
    }

    public String getTextRecommendStore() {
        return textRecommendStore;
    }

    public String getTextRecommendSuitableContentAccordingToYourWorkplaceIdentify() {
        return textRecommendSuitableContentAccordingToYourWorkplaceIdentify;
    }

    public String getTextRecommendTop() {
        return textRecommendTop;
    }

    public String getTextRecommendTuan() {
        return textRecommendTuan;
    }

    public String getTextRecommendTuanAd() {
        return textRecommendTuanAd;
    }

    public String getTextRecommendVehicleModel() {
        return textRecommendVehicleModel;
    }

    public String getTextRecord() {
        return textRecord;
    }

    public String getTextRecordAgaign() {
        return textRecordAgaign;
    }

    public String getTextRecordAndCameraPermission() {
        return textRecordAndCameraPermission;
    }

    public String getTextRecordPermisson() {
        return textRecordPermisson;
    }

    public String getTextRecordRequestPermissionDesc() {
        return textRecordRequestPermissionDesc;
    }

    public String getTextRecordRequestPermissionNeverAskHint() {
        return textRecordRequestPermissionNeverAskHint;
    }

    public String getTextRecordRequestPermissionTitle() {
        return textRecordRequestPermissionTitle;
    }

    public String getTextRecordTimeTooShort() {
        return textRecordTimeTooShort;
    }

    public String getTextRecruitApply() {
        return textRecruitApply;
    }

    public String getTextRecruitCampaign() {
        return textRecruitCampaign;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, so its result can differ from the
     * raw server text.
     */
    public String getTextRecruitCount() {
        return FormatUtils.toFormatPlaceholders(textRecruitCount);
    }

    public String getTextRecruitEnterprise() {
        return textRecruitEnterprise;
    }

    public String getTextRecruitGeneralLaborDesc() {
        return textRecruitGeneralLaborDesc;
    }

    public String getTextRecruitGeneralLaborTitle() {
        return textRecruitGeneralLaborTitle;
    }

    public String getTextRecruitPosition() {
        return textRecruitPosition;
    }

    public String getTextRecruitRequirement() {
        return textRecruitRequirement;
    }

    public String getTextRecruitSearchHint() {
        return textRecruitSearchHint;
    }

    public String getTextRecruitWarning() {
        return textRecruitWarning;
    }

    public String getTextRecruitmentDetail() {
        return textRecruitmentDetail;
    }

    public String getTextRecruitmentInfo() {
        return textRecruitmentInfo;
    }

    public String getTextRedEnvelopesBeingDelivered() {
        return textRedEnvelopesBeingDelivered;
    }

    public String getTextRedFrom() {
        return textRedFrom;
    }

    public String getTextRedHasGetHint() {
        return textRedHasGetHint;
    }

    public String getTextRedHasGetOut() {
        return textRedHasGetOut;
    }

    public String getTextRedHasOut() {
        return textRedHasOut;
    }

    public String getTextRedKeTiXian() {
        return textRedKeTiXian;
    }

    public String getTextRedMotivationHint() {
        return textRedMotivationHint;
    }

    public String getTextRedPrize() {
        return textRedPrize;
    }

    public String getTextRefresh() {
        return textRefresh;
    }

    public String getTextRefuseToOpemAlbum() {
        return textRefuseToOpemAlbum;
    }

    public String getTextRefuseToOpenDynamic() {
        return textRefuseToOpenDynamic;
    }

    public String getTextRegisterOffHint() {
        return textRegisterOffHint;
    }

    public String getTextRegistrationCommit() {
        return textRegistrationCommit;
    }

    public String getTextRelateInterestedPerson() {
        return textRelateInterestedPerson;
    }

    public String getTextRelateInvolvedTopics() {
        return textRelateInvolvedTopics;
    }

    public String getTextRelatedRecommend() {
        return textRelatedRecommend;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, like the other count and name
     * templates above.
     */
    public String getTextRelatedTopicName() {
        return FormatUtils.toFormatPlaceholders(textRelatedTopicName);
    }

    public String getTextRemove() {
        return textRemove;
    }

    public String getTextRent() {
        return textRent;
    }

    public String getTextRentHouse() {
        return textRentHouse;
    }

    public String getTextRentHouseRes() {
        return textRentHouseRes;
    }

    public String getTextRentHouseResAds() {
        return textRentHouseResAds;
    }

    /**
     * This is the only getter here that uses toFormatPlaceholdersFrom, passing 1 as the second
     * argument. Replacing it with toFormatPlaceholders would change which call formats this text.
     */
    public String getTextRentSize() {
        return FormatUtils.toFormatPlaceholdersFrom(textRentSize, 1);
    }

    public String getTextRepeatDeliveryInShortPeriodsHint() {
        return textRepeatDeliveryInShortPeriodsHint;
    }

    public String getTextReply() {
        return textReply;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextReplySomeone() {
        return FormatUtils.toFormatPlaceholders(textReplySomeone);
    }

    public String getTextReplySuccess() {
        return textReplySuccess;
    }

    public String getTextReplySuccessToAudit() {
        return textReplySuccessToAudit;
    }

    public String getTextReport() {
        return textReport;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextReportSomeOneVideo() {
        return FormatUtils.toFormatPlaceholders(textReportSomeOneVideo);
    }

    public String getTextReportType1() {
        return textReportType1;
    }

    public String getTextReportType2() {
        return textReportType2;
    }

    public String getTextReportType3() {
        return textReportType3;
    }

    public String getTextReportType4() {
        return textReportType4;
    }

    public String getTextReportType5() {
        return textReportType5;
    }

    public String getTextReportType6() {
        return textReportType6;
    }

    public String getTextReportType7() {
        return textReportType7;
    }

    public String getTextRequestPermission() {
        return textRequestPermission;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextReruitPositionNum() {
        return FormatUtils.toFormatPlaceholders(textReruitPositionNum);
    }

    public String getTextReservationFee() {
        return textReservationFee;
    }

    public String getTextReset() {
        return textReset;
    }

    public String getTextResoldHouse() {
        return textResoldHouse;
    }

    public String getTextResoldInfo() {
        return textResoldInfo;
    }

    public String getTextResoldSearchHint() {
        return textResoldSearchHint;
    }

    public String getTextResou() {
        return textResou;
    }

    public String getTextResumeHasNotChecked() {
        return textResumeHasNotChecked;
    }

    public String getTextResumeToPerfect() {
        return textResumeToPerfect;
    }

    public String getTextResumeToPerfectDesc() {
        return textResumeToPerfectDesc;
    }

    public String getTextResumeToPerfectToDelivery() {
        return textResumeToPerfectToDelivery;
    }

    public String getTextRetransmit() {
        return textRetransmit;
    }

    public String getTextReturnAnytime() {
        return textReturnAnytime;
    }

    public String getTextReturnToRetryReward() {
        return textReturnToRetryReward;
    }

    public String getTextRetweetForPrizeHint() {
        return textRetweetForPrizeHint;
    }

    public String getTextReverseOrder() {
        return textReverseOrder;
    }

    public String getTextRewardAdExpiredHint() {
        return textRewardAdExpiredHint;
    }

    public String getTextRewardAmount() {
        return textRewardAmount;
    }

    public String getTextRewardFailed() {
        return textRewardFailed;
    }

    public String getTextRewardFailedHint() {
        return textRewardFailedHint;
    }

    public String getTextRewardProtocol() {
        return textRewardProtocol;
    }

    public String getTextRewardResult() {
        return textRewardResult;
    }

    public String getTextRewardSuccess() {
        return textRewardSuccess;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextRewardSuccessBackCountdown() {
        return FormatUtils.toFormatPlaceholders(textRewardSuccessBackCountdown);
    }

    public String getTextRewardSuccessHint() {
        return textRewardSuccessHint;
    }

    public String getTextRewardSupport() {
        return textRewardSupport;
    }

    public String getTextRewardTitle() {
        return textRewardTitle;
    }

    public String getTextRewardVideoAdLoadFailedToast() {
        return textRewardVideoAdLoadFailedToast;
    }

    public String getTextRewards() {
        return textRewards;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextRewardsToSomeone() {
        return FormatUtils.toFormatPlaceholders(textRewardsToSomeone);
    }

    public String getTextRob() {
        return textRob;
    }

    public String getTextSalary() {
        return textSalary;
    }

    public String getTextSalaryNegotiate() {
        return textSalaryNegotiate;
    }

    public String getTextSalaryRange() {
        return textSalaryRange;
    }

    public String getTextSales() {
        return textSales;
    }

    public String getTextSalesFirst() {
        return textSalesFirst;
    }

    public String getTextSalesRank() {
        return textSalesRank;
    }

    public String getTextSandTable() {
        return textSandTable;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextSaveAmountParam() {
        return FormatUtils.toFormatPlaceholders(textSaveAmountParam);
    }

    public String getTextSaveImage() {
        return textSaveImage;
    }

    public String getTextSaveTheImage() {
        return textSaveTheImage;
    }

    public String getTextSaveTimeAndConvenient() {
        return textSaveTimeAndConvenient;
    }

    public String getTextSaveToAlbum() {
        return textSaveToAlbum;
    }

    public String getTextSaveVideo() {
        return textSaveVideo;
    }

    public String getTextSaySomething() {
        return textSaySomething;
    }

    public String getTextScan() {
        return textScan;
    }

    public String getTextScanNoResult() {
        return textScanNoResult;
    }

    public String getTextScanTip() {
        return textScanTip;
    }

    public String getTextSceneryTicket() {
        return textSceneryTicket;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public String getTextSearchAddress() {
        return textSearchAddress;
    }

    public String getTextSearchAround() {
        return textSearchAround;
    }

    public String getTextSearchEnterprise() {
        return textSearchEnterprise;
    }

    public String getTextSearchFriend() {
        return textSearchFriend;
    }

    public String getTextSearchHint() {
        return textSearchHint;
    }

    public String getTextSearchJobs() {
        return textSearchJobs;
    }

    public String getTextSearchLocation() {
        return textSearchLocation;
    }

    public String getTextSearchPosition() {
        return textSearchPosition;
    }

    public String getTextSearchPositionOrEnterprise() {
        return textSearchPositionOrEnterprise;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextSearchRelatedResultsWithKeyword() {
        return FormatUtils.toFormatPlaceholders(textSearchRelatedResultsWithKeyword);
    }

    public String getTextSearchResult() {
        return textSearchResult;
    }

    public String getTextSeasonalHot() {
        return textSeasonalHot;
    }

    public String getTextSeatNumber() {
        return textSeatNumber;
    }

    public String getTextSecKill() {
        return textSecKill;
    }

    public String getTextSecondKill() {
        return textSecondKill;
    }

    public String getTextSecondKillPrice() {
        return textSecondKillPrice;
    }

    public String getTextSecurityProtectUserPrivacy() {
        return textSecurityProtectUserPrivacy;
    }

    public String getTextSelectAddress() {
        return textSelectAddress;
    }

    public String getTextSelectArea() {
        return textSelectArea;
    }

    public String getTextSelectCity() {
        return textSelectCity;
    }

    public String getTextSelectPositionsToGenerateTemplateHint() {
        return textSelectPositionsToGenerateTemplateHint;
    }

    public String getTextSelectReportCategory() {
        return textSelectReportCategory;
    }

    public String getTextSelectShippingAddress() {
        return textSelectShippingAddress;
    }

    public String getTextSelectShowPosition() {
        return textSelectShowPosition;
    }

    public String getTextSelectTemplates() {
        return textSelectTemplates;
    }

    public String getTextSelectVideo() {
        return textSelectVideo;
    }

    public String getTextSelection() {
        return textSelection;
    }

    public String getTextSelectionActivity() {
        return textSelectionActivity;
    }

    public String getTextSelectionBrands() {
        return textSelectionBrands;
    }

    public String getTextSelectionBusiness() {
        return textSelectionBusiness;
    }

    public String getTextSelectionCommodity() {
        return textSelectionCommodity;
    }

    public String getTextSelectionGoods() {
        return textSelectionGoods;
    }

    public String getTextSelectionHotel() {
        return textSelectionHotel;
    }

    public String getTextSelectionHouse() {
        return textSelectionHouse;
    }

    public String getTextSelectionSet() {
        return textSelectionSet;
    }

    public String getTextSelfDefine() {
        return textSelfDefine;
    }

    public String getTextSell() {
        return textSell;
    }

    public String getTextSend() {
        return textSend;
    }

    public String getTextSendLocation() {
        return textSendLocation;
    }

    public String getTextSendMsgPermission() {
        return textSendMsgPermission;
    }

    public String getTextSendMsgRequestPermissionDesc() {
        return textSendMsgRequestPermissionDesc;
    }

    public String getTextSendMsgRequestPermissionNeverAskHint() {
        return textSendMsgRequestPermissionNeverAskHint;
    }

    public String getTextSendMsgRequestPermissionTitle() {
        return textSendMsgRequestPermissionTitle;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextSendToSomeOne() {
        return FormatUtils.toFormatPlaceholders(textSendToSomeOne);
    }

    public String getTextSendVerifyCode() {
        return textSendVerifyCode;
    }

    public String getTextServiceDiscount() {
        return textServiceDiscount;
    }

    public String getTextSetAddress() {
        return textSetAddress;
    }

    public String getTextSetAddressHint() {
        return textSetAddressHint;
    }

    public String getTextSetDefaultResumeWarmTip() {
        return textSetDefaultResumeWarmTip;
    }

    public String getTextSetExpectWorkingAddressHint() {
        return textSetExpectWorkingAddressHint;
    }

    public String getTextSetOtherAddress() {
        return textSetOtherAddress;
    }

    public String getTextSetPaymentPassword() {
        return textSetPaymentPassword;
    }

    public String getTextSetPaymentPasswordHint() {
        return textSetPaymentPasswordHint;
    }

    public String getTextSetPaymentPasswordReminder() {
        return textSetPaymentPasswordReminder;
    }

    public String getTextSetPaymentPasswordToast() {
        return textSetPaymentPasswordToast;
    }

    public String getTextSettle() {
        return textSettle;
    }

    public String getTextSettleBusiness() {
        return textSettleBusiness;
    }

    public String getTextSfcReportAtOnce() {
        return textSfcReportAtOnce;
    }

    public String getTextSfcWarning1() {
        return textSfcWarning1;
    }

    public String getTextSfcWarning2() {
        return textSfcWarning2;
    }

    public String getTextShare() {
        return textShare;
    }

    public String getTextShareSuccess() {
        return textShareSuccess;
    }

    /**
     * This getter goes through FormatUtils.toFormatPlaceholders, not the raw field.
     */
    public String getTextShippingCostStartAt() {
        return FormatUtils.toFormatPlaceholders(textShippingCostStartAt);
    }

    public String getTextShop() {
        return textShop;
    }
}

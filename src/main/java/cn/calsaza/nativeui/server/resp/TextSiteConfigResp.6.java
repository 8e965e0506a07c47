package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.FormatUtils;

/**
 * Holds server-supplied display texts, one String per entry, read from JSON by Gson. Nothing in
 * this class assigns the fields, so every value comes only from deserialization. A key missing
 * from the payload leaves its field null, and the getters pass that null on. Fields are sorted by
 * Java name rather than by key, which is why the key numbers jump around.
 */
public class TextSiteConfigResp {

    @SerializedName("767")
    private String textNoHuodongCommodity;

    @SerializedName("1093")
    private String textNoLimit;

    @SerializedName("1228")
    private String textNoLimitEducation;

    @SerializedName("1229")
    private String textNoLimitExperience;

    @SerializedName("1358")
    private String textNoLocInfo;

    @SerializedName("162")
    private String textNoLocation;

    @SerializedName("877")
    private String textNoMallStoresInThisArea;

    @SerializedName("580")
    private String textNoMessageLeft;

    @SerializedName("430")
    private String textNoMore;

    @SerializedName("1103")
    private String textNoMorePromptThenDeliveryDefaultResume;

    @SerializedName("1106")
    private String textNoMoreRecentDeliveries;

    @SerializedName("1148")
    private String textNoOvertimeWork;

    @SerializedName("1112")
    private String textNoPositionDetail;

    @SerializedName("896")
    private String textNoPraiseHint;

    @SerializedName("684")
    private String textNoRating;

    @SerializedName("1035")
    private String textNoRelatedEnterpriseAndChangeSelectionsToTry;

    @SerializedName("905")
    private String textNoRelatedNews;

    @SerializedName("1034")
    private String textNoRelatedPositionAndChangeSelectionsToTry;

    @SerializedName("424")
    private String textNoRelatedResults;

    @SerializedName("612")
    private String textNoRelatedResultsAndChangeKeywordTry;

    @SerializedName("1044")
    private String textNoRelatedResultsAndLookAtOthers;

    @SerializedName("883")
    private String textNoRelatedResultsAndTrySearchOtherStores;

    @SerializedName("1290")
    private String textNoUsernameHolder;

    @SerializedName("886")
    private String textNobodyCommentYetAndISayACoupleOfThings;

    @SerializedName("1354")
    private String textNoneOfAbove;

    @SerializedName("1197")
    private String textNoneOfAvailablePositionToRegistration;

    @SerializedName("1198")
    private String textNoneOfAvailablePositionToRegistrationDesc;

    @SerializedName("182")
    private String textNongLie;

    @SerializedName("124")
    private String textNormal;

    @SerializedName("575")
    private String textNotCertificate;

    @SerializedName("1136")
    private String textNotCompleteToUse;

    @SerializedName("1281")
    private String textNotPerfect;

    @SerializedName("1282")
    private String textNotPublish;

    @SerializedName("1109")
    private String textNotRecommendToPostPositions;

    @SerializedName("1303")
    private String textNoteDescription;

    @SerializedName("796")
    private String textNotificationMsgTitle;

    @SerializedName("558")
    private String textNotificationNoDataHint;

    @SerializedName("752")
    private String textNotificationRequestPermissionDesc;

    @SerializedName("753")
    private String textNotificationRequestPermissionNeverAskHint;

    @SerializedName("751")
    private String textNotificationRequestPermissionTitle;

    @SerializedName("304")
    private String textNumberOfComment;

    @SerializedName("355")
    private String textNumberOfCommodity;

    @SerializedName("361")
    private String textNumberOfCommoditySales;

    @SerializedName("311")
    private String textNumberOfPhotos;

    @SerializedName("652")
    private String textNumberOfPin;

    @SerializedName("1286")
    private String textNumberOfRecruits;

    @SerializedName("306")
    private String textNumberOfReply;

    @SerializedName("307")
    private String textNumberOfSameCommodity;

    @SerializedName("645")
    private String textNumberOfTuan;

    @SerializedName("401")
    private String textOfficeBuilding;

    @SerializedName("800")
    private String textOfficialWechat;

    @SerializedName("495")
    private String textOfflineStore;

    @SerializedName("559")
    private String textOkNews;

    @SerializedName("561")
    private String textOkNewsDesc;

    @SerializedName("168")
    private String textOnLineNum;

    @SerializedName("777")
    private String textOnRentCountTao;

    @SerializedName("32")
    private String textOnSale;

    @SerializedName("503")
    private String textOnSaleCount;

    @SerializedName("776")
    private String textOnSaleCountTao;

    @SerializedName("134")
    private String textOnTheDirectionalStealth;

    @SerializedName("452")
    private String textOneDayTour;

    @SerializedName("1050")
    private String textOneKeyDeliveryHint;

    @SerializedName("523")
    private String textOneKeyLogin;

    @SerializedName("921")
    private String textOnlineCharge;

    @SerializedName("1292")
    private String textOnlineConsultation;

    @SerializedName("1291")
    private String textOnlineContact;

    @SerializedName("144")
    private String textOnlineVideoAddress;

    @SerializedName("640")
    private String textOnlyLeft;

    @SerializedName("895")
    private String textOnlyOnePriseHint;

    @SerializedName("982")
    private String textOnlyUploader;

    @SerializedName("854")
    private String textOnlyWatchFemale;

    @SerializedName("855")
    private String textOnlyWatchMale;

    @SerializedName("804")
    private String textOpenAMembershipAccount;

    /**
     * Plain getters like this one return the server text unchanged, including null when the key
     * was absent from the payload.
     */
    public String getTextNoHuodongCommodity() {
        return textNoHuodongCommodity;
    }

    public String getTextNoLimit() {
        return textNoLimit;
    }

    public String getTextNoLimitEducation() {
        return textNoLimitEducation;
    }

    public String getTextNoLimitExperience() {
        return textNoLimitExperience;
    }

    public String getTextNoLocInfo() {
        return textNoLocInfo;
    }

    public String getTextNoLocation() {
        return textNoLocation;
    }

    public String getTextNoMallStoresInThisArea() {
        return textNoMallStoresInThisArea;
    }

    public String getTextNoMessageLeft() {
        return textNoMessageLeft;
    }

    public String getTextNoMore() {
        return textNoMore;
    }

    public String getTextNoMorePromptThenDeliveryDefaultResume() {
        return textNoMorePromptThenDeliveryDefaultResume;
    }

    public String getTextNoMoreRecentDeliveries() {
        return textNoMoreRecentDeliveries;
    }

    public String getTextNoOvertimeWork() {
        return textNoOvertimeWork;
    }

    public String getTextNoPositionDetail() {
        return textNoPositionDetail;
    }

    public String getTextNoPraiseHint() {
        return textNoPraiseHint;
    }

    public String getTextNoRating() {
        return textNoRating;
    }

    public String getTextNoRelatedEnterpriseAndChangeSelectionsToTry() {
        return textNoRelatedEnterpriseAndChangeSelectionsToTry;
    }

    public String getTextNoRelatedNews() {
        return textNoRelatedNews;
    }

    public String getTextNoRelatedPositionAndChangeSelectionsToTry() {
        return textNoRelatedPositionAndChangeSelectionsToTry;
    }

    public String getTextNoRelatedResults() {
        return textNoRelatedResults;
    }

    public String getTextNoRelatedResultsAndChangeKeywordTry() {
        return textNoRelatedResultsAndChangeKeywordTry;
    }

    public String getTextNoRelatedResultsAndLookAtOthers() {
        return textNoRelatedResultsAndLookAtOthers;
    }

    public String getTextNoRelatedResultsAndTrySearchOtherStores() {
        return textNoRelatedResultsAndTrySearchOtherStores;
    }

    public String getTextNoUsernameHolder() {
        return textNoUsernameHolder;
    }

    public String getTextNobodyCommentYetAndISayACoupleOfThings() {
        return textNobodyCommentYetAndISayACoupleOfThings;
    }

    public String getTextNoneOfAbove() {
        return textNoneOfAbove;
    }

    public String getTextNoneOfAvailablePositionToRegistration() {
        return textNoneOfAvailablePositionToRegistration;
    }

    public String getTextNoneOfAvailablePositionToRegistrationDesc() {
        return textNoneOfAvailablePositionToRegistrationDesc;
    }

    public String getTextNongLie() {
        return textNongLie;
    }

    public String getTextNormal() {
        return textNormal;
    }

    public String getTextNotCertificate() {
        return textNotCertificate;
    }

    public String getTextNotCompleteToUse() {
        return textNotCompleteToUse;
    }

    public String getTextNotPerfect() {
        return textNotPerfect;
    }

    public String getTextNotPublish() {
        return textNotPublish;
    }

    public String getTextNotRecommendToPostPositions() {
        return textNotRecommendToPostPositions;
    }

    public String getTextNoteDescription() {
        return textNoteDescription;
    }

    public String getTextNotificationMsgTitle() {
        return textNotificationMsgTitle;
    }

    public String getTextNotificationNoDataHint() {
        return textNotificationNoDataHint;
    }

    public String getTextNotificationRequestPermissionDesc() {
        return textNotificationRequestPermissionDesc;
    }

    public String getTextNotificationRequestPermissionNeverAskHint() {
        return textNotificationRequestPermissionNeverAskHint;
    }

    public String getTextNotificationRequestPermissionTitle() {
        return textNotificationRequestPermissionTitle;
    }

    /**
     * This getter and every other one that wraps its field in FormatUtils.toFormatPlaceholders
     * return the converted text instead of the raw server value. The conversion is applied on each
     * call, and the field itself keeps the raw value. Moving a getter between the wrapped and
     * plain forms changes the string every one of its callers receives, so check the call sites
     * before doing it.
     */
    public String getTextNumberOfComment() {
        return FormatUtils.toFormatPlaceholders(textNumberOfComment);
    }

    /**
     * Returned raw, unlike the neighbouring count texts such as getTextNumberOfComment and
     * getTextNumberOfCommoditySales. Wrapping it would change the string its callers see.
     */
    public String getTextNumberOfCommodity() {
        return textNumberOfCommodity;
    }

    public String getTextNumberOfCommoditySales() {
        return FormatUtils.toFormatPlaceholders(textNumberOfCommoditySales);
    }

    public String getTextNumberOfPhotos() {
        return FormatUtils.toFormatPlaceholders(textNumberOfPhotos);
    }

    public String getTextNumberOfPin() {
        return FormatUtils.toFormatPlaceholders(textNumberOfPin);
    }

    /**
     * Also returned raw despite the count-style name, while getTextNumberOfReply and the other
     * nearby count texts are converted.
     */
    public String getTextNumberOfRecruits() {
        return textNumberOfRecruits;
    }

    public String getTextNumberOfReply() {
        return FormatUtils.toFormatPlaceholders(textNumberOfReply);
    }

    public String getTextNumberOfSameCommodity() {
        return FormatUtils.toFormatPlaceholders(textNumberOfSameCommodity);
    }

    public String getTextNumberOfTuan() {
        return FormatUtils.toFormatPlaceholders(textNumberOfTuan);
    }

    public String getTextOfficeBuilding() {
        return textOfficeBuilding;
    }

    public String getTextOfficialWechat() {
        return textOfficialWechat;
    }

    public String getTextOfflineStore() {
        return textOfflineStore;
    }

    public String getTextOkNews() {
        return textOkNews;
    }

    public String getTextOkNewsDesc() {
        return textOkNewsDesc;
    }

    /**
     * Converted, like the other count texts. The plain getTextOnSale just below returns its text
     * raw.
     */
    public String getTextOnLineNum() {
        return FormatUtils.toFormatPlaceholders(textOnLineNum);
    }

    /**
     * Converted, as is the matching getTextOnSaleCountTao; keep the pair in the same form.
     */
    public String getTextOnRentCountTao() {
        return FormatUtils.toFormatPlaceholders(textOnRentCountTao);
    }

    public String getTextOnSale() {
        return textOnSale;
    }

    public String getTextOnSaleCount() {
        return FormatUtils.toFormatPlaceholders(textOnSaleCount);
    }

    public String getTextOnSaleCountTao() {
        return FormatUtils.toFormatPlaceholders(textOnSaleCountTao);
    }

    public String getTextOnTheDirectionalStealth() {
        return textOnTheDirectionalStealth;
    }

    public String getTextOneDayTour() {
        return textOneDayTour;
    }

    public String getTextOneKeyDeliveryHint() {
        return textOneKeyDeliveryHint;
    }

    public String getTextOneKeyLogin() {
        return textOneKeyLogin;
    }

    public String getTextOnlineCharge() {
        return textOnlineCharge;
    }

    public String getTextOnlineConsultation() {
        return textOnlineConsultation;
    }

    public String getTextOnlineContact() {
        return textOnlineContact;
    }

    public String getTextOnlineVideoAddress() {
        return textOnlineVideoAddress;
    }

    public String getTextOnlyLeft() {
        return textOnlyLeft;
    }

    /**
     * The only getter in the "Only" group that converts its text. The others in the group return
     * it raw.
     */
    public String getTextOnlyOnePriseHint() {
        return FormatUtils.toFormatPlaceholders(textOnlyOnePriseHint);
    }

    public String getTextOnlyUploader() {
        return textOnlyUploader;
    }

    public String getTextOnlyWatchFemale() {
        return textOnlyWatchFemale;
    }

    public String getTextOnlyWatchMale() {
        return textOnlyWatchMale;
    }

    public String getTextOpenAMembershipAccount() {
        return textOpenAMembershipAccount;
    }

    public String getTextOpenFor24Hours() {
        return textOpenFor24Hours;
    }

    public String getTextOpenLight() {
        return textOpenLight;
    }

    public String getTextOpenTuan() {
        return textOpenTuan;
    }

    public String getTextOpeningTime() {
        return textOpeningTime;
    }

    public String getTextOrderCoupon() {
        return textOrderCoupon;
    }

    public String getTextOrderFoodImmediately() {
        return textOrderFoodImmediately;
    }

    public String getTextOrderTimeoutHint() {
        return textOrderTimeoutHint;
    }

    public String getTextOrganizerOrHost() {
        return textOrganizerOrHost;
    }

    public String getTextOrganizerOrHostUnit() {
        return textOrganizerOrHostUnit;
    }

    public String getTextOriginal() {
        return textOriginal;
    }

    public String getTextOriginalWriter() {
        return textOriginalWriter;
    }

    public String getTextOtherMoneyRewards() {
        return textOtherMoneyRewards;
    }

    /**
     * Converted, while getTextOutOfSale next to it is raw.
     */
    public String getTextOutOfDateTime() {
        return FormatUtils.toFormatPlaceholders(textOutOfDateTime);
    }

    public String getTextOutOfSale() {
        return textOutOfSale;
    }

    public String getTextOverallNav() {
        return textOverallNav;
    }

    public String getTextOvertimeWork() {
        return textOvertimeWork;
    }

    public String getTextPLeaseLoginOrRegisterFirst() {
        return textPLeaseLoginOrRegisterFirst;
    }

    public String getTextParkAvailable() {
        return textParkAvailable;
    }

    public String getTextParseFailed() {
        return textParseFailed;
    }

    public String getTextPartTimeJob() {
        return textPartTimeJob;
    }

    public String getTextPassenger() {
        return textPassenger;
    }

    public String getTextPassengerPublishTripHint() {
        return textPassengerPublishTripHint;
    }

    public String getTextPassengerWithItem() {
        return textPassengerWithItem;
    }

    public String getTextPassengerYongChe() {
        return textPassengerYongChe;
    }

    public String getTextPasswordLogin() {
        return textPasswordLogin;
    }

    public String getTextPasteVideoUrl() {
        return textPasteVideoUrl;
    }

    public String getTextPayCancel() {
        return textPayCancel;
    }

    public String getTextPayFailed() {
        return textPayFailed;
    }

    public String getTextPayImmediately() {
        return textPayImmediately;
    }

    public String getTextPayLeftTime() {
        return textPayLeftTime;
    }

    public String getTextPayOnDelivery() {
        return textPayOnDelivery;
    }

    public String getTextPaySuccess() {
        return textPaySuccess;
    }

    public String getTextPayToGetCurrentPhone() {
        return textPayToGetCurrentPhone;
    }

    public String getTextPending() {
        return textPending;
    }

    /**
     * Converted, whereas getTextPersonCount below returns its text raw. The two are not
     * interchangeable at a call site.
     */
    public String getTextPeopleCount() {
        return FormatUtils.toFormatPlaceholders(textPeopleCount);
    }

    public String getTextPeopleHunting() {
        return textPeopleHunting;
    }

    public String getTextPerfectEnterpriseInfo() {
        return textPerfectEnterpriseInfo;
    }

    public String getTextPerson() {
        return textPerson;
    }

    public String getTextPersonAge() {
        return textPersonAge;
    }

    /**
     * Raw, unlike getTextPeopleCount, which is converted.
     */
    public String getTextPersonCount() {
        return textPersonCount;
    }

    /**
     * Converted, while getTextPersonAge and getTextPersonCount around it are raw.
     */
    public String getTextPersonReadNum() {
        return FormatUtils.toFormatPlaceholders(textPersonReadNum);
    }

    public String getTextPersonalVehicle() {
        return textPersonalVehicle;
    }

    public String getTextPhone() {
        return textPhone;
    }

    public String getTextPhoneCommunicate() {
        return textPhoneCommunicate;
    }

    public String getTextPhoneContact() {
        return textPhoneContact;
    }

    public String getTextPhoneLogin() {
        return textPhoneLogin;
    }

    public String getTextPickUpBySelf() {
        return textPickUpBySelf;
    }

    public String getTextPinTuan() {
        return textPinTuan;
    }

    public String getTextPinTuanSpecial() {
        return textPinTuanSpecial;
    }

    public String getTextPintuanPrice() {
        return textPintuanPrice;
    }

    public String getTextPlaceholderMap() {
        return textPlaceholderMap;
    }

    public String getTextPlatformDistribution() {
        return textPlatformDistribution;
    }

    public String getTextPleaseBindPhoneToProtectYourPrivacy() {
        return textPleaseBindPhoneToProtectYourPrivacy;
    }

    /**
     * Converted, while the other "Please…" getters around it return their text raw.
     */
    public String getTextPleaseCallSoonBeforeCountdownEnd() {
        return FormatUtils.toFormatPlaceholders(textPleaseCallSoonBeforeCountdownEnd);
    }

    public String getTextPleaseChoose() {
        return textPleaseChoose;
    }

    public String getTextPleaseChooseRecruitIntention() {
        return textPleaseChooseRecruitIntention;
    }

    public String getTextPleaseEnterKeywords() {
        return textPleaseEnterKeywords;
    }

    public String getTextPleaseEnterSearchKeywords() {
        return textPleaseEnterSearchKeywords;
    }

    public String getTextPleaseEnterShippingAddress() {
        return textPleaseEnterShippingAddress;
    }

    public String getTextPleaseEnterTheAmountYouWantToReward() {
        return textPleaseEnterTheAmountYouWantToReward;
    }

    public String getTextPleaseEnterYourEnterpriseFullName() {
        return textPleaseEnterYourEnterpriseFullName;
    }

    public String getTextPleaseFillIn() {
        return textPleaseFillIn;
    }

    public String getTextPleaseFillInEnterpriseName() {
        return textPleaseFillInEnterpriseName;
    }

    public String getTextPleaseFillInPhoneNumber() {
        return textPleaseFillInPhoneNumber;
    }

    public String getTextPleaseInputCorrectPhoneNumber() {
        return textPleaseInputCorrectPhoneNumber;
    }

    public String getTextPleaseInputPassword() {
        return textPleaseInputPassword;
    }

    public String getTextPleaseInputPhoneNumber() {
        return textPleaseInputPhoneNumber;
    }

    public String getTextPleaseInputUsernameHint() {
        return textPleaseInputUsernameHint;
    }

    public String getTextPleaseInputVerifyCode() {
        return textPleaseInputVerifyCode;
    }

    public String getTextPleaseRetryLater() {
        return textPleaseRetryLater;
    }

    public String getTextPleaseSelectPositionFirst() {
        return textPleaseSelectPositionFirst;
    }

    public String getTextPleaseSelectShippingAddress() {
        return textPleaseSelectShippingAddress;
    }

    /**
     * This title and its description in getTextPleaseShelvesAtLeastTwoPositionsDesc are both
     * converted. Changing only one of them would leave the pair in different forms.
     */
    public String getTextPleaseShelvesAtLeastTwoPositions() {
        return FormatUtils.toFormatPlaceholders(textPleaseShelvesAtLeastTwoPositions);
    }

    public String getTextPleaseShelvesAtLeastTwoPositionsDesc() {
        return FormatUtils.toFormatPlaceholders(textPleaseShelvesAtLeastTwoPositionsDesc);
    }

    /**
     * Converted, unlike getTextPleaseWait and the input hints nearby.
     */
    public String getTextPleaseUsePhoneToCall() {
        return FormatUtils.toFormatPlaceholders(textPleaseUsePhoneToCall);
    }

    public String getTextPleaseWait() {
        return textPleaseWait;
    }

    public String getTextPlentyOfJobsToChooseFrom() {
        return textPlentyOfJobsToChooseFrom;
    }

    public String getTextPm12To18() {
        return textPm12To18;
    }

    public String getTextPm18To24() {
        return textPm18To24;
    }

    public String getTextPoint() {
        return textPoint;
    }

    public String getTextPopularRank() {
        return textPopularRank;
    }

    public String getTextPosition() {
        return textPosition;
    }

    public String getTextPositionDesc() {
        return textPositionDesc;
    }

    public String getTextPositionDetail() {
        return textPositionDetail;
    }

    public String getTextPositionHasTakenDown() {
        return textPositionHasTakenDown;
    }

    public String getTextPositionInAudit() {
        return textPositionInAudit;
    }

    public String getTextPositionNature() {
        return textPositionNature;
    }

    public String getTextPositionRequirements() {
        return textPositionRequirements;
    }

    public String getTextPositionSelection() {
        return textPositionSelection;
    }

    public String getTextPositionType() {
        return textPositionType;
    }

    public String getTextPositiveOrder() {
        return textPositiveOrder;
    }

    public String getTextPost() {
        return textPost;
    }

    public String getTextPostBody() {
        return textPostBody;
    }

    public String getTextPostCategory() {
        return textPostCategory;
    }

    public String getTextPostContentHint() {
        return textPostContentHint;
    }

    public String getTextPostSearchHint() {
        return textPostSearchHint;
    }

    public String getTextPostSuccess() {
        return textPostSuccess;
    }

    public String getTextPostTitleHint() {
        return textPostTitleHint;
    }

    /**
     * Converted, as is getTextPostViewCount. The other post texts are raw.
     */
    public String getTextPostUserCount() {
        return FormatUtils.toFormatPlaceholders(textPostUserCount);
    }

    public String getTextPostViewCount() {
        return FormatUtils.toFormatPlaceholders(textPostViewCount);
    }

    public String getTextPractiseJob() {
        return textPractiseJob;
    }

    public String getTextPraise() {
        return textPraise;
    }

    public String getTextPreview() {
        return textPreview;
    }

    public String getTextPreviewModeHint() {
        return textPreviewModeHint;
    }

    public String getTextPriceAscending() {
        return textPriceAscending;
    }

    public String getTextPriceDescending() {
        return textPriceDescending;
    }

    public String getTextPriceNegotiate() {
        return textPriceNegotiate;
    }

    public String getTextPricePending() {
        return textPricePending;
    }

    public String getTextPriceRange() {
        return textPriceRange;
    }

    public String getTextPrivacyGuide() {
        return textPrivacyGuide;
    }

    /**
     * Converted, while getTextPrivacyTip2 returns its text raw. The two tips are not handled
     * alike.
     */
    public String getTextPrivacyTip1() {
        return FormatUtils.toFormatPlaceholders(textPrivacyTip1);
    }

    /**
     * Raw, unlike getTextPrivacyTip1.
     */
    public String getTextPrivacyTip2() {
        return textPrivacyTip2;
    }

    public String getTextPrivateRoomsAvailable() {
        return textPrivateRoomsAvailable;
    }

    public String getTextPrizeHasArrive() {
        return textPrizeHasArrive;
    }

    public String getTextProfessionalMatcher() {
        return textProfessionalMatcher;
    }

    public String getTextProhibitPostingOfSelfPostedPositions() {
        return textProhibitPostingOfSelfPostedPositions;
    }

    public String getTextPromotionInShop() {
        return textPromotionInShop;
    }

    public String getTextPromotionRedEnvelope() {
        return textPromotionRedEnvelope;
    }

    public String getTextProvidedPosition() {
        return textProvidedPosition;
    }

    public String getTextPublish() {
        return textPublish;
    }

    public String getTextPublishAtOnce() {
        return textPublishAtOnce;
    }

    /**
     * Converted, while the other publish texts around it are raw.
     */
    public String getTextPublishCountOfInfo() {
        return FormatUtils.toFormatPlaceholders(textPublishCountOfInfo);
    }

    public String getTextPublishDate() {
        return textPublishDate;
    }

    public String getTextPublishDynamic() {
        return textPublishDynamic;
    }

    public String getTextPublishInfoOnCarDepartureThenWaitPassengerToContact() {
        return textPublishInfoOnCarDepartureThenWaitPassengerToContact;
    }

    public String getTextPublishInfoOnCarUseThenWaitOwnerToContact() {
        return textPublishInfoOnCarUseThenWaitOwnerToContact;
    }

    public String getTextPublishJobSearch() {
        return textPublishJobSearch;
    }

    public String getTextPublishMoreDynamic() {
        return textPublishMoreDynamic;
    }

    public String getTextPublishPosition() {
        return textPublishPosition;
    }

    public String getTextPublishPost() {
        return textPublishPost;
    }
}

package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.FormatUtils;

/**
 * Holds display strings the server sends as one JSON object with numeric string keys. Gson maps
 * each key to a field through its SerializedName value, so a field can be renamed freely, but the
 * annotation value must stay equal to the key the server sends. Nothing in this class writes the
 * fields, so each holds the text exactly as parsed. A key absent from the response leaves its
 * field null.
 */
public class TextSiteConfigResp {
    /**
     * Keys follow the field names alphabetically, not numeric order, so a new field can go
     * anywhere. Each key may sit on only one field in this class, because Gson rejects a class
     * that declares the same serialized name twice when it builds the adapter.
     */
    @SerializedName("1365")
    private String textShopCoupon;
    @SerializedName("348")
    private String textShoppingCart;
    @SerializedName("851")
    private String textShortVideo;
    /**
     * Keys 875 and 868 are near each other but independent; both are read through the placeholder
     * conversion in their getters.
     */
    @SerializedName("875")
    private String textShowCountOfResultsInThisArea;
    @SerializedName("868")
    private String textShowCountOfStores;
    @SerializedName("225")
    private String textShowMore;
    @SerializedName("206")
    private String textSign;
    @SerializedName("447")
    private String textSignImmediately;
    @SerializedName("518")
    private String textSignIn;
    @SerializedName("70")
    private String textSignNum;
    @SerializedName("520")
    private String textSignUp;
    @SerializedName("1072")
    private String textSimilarPosition;
    @SerializedName("1095")
    private String textSimilarRecruitment;
    @SerializedName("1146")
    private String textSingleDayRest;
    @SerializedName("1270")
    private String textSkipAndCasualLook;
    @SerializedName("123")
    private String textSlow;
    @SerializedName("1124")
    private String textSmartSort;
    @SerializedName("519")
    private String textSmsLogin;
    @SerializedName("1140")
    private String textSmsLoginOfManageInfoDesc;
    @SerializedName("685")
    private String textSoSorry;
    @SerializedName("507")
    private String textSoldCount;
    @SerializedName("1347")
    private String textSoldOut;
    @SerializedName("668")
    private String textSort;
    @SerializedName("891")
    private String textSource;
    @SerializedName("308")
    private String textSpeakYourOpinion;
    @SerializedName("1339")
    private String textSpecialActivity;
    @SerializedName("249")
    private String textSpecialArea;
    @SerializedName("207")
    private String textSpecialEstate;
    @SerializedName("641")
    private String textSpecialKill;
    /**
     * Keys 1345 and 1346 are separate fields. Both getters convert them, so a caller formats
     * either one the same way.
     */
    @SerializedName("1345")
    private String textSpecialOfferCount;
    @SerializedName("1346")
    private String textSpecialOfferCountLess;
    @SerializedName("704")
    private String textSpecialPrice;
    @SerializedName("357")
    private String textSpecialRank;
    @SerializedName("280")
    private String textSpecific;
    @SerializedName("460")
    private String textSpotRecommend;
    @SerializedName("329")
    private String textStandard;
    @SerializedName("639")
    private String textStart;
    @SerializedName("737")
    private String textStartDownload;
    @SerializedName("439")
    private String textStartOff;
    @SerializedName("418")
    private String textStartPoint;
    @SerializedName("253")
    private String textStartPrice;
    @SerializedName("1129")
    private String textStartSoon;
    @SerializedName("1308")
    private String textStartTime;
    @SerializedName("279")
    private String textSticky;
    /**
     * The storage permission title, description and never-ask hint are three separate keys (748,
     * 749 and 750). A response can fill any subset, so a caller showing all three can meet a null
     * among them.
     */
    @SerializedName("749")
    private String textStorageRequestPermissionDesc;
    @SerializedName("750")
    private String textStorageRequestPermissionNeverAskHint;
    @SerializedName("748")
    private String textStorageRequestPermissionTitle;
    @SerializedName("992")
    private String textStrictSelection;
    @SerializedName("303")
    private String textSubmit;
    @SerializedName("793")
    private String textSubtitle;
    @SerializedName("513")
    private String textSuccessSettle;
    @SerializedName("563")
    private String textSystemAnnounce;
    @SerializedName("552")
    private String textSystemNotification;
    @SerializedName("488")
    private String textTable;
    @SerializedName("379")
    private String textTagHot;
    @SerializedName("378")
    private String textTagRec;
    @SerializedName("251")
    private String textTakeOutSearchHint;
    @SerializedName("154")
    private String textTap;
    @SerializedName("130")
    private String textTapAndSpeak;
    @SerializedName("156")
    private String textTapAndStartRecord;
    @SerializedName("212")
    private String textTeam;
    @SerializedName("230")
    private String textTemporaryJob;
    @SerializedName("933")
    private String textThankYouForYourSupport;
    @SerializedName("1224")
    private String textThisMonth;
    @SerializedName("1223")
    private String textThisWeek;
    @SerializedName("977")
    private String textThumbUp;
    @SerializedName("367")
    private String textTicket;
    @SerializedName("394")
    private String textTieba;
    @SerializedName("975")
    private String textTiebaCategoryListNoData;
    @SerializedName("400")
    private String textTiebaCommunity;
    @SerializedName("980")
    private String textTiebaDetailCommentNoData;
    @SerializedName("981")
    private String textTiebaDetailCommentOnlyUploaderNoData;
    @SerializedName("398")
    private String textTimeOfStart;
    @SerializedName("682")
    private String textTimePoint;
    @SerializedName("438")
    private String textTips;
    @SerializedName("820")
    private String textTipsIsCaptureContactPhoneToSaveToAlbum;
    @SerializedName("792")
    private String textTitle;
    @SerializedName("919")
    private String textTo;
    @SerializedName("766")
    private String textToBeConfirmed;
    @SerializedName("363")
    private String textToBeStart;
    @SerializedName("278")
    private String textToastAccountOffline;
    @SerializedName("1241")
    private String textToastOnlyCanChooseSameCompanyOnePosition;
    @SerializedName("48")
    private String textTop;

    /**
     * Plain getters like this return the field unchanged, which is null when the key was missing
     * from the response.
     */
    public String getTextShopCoupon() {
        return textShopCoupon;
    }

    public String getTextShoppingCart() {
        return textShoppingCart;
    }

    public String getTextShortVideo() {
        return textShortVideo;
    }

    public String getTextShowCountOfResultsInThisArea() {
        // Getters for texts that carry an inserted value pass the field through
        // FormatUtils.toFormatPlaceholders on every call rather than once at parse time. The field
        // keeps the server's text and the conversion repeats per call. Moving a getter between the
        // plain and converted form changes what every caller receives.
        return FormatUtils.toFormatPlaceholders(textShowCountOfResultsInThisArea);
    }

    public String getTextShowCountOfStores() {
        return FormatUtils.toFormatPlaceholders(textShowCountOfStores);
    }

    public String getTextShowMore() {
        return textShowMore;
    }

    public String getTextSign() {
        return textSign;
    }

    public String getTextSignImmediately() {
        return textSignImmediately;
    }

    public String getTextSignIn() {
        return textSignIn;
    }

    public String getTextSignNum() {
        // Key 70 is one of the converted texts even though the name has no Count suffix, so it is
        // treated like the count getters.
        return FormatUtils.toFormatPlaceholders(textSignNum);
    }

    public String getTextSignUp() {
        return textSignUp;
    }

    public String getTextSimilarPosition() {
        return textSimilarPosition;
    }

    public String getTextSimilarRecruitment() {
        return textSimilarRecruitment;
    }

    public String getTextSingleDayRest() {
        return textSingleDayRest;
    }

    public String getTextSkipAndCasualLook() {
        return textSkipAndCasualLook;
    }

    public String getTextSlow() {
        return textSlow;
    }

    public String getTextSmartSort() {
        return textSmartSort;
    }

    public String getTextSmsLogin() {
        return textSmsLogin;
    }

    public String getTextSmsLoginOfManageInfoDesc() {
        return textSmsLoginOfManageInfoDesc;
    }

    public String getTextSoSorry() {
        return textSoSorry;
    }

    public String getTextSoldCount() {
        return FormatUtils.toFormatPlaceholders(textSoldCount);
    }

    public String getTextSoldOut() {
        return textSoldOut;
    }

    public String getTextSort() {
        return textSort;
    }

    public String getTextSource() {
        return textSource;
    }

    public String getTextSpeakYourOpinion() {
        return textSpeakYourOpinion;
    }

    public String getTextSpecialActivity() {
        return textSpecialActivity;
    }

    public String getTextSpecialArea() {
        return textSpecialArea;
    }

    public String getTextSpecialEstate() {
        return textSpecialEstate;
    }

    public String getTextSpecialKill() {
        return textSpecialKill;
    }

    public String getTextSpecialOfferCount() {
        return FormatUtils.toFormatPlaceholders(textSpecialOfferCount);
    }

    public String getTextSpecialOfferCountLess() {
        return FormatUtils.toFormatPlaceholders(textSpecialOfferCountLess);
    }

    public String getTextSpecialPrice() {
        return textSpecialPrice;
    }

    public String getTextSpecialRank() {
        return textSpecialRank;
    }

    public String getTextSpecific() {
        return textSpecific;
    }

    public String getTextSpotRecommend() {
        return textSpotRecommend;
    }

    public String getTextStandard() {
        return textStandard;
    }

    public String getTextStart() {
        return textStart;
    }

    public String getTextStartDownload() {
        return textStartDownload;
    }

    public String getTextStartOff() {
        return textStartOff;
    }

    public String getTextStartPoint() {
        return textStartPoint;
    }

    public String getTextStartPrice() {
        // The start price text is converted, while getTextStart and getTextStartPoint return raw
        // text; the shared prefix does not mean the same form.
        return FormatUtils.toFormatPlaceholders(textStartPrice);
    }

    public String getTextStartSoon() {
        return textStartSoon;
    }

    public String getTextStartTime() {
        // Key 1308 is returned raw, while getTextTimeOfStart reads key 398 and converts it. The
        // two are separate fields and not interchangeable.
        return textStartTime;
    }

    public String getTextSticky() {
        return textSticky;
    }

    public String getTextStorageRequestPermissionDesc() {
        return textStorageRequestPermissionDesc;
    }

    public String getTextStorageRequestPermissionNeverAskHint() {
        return textStorageRequestPermissionNeverAskHint;
    }

    public String getTextStorageRequestPermissionTitle() {
        return textStorageRequestPermissionTitle;
    }

    public String getTextStrictSelection() {
        return textStrictSelection;
    }

    public String getTextSubmit() {
        return textSubmit;
    }

    public String getTextSubtitle() {
        return textSubtitle;
    }

    public String getTextSuccessSettle() {
        return textSuccessSettle;
    }

    public String getTextSystemAnnounce() {
        return textSystemAnnounce;
    }

    public String getTextSystemNotification() {
        return textSystemNotification;
    }

    public String getTextTable() {
        return textTable;
    }

    public String getTextTagHot() {
        return textTagHot;
    }

    public String getTextTagRec() {
        return textTagRec;
    }

    public String getTextTakeOutSearchHint() {
        return textTakeOutSearchHint;
    }

    public String getTextTap() {
        return textTap;
    }

    public String getTextTapAndSpeak() {
        return textTapAndSpeak;
    }

    public String getTextTapAndStartRecord() {
        return textTapAndStartRecord;
    }

    public String getTextTeam() {
        return textTeam;
    }

    public String getTextTemporaryJob() {
        return textTemporaryJob;
    }

    public String getTextThankYouForYourSupport() {
        return textThankYouForYourSupport;
    }

    public String getTextThisMonth() {
        return textThisMonth;
    }

    public String getTextThisWeek() {
        return textThisWeek;
    }

    public String getTextThumbUp() {
        return textThumbUp;
    }

    public String getTextTicket() {
        return textTicket;
    }

    public String getTextTieba() {
        return textTieba;
    }

    public String getTextTiebaCategoryListNoData() {
        return textTiebaCategoryListNoData;
    }

    public String getTextTiebaCommunity() {
        return textTiebaCommunity;
    }

    public String getTextTiebaDetailCommentNoData() {
        return textTiebaDetailCommentNoData;
    }

    public String getTextTiebaDetailCommentOnlyUploaderNoData() {
        return textTiebaDetailCommentOnlyUploaderNoData;
    }

    public String getTextTimeOfStart() {
        // This converted text and the raw start-time text above come from different keys, so
        // swapping one getter for the other changes both the wording source and the form returned.
        return FormatUtils.toFormatPlaceholders(textTimeOfStart);
    }

    public String getTextTimePoint() {
        return textTimePoint;
    }

    public String getTextTips() {
        return textTips;
    }

    public String getTextTipsIsCaptureContactPhoneToSaveToAlbum() {
        return textTipsIsCaptureContactPhoneToSaveToAlbum;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public String getTextTo() {
        return textTo;
    }

    public String getTextToBeConfirmed() {
        return textToBeConfirmed;
    }

    public String getTextToBeStart() {
        return textToBeStart;
    }

    public String getTextToastAccountOffline() {
        return textToastAccountOffline;
    }

    public String getTextToastOnlyCanChooseSameCompanyOnePosition() {
        return textToastOnlyCanChooseSameCompanyOnePosition;
    }

    public String getTextToastSoFewPositionsCanDelivery() {
        return textToastSoFewPositionsCanDelivery;
    }

    public String getTextToastUnavailableBalanceAndCharge() {
        return textToastUnavailableBalanceAndCharge;
    }

    public String getTextTodayActive() {
        return textTodayActive;
    }

    public String getTextTodayPostCount() {
        return FormatUtils.toFormatPlaceholders(textTodayPostCount);
    }

    public String getTextToggleCity() {
        return textToggleCity;
    }

    public String getTextTop() {
        return textTop;
    }

    public String getTextTopNews() {
        return textTopNews;
    }

    public String getTextTopic() {
        return textTopic;
    }

    public String getTextTopicBeenInvolvedCount() {
        return FormatUtils.toFormatPlaceholders(textTopicBeenInvolvedCount);
    }

    public String getTextTopicInvolvedCount() {
        return FormatUtils.toFormatPlaceholders(textTopicInvolvedCount);
    }

    public String getTextTopicName() {
        // A topic name is still routed through the conversion, so callers are expected to fill it
        // in like the count texts.
        return FormatUtils.toFormatPlaceholders(textTopicName);
    }

    public String getTextTopicViewCount() {
        return FormatUtils.toFormatPlaceholders(textTopicViewCount);
    }

    public String getTextTotalAvailablePositionCount() {
        return FormatUtils.toFormatPlaceholders(textTotalAvailablePositionCount);
    }

    public String getTextTotalBrowseCount() {
        return textTotalBrowseCount;
    }

    public String getTextTotalPositionCount() {
        return FormatUtils.toFormatPlaceholders(textTotalPositionCount);
    }

    public String getTextTotalRed() {
        return textTotalRed;
    }

    public String getTextTourStrategy() {
        return textTourStrategy;
    }

    public String getTextTourVideo() {
        return textTourVideo;
    }

    public String getTextTown() {
        return textTown;
    }

    public String getTextTrafficLine() {
        return textTrafficLine;
    }

    public String getTextTrafficLines() {
        return textTrafficLines;
    }

    public String getTextTravel() {
        return textTravel;
    }

    public String getTextTravelAgency() {
        return textTravelAgency;
    }

    public String getTextTravelSearchHint() {
        return textTravelSearchHint;
    }

    public String getTextTuan() {
        return textTuan;
    }

    public String getTextTuanCount() {
        // getTextTuan returns raw text and this one converts; the count variant is the one meant
        // to take a value.
        return FormatUtils.toFormatPlaceholders(textTuanCount);
    }

    public String getTextTuanGou() {
        return textTuanGou;
    }

    public String getTextTuanItNow() {
        return textTuanItNow;
    }

    public String getTextTuanRank() {
        return textTuanRank;
    }

    public String getTextTurnOn() {
        return textTurnOn;
    }

    public String getTextTurnOnAtOnce() {
        return textTurnOnAtOnce;
    }

    public String getTextTurnOnFullVersionToExperienceMoreFunction() {
        return textTurnOnFullVersionToExperienceMoreFunction;
    }

    public String getTextTurnOnLocationBeforeYouCanCheckNearbyBusiness() {
        return textTurnOnLocationBeforeYouCanCheckNearbyBusiness;
    }

    public String getTextTurnOnNotificationHint() {
        return textTurnOnNotificationHint;
    }

    public String getTextType() {
        return textType;
    }

    public String getTextTypeCommodityKeywords() {
        return textTypeCommodityKeywords;
    }

    public String getTextTypeSearchCity() {
        return textTypeSearchCity;
    }

    public String getTextTypeSomething() {
        return textTypeSomething;
    }

    public String getTextTypeTitle() {
        return textTypeTitle;
    }

    public String getTextUnlimitedCategory() {
        return textUnlimitedCategory;
    }

    public String getTextUp() {
        return textUp;
    }

    public String getTextUpCount() {
        // Paired with the plain getTextUp: only the count variant goes through the conversion.
        return FormatUtils.toFormatPlaceholders(textUpCount);
    }

    public String getTextUpdateDateFrom() {
        // The update-date text is converted, unlike getTextUpdateEvery12Clock, which has no value
        // to insert.
        return FormatUtils.toFormatPlaceholders(textUpdateDateFrom);
    }

    public String getTextUpdateEvery12Clock() {
        return textUpdateEvery12Clock;
    }

    public String getTextUpgradeImmediately() {
        return textUpgradeImmediately;
    }

    public String getTextUpgradeVIPHint() {
        return textUpgradeVIPHint;
    }

    public String getTextUpload() {
        return textUpload;
    }

    public String getTextUploadFailed() {
        return textUploadFailed;
    }

    public String getTextUploader() {
        return textUploader;
    }

    public String getTextUseOtherPhoneNumber() {
        return textUseOtherPhoneNumber;
    }

    public String getTextUserHasCancel() {
        return textUserHasCancel;
    }

    public String getTextUsernamePasswordLogin() {
        return textUsernamePasswordLogin;
    }

    public String getTextVacancy() {
        return textVacancy;
    }

    public String getTextVehicleType() {
        return textVehicleType;
    }

    public String getTextVenuePlaceholderMap() {
        return textVenuePlaceholderMap;
    }

    public String getTextVerifyCode() {
        return textVerifyCode;
    }

    public String getTextVerifyPhoneNumber() {
        return textVerifyPhoneNumber;
    }

    public String getTextVerifySuccess() {
        return textVerifySuccess;
    }

    public String getTextVideo() {
        return textVideo;
    }

    public String getTextVideoLive() {
        return textVideoLive;
    }

    public String getTextVideoLiveRequestPermissionDesc() {
        return textVideoLiveRequestPermissionDesc;
    }

    public String getTextVideoLiveRequestPermissionNeverAskHint() {
        return textVideoLiveRequestPermissionNeverAskHint;
    }

    public String getTextVideoLiveRequestPermissionTitle() {
        return textVideoLiveRequestPermissionTitle;
    }

    public String getTextVideoNoCommentHint() {
        return textVideoNoCommentHint;
    }

    public String getTextVideoPathNoEmpty() {
        return textVideoPathNoEmpty;
    }

    public String getTextVideoPost() {
        return textVideoPost;
    }

    public String getTextVideoTooFullToDelete() {
        return textVideoTooFullToDelete;
    }

    public String getTextVideoTooLarge() {
        return textVideoTooLarge;
    }

    public String getTextViewAll() {
        return textViewAll;
    }

    public String getTextViewAllCourses() {
        return textViewAllCourses;
    }

    public String getTextViewAllInstitutions() {
        return textViewAllInstitutions;
    }

    public String getTextViewAllManager() {
        return textViewAllManager;
    }

    public String getTextViewComment() {
        return FormatUtils.toFormatPlaceholders(textViewComment);
    }

    public String getTextViewDetail() {
        return textViewDetail;
    }

    public String getTextViewMore() {
        return textViewMore;
    }

    public String getTextViewMoreBusiness() {
        return textViewMoreBusiness;
    }

    public String getTextViewMoreHouseRes() {
        return textViewMoreHouseRes;
    }

    public String getTextViewMoreInfo() {
        return textViewMoreInfo;
    }

    public String getTextViewMoreJobs() {
        return textViewMoreJobs;
    }

    public String getTextViewMoreRecruitJob() {
        return textViewMoreRecruitJob;
    }

    public String getTextViewNum() {
        return FormatUtils.toFormatPlaceholders(textViewNum);
    }

    public String getTextViewTopicUpdate() {
        return textViewTopicUpdate;
    }

    public String getTextViewTraffic() {
        return textViewTraffic;
    }

    public String getTextViewed() {
        return textViewed;
    }

    public String getTextViewmoreBusiness() {
        // This getter and getTextViewMoreBusiness differ only in letter case. They read separate
        // fields, so each returns only what its own key supplied.
        return textViewmoreBusiness;
    }

    public String getTextVipCenter() {
        return textVipCenter;
    }

    public String getTextVisa() {
        return textVisa;
    }

    public String getTextWaitToCheck() {
        return textWaitToCheck;
    }

    public String getTextWan() {
        return textWan;
    }

    public String getTextWanBelow() {
        return textWanBelow;
    }

    public String getTextWanKm() {
        return textWanKm;
    }

    public String getTextWanOver() {
        return textWanOver;
    }

    public String getTextWanTao() {
        return textWanTao;
    }

    public String getTextWareHouse() {
        return textWareHouse;
    }

    public String getTextWatch() {
        return textWatch;
    }

    public String getTextWatchAdOrPayToGetContactInfoDesc() {
        return textWatchAdOrPayToGetContactInfoDesc;
    }

    public String getTextWatchAdToGetContactInfoForFreeDesc() {
        return textWatchAdToGetContactInfoForFreeDesc;
    }

    public String getTextWatchAdToGetContactInfoForFreeTitle() {
        return textWatchAdToGetContactInfoForFreeTitle;
    }

    public String getTextWeWillUsePrivacyPhoneToCall() {
        return textWeWillUsePrivacyPhoneToCall;
    }

    public String getTextWeddingCarRent() {
        return textWeddingCarRent;
    }

    public String getTextWeddingDV() {
        return textWeddingDV;
    }

    public String getTextWeddingDress() {
        return textWeddingDress;
    }

    public String getTextWeddingFilm() {
        return textWeddingFilm;
    }

    public String getTextWeddingHost() {
        return textWeddingHost;
    }

    public String getTextWeddingHotel() {
        return textWeddingHotel;
    }

    public String getTextWeddingJewelry() {
        return textWeddingJewelry;
    }

    public String getTextWeddingMakeup() {
        return textWeddingMakeup;
    }

    public String getTextWeddingPhoto() {
        return textWeddingPhoto;
    }

    public String getTextWeddingPlan() {
        return textWeddingPlan;
    }

    public String getTextWeekendRest() {
        return textWeekendRest;
    }

    public String getTextWeeklyHot() {
        return textWeeklyHot;
    }

    public String getTextWelcome() {
        return textWelcome;
    }

    public String getTextWelcomeSuccessSettle() {
        // The welcome text is converted while getTextSuccessSettle returns raw text; the two are
        // separate keys.
        return FormatUtils.toFormatPlaceholders(textWelcomeSuccessSettle);
    }

    public String getTextWhole() {
        return textWhole;
    }

    public String getTextWithCargo() {
        return textWithCargo;
    }

    public String getTextWithCargoCar() {
        return textWithCargoCar;
    }

    public String getTextWithPassenger() {
        return textWithPassenger;
    }

    public String getTextWithPassengerCar() {
        return textWithPassengerCar;
    }

    public String getTextWorkAddress() {
        return textWorkAddress;
    }

    public String getTextWorkAreaSalary() {
        return textWorkAreaSalary;
    }

    public String getTextWorkingArea() {
        return textWorkingArea;
    }

    public String getTextWorkingTime() {
        return textWorkingTime;
    }

    public String getTextWorkingYears() {
        return textWorkingYears;
    }

    public String getTextWriteATitle() {
        return textWriteATitle;
    }

    public String getTextWriteComment() {
        return textWriteComment;
    }

    public String getTextWriteStoragePermission() {
        return textWriteStoragePermission;
    }

    public String getTextYear() {
        return textYear;
    }

    public String getTextYear1To3() {
        return textYear1To3;
    }

    public String getTextYear3To5() {
        return textYear3To5;
    }

    public String getTextYear5To8() {
        return textYear5To8;
    }

    public String getTextYearAbove8() {
        return textYearAbove8;
    }

    public String getTextYellowBook() {
        return textYellowBook;
    }

    public String getTextYouHaveDeliveredTheEnterpriseRecently() {
        return textYouHaveDeliveredTheEnterpriseRecently;
    }

    public String getTextYouHaveNotPublishRecruitmentOrJobSearchInfoYet() {
        return textYouHaveNotPublishRecruitmentOrJobSearchInfoYet;
    }

    public String getTextYouHaveNotPublishRecruitmentOrJobSearchInfoYetDesc() {
        return textYouHaveNotPublishRecruitmentOrJobSearchInfoYetDesc;
    }

    public String getTextYouHui() {
        return textYouHui;
    }

    public String getTextYouHuiValue() {
        // getTextYouHui returns raw text; this value variant converts, matching the pattern of the
        // other count and value getters.
        return FormatUtils.toFormatPlaceholders(textYouHuiValue);
    }

    public String getTextYuanEachMonth() {
        return textYuanEachMonth;
    }

    public String getTextZhang() {
        return textZhang;
    }

    public String getTextZhe() {
        return textZhe;
    }

    public String getTextZkProduct() {
        // Last converted getter; like the others it relies on FormatUtils.toFormatPlaceholders for
        // whatever the field holds, including a field left null by a missing key.
        return FormatUtils.toFormatPlaceholders(textZkProduct);
    }
}

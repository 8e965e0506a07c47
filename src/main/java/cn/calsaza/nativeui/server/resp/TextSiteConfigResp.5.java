package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.StringUtils;

// Site text entries, keyed by their numeric ids in the server response.
public class TextSiteConfigResp {
    @SerializedName("1249")
    private String textHourlyPayBetween15And30;
    /**
     * The fields are private and the class has no setters. Values come only from deserialization,
     * and nothing here changes them after parsing.
     */
    @SerializedName("1250")
    private String textHourlyPayBetween30And50;
    @SerializedName("1251")
    private String textHourlyPayBetween50And100;
    @SerializedName("1252")
    private String textHourlyPayBetweenAbove100;
    /**
     * JSON object keys are unordered, so these ids need no numeric order or continuity. For
     * example, 205 follows 1252 here with no effect on parsing.
     */
    @SerializedName("205")
    private String textHouseActivity;
    @SerializedName("38")
    private String textHouseInfo;
    @SerializedName("40")
    private String textHouseMap;
    @SerializedName("692")
    private String textHui;
    @SerializedName("179")
    private String textHuiBai;
    @SerializedName("442")
    private String textHuoDong;
    @SerializedName("49")
    private String textHurry;
    @SerializedName("1268")
    private String textIAmTheRecruiter;
    @SerializedName("833")
    private String textICreated;
    @SerializedName("835")
    private String textIInvolved;
    @SerializedName("338")
    private String textIKnow;
    @SerializedName("856")
    private String textIProposed;
    @SerializedName("885")
    private String textISayACoupleOfThings;
    @SerializedName("1102")
    private String textIWantRecruit;
    @SerializedName("539")
    private String textIWantSettle;
    @SerializedName("906")
    private String textIWillContribute;
    @SerializedName("976")
    private String textIWillPost;
    @SerializedName("415")
    private String textIamDriver;
    @SerializedName("132")
    private String textImage;
    /**
     * The three image-capture permission texts use the adjacent ids 742 to 744 but are declared in
     * reverse. Declaration order does not matter to Gson, so regrouping them is harmless.
     */
    @SerializedName("744")
    private String textImageCapturePermissionNeverAskHint;
    @SerializedName("743")
    private String textImageCaptureRequestPermissionDesc;
    @SerializedName("742")
    private String textImageCaptureRequestPermissionTitle;
    @SerializedName("247")
    private String textImagePost;
    /**
     * This value is never returned raw. Its getter passes it through
     * StringUtils.toFormatPlaceholders first.
     */
    @SerializedName("79")
    private String textImgNum;
    @SerializedName("174")
    private String textImgOriginal;
    @SerializedName("797")
    private String textImmediateRenewal;
    @SerializedName("187")
    private String textInDownload;
    @SerializedName("1161")
    private String textInGeneratePoster;
    @SerializedName("657")
    private String textInHotPin;
    @SerializedName("656")
    private String textInHotSale;
    /**
     * Like textImgNum, this field is read only through the converting getter.
     */
    @SerializedName("167")
    private String textInLiveDuration;
    @SerializedName("227")
    private String textInLoading;
    @SerializedName("100")
    private String textInLocate;
    @SerializedName("115")
    private String textInLocateHint;
    @SerializedName("673")
    private String textInOpening;
    @SerializedName("110")
    private String textInParse;
    @SerializedName("1128")
    private String textInProgress;
    @SerializedName("1058")
    private String textInRecruitment;
    @SerializedName("1366")
    private String textInRest;
    @SerializedName("662")
    private String textInSearchImage;
    @SerializedName("633")
    private String textInStoreOffers;
    @SerializedName("328")
    private String textInUpload;
    @SerializedName("112")
    private String textInUploadPic;
    @SerializedName("108")
    private String textInUploadVideo;
    @SerializedName("113")
    private String textInUploadVoice;
    @SerializedName("1226")
    private String textIncludeAccommodation;
    @SerializedName("1225")
    private String textIncludeMeat;
    @SerializedName("1154")
    private String textIndustryAndCommercialInfo;
    @SerializedName("995")
    private String textIndustryArea;
    /**
     * Ids 20 and 21 are both read only after conversion by StringUtils.toFormatPlaceholders.
     */
    @SerializedName("20")
    private String textInfoCommentNum;
    @SerializedName("611")
    private String textInfoDetail;
    @SerializedName("21")
    private String textInfoPublishTime;
    @SerializedName("565")
    private String textInfoTotalCount;
    @SerializedName("699")
    private String textInputKeyword;
    @SerializedName("514")
    private String textInputServiceKeyword;
    @SerializedName("481")
    private String textInstitution;
    @SerializedName("381")
    private String textInteractiveDating;
    @SerializedName("208")
    private String textIntermediaryStore;
    @SerializedName("1132")
    private String textInternetJobFair;
    @SerializedName("1126")
    private String textInternetJobFairHint;
    @SerializedName("1190")
    private String textInternetRegistrationSuccess;
    @SerializedName("1192")
    private String textInternetRegistrationSuccessHint;
    @SerializedName("771")
    private String textInventory;
    /**
     * The getter converts this value. The plain textICreated and textIInvolved texts above are
     * returned as sent.
     */
    @SerializedName("850")
    private String textInvolvedCount;
    @SerializedName("822")
    private String textIsSendThisMsgAgain;
    /**
     * Read only in converted form, like the other count and time texts marked at their getters.
     */
    @SerializedName("77")
    private String textItemPrice;
    @SerializedName("772")
    private String textJian;
    /**
     * Read only after conversion. The neighbouring textJian is returned as sent.
     */
    @SerializedName("644")
    private String textJianCountOfHasPin;
    @SerializedName("781")
    private String textJing;
    @SerializedName("180")
    private String textJingDian;
    @SerializedName("82")
    private String textJobApplyRecruit;
    @SerializedName("83")
    private String textJobApplyRecruitAds;
    @SerializedName("1130")
    private String textJobFair;
    @SerializedName("1165")
    private String textJobFairDetail;
    @SerializedName("46")
    private String textJobHunting;
    @SerializedName("1086")
    private String textJobNature;
    @SerializedName("66")
    private String textJobRecruit;
    @SerializedName("1099")
    private String textJobSearchDetail;

    /**
     * When the response lacks a key, Gson leaves the String field null. This getter and every
     * other plain getter here can then return null, so callers need their own fallback.
     */
    public String getTextHourlyPayBetween15And30() {
        return textHourlyPayBetween15And30;
    }

    public String getTextHourlyPayBetween30And50() {
        return textHourlyPayBetween30And50;
    }

    public String getTextHourlyPayBetween50And100() {
        return textHourlyPayBetween50And100;
    }

    public String getTextHourlyPayBetweenAbove100() {
        return textHourlyPayBetweenAbove100;
    }

    public String getTextHouseActivity() {
        return textHouseActivity;
    }

    public String getTextHouseInfo() {
        return textHouseInfo;
    }

    public String getTextHouseMap() {
        return textHouseMap;
    }

    public String getTextHui() {
        return textHui;
    }

    public String getTextHuiBai() {
        return textHuiBai;
    }

    public String getTextHuoDong() {
        return textHuoDong;
    }

    public String getTextHurry() {
        return textHurry;
    }

    public String getTextIAmTheRecruiter() {
        return textIAmTheRecruiter;
    }

    public String getTextICreated() {
        return textICreated;
    }

    public String getTextIInvolved() {
        return textIInvolved;
    }

    public String getTextIKnow() {
        return textIKnow;
    }

    public String getTextIProposed() {
        return textIProposed;
    }

    public String getTextISayACoupleOfThings() {
        return textISayACoupleOfThings;
    }

    public String getTextIWantRecruit() {
        return textIWantRecruit;
    }

    public String getTextIWantSettle() {
        return textIWantSettle;
    }

    public String getTextIWillContribute() {
        return textIWillContribute;
    }

    public String getTextIWillPost() {
        return textIWillPost;
    }

    public String getTextIamDriver() {
        return textIamDriver;
    }

    public String getTextImage() {
        return textImage;
    }

    public String getTextImageCapturePermissionNeverAskHint() {
        return textImageCapturePermissionNeverAskHint;
    }

    public String getTextImageCaptureRequestPermissionDesc() {
        return textImageCaptureRequestPermissionDesc;
    }

    public String getTextImageCaptureRequestPermissionTitle() {
        return textImageCaptureRequestPermissionTitle;
    }

    public String getTextImagePost() {
        return textImagePost;
    }

    /**
     * Unlike most getters in this class, this one returns the text after
     * StringUtils.toFormatPlaceholders rather than the server's raw string. What happens when the
     * field is null is up to that call, not this class.
     */
    public String getTextImgNum() {
        return StringUtils.toFormatPlaceholders(textImgNum);
    }

    public String getTextImgOriginal() {
        return textImgOriginal;
    }

    public String getTextImmediateRenewal() {
        return textImmediateRenewal;
    }

    public String getTextInDownload() {
        return textInDownload;
    }

    public String getTextInGeneratePoster() {
        return textInGeneratePoster;
    }

    public String getTextInHotPin() {
        return textInHotPin;
    }

    public String getTextInHotSale() {
        return textInHotSale;
    }

    /**
     * Converted in the same way as getTextImgNum. Moving a text between plain and converted
     * getters changes what every caller receives, so change both sides together.
     */
    public String getTextInLiveDuration() {
        return StringUtils.toFormatPlaceholders(textInLiveDuration);
    }

    public String getTextInLoading() {
        return textInLoading;
    }

    public String getTextInLocate() {
        return textInLocate;
    }

    public String getTextInLocateHint() {
        return textInLocateHint;
    }

    public String getTextInOpening() {
        return textInOpening;
    }

    public String getTextInParse() {
        return textInParse;
    }

    public String getTextInProgress() {
        return textInProgress;
    }

    public String getTextInRecruitment() {
        return textInRecruitment;
    }

    public String getTextInRest() {
        return textInRest;
    }

    public String getTextInSearchImage() {
        return textInSearchImage;
    }

    public String getTextInStoreOffers() {
        return textInStoreOffers;
    }

    public String getTextInUpload() {
        return textInUpload;
    }

    public String getTextInUploadPic() {
        return textInUploadPic;
    }

    public String getTextInUploadVideo() {
        return textInUploadVideo;
    }

    public String getTextInUploadVoice() {
        return textInUploadVoice;
    }

    public String getTextIncludeAccommodation() {
        return textIncludeAccommodation;
    }

    public String getTextIncludeMeat() {
        return textIncludeMeat;
    }

    public String getTextIndustryAndCommercialInfo() {
        return textIndustryAndCommercialInfo;
    }

    public String getTextIndustryArea() {
        return textIndustryArea;
    }

    /**
     * Converted before return. getTextInfoDetail and getTextInfoTotalCount nearby return their
     * values as sent.
     */
    public String getTextInfoCommentNum() {
        return StringUtils.toFormatPlaceholders(textInfoCommentNum);
    }

    public String getTextInfoDetail() {
        return textInfoDetail;
    }

    /**
     * Converted before return, like getTextInfoCommentNum just above.
     */
    public String getTextInfoPublishTime() {
        return StringUtils.toFormatPlaceholders(textInfoPublishTime);
    }

    /**
     * Returned raw even though it sits among converted info texts. Callers get the server string
     * unchanged.
     */
    public String getTextInfoTotalCount() {
        return textInfoTotalCount;
    }

    public String getTextInputKeyword() {
        return textInputKeyword;
    }

    public String getTextInputServiceKeyword() {
        return textInputServiceKeyword;
    }

    public String getTextInstitution() {
        return textInstitution;
    }

    public String getTextInteractiveDating() {
        return textInteractiveDating;
    }

    public String getTextIntermediaryStore() {
        return textIntermediaryStore;
    }

    public String getTextInternetJobFair() {
        return textInternetJobFair;
    }

    public String getTextInternetJobFairHint() {
        return textInternetJobFairHint;
    }

    public String getTextInternetRegistrationSuccess() {
        return textInternetRegistrationSuccess;
    }

    public String getTextInternetRegistrationSuccessHint() {
        return textInternetRegistrationSuccessHint;
    }

    public String getTextInventory() {
        return textInventory;
    }

    /**
     * Converted before return. getTextIInvolved and getTextICreated return the plain stored value.
     */
    public String getTextInvolvedCount() {
        return StringUtils.toFormatPlaceholders(textInvolvedCount);
    }

    public String getTextIsSendThisMsgAgain() {
        return textIsSendThisMsgAgain;
    }

    /**
     * Converted before return. Only this price text is converted; getTextLowestPrice and
     * getTextLowestStartPrice return theirs unchanged.
     */
    public String getTextItemPrice() {
        return StringUtils.toFormatPlaceholders(textItemPrice);
    }

    public String getTextJian() {
        return textJian;
    }

    /**
     * Converted before return, while getTextJian returns its value raw.
     */
    public String getTextJianCountOfHasPin() {
        return StringUtils.toFormatPlaceholders(textJianCountOfHasPin);
    }

    public String getTextJing() {
        return textJing;
    }

    public String getTextJingDian() {
        return textJingDian;
    }

    public String getTextJobApplyRecruit() {
        return textJobApplyRecruit;
    }

    public String getTextJobApplyRecruitAds() {
        return textJobApplyRecruitAds;
    }

    public String getTextJobFair() {
        return textJobFair;
    }

    public String getTextJobFairDetail() {
        return textJobFairDetail;
    }

    public String getTextJobHunting() {
        return textJobHunting;
    }

    public String getTextJobNature() {
        return textJobNature;
    }

    public String getTextJobRecruit() {
        return textJobRecruit;
    }

    public String getTextJobSearchDetail() {
        return textJobSearchDetail;
    }

    public String getTextJobSearchInfo() {
        return textJobSearchInfo;
    }

    public String getTextJoinedEnterprise() {
        return textJoinedEnterprise;
    }

    public String getTextJourneyVideo() {
        return textJourneyVideo;
    }

    public String getTextKan() {
        return textKan;
    }

    /**
     * Converted before return, as is the quota counterpart below it.
     */
    public String getTextLackOfBalanceAvailableBalanceAmount() {
        return StringUtils.toFormatPlaceholders(textLackOfBalanceAvailableBalanceAmount);
    }

    /**
     * Converted in the same way as the balance text above, so the two stay consistent for callers.
     */
    public String getTextLackOfQuotaAvailableQuotaAmount() {
        return StringUtils.toFormatPlaceholders(textLackOfQuotaAvailableQuotaAmount);
    }

    public String getTextLeaveMessage() {
        return textLeaveMessage;
    }

    public String getTextLiShen() {
        return textLiShen;
    }

    public String getTextLifeInfo() {
        return textLifeInfo;
    }

    public String getTextLifeService() {
        return textLifeService;
    }

    public String getTextLikeAndRewardIt() {
        return textLikeAndRewardIt;
    }

    public String getTextLikeOperateHint() {
        return textLikeOperateHint;
    }

    public String getTextLiveCharsLimit() {
        return textLiveCharsLimit;
    }

    public String getTextLiveExitHint() {
        return textLiveExitHint;
    }

    /**
     * Converted before return. Of the live message texts, only the gift, reward and time-expired
     * ones are converted; getTextLiveImageMsg and getTextLiveRedPacketMsg are not.
     */
    public String getTextLiveGiftMsg() {
        return StringUtils.toFormatPlaceholders(textLiveGiftMsg);
    }

    public String getTextLiveImageMsg() {
        return textLiveImageMsg;
    }

    public String getTextLiveJobFair() {
        return textLiveJobFair;
    }

    public String getTextLiveJobFairHint() {
        return textLiveJobFairHint;
    }

    public String getTextLiveRedPacketMsg() {
        return textLiveRedPacketMsg;
    }

    public String getTextLiveRegistrationSuccess() {
        return textLiveRegistrationSuccess;
    }

    public String getTextLiveRegistrationSuccessHint() {
        return textLiveRegistrationSuccessHint;
    }

    /**
     * Converted before return, like getTextLiveGiftMsg.
     */
    public String getTextLiveRewardMsg() {
        return StringUtils.toFormatPlaceholders(textLiveRewardMsg);
    }

    /**
     * Converted before return. getTextLiveExitHint and getTextLiveCharsLimit nearby return raw
     * text.
     */
    public String getTextLiveTimeExpired() {
        return StringUtils.toFormatPlaceholders(textLiveTimeExpired);
    }

    public String getTextLoadMoreComments() {
        return textLoadMoreComments;
    }

    public String getTextLoadMoreLeftMessage() {
        return textLoadMoreLeftMessage;
    }

    public String getTextLoadNothing() {
        return textLoadNothing;
    }

    public String getTextLocFailed() {
        return textLocFailed;
    }

    public String getTextLocRetry() {
        return textLocRetry;
    }

    public String getTextLocalBusiness() {
        return textLocalBusiness;
    }

    public String getTextLocalNews() {
        return textLocalNews;
    }

    public String getTextLocalNewsDesc() {
        return textLocalNewsDesc;
    }

    public String getTextLocalYouhui() {
        return textLocalYouhui;
    }

    public String getTextLocation() {
        return textLocation;
    }

    public String getTextLocationNotEnabled() {
        return textLocationNotEnabled;
    }

    public String getTextLocationPermission() {
        return textLocationPermission;
    }

    public String getTextLocationRequestPermissionDesc() {
        return textLocationRequestPermissionDesc;
    }

    public String getTextLocationRequestPermissionNeverAskHint() {
        return textLocationRequestPermissionNeverAskHint;
    }

    public String getTextLocationRequestPermissionTitle() {
        return textLocationRequestPermissionTitle;
    }

    public String getTextLoginErrorHint() {
        return textLoginErrorHint;
    }

    public String getTextLoginFirstHint() {
        return textLoginFirstHint;
    }

    public String getTextLoginOrRegister() {
        return textLoginOrRegister;
    }

    public String getTextLoginUsernameHint() {
        return textLoginUsernameHint;
    }

    public String getTextLongAndRecord() {
        return textLongAndRecord;
    }

    public String getTextLongPressIdentifyQrcode() {
        return textLongPressIdentifyQrcode;
    }

    public String getTextLookForCargo() {
        return textLookForCargo;
    }

    public String getTextLookForCargoCar() {
        return textLookForCargoCar;
    }

    public String getTextLookForJob() {
        return textLookForJob;
    }

    public String getTextLookForPassenger() {
        return textLookForPassenger;
    }

    public String getTextLookForPassengerCar() {
        return textLookForPassengerCar;
    }

    public String getTextLowPriceFirst() {
        return textLowPriceFirst;
    }

    public String getTextLowestPrice() {
        return textLowestPrice;
    }

    public String getTextLowestStartPrice() {
        return textLowestStartPrice;
    }

    public String getTextMaiCha() {
        return textMaiCha;
    }

    public String getTextMail() {
        return textMail;
    }

    public String getTextMainText() {
        return textMainText;
    }

    public String getTextMale() {
        return textMale;
    }

    public String getTextMall() {
        return textMall;
    }

    public String getTextManagePosition() {
        return textManagePosition;
    }

    public String getTextManagePublish() {
        return textManagePublish;
    }

    public String getTextManager() {
        return textManager;
    }

    public String getTextManyFamousCompaniesWaitingForYouChoose() {
        return textManyFamousCompaniesWaitingForYouChoose;
    }

    public String getTextMapNavigate() {
        return textMapNavigate;
    }

    public String getTextMapToFindStore() {
        return textMapToFindStore;
    }

    public String getTextMaxChooseFiveItems() {
        return textMaxChooseFiveItems;
    }

    public String getTextMaxChooseThreeItems() {
        return textMaxChooseThreeItems;
    }

    /**
     * Converted before return. getTextMaxRewardsLimit and getTextMaximumRewardIs2000Yuan below are
     * returned unchanged.
     */
    public String getTextMaxRewardAmountHint() {
        return StringUtils.toFormatPlaceholders(textMaxRewardAmountHint);
    }

    public String getTextMaxRewardsLimit() {
        return textMaxRewardsLimit;
    }

    /**
     * Converted before return. getTextMaxChooseFiveItems and getTextMaxChooseThreeItems return
     * their text as sent.
     */
    public String getTextMaximumCountOfPostItemsAtATime() {
        return StringUtils.toFormatPlaceholders(textMaximumCountOfPostItemsAtATime);
    }

    public String getTextMaximumRewardIs2000Yuan() {
        return textMaximumRewardIs2000Yuan;
    }

    /**
     * Returned raw. Do not assume it behaves like getTextImgNum just because the names are alike.
     */
    public String getTextMediaNum() {
        return textMediaNum;
    }

    public String getTextMerchantDelivery() {
        return textMerchantDelivery;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public String getTextMessageMaxOf200Words() {
        return textMessageMaxOf200Words;
    }

    public String getTextMessageNoDataHint() {
        return textMessageNoDataHint;
    }

    public String getTextMiao() {
        return textMiao;
    }

    public String getTextMiniVideo() {
        return textMiniVideo;
    }

    public String getTextMinimumDeliveryOnZero() {
        return textMinimumDeliveryOnZero;
    }

    public String getTextModifyMyContactInfo() {
        return textModifyMyContactInfo;
    }

    public String getTextMonth() {
        return textMonth;
    }

    /**
     * Converted before return, as is getTextMonthSales. getTextMonth returns plain text.
     */
    public String getTextMonthRental() {
        return StringUtils.toFormatPlaceholders(textMonthRental);
    }

    /**
     * Converted before return, matching getTextMonthRental.
     */
    public String getTextMonthSales() {
        return StringUtils.toFormatPlaceholders(textMonthSales);
    }

    /**
     * The monthly and hourly pay-range texts are all returned raw. The ranges in their names are
     * fixed labels, and this class computes nothing from them.
     */
    public String getTextMonthlyPayAbove15k() {
        return textMonthlyPayAbove15k;
    }

    public String getTextMonthlyPayBelow3k() {
        return textMonthlyPayBelow3k;
    }

    public String getTextMonthlyPayBetween10kAnd15k() {
        return textMonthlyPayBetween10kAnd15k;
    }

    public String getTextMonthlyPayBetween3kAnd5k() {
        return textMonthlyPayBetween3kAnd5k;
    }

    public String getTextMonthlyPayBetween5kAnd8k() {
        return textMonthlyPayBetween5kAnd8k;
    }

    public String getTextMonthlyPayBetween8kAnd10k() {
        return textMonthlyPayBetween8kAnd10k;
    }

    public String getTextMore() {
        return textMore;
    }

    public String getTextMoreBrand() {
        return textMoreBrand;
    }

    public String getTextMoreCategory() {
        return textMoreCategory;
    }

    public String getTextMoreHighQualityBusiness() {
        return textMoreHighQualityBusiness;
    }

    public String getTextMoreHot() {
        return textMoreHot;
    }

    public String getTextMoreNews() {
        return textMoreNews;
    }

    public String getTextMoreNewsContent() {
        return textMoreNewsContent;
    }

    public String getTextMoreOfflineStore() {
        return textMoreOfflineStore;
    }

    public String getTextMorePersonalCars() {
        return textMorePersonalCars;
    }

    public String getTextMoreService() {
        return textMoreService;
    }

    public String getTextMoreSpecificArticles() {
        return textMoreSpecificArticles;
    }

    /**
     * Converted before return. It is the only praise-related text here that gets this treatment.
     */
    public String getTextMoreThanOnePraiseHint() {
        return StringUtils.toFormatPlaceholders(textMoreThanOnePraiseHint);
    }

    public String getTextMoreTopics() {
        return textMoreTopics;
    }

    public String getTextMortgageCalculation() {
        return textMortgageCalculation;
    }

    public String getTextMostEvaluation() {
        return textMostEvaluation;
    }

    public String getTextMy() {
        return textMy;
    }

    public String getTextMyAddress() {
        return textMyAddress;
    }

    public String getTextMyAlbum() {
        return textMyAlbum;
    }

    public String getTextMyAround() {
        return textMyAround;
    }

    public String getTextMyPage() {
        return textMyPage;
    }

    public String getTextMyPublish() {
        return textMyPublish;
    }

    public String getTextMyRecruitIntention() {
        return textMyRecruitIntention;
    }

    public String getTextNannyMother() {
        return textNannyMother;
    }

    /**
     * Converted before return. getTextNavigate and getTextMapNavigate nearby return raw text.
     */
    public String getTextNaviSomeWhere() {
        return StringUtils.toFormatPlaceholders(textNaviSomeWhere);
    }

    public String getTextNavigate() {
        return textNavigate;
    }

    public String getTextNearby() {
        return textNearby;
    }

    public String getTextNearbyAddress() {
        return textNearbyAddress;
    }

    public String getTextNearbyAndDynamic() {
        return textNearbyAndDynamic;
    }

    public String getTextNearbyBusiness() {
        return textNearbyBusiness;
    }

    public String getTextNearbyDynamic() {
        return textNearbyDynamic;
    }

    public String getTextNearbyFood() {
        return textNearbyFood;
    }

    public String getTextNearbyPeople() {
        return textNearbyPeople;
    }

    public String getTextNegotiate() {
        return textNegotiate;
    }

    public String getTextNetworkOffline() {
        return textNetworkOffline;
    }

    public String getTextNetworkRefreshHint() {
        return textNetworkRefreshHint;
    }

    public String getTextNewHouse() {
        return textNewHouse;
    }

    public String getTextNewShop() {
        return textNewShop;
    }

    public String getTextNewest() {
        return textNewest;
    }

    public String getTextNewestBusiness() {
        return textNewestBusiness;
    }

    public String getTextNewestEnterprise() {
        return textNewestEnterprise;
    }

    public String getTextNewestJobSearch() {
        return textNewestJobSearch;
    }

    public String getTextNewestPost() {
        return textNewestPost;
    }

    public String getTextNewestRecommendEnterprise() {
        return textNewestRecommendEnterprise;
    }

    public String getTextNewestRecruitPosition() {
        return textNewestRecruitPosition;
    }

    public String getTextNewestRecruitment() {
        return textNewestRecruitment;
    }

    public String getTextNewestSettleStore() {
        return textNewestSettleStore;
    }

    public String getTextNews() {
        return textNews;
    }

    public String getTextNextCategory() {
        return textNextCategory;
    }

    public String getTextNoAvailablePosition() {
        return textNoAvailablePosition;
    }

    public String getTextNoData() {
        return textNoData;
    }

    public String getTextNoDataYet() {
        return textNoDataYet;
    }

    public String getTextNoDescYet() {
        return textNoDescYet;
    }

    public String getTextNoFoundRelatedAddress() {
        return textNoFoundRelatedAddress;
    }

    public String getTextNoFoundRelatedCommodityAndChangeKeywordToTry() {
        return textNoFoundRelatedCommodityAndChangeKeywordToTry;
    }
}

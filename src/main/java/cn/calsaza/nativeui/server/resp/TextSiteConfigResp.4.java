package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.FormatUtils;

/**
 * Serialized text fields keyed by numeric ids, and their getters. Getters for some fields
 * pass the value through FormatUtils.toFormatPlaceholders.
 */
public class TextSiteConfigResp {

    /**
     * 254
     */
    @SerializedName("254")
    private String textDeliveryPrice;

    /**
     * 1204
     */
    @SerializedName("1204")
    private String textDeliveryResume;

    /**
     * 1340
     */
    @SerializedName("1340")
    private String textDeliveryStyle;

    /**
     * 1077
     */
    @SerializedName("1077")
    private String textDeliverySuccess;

    /**
     * 1304
     */
    @SerializedName("1304")
    private String textDetail;

    /**
     * 1206
     */
    @SerializedName("1206")
    private String textDetialDesc;

    /**
     * 226
     */
    @SerializedName("226")
    private String textDial;

    /**
     * 417
     */
    @SerializedName("417")
    private String textDialTelePhone;

    /**
     * 345
     */
    @SerializedName("345")
    private String textDisagree;

    /**
     * 587
     */
    @SerializedName("587")
    private String textDisclaimer;

    /**
     * 1335
     */
    @SerializedName("1335")
    private String textDiscount;

    /**
     * 258
     */
    @SerializedName("258")
    private String textDiscountInfo;

    /**
     * 1328
     */
    @SerializedName("1328")
    private String textDiscountOffer;

    /**
     * 413
     */
    @SerializedName("413")
    private String textDiscountValue;

    /**
     * 733
     */
    @SerializedName("733")
    private String textDiscoverNewVersion;

    /**
     * 1325
     */
    @SerializedName("1325")
    private String textDistance;

    /**
     * 706
     */
    @SerializedName("706")
    private String textDistanceToNearest;

    /**
     * 727
     */
    @SerializedName("727")
    private String textDistrictCounty;

    /**
     * 735
     */
    @SerializedName("735")
    private String textDownloadFailed;

    /**
     * 738
     */
    @SerializedName("738")
    private String textDownloadInProgress;

    /**
     * 116
     */
    @SerializedName("116")
    private String textDownloadMapHint;

    /**
     * 736
     */
    @SerializedName("736")
    private String textDownloadNotification;

    /**
     * 734
     */
    @SerializedName("734")
    private String textDownloadSuccessAndClickToInstall;

    /**
     * 437
     */
    @SerializedName("437")
    private String textDriverLookForCargo;

    /**
     * 425
     */
    @SerializedName("425")
    private String textDriverPublishTripHint;

    /**
     * 1269
     */
    @SerializedName("1269")
    private String textEasyWithTheOptimizedTalentPool;

    /**
     * 1074
     */
    @SerializedName("1074")
    private String textEditPosition;

    /**
     * 892
     */
    @SerializedName("892")
    private String textEditor;

    /**
     * 1091
     */
    @SerializedName("1091")
    private String textEducation;

    /**
     * 1000
     */
    @SerializedName("1000")
    private String textEducationRequirement;

    /**
     * 1158
     */
    @SerializedName("1158")
    private String textEmployeeWelfare;

    /**
     * 1159
     */
    @SerializedName("1159")
    private String textEmployeeWelfareDesc;

    /**
     * 419
     */
    @SerializedName("419")
    private String textEndPoint;

    /**
     * 34
     */
    @SerializedName("34")
    private String textEndSale;

    /**
     * 591
     */
    @SerializedName("591")
    private String textEnterPasswordAtHere;

    /**
     * 931
     */
    @SerializedName("931")
    private String textEnterPasswordErrorAndTry;

    /**
     * 929
     */
    @SerializedName("929")
    private String textEnterPayPassword;

    /**
     * 930
     */
    @SerializedName("930")
    private String textEnterPayPasswordHint;

    /**
     * 664
     */
    @SerializedName("664")
    private String textEnterShop;

    /**
     * 209
     */
    @SerializedName("209")
    private String textEnterStore;

    /**
     * 869
     */
    @SerializedName("869")
    private String textEnterStoreNameOrLocation;

    /**
     * 1155
     */
    @SerializedName("1155")
    private String textEnterpriseAlbum;

    /**
     * 1170
     */
    @SerializedName("1170")
    private String textEnterpriseAllPositionInfo;

    /**
     * 1018
     */
    @SerializedName("1018")
    private String textEnterpriseArea;

    /**
     * 1187
     */
    @SerializedName("1187")
    private String textEnterpriseBooking;

    /**
     * 1188
     */
    @SerializedName("1188")
    private String textEnterpriseBookingDesc;

    /**
     * 1156
     */
    @SerializedName("1156")
    private String textEnterpriseDesc;

    /**
     * 1215
     */
    @SerializedName("1215")
    private String textEnterpriseFullName;

    /**
     * 1217
     */
    @SerializedName("1217")
    private String textEnterpriseLegalPerson;

    /**
     * 1003
     */
    @SerializedName("1003")
    private String textEnterpriseNature;

    /**
     * 1219
     */
    @SerializedName("1219")
    private String textEnterprisePersonScale;

    /**
     * 1220
     */
    @SerializedName("1220")
    private String textEnterpriseRegisterDate;

    /**
     * 1218
     * 注册资金
     */
    @SerializedName("1218")
    private String textEnterpriseRegisterFund;

    /**
     * 1168
     */
    @SerializedName("1168")
    private String textEnterpriseRegistration;

    /**
     * 1173
     */
    @SerializedName("1173")
    private String textEnterpriseRegistrationConsultation;

    /**
     * 1169
     */
    @SerializedName("1169")
    private String textEnterpriseRegistrationHint;

    /**
     * 1002
     */
    @SerializedName("1002")
    private String textEnterpriseScale;

    /**
     * 1221
     */
    @SerializedName("1221")
    private String textEnterpriseSource;

    /**
     * 1216
     */
    @SerializedName("1216")
    private String textEnterpriseType;

    /**
     * 678
     */
    @SerializedName("678")
    private String textEnvironmentSpecial;

    /**
     * 806
     */
    @SerializedName("806")
    private String textEquityMaturity;

    /**
     * 42
     */
    @SerializedName("42")
    private String textEstateAvgPrice;

    /**
     * 214
     */
    @SerializedName("214")
    private String textEstateMarketNews;

    /**
     * 197
     */
    @SerializedName("197")
    private String textEstateNews;

    /**
     * 26
     */
    @SerializedName("26")
    private String textEstatePriceUnit;

    /**
     * 27
     */
    @SerializedName("27")
    private String textEstateSize;

    /**
     * 41
     */
    @SerializedName("41")
    private String textEstateTotalPrice;

    /**
     * 867
     */
    @SerializedName("867")
    private String textEventPromotions;

    /**
     * 423
     */
    @SerializedName("423")
    private String textEverydayStart;

    /**
     * 282
     */
    @SerializedName("282")
    private String textEveryonesConcern;

    /**
     * 445
     */
    @SerializedName("445")
    private String textExcellentOrganizer;

    /**
     * 325
     */
    @SerializedName("325")
    private String textExit;

    /**
     * 768
     */
    @SerializedName("768")
    private String textExitPreviewMode;

    /**
     * 1176
     */
    @SerializedName("1176")
    private String textExpand;

    /**
     * 904
     */
    @SerializedName("904")
    private String textExpandMore;

    /**
     * 1353
     */
    @SerializedName("1353")
    private String textExpandMoreAddress;

    /**
     * 1115
     */
    @SerializedName("1115")
    private String textExpectArea;

    /**
     * 999
     */
    @SerializedName("999")
    private String textExpectHourlyWage;

    /**
     * Returns the text for JSON key "254" after passing it through
     * FormatUtils.toFormatPlaceholders. The conversion runs on every call and is never written
     * back, so the field always keeps the text exactly as deserialized. Removing the call would
     * hand callers the unconverted server text.
     */
    public String getTextDeliveryPrice() {
        return FormatUtils.toFormatPlaceholders(textDeliveryPrice);
    }

    /**
     * Returned exactly as Gson deserialized it. There is no initializer, so this is null when the
     * response has no "1204" key. Callers must handle that.
     */
    public String getTextDeliveryResume() {
        return textDeliveryResume;
    }

    public String getTextDeliveryStyle() {
        return textDeliveryStyle;
    }

    public String getTextDeliverySuccess() {
        return textDeliverySuccess;
    }

    public String getTextDetail() {
        return textDetail;
    }

    public String getTextDetialDesc() {
        return textDetialDesc;
    }

    public String getTextDial() {
        return textDial;
    }

    public String getTextDialTelePhone() {
        return textDialTelePhone;
    }

    public String getTextDisagree() {
        return textDisagree;
    }

    public String getTextDisclaimer() {
        return textDisclaimer;
    }

    public String getTextDiscount() {
        return textDiscount;
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders on each call, like the getter for key
     * "254". Callers of this getter receive the converted form, not the raw text for key "258".
     */
    public String getTextDiscountInfo() {
        return FormatUtils.toFormatPlaceholders(textDiscountInfo);
    }

    public String getTextDiscountOffer() {
        return textDiscountOffer;
    }

    /**
     * The text for key "413" goes through FormatUtils.toFormatPlaceholders, unlike the
     * neighbouring discount getters for keys "1335" and "1328", which return raw text. Keep the
     * two groups apart when changing either.
     */
    public String getTextDiscountValue() {
        return FormatUtils.toFormatPlaceholders(textDiscountValue);
    }

    public String getTextDiscoverNewVersion() {
        return textDiscoverNewVersion;
    }

    public String getTextDistance() {
        return textDistance;
    }

    public String getTextDistanceToNearest() {
        return textDistanceToNearest;
    }

    public String getTextDistrictCounty() {
        return textDistrictCounty;
    }

    public String getTextDownloadFailed() {
        return textDownloadFailed;
    }

    public String getTextDownloadInProgress() {
        return textDownloadInProgress;
    }

    public String getTextDownloadMapHint() {
        return textDownloadMapHint;
    }

    public String getTextDownloadNotification() {
        return textDownloadNotification;
    }

    public String getTextDownloadSuccessAndClickToInstall() {
        return textDownloadSuccessAndClickToInstall;
    }

    public String getTextDriverLookForCargo() {
        return textDriverLookForCargo;
    }

    public String getTextDriverPublishTripHint() {
        return textDriverPublishTripHint;
    }

    public String getTextEasyWithTheOptimizedTalentPool() {
        return textEasyWithTheOptimizedTalentPool;
    }

    public String getTextEditPosition() {
        return textEditPosition;
    }

    public String getTextEditor() {
        return textEditor;
    }

    public String getTextEducation() {
        return textEducation;
    }

    public String getTextEducationRequirement() {
        return textEducationRequirement;
    }

    public String getTextEmployeeWelfare() {
        return textEmployeeWelfare;
    }

    public String getTextEmployeeWelfareDesc() {
        return textEmployeeWelfareDesc;
    }

    public String getTextEndPoint() {
        return textEndPoint;
    }

    public String getTextEndSale() {
        return textEndSale;
    }

    public String getTextEnterPasswordAtHere() {
        return textEnterPasswordAtHere;
    }

    public String getTextEnterPasswordErrorAndTry() {
        return textEnterPasswordErrorAndTry;
    }

    public String getTextEnterPayPassword() {
        return textEnterPayPassword;
    }

    public String getTextEnterPayPasswordHint() {
        return textEnterPayPasswordHint;
    }

    public String getTextEnterShop() {
        return textEnterShop;
    }

    public String getTextEnterStore() {
        return textEnterStore;
    }

    public String getTextEnterStoreNameOrLocation() {
        return textEnterStoreNameOrLocation;
    }

    public String getTextEnterpriseAlbum() {
        return textEnterpriseAlbum;
    }

    /**
     * Key "1170" is converted through FormatUtils.toFormatPlaceholders. The other enterprise
     * getters in this class return their fields unchanged.
     */
    public String getTextEnterpriseAllPositionInfo() {
        return FormatUtils.toFormatPlaceholders(textEnterpriseAllPositionInfo);
    }

    public String getTextEnterpriseArea() {
        return textEnterpriseArea;
    }

    public String getTextEnterpriseBooking() {
        return textEnterpriseBooking;
    }

    public String getTextEnterpriseBookingDesc() {
        return textEnterpriseBookingDesc;
    }

    public String getTextEnterpriseDesc() {
        return textEnterpriseDesc;
    }

    public String getTextEnterpriseFullName() {
        return textEnterpriseFullName;
    }

    public String getTextEnterpriseLegalPerson() {
        return textEnterpriseLegalPerson;
    }

    public String getTextEnterpriseNature() {
        return textEnterpriseNature;
    }

    public String getTextEnterprisePersonScale() {
        return textEnterprisePersonScale;
    }

    public String getTextEnterpriseRegisterDate() {
        return textEnterpriseRegisterDate;
    }

    /**
     * The Chinese note on this field ("注册资金") is the only extra description among the fields. The
     * getter itself returns the raw text for key "1218", or null when that key is absent.
     */
    public String getTextEnterpriseRegisterFund() {
        return textEnterpriseRegisterFund;
    }

    public String getTextEnterpriseRegistration() {
        return textEnterpriseRegistration;
    }

    public String getTextEnterpriseRegistrationConsultation() {
        return textEnterpriseRegistrationConsultation;
    }

    public String getTextEnterpriseRegistrationHint() {
        return textEnterpriseRegistrationHint;
    }

    public String getTextEnterpriseScale() {
        return textEnterpriseScale;
    }

    public String getTextEnterpriseSource() {
        return textEnterpriseSource;
    }

    public String getTextEnterpriseType() {
        return textEnterpriseType;
    }

    public String getTextEnvironmentSpecial() {
        return textEnvironmentSpecial;
    }

    public String getTextEquityMaturity() {
        return textEquityMaturity;
    }

    /**
     * Key "42" is converted through FormatUtils.toFormatPlaceholders on each call. The raw value
     * stays in the field.
     */
    public String getTextEstateAvgPrice() {
        return FormatUtils.toFormatPlaceholders(textEstateAvgPrice);
    }

    /**
     * Unlike the estate price, unit, size and total getters around it, this returns the text for
     * key "214" unconverted.
     */
    public String getTextEstateMarketNews() {
        return textEstateMarketNews;
    }

    public String getTextEstateNews() {
        return textEstateNews;
    }

    /**
     * Key "26" is converted through FormatUtils.toFormatPlaceholders. It sits in the same group of
     * converted estate texts as keys "42", "27" and "41".
     */
    public String getTextEstatePriceUnit() {
        return FormatUtils.toFormatPlaceholders(textEstatePriceUnit);
    }

    /**
     * Key "27" is converted on each call, like the other converted estate getters.
     */
    public String getTextEstateSize() {
        return FormatUtils.toFormatPlaceholders(textEstateSize);
    }

    /**
     * Key "41" is converted through FormatUtils.toFormatPlaceholders before it is returned.
     */
    public String getTextEstateTotalPrice() {
        return FormatUtils.toFormatPlaceholders(textEstateTotalPrice);
    }

    public String getTextEventPromotions() {
        return textEventPromotions;
    }

    public String getTextEverydayStart() {
        return textEverydayStart;
    }

    public String getTextEveryonesConcern() {
        return textEveryonesConcern;
    }

    public String getTextExcellentOrganizer() {
        return textExcellentOrganizer;
    }

    public String getTextExit() {
        return textExit;
    }

    public String getTextExitPreviewMode() {
        return textExitPreviewMode;
    }

    public String getTextExpand() {
        return textExpand;
    }

    public String getTextExpandMore() {
        return textExpandMore;
    }

    public String getTextExpandMoreAddress() {
        return textExpandMoreAddress;
    }

    public String getTextExpectArea() {
        return textExpectArea;
    }

    public String getTextExpectHourlyWage() {
        return textExpectHourlyWage;
    }

    public String getTextExpectIndustry() {
        return textExpectIndustry;
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders, while the nearby getters for industry
     * and salary return their fields unchanged.
     */
    public String getTextExpectLocation() {
        return FormatUtils.toFormatPlaceholders(textExpectLocation);
    }

    /**
     * Converted on each call; the stored field is never replaced by the converted text.
     */
    public String getTextExpectPosition() {
        return FormatUtils.toFormatPlaceholders(textExpectPosition);
    }

    public String getTextExpectSalary() {
        return textExpectSalary;
    }

    public String getTextExperience() {
        return textExperience;
    }

    public String getTextExperienceAge() {
        return textExperienceAge;
    }

    public String getTextExpirationDate() {
        return textExpirationDate;
    }

    public String getTextExtensionAtOnce() {
        return textExtensionAtOnce;
    }

    public String getTextFactory() {
        return textFactory;
    }

    public String getTextFamousEnterprise() {
        return textFamousEnterprise;
    }

    public String getTextFamousEnterpriseArea() {
        return textFamousEnterpriseArea;
    }

    public String getTextFans() {
        return textFans;
    }

    /**
     * Passed through FormatUtils.toFormatPlaceholders, unlike the plain fans text returned by the
     * previous getter.
     */
    public String getTextFansCount() {
        return FormatUtils.toFormatPlaceholders(textFansCount);
    }

    public String getTextFast() {
        return textFast;
    }

    public String getTextFastestDelivery() {
        return textFastestDelivery;
    }

    public String getTextFax() {
        return textFax;
    }

    public String getTextFemale() {
        return textFemale;
    }

    public String getTextFenTao() {
        return textFenTao;
    }

    public String getTextFile() {
        return textFile;
    }

    public String getTextFillInBounty() {
        return textFillInBounty;
    }

    public String getTextFillInContactPhone() {
        return textFillInContactPhone;
    }

    public String getTextFillInPostContent() {
        return textFillInPostContent;
    }

    public String getTextFillInReportHint() {
        return textFillInReportHint;
    }

    public String getTextFillInTitle() {
        return textFillInTitle;
    }

    public String getTextFilter() {
        return textFilter;
    }

    public String getTextFilterCityBusiness() {
        return textFilterCityBusiness;
    }

    public String getTextFindCommunity() {
        return textFindCommunity;
    }

    public String getTextFindEnterprise() {
        return textFindEnterprise;
    }

    public String getTextFindGood() {
        return textFindGood;
    }

    public String getTextFindGoodDesc() {
        return textFindGoodDesc;
    }

    public String getTextFindManager() {
        return textFindManager;
    }

    public String getTextFindTalents() {
        return textFindTalents;
    }

    public String getTextFine() {
        return textFine;
    }

    public String getTextFinish() {
        return textFinish;
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders before it is returned.
     */
    public String getTextFinishPicNum() {
        return FormatUtils.toFormatPlaceholders(textFinishPicNum);
    }

    /**
     * Converted on each call, unlike the first-order and first-reduction getters that follow,
     * which return raw text.
     */
    public String getTextFirstDiscountInfo() {
        return FormatUtils.toFormatPlaceholders(textFirstDiscountInfo);
    }

    public String getTextFirstOrder() {
        return textFirstOrder;
    }

    public String getTextFirstSingleReduction() {
        return textFirstSingleReduction;
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders before it is returned.
     */
    public String getTextFirstUserDiscountInfoAndNotShareHuodong() {
        return FormatUtils.toFormatPlaceholders(textFirstUserDiscountInfoAndNotShareHuodong);
    }

    public String getTextFlashLight() {
        return textFlashLight;
    }

    public String getTextFlashSale() {
        return textFlashSale;
    }

    /**
     * Converted on each call. The plain flash sale getters on either side return their fields
     * unchanged.
     */
    public String getTextFlashSaleHourField() {
        return FormatUtils.toFormatPlaceholders(textFlashSaleHourField);
    }

    public String getTextFlashSaleQiang() {
        return textFlashSaleQiang;
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders, like the hour field getter above.
     */
    public String getTextFlashSalesHour() {
        return FormatUtils.toFormatPlaceholders(textFlashSalesHour);
    }

    public String getTextFlashSecKill() {
        return textFlashSecKill;
    }

    public String getTextFollowCountTooLess() {
        return textFollowCountTooLess;
    }

    public String getTextFollowPublicAccount() {
        return textFollowPublicAccount;
    }

    public String getTextFollowPublicAccountHint() {
        return textFollowPublicAccountHint;
    }

    public String getTextFollowSuccess() {
        return textFollowSuccess;
    }

    public String getTextForFree() {
        return textForFree;
    }

    public String getTextForJoinedEnterpriseInTheOfflineJobFair() {
        return textForJoinedEnterpriseInTheOfflineJobFair;
    }

    public String getTextForSale() {
        return textForSale;
    }

    public String getTextForgetPassword() {
        return textForgetPassword;
    }

    public String getTextFreeReservation() {
        return textFreeReservation;
    }

    public String getTextFreeShipForWholeShop() {
        return textFreeShipForWholeShop;
    }

    public String getTextFreeShipping() {
        return textFreeShipping;
    }

    public String getTextFreeShippingFee() {
        return textFreeShippingFee;
    }

    public String getTextFreeShuttle() {
        return textFreeShuttle;
    }

    public String getTextFromEndOf() {
        return textFromEndOf;
    }

    public String getTextFromTheEndOfField() {
        return textFromTheEndOfField;
    }

    public String getTextFrontCamera() {
        return textFrontCamera;
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders. The shipping and free-offer getters
     * before it return raw text.
     */
    public String getTextFullReduction() {
        return FormatUtils.toFormatPlaceholders(textFullReduction);
    }

    public String getTextFullText() {
        return textFullText;
    }

    public String getTextFullTimeJob() {
        return textFullTimeJob;
    }

    public String getTextFullView() {
        return textFullView;
    }

    public String getTextGaodeMap() {
        return textGaodeMap;
    }

    public String getTextGarage() {
        return textGarage;
    }

    public String getTextGender() {
        return textGender;
    }

    public String getTextGeneralSort() {
        return textGeneralSort;
    }

    public String getTextGenerateEnterpriseMiniPoster() {
        return textGenerateEnterpriseMiniPoster;
    }

    public String getTextGenerateEnterpriseMiniPosterHint() {
        return textGenerateEnterpriseMiniPosterHint;
    }

    public String getTextGetAddressBeforeYouCanCheckNearbyTakeoutBusiness() {
        return textGetAddressBeforeYouCanCheckNearbyTakeoutBusiness;
    }

    public String getTextGetDirectly() {
        return textGetDirectly;
    }

    public String getTextGetForFree() {
        return textGetForFree;
    }

    public String getTextGetItNow() {
        return textGetItNow;
    }

    public String getTextGetRedFailed() {
        return textGetRedFailed;
    }

    public String getTextGiveUp() {
        return textGiveUp;
    }

    public String getTextGoAndSee() {
        return textGoAndSee;
    }

    public String getTextGoCreate() {
        return textGoCreate;
    }

    public String getTextGoPerfect() {
        return textGoPerfect;
    }

    public String getTextGoPublish() {
        return textGoPublish;
    }

    public String getTextGoPurchase() {
        return textGoPurchase;
    }

    public String getTextGoSelect() {
        return textGoSelect;
    }

    public String getTextGoSetting() {
        return textGoSetting;
    }

    public String getTextGoSpecific() {
        return textGoSpecific;
    }

    public String getTextGoToCheckIn() {
        return textGoToCheckIn;
    }

    public String getTextGoToLookForJob() {
        return textGoToLookForJob;
    }

    public String getTextGoToTurnOn() {
        return textGoToTurnOn;
    }

    public String getTextGoToUse() {
        return textGoToUse;
    }

    public String getTextGoodChoiceForYou() {
        return textGoodChoiceForYou;
    }

    public String getTextGoodReviewsFirst() {
        return textGoodReviewsFirst;
    }

    public String getTextGoogleMap() {
        return textGoogleMap;
    }

    public String getTextGrabFirstCommentSuccessfully() {
        return textGrabFirstCommentSuccessfully;
    }

    public String getTextGrabItNow() {
        return textGrabItNow;
    }

    public String getTextGrabRed() {
        return textGrabRed;
    }

    public String getTextGroupTour() {
        return textGroupTour;
    }

    public String getTextGroupTuanAd() {
        return textGroupTuanAd;
    }

    public String getTextGroupTuanSuccess() {
        return textGroupTuanSuccess;
    }

    public String getTextGuarantee() {
        return textGuarantee;
    }

    public String getTextHaiLan() {
        return textHaiLan;
    }

    public String getTextHasCancelCollect() {
        return textHasCancelCollect;
    }

    public String getTextHasCancelPay() {
        return textHasCancelPay;
    }

    public String getTextHasCollect() {
        return textHasCollect;
    }

    public String getTextHasConcern() {
        return textHasConcern;
    }

    public String getTextHasDelivered() {
        return textHasDelivered;
    }

    public String getTextHasEnded() {
        return textHasEnded;
    }

    /**
     * Converted on each call, while the other "has ..." status getters nearby return their fields
     * unchanged.
     */
    public String getTextHasExpiredForCoupleDays() {
        return FormatUtils.toFormatPlaceholders(textHasExpiredForCoupleDays);
    }

    public String getTextHasFilterCityBusiness() {
        return textHasFilterCityBusiness;
    }

    public String getTextHasGrabRed() {
        return textHasGrabRed;
    }

    public String getTextHasInvalid() {
        return textHasInvalid;
    }

    public String getTextHasSale() {
        return textHasSale;
    }

    public String getTextHasSaveImageToAlbum() {
        return textHasSaveImageToAlbum;
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders before it is returned.
     */
    public String getTextHasTuanCount() {
        return FormatUtils.toFormatPlaceholders(textHasTuanCount);
    }

    /**
     * Converted through FormatUtils.toFormatPlaceholders. The other experience-related getters
     * return their fields unchanged.
     */
    public String getTextHaveAFewYearsOfExperience() {
        return FormatUtils.toFormatPlaceholders(textHaveAFewYearsOfExperience);
    }

    public String getTextHaveGetPhoneAndContactAsSoon() {
        return textHaveGetPhoneAndContactAsSoon;
    }

    public String getTextHighQualityBusiness() {
        return textHighQualityBusiness;
    }

    public String getTextHighestPrice() {
        return textHighestPrice;
    }

    public String getTextHighestRating() {
        return textHighestRating;
    }

    public String getTextHighestSalary() {
        return textHighestSalary;
    }

    public String getTextHishPriceFirst() {
        return textHishPriceFirst;
    }

    public String getTextHistoryAddress() {
        return textHistoryAddress;
    }

    public String getTextHistorySearch() {
        return textHistorySearch;
    }

    public String getTextHomeDSearchHint() {
        return textHomeDSearchHint;
    }

    public String getTextHomeDelivery() {
        return textHomeDelivery;
    }

    public String getTextHomepage() {
        return textHomepage;
    }

    public String getTextHongRun() {
        return textHongRun;
    }

    public String getTextHostUnitDesc() {
        return textHostUnitDesc;
    }

    public String getTextHostUnitIs() {
        return textHostUnitIs;
    }

    public String getTextHostVenueIs() {
        return textHostVenueIs;
    }

    public String getTextHot() {
        return textHot;
    }

    public String getTextHotCity() {
        return textHotCity;
    }

    public String getTextHotCourse() {
        return textHotCourse;
    }

    public String getTextHotDiscussPost() {
        return textHotDiscussPost;
    }

    public String getTextHotGroupTuan() {
        return textHotGroupTuan;
    }

    public String getTextHotHuoDong() {
        return textHotHuoDong;
    }

    public String getTextHotRank() {
        return textHotRank;
    }

    public String getTextHotRecommend() {
        return textHotRecommend;
    }

    public String getTextHotSearch() {
        return textHotSearch;
    }

    public String getTextHotService() {
        return textHotService;
    }

    public String getTextHotTopic() {
        return textHotTopic;
    }

    public String getTextHotTopicRank() {
        return textHotTopicRank;
    }

    public String getTextHotTuanGou() {
        return textHotTuanGou;
    }

    public String getTextHotTuanGouDesc() {
        return textHotTuanGouDesc;
    }

    public String getTextHotVehicleModel() {
        return textHotVehicleModel;
    }

    public String getTextHotelOrHomeStay() {
        return textHotelOrHomeStay;
    }

    public String getTextHottest() {
        return textHottest;
    }

    /**
     * Returned unchanged with no conversion, so any placeholders in this text reach the caller as
     * the server sent them.
     */
    public String getTextHourlyPayBelow15() {
        return textHourlyPayBelow15;
    }

}

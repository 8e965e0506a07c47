package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.FormatUtils;

/**
 * Holds display texts read from a JSON object whose keys are numeric strings. Gson fills the
 * private fields by reflection through the implicit no-argument constructor, so the class needs no
 * setters or constructor arguments. If a key is missing from the response, or its value is JSON
 * null, the field stays null and the matching getter returns null.
 */
public class TextSiteConfigResp {
    /**
     * The JSON key must match the annotation value exactly as a string. "18" binds, but "018", or
     * the same number written another way, would not. The Java field name plays no part in the
     * mapping, so fields can be renamed freely. Changing an annotation value changes which server
     * text is read. No two fields here may share an annotation value, because Gson rejects the
     * class with an IllegalArgumentException when it finds duplicate JSON names.
     */
    @SerializedName("18")
    private String textViewMore;
    @SerializedName("24")
    private String textYellowBook;
    @SerializedName("48")
    private String textTop;
    @SerializedName("50")
    private String textAge;
    @SerializedName("57")
    private String textVideo;
    @SerializedName("70")
    private String textSignNum;
    @SerializedName("73")
    private String textViewMoreHouseRes;
    @SerializedName("76")
    private String textViewMoreInfo;
    /**
     * Key "81" is separate from key "544", which feeds textViewmoreBusiness. The two field names
     * differ only in letter case, so both must stay, and neither may take the other's key.
     */
    @SerializedName("81")
    private String textViewMoreBusiness;
    @SerializedName("84")
    private String textViewMoreJobs;
    @SerializedName("93")
    private String textAlbum;
    @SerializedName("97")
    private String textTypeSearchCity;
    @SerializedName("109")
    private String textUploadFailed;
    @SerializedName("118")
    private String textWriteATitle;
    @SerializedName("123")
    private String textSlow;
    @SerializedName("128")
    private String textAllPics;
    @SerializedName("129")
    private String textUpgradeVIPHint;
    @SerializedName("130")
    private String textTapAndSpeak;
    @SerializedName("131")
    private String textTypeSomething;
    @SerializedName("146")
    private String textUpload;
    @SerializedName("154")
    private String textTap;
    @SerializedName("156")
    private String textTapAndStartRecord;
    @SerializedName("160")
    private String textTypeTitle;
    @SerializedName("165")
    private String textVideoTooLarge;
    @SerializedName("166")
    private String textVideoPathNoEmpty;
    @SerializedName("169")
    private String textViewNum;
    @SerializedName("195")
    private String textSendMsgPermission;
    @SerializedName("203")
    private String textViewAllManager;
    @SerializedName("206")
    private String textSign;
    @SerializedName("207")
    private String textSpecialEstate;
    @SerializedName("211")
    private String textSell;
    @SerializedName("212")
    private String textTeam;
    @SerializedName("219")
    private String textWriteStoragePermission;
    @SerializedName("225")
    private String textShowMore;
    @SerializedName("230")
    private String textTemporaryJob;
    @SerializedName("241")
    private String textTodayPostCount;
    @SerializedName("248")
    private String textVideoPost;
    @SerializedName("249")
    private String textSpecialArea;
    @SerializedName("251")
    private String textTakeOutSearchHint;
    @SerializedName("253")
    private String textStartPrice;
    @SerializedName("260")
    private String textAddFriend;
    @SerializedName("261")
    private String textAgree;
    @SerializedName("262")
    private String textSendToSomeOne;
    @SerializedName("263")
    private String textSend;
    @SerializedName("265")
    private String textSendLocation;
    @SerializedName("271")
    private String textAddFriendSuccess;
    @SerializedName("272")
    private String textAddFriendFailed;
    @SerializedName("276")
    private String textVipCenter;
    @SerializedName("278")
    private String textToastAccountOffline;
    @SerializedName("279")
    private String textSticky;
    @SerializedName("280")
    private String textSpecific;
    @SerializedName("285")
    private String textAllChannel;
    @SerializedName("289")
    private String textAd;
    @SerializedName("293")
    private String textShare;
    @SerializedName("303")
    private String textSubmit;
    @SerializedName("305")
    private String textViewComment;
    @SerializedName("308")
    private String textSpeakYourOpinion;
    @SerializedName("327")
    private String textVideoTooFullToDelete;
    @SerializedName("329")
    private String textStandard;
    @SerializedName("331")
    private String textToggleCity;
    @SerializedName("348")
    private String textShoppingCart;
    @SerializedName("350")
    private String textShop;
    @SerializedName("351")
    private String textTypeCommodityKeywords;
    @SerializedName("357")
    private String textSpecialRank;
    @SerializedName("360")
    private String textUpdateEvery12Clock;
    @SerializedName("362")
    private String textSelectionCommodity;
    @SerializedName("363")
    private String textToBeStart;
    @SerializedName("366")
    private String textTuanCount;
    @SerializedName("367")
    private String textTicket;
    @SerializedName("378")
    private String textTagRec;
    @SerializedName("379")
    private String textTagHot;
    @SerializedName("389")
    private String textViewMoreRecruitJob;
    @SerializedName("390")
    private String textSelectionHouse;
    @SerializedName("394")
    private String textTieba;
    @SerializedName("398")
    private String textTimeOfStart;
    @SerializedName("400")
    private String textTiebaCommunity;
    @SerializedName("403")
    private String textWareHouse;
    @SerializedName("405")
    private String textVideoLive;
    @SerializedName("411")
    private String textTuanRank;
    @SerializedName("412")
    private String textYouHui;
    @SerializedName("414")
    private String textYouHuiValue;
    @SerializedName("418")
    private String textStartPoint;
    @SerializedName("420")
    private String textWithPassenger;
    @SerializedName("421")
    private String textWithCargo;
    @SerializedName("438")
    private String textTips;
    @SerializedName("439")
    private String textStartOff;
    @SerializedName("447")
    private String textSignImmediately;
    @SerializedName("448")
    private String textTravelSearchHint;
    @SerializedName("450")
    private String textTravelAgency;
    @SerializedName("454")
    private String textAirTicket;
    @SerializedName("458")
    private String textVisa;
    @SerializedName("460")
    private String textSpotRecommend;
    @SerializedName("461")
    private String textSelectionHotel;
    @SerializedName("462")
    private String textTourStrategy;
    @SerializedName("463")
    private String textTourVideo;
    @SerializedName("465")
    private String textViewAll;
    @SerializedName("466")
    private String textWeddingHotel;
    @SerializedName("467")
    private String textWeddingPlan;
    @SerializedName("468")
    private String textWeddingCarRent;
    @SerializedName("469")
    private String textWeddingPhoto;
    @SerializedName("470")
    private String textWeddingFilm;
    @SerializedName("471")
    private String textWeddingHost;
    @SerializedName("472")
    private String textWeddingJewelry;
    @SerializedName("473")
    private String textWeddingDV;
    @SerializedName("474")
    private String textWeddingMakeup;
    @SerializedName("475")
    private String textWeddingDress;
    @SerializedName("478")
    private String textSelectionSet;
    @SerializedName("479")
    private String textTravel;
    @SerializedName("480")
    private String textTopNews;
    @SerializedName("482")
    private String textViewAllInstitutions;
    @SerializedName("485")
    private String textViewAllCourses;
    @SerializedName("488")
    private String textTable;
    @SerializedName("489")
    private String textAgreePolicyAndUseFunction;
    @SerializedName("490")
    private String textWan;
    @SerializedName("491")
    private String textWanBelow;
    @SerializedName("492")
    private String textWanOver;
    @SerializedName("501")
    private String textYear;
    @SerializedName("502")
    private String textWanKm;
    @SerializedName("505")
    private String textSettle;
    @SerializedName("507")
    private String textSoldCount;
    @SerializedName("511")
    private String textWelcomeSuccessSettle;
    @SerializedName("512")
    private String textWelcome;
    @SerializedName("513")
    private String textSuccessSettle;
    @SerializedName("518")
    private String textSignIn;
    @SerializedName("519")
    private String textSmsLogin;
    @SerializedName("520")
    private String textSignUp;
    @SerializedName("521")
    private String textAgreePrivacyAndProtocol;
    @SerializedName("534")
    private String textUsernamePasswordLogin;
    @SerializedName("543")
    private String textWeeklyHot;
    /**
     * Distinct from textViewMoreBusiness above, which reads key "81". Keep both spellings as they
     * are, since Java treats the two as different names.
     */
    @SerializedName("544")
    private String textViewmoreBusiness;
    @SerializedName("545")
    private String textAllDataLoaded;
    @SerializedName("547")
    private String textTurnOnNotificationHint;
    @SerializedName("549")
    private String textUp;
    @SerializedName("552")
    private String textSystemNotification;
    @SerializedName("554")
    private String textViewDetail;
    @SerializedName("563")
    private String textSystemAnnounce;
    @SerializedName("564")
    private String textTotalBrowseCount;
    @SerializedName("566")
    private String textSettleBusiness;
    @SerializedName("581")
    private String textAllLeftMessage;
    @SerializedName("585")
    private String textAllCountOfReply;
    @SerializedName("590")
    private String textTotalRed;
    @SerializedName("615")
    private String textType;
    @SerializedName("621")
    private String textShareSuccess;
    @SerializedName("623")
    private String textUserHasCancel;
    @SerializedName("629")
    private String textZhe;
    @SerializedName("639")
    private String textStart;
    @SerializedName("641")
    private String textSpecialKill;
    @SerializedName("659")
    private String textSelectionGoods;
    @SerializedName("668")
    private String textSort;
    @SerializedName("672")
    private String textTuanGou;
    @SerializedName("679")
    private String textServiceDiscount;
    @SerializedName("682")
    private String textTimePoint;
    @SerializedName("685")
    private String textSoSorry;
    @SerializedName("687")
    private String textShippingCostStartAt;
    @SerializedName("697")
    private String textUnlimitedCategory;
    @SerializedName("704")
    private String textSpecialPrice;
    @SerializedName("720")
    private String textVerifySuccess;
    @SerializedName("728")
    private String textTown;
    @SerializedName("732")
    private String textUpgradeImmediately;
    @SerializedName("737")
    private String textStartDownload;
    @SerializedName("740")
    private String textTurnOnAtOnce;
    @SerializedName("741")
    private String textTurnOnFullVersionToExperienceMoreFunction;
    @SerializedName("748")
    private String textStorageRequestPermissionTitle;
    @SerializedName("749")
    private String textStorageRequestPermissionDesc;
    @SerializedName("750")
    private String textStorageRequestPermissionNeverAskHint;
    @SerializedName("757")
    private String textSendMsgRequestPermissionTitle;
    @SerializedName("758")
    private String textSendMsgRequestPermissionDesc;
    @SerializedName("759")
    private String textSendMsgRequestPermissionNeverAskHint;
    @SerializedName("760")
    private String textVideoLiveRequestPermissionTitle;
    @SerializedName("761")
    private String textVideoLiveRequestPermissionDesc;
    @SerializedName("762")
    private String textVideoLiveRequestPermissionNeverAskHint;
    @SerializedName("766")
    private String textToBeConfirmed;
    @SerializedName("779")
    private String textWanTao;
    @SerializedName("786")
    private String textTuanItNow;
    @SerializedName("792")
    private String textTitle;
    @SerializedName("793")
    private String textSubtitle;
    @SerializedName("794")
    private String textAddTitle;
    @SerializedName("795")
    private String textAddDescription;
    @SerializedName("808")
    private String textUseOtherPhoneNumber;
    @SerializedName("812")
    private String textVerifyPhoneNumber;
    @SerializedName("816")
    private String textWeWillUsePrivacyPhoneToCall;
    @SerializedName("820")
    private String textTipsIsCaptureContactPhoneToSaveToAlbum;
    @SerializedName("834")
    private String textViewTopicUpdate;
    @SerializedName("838")
    private String textTopicBeenInvolvedCount;
    @SerializedName("839")
    private String textTopicName;
    @SerializedName("841")
    private String textUpCount;
    @SerializedName("842")
    private String textWriteComment;
    @SerializedName("843")
    private String textAllCommentsCount;
    @SerializedName("845")
    private String textTopicViewCount;
    @SerializedName("846")
    private String textTopicInvolvedCount;
    @SerializedName("851")
    private String textShortVideo;
    @SerializedName("852")
    private String textTopic;
    @SerializedName("868")
    private String textShowCountOfStores;
    @SerializedName("875")
    private String textShowCountOfResultsInThisArea;
    @SerializedName("879")
    private String textTuan;
    @SerializedName("881")
    private String textAllCountOfSearchResults;
    @SerializedName("891")
    private String textSource;
    @SerializedName("900")
    private String textAllComments;
    @SerializedName("909")
    private String textWatch;
    @SerializedName("910")
    private String textVideoNoCommentHint;
    @SerializedName("919")
    private String textTo;
    @SerializedName("920")
    private String textToastUnavailableBalanceAndCharge;
    @SerializedName("933")
    private String textThankYouForYourSupport;
    @SerializedName("934")
    private String textSetPaymentPassword;
    @SerializedName("935")
    private String textSetPaymentPasswordHint;
    @SerializedName("937")
    private String textSetPaymentPasswordReminder;
    @SerializedName("938")
    private String textSetPaymentPasswordToast;
    @SerializedName("964")
    private String textWatchAdToGetContactInfoForFreeTitle;
    @SerializedName("965")
    private String textWatchAdOrPayToGetContactInfoDesc;
    @SerializedName("966")
    private String textWatchAdToGetContactInfoForFreeDesc;
    @SerializedName("972")
    private String textZhang;
    @SerializedName("974")
    private String textAllContent;
    @SerializedName("975")
    private String textTiebaCategoryListNoData;
    @SerializedName("977")
    private String textThumbUp;
    @SerializedName("980")
    private String textTiebaDetailCommentNoData;
    @SerializedName("981")
    private String textTiebaDetailCommentOnlyUploaderNoData;
    @SerializedName("986")
    private String textUploader;
    @SerializedName("992")
    private String textStrictSelection;
    @SerializedName("993")
    private String textYuanEachMonth;
    @SerializedName("1001")
    private String textWorkingYears;
    @SerializedName("1011")
    private String textSelfDefine;
    @SerializedName("1016")
    private String textWhole;
    @SerializedName("1020")
    private String textSetExpectWorkingAddressHint;
    @SerializedName("1022")
    private String textAddPositionIntention;
    @SerializedName("1025")
    private String textAddIntentionPosition;
    @SerializedName("1039")
    private String textWorkingArea;
    @SerializedName("1047")
    private String textSetAddress;
    @SerializedName("1048")
    private String textSetOtherAddress;
    @SerializedName("1049")
    private String textSetAddressHint;
    @SerializedName("1061")
    private String textTodayActive;
    @SerializedName("1066")
    private String textUpdateDateFrom;
    @SerializedName("1070")
    private String textWorkAddress;
    @SerializedName("1072")
    private String textSimilarPosition;
    @SerializedName("1087")
    private String textAccommodationTransportation;
    @SerializedName("1095")
    private String textSimilarRecruitment;
    @SerializedName("1104")
    private String textSetDefaultResumeWarmTip;
    @SerializedName("1123")
    private String textWorkAreaSalary;
    @SerializedName("1124")
    private String textSmartSort;
    @SerializedName("1129")
    private String textStartSoon;
    @SerializedName("1135")
    private String textWaitToCheck;
    @SerializedName("1140")
    private String textSmsLoginOfManageInfoDesc;
    @SerializedName("1145")
    private String textWeekendRest;
    @SerializedName("1146")
    private String textSingleDayRest;
    @SerializedName("1157")
    private String textWorkingTime;
    @SerializedName("1172")
    private String textViewTraffic;
    @SerializedName("1174")
    private String textVenuePlaceholderMap;
    @SerializedName("1182")
    private String textVerifyCode;
    @SerializedName("1183")
    private String textSendVerifyCode;
    @SerializedName("1195")
    private String textAllAvailablePositions;
    @SerializedName("1207")
    private String textTotalAvailablePositionCount;
    @SerializedName("1208")
    private String textTotalPositionCount;
    @SerializedName("1210")
    private String textTrafficLine;
    @SerializedName("1223")
    private String textThisWeek;
    @SerializedName("1224")
    private String textThisMonth;
    @SerializedName("1231")
    private String textAbove;
    @SerializedName("1234")
    private String textYear1To3;
    @SerializedName("1235")
    private String textYear3To5;
    @SerializedName("1236")
    private String textYear5To8;
    @SerializedName("1237")
    private String textYearAbove8;
    @SerializedName("1241")
    private String textToastOnlyCanChooseSameCompanyOnePosition;
    @SerializedName("1253")
    private String textToastSoFewPositionsCanDelivery;
    @SerializedName("1255")
    private String textTrafficLines;
    @SerializedName("1258")
    private String textAddress;
    @SerializedName("1261")
    private String textViewed;
    @SerializedName("1263")
    private String textYouHaveDeliveredTheEnterpriseRecently;
    @SerializedName("1270")
    private String textSkipAndCasualLook;
    @SerializedName("1274")
    private String textYouHaveNotPublishRecruitmentOrJobSearchInfoYet;
    @SerializedName("1275")
    private String textYouHaveNotPublishRecruitmentOrJobSearchInfoYetDesc;
    @SerializedName("1279")
    private String textAfterFinishFollowingConditionsYouCanRegisterRecruitmentCampaign;
    @SerializedName("1296")
    private String textWithCargoCar;
    @SerializedName("1297")
    private String textWithPassengerCar;
    @SerializedName("1300")
    private String textSfcReportAtOnce;
    @SerializedName("1301")
    private String textSfcWarning1;
    @SerializedName("1302")
    private String textSfcWarning2;
    @SerializedName("1308")
    private String textStartTime;
    @SerializedName("1311")
    private String textAccessLocationPoint;
    @SerializedName("1312")
    private String textVacancy;
    @SerializedName("1313")
    private String textVehicleType;
    @SerializedName("1317")
    private String textTurnOn;
    @SerializedName("1319")
    private String textTurnOnLocationBeforeYouCanCheckNearbyBusiness;
    @SerializedName("1339")
    private String textSpecialActivity;
    @SerializedName("1345")
    private String textSpecialOfferCount;
    @SerializedName("1346")
    private String textSpecialOfferCountLess;
    @SerializedName("1347")
    private String textSoldOut;
    @SerializedName("1350")
    private String textAddShippingAddress;
    @SerializedName("1365")
    private String textShopCoupon;
    @SerializedName("1367")
    private String textZkProduct;
    /**
     * From here on the keys are not in numeric order. Gson matches by name, so declaration order
     * has no effect on binding, and new fields can go anywhere as long as the key stays unique.
     */
    @SerializedName("90")
    private String initHint;
    @SerializedName("91")
    private String networkErrorHint;
    @SerializedName("88")
    private String skip;
    @SerializedName("89")
    private String newestVersion;
    /**
     * Keys "10" through "16" feed the seven tab labels below, in declaration order.
     */
    @SerializedName("10")
    private String tabEstateRecommend;
    @SerializedName("11")
    private String tabEstateResold;
    @SerializedName("12")
    private String tabEstateRent;
    @SerializedName("13")
    private String tabEnterpriseRecruit;
    @SerializedName("14")
    private String tabShortRecruit;
    @SerializedName("15")
    private String tabShortApply;
    @SerializedName("16")
    private String tabNewestResume;
    /**
     * Keys "0" through "8" map one-to-one onto these nine fields in order. Key "9" follows below
     * in the field all.
     */
    @SerializedName("0")
    private String conToolMarket;
    @SerializedName("1")
    private String conToolHospital;
    @SerializedName("2")
    private String conToolBusStation;
    @SerializedName("3")
    private String conToolBookStore;
    @SerializedName("4")
    private String conToolGym;
    @SerializedName("5")
    private String conToolServiceHall;
    @SerializedName("6")
    private String conToolGasStation;
    @SerializedName("7")
    private String conToolPoliceStation;
    @SerializedName("8")
    private String conToolPark;
    /**
     * Key "606" is declared apart from the other text keys. Its getter is getTextATooLate.
     */
    @SerializedName("606")
    private String textATooLate;
    /**
     * Key "9" is exposed twice, through getAll and getTextAll, and both return this one field.
     * Moving this key changes both getters at once.
     */
    @SerializedName("9")
    private String all;


    /**
     * Returns the same value as getTextAll, since both read the field all bound to key "9".
     */
    public String getAll() {
        return all;
    }

    /**
     * 超市及便利店超市
     *
     * @return
     */
    public String getConToolMarket() {
        // Returns the text bound to key "0", or null if the response lacked it.
        return conToolMarket;
    }

    /**
     * 超市及便利店 医院
     *
     * @return
     */
    public String getConToolHospital() {
        return conToolHospital;
    }

    /**
     * 超市及便利店 公交站
     *
     * @return
     */
    public String getConToolBusStation() {
        return conToolBusStation;
    }

    /**
     * 超市及便利点 书店
     *
     * @return
     */
    public String getConToolBookStore() {
        return conToolBookStore;
    }

    /**
     * 超市及便利店 健身房
     *
     * @return
     */
    public String getConToolGym() {
        return conToolGym;
    }

    /**
     * 超市及便利点 服务大厅
     *
     * @return
     */
    public String getConToolServiceHall() {
        return conToolServiceHall;
    }

    /**
     * 超市及便利店 加油站
     *
     * @return
     */
    public String getConToolGasStation() {
        return conToolGasStation;
    }

    /**
     * 超市及便利店 警察局
     *
     * @return
     */
    public String getConToolPoliceStation() {
        return conToolPoliceStation;
    }

    /**
     * 超市及便利店 公园
     *
     * @return
     */
    public String getConToolPark() {
        // Returns the text bound to key "8", the last of the nine entries that start at key "0".
        return conToolPark;
    }

    /**
     * 获取添加好友提示语
     *
     * @return
     */
    public String getTextAddFriend() {
        // Returns the text bound to key "260" as received, without placeholder conversion.
        return textAddFriend;
    }

    public String getTextAgree() {
        return textAgree;
    }

    /**
     * 获取添加好友成功
     *
     * @return
     */
    public String getTextAddFriendSuccess() {
        return textAddFriendSuccess;
    }

    /**
     * 获取好友已经失效
     *
     * @return
     */
    public String getTextAddFriendFailed() {
        return textAddFriendFailed;
    }

    /**
     * 获取所有频道
     *
     * @return
     */
    public String getTextAllChannel() {
        return textAllChannel;
    }

    /**
     * 获取广告
     *
     * @return
     */
    public String getTextAd() {
        return textAd;
    }

    /**
     * 获取机票
     *
     * @return
     */
    public String getTextAirTicket() {
        return textAirTicket;
    }

    /**
     * 获取同意隐私政策及使用协议才可以使用本功能
     *
     * @return
     */
    public String getTextAgreePolicyAndUseFunction() {
        return textAgreePolicyAndUseFunction;
    }

    /**
     * 获取同意隐私政策和用户协议
     *
     * @return
     */
    public String getTextAgreePrivacyAndProtocol() {
        return textAgreePrivacyAndProtocol;
    }

    /**
     * 获取已加载全部数据
     *
     * @return
     */
    public String getTextAllDataLoaded() {
        return textAllDataLoaded;
    }

    /**
     * 所有留言
     */
    public String getTextAllLeftMessage() {
        return textAllLeftMessage;
    }

    /**
     * 全部{}条回复
     */
    public String getTextAllCountOfReply() {
        // Unlike the plain getters, this passes the stored text through
        // FormatUtils.toFormatPlaceholders. Callers therefore get the converted form rather than
        // the raw server value. When key "585" was absent, the helper receives null, and whatever
        // it does with null applies here.
        return FormatUtils.toFormatPlaceholders(textAllCountOfReply);
    }

    /**
     * 获取添加标题
     *
     * @return
     */
    public String getTextAddTitle() {
        return textAddTitle;
    }

    /**
     * 获取添加描述
     *
     * @return
     */
    public String getTextAddDescription() {
        return textAddDescription;
    }

    /**
     * 获取查看全部评论
     *
     * @return
     */
    public String getTextAllCommentsCount() {
        // Passes the value of key "843" through FormatUtils.toFormatPlaceholders before returning
        // it, so the caller gets the converted form.
        return FormatUtils.toFormatPlaceholders(textAllCommentsCount);
    }

    /**
     * 获取共找到{}条搜索结果
     *
     * @return
     */
    public String getTextAllCountOfSearchResults() {
        // The value of key "881" is converted through FormatUtils.toFormatPlaceholders before it
        // is returned.
        return FormatUtils.toFormatPlaceholders(textAllCountOfSearchResults);
    }

    /**
     * 获取共{}条评论
     *
     * @return
     */
    public String getTextAllComments() {
        // Returns the value of key "900" as received, without passing it through FormatUtils.
        return textAllComments;
    }

    /**
     * 获取全部内容
     *
     * @return
     */
    public String getTextAllContent() {
        return textAllContent;
    }

    /**
     * 获取添加意向岗位
     *
     * @return
     */
    public String getTextAddPositionIntention() {
        return textAddPositionIntention;
    }

    /**
     * 获取再添加一个意向岗位
     *
     * @return
     */
    public String getTextAddIntentionPosition() {
        return textAddIntentionPosition;
    }

    /**
     * 获取食宿交通补贴
     *
     * @return
     */
    public String getTextAccommodationTransportation() {
        return textAccommodationTransportation;
    }

    public String getTextAllAvailablePositions() {
        return textAllAvailablePositions;
    }

    /**
     * 获取以上
     */
    public String getTextAbove() {
        return textAbove;
    }

    public String getTextAddress() {
        return textAddress;
    }

    /**
     * 完成下面几个条件后,您就可以发招聘/求职了
     *
     * @return
     */
    public String getTextAfterFinishFollowingConditionsYouCanRegisterRecruitmentCampaign() {
        return textAfterFinishFollowingConditionsYouCanRegisterRecruitmentCampaign;
    }

    public String getTextAge() {
        // Key "50" is converted through FormatUtils.toFormatPlaceholders, so callers get the
        // converted text rather than the raw value.
        return FormatUtils.toFormatPlaceholders(textAge);
    }

    /**
     * 请先授予定位权限,便于查找更多附近商户或功能
     */
    public String getTextAccessLocationPoint() {
        return textAccessLocationPoint;
    }

    /**
     * 添加收货地址
     */
    public String getTextAddShippingAddress() {
        return textAddShippingAddress;
    }

    /**
     * Returns key "90" as received, without placeholder conversion.
     */
    public String getInitHint() {
        return initHint;
    }

    /**
     * Returns key "91" as received. Null means the response carried no such key.
     */
    public String getNetworkErrorHint() {
        return networkErrorHint;
    }

    public String getNewestVersion() {
        // Key "89" goes through FormatUtils.toFormatPlaceholders. Of the four hint texts read from
        // keys "88" to "91", this is the only getter that does so.
        return FormatUtils.toFormatPlaceholders(newestVersion);
    }

    /**
     * Returns key "88" as received.
     */
    public String getSkip() {
        return skip;
    }

    /**
     * 获取房产主页新房tab
     *
     * @return
     */
    public String getTabEstateRecommend() {
        // Returns key "10". The other tab getters continue in order through key "16".
        return tabEstateRecommend;
    }

    /**
     * 获取房产主页二手房tab
     *
     * @return
     */
    public String getTabEstateResold() {
        return tabEstateResold;
    }

    /**
     * 获取房产主页租房tab
     *
     * @return
     */
    public String getTabEstateRent() {
        return tabEstateRent;
    }

    /**
     * 获取招聘主页企业招聘tab
     *
     * @return
     */
    public String getTabEnterpriseRecruit() {
        return tabEnterpriseRecruit;
    }

    /**
     * 获取招聘主页临时招聘tab
     *
     * @return
     */
    public String getTabShortRecruit() {
        return tabShortRecruit;
    }

    /**
     * 获取招聘主页临时求职tab
     *
     * @return
     */
    public String getTabShortApply() {
        return tabShortApply;
    }

    /**
     * 获取招聘主页最新简历tab
     *
     * @return
     */
    public String getTabNewestResume() {
        // Returns key "16", the last of the tab labels.
        return tabNewestResume;
    }


    /**
     * Reads key "606" and returns it unchanged.
     */
    public String getTextATooLate() {
        return textATooLate;
    }

    public String getTextAlbum() {
        return textAlbum;
    }

    /**
     * Alias of getAll that returns the same field for key "9". Renaming or rebinding that field
     * affects both.
     */
    public String getTextAll() {
        return all;
    }

    /**
     * Returns key "128" as received, with no placeholder conversion.
     */
    public String getTextAllPics() {
        return textAllPics;
    }
}

package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Site text configuration entries, deserialized from JSON keyed by numeric names.
 */
public class TextSiteConfigResp {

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
     * The key "9" maps to a field simply named all. The short name has no special meaning to Gson;
     * only the annotation decides which entry lands here.
     */
    @SerializedName("9")
    private String all;

    /**
     * Keys are grouped roughly by feature area, not strictly by number. Gson does not depend on
     * declaration order, so fields can be moved or regrouped freely as long as each annotation
     * keeps its key.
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
    @SerializedName("22")
    private String textConTool;
    @SerializedName("23")
    private String textCityResold;
    @SerializedName("50")
    private String textAge;
    @SerializedName("54")
    private String textCareerNews;
    @SerializedName("62")
    private String textDating;
    @SerializedName("64")
    private String textDatingAds;
    @SerializedName("69")
    private String textCityAtivity;
    @SerializedName("74")
    private String textClassifiedInfo;
    @SerializedName("75")
    private String textClassifiedInfoAds;
    @SerializedName("85")
    private String textDelivered;

    /**
     * The field name skip is an ordinary identifier. It is still filled from key "88" like every
     * other field and is not excluded from deserialization.
     */
    @SerializedName("88")
    private String skip;
    @SerializedName("89")
    private String newestVersion;
    @SerializedName("90")
    private String initHint;
    @SerializedName("91")
    private String networkErrorHint;

    @SerializedName("92")
    private String textChooseAlbumStyle;
    @SerializedName("93")
    private String textAlbum;
    @SerializedName("94")
    private String textCapture;
    @SerializedName("95")
    private String textFile;
    @SerializedName("98")
    private String textCurrentLocCity;

    @SerializedName("103")
    private String textChooseCategoryHint;
    @SerializedName("104")
    private String textChooseAddressHint;
    @SerializedName("105")
    private String textChooseCityHint;
    @SerializedName("106")
    private String textFillInTitle;
    @SerializedName("107")
    private String textFillInPostContent;
    @SerializedName("114")
    private String textDataException;
    @SerializedName("116")
    private String textDownloadMapHint;
    @SerializedName("121")
    private String textFilter;
    @SerializedName("125")
    private String textFast;
    @SerializedName("128")
    private String textAllPics;
    @SerializedName("143")
    private String textBack;
    @SerializedName("147")
    private String textCancel;
    @SerializedName("148")
    private String textConfirm;

    @SerializedName("149")
    private String textFillInBounty;
    @SerializedName("151")
    private String textBountyAnswerHint;
    @SerializedName("157")
    private String textClickAndStartRecord;
    @SerializedName("163")
    private String textChooseVideo;
    /**
     * Key "176" is declared before "175". Declaration order does not affect which value each field
     * receives, so this ordering is harmless.
     */
    @SerializedName("176")
    private String textFenTao;
    @SerializedName("175")
    private String textChiHuang;
    @SerializedName("183")
    private String textBaiduMap;
    @SerializedName("186")
    private String textCheckAndUpdate;

    @SerializedName("192")
    private String textCallPhonePermission;
    @SerializedName("194")
    private String textCameraPermission;
    @SerializedName("197")
    private String textEstateNews;
    @SerializedName("199")
    private String textCustomerPhone;

    @SerializedName("200")
    private String textBuySellRentRental;

    @SerializedName("204")
    private String textDelegateDirectly;
    @SerializedName("209")
    private String textEnterStore;
    @SerializedName("213")
    private String textDeal;
    @SerializedName("214")
    private String textEstateMarketNews;
    @SerializedName("226")
    private String textDial;
    @SerializedName("234")
    private String textBusiness;
    @SerializedName("238")
    private String textCameraStoragePermission;
    @SerializedName("243")
    private String textCheckIn;

    @SerializedName("254")
    private String textDeliveryPrice;
    @SerializedName("256")
    private String textDeliveryDuration;
    @SerializedName("258")
    private String textDiscountInfo;
    @SerializedName("259")
    private String textApplyAddFriend;
    @SerializedName("260")
    private String textAddFriend;
    @SerializedName("261")
    private String textAgree;

    @SerializedName("267")
    private String textApplyMsg;
    @SerializedName("269")
    private String textCaptureAndShot;
    @SerializedName("271")
    private String textAddFriendSuccess;
    @SerializedName("272")
    private String textAddFriendFailed;

    @SerializedName("282")
    private String textEveryonesConcern;
    @SerializedName("283")
    private String textConcern;
    @SerializedName("285")
    private String textAllChannel;
    @SerializedName("289")
    private String textAd;

    @SerializedName("290")
    private String textClickStart;
    @SerializedName("291")
    private String textContinueLive;
    @SerializedName("300")
    private String textFillInContactPhone;
    @SerializedName("302")
    private String textFillInReportHint;
    @SerializedName("313")
    private String textCannotSelectVideoInPic;
    @SerializedName("314")
    private String textCannotSelectPicInVideo;
    @SerializedName("317")
    private String textBackCamera;
    @SerializedName("318")
    private String textBeauty;

    @SerializedName("3120")
    private String textCapture15Seconds;
    @SerializedName("321")
    private String textCapture60Seconds;
    @SerializedName("322")
    private String textCaptureRetry;
    @SerializedName("323")
    private String textConfirmDeleteLastVideoPart;
    @SerializedName("324")
    private String textDelete;
    @SerializedName("325")
    private String textExit;

    @SerializedName("326")
    private String textCaptureVideoRetry;
    @SerializedName("330")
    private String textCheckCurrentCity;
    @SerializedName("343")
    private String textCopyLink;

    @SerializedName("344")
    private String textCopySuccess;
    @SerializedName("345")
    private String textDisagree;
    @SerializedName("347")
    private String textCategory;

    @SerializedName("349")
    private String textCommodity;
    @SerializedName("373")
    private String textBeingTuanCount;

    @SerializedName("385")
    private String textCountOfParticipateDiscuss;
    @SerializedName("396")
    private String textCountOfJia;
    @SerializedName("397")
    private String textCountOfTiao;

    @SerializedName("402")
    private String textFactory;
    @SerializedName("406")
    private String textCountOfInLive;
    @SerializedName("413")
    private String textDiscountValue;

    @SerializedName("417")
    private String textDialTelePhone;
    @SerializedName("419")
    private String textEndPoint;
    @SerializedName("423")
    private String textEverydayStart;
    @SerializedName("425")
    private String textDriverPublishTripHint;

    @SerializedName("435")
    private String textCountOfYongCheInfo;
    @SerializedName("437")
    private String textDriverLookForCargo;

    @SerializedName("443")
    private String textCountOfPersonSigned;
    @SerializedName("445")
    private String textExcellentOrganizer;

    @SerializedName("454")
    private String textAirTicket;
    @SerializedName("456")
    private String textCarRental;
    @SerializedName("464")
    private String textBrowse;

    @SerializedName("486")
    private String textCountOfPersonSign;
    @SerializedName("487")
    private String textClickAndViewDetail;
    @SerializedName("489")
    private String textAgreePolicyAndUseFunction;
    @SerializedName("497")
    private String textCarNews;

    @SerializedName("521")
    private String textAgreePrivacyAndProtocol;
    @SerializedName("529")
    private String textConfirmLogin;
    @SerializedName("537")
    private String textCountDownRetry;

    @SerializedName("540")
    private String textCountOfPersonFollow;
    @SerializedName("541")
    private String textBrandSelection;

    @SerializedName("545")
    private String textAllDataLoaded;
    @SerializedName("546")
    private String textAllRead;

    @SerializedName("550")
    private String textComment;
    @SerializedName("551")
    private String textFans;

    @SerializedName("555")
    private String textClearAll;
    @SerializedName("556")
    private String textClear;
    @SerializedName("557")
    private String textClearTitle;

    @SerializedName("568")
    private String textCountOfPersonCollect;
    @SerializedName("569")
    private String textCollect;

    @SerializedName("573")
    private String textCertificateBusiness;
    @SerializedName("576")
    private String textChat;
    @SerializedName("577")
    private String textCallPhone;
    @SerializedName("579")
    private String textExtensionAtOnce;
    @SerializedName("581")
    private String textAllLeftMessage;

    @SerializedName("585")
    private String textAllCountOfReply;
    @SerializedName("586")
    private String textAllReply;
    @SerializedName("587")
    private String textDisclaimer;

    @SerializedName("588")
    private String textConfirmNotFollow;
    @SerializedName("591")
    private String textEnterPasswordAtHere;
    @SerializedName("593")
    private String textCurrentPassword;

    @SerializedName("597")
    private String textCannotUpSelfHint;
    @SerializedName("599")
    private String textBusinessHomepage;

    @SerializedName("606")
    private String textATooLate;

    @SerializedName("608")
    private String textCountOfPersonGetRed;
    @SerializedName("610")
    private String textCameHere;

    @SerializedName("624")
    private String textCountOfCollect;

    @SerializedName("631")
    private String textCommodityCategory;
    @SerializedName("636")
    private String textCountOfHasSale;
    @SerializedName("637")
    private String textDaoDian;
    @SerializedName("642")
    private String textCountOfAllCommodity;

    @SerializedName("653")
    private String textCountOfHasPin;
    @SerializedName("658")
    private String textBargainKuangHuan;

    @SerializedName("661")
    private String textChiHeWanLe;
    @SerializedName("663")
    private String textConsume;
    @SerializedName("664")
    private String textEnterShop;
    @SerializedName("665")
    private String textCountOfPeopleHasFollowed;
    @SerializedName("667")
    private String textArea;
    @SerializedName("669")
    private String textFilterCityBusiness;

    @SerializedName("671")
    private String textCityBuy;
    @SerializedName("674")
    private String textBargainSuccessJustNow;
    @SerializedName("678")
    private String textEnvironmentSpecial;
    @SerializedName("680")
    private String textBrand;

    @SerializedName("683")
    private String textCountOfJianHasSale;
    @SerializedName("688")
    private String textCoupons;
    @SerializedName("690")
    private String textCitySent;
    @SerializedName("694")
    private String textChooseFromPhoneAlbum;

    @SerializedName("700")
    private String textBySales;
    @SerializedName("706")
    private String textDistanceToNearest;
    @SerializedName("710")
    private String textCityDelivery;
    @SerializedName("711")
    private String textAm0To6;
    @SerializedName("712")
    private String textAm6To12;

    @SerializedName("722")
    private String textCurrentLocation;
    @SerializedName("726")
    private String textCity;
    @SerializedName("727")
    private String textDistrictCounty;
    @SerializedName("731")
    private String textAskFriendsToScanCurrentPage;
    @SerializedName("733")
    private String textDiscoverNewVersion;
    @SerializedName("734")
    private String textDownloadSuccessAndClickToInstall;
    @SerializedName("735")
    private String textDownloadFailed;
    @SerializedName("736")
    private String textDownloadNotification;
    @SerializedName("738")
    private String textDownloadInProgress;

    @SerializedName("768")
    private String textExitPreviewMode;
    @SerializedName("773")
    private String textCouponDesc;
    @SerializedName("778")
    private String textAveragePrice;

    @SerializedName("782")
    private String textCanBargainTo;
    @SerializedName("784")
    private String textCutPrice;
    @SerializedName("787")
    private String textCutPriceNow;
    @SerializedName("790")
    private String textBottomPriceRob;
    @SerializedName("791")
    private String textButton;

    @SerializedName("794")
    private String textAddTitle;
    @SerializedName("795")
    private String textAddDescription;
    @SerializedName("806")
    private String textEquityMaturity;
    @SerializedName("807")
    private String textCallImmediately;
    @SerializedName("810")
    private String textCallAfterVerifyPhoneNumber;
    @SerializedName("813")
    private String textCallPrivacyNumberAfterVerifyPhoneToProtectYourPrivacy;
    @SerializedName("817")
    private String textBindPhoneNowThenUsePrivacyPhoneToCall;
    @SerializedName("821")
    private String textContactPrivatePhoneHint;
    @SerializedName("823")
    private String textClickListen;
    @SerializedName("824")
    private String textClickRecord;
    @SerializedName("843")
    private String textAllCommentsCount;
    @SerializedName("844")
    private String textFansCount;
    @SerializedName("867")
    private String textEventPromotions;
    @SerializedName("869")
    private String textEnterStoreNameOrLocation;
    @SerializedName("871")
    private String textCountOfYouhui;

    @SerializedName("876")
    private String textCountOfMallStoresInThisArea;
    @SerializedName("880")
    private String textCollapseANdViewMap;
    @SerializedName("881")
    private String textAllCountOfSearchResults;
    @SerializedName("892")
    private String textEditor;

    @SerializedName("898")
    private String textCommentSuccessWithPointsReward;
    @SerializedName("900")
    private String textAllComments;
    @SerializedName("901")
    private String textClickPostComment;
    @SerializedName("902")
    private String textContinuePlay;
    @SerializedName("903")
    private String textContribute;
    @SerializedName("904")
    private String textExpandMore;

    @SerializedName("907")
    private String textAtlas;
    @SerializedName("912")
    private String textAvailableAmount;
    @SerializedName("913")
    private String textAvailableBalanceAmount;
    @SerializedName("917")
    private String textCharge;
    @SerializedName("923")
    private String textContinuePay;
    @SerializedName("924")
    private String textConfirmGiveUpToPay;
    @SerializedName("925")
    private String textConfirmGiveUpToPayHintWithLeftTime;
    @SerializedName("926")
    private String textConfirmGiveUpToPayHintWithToTimeout;
    @SerializedName("927")
    private String textConfirmGiveUpToReward;
    @SerializedName("928")
    private String textConfirmGiveUpToRewardHint;
    @SerializedName("929")
    private String textEnterPayPassword;
    @SerializedName("930")
    private String textEnterPayPasswordHint;
    @SerializedName("931")
    private String textEnterPasswordErrorAndTry;
    @SerializedName("936")
    private String textConfirmThenPay;

    @SerializedName("958")
    private String textDealAmount;
    @SerializedName("960")
    private String textDealTime;
    @SerializedName("961")
    private String textDealOrderNumber;

    @SerializedName("969")
    private String textCountUser;
    @SerializedName("970")
    private String textCountPost;
    @SerializedName("971")
    private String textCountToday;

    @SerializedName("974")
    private String textAllContent;

    @SerializedName("983")
    private String textCommentSuccessToAudit;
    @SerializedName("985")
    private String textCommentSuccess;
    @SerializedName("990")
    private String textAround;

    @SerializedName("998")
    private String textExpectSalary;
    @SerializedName("999")
    private String textExpectHourlyWage;
    @SerializedName("1000")
    private String textEducationRequirement;

    @SerializedName("1002")
    private String textEnterpriseScale;
    @SerializedName("1003")
    private String textEnterpriseNature;
    @SerializedName("1004")
    private String textAtLeastChooseOneExpectPosition;
    @SerializedName("1007")
    private String textCasualLook;
    @SerializedName("1010")
    private String textAlreadyChoose;

    @SerializedName("1012")
    private String textExpectIndustry;
    @SerializedName("1013")
    private String textChooseIndustryHint;
    @SerializedName("1017")
    private String textFamousEnterpriseArea;
    @SerializedName("1018")
    private String textEnterpriseArea;
    @SerializedName("1021")
    private String textCanModifyWorkingAddressHint;
    @SerializedName("1022")
    private String textAddPositionIntention;
    @SerializedName("1025")
    private String textAddIntentionPosition;
    @SerializedName("1026")
    private String textCreateMyResume;
    @SerializedName("1027")
    private String textCreateMyResumeToDelivery;
    @SerializedName("1028")
    private String textCreateMyResumeDesc;

    @SerializedName("1045")
    private String textBatchDelivery;
    @SerializedName("1046")
    private String textAllSelect;
    @SerializedName("1051")
    private String textBatchDeliveryPosition;
    @SerializedName("1052")
    private String textDelivery;
    @SerializedName("1053")
    private String textChangeResume;
    @SerializedName("1056")
    private String textFamousEnterprise;
    @SerializedName("1057")
    private String textAvailablePositionCount;
    @SerializedName("1060")
    private String textCurrentlyOnline;
    @SerializedName("1062")
    private String textCompany;
    @SerializedName("1063")
    private String textAllPositionCount;
    @SerializedName("1064")
    private String textCertificate;

    @SerializedName("1073")
    private String textApplyPosition;
    @SerializedName("1074")
    private String textEditPosition;
    @SerializedName("1075")
    private String textDeliveryPositionIntentionNotMatchHint;
    @SerializedName("1076")
    private String textConfirmDelivery;
    @SerializedName("1077")
    private String textDeliverySuccess;

    @SerializedName("1087")
    private String textAccommodationTransportation;
    @SerializedName("1090")
    private String textExperience;
    @SerializedName("1091")
    private String textEducation;

    @SerializedName("1101")
    private String textCurrentSelection;
    @SerializedName("1108")
    private String textCurrentAccountIsEnterprise;
    @SerializedName("1113")
    private String textContactPhone;

    @SerializedName("1114")
    private String textClickLoginAndView;
    @SerializedName("1116")
    private String textClickViewAndCall;

    /**
     * Key "1115" appears after "1116" here. As with the other out-of-sequence entries, binding
     * depends only on the key string.
     */
    @SerializedName("1115")
    private String textExpectArea;
    @SerializedName("1122")
    private String textExperienceAge;
    @SerializedName("1138")
    private String textCheckPhoneOfRecruitGeneralLaborTitle;
    @SerializedName("1139")
    private String textCheckPhoneOfRecruitGeneralLaborDesc;
    @SerializedName("1150")
    private String textAvailablePosition;
    @SerializedName("1151")
    private String textCompanyInfo;
    @SerializedName("1152")
    private String textCountOfSelectedPosition;

    @SerializedName("1155")
    private String textEnterpriseAlbum;
    @SerializedName("1156")
    private String textEnterpriseDesc;
    @SerializedName("1158")
    private String textEmployeeWelfare;
    @SerializedName("1159")
    private String textEmployeeWelfareDesc;
    @SerializedName("1168")
    private String textEnterpriseRegistration;
    @SerializedName("1169")
    private String textEnterpriseRegistrationHint;
    @SerializedName("1170")
    private String textEnterpriseAllPositionInfo;
    @SerializedName("1173")
    private String textEnterpriseRegistrationConsultation;
    @SerializedName("1176")
    private String textExpand;

    /**
     * "1186" precedes "1185" and, below, "1196" precedes "1195". Renumbering or reordering these
     * lines has no effect on parsing; changing a key string does.
     */
    @SerializedName("1186")
    private String textCallForAdviceNow;
    @SerializedName("1185")
    private String textCustomerServiceHelp;
    @SerializedName("1187")
    private String textEnterpriseBooking;
    @SerializedName("1188")
    private String textEnterpriseBookingDesc;

    @SerializedName("1193")
    private String textContactStyle;
    @SerializedName("1196")
    private String textCurrentAvailablePositionCount;
    @SerializedName("1195")
    private String textAllAvailablePositions;

    @SerializedName("1204")
    private String textDeliveryResume;
    @SerializedName("1205")
    private String textCumulativeVisitor;
    @SerializedName("1206")
    private String textDetialDesc;
    @SerializedName("1215")
    private String textEnterpriseFullName;
    @SerializedName("1216")
    private String textEnterpriseType;
    @SerializedName("1217")
    private String textEnterpriseLegalPerson;
    @SerializedName("1218")
    private String textEnterpriseRegisterFund;
    @SerializedName("1219")
    private String textEnterprisePersonScale;
    @SerializedName("1220")
    private String textEnterpriseRegisterDate;
    @SerializedName("1221")
    private String textEnterpriseSource;
    /**
     * "1231" is declared before "1230". Each field is still filled only from its own key.
     */
    @SerializedName("1231")
    private String textAbove;
    @SerializedName("1230")
    private String textBelow;

    @SerializedName("1233")
    private String textFemale;

    @SerializedName("1238")
    private String textAnnum;

    @SerializedName("1256")
    private String textFax;
    @SerializedName("1258")
    private String textAddress;

    @SerializedName("1262")
    private String textCompanyPosition;
    @SerializedName("1265")
    private String textChooseAWorkplaceIdentify;
    @SerializedName("1269")
    private String textEasyWithTheOptimizedTalentPool;

    @SerializedName("1271")
    private String textChangeResumeToDeliver;
    @SerializedName("1272")
    private String textDefaultResumeIsInAuditToWaitToTry;
    @SerializedName("1273")
    private String textChooseAtLeastOnePosition;
    @SerializedName("1276")
    private String textCustomerServiceHelpDesc;

    @SerializedName("1279")
    private String textAfterFinishFollowingConditionsYouCanRegisterRecruitmentCampaign;
    @SerializedName("1285")
    private String textExpirationDate;
    @SerializedName("1287")
    private String textBasicRequirements;
    @SerializedName("1289")
    private String textCongratulationsToYou;

    @SerializedName("1299")
    private String textCargo;
    @SerializedName("1304")
    private String textDetail;
    @SerializedName("1306")
    private String textCollectSuccess;

    @SerializedName("1310")
    private String textContactPerson;
    @SerializedName("1311")
    private String textAccessLocationPoint;

    @SerializedName("1321")
    private String textBrandBusinessDistance;
    @SerializedName("1323")
    private String textBasePrice;
    @SerializedName("1325")
    private String textDistance;

    @SerializedName("1328")
    private String textDiscountOffer;
    @SerializedName("1329")
    private String textArriveOnTime;
    @SerializedName("1330")
    private String textBrandBusiness;
    @SerializedName("1331")
    private String textCashOnDelivery;
    @SerializedName("1335")
    private String textDiscount;
    @SerializedName("1340")
    private String textDeliveryStyle;
    @SerializedName("1343")
    private String textFastestDelivery;

    @SerializedName("1350")
    private String textAddShippingAddress;

    @SerializedName("1353")
    private String textExpandMoreAddress;
    @SerializedName("1355")
    private String textClickAndAddACustomLocation;

    @SerializedName("1359")
    private String textCollapseUp;
    @SerializedName("1361")
    private String textCurrentLocCannotProvideService;
    @SerializedName("1362")
    private String textCouponsBreadTheUniversal;
    @SerializedName("1363")
    private String textCouponOnlyInShop;
    @SerializedName("1364")
    private String textCommonCoupon;

    /**
     * These low-numbered keys sit at the end of the class rather than with their neighbours by
     * number. Gson treats them exactly like the fields above, so they can stay here or be moved
     * into numeric order without any change in behaviour.
     */
    @SerializedName("215")
    private String textAveragePriceUnitEN;
    @SerializedName("26")
    private String textEstatePriceUnit;
    @SerializedName("27")
    private String textEstateSize;
    @SerializedName("34")
    private String textEndSale;
    @SerializedName("41")
    private String textEstateTotalPrice;
    @SerializedName("42")
    private String textEstateAvgPrice;
    @SerializedName("51")
    private String textExpectPosition;
    @SerializedName("52")
    private String textExpectLocation;
}

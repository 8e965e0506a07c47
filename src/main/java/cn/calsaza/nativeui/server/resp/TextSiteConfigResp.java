/*
 * Maps one JSON object of server display texts onto several hundred private String fields and
 * hands each back through a getter. Most fields name their JSON key with a numeric @SerializedName
 * value; the rest carry no annotation, so Gson matches them by the field's own name. Getters take
 * one of four paths: return the parsed string untouched; return FormatUtils.toFormatPlaceholders
 * of it; return FormatUtils.toFormatPlaceholdersUpTo of it with a limit of 1 (getTextRentSize
 * alone); or, in getTextReadNum alone, return an empty string when the field is null and format it
 * otherwise. Fields and getters are interleaved, and declaration order has no effect on binding.
 * Callers parse the response once and then read getters in any order, because no getter changes
 * state.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.annotations.SerializedName;

import strings.FormatUtils;

/**
 * Site text configuration entries, deserialized from JSON keyed by numeric names.
 *
 * Holds display texts read from a JSON object whose keys are numeric strings. Gson fills the
 * private fields by reflection through the implicit no-argument constructor, so the class needs no
 * setters or constructor arguments. If a key is missing from the response, or its value is JSON
 * null, the field stays null and the matching getter returns null.
 *
 * Gson response model holding display texts served by the server. Each field is bound to a numeric
 * JSON key, not to its Java name. Nothing here writes the fields after parsing, so an instance
 * keeps what Gson put into it.
 *
 * Serialized text fields keyed by numeric ids, and their getters. Getters for some fields
 * pass the value through FormatUtils.toFormatPlaceholders.
 *
 * Site text entries, keyed by their numeric ids in the server response.
 *
 * Holds server-supplied display texts, one String per entry, read from JSON by Gson. Nothing in
 * this class assigns the fields, so every value comes only from deserialization. A key missing
 * from the payload leaves its field null, and the getters pass that null on. Fields are sorted by
 * Java name rather than by key, which is why the key numbers jump around.
 *
 * Holds display strings the server sends as one JSON object with numeric string keys. Gson maps
 * each key to a field through its SerializedName value, so a field can be renamed freely, but the
 * annotation value must stay equal to the key the server sends. Nothing in this class writes the
 * fields, so each holds the text exactly as parsed. A key absent from the response leaves its
 * field null.
 */
public class TextSiteConfigResp {

    /**
     * Gson binds each JSON key to the field whose annotation value equals it, not to a position,
     * so this run can be reordered or split without changing what any getter returns. Two fields
     * in the class must never share one annotation value: Gson rejects such a class with an
     * IllegalArgumentException when it builds the adapter, and no response can be parsed.
     */
    @SerializedName("22")
    private String textConTool;
    /**
     * Key "23" is read raw by getTextCityResold. A JSON number under this key is still accepted
     * and stored as its text, but an object or array makes Gson throw JsonSyntaxException, and the
     * whole response then fails to parse.
     */
    @SerializedName("23")
    private String textCityResold;
    /**
     * Keys "62" and "64" fill textDating and textDatingAds independently. If one is missing, only
     * that field stays null; the other getter is unaffected.
     */
    @SerializedName("62")
    private String textDating;
    /**
     * The Ads variant has no link to textDating in code. Both getters return their own field raw,
     * with no formatting and no fallback between them.
     */
    @SerializedName("64")
    private String textDatingAds;
    /**
     * Key "69" fills a field whose name reads textCityAtivity. Callers must use getTextCityAtivity
     * exactly as spelled, because no other accessor returns this key.
     */
    @SerializedName("69")
    private String textCityAtivity;
    /**
     * Keys "74" and "75" follow the same plain/Ads pairing as the dating keys above. Each is
     * returned raw by its own getter.
     */
    @SerializedName("74")
    private String textClassifiedInfo;
    @SerializedName("75")
    private String textClassifiedInfoAds;
    /**
     * Key "85" fills textDelivered, which is returned raw. A separate field, textHasDelivered, has
     * no annotation and is looked up under its field name instead.
     */
    @SerializedName("85")
    private String textDelivered;

    /**
     * The field is named skip, but Gson does not treat that word specially. It is bound to key
     * "88" like any other annotated String, and getSkip returns it without formatting.
     */
    @SerializedName("88")
    private String skip;

    /**
     * Keys "92", "95" and "98" sit in the 90s range beside initHint ("90"), networkErrorHint
     * ("91") and newestVersion ("89"), which are declared much further down. Only the annotation
     * values tie them to the payload.
     */
    @SerializedName("92")
    private String textChooseAlbumStyle;
    @SerializedName("95")
    private String textFile;
    @SerializedName("98")
    private String textCurrentLocCity;

    /**
     * Keys "103" through "107" are five consecutive hint texts. Each is returned raw, so any
     * placeholder the server puts in these strings reaches the caller unchanged.
     */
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
    /**
     * Key "114" is read raw by getTextDataException. A missing key gives callers null, not an
     * empty string.
     */
    @SerializedName("114")
    private String textDataException;
    @SerializedName("121")
    private String textFilter;
    /**
     * Keys "121" and "125" are declared together, while the related keys "122", "123" and "126"
     * (textQuiteSlow, textSlow, textQuiteFast) are declared far below. Grouping is by name only.
     */
    @SerializedName("125")
    private String textFast;
    /**
     * Key "148" is the confirm text. A separate field, textQueren at key "589", is held and
     * returned independently.
     */
    @SerializedName("148")
    private String textConfirm;

    /**
     * Key "149" is followed in this block by "157" and "163". Keys in between, such as "151" and
     * "152", belong to fields declared elsewhere in the class.
     */
    @SerializedName("149")
    private String textFillInBounty;
    @SerializedName("157")
    private String textClickAndStartRecord;
    @SerializedName("163")
    private String textChooseVideo;
    /**
     * Declared before key "175" although its key is larger. Swapping the two declarations changes
     * nothing, but swapping their annotation values would exchange the two texts their getters
     * return.
     */
    @SerializedName("176")
    private String textFenTao;
    @SerializedName("175")
    private String textChiHuang;
    /**
     * Key "186" is read raw by getTextCheckAndUpdate. Key "187", textInDownload, lives in a later
     * block.
     */
    @SerializedName("186")
    private String textCheckAndUpdate;

    /**
     * Key "199" is returned raw. Text under key "1113" (textContactPhone) and key "300"
     * (textFillInContactPhone) fills separate fields with no shared fallback.
     */
    @SerializedName("199")
    private String textCustomerPhone;

    /**
     * Keys "204", "213" and "243" are plain texts. Each getter returns its field exactly as Gson
     * parsed it.
     */
    @SerializedName("204")
    private String textDelegateDirectly;
    @SerializedName("213")
    private String textDeal;
    @SerializedName("243")
    private String textCheckIn;

    /**
     * The field bound to key "256" is read only through getTextDeliveryDuration, which passes it
     * through FormatUtils.toFormatPlaceholders; callers never see the raw string.
     */
    @SerializedName("256")
    private String textDeliveryDuration;

    /**
     * Key "283" is returned raw by getTextConcern. Key "282", textEveryonesConcern, is declared in
     * the later commented block.
     */
    @SerializedName("283")
    private String textConcern;

    /**
     * Keys "290" and "291" are adjacent and both returned raw.
     */
    @SerializedName("290")
    private String textClickStart;
    @SerializedName("291")
    private String textContinueLive;
    /**
     * Keys "300" and "302" are fill-in hints. Both getters return the server string unchanged,
     * null included.
     */
    @SerializedName("300")
    private String textFillInContactPhone;
    @SerializedName("302")
    private String textFillInReportHint;

    /**
     * Keys "323" and "324" are declared together; each is read raw. Key "327"
     * (textVideoTooFullToDelete) is declared in the ascending-key block below.
     */
    @SerializedName("323")
    private String textConfirmDeleteLastVideoPart;
    @SerializedName("324")
    private String textDelete;

    /**
     * Key "330" is read raw. Its neighbour "331" fills textToggleCity further down.
     */
    @SerializedName("330")
    private String textCheckCurrentCity;
    /**
     * Keys "343" and "344" are two separate fields. A missing "344" leaves only getTextCopySuccess
     * returning null.
     */
    @SerializedName("343")
    private String textCopyLink;

    @SerializedName("344")
    private String textCopySuccess;

    /**
     * Key "349" feeds getTextCommodity, returned raw, while textNumberOfCommodity under key "355"
     * is a different field with its own raw getter.
     */
    @SerializedName("349")
    private String textCommodity;

    /**
     * Keys "385", "396" and "397" start the CountOf fields. Every getter for a CountOf field
     * passes it through FormatUtils.toFormatPlaceholders before returning it.
     */
    @SerializedName("385")
    private String textCountOfParticipateDiscuss;
    @SerializedName("396")
    private String textCountOfJia;
    @SerializedName("397")
    private String textCountOfTiao;

    /**
     * Key "402" is one of the few fields declared inside the CountOf group that are not CountOf
     * texts; getTextFactory returns it raw.
     */
    @SerializedName("402")
    private String textFactory;
    /**
     * Key "406" is formatted by getTextCountOfInLive. Key "405" (textVideoLive) is returned raw.
     */
    @SerializedName("406")
    private String textCountOfInLive;

    /**
     * Key "435" feeds getTextCountOfYongCheInfo, which formats it like the other CountOf getters.
     */
    @SerializedName("435")
    private String textCountOfYongCheInfo;

    /**
     * Keys "443" and "486" feed two similarly named getters. Both are formatted, but they read
     * different fields and never fall back to each other.
     */
    @SerializedName("443")
    private String textCountOfPersonSigned;

    @SerializedName("486")
    private String textCountOfPersonSign;
    /**
     * Key "487" is declared among CountOf fields but returned raw by getTextClickAndViewDetail.
     */
    @SerializedName("487")
    private String textClickAndViewDetail;

    /**
     * Key "529" is returned raw. Key "537" just below goes through FormatUtils in
     * getTextCountDownRetry.
     */
    @SerializedName("529")
    private String textConfirmLogin;
    /**
     * Key "537" is one of the formatted texts in this first block; its getter hands the field,
     * null or not, to FormatUtils.toFormatPlaceholders.
     */
    @SerializedName("537")
    private String textCountDownRetry;

    /**
     * Key "540" is formatted through getTextCountOfPersonFollow. Key "665",
     * textCountOfPeopleHasFollowed, is a separate formatted field.
     */
    @SerializedName("540")
    private String textCountOfPersonFollow;

    /**
     * Keys "550" and "551" are returned raw. The related count text textFansCount at key "844" is
     * formatted.
     */
    @SerializedName("550")
    private String textComment;
    @SerializedName("551")
    private String textFans;

    /**
     * Keys "555", "556" and "557" are three separate clear texts, each returned raw by its own
     * getter.
     */
    @SerializedName("555")
    private String textClearAll;
    @SerializedName("556")
    private String textClear;
    @SerializedName("557")
    private String textClearTitle;

    /**
     * Key "568" is formatted through getTextCountOfPersonCollect. Key "569", textCollect, is
     * returned raw, and textCountOfCollect at "624" is formatted.
     */
    @SerializedName("568")
    private String textCountOfPersonCollect;
    @SerializedName("569")
    private String textCollect;

    /**
     * Keys "576" and "579" are plain texts returned as parsed.
     */
    @SerializedName("576")
    private String textChat;
    @SerializedName("579")
    private String textExtensionAtOnce;

    /**
     * Keys "588" and "593" are returned raw. Key "589", between them, belongs to textQueren in a
     * later block.
     */
    @SerializedName("588")
    private String textConfirmNotFollow;
    @SerializedName("593")
    private String textCurrentPassword;

    /**
     * Key "608" is formatted through getTextCountOfPersonGetRed.
     */
    @SerializedName("608")
    private String textCountOfPersonGetRed;

    /**
     * Key "624" is formatted. This is the CountOf text, distinct from textCollect at "569".
     */
    @SerializedName("624")
    private String textCountOfCollect;

    /**
     * Keys "631" to "642" mix raw and formatted getters: "636" and "642" are formatted, while
     * "631" and "637" are raw.
     */
    @SerializedName("631")
    private String textCommodityCategory;
    @SerializedName("636")
    private String textCountOfHasSale;
    @SerializedName("637")
    private String textDaoDian;
    @SerializedName("642")
    private String textCountOfAllCommodity;

    /**
     * Key "653" is formatted by getTextCountOfHasPin. Key "644", textJianCountOfHasPin, is
     * formatted separately.
     */
    @SerializedName("653")
    private String textCountOfHasPin;

    /**
     * Keys "661", "663" and "665" are declared together, but only "665" goes through formatting in
     * its getter.
     */
    @SerializedName("661")
    private String textChiHeWanLe;
    @SerializedName("663")
    private String textConsume;
    @SerializedName("665")
    private String textCountOfPeopleHasFollowed;
    /**
     * Key "669" is returned raw. textHasFilterCityBusiness is a different, unannotated field read
     * under its own name.
     */
    @SerializedName("669")
    private String textFilterCityBusiness;

    /**
     * Key "671" is returned raw.
     */
    @SerializedName("671")
    private String textCityBuy;

    /**
     * Key "683" is formatted. The CountOf getter for key "636" formats a different field.
     */
    @SerializedName("683")
    private String textCountOfJianHasSale;
    /**
     * Keys "688", "690" and "694" are all returned raw.
     */
    @SerializedName("688")
    private String textCoupons;
    @SerializedName("690")
    private String textCitySent;
    @SerializedName("694")
    private String textChooseFromPhoneAlbum;

    /**
     * Key "710" is returned raw by getTextCityDelivery. Keys "711" and "712", the Am texts, are
     * declared in a later block.
     */
    @SerializedName("710")
    private String textCityDelivery;

    /**
     * Key "722" is returned raw. textCurrentLocCity at "98" and textLocation (unannotated) are
     * separate fields.
     */
    @SerializedName("722")
    private String textCurrentLocation;
    @SerializedName("726")
    private String textCity;

    /**
     * Key "773" is returned raw by getTextCouponDesc.
     */
    @SerializedName("773")
    private String textCouponDesc;

    /**
     * Keys "784" and "787" are two separate raw texts. Key "782", textCanBargainTo, lives in a
     * later block.
     */
    @SerializedName("784")
    private String textCutPrice;
    @SerializedName("787")
    private String textCutPriceNow;

    /**
     * Key "821" is formatted by getTextContactPrivatePhoneHint, so placeholders in this server
     * string are processed before callers see it.
     */
    @SerializedName("821")
    private String textContactPrivatePhoneHint;
    /**
     * Keys "823" and "824" are returned raw.
     */
    @SerializedName("823")
    private String textClickListen;
    @SerializedName("824")
    private String textClickRecord;
    /**
     * Key "844" is formatted. textFans at "551" is the raw counterpart, and the two are not linked
     * in code.
     */
    @SerializedName("844")
    private String textFansCount;
    /**
     * Key "871" is formatted by getTextCountOfYouhui, the last of the formatted CountOf getters.
     */
    @SerializedName("871")
    private String textCountOfYouhui;

    /**
     * Key "876" is formatted. textNoMallStoresInThisArea at "877" is returned raw.
     */
    @SerializedName("876")
    private String textCountOfMallStoresInThisArea;
    /**
     * Key "880" fills a field spelled textCollapseANdViewMap, reachable only through the getter of
     * the same spelling.
     */
    @SerializedName("880")
    private String textCollapseANdViewMap;

    /**
     * Keys "898" to "903" are returned raw, including the comment-success text with points.
     */
    @SerializedName("898")
    private String textCommentSuccessWithPointsReward;
    @SerializedName("901")
    private String textClickPostComment;
    @SerializedName("902")
    private String textContinuePlay;
    @SerializedName("903")
    private String textContribute;

    /**
     * Keys "917" to "936" form a payment-confirmation run. Only "925" passes through FormatUtils;
     * "926", just after it, is returned raw.
     */
    @SerializedName("917")
    private String textCharge;
    @SerializedName("923")
    private String textContinuePay;
    @SerializedName("924")
    private String textConfirmGiveUpToPay;
    /**
     * Key "925" is the one formatted text in this run. Its getter calls
     * FormatUtils.toFormatPlaceholders, so this string's placeholders are processed while its
     * neighbour's are not.
     */
    @SerializedName("925")
    private String textConfirmGiveUpToPayHintWithLeftTime;
    /**
     * Key "926" is returned raw even though its name parallels key "925". Changing either getter's
     * path changes what callers receive for that key alone.
     */
    @SerializedName("926")
    private String textConfirmGiveUpToPayHintWithToTimeout;
    @SerializedName("927")
    private String textConfirmGiveUpToReward;
    @SerializedName("928")
    private String textConfirmGiveUpToRewardHint;
    @SerializedName("936")
    private String textConfirmThenPay;

    /**
     * Keys "958", "960" and "961" are three raw deal texts, skipping "959".
     */
    @SerializedName("958")
    private String textDealAmount;
    @SerializedName("960")
    private String textDealTime;
    @SerializedName("961")
    private String textDealOrderNumber;

    /**
     * Keys "969" to "971" have Count in their names but are returned raw. They are not part of the
     * formatted CountOf group.
     */
    @SerializedName("969")
    private String textCountUser;
    @SerializedName("970")
    private String textCountPost;
    @SerializedName("971")
    private String textCountToday;

    /**
     * Keys "983" and "985" are returned raw. Reply variants of these texts are unannotated fields
     * further down.
     */
    @SerializedName("983")
    private String textCommentSuccessToAudit;
    @SerializedName("985")
    private String textCommentSuccess;

    /**
     * Key "998" is returned raw. Key "999", textExpectHourlyWage, is in the commented block.
     */
    @SerializedName("998")
    private String textExpectSalary;

    /**
     * Keys "1012", "1013" and "1017" are returned raw.
     */
    @SerializedName("1012")
    private String textExpectIndustry;
    @SerializedName("1013")
    private String textChooseIndustryHint;
    @SerializedName("1017")
    private String textFamousEnterpriseArea;
    /**
     * Keys "1026" to "1028" are three related resume texts, each with its own raw getter.
     */
    @SerializedName("1026")
    private String textCreateMyResume;
    @SerializedName("1027")
    private String textCreateMyResumeToDelivery;
    @SerializedName("1028")
    private String textCreateMyResumeDesc;

    /**
     * Keys "1052" to "1062" are returned raw. Key "1057", textAvailablePositionCount, is formatted
     * and declared elsewhere.
     */
    @SerializedName("1052")
    private String textDelivery;
    @SerializedName("1056")
    private String textFamousEnterprise;
    @SerializedName("1060")
    private String textCurrentlyOnline;
    @SerializedName("1062")
    private String textCompany;

    /**
     * Key "1075" is formatted in getTextDeliveryPositionIntentionNotMatchHint. Key "1076" is
     * returned raw.
     */
    @SerializedName("1075")
    private String textDeliveryPositionIntentionNotMatchHint;
    @SerializedName("1076")
    private String textConfirmDelivery;

    /**
     * Key "1090" is returned raw. textExperienceAge at "1122" is a separate field.
     */
    @SerializedName("1090")
    private String textExperience;

    /**
     * Keys "1101", "1108" and "1113" are returned raw.
     */
    @SerializedName("1101")
    private String textCurrentSelection;
    @SerializedName("1108")
    private String textCurrentAccountIsEnterprise;
    @SerializedName("1113")
    private String textContactPhone;

    /**
     * Keys "1114" and "1116" are declared before "1115". Gson does not care about this order; only
     * the annotation strings matter.
     */
    @SerializedName("1114")
    private String textClickLoginAndView;
    @SerializedName("1116")
    private String textClickViewAndCall;

    /**
     * Key "1115" is read by getTextExpectArea, whose getter sits among the E getters far below.
     */
    @SerializedName("1115")
    private String textExpectArea;
    @SerializedName("1122")
    private String textExperienceAge;
    /**
     * Keys "1138" and "1139" pair with keys "1117" and "1118" for the recruit general labor texts.
     * All four are raw and independent.
     */
    @SerializedName("1138")
    private String textCheckPhoneOfRecruitGeneralLaborTitle;
    @SerializedName("1139")
    private String textCheckPhoneOfRecruitGeneralLaborDesc;
    /**
     * Key "1151" is returned raw. Key "1152" is formatted by getTextCountOfSelectedPosition.
     */
    @SerializedName("1151")
    private String textCompanyInfo;
    @SerializedName("1152")
    private String textCountOfSelectedPosition;

    /**
     * Key "1186" is declared before "1185". Both are returned raw.
     */
    @SerializedName("1186")
    private String textCallForAdviceNow;
    @SerializedName("1185")
    private String textCustomerServiceHelp;

    /**
     * Key "1193" is raw, while key "1196" is formatted by getTextCurrentAvailablePositionCount.
     */
    @SerializedName("1193")
    private String textContactStyle;
    @SerializedName("1196")
    private String textCurrentAvailablePositionCount;

    /**
     * Key "1205" is returned raw. Key "1231" fills textAbove, and its counterpart textBelow at
     * "1230" is declared much further down.
     */
    @SerializedName("1205")
    private String textCumulativeVisitor;
    @SerializedName("1231")
    private String textAbove;

    /**
     * Key "1233" is returned raw. textMale has no annotation and is read under its field name.
     */
    @SerializedName("1233")
    private String textFemale;

    /**
     * Key "1256" is returned raw.
     */
    @SerializedName("1256")
    private String textFax;

    /**
     * Key "1262" is formatted by getTextCompanyPosition. Key "1265" is raw.
     */
    @SerializedName("1262")
    private String textCompanyPosition;
    @SerializedName("1265")
    private String textChooseAWorkplaceIdentify;

    /**
     * Key "1272" is formatted. Keys "1273" and "1276" are returned raw.
     */
    @SerializedName("1272")
    private String textDefaultResumeIsInAuditToWaitToTry;
    @SerializedName("1273")
    private String textChooseAtLeastOnePosition;
    @SerializedName("1276")
    private String textCustomerServiceHelpDesc;

    /**
     * Keys "1285" and "1289" are returned raw.
     */
    @SerializedName("1285")
    private String textExpirationDate;
    @SerializedName("1289")
    private String textCongratulationsToYou;

    /**
     * Key "1306" is returned raw. The unannotated textHasCollect and textHasCancelCollect are
     * separate fields.
     */
    @SerializedName("1306")
    private String textCollectSuccess;

    /**
     * Key "1310" is returned raw.
     */
    @SerializedName("1310")
    private String textContactPerson;

    /**
     * Key "1343" is returned raw.
     */
    @SerializedName("1343")
    private String textFastestDelivery;

    /**
     * Key "1355" is returned raw.
     */
    @SerializedName("1355")
    private String textClickAndAddACustomLocation;

    /**
     * Keys "1359" to "1364" are consecutive. Only "1363", getTextCouponOnlyInShop, is formatted.
     */
    @SerializedName("1359")
    private String textCollapseUp;
    @SerializedName("1361")
    private String textCurrentLocCannotProvideService;
    @SerializedName("1362")
    private String textCouponsBreadTheUniversal;
    /**
     * Key "1363" goes through FormatUtils.toFormatPlaceholders in its getter, unlike the coupon
     * keys on either side.
     */
    @SerializedName("1363")
    private String textCouponOnlyInShop;
    @SerializedName("1364")
    private String textCommonCoupon;

    /**
     * Key "215" is formatted by getTextAveragePriceUnitEN. textAveragePrice at "778" is a separate
     * raw field, so each must be changed on its own.
     */
    @SerializedName("215")
    private String textAveragePriceUnitEN;
    /**
     * Keys "51" and "52" are both formatted by their getters. textExpectArea at "1115" is returned
     * raw.
     */
    @SerializedName("51")
    private String textExpectPosition;
    @SerializedName("52")
    private String textExpectLocation;

    /**
     * From here to textZkProduct, fields are declared in ascending key order, 18 through 1367. The
     * order only helps readers; Gson would bind them the same way in any order.
     */
    @SerializedName("18")
    private String textViewMore;
    @SerializedName("24")
    private String textYellowBook;
    /**
     * Key "50" is formatted by getTextAge. The unannotated textPersonAge is returned raw.
     */
    @SerializedName("50")
    private String textAge;
    @SerializedName("57")
    private String textVideo;
    /**
     * Keys "73", "76", "81" and "84" are ViewMore variants, each returned raw. The similarly named
     * textViewmoreBusiness at "544" differs from textViewMoreBusiness at "81" only in letter case
     * and is a separate field.
     */
    @SerializedName("73")
    private String textViewMoreHouseRes;
    @SerializedName("76")
    private String textViewMoreInfo;
    @SerializedName("81")
    private String textViewMoreBusiness;
    @SerializedName("84")
    private String textViewMoreJobs;
    /**
     * Key "93" is returned raw. The unannotated textMyAlbum is separate.
     */
    @SerializedName("93")
    private String textAlbum;
    @SerializedName("97")
    private String textTypeSearchCity;
    /**
     * Key "109" is returned raw by getTextUploadFailed.
     */
    @SerializedName("109")
    private String textUploadFailed;
    @SerializedName("118")
    private String textWriteATitle;
    /**
     * Key "128" is returned raw. Key "129" just below is also raw.
     */
    @SerializedName("128")
    private String textAllPics;
    @SerializedName("129")
    private String textUpgradeVIPHint;
    @SerializedName("131")
    private String textTypeSomething;
    @SerializedName("146")
    private String textUpload;
    @SerializedName("160")
    private String textTypeTitle;
    /**
     * Keys "165" and "166" are raw video-check texts.
     */
    @SerializedName("165")
    private String textVideoTooLarge;
    @SerializedName("166")
    private String textVideoPathNoEmpty;
    /**
     * Key "169" is formatted by getTextViewNum. The unannotated textPostViewCount is formatted
     * too.
     */
    @SerializedName("169")
    private String textViewNum;
    /**
     * Key "195" is returned raw. The request-permission texts for sending messages, keys "757" to
     * "759", are separate fields.
     */
    @SerializedName("195")
    private String textSendMsgPermission;
    @SerializedName("203")
    private String textViewAllManager;
    @SerializedName("211")
    private String textSell;
    @SerializedName("219")
    private String textWriteStoragePermission;
    /**
     * Key "241" is formatted by getTextTodayPostCount. textCountToday at "971" is raw.
     */
    @SerializedName("241")
    private String textTodayPostCount;
    /**
     * Key "248" is returned raw. Key "247", textImagePost, lives in a later block.
     */
    @SerializedName("248")
    private String textVideoPost;
    /**
     * Keys "260" to "272" are the add-friend and send texts. Only "262", getTextSendToSomeOne, is
     * formatted.
     */
    @SerializedName("260")
    private String textAddFriend;
    @SerializedName("261")
    private String textAgree;
    /**
     * Key "262" is formatted. Key "263", textSend, is raw.
     */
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
    /**
     * Key "276" is returned raw.
     */
    @SerializedName("276")
    private String textVipCenter;
    @SerializedName("285")
    private String textAllChannel;
    @SerializedName("289")
    private String textAd;
    @SerializedName("293")
    private String textShare;
    /**
     * Key "305" is formatted by getTextViewComment. Key "304" (textNumberOfComment) is formatted
     * as well.
     */
    @SerializedName("305")
    private String textViewComment;
    @SerializedName("327")
    private String textVideoTooFullToDelete;
    /**
     * Key "331" is returned raw.
     */
    @SerializedName("331")
    private String textToggleCity;
    @SerializedName("350")
    private String textShop;
    @SerializedName("351")
    private String textTypeCommodityKeywords;
    /**
     * Key "360" is returned raw.
     */
    @SerializedName("360")
    private String textUpdateEvery12Clock;
    @SerializedName("362")
    private String textSelectionCommodity;
    /**
     * Key "366" is formatted by getTextTuanCount. Key "373" (textBeingTuanCount) is formatted
     * separately.
     */
    @SerializedName("366")
    private String textTuanCount;
    @SerializedName("389")
    private String textViewMoreRecruitJob;
    @SerializedName("390")
    private String textSelectionHouse;
    @SerializedName("403")
    private String textWareHouse;
    /**
     * Key "405" is returned raw. Key "406" is formatted through the CountOf getter.
     */
    @SerializedName("405")
    private String textVideoLive;
    @SerializedName("411")
    private String textTuanRank;
    /**
     * Key "412" is raw, while key "414" is formatted by getTextYouHuiValue.
     */
    @SerializedName("412")
    private String textYouHui;
    @SerializedName("414")
    private String textYouHuiValue;
    /**
     * Keys "420" and "421" are raw. The car variants at "1296" and "1297" are separate fields.
     */
    @SerializedName("420")
    private String textWithPassenger;
    @SerializedName("421")
    private String textWithCargo;
    @SerializedName("448")
    private String textTravelSearchHint;
    @SerializedName("450")
    private String textTravelAgency;
    @SerializedName("454")
    private String textAirTicket;
    @SerializedName("458")
    private String textVisa;
    @SerializedName("461")
    private String textSelectionHotel;
    @SerializedName("462")
    private String textTourStrategy;
    @SerializedName("463")
    private String textTourVideo;
    @SerializedName("465")
    private String textViewAll;
    /**
     * Keys "466" to "475" are ten consecutive wedding texts, each with its own raw getter.
     */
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
    /**
     * Key "489" is returned raw.
     */
    @SerializedName("489")
    private String textAgreePolicyAndUseFunction;
    /**
     * Keys "490", "491", "492" and "502" are Wan texts, each returned raw.
     */
    @SerializedName("490")
    private String textWan;
    @SerializedName("491")
    private String textWanBelow;
    @SerializedName("492")
    private String textWanOver;
    /**
     * Key "501" is returned raw; the Year range texts at "1234" to "1237" are separate fields.
     */
    @SerializedName("501")
    private String textYear;
    @SerializedName("502")
    private String textWanKm;
    @SerializedName("505")
    private String textSettle;
    /**
     * Key "511" is formatted by getTextWelcomeSuccessSettle. Key "512" is raw.
     */
    @SerializedName("511")
    private String textWelcomeSuccessSettle;
    @SerializedName("512")
    private String textWelcome;
    /**
     * Key "521" is returned raw. The related text at "489" is a separate field.
     */
    @SerializedName("521")
    private String textAgreePrivacyAndProtocol;
    @SerializedName("534")
    private String textUsernamePasswordLogin;
    @SerializedName("543")
    private String textWeeklyHot;
    /**
     * Key "544" fills textViewmoreBusiness, which differs from textViewMoreBusiness only by case.
     * Each has its own getter.
     */
    @SerializedName("544")
    private String textViewmoreBusiness;
    @SerializedName("545")
    private String textAllDataLoaded;
    @SerializedName("547")
    private String textTurnOnNotificationHint;
    /**
     * Key "549" is returned raw. The unannotated textUpCount is formatted through getTextUpCount.
     */
    @SerializedName("549")
    private String textUp;
    @SerializedName("554")
    private String textViewDetail;
    /**
     * Key "564" is returned raw by getTextTotalBrowseCount, even though the neighbouring
     * total-position getters format their fields.
     */
    @SerializedName("564")
    private String textTotalBrowseCount;
    @SerializedName("566")
    private String textSettleBusiness;
    /**
     * Key "581" is returned raw. Key "585" is formatted in getTextAllCountOfReply.
     */
    @SerializedName("581")
    private String textAllLeftMessage;
    @SerializedName("585")
    private String textAllCountOfReply;
    /**
     * Key "590" is returned raw.
     */
    @SerializedName("590")
    private String textTotalRed;
    @SerializedName("615")
    private String textType;
    @SerializedName("621")
    private String textShareSuccess;
    @SerializedName("623")
    private String textUserHasCancel;
    /**
     * Key "629" is returned raw.
     */
    @SerializedName("629")
    private String textZhe;
    @SerializedName("659")
    private String textSelectionGoods;
    @SerializedName("672")
    private String textTuanGou;
    /**
     * Key "679" is returned raw.
     */
    @SerializedName("679")
    private String textServiceDiscount;
    /**
     * Key "687" is formatted by getTextShippingCostStartAt.
     */
    @SerializedName("687")
    private String textShippingCostStartAt;
    @SerializedName("697")
    private String textUnlimitedCategory;
    @SerializedName("720")
    private String textVerifySuccess;
    @SerializedName("728")
    private String textTown;
    /**
     * Keys "732", "740" and "741" are raw upgrade and turn-on texts.
     */
    @SerializedName("732")
    private String textUpgradeImmediately;
    @SerializedName("740")
    private String textTurnOnAtOnce;
    @SerializedName("741")
    private String textTurnOnFullVersionToExperienceMoreFunction;
    /**
     * Keys "757" to "762" are permission texts for message sending and video live. Each field is
     * returned raw.
     */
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
    /**
     * Key "779" is returned raw.
     */
    @SerializedName("779")
    private String textWanTao;
    @SerializedName("786")
    private String textTuanItNow;
    /**
     * Keys "794" and "795" are returned raw.
     */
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
    /**
     * Keys "834" to "846" form the topic run. "838", "839", "841", "845" and "846" are formatted,
     * while "834" and "842" are raw.
     */
    @SerializedName("834")
    private String textViewTopicUpdate;
    @SerializedName("838")
    private String textTopicBeenInvolvedCount;
    /**
     * Key "839" is formatted by getTextTopicName. The unannotated textRelatedTopicName is also
     * formatted.
     */
    @SerializedName("839")
    private String textTopicName;
    @SerializedName("841")
    private String textUpCount;
    @SerializedName("842")
    private String textWriteComment;
    /**
     * Key "843" is formatted by getTextAllCommentsCount. Key "900", read by getTextAllComments, is
     * returned raw.
     */
    @SerializedName("843")
    private String textAllCommentsCount;
    @SerializedName("845")
    private String textTopicViewCount;
    @SerializedName("846")
    private String textTopicInvolvedCount;
    @SerializedName("852")
    private String textTopic;
    /**
     * Key "879" is returned raw.
     */
    @SerializedName("879")
    private String textTuan;
    @SerializedName("881")
    private String textAllCountOfSearchResults;
    /**
     * Key "900" is returned by getTextAllComments without formatting.
     */
    @SerializedName("900")
    private String textAllComments;
    @SerializedName("909")
    private String textWatch;
    @SerializedName("910")
    private String textVideoNoCommentHint;
    /**
     * Key "920" is returned raw.
     */
    @SerializedName("920")
    private String textToastUnavailableBalanceAndCharge;
    /**
     * Keys "934" to "938" skip "936", which fills textConfirmThenPay in the first block.
     */
    @SerializedName("934")
    private String textSetPaymentPassword;
    @SerializedName("935")
    private String textSetPaymentPasswordHint;
    @SerializedName("937")
    private String textSetPaymentPasswordReminder;
    @SerializedName("938")
    private String textSetPaymentPasswordToast;
    /**
     * Keys "964" to "966" are watch-ad texts. Each is returned raw.
     */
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
    @SerializedName("986")
    private String textUploader;
    /**
     * Key "993" is returned raw.
     */
    @SerializedName("993")
    private String textYuanEachMonth;
    @SerializedName("1001")
    private String textWorkingYears;
    @SerializedName("1011")
    private String textSelfDefine;
    @SerializedName("1016")
    private String textWhole;
    /**
     * Key "1020" is returned raw. Key "1021" is a separate field in a later block.
     */
    @SerializedName("1020")
    private String textSetExpectWorkingAddressHint;
    @SerializedName("1022")
    private String textAddPositionIntention;
    @SerializedName("1025")
    private String textAddIntentionPosition;
    @SerializedName("1039")
    private String textWorkingArea;
    /**
     * Keys "1047" to "1049" are three set-address texts, each raw.
     */
    @SerializedName("1047")
    private String textSetAddress;
    @SerializedName("1048")
    private String textSetOtherAddress;
    @SerializedName("1049")
    private String textSetAddressHint;
    @SerializedName("1061")
    private String textTodayActive;
    /**
     * Key "1066" is formatted by getTextUpdateDateFrom.
     */
    @SerializedName("1066")
    private String textUpdateDateFrom;
    @SerializedName("1070")
    private String textWorkAddress;
    @SerializedName("1087")
    private String textAccommodationTransportation;
    @SerializedName("1104")
    private String textSetDefaultResumeWarmTip;
    @SerializedName("1123")
    private String textWorkAreaSalary;
    @SerializedName("1135")
    private String textWaitToCheck;
    @SerializedName("1145")
    private String textWeekendRest;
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
    /**
     * Keys "1207" and "1208" are formatted by their getters. Key "1195" is raw.
     */
    @SerializedName("1207")
    private String textTotalAvailablePositionCount;
    @SerializedName("1208")
    private String textTotalPositionCount;
    @SerializedName("1210")
    private String textTrafficLine;
    /**
     * Keys "1234" to "1237" are four experience-year ranges. Each is a raw field with no shared
     * formatting.
     */
    @SerializedName("1234")
    private String textYear1To3;
    @SerializedName("1235")
    private String textYear3To5;
    @SerializedName("1236")
    private String textYear5To8;
    @SerializedName("1237")
    private String textYearAbove8;
    /**
     * Key "1253" is returned raw. Key "1255" is the plural traffic-lines field, separate from
     * "1210".
     */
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
    @SerializedName("1274")
    private String textYouHaveNotPublishRecruitmentOrJobSearchInfoYet;
    @SerializedName("1275")
    private String textYouHaveNotPublishRecruitmentOrJobSearchInfoYetDesc;
    /**
     * Key "1279" is returned raw.
     */
    @SerializedName("1279")
    private String textAfterFinishFollowingConditionsYouCanRegisterRecruitmentCampaign;
    @SerializedName("1296")
    private String textWithCargoCar;
    @SerializedName("1297")
    private String textWithPassengerCar;
    /**
     * Keys "1300" to "1302" are returned raw.
     */
    @SerializedName("1300")
    private String textSfcReportAtOnce;
    @SerializedName("1301")
    private String textSfcWarning1;
    @SerializedName("1302")
    private String textSfcWarning2;
    @SerializedName("1311")
    private String textAccessLocationPoint;
    @SerializedName("1312")
    private String textVacancy;
    @SerializedName("1313")
    private String textVehicleType;
    /**
     * Keys "1317" and "1319" are returned raw.
     */
    @SerializedName("1317")
    private String textTurnOn;
    @SerializedName("1319")
    private String textTurnOnLocationBeforeYouCanCheckNearbyBusiness;
    @SerializedName("1350")
    private String textAddShippingAddress;
    /**
     * Key "1367" is formatted by getTextZkProduct, the last getter in the class.
     */
    @SerializedName("1367")
    private String textZkProduct;
    /**
     * Keys "89", "90" and "91" are declared out of key order. getNewestVersion formats key "89",
     * while getInitHint and getNetworkErrorHint return raw text.
     */
    @SerializedName("90")
    private String initHint;
    @SerializedName("91")
    private String networkErrorHint;
    @SerializedName("89")
    private String newestVersion;
    /**
     * Keys "10" to "16" are tab texts, each returned raw by a getter that starts with getTab
     * rather than getText.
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
     * Keys "0" to "8" fill the nine conTool fields, each returned raw. Key "9" belongs to the all
     * field below.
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
     * Key "606" is returned raw by getTextATooLate.
     */
    @SerializedName("606")
    private String textATooLate;
    /**
     * The key "9" maps to a field simply named all. The short name has no special meaning to Gson;
     * only the annotation decides which entry lands here.
     *
     * Key "9" is exposed twice, through getAll and getTextAll, and both return this one field.
     * Moving this key changes both getters at once.
     */
    @SerializedName("9")
    private String all;

    public String getAll() {
        // The value is returned without FormatUtils. getTextAll returns the very same field.
        return all;
    }

    /**
     * 超市及便利店超市
     *
     * @return
     */
    public String getConToolMarket() {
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
        return conToolPark;
    }

    /**
     * 获取添加好友提示语
     *
     * @return
     */
    public String getTextAddFriend() {
        return textAddFriend;
    }

    /**
     * Key "261" is returned raw.
     */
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
        // The value comes from key "581" and is returned unformatted.
        return textAllLeftMessage;
    }

    /**
     * 全部{}条回复
     */
    public String getTextAllCountOfReply() {
        // Key "585" text goes to FormatUtils.toFormatPlaceholders. If the server omitted the key,
        // null is what FormatUtils receives.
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
        // The field comes from key "843" and is formatted before it is returned.
        return FormatUtils.toFormatPlaceholders(textAllCommentsCount);
    }

    /**
     * 获取共找到{}条搜索结果
     *
     * @return
     */
    public String getTextAllCountOfSearchResults() {
        // The field comes from key "881" and is formatted before it is returned.
        return FormatUtils.toFormatPlaceholders(textAllCountOfSearchResults);
    }

    /**
     * 获取共{}条评论
     *
     * @return
     */
    public String getTextAllComments() {
        // Key "900" is returned exactly as parsed, with no FormatUtils call.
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
        // Key "1195" is returned raw, while getTextTotalAvailablePositionCount formats its own
        // field.
        return textAllAvailablePositions;
    }

    /**
     * 获取以上
     */
    public String getTextAbove() {
        return textAbove;
    }

    public String getTextAddress() {
        // Key "1258" is returned raw.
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
        // Key "50" is formatted. The getter returns whatever FormatUtils.toFormatPlaceholders
        // gives back for the parsed text.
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

    public String getInitHint() {
        // Key "90" is returned raw.
        return initHint;
    }

    public String getNetworkErrorHint() {
        // Key "91" is returned raw.
        return networkErrorHint;
    }

    public String getNewestVersion() {
        // Key "89" is formatted, unlike the other two keys in this small group.
        return FormatUtils.toFormatPlaceholders(newestVersion);
    }

    public String getSkip() {
        // Key "88" is returned raw.
        return skip;
    }

    /**
     * 获取房产主页新房tab
     *
     * @return
     */
    public String getTabEstateRecommend() {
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
        return tabNewestResume;
    }

    public String getTextATooLate() {
        // Key "606" is returned raw.
        return textATooLate;
    }

    public String getTextAlbum() {
        // Key "93" is returned raw.
        return textAlbum;
    }

    public String getTextAll() {
        // Returns the all field (key "9"), the same reference getAll returns.
        return all;
    }

    public String getTextAllPics() {
        // Key "128" is returned raw.
        return textAllPics;
    }

    /**
     * Fields may follow methods. Gson collects every non-static, non-transient instance field
     * wherever it is declared, so this block is parsed exactly like the fields at the top.
     */
    @SerializedName("1063")
    private String textAllPositionCount;
    /**
     * Keys "546" and "586" are raw. Key "545" (textAllDataLoaded) is a separate field.
     */
    @SerializedName("546")
    private String textAllRead;
    @SerializedName("586")
    private String textAllReply;
    @SerializedName("1046")
    private String textAllSelect;
    /**
     * Key "1010" is returned raw.
     */
    @SerializedName("1010")
    private String textAlreadyChoose;
    /**
     * Keys "711" and "712" carry annotations, while the matching textPm12To18 and textPm18To24
     * have none and are read under their field names.
     */
    @SerializedName("711")
    private String textAm0To6;
    @SerializedName("712")
    private String textAm6To12;
    /**
     * Key "1238" is returned raw.
     */
    @SerializedName("1238")
    private String textAnnum;
    /**
     * Keys "259" and "267" are raw texts tied to the add-friend flow.
     */
    @SerializedName("259")
    private String textApplyAddFriend;
    @SerializedName("267")
    private String textApplyMsg;
    @SerializedName("1073")
    private String textApplyPosition;
    /**
     * Key "667" is returned raw.
     */
    @SerializedName("667")
    private String textArea;
    /**
     * Key "990" is returned raw. The unannotated textMyAround is separate.
     */
    @SerializedName("990")
    private String textAround;
    /**
     * Key "1329" is returned raw.
     */
    @SerializedName("1329")
    private String textArriveOnTime;
    /**
     * Key "731" is returned raw.
     */
    @SerializedName("731")
    private String textAskFriendsToScanCurrentPage;
    @SerializedName("1004")
    private String textAtLeastChooseOneExpectPosition;
    /**
     * Key "907" is returned raw.
     */
    @SerializedName("907")
    private String textAtlas;
    /**
     * Keys "912" and "913" are both formatted in their getters.
     */
    @SerializedName("912")
    private String textAvailableAmount;
    @SerializedName("913")
    private String textAvailableBalanceAmount;
    /**
     * Key "1150" is raw, while key "1057" just below is formatted.
     */
    @SerializedName("1150")
    private String textAvailablePosition;
    @SerializedName("1057")
    private String textAvailablePositionCount;
    /**
     * Key "778" is returned raw. The EN unit text at "215" is a separate, formatted field.
     */
    @SerializedName("778")
    private String textAveragePrice;
    /**
     * Keys "143" and "317" are returned raw. The unannotated textFrontCamera pairs with key "317"
     * by name only.
     */
    @SerializedName("143")
    private String textBack;
    @SerializedName("317")
    private String textBackCamera;
    /**
     * Key "183" is returned raw. textGaodeMap and textGoogleMap have no annotation and are read
     * under their field names.
     */
    @SerializedName("183")
    private String textBaiduMap;
    /**
     * Keys "658" and "674" are returned raw.
     */
    @SerializedName("658")
    private String textBargainKuangHuan;
    @SerializedName("674")
    private String textBargainSuccessJustNow;
    /**
     * Key "1323" is formatted by getTextBasePrice.
     */
    @SerializedName("1323")
    private String textBasePrice;
    @SerializedName("1287")
    private String textBasicRequirements;
    /**
     * Keys "1045" and "1051" are returned raw.
     */
    @SerializedName("1045")
    private String textBatchDelivery;
    @SerializedName("1051")
    private String textBatchDeliveryPosition;
    @SerializedName("318")
    private String textBeauty;
    /**
     * Key "373" is formatted by getTextBeingTuanCount.
     */
    @SerializedName("373")
    private String textBeingTuanCount;
    /**
     * Key "1230" pairs with textAbove at "1231" only by name. Both are raw and can be absent
     * independently.
     */
    @SerializedName("1230")
    private String textBelow;
    /**
     * Key "817" is returned raw.
     */
    @SerializedName("817")
    private String textBindPhoneNowThenUsePrivacyPhoneToCall;
    @SerializedName("790")
    private String textBottomPriceRob;
    @SerializedName("151")
    private String textBountyAnswerHint;
    /**
     * Keys "680", "1330" and "1321" are brand texts. Only "1321" is formatted.
     */
    @SerializedName("680")
    private String textBrand;
    @SerializedName("1330")
    private String textBrandBusiness;
    /**
     * Key "1321" is formatted in getTextBrandBusinessDistance.
     */
    @SerializedName("1321")
    private String textBrandBusinessDistance;
    @SerializedName("541")
    private String textBrandSelection;
    /**
     * Keys "464", "234" and "599" are returned raw.
     */
    @SerializedName("464")
    private String textBrowse;
    @SerializedName("234")
    private String textBusiness;
    @SerializedName("599")
    private String textBusinessHomepage;
    /**
     * Key "791" is returned raw.
     */
    @SerializedName("791")
    private String textButton;
    @SerializedName("200")
    private String textBuySellRentRental;
    @SerializedName("700")
    private String textBySales;
    /**
     * Keys "810", "807", "577", "192" and "813" are call texts, all returned raw.
     */
    @SerializedName("810")
    private String textCallAfterVerifyPhoneNumber;
    @SerializedName("807")
    private String textCallImmediately;
    @SerializedName("577")
    private String textCallPhone;
    @SerializedName("192")
    private String textCallPhonePermission;
    @SerializedName("813")
    private String textCallPrivacyNumberAfterVerifyPhoneToProtectYourPrivacy;
    /**
     * Key "610" is returned raw.
     */
    @SerializedName("610")
    private String textCameHere;
    /**
     * Keys "194" and "238" are permission texts, returned raw.
     */
    @SerializedName("194")
    private String textCameraPermission;
    @SerializedName("238")
    private String textCameraStoragePermission;
    /**
     * Key "782" is returned raw.
     */
    @SerializedName("782")
    private String textCanBargainTo;
    @SerializedName("1021")
    private String textCanModifyWorkingAddressHint;
    /**
     * Key "147" is returned raw.
     */
    @SerializedName("147")
    private String textCancel;
    /**
     * Keys "314" and "313" are declared in reverse key order. Both are raw.
     */
    @SerializedName("314")
    private String textCannotSelectPicInVideo;
    @SerializedName("313")
    private String textCannotSelectVideoInPic;
    @SerializedName("597")
    private String textCannotUpSelfHint;
    /**
     * Key "94" is returned raw.
     */
    @SerializedName("94")
    private String textCapture;
    /**
     * Bound to key "3120", far above the keys of its neighbours "321" and "322". The server must
     * send exactly this string for the field to fill.
     */
    @SerializedName("3120")
    private String textCapture15Seconds;
    /**
     * Key "321" is returned raw.
     */
    @SerializedName("321")
    private String textCapture60Seconds;
    @SerializedName("269")
    private String textCaptureAndShot;
    @SerializedName("322")
    private String textCaptureRetry;
    @SerializedName("326")
    private String textCaptureVideoRetry;
    /**
     * Keys "497", "456" and "54" are returned raw.
     */
    @SerializedName("497")
    private String textCarNews;
    @SerializedName("456")
    private String textCarRental;
    @SerializedName("54")
    private String textCareerNews;
    @SerializedName("1299")
    private String textCargo;
    /**
     * Key "1331" is returned raw. The unannotated textPayOnDelivery is a separate field.
     */
    @SerializedName("1331")
    private String textCashOnDelivery;
    /**
     * Key "1007" is returned raw. Key "1270", textSkipAndCasualLook, is a separate field.
     */
    @SerializedName("1007")
    private String textCasualLook;
    @SerializedName("347")
    private String textCategory;
    /**
     * Keys "1064" and "573" are returned raw. Key "574", textRealCertificate, is separate.
     */
    @SerializedName("1064")
    private String textCertificate;
    @SerializedName("573")
    private String textCertificateBusiness;
    /**
     * Keys "1053" and "1271" are returned raw.
     */
    @SerializedName("1053")
    private String textChangeResume;
    @SerializedName("1271")
    private String textChangeResumeToDeliver;

    /**
     * Unlike most getters, this one routes the served text through FormatUtils.toFormatPlaceholders before
     * returning it. Callers get that result rather than the raw server string, and a missing key
     * reaches FormatUtils as null. Moving a getter into or out of this group changes what every
     * caller sees for that key.
     */
    public String getTextAllPositionCount() {
        return FormatUtils.toFormatPlaceholders(textAllPositionCount);
    }

    public String getTextAllRead() {
        return textAllRead;
    }

    public String getTextAllReply() {
        return textAllReply;
    }

    public String getTextAllSelect() {
        // Key "1046" is returned raw.
        return textAllSelect;
    }

    public String getTextAlreadyChoose() {
        return textAlreadyChoose;
    }

    public String getTextAm0To6() {
        // Key "711" is returned raw.
        return textAm0To6;
    }

    public String getTextAm6To12() {
        // Key "712" is returned raw.
        return textAm6To12;
    }

    public String getTextAnnum() {
        return textAnnum;
    }

    public String getTextApplyAddFriend() {
        // Key "259" is returned raw.
        return textApplyAddFriend;
    }

    public String getTextApplyMsg() {
        return textApplyMsg;
    }

    public String getTextApplyPosition() {
        // Key "1073" is returned raw.
        return textApplyPosition;
    }

    public String getTextArea() {
        return textArea;
    }

    public String getTextAround() {
        return textAround;
    }

    public String getTextArriveOnTime() {
        // Key "1329" is returned raw.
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
     * This one and the balance variant below both go through FormatUtils.toFormatPlaceholders, while most
     * neighbouring texts do not.
     */
    public String getTextAvailableAmount() {
        return FormatUtils.toFormatPlaceholders(textAvailableAmount);
    }

    public String getTextAvailableBalanceAmount() {
        // Key "913" is formatted. A null field still reaches FormatUtils, because no guard
        // precedes the call.
        return FormatUtils.toFormatPlaceholders(textAvailableBalanceAmount);
    }

    public String getTextAvailablePosition() {
        // Key "1150" is returned raw.
        return textAvailablePosition;
    }

    public String getTextAvailablePositionCount() {
        // Key "1057" is formatted.
        return FormatUtils.toFormatPlaceholders(textAvailablePositionCount);
    }

    public String getTextAveragePrice() {
        // Key "778" is returned raw.
        return textAveragePrice;
    }

    public String getTextAveragePriceUnitEN() {
        // Key "215" is formatted, while getTextAveragePrice just above returns key "778" raw.
        return FormatUtils.toFormatPlaceholders(textAveragePriceUnitEN);
    }

    public String getTextBack() {
        return textBack;
    }

    public String getTextBackCamera() {
        return textBackCamera;
    }

    public String getTextBaiduMap() {
        // Key "183" is returned raw.
        return textBaiduMap;
    }

    public String getTextBargainKuangHuan() {
        return textBargainKuangHuan;
    }

    public String getTextBargainSuccessJustNow() {
        return textBargainSuccessJustNow;
    }

    public String getTextBasePrice() {
        // Key "1323" is formatted.
        return FormatUtils.toFormatPlaceholders(textBasePrice);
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

    public String getTextBeingTuanCount() {
        // Key "373" is formatted.
        return FormatUtils.toFormatPlaceholders(textBeingTuanCount);
    }

    public String getTextBelow() {
        // Key "1230" is returned raw.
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

    public String getTextBrandBusinessDistance() {
        // Key "1321" is formatted.
        return FormatUtils.toFormatPlaceholders(textBrandBusinessDistance);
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
        // The field read here is declared near the top of the class (key "1186"). Getters follow
        // name order while fields are scattered, so locate fields by name.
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
        // Key "147" is returned raw.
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
        // Returns the field bound to key "3120", unformatted.
        return textCapture15Seconds;
    }

    public String getTextCapture60Seconds() {
        // Key "321" is returned raw.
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
        // Key "54" is returned raw.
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
        // Key "661" is returned raw.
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
        // Returns key "69" under the spelling textCityAtivity.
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
        // Returns key "880" under the spelling textCollapseANdViewMap.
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
        // Key "1364" is returned raw.
        return textCommonCoupon;
    }

    public String getTextCompany() {
        return textCompany;
    }

    public String getTextCompanyInfo() {
        return textCompanyInfo;
    }

    public String getTextCompanyPosition() {
        // Key "1262" is formatted.
        return FormatUtils.toFormatPlaceholders(textCompanyPosition);
    }

    public String getTextConTool() {
        // Key "22" is returned raw.
        return textConTool;
    }

    public String getTextConcern() {
        return textConcern;
    }

    public String getTextConfirm() {
        // Key "148" is returned raw.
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

    public String getTextConfirmGiveUpToPayHintWithLeftTime() {
        // Key "925" is formatted. This is the one formatted getter among the give-up-to-pay texts.
        return FormatUtils.toFormatPlaceholders(textConfirmGiveUpToPayHintWithLeftTime);
    }

    public String getTextConfirmGiveUpToPayHintWithToTimeout() {
        // Key "926" is returned raw, unlike the left-time variant just above.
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

    public String getTextContactPrivatePhoneHint() {
        // Key "821" is formatted.
        return FormatUtils.toFormatPlaceholders(textContactPrivatePhoneHint);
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

    public String getTextCountDownRetry() {
        // Key "537" is formatted.
        return FormatUtils.toFormatPlaceholders(textCountDownRetry);
    }

    /**
     * Every getter in this CountOf run through the one for textCountOfYouhui passes through
     * FormatUtils.toFormatPlaceholders. A new CountOf entry added here has to choose the same path deliberately,
     * since the pattern is kept only by hand.
     */
    public String getTextCountOfAllCommodity() {
        return FormatUtils.toFormatPlaceholders(textCountOfAllCommodity);
    }

    public String getTextCountOfCollect() {
        // Key "624" is formatted.
        return FormatUtils.toFormatPlaceholders(textCountOfCollect);
    }

    public String getTextCountOfHasPin() {
        return FormatUtils.toFormatPlaceholders(textCountOfHasPin);
    }

    public String getTextCountOfHasSale() {
        return FormatUtils.toFormatPlaceholders(textCountOfHasSale);
    }

    public String getTextCountOfInLive() {
        return FormatUtils.toFormatPlaceholders(textCountOfInLive);
    }

    public String getTextCountOfJia() {
        return FormatUtils.toFormatPlaceholders(textCountOfJia);
    }

    public String getTextCountOfJianHasSale() {
        return FormatUtils.toFormatPlaceholders(textCountOfJianHasSale);
    }

    public String getTextCountOfMallStoresInThisArea() {
        return FormatUtils.toFormatPlaceholders(textCountOfMallStoresInThisArea);
    }

    public String getTextCountOfParticipateDiscuss() {
        return FormatUtils.toFormatPlaceholders(textCountOfParticipateDiscuss);
    }

    public String getTextCountOfPeopleHasFollowed() {
        return FormatUtils.toFormatPlaceholders(textCountOfPeopleHasFollowed);
    }

    public String getTextCountOfPersonCollect() {
        return FormatUtils.toFormatPlaceholders(textCountOfPersonCollect);
    }

    public String getTextCountOfPersonFollow() {
        return FormatUtils.toFormatPlaceholders(textCountOfPersonFollow);
    }

    public String getTextCountOfPersonGetRed() {
        return FormatUtils.toFormatPlaceholders(textCountOfPersonGetRed);
    }

    public String getTextCountOfPersonSign() {
        return FormatUtils.toFormatPlaceholders(textCountOfPersonSign);
    }

    public String getTextCountOfPersonSigned() {
        return FormatUtils.toFormatPlaceholders(textCountOfPersonSigned);
    }

    public String getTextCountOfSelectedPosition() {
        return FormatUtils.toFormatPlaceholders(textCountOfSelectedPosition);
    }

    public String getTextCountOfTiao() {
        return FormatUtils.toFormatPlaceholders(textCountOfTiao);
    }

    public String getTextCountOfYongCheInfo() {
        return FormatUtils.toFormatPlaceholders(textCountOfYongCheInfo);
    }

    public String getTextCountOfYouhui() {
        return FormatUtils.toFormatPlaceholders(textCountOfYouhui);
    }

    /**
     * Key "970" is returned raw, outside the formatted CountOf run.
     */
    public String getTextCountPost() {
        return textCountPost;
    }

    /**
     * Key "971" is returned raw.
     */
    public String getTextCountToday() {
        return textCountToday;
    }

    /**
     * Key "969" is returned raw.
     */
    public String getTextCountUser() {
        return textCountUser;
    }

    public String getTextCouponDesc() {
        return textCouponDesc;
    }

    public String getTextCouponOnlyInShop() {
        // Key "1363" is formatted.
        return FormatUtils.toFormatPlaceholders(textCouponOnlyInShop);
    }

    public String getTextCoupons() {
        // Key "688" is returned raw.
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

    public String getTextCurrentAvailablePositionCount() {
        // Key "1196" is formatted.
        return FormatUtils.toFormatPlaceholders(textCurrentAvailablePositionCount);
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
        // Key "199" is returned raw.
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

    public String getTextDefaultResumeIsInAuditToWaitToTry() {
        // Key "1272" is formatted.
        return FormatUtils.toFormatPlaceholders(textDefaultResumeIsInAuditToWaitToTry);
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

    public String getTextDeliveryDuration() {
        // Key "256" is formatted.
        return FormatUtils.toFormatPlaceholders(textDeliveryDuration);
    }

    /**
     * Formatted like the duration text above. As with every formatted getter here, the caller
     * receives the output of FormatUtils.toFormatPlaceholders rather than the key's raw value.
     */
    public String getTextDeliveryPositionIntentionNotMatchHint() {
        return FormatUtils.toFormatPlaceholders(textDeliveryPositionIntentionNotMatchHint);
    }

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
     * 999
     */
    @SerializedName("999")
    private String textExpectHourlyWage;

    public String getTextDeliveryPrice() {
        // Key "254" is formatted.
        return FormatUtils.toFormatPlaceholders(textDeliveryPrice);
    }

    public String getTextDeliveryResume() {
        // Key "1204" is returned raw.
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
        // Returns key "1206" under the spelling textDetialDesc.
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

    public String getTextDiscountInfo() {
        // Key "258" is formatted.
        return FormatUtils.toFormatPlaceholders(textDiscountInfo);
    }

    public String getTextDiscountOffer() {
        return textDiscountOffer;
    }

    public String getTextDiscountValue() {
        // Key "413" is formatted, while getTextDiscountOffer returns key "1328" raw.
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

    public String getTextEnterpriseAllPositionInfo() {
        // Key "1170" is formatted.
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

    public String getTextEnterpriseRegisterFund() {
        // Key "1218" is returned raw.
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

    public String getTextEstateAvgPrice() {
        // Key "42" is formatted. The four Estate price and size getters format; the Estate news
        // getters do not.
        return FormatUtils.toFormatPlaceholders(textEstateAvgPrice);
    }

    public String getTextEstateMarketNews() {
        // Key "214" is returned raw.
        return textEstateMarketNews;
    }

    public String getTextEstateNews() {
        return textEstateNews;
    }

    public String getTextEstatePriceUnit() {
        // Key "26" is formatted.
        return FormatUtils.toFormatPlaceholders(textEstatePriceUnit);
    }

    public String getTextEstateSize() {
        // Key "27" is formatted.
        return FormatUtils.toFormatPlaceholders(textEstateSize);
    }

    public String getTextEstateTotalPrice() {
        // Key "41" is formatted.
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
        // Key "1115" is returned raw.
        return textExpectArea;
    }

    public String getTextExpectHourlyWage() {
        // Key "999" is returned raw.
        return textExpectHourlyWage;
    }

    public String getTextExpectIndustry() {
        return textExpectIndustry;
    }

    public String getTextExpectLocation() {
        // Key "52" is formatted.
        return FormatUtils.toFormatPlaceholders(textExpectLocation);
    }

    public String getTextExpectPosition() {
        // Key "51" is formatted.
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

    public String getTextFansCount() {
        // Key "844" is formatted, while getTextFans returns key "551" raw.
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

    public String getTextFinishPicNum() {
        // Formats the unannotated textFinishPicNum, read under that name.
        return FormatUtils.toFormatPlaceholders(textFinishPicNum);
    }

    public String getTextFirstDiscountInfo() {
        // Formats the unannotated textFirstDiscountInfo.
        return FormatUtils.toFormatPlaceholders(textFirstDiscountInfo);
    }

    public String getTextFirstOrder() {
        return textFirstOrder;
    }

    public String getTextFirstSingleReduction() {
        return textFirstSingleReduction;
    }

    public String getTextFirstUserDiscountInfoAndNotShareHuodong() {
        // Formats the unannotated textFirstUserDiscountInfoAndNotShareHuodong.
        return FormatUtils.toFormatPlaceholders(textFirstUserDiscountInfoAndNotShareHuodong);
    }

    public String getTextFlashLight() {
        return textFlashLight;
    }

    public String getTextFlashSale() {
        return textFlashSale;
    }

    public String getTextFlashSaleHourField() {
        // Formats the unannotated textFlashSaleHourField.
        return FormatUtils.toFormatPlaceholders(textFlashSaleHourField);
    }

    public String getTextFlashSaleQiang() {
        return textFlashSaleQiang;
    }

    public String getTextFlashSalesHour() {
        // Formats the unannotated textFlashSalesHour.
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

    public String getTextFullReduction() {
        // Formats the unannotated textFullReduction.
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
        // Returns the unannotated textGaodeMap raw. getTextBaiduMap reads a numbered key instead.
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

    public String getTextHasExpiredForCoupleDays() {
        // Formats the unannotated textHasExpiredForCoupleDays.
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

    public String getTextHasTuanCount() {
        // Formats the unannotated textHasTuanCount.
        return FormatUtils.toFormatPlaceholders(textHasTuanCount);
    }

    public String getTextHaveAFewYearsOfExperience() {
        // Formats the unannotated textHaveAFewYearsOfExperience.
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
        // Returns the field under the spelling textHishPriceFirst.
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

    public String getTextHourlyPayBelow15() {
        // This field has no annotation, so it is read from the JSON name textHourlyPayBelow15. The
        // other four hourly ranges just below use numbered keys.
        return textHourlyPayBelow15;
    }


    /**
     * Keys "1249" to "1252" fill the hourly-pay ranges above 15. All four getters return raw text.
     */
    @SerializedName("1249")
    private String textHourlyPayBetween15And30;
    @SerializedName("1250")
    private String textHourlyPayBetween30And50;
    @SerializedName("1251")
    private String textHourlyPayBetween50And100;
    @SerializedName("1252")
    private String textHourlyPayBetweenAbove100;
    /**
     * Keys "205", "38" and "40" are returned raw.
     */
    @SerializedName("205")
    private String textHouseActivity;
    @SerializedName("38")
    private String textHouseInfo;
    @SerializedName("40")
    private String textHouseMap;
    /**
     * Keys "692" and "179" are returned raw.
     */
    @SerializedName("692")
    private String textHui;
    @SerializedName("179")
    private String textHuiBai;
    /**
     * Key "442" is returned raw. The unannotated textHotHuoDong is separate.
     */
    @SerializedName("442")
    private String textHuoDong;
    /**
     * Key "49" is returned raw.
     */
    @SerializedName("49")
    private String textHurry;
    /**
     * Keys "1268" to "415" are the I-prefixed texts, all returned raw.
     */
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
    /**
     * Key "132" is returned raw.
     */
    @SerializedName("132")
    private String textImage;
    /**
     * Keys "744", "743" and "742" are declared in descending order. Each is returned raw.
     */
    @SerializedName("744")
    private String textImageCapturePermissionNeverAskHint;
    @SerializedName("743")
    private String textImageCaptureRequestPermissionDesc;
    @SerializedName("742")
    private String textImageCaptureRequestPermissionTitle;
    /**
     * Key "247" is returned raw.
     */
    @SerializedName("247")
    private String textImagePost;
    /**
     * This value is never returned raw. Its getter passes it through
     * FormatUtils.toFormatPlaceholders first.
     */
    @SerializedName("79")
    private String textImgNum;
    /**
     * Key "174" is returned raw.
     */
    @SerializedName("174")
    private String textImgOriginal;
    @SerializedName("797")
    private String textImmediateRenewal;
    /**
     * Key "187" is returned raw.
     */
    @SerializedName("187")
    private String textInDownload;
    @SerializedName("1161")
    private String textInGeneratePoster;
    @SerializedName("657")
    private String textInHotPin;
    @SerializedName("656")
    private String textInHotSale;
    /**
     * Key "167" is formatted by getTextInLiveDuration.
     */
    @SerializedName("167")
    private String textInLiveDuration;
    @SerializedName("227")
    private String textInLoading;
    /**
     * Keys "100" and "115" are returned raw.
     */
    @SerializedName("100")
    private String textInLocate;
    @SerializedName("115")
    private String textInLocateHint;
    @SerializedName("673")
    private String textInOpening;
    /**
     * Key "110" is returned raw. The unannotated textParseFailed is separate.
     */
    @SerializedName("110")
    private String textInParse;
    /**
     * Keys "1128", "1058" and "1366" are returned raw.
     */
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
    /**
     * Keys "328", "112", "108" and "113" are upload-progress texts, all raw.
     */
    @SerializedName("328")
    private String textInUpload;
    @SerializedName("112")
    private String textInUploadPic;
    @SerializedName("108")
    private String textInUploadVideo;
    @SerializedName("113")
    private String textInUploadVoice;
    /**
     * Keys "1226" and "1225" are returned raw.
     */
    @SerializedName("1226")
    private String textIncludeAccommodation;
    @SerializedName("1225")
    private String textIncludeMeat;
    @SerializedName("1154")
    private String textIndustryAndCommercialInfo;
    @SerializedName("995")
    private String textIndustryArea;
    /**
     * Ids 20 and 21 are both read only after conversion by FormatUtils.toFormatPlaceholders.
     */
    @SerializedName("20")
    private String textInfoCommentNum;
    /**
     * Key "611" is returned raw, unlike keys "20" and "21" beside it.
     */
    @SerializedName("611")
    private String textInfoDetail;
    @SerializedName("21")
    private String textInfoPublishTime;
    /**
     * Key "565" is returned raw.
     */
    @SerializedName("565")
    private String textInfoTotalCount;
    /**
     * Keys "699" and "514" are returned raw.
     */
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
    /**
     * Keys "1132", "1126", "1190" and "1192" are returned raw.
     */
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
     * Key "850" is formatted by getTextInvolvedCount.
     */
    @SerializedName("850")
    private String textInvolvedCount;
    @SerializedName("822")
    private String textIsSendThisMsgAgain;
    /**
     * Key "77" is formatted by getTextItemPrice.
     */
    @SerializedName("77")
    private String textItemPrice;
    @SerializedName("772")
    private String textJian;
    /**
     * Key "644" is formatted by getTextJianCountOfHasPin.
     */
    @SerializedName("644")
    private String textJianCountOfHasPin;
    @SerializedName("781")
    private String textJing;
    @SerializedName("180")
    private String textJingDian;
    /**
     * Keys "82" and "83" are plain/Ads texts, each raw.
     */
    @SerializedName("82")
    private String textJobApplyRecruit;
    @SerializedName("83")
    private String textJobApplyRecruitAds;
    /**
     * Keys "1130" and "1165" are returned raw. The unannotated textLiveJobFair is separate.
     */
    @SerializedName("1130")
    private String textJobFair;
    @SerializedName("1165")
    private String textJobFairDetail;
    /**
     * Keys "46", "1086", "66" and "1099" are returned raw.
     */
    @SerializedName("46")
    private String textJobHunting;
    @SerializedName("1086")
    private String textJobNature;
    @SerializedName("66")
    private String textJobRecruit;
    @SerializedName("1099")
    private String textJobSearchDetail;

    public String getTextHourlyPayBetween15And30() {
        return textHourlyPayBetween15And30;
    }

    public String getTextHourlyPayBetween30And50() {
        return textHourlyPayBetween30And50;
    }

    public String getTextHourlyPayBetween50And100() {
        return textHourlyPayBetween50And100;
    }

    /**
     * Key "1252" is returned raw.
     */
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

    /**
     * Key "338" is returned raw.
     */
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
     * FormatUtils.toFormatPlaceholders rather than the server's raw string. What happens when the
     * field is null is up to that call, not this class.
     */
    public String getTextImgNum() {
        return FormatUtils.toFormatPlaceholders(textImgNum);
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

    public String getTextInLiveDuration() {
        // Key "167" is formatted.
        return FormatUtils.toFormatPlaceholders(textInLiveDuration);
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

    public String getTextInfoCommentNum() {
        // Key "20" is formatted.
        return FormatUtils.toFormatPlaceholders(textInfoCommentNum);
    }

    public String getTextInfoDetail() {
        return textInfoDetail;
    }

    public String getTextInfoPublishTime() {
        // Key "21" is formatted.
        return FormatUtils.toFormatPlaceholders(textInfoPublishTime);
    }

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

    public String getTextInvolvedCount() {
        // Key "850" is formatted.
        return FormatUtils.toFormatPlaceholders(textInvolvedCount);
    }

    public String getTextIsSendThisMsgAgain() {
        return textIsSendThisMsgAgain;
    }

    public String getTextItemPrice() {
        // Key "77" is formatted.
        return FormatUtils.toFormatPlaceholders(textItemPrice);
    }

    public String getTextJian() {
        return textJian;
    }

    public String getTextJianCountOfHasPin() {
        // Key "644" is formatted.
        return FormatUtils.toFormatPlaceholders(textJianCountOfHasPin);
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

    /**
     * From here through getTextNoFoundRelatedCommodityAndChangeKeywordToTry, every getter reads an
     * unannotated field, so the JSON name is the field name.
     */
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

    public String getTextLackOfBalanceAvailableBalanceAmount() {
        // Formats the unannotated textLackOfBalanceAvailableBalanceAmount.
        return FormatUtils.toFormatPlaceholders(textLackOfBalanceAvailableBalanceAmount);
    }

    public String getTextLackOfQuotaAvailableQuotaAmount() {
        // Formats the unannotated textLackOfQuotaAvailableQuotaAmount.
        return FormatUtils.toFormatPlaceholders(textLackOfQuotaAvailableQuotaAmount);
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

    public String getTextLiveGiftMsg() {
        // Formats the unannotated textLiveGiftMsg. The image and red-packet message getters just
        // after it return raw text.
        return FormatUtils.toFormatPlaceholders(textLiveGiftMsg);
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

    public String getTextLiveRewardMsg() {
        // Formats the unannotated textLiveRewardMsg.
        return FormatUtils.toFormatPlaceholders(textLiveRewardMsg);
    }

    public String getTextLiveTimeExpired() {
        // Formats the unannotated textLiveTimeExpired.
        return FormatUtils.toFormatPlaceholders(textLiveTimeExpired);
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

    public String getTextMaxRewardAmountHint() {
        // Formats the unannotated textMaxRewardAmountHint.
        return FormatUtils.toFormatPlaceholders(textMaxRewardAmountHint);
    }

    public String getTextMaxRewardsLimit() {
        return textMaxRewardsLimit;
    }

    public String getTextMaximumCountOfPostItemsAtATime() {
        // Formats the unannotated textMaximumCountOfPostItemsAtATime.
        return FormatUtils.toFormatPlaceholders(textMaximumCountOfPostItemsAtATime);
    }

    public String getTextMaximumRewardIs2000Yuan() {
        // Returns the unannotated field raw, with no formatting.
        return textMaximumRewardIs2000Yuan;
    }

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

    public String getTextMonthRental() {
        // Formats the unannotated textMonthRental.
        return FormatUtils.toFormatPlaceholders(textMonthRental);
    }

    public String getTextMonthSales() {
        // Formats the unannotated textMonthSales.
        return FormatUtils.toFormatPlaceholders(textMonthSales);
    }

    public String getTextMonthlyPayAbove15k() {
        // The six monthly-pay ranges are unannotated and returned raw.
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

    public String getTextMoreThanOnePraiseHint() {
        // Formats the unannotated textMoreThanOnePraiseHint.
        return FormatUtils.toFormatPlaceholders(textMoreThanOnePraiseHint);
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

    public String getTextNaviSomeWhere() {
        // Formats the unannotated textNaviSomeWhere.
        return FormatUtils.toFormatPlaceholders(textNaviSomeWhere);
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

    /**
     * The numbered keys resume here. Keys "767" to "804" fill the No, Not, Number and On fields
     * read by the getters that follow.
     */
    @SerializedName("767")
    private String textNoHuodongCommodity;

    /**
     * Keys "1093", "1228" and "1229" are three separate no-limit texts, each raw.
     */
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

    /**
     * Key "877" is returned raw, while key "876" is formatted.
     */
    @SerializedName("877")
    private String textNoMallStoresInThisArea;

    /**
     * Key "580" is returned raw.
     */
    @SerializedName("580")
    private String textNoMessageLeft;

    /**
     * Key "430" is returned raw.
     */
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

    /**
     * Key "896" is returned raw. Key "895" is formatted.
     */
    @SerializedName("896")
    private String textNoPraiseHint;

    /**
     * Key "684" is returned raw.
     */
    @SerializedName("684")
    private String textNoRating;

    /**
     * Keys "1035", "905" and "1034" are returned raw.
     */
    @SerializedName("1035")
    private String textNoRelatedEnterpriseAndChangeSelectionsToTry;

    @SerializedName("905")
    private String textNoRelatedNews;

    @SerializedName("1034")
    private String textNoRelatedPositionAndChangeSelectionsToTry;

    /**
     * Keys "424", "612", "1044" and "883" are four separate no-results texts, each raw.
     */
    @SerializedName("424")
    private String textNoRelatedResults;

    @SerializedName("612")
    private String textNoRelatedResultsAndChangeKeywordTry;

    @SerializedName("1044")
    private String textNoRelatedResultsAndLookAtOthers;

    @SerializedName("883")
    private String textNoRelatedResultsAndTrySearchOtherStores;

    /**
     * Key "1290" is returned raw.
     */
    @SerializedName("1290")
    private String textNoUsernameHolder;

    @SerializedName("886")
    private String textNobodyCommentYetAndISayACoupleOfThings;

    /**
     * Key "1354" is returned raw.
     */
    @SerializedName("1354")
    private String textNoneOfAbove;

    /**
     * Keys "1197" and "1198" are returned raw.
     */
    @SerializedName("1197")
    private String textNoneOfAvailablePositionToRegistration;

    @SerializedName("1198")
    private String textNoneOfAvailablePositionToRegistrationDesc;

    /**
     * Keys "182" and "124" are returned raw.
     */
    @SerializedName("182")
    private String textNongLie;

    @SerializedName("124")
    private String textNormal;

    /**
     * Keys "575", "1136", "1281", "1282" and "1109" are returned raw.
     */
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

    /**
     * Key "1303" is returned raw.
     */
    @SerializedName("1303")
    private String textNoteDescription;

    /**
     * Keys "796" and "558" are returned raw.
     */
    @SerializedName("796")
    private String textNotificationMsgTitle;

    @SerializedName("558")
    private String textNotificationNoDataHint;

    /**
     * Keys "752", "753" and "751" are declared out of key order; all three are raw.
     */
    @SerializedName("752")
    private String textNotificationRequestPermissionDesc;

    @SerializedName("753")
    private String textNotificationRequestPermissionNeverAskHint;

    @SerializedName("751")
    private String textNotificationRequestPermissionTitle;

    /**
     * Keys "304" through "645" form the NumberOf run. All are formatted except "355"
     * (NumberOfCommodity) and "1286" (NumberOfRecruits).
     */
    @SerializedName("304")
    private String textNumberOfComment;

    /**
     * Key "355" is returned raw, unlike most NumberOf fields.
     */
    @SerializedName("355")
    private String textNumberOfCommodity;

    @SerializedName("361")
    private String textNumberOfCommoditySales;

    @SerializedName("311")
    private String textNumberOfPhotos;

    @SerializedName("652")
    private String textNumberOfPin;

    /**
     * Key "1286" is returned raw, unlike most NumberOf fields.
     */
    @SerializedName("1286")
    private String textNumberOfRecruits;

    @SerializedName("306")
    private String textNumberOfReply;

    @SerializedName("307")
    private String textNumberOfSameCommodity;

    @SerializedName("645")
    private String textNumberOfTuan;

    /**
     * Keys "401", "800" and "495" are returned raw.
     */
    @SerializedName("401")
    private String textOfficeBuilding;

    @SerializedName("800")
    private String textOfficialWechat;

    @SerializedName("495")
    private String textOfflineStore;

    /**
     * Keys "559" and "561" are returned raw.
     */
    @SerializedName("559")
    private String textOkNews;

    @SerializedName("561")
    private String textOkNewsDesc;

    /**
     * Key "168" is formatted.
     */
    @SerializedName("168")
    private String textOnLineNum;

    /**
     * Keys "777" and "776" are both formatted.
     */
    @SerializedName("777")
    private String textOnRentCountTao;

    /**
     * Key "32" is raw, while key "503" is formatted.
     */
    @SerializedName("32")
    private String textOnSale;

    @SerializedName("503")
    private String textOnSaleCount;

    @SerializedName("776")
    private String textOnSaleCountTao;

    /**
     * Key "134" is returned raw.
     */
    @SerializedName("134")
    private String textOnTheDirectionalStealth;

    /**
     * Keys "452", "1050" and "523" are returned raw.
     */
    @SerializedName("452")
    private String textOneDayTour;

    @SerializedName("1050")
    private String textOneKeyDeliveryHint;

    @SerializedName("523")
    private String textOneKeyLogin;

    /**
     * Keys "921", "1292", "1291" and "144" are returned raw.
     */
    @SerializedName("921")
    private String textOnlineCharge;

    @SerializedName("1292")
    private String textOnlineConsultation;

    @SerializedName("1291")
    private String textOnlineContact;

    @SerializedName("144")
    private String textOnlineVideoAddress;

    /**
     * Key "640" is returned raw.
     */
    @SerializedName("640")
    private String textOnlyLeft;

    /**
     * Key "895" is formatted.
     */
    @SerializedName("895")
    private String textOnlyOnePriseHint;

    /**
     * Keys "982", "854" and "855" are returned raw.
     */
    @SerializedName("982")
    private String textOnlyUploader;

    @SerializedName("854")
    private String textOnlyWatchFemale;

    @SerializedName("855")
    private String textOnlyWatchMale;

    /**
     * Key "804" is returned raw.
     */
    @SerializedName("804")
    private String textOpenAMembershipAccount;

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

    public String getTextNumberOfComment() {
        // Key "304" is formatted.
        return FormatUtils.toFormatPlaceholders(textNumberOfComment);
    }

    public String getTextNumberOfCommodity() {
        // Key "355" is returned raw.
        return textNumberOfCommodity;
    }

    public String getTextNumberOfCommoditySales() {
        // Key "361" is formatted.
        return FormatUtils.toFormatPlaceholders(textNumberOfCommoditySales);
    }

    public String getTextNumberOfPhotos() {
        // Key "311" is formatted.
        return FormatUtils.toFormatPlaceholders(textNumberOfPhotos);
    }

    public String getTextNumberOfPin() {
        // Key "652" is formatted.
        return FormatUtils.toFormatPlaceholders(textNumberOfPin);
    }

    public String getTextNumberOfRecruits() {
        // Key "1286" is returned raw.
        return textNumberOfRecruits;
    }

    public String getTextNumberOfReply() {
        // Key "306" is formatted.
        return FormatUtils.toFormatPlaceholders(textNumberOfReply);
    }

    public String getTextNumberOfSameCommodity() {
        // Key "307" is formatted.
        return FormatUtils.toFormatPlaceholders(textNumberOfSameCommodity);
    }

    public String getTextNumberOfTuan() {
        // Key "645" is formatted.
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

    public String getTextOnLineNum() {
        // Key "168" is formatted.
        return FormatUtils.toFormatPlaceholders(textOnLineNum);
    }

    public String getTextOnRentCountTao() {
        // Key "777" is formatted.
        return FormatUtils.toFormatPlaceholders(textOnRentCountTao);
    }

    public String getTextOnSale() {
        // Key "32" is returned raw.
        return textOnSale;
    }

    public String getTextOnSaleCount() {
        // Key "503" is formatted.
        return FormatUtils.toFormatPlaceholders(textOnSaleCount);
    }

    public String getTextOnSaleCountTao() {
        // Key "776" is formatted.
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

    public String getTextOnlyOnePriseHint() {
        // Key "895" is formatted.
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

    /**
     * From here through getTextPublishPost, every getter reads an unannotated field named exactly
     * as its JSON key.
     */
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

    public String getTextOutOfDateTime() {
        // Formats the unannotated textOutOfDateTime.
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
        // Returns the field under the spelling textPLeaseLoginOrRegisterFirst.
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

    public String getTextPeopleCount() {
        // Formats the unannotated textPeopleCount. getTextPersonCount below returns its own field
        // raw.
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

    public String getTextPersonCount() {
        // Returns the unannotated textPersonCount raw.
        return textPersonCount;
    }

    public String getTextPersonReadNum() {
        // Formats the unannotated textPersonReadNum.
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

    public String getTextPleaseCallSoonBeforeCountdownEnd() {
        // Formats the unannotated textPleaseCallSoonBeforeCountdownEnd.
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

    public String getTextPleaseShelvesAtLeastTwoPositions() {
        // Formats the unannotated textPleaseShelvesAtLeastTwoPositions.
        return FormatUtils.toFormatPlaceholders(textPleaseShelvesAtLeastTwoPositions);
    }

    public String getTextPleaseShelvesAtLeastTwoPositionsDesc() {
        // Formats the unannotated desc variant.
        return FormatUtils.toFormatPlaceholders(textPleaseShelvesAtLeastTwoPositionsDesc);
    }

    public String getTextPleaseUsePhoneToCall() {
        // Formats the unannotated textPleaseUsePhoneToCall.
        return FormatUtils.toFormatPlaceholders(textPleaseUsePhoneToCall);
    }

    public String getTextPleaseWait() {
        return textPleaseWait;
    }

    public String getTextPlentyOfJobsToChooseFrom() {
        return textPlentyOfJobsToChooseFrom;
    }

    public String getTextPm12To18() {
        // Unannotated, unlike the Am texts at keys "711" and "712".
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

    public String getTextPostUserCount() {
        // Formats the unannotated textPostUserCount.
        return FormatUtils.toFormatPlaceholders(textPostUserCount);
    }

    public String getTextPostViewCount() {
        // Formats the unannotated textPostViewCount.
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

    public String getTextPrivacyTip1() {
        // Formats the unannotated textPrivacyTip1. getTextPrivacyTip2 below returns its field raw.
        return FormatUtils.toFormatPlaceholders(textPrivacyTip1);
    }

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

    public String getTextPublishCountOfInfo() {
        // Formats the unannotated textPublishCountOfInfo.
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

    /**
     * Numbered keys resume. Keys "1283" through "609" fill the Publish, Q and Rec fields read by
     * the getters below.
     */
    @SerializedName("1283")
    private String textPublishRecruitPosition;
    @SerializedName("1142")
    private String textPublishRecruitment;
    /**
     * Keys "426" and "295" are returned raw.
     */
    @SerializedName("426")
    private String textPublishTrip;
    @SerializedName("295")
    private String textPublishVideoHint;
    /**
     * Keys "444", "647", "483", "655" and "589" are returned raw.
     */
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
    /**
     * Keys "1120", "522" and "739" are returned raw.
     */
    @SerializedName("1120")
    private String textQuickJobSearch;
    @SerializedName("522")
    private String textQuickLogin;
    @SerializedName("739")
    private String textQuickPublish;
    /**
     * Keys "1240", "1239" and "1119" are returned raw.
     */
    @SerializedName("1240")
    private String textQuickPublishInfoDesc;
    @SerializedName("1239")
    private String textQuickPublishRecruitmentOrJobSearchInfo;
    @SerializedName("1119")
    private String textQuickRecruitment;
    /**
     * Keys "126" and "122" are returned raw.
     */
    @SerializedName("126")
    private String textQuiteFast;
    @SerializedName("122")
    private String textQuiteSlow;
    /**
     * Keys "455" and "853" are returned raw.
     */
    @SerializedName("455")
    private String textRailwayTicket;
    @SerializedName("853")
    private String textRankingList;
    /**
     * Key "890" is returned raw.
     */
    @SerializedName("890")
    private String textRead;
    /**
     * Key "218" is the only field whose getter replaces null with an empty string before
     * formatting.
     */
    @SerializedName("218")
    private String textReadNum;
    /**
     * Keys "574" and "510" are returned raw.
     */
    @SerializedName("574")
    private String textRealCertificate;
    @SerializedName("510")
    private String textRealPrice;
    /**
     * Key "382" is returned raw.
     */
    @SerializedName("382")
    private String textRecVIP;
    /**
     * Keys "627", "803" and "535" are returned raw.
     */
    @SerializedName("627")
    private String textReceive;
    @SerializedName("803")
    private String textReceiveUp;
    @SerializedName("535")
    private String textReceiveVerifyCode;
    /**
     * Keys "878", "666" and "408" are formatted. Key "1222" is raw.
     */
    @SerializedName("878")
    private String textRecentCountOfResume;
    @SerializedName("666")
    private String textRecentDealCount;
    @SerializedName("1222")
    private String textRecentHotInRecruit;
    @SerializedName("408")
    private String textRecentOrderCount;
    /**
     * Keys "422" and "441" are returned raw.
     */
    @SerializedName("422")
    private String textRecentStart;
    @SerializedName("441")
    private String textRecommend;
    /**
     * Keys "56" to "245" are the Recommend texts, all returned raw.
     */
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
    /**
     * Keys "376" and "377" are returned raw.
     */
    @SerializedName("376")
    private String textRecommendTuan;
    @SerializedName("377")
    private String textRecommendTuanAd;
    @SerializedName("499")
    private String textRecommendVehicleModel;
    /**
     * Keys "155" to "101" are the record texts, all returned raw.
     */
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
    /**
     * Keys "45" and "386" are returned raw.
     */
    @SerializedName("45")
    private String textRecruitApply;
    @SerializedName("386")
    private String textRecruitCampaign;
    /**
     * Key "1065" is formatted by getTextRecruitCount.
     */
    @SerializedName("1065")
    private String textRecruitCount;
    /**
     * Keys "1054" to "1083" are returned raw.
     */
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
    /**
     * Keys "780" to "609" are the red texts, all returned raw.
     */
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

    public String getTextReadNum() {
        // Reads the field once into a local, so the null check and the formatting call see the
        // same value.
        String textReadNum = this.textReadNum;
        // Example: when key "218" is missing, the field is null and "" is returned without calling
        // FormatUtils. When it is present, the text goes through toFormatPlaceholders.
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

    public String getTextRecentCountOfResume() {
        // Key "878" is formatted.
        return FormatUtils.toFormatPlaceholders(textRecentCountOfResume);
    }

    public String getTextRecentDealCount() {
        // Key "666" is formatted.
        return FormatUtils.toFormatPlaceholders(textRecentDealCount);
    }

    public String getTextRecentHotInRecruit() {
        return textRecentHotInRecruit;
    }

    public String getTextRecentOrderCount() {
        // Key "408" is formatted.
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

    public String getTextRecruitCount() {
        // Key "1065" is formatted.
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

    /**
     * From here through getTextSelectionBusiness, every getter reads an unannotated field, so the
     * JSON name is the field name.
     */
    public String getTextRefresh() {
        return textRefresh;
    }

    /**
     * Returns the field under the spelling textRefuseToOpemAlbum.
     */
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

    public String getTextRelatedTopicName() {
        // Formats the unannotated textRelatedTopicName.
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
     * This is the only getter here that uses toFormatPlaceholdersUpTo, passing 1 as the second
     * argument. Replacing it with toFormatPlaceholders would change which call formats this text.
     */
    public String getTextRentSize() {
        // textRentSize has no annotation, so it is filled from the JSON name textRentSize.
        return FormatUtils.toFormatPlaceholdersUpTo(textRentSize, 1);
    }

    public String getTextRepeatDeliveryInShortPeriodsHint() {
        return textRepeatDeliveryInShortPeriodsHint;
    }

    public String getTextReply() {
        return textReply;
    }

    public String getTextReplySomeone() {
        // Formats the unannotated textReplySomeone.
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

    public String getTextReportSomeOneVideo() {
        // Formats the unannotated textReportSomeOneVideo.
        return FormatUtils.toFormatPlaceholders(textReportSomeOneVideo);
    }

    public String getTextReportType1() {
        // The seven ReportType fields are unannotated and returned raw.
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

    public String getTextReruitPositionNum() {
        // Formats the field spelled textReruitPositionNum.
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

    public String getTextRewardSuccessBackCountdown() {
        // Formats the unannotated textRewardSuccessBackCountdown.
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

    public String getTextRewardsToSomeone() {
        // Formats the unannotated textRewardsToSomeone.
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

    public String getTextSaveAmountParam() {
        // Formats the unannotated textSaveAmountParam.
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

    public String getTextSearchRelatedResultsWithKeyword() {
        // Formats the unannotated textSearchRelatedResultsWithKeyword.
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

    /**
     * From here on, getters again read annotated fields. textSelectionCommodity is bound to key
     * "362".
     */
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

    public String getTextSendToSomeOne() {
        // Key "262" is formatted.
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

    public String getTextShippingCostStartAt() {
        // Key "687" is formatted.
        return FormatUtils.toFormatPlaceholders(textShippingCostStartAt);
    }

    public String getTextShop() {
        return textShop;
    }

    /**
     * Numbered keys resume for the Shop-to-Top fields read below.
     */
    @SerializedName("1365")
    private String textShopCoupon;
    @SerializedName("348")
    private String textShoppingCart;
    @SerializedName("851")
    private String textShortVideo;
    /**
     * Keys "875" and "868" are both formatted.
     */
    @SerializedName("875")
    private String textShowCountOfResultsInThisArea;
    @SerializedName("868")
    private String textShowCountOfStores;
    @SerializedName("225")
    private String textShowMore;
    /**
     * Keys "206", "447", "518", "70" and "520" are sign texts. Only "70" is formatted.
     */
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
    /**
     * Keys "1072" and "1095" are returned raw.
     */
    @SerializedName("1072")
    private String textSimilarPosition;
    @SerializedName("1095")
    private String textSimilarRecruitment;
    @SerializedName("1146")
    private String textSingleDayRest;
    @SerializedName("1270")
    private String textSkipAndCasualLook;
    /**
     * Key "123" is returned raw.
     */
    @SerializedName("123")
    private String textSlow;
    @SerializedName("1124")
    private String textSmartSort;
    /**
     * Keys "519" and "1140" are returned raw.
     */
    @SerializedName("519")
    private String textSmsLogin;
    @SerializedName("1140")
    private String textSmsLoginOfManageInfoDesc;
    @SerializedName("685")
    private String textSoSorry;
    /**
     * Key "507" is formatted.
     */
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
     * Keys "1345" and "1346" are formatted.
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
    /**
     * Key "253" is formatted.
     */
    @SerializedName("253")
    private String textStartPrice;
    @SerializedName("1129")
    private String textStartSoon;
    @SerializedName("1308")
    private String textStartTime;
    @SerializedName("279")
    private String textSticky;
    /**
     * Keys "749", "750" and "748" are returned raw.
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
    /**
     * Keys "379" and "378" are declared in descending order.
     */
    @SerializedName("379")
    private String textTagHot;
    @SerializedName("378")
    private String textTagRec;
    @SerializedName("251")
    private String textTakeOutSearchHint;
    /**
     * Keys "154", "130" and "156" are returned raw.
     */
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
    /**
     * Key "398" is formatted.
     */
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
    /**
     * Key "919" is returned raw.
     */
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
    /**
     * Key "48" is returned raw.
     */
    @SerializedName("48")
    private String textTop;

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
        // Key "875" is formatted.
        return FormatUtils.toFormatPlaceholders(textShowCountOfResultsInThisArea);
    }

    public String getTextShowCountOfStores() {
        // Key "868" is formatted.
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
        // Key "70" is formatted.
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
        // Key "507" is formatted.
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
        // Key "1345" is formatted.
        return FormatUtils.toFormatPlaceholders(textSpecialOfferCount);
    }

    public String getTextSpecialOfferCountLess() {
        // Key "1346" is formatted.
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
        // Key "253" is formatted.
        return FormatUtils.toFormatPlaceholders(textStartPrice);
    }

    public String getTextStartSoon() {
        return textStartSoon;
    }

    public String getTextStartTime() {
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
        // Key "398" is formatted.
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
        // Key "241" is formatted.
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
        // Key "838" is formatted.
        return FormatUtils.toFormatPlaceholders(textTopicBeenInvolvedCount);
    }

    public String getTextTopicInvolvedCount() {
        // Key "846" is formatted.
        return FormatUtils.toFormatPlaceholders(textTopicInvolvedCount);
    }

    public String getTextTopicName() {
        // Key "839" is formatted.
        return FormatUtils.toFormatPlaceholders(textTopicName);
    }

    public String getTextTopicViewCount() {
        // Key "845" is formatted.
        return FormatUtils.toFormatPlaceholders(textTopicViewCount);
    }

    public String getTextTotalAvailablePositionCount() {
        // Key "1207" is formatted.
        return FormatUtils.toFormatPlaceholders(textTotalAvailablePositionCount);
    }

    public String getTextTotalBrowseCount() {
        // Key "564" is returned raw, between two formatted getters.
        return textTotalBrowseCount;
    }

    public String getTextTotalPositionCount() {
        // Key "1208" is formatted.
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
        // Key "366" is formatted.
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
        // Formats the unannotated textUpCount.
        return FormatUtils.toFormatPlaceholders(textUpCount);
    }

    public String getTextUpdateDateFrom() {
        // Key "1066" is formatted.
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
        // Key "305" is formatted.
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
        // Key "169" is formatted.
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
        // Returns key "544", distinct from getTextViewMoreBusiness.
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
        // Key "511" is formatted.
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
        // Key "414" is formatted.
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
        // Key "1367" is formatted.
        return FormatUtils.toFormatPlaceholders(textZkProduct);
    }

    /**
     * No server key is known for these texts, so Gson reads each one under its field name.
     */
    private String textFindCommunity;
    /**
     * Because the JSON name here is the field name itself, renaming any of these fields changes
     * the key Gson looks for. Annotated fields can be renamed without that effect.
     */
    private String textFindEnterprise;
    private String textFindGood;
    private String textFindGoodDesc;
    private String textFindManager;
    private String textFindTalents;
    private String textFine;
    private String textFinish;
    private String textFinishPicNum;
    private String textFirstDiscountInfo;
    private String textFirstOrder;
    private String textFirstSingleReduction;
    private String textFirstUserDiscountInfoAndNotShareHuodong;
    private String textFlashLight;
    private String textFlashSale;
    private String textFlashSaleHourField;
    private String textFlashSaleQiang;
    private String textFlashSalesHour;
    private String textFlashSecKill;
    private String textFollowCountTooLess;
    private String textFollowPublicAccount;
    private String textFollowPublicAccountHint;
    private String textFollowSuccess;
    private String textForFree;
    private String textForJoinedEnterpriseInTheOfflineJobFair;
    private String textForSale;
    private String textForgetPassword;
    private String textFreeReservation;
    private String textFreeShipForWholeShop;
    private String textFreeShipping;
    private String textFreeShippingFee;
    private String textFreeShuttle;
    private String textFromEndOf;
    private String textFromTheEndOfField;
    private String textFrontCamera;
    private String textFullReduction;
    private String textFullText;
    private String textFullTimeJob;
    private String textFullView;
    private String textGaodeMap;
    private String textGarage;
    private String textGender;
    private String textGeneralSort;
    private String textGenerateEnterpriseMiniPoster;
    private String textGenerateEnterpriseMiniPosterHint;
    private String textGetAddressBeforeYouCanCheckNearbyTakeoutBusiness;
    private String textGetDirectly;
    private String textGetForFree;
    private String textGetItNow;
    private String textGetRedFailed;
    private String textGiveUp;
    private String textGoAndSee;
    private String textGoCreate;
    private String textGoPerfect;
    private String textGoPublish;
    private String textGoPurchase;
    private String textGoSelect;
    private String textGoSetting;
    private String textGoSpecific;
    private String textGoToCheckIn;
    private String textGoToLookForJob;
    private String textGoToTurnOn;
    private String textGoToUse;
    private String textGoodChoiceForYou;
    private String textGoodReviewsFirst;
    private String textGoogleMap;
    private String textGrabFirstCommentSuccessfully;
    private String textGrabItNow;
    private String textGrabRed;
    private String textGroupTour;
    private String textGroupTuanAd;
    private String textGroupTuanSuccess;
    private String textGuarantee;
    private String textHaiLan;
    private String textHasCancelCollect;
    private String textHasCancelPay;
    private String textHasCollect;
    private String textHasConcern;
    private String textHasDelivered;
    private String textHasEnded;
    private String textHasExpiredForCoupleDays;
    private String textHasFilterCityBusiness;
    private String textHasGrabRed;
    private String textHasInvalid;
    private String textHasSale;
    private String textHasSaveImageToAlbum;
    private String textHasTuanCount;
    private String textHaveAFewYearsOfExperience;
    private String textHaveGetPhoneAndContactAsSoon;
    private String textHighQualityBusiness;
    private String textHighestPrice;
    private String textHighestRating;
    private String textHighestSalary;
    private String textHishPriceFirst;
    private String textHistoryAddress;
    private String textHistorySearch;
    private String textHomeDSearchHint;
    private String textHomeDelivery;
    private String textHomepage;
    private String textHongRun;
    private String textHostUnitDesc;
    private String textHostUnitIs;
    private String textHostVenueIs;
    private String textHot;
    private String textHotCity;
    private String textHotCourse;
    private String textHotDiscussPost;
    private String textHotGroupTuan;
    private String textHotHuoDong;
    private String textHotRank;
    private String textHotRecommend;
    private String textHotSearch;
    private String textHotService;
    private String textHotTopic;
    private String textHotTopicRank;
    private String textHotTuanGou;
    private String textHotTuanGouDesc;
    private String textHotVehicleModel;
    private String textHotelOrHomeStay;
    private String textHottest;
    private String textHourlyPayBelow15;
    /**
     * A second unannotated run starts here, matching the getters from getTextJobSearchInfo on.
     */
    private String textJobSearchInfo;
    private String textJoinedEnterprise;
    private String textJourneyVideo;
    private String textKan;
    private String textLackOfBalanceAvailableBalanceAmount;
    private String textLackOfQuotaAvailableQuotaAmount;
    private String textLeaveMessage;
    private String textLiShen;
    private String textLifeInfo;
    private String textLifeService;
    private String textLikeAndRewardIt;
    private String textLikeOperateHint;
    private String textLiveCharsLimit;
    private String textLiveExitHint;
    private String textLiveGiftMsg;
    private String textLiveImageMsg;
    private String textLiveJobFair;
    private String textLiveJobFairHint;
    private String textLiveRedPacketMsg;
    private String textLiveRegistrationSuccess;
    private String textLiveRegistrationSuccessHint;
    private String textLiveRewardMsg;
    private String textLiveTimeExpired;
    private String textLoadMoreComments;
    private String textLoadMoreLeftMessage;
    private String textLoadNothing;
    private String textLocFailed;
    private String textLocRetry;
    private String textLocalBusiness;
    private String textLocalNews;
    private String textLocalNewsDesc;
    private String textLocalYouhui;
    private String textLocation;
    private String textLocationNotEnabled;
    private String textLocationPermission;
    private String textLocationRequestPermissionDesc;
    private String textLocationRequestPermissionNeverAskHint;
    private String textLocationRequestPermissionTitle;
    private String textLoginErrorHint;
    private String textLoginFirstHint;
    private String textLoginOrRegister;
    private String textLoginUsernameHint;
    private String textLongAndRecord;
    private String textLongPressIdentifyQrcode;
    private String textLookForCargo;
    private String textLookForCargoCar;
    private String textLookForJob;
    private String textLookForPassenger;
    private String textLookForPassengerCar;
    private String textLowPriceFirst;
    private String textLowestPrice;
    private String textLowestStartPrice;
    private String textMaiCha;
    private String textMail;
    private String textMainText;
    private String textMale;
    private String textMall;
    private String textManagePosition;
    private String textManagePublish;
    private String textManager;
    private String textManyFamousCompaniesWaitingForYouChoose;
    private String textMapNavigate;
    private String textMapToFindStore;
    private String textMaxChooseFiveItems;
    private String textMaxChooseThreeItems;
    private String textMaxRewardAmountHint;
    private String textMaxRewardsLimit;
    private String textMaximumCountOfPostItemsAtATime;
    private String textMaximumRewardIs2000Yuan;
    private String textMediaNum;
    private String textMerchantDelivery;
    private String textMessage;
    private String textMessageMaxOf200Words;
    private String textMessageNoDataHint;
    private String textMiao;
    private String textMiniVideo;
    private String textMinimumDeliveryOnZero;
    private String textModifyMyContactInfo;
    private String textMonth;
    private String textMonthRental;
    private String textMonthSales;
    private String textMonthlyPayAbove15k;
    private String textMonthlyPayBelow3k;
    private String textMonthlyPayBetween10kAnd15k;
    private String textMonthlyPayBetween3kAnd5k;
    private String textMonthlyPayBetween5kAnd8k;
    private String textMonthlyPayBetween8kAnd10k;
    private String textMore;
    private String textMoreBrand;
    private String textMoreCategory;
    private String textMoreHighQualityBusiness;
    private String textMoreHot;
    private String textMoreNews;
    private String textMoreNewsContent;
    private String textMoreOfflineStore;
    private String textMorePersonalCars;
    private String textMoreService;
    private String textMoreSpecificArticles;
    private String textMoreThanOnePraiseHint;
    private String textMoreTopics;
    private String textMortgageCalculation;
    private String textMostEvaluation;
    private String textMy;
    private String textMyAddress;
    private String textMyAlbum;
    private String textMyAround;
    private String textMyPage;
    private String textMyPublish;
    private String textMyRecruitIntention;
    private String textNannyMother;
    private String textNaviSomeWhere;
    private String textNavigate;
    private String textNearby;
    private String textNearbyAddress;
    private String textNearbyAndDynamic;
    private String textNearbyBusiness;
    private String textNearbyDynamic;
    private String textNearbyFood;
    private String textNearbyPeople;
    private String textNegotiate;
    private String textNetworkOffline;
    private String textNetworkRefreshHint;
    private String textNewHouse;
    private String textNewShop;
    private String textNewest;
    private String textNewestBusiness;
    private String textNewestEnterprise;
    private String textNewestJobSearch;
    private String textNewestPost;
    private String textNewestRecommendEnterprise;
    private String textNewestRecruitPosition;
    private String textNewestRecruitment;
    private String textNewestSettleStore;
    private String textNews;
    private String textNextCategory;
    private String textNoAvailablePosition;
    private String textNoData;
    private String textNoDataYet;
    private String textNoDescYet;
    private String textNoFoundRelatedAddress;
    private String textNoFoundRelatedCommodityAndChangeKeywordToTry;
    /**
     * A third unannotated run starts here, for the Open-to-Publish getters.
     */
    private String textOpenFor24Hours;
    private String textOpenLight;
    private String textOpenTuan;
    private String textOpeningTime;
    private String textOrderCoupon;
    private String textOrderFoodImmediately;
    private String textOrderTimeoutHint;
    private String textOrganizerOrHost;
    private String textOrganizerOrHostUnit;
    private String textOriginal;
    private String textOriginalWriter;
    private String textOtherMoneyRewards;
    private String textOutOfDateTime;
    private String textOutOfSale;
    private String textOverallNav;
    private String textOvertimeWork;
    private String textPLeaseLoginOrRegisterFirst;
    private String textParkAvailable;
    private String textParseFailed;
    private String textPartTimeJob;
    private String textPassenger;
    private String textPassengerPublishTripHint;
    private String textPassengerWithItem;
    private String textPassengerYongChe;
    private String textPasswordLogin;
    private String textPasteVideoUrl;
    private String textPayCancel;
    private String textPayFailed;
    private String textPayImmediately;
    private String textPayLeftTime;
    private String textPayOnDelivery;
    private String textPaySuccess;
    private String textPayToGetCurrentPhone;
    private String textPending;
    private String textPeopleCount;
    private String textPeopleHunting;
    private String textPerfectEnterpriseInfo;
    private String textPerson;
    private String textPersonAge;
    private String textPersonCount;
    private String textPersonReadNum;
    private String textPersonalVehicle;
    private String textPhone;
    private String textPhoneCommunicate;
    private String textPhoneContact;
    private String textPhoneLogin;
    private String textPickUpBySelf;
    private String textPinTuan;
    private String textPinTuanSpecial;
    private String textPintuanPrice;
    private String textPlaceholderMap;
    private String textPlatformDistribution;
    private String textPleaseBindPhoneToProtectYourPrivacy;
    private String textPleaseCallSoonBeforeCountdownEnd;
    private String textPleaseChoose;
    private String textPleaseChooseRecruitIntention;
    private String textPleaseEnterKeywords;
    private String textPleaseEnterSearchKeywords;
    private String textPleaseEnterShippingAddress;
    private String textPleaseEnterTheAmountYouWantToReward;
    private String textPleaseEnterYourEnterpriseFullName;
    private String textPleaseFillIn;
    private String textPleaseFillInEnterpriseName;
    private String textPleaseFillInPhoneNumber;
    private String textPleaseInputCorrectPhoneNumber;
    private String textPleaseInputPassword;
    private String textPleaseInputPhoneNumber;
    private String textPleaseInputUsernameHint;
    private String textPleaseInputVerifyCode;
    private String textPleaseRetryLater;
    private String textPleaseSelectPositionFirst;
    private String textPleaseSelectShippingAddress;
    private String textPleaseShelvesAtLeastTwoPositions;
    private String textPleaseShelvesAtLeastTwoPositionsDesc;
    private String textPleaseUsePhoneToCall;
    private String textPleaseWait;
    private String textPlentyOfJobsToChooseFrom;
    /**
     * Unannotated, unlike the Am texts, so it is read under textPm12To18.
     */
    private String textPm12To18;
    private String textPm18To24;
    private String textPoint;
    private String textPopularRank;
    private String textPosition;
    private String textPositionDesc;
    private String textPositionDetail;
    private String textPositionHasTakenDown;
    private String textPositionInAudit;
    private String textPositionNature;
    private String textPositionRequirements;
    private String textPositionSelection;
    private String textPositionType;
    private String textPositiveOrder;
    private String textPost;
    private String textPostBody;
    private String textPostCategory;
    private String textPostContentHint;
    private String textPostSearchHint;
    private String textPostSuccess;
    private String textPostTitleHint;
    private String textPostUserCount;
    private String textPostViewCount;
    private String textPractiseJob;
    private String textPraise;
    private String textPreview;
    private String textPreviewModeHint;
    private String textPriceAscending;
    private String textPriceDescending;
    private String textPriceNegotiate;
    private String textPricePending;
    private String textPriceRange;
    private String textPrivacyGuide;
    private String textPrivacyTip1;
    private String textPrivacyTip2;
    private String textPrivateRoomsAvailable;
    private String textPrizeHasArrive;
    private String textProfessionalMatcher;
    private String textProhibitPostingOfSelfPostedPositions;
    private String textPromotionInShop;
    private String textPromotionRedEnvelope;
    private String textProvidedPosition;
    private String textPublish;
    private String textPublishAtOnce;
    private String textPublishCountOfInfo;
    private String textPublishDate;
    private String textPublishDynamic;
    private String textPublishInfoOnCarDepartureThenWaitPassengerToContact;
    private String textPublishInfoOnCarUseThenWaitOwnerToContact;
    private String textPublishJobSearch;
    private String textPublishMoreDynamic;
    private String textPublishPosition;
    private String textPublishPost;
    /**
     * The last unannotated run starts here, for the Refresh-to-SelectionBusiness getters.
     */
    private String textRefresh;
    private String textRefuseToOpemAlbum;
    private String textRefuseToOpenDynamic;
    private String textRegisterOffHint;
    private String textRegistrationCommit;
    private String textRelateInterestedPerson;
    private String textRelateInvolvedTopics;
    private String textRelatedRecommend;
    private String textRelatedTopicName;
    private String textRemove;
    private String textRent;
    private String textRentHouse;
    private String textRentHouseRes;
    private String textRentHouseResAds;
    /**
     * Read by the one getter that calls toFormatPlaceholdersUpTo.
     */
    private String textRentSize;
    private String textRepeatDeliveryInShortPeriodsHint;
    private String textReply;
    private String textReplySomeone;
    private String textReplySuccess;
    private String textReplySuccessToAudit;
    private String textReport;
    private String textReportSomeOneVideo;
    private String textReportType1;
    private String textReportType2;
    private String textReportType3;
    private String textReportType4;
    private String textReportType5;
    private String textReportType6;
    private String textReportType7;
    private String textRequestPermission;
    private String textReruitPositionNum;
    private String textReservationFee;
    private String textReset;
    private String textResoldHouse;
    private String textResoldInfo;
    private String textResoldSearchHint;
    private String textResou;
    private String textResumeHasNotChecked;
    private String textResumeToPerfect;
    private String textResumeToPerfectDesc;
    private String textResumeToPerfectToDelivery;
    private String textRetransmit;
    private String textReturnAnytime;
    private String textReturnToRetryReward;
    private String textRetweetForPrizeHint;
    private String textReverseOrder;
    private String textRewardAdExpiredHint;
    private String textRewardAmount;
    private String textRewardFailed;
    private String textRewardFailedHint;
    private String textRewardProtocol;
    private String textRewardResult;
    private String textRewardSuccess;
    private String textRewardSuccessBackCountdown;
    private String textRewardSuccessHint;
    private String textRewardSupport;
    private String textRewardTitle;
    private String textRewardVideoAdLoadFailedToast;
    private String textRewards;
    private String textRewardsToSomeone;
    private String textRob;
    private String textSalary;
    private String textSalaryNegotiate;
    private String textSalaryRange;
    private String textSales;
    private String textSalesFirst;
    private String textSalesRank;
    private String textSandTable;
    private String textSaveAmountParam;
    private String textSaveImage;
    private String textSaveTheImage;
    private String textSaveTimeAndConvenient;
    private String textSaveToAlbum;
    private String textSaveVideo;
    private String textSaySomething;
    private String textScan;
    private String textScanNoResult;
    private String textScanTip;
    private String textSceneryTicket;
    private String textSearch;
    private String textSearchAddress;
    private String textSearchAround;
    private String textSearchEnterprise;
    private String textSearchFriend;
    private String textSearchHint;
    private String textSearchJobs;
    private String textSearchLocation;
    private String textSearchPosition;
    private String textSearchPositionOrEnterprise;
    private String textSearchRelatedResultsWithKeyword;
    private String textSearchResult;
    private String textSeasonalHot;
    private String textSeatNumber;
    private String textSecKill;
    private String textSecondKill;
    private String textSecondKillPrice;
    private String textSecurityProtectUserPrivacy;
    private String textSelectAddress;
    private String textSelectArea;
    private String textSelectCity;
    private String textSelectPositionsToGenerateTemplateHint;
    private String textSelectReportCategory;
    private String textSelectShippingAddress;
    private String textSelectShowPosition;
    private String textSelectTemplates;
    private String textSelectVideo;
    private String textSelection;
    private String textSelectionActivity;
    private String textSelectionBrands;
    /**
     * Last field of the final unannotated run.
     */
    private String textSelectionBusiness;
}

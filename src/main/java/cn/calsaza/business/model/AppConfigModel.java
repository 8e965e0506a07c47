/*
 * Holds the app-wide settings that Gson fills in from JSON through the @SerializedName keys, and
 * answers typed questions about them. Plain settings arrive as strings and are turned into ints or
 * booleans on each read; for booleans only "1" counts as on, except isTurnOffBusiness, which
 * checks for "0". Nested blocks stay as raw JsonElement and are mapped to AppCurrency, AppGuide,
 * AppPayPhone, AppUploadCompress, AppShare and the other model types through JsonUtils.getObject
 * each time their getter runs, so no parsed child is kept. The setters overwrite chosen values
 * after parsing. toString and Java serialization both use the same Gson JSON, and a deserialized
 * copy is rebuilt by parsing that JSON again.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.calsaza.nativeui.server.resp.SiteCityResp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

import config.AppConfig;

/**
 * The JsonElement fields are not Serializable themselves, so Java serialization of this class
 * depends on the writeReplace and SerializedForm pair at the end.
 */
public class AppConfigModel implements Serializable {

    @SerializedName("disagreePrivacy")
    private String isExitAfterDisagreePrivacy;//不同意隐私政策是否退出App（0否1是）

    @SerializedName("cfg_webname")
    private String webName;

    @SerializedName("cfg_shortname")
    private String shortName;

    @SerializedName("cfg_business_index")
    private String businessIndex;

    @SerializedName("cfg_user_index")
    private String userIndex;

    /**
     * isTurnOffBusiness returns true only when this value is "0".
     */
    @SerializedName("cfg_business_state")
    private String isTurnOffBusiness;//商家端是否关闭

    @SerializedName("cfg_busiCenterDiy")
    private String isTurnOnBusinessCenterDiy;//商家中心是否开启装修1开启0关闭

    @SerializedName("cfg_register_state")
    private String isTurnOnRegister;//注册功能是否开启，1开启0关闭

    @SerializedName("cfg_smsLogin_state")
    private String isTurnOnSmsLogin;//手机号登陆是否开启，1开启0关闭

    @SerializedName("cfg_payPhoneState")
    private String isTurnOnPayToGetPhone;//付费获取电话是否开启1是0否

    @SerializedName("cfg_privateNumber_state")
    private String isTurnOnPrivacyPhone;//隐私通话是否开启1是0否

    @SerializedName("cfg_userCenterDiy")
    private String isTurnOnUserCenterDiy;//用户中心装修是否开启1是0否

    @SerializedName("cfg_memberVerified")
    private String isTurnOnVerify;//是否开启实名认证1是0否

    @SerializedName("cfg_qiandao_state")
    private String isTurnOnQianDao;//是否开启签到1是0否

    @SerializedName("cfg_ios_review")
    private String isTurnOnAppReview;//ios审核开关，1开启0关闭

    @SerializedName("umeng_phoneLoginState")
    private String isTurnOnOneKeyLogin;//是否打开友盟一键登录

    /**
     * Raw login-connect block, mapped to AppLogin only when getAppLoginConnect is called.
     */
    @SerializedName("cfg_loginconnect")
    private JsonElement appLoginConnectJE;

    @SerializedName("cfg_android_index")
    private String androidIndex;

    @SerializedName("cfg_ios_index")
    private String iosIndex;

    @SerializedName("cfg_basehost")
    private String basHost;//app主站域名

    @SerializedName("cfg_wechatName")
    private String wechatName;//公众号名称

    @SerializedName("cfg_wechatQr")
    private String wechatQrImage;//公众号二维码

    @SerializedName("cfg_miniProgramId")
    private String wxMiniProgramId;//小程序id

    /**
     * Raw launch-screen block, mapped to AppStarted by getAppStarted.
     */
    @SerializedName("cfg_startad")
    private JsonElement appStartedJE;

    @SerializedName("template_android")
    private String homeSkin;//主模板样式

    /**
     * Mapped to SiteCityResp by getSingleSiteCity.
     */
    @SerializedName("site_city_info")
    private JsonElement siteCityInfo;//单城市站信息

    /**
     * Kept as text and parsed by getSiteCityCount, which isSingleSiteCity relies on.
     */
    @SerializedName("site_city_count")
    private String siteCityCount;//城市站数量

    /**
     * Read two ways: as an int by getSiteCityGroupType, and as the literal "1" by
     * isShowAroundCity.
     */
    @SerializedName("site_city_grouptype")
    private String siteCityGroupType;//城市站分组类型，默认0，0表示表示所有子站全部展示1表示显示同级分站

    @SerializedName("cfg_guide")
    private JsonElement appGuideJE;

    @SerializedName("cfg_geetest_new")
    private String thumbVerifyType;//缩略图验证方式

    @SerializedName("cfg_map_current")
    private String currentMapType;//需要使用的地图类型

    @SerializedName("cfg_timeZoneName")
    private String timeZoneName;//系统时区名称

    @SerializedName("cfg_timeZone")
    private String timeZoneId;//系统时区Id

    @SerializedName("language")
    private String language;//系统语言

    /**
     * Protocol texts keyed by name; getRewardProtocol reads one entry and getPrivacyJsonElement
     * hands out the whole element.
     */
    @SerializedName("protocol")
    private JsonElement privacy;//隐私政策与服务协议

    @SerializedName("cfg_commentPlaceholder")
    private String defaultCommentHint;//评论文字提醒

    @SerializedName("shop_pagetype")
    private String shopPageType;//平台积分商城商品列表样式

    @SerializedName("cfg_pointName")
    private String memberPointName; //平台积分名

    @SerializedName("cfg_bonusName")
    private String memberBonusName;

    /**
     * Never mapped to a type; isModuleNative only searches its JSON text.
     */
    @SerializedName("native_module")
    private JsonElement nativeModule;

    @SerializedName("site_city_auto_location")
    private String isOpenCityAutoLocate;//城市站选中哪个城市的规则是否是定位打开就选该城市，0否1是

    @SerializedName("currency")
    private JsonElement appCurrency;//平台货币信息

    /**
     * Pay-phone block behind getPayPhone, isTurnOnPayPhone and the rewarded-ad checks.
     */
    @SerializedName("cfg_payPhone")
    private JsonElement payPhoneJE;

    @SerializedName("cfg_secureDomain")
    private JsonElement secureDomainListJE;//安全域名列表

    /**
     * Mapped to AppUploadCompress; the compression getters below read from that mapped object.
     */
    @SerializedName("upload_compress")
    private JsonElement uploadCompressConfigJE;


    @SerializedName("share")
    private JsonElement shareJE;

    /**
     * May hold a PEM-wrapped key; getEncryptPubkey returns only the key body.
     */
    @SerializedName("cfg_encryptPubkey")
    private String encryptPubkey;//加密公钥

    @SerializedName("sitePageGray")
    private String sitePageGray;//模块前端展示灰色模式


    public String getAndroidIndex() {

        // A null or empty server value falls back to the default index from AppConfig, so callers
        // never get an empty string from here.
        if (TextUtils.isEmpty(androidIndex)) {

            return AppConfig.getInstance().getDefaultAndroidIndex();
        }

        return androidIndex;
    }

    public AppCurrency getAppCurrency() {
        // Each call maps the stored JSON again through JsonUtils.getObject, and the same holds for
        // the other block getters.
        return JsonUtils.getObject(appCurrency, AppCurrency.class);
    }

    public AppGuide getAppGuide() {
        return JsonUtils.getObject(appGuideJE, AppGuide.class);
    }

    public AppLogin getAppLoginConnect() {
        return JsonUtils.getObject(appLoginConnectJE, AppLogin.class);
    }

    public AppStarted getAppStarted() {
        return JsonUtils.getObject(appStartedJE, AppStarted.class);
    }

    public String getBasHost() {
        return basHost;
    }

    public String getBusinessIndex() {
        return businessIndex;
    }

    public String getCurrentMapType() {
        return currentMapType;
    }

    public String getDefaultCommentHint() {
        return defaultCommentHint;
    }

    public String getEncryptPubkey() {
        // Removes the PEM header and footer and every "\n": "-----BEGIN PUBLIC
        // KEY-----\nAB\nCD\n-----END PUBLIC KEY-----" becomes "ABCD". A null or empty value gives
        // "".
        return TextUtils.isEmpty(this.encryptPubkey) ? "" : this.encryptPubkey.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replace("\n", "");
    }

    public float getFreeCompressVideoSize() {

        // Gives 0 when the upload_compress block does not map to an object;
        // getUploadCompressConfig runs twice here, once for the check and once for the value.
        return getUploadCompressConfig() == null ? 0 : getUploadCompressConfig().getFreeCompressVideoSize();
    }

    public long getFreeCompressVideoSizeByte() {

        return getUploadCompressConfig() == null ? 0 : getUploadCompressConfig().getFreeCompressVideoSizeByte();
    }

    public String getHomeSkin() {
        // A missing or empty value gives "" rather than the default skin.
        if (null == homeSkin || TextUtils.isEmpty(homeSkin)) {
            return "";
        } else {
            // Accepts only the names listed here, unchanged; any other non-empty value, such as
            // "skin9", drops through to "skin1" below.
            if ("skin1".equals(this.homeSkin) ||
                    "skin2".equals(this.homeSkin) ||
                    "skin3".equals(this.homeSkin) ||
                    "skin4".equals(this.homeSkin) ||
                    "skin5".equals(this.homeSkin) ||
                    "skin6".equals(this.homeSkin) ||
                    "diy".equals(this.homeSkin) ||
                    "house".equals(this.homeSkin) ||
                    "job".equals(this.homeSkin) ||
                    "info".equals(this.homeSkin) ||
                    "tieba".equals(this.homeSkin) ||
                    "waimai".equals(this.homeSkin) ||
                    "article".equals(this.homeSkin) ||
                    "shop".equals(this.homeSkin) ||
                    "tuan".equals(this.homeSkin) ||
                    "circle".equals(this.homeSkin) ||
                    "sfcar".equals(this.homeSkin) ||
                    "huodong".equals(this.homeSkin) ||
                    "travel".equals(this.homeSkin) ||
                    "marry".equals(this.homeSkin) ||
                    "car".equals(this.homeSkin) ||
                    "homemaking".equals(this.homeSkin) ||
                    "education".equals(this.homeSkin) ||
                    "business".equals(this.homeSkin)
            ) {
                return this.homeSkin;
            }
        }

        // 未知模板回退到默认模板
        return "skin1";
    }

    public String getIosIndex() {
        return iosIndex;
    }

    public String getLanguage() {
        return language;
    }

    public String getMemberBonusName() {
        return memberBonusName;
    }

    public String getMemberPointName() {
        return memberPointName;
    }

    public AppPayPhone getPayPhone() {
        return JsonUtils.getObject(payPhoneJE, AppPayPhone.class);
    }

    public String getPayPhoneGDtPosId() {

        // Null when the pay-phone block does not map to an object.
        return getPayPhone() == null ? null : getPayPhone().getGdtPosId();
    }

    public JsonElement getPrivacyJsonElement() {
        return this.privacy;
    }

    public String getRewardProtocol() {

        // Looks up one named entry inside the protocol block through JsonUtils.
        return JsonUtils.getJsonPrimitiveString(privacy, "打赏须知");
    }

    public List<String> getSecureDomainList() {

        // Null, not an empty list, when the field is missing, JSON null or not an array.
        if (null == secureDomainListJE || secureDomainListJE.isJsonNull() || !secureDomainListJE.isJsonArray())
            return null;

        List<String> list = new ArrayList<>();

        for (JsonElement je : secureDomainListJE.getAsJsonArray()) {

            // Skips nulls, objects and nested arrays; numbers and booleans are kept as their
            // string form, so ["a.com", null, {"x":1}, 5] gives ["a.com", "5"].
            if (null == je || je.isJsonNull() || !je.isJsonPrimitive()) continue;

            list.add(je.getAsString());
        }

        return list;
    }

    public AppShare getShare() {
        return JsonUtils.getObject(shareJE, AppShare.class);
    }

    public String getShareDesc() {

        // Null when the share block does not map to an object, and likewise for getShareTitle.
        return getShare() == null ? null : getShare().getDescription();
    }

    public String getShareTitle() {

        return getShare() == null ? null : getShare().getTitle();
    }

    public int getShopPageType() {
        // Empty or missing gives 0. Any other value that is not a decimal integer makes
        // Integer.parseInt throw NumberFormatException, and the same holds for the int getters
        // below.
        return TextUtils.isEmpty(shopPageType) ? 0 : Integer.parseInt(shopPageType);
    }

    public String getShortName() {
        return shortName;
    }

    public SiteCityResp getSingleSiteCity() {
        return JsonUtils.getObject(siteCityInfo, SiteCityResp.class);
    }

    public int getSiteCityCount() {
        return TextUtils.isEmpty(siteCityCount) ? 0 : Integer.parseInt(siteCityCount);
    }

    public int getSiteCityGroupType() {
        return TextUtils.isEmpty(siteCityGroupType) ? 0 : Integer.parseInt(siteCityGroupType);
    }

    public int getSitePageGrayValue() {
        return TextUtils.isEmpty(this.sitePageGray) ? 0 : Integer.parseInt(sitePageGray);
    }

    public int getThumbVerifyType() {
        return TextUtils.isEmpty(thumbVerifyType) ? 0 : Integer.parseInt(thumbVerifyType);
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public String getTimeZoneName() {
        return timeZoneName;
    }

    public AppUploadCompress getUploadCompressConfig() {
        return JsonUtils.getObject(uploadCompressConfigJE, AppUploadCompress.class);
    }

    public String getUserIndex() {
        return userIndex;
    }

    public String getWebName() {
        return webName;
    }

    public String getWechatName() {
        return this.wechatName == null ? "" : this.wechatName;
    }

    public String getWechatQrImage() {
        return this.wechatQrImage == null ? "" : this.wechatQrImage;
    }

    public String getWxMiniProgramId() {
        return wxMiniProgramId;
    }

    public boolean isCompressImage() {

        return getUploadCompressConfig() == null ? false : getUploadCompressConfig().isCompressImage();
    }

    public boolean isCompressVideo() {

        return getUploadCompressConfig() == null ? false : getUploadCompressConfig().isCompressVideo();
    }

    public boolean isExitAfterDisagreePrivacy() {
        // True only for "1"; null, "", "0" or any other text gives false.
        return !TextUtils.isEmpty(this.isExitAfterDisagreePrivacy) && "1".equals(this.isExitAfterDisagreePrivacy);
    }

    public boolean isModuleNative(String moduleName) {

        // A missing or JSON null block means no module is native.
        if (null == nativeModule || nativeModule.isJsonNull()) return false;

        // This is a plain substring test on the block's JSON text, so "shop" also matches keys or
        // longer names that contain it. A null moduleName makes String.contains throw
        // NullPointerException.
        return nativeModule.toString().contains(moduleName);
    }

    public boolean isOpenOneKeyLogin() {
        return !TextUtils.isEmpty(isTurnOnOneKeyLogin) && isTurnOnOneKeyLogin.equals("1");
    }

    public boolean isOpenSiteCityLocate() {

        return !TextUtils.isEmpty(this.isOpenCityAutoLocate) && "1".equals(this.isOpenCityAutoLocate);
    }

    public boolean isShowAroundCity() {
        // True only when the raw text is exactly "1"; getSiteCityGroupType reads the same field as
        // a number.
        return !TextUtils.isEmpty(siteCityGroupType) && "1".equals(siteCityGroupType);
    }

    public boolean isSingleSiteCity() {

        // A count of 0 or 1 counts as single-city, and so does a missing count, because
        // getSiteCityCount turns it into 0.
        return getSiteCityCount() <= 1;
    }

    public boolean isTurnOffBusiness() {
        // True only when the value is exactly "0"; "1", empty or null give false.
        return !TextUtils.isEmpty(this.isTurnOffBusiness) && "0".equals(this.isTurnOffBusiness);
    }

    public boolean isTurnOnAppReview() {
        return !TextUtils.isEmpty(this.isTurnOnAppReview) && this.isTurnOnAppReview.equals("1");
    }

    public boolean isTurnOnBusinessCenterDiy() {
        return !TextUtils.isEmpty(isTurnOnBusinessCenterDiy) && "1".equals(isTurnOnBusinessCenterDiy);
    }

    public boolean isTurnOnPayPhone() {

        // Depends on the entrance flag inside the pay-phone block, not on the cfg_payPhoneState
        // string that isTurnOnPayToGetPhone reads.
        return getPayPhone() != null && getPayPhone().isTurnOnPayPhone();
    }

    public boolean isTurnOnPayToGetPhone() {
        return !TextUtils.isEmpty(this.isTurnOnPayToGetPhone) && "1".equals(this.isTurnOnPayToGetPhone);
    }

    public boolean isTurnOnPrivacyPhone() {
        return !TextUtils.isEmpty(this.isTurnOnPrivacyPhone) && "1".equals(this.isTurnOnPrivacyPhone);
    }

    public boolean isTurnOnQianDao() {
        return !TextUtils.isEmpty(isTurnOnQianDao) && "1".equals(isTurnOnQianDao);
    }

    public boolean isTurnOnRegister() {
        return !TextUtils.isEmpty(this.isTurnOnRegister) && "1".equals(isTurnOnRegister);
    }

    public boolean isTurnOnRewardAdToGetPhone() {

        // True whenever the pay-phone block maps and has a non-empty placement id, whatever its
        // entrance flag says.
        return getPayPhone() != null && !TextUtils.isEmpty(getPayPhone().getGdtPosId());
    }

    public boolean isTurnOnSmsLogin() {
        return !TextUtils.isEmpty(this.isTurnOnSmsLogin) && "1".equals(isTurnOnSmsLogin);
    }

    public boolean isTurnOnUserCenterDiy() {
        return !TextUtils.isEmpty(isTurnOnUserCenterDiy) && "1".equals(isTurnOnUserCenterDiy);
    }

    public boolean isTurnOnVerify() {
        return !TextUtils.isEmpty(isTurnOnVerify) && "1".equals(isTurnOnVerify);
    }

    public void setDefaultCommentHint(String defaultCommentHint) {
        this.defaultCommentHint = defaultCommentHint;
    }

    public void setEncryptPubkey(String encryptPubkey) {
        this.encryptPubkey = encryptPubkey;
    }

    public void setHomeSkin(String homeSkin) {
        this.homeSkin = homeSkin;
    }

    public void setIsOpenCityAutoLocate(String isOpenCityAutoLocate) {
        this.isOpenCityAutoLocate = isOpenCityAutoLocate;
    }

    public void setIsTurnOffBusiness(String isTurnOffBusiness) {
        this.isTurnOffBusiness = isTurnOffBusiness;
    }

    public void setIsTurnOnBusinessCenterDiy(String isTurnOnBusinessCenterDiy) {
        this.isTurnOnBusinessCenterDiy = isTurnOnBusinessCenterDiy;
    }

    public void setIsTurnOnUserCenterDiy(String isTurnOnUserCenterDiy) {
        this.isTurnOnUserCenterDiy = isTurnOnUserCenterDiy;
    }

    public void setIsTurnOnVerify(String isTurnOnVerify) {
        this.isTurnOnVerify = isTurnOnVerify;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMemberBonusName(String memberBonusName) {
        this.memberBonusName = memberBonusName;
    }

    public void setMemberPointName(String memberPointName) {
        this.memberPointName = memberPointName;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public void setTimeZoneName(String timeZoneName) {
        this.timeZoneName = timeZoneName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public void setWechatQrImage(String wechatQrImage) {
        this.wechatQrImage = wechatQrImage;
    }

    @NonNull
    @Override
    public String toString() {
        // Gives the same JSON, with the @SerializedName keys, that writeReplace stores.
        return new Gson().toJson(this);
    }

    /**
     * The JsonElement blocks are not Serializable, so an object stream or a bundle carries the
     * model as its Gson JSON, the form it is stored in, and reads it back from that.
     */
    private Object writeReplace() {
        return new SerializedForm(new Gson().toJson(this));
    }

    private static class SerializedForm implements Serializable {
        private final String json;

        SerializedForm(String json) {
            this.json = json;
        }

        private Object readResolve() {
            // Java serialization calls this private hook reflectively, so the stream yields a
            // freshly parsed AppConfigModel in place of the SerializedForm wrapper.
            return new Gson().fromJson(json, AppConfigModel.class);
        }
    }

}

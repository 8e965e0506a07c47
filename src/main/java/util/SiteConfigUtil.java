/*
 * A lazily created single instance holds six lists, one per kind of ad or recruitment section;
 * every save swaps in a fresh copy, and every query with a callback copies the current list under
 * the same instance lock and posts it to the main looper. The text-config methods are static and
 * only read LanguagePrefs, so they need no instance. A list stays until the next save of its kind
 * or until the instance is dropped.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.util.LanguagePrefs;
import cn.calsaza.nativeui.server.resp.ImageAdResp;
import cn.calsaza.nativeui.server.resp.RecruitFamousEnterpriseResp;
import cn.calsaza.nativeui.server.resp.RecruitGeneralLaborResp;
import cn.calsaza.nativeui.server.resp.RecruitInfoResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import listInfo.ResultCallback2;

/**
 * The site's text config, and the last lists the recruitment home showed, kept for the next
 * visit in this process. A query hands the kept list (empty when none) to the callback on the
 * main thread, after the call returns.
 */
public final class SiteConfigUtil {

    /**
     * Volatile so that a thread reading a non-null value outside the lock also sees the built
     * fields; the second null check inside the lock stops two racing callers from each building
     * one.
     */
    private static volatile SiteConfigUtil instance;

    /**
     * Bound to the main looper whatever thread builds the instance, so results reach the main
     * thread even when a query comes from a worker.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private List<ImageAdResp> indexAds = new ArrayList<>();
    private List<ImageAdResp> popupAds = new ArrayList<>();
    private List<ImageAdResp> carouselAds = new ArrayList<>();
    private List<RecruitGeneralLaborResp> generalLabors = new ArrayList<>();
    private List<RecruitInfoResp> infoList = new ArrayList<>();
    private List<RecruitFamousEnterpriseResp> famousEnterprises = new ArrayList<>();

    private SiteConfigUtil() {
    }

    public static SiteConfigUtil getInstance() {
        if (instance == null) {
            synchronized (SiteConfigUtil.class) {
                if (instance == null) {
                    instance = new SiteConfigUtil();
                }
            }
        }
        return instance;
    }

    /** The site's text config saved with the multi-language texts, or null. */
    public static TextSiteConfigResp getSiteConfig(Context context) {
        return LanguagePrefs.getSiteConfig(context);
    }

    public static TextSiteConfigResp getTextSiteConfig(Context context) {
        return getSiteConfig(context);
    }

    /**
     * A null list becomes an empty one, and the shallow copy keeps later changes to the caller's
     * list, or to a delivered list, out of the stored one.
     */
    private static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private <T> void deliver(List<T> list, ResultCallback2<List<T>> callback) {
        // With no callback nothing is copied or posted.
        if (callback == null) {
            return;
        }
        // Copied now, while the synchronized query holds the lock, so a save that runs before the
        // posted callback cannot change what it receives.
        List<T> result = copy(list);
        mainHandler.post(() -> callback.onResult(result));
    }

    public synchronized void saveIndexAds(List<ImageAdResp> list) {
        indexAds = copy(list);
    }

    public synchronized void queryIndexAds(ResultCallback2<List<ImageAdResp>> callback) {
        deliver(indexAds, callback);
    }

    public synchronized void savePopupAds(List<ImageAdResp> list) {
        popupAds = copy(list);
    }

    public synchronized void queryPopupAds(ResultCallback2<List<ImageAdResp>> callback) {
        deliver(popupAds, callback);
    }

    public synchronized void saveCarouselAds(List<ImageAdResp> list) {
        carouselAds = copy(list);
    }

    /** The carousel ads last saved with {@link #saveCarouselAds}. */
    public synchronized void queryAdvertisements(ResultCallback2<List<ImageAdResp>> callback) {
        deliver(carouselAds, callback);
    }

    public synchronized void saveGeneralLabors(List<RecruitGeneralLaborResp> list) {
        generalLabors = copy(list);
    }

    public synchronized void queryGeneralLabors(ResultCallback2<List<RecruitGeneralLaborResp>> callback) {
        deliver(generalLabors, callback);
    }

    public synchronized void saveInfoList(List<RecruitInfoResp> list) {
        infoList = copy(list);
    }

    public synchronized void queryInfoList(ResultCallback2<List<RecruitInfoResp>> callback) {
        deliver(infoList, callback);
    }

    public synchronized void saveFamousEnterprises(List<RecruitFamousEnterpriseResp> list) {
        famousEnterprises = copy(list);
    }

    public synchronized void queryFamousEnterprises(ResultCallback2<List<RecruitFamousEnterpriseResp>> callback) {
        deliver(famousEnterprises, callback);
    }
}

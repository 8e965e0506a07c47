package cn.calsaza.uikit.ui.city;

import android.text.TextUtils;

import cn.calsaza.nativeui.server.resp.SiteCityResp;
import cn.calsaza.uikit.model.AlphaCity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sorting and filtering of the site cities for the city page: letter groups by the first letter
 * of each city's pinyin, hot cities and keyword search.
 */
final class CityListHelper {

    private CityListHelper() {
    }

    /**
     * The first letter of the city's pinyin in upper case, or null when it does not start with a
     * letter from A to Z.
     */
    private static String letterOf(SiteCityResp city) {
        String pinyin = city == null ? null : city.getPinyin();
        if (TextUtils.isEmpty(pinyin)) {
            return null;
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : null;
    }

    /**
     * The cities grouped by first letter, groups in letter order and cities in list order. Cities
     * without a letter form a last group under otherKey, or are left out when otherKey is null.
     */
    static List<AlphaCity> getAlphaCities(List<SiteCityResp> cities, String otherKey) {
        Map<String, List<SiteCityResp>> groups = new TreeMap<>();
        List<SiteCityResp> others = new ArrayList<>();
        if (cities != null) {
            for (SiteCityResp city : cities) {
                if (city == null) {
                    continue;
                }
                String letter = letterOf(city);
                if (letter == null) {
                    others.add(city);
                    continue;
                }
                List<SiteCityResp> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(city);
            }
        }
        List<AlphaCity> result = new ArrayList<>();
        for (Map.Entry<String, List<SiteCityResp>> entry : groups.entrySet()) {
            result.add(new AlphaCity(entry.getKey(), entry.getValue()));
        }
        if (otherKey != null && !others.isEmpty()) {
            result.add(new AlphaCity(otherKey, others));
        }
        return result;
    }

    /**
     * The letters of the alpha bar: hashKey first (it stands for the current-location area), then
     * the letter of each group of {@link #getAlphaCities}, so group i sits at bar index i + 1.
     */
    static List<String> getLetters(List<SiteCityResp> cities, String hashKey) {
        List<String> letters = new ArrayList<>();
        letters.add(hashKey);
        for (AlphaCity alphaCity : getAlphaCities(cities, null)) {
            letters.add(alphaCity.getAlpha());
        }
        return letters;
    }

    static List<SiteCityResp> getHotCities(List<SiteCityResp> cities) {
        List<SiteCityResp> hotCities = new ArrayList<>();
        if (cities != null) {
            for (SiteCityResp city : cities) {
                if (city != null && city.isHot()) {
                    hotCities.add(city);
                }
            }
        }
        return hotCities;
    }

    /**
     * Cities whose name contains the keyword or whose pinyin starts with it, ignoring case.
     */
    static List<SiteCityResp> filterByKeyword(List<SiteCityResp> cities, String keyword) {
        List<SiteCityResp> result = new ArrayList<>();
        if (cities == null || TextUtils.isEmpty(keyword)) {
            return result;
        }
        String lowerKeyword = keyword.trim().toLowerCase(Locale.ROOT);
        for (SiteCityResp city : cities) {
            if (city == null) {
                continue;
            }
            String name = city.getChineseName();
            String pinyin = city.getPinyin();
            if ((name != null && name.contains(keyword.trim()))
                    || (pinyin != null && pinyin.toLowerCase(Locale.ROOT).startsWith(lowerKeyword))) {
                result.add(city);
            }
        }
        return result;
    }
}

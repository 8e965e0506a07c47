package app.util;

/**
 * 字符串工具类
 */
public class StringUtils {


    /**
     * 判断字符串是否为空
     *
     * @param str 字符串
     * @return TRUE：字符串为空；FALSE：字符串不为空
     */
    public static boolean isBlank(String str) {
        // Whitespace-only strings count as blank, as trim removes characters up to U+0020.
        return str == null || str.trim().length() == 0;
    }
}

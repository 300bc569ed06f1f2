// Stand-in for indexlib's list item indexed by the first pinyin letter of getTarget().
package com.mcxtzhang.indexlib.IndexBar.bean;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.text.Collator;
import java.util.Locale;

public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /** 各拼音首字母的第一个汉字（按拼音排序） */
    private static final String BOUNDARIES = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String baseIndexTag;

    /** 用于取拼音首字母的文字 */
    public abstract String getTarget();

    public String getBaseIndexTag() {
        if (baseIndexTag == null) {
            baseIndexTag = firstLetter(getTarget());
        }
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }

    @Override
    public String getSuspensionTag() {
        return getBaseIndexTag();
    }

    /** 首字的拼音首字母（A～Z），其他为 "#" */
    static String firstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return "#";
        }
        char first = text.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toUpperCase(first));
        }
        if (Character.UnicodeScript.of(first) != Character.UnicodeScript.HAN) {
            return "#";
        }
        // Finds the letter by collating the character against the first character of each letter
        // in Chinese order, unlike indexlib, which converts the target to pinyin to get its tag.
        Collator collator = Collator.getInstance(Locale.CHINA);
        String letter = "#";
        for (int index = 0; index < BOUNDARIES.length(); index++) {
            if (collator.compare(String.valueOf(first), String.valueOf(BOUNDARIES.charAt(index))) >= 0) {
                letter = String.valueOf(LETTERS.charAt(index));
            }
        }
        return letter;
    }
}

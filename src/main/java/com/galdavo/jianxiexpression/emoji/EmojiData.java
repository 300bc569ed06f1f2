/*
 * Holds three fixed pages of bracketed emoji names, a map from each name to its drawable resource
 * id, the labels for three tabs, and a shared 21-slot array of recently used names. The map is
 * filled once, in a static initializer, by array index, so each page array and its block of put
 * calls must stay in the same order. All state is static and handed out by reference. EmojiHelper
 * reads the map when rendering text and writes the recent array in place, so every caller sees the
 * same data.
 */
package com.galdavo.jianxiexpression.emoji;

import com.galdavo.jianxiexpression.R;

import java.util.HashMap;

public class EmojiData {
    /**
     * First page: 20 names in the "[name]" form that EmojiHelper.addEmojiSpans matches, followed
     * by a 21st entry that the static initializer leaves unmapped.
     */
    public final static String[] emojiNames1 = { "[可怜兮兮]", "[皱眉]", "[笑哭]","[微笑]", "[哈哈]", "[调皮]",
            "[捂脸]", "[委屈巴巴]", "[吃瓜群众]", "[么么哒]", "[抠鼻]", "[色]", "[害羞]", "[坏笑]",
            "[汗]", "[惊呆]", "[阴险]", "[白眼]", "[沮丧]", "[可爱]",""
    };

    /**
     * Second page, same 21-entry layout; indexes 0 to 19 are mapped in the second block of the
     * static initializer.
     */
    public static final String[] emojiNames2 = { "[偷笑]", "[困]", "[睡觉]", "[大哭]",
            "[疑问]", "[吐血]", "[酷]", "[棒棒哒]", "[怒]", "[奋斗]", "[鼓掌]", "[暗中观察]",
            "[衰]", "[尴尬]", "[晕]", "[抱抱]", "[撇嘴]", "[不高兴]", "[托腮]", "[抓狂]",""
    };

    /**
     * Third page, same layout and the same by-index mapping as the other two.
     */
    public static final String[] emojiNames3 = { "[哈欠]", "[呕吐]", "[再见]", "[心]",
            "[心碎]", "[玫瑰]", "[凋谢]", "[太阳]", "[月亮]", "[猪头]", "[蛋糕]", "[赞]",
            "[OK]", "[耶]", "[握手]", "[抱拳]", "[庆祝]", "[礼物]", "[足球]", "[闪电]",""
    };
    /**
     * Built lazily by getTabTitles on its first call, then reused.
     */
    private static String[] tabTitles;
    /**
     * emoji表情
     */
    private static HashMap<String, Integer> emojiResIds = new HashMap<>();

    static {
        // Keys are taken by array index, so inserting or reordering a name in a page array changes
        // which drawable it gets unless the matching put line moves with it. Index 20 of each page
        // is never put.
        emojiResIds.put(emojiNames1[0], R.drawable.emoji_kelianxixi);
        emojiResIds.put(emojiNames1[1], R.drawable.emoji_zhoumei);
        emojiResIds.put(emojiNames1[2], R.drawable.emoji_xiaoku);
        emojiResIds.put(emojiNames1[3], R.drawable.emoji_weixiao);
        emojiResIds.put(emojiNames1[4], R.drawable.emoji_haha);
        emojiResIds.put(emojiNames1[5], R.drawable.emoji_tiaopi);
        emojiResIds.put(emojiNames1[6], R.drawable.emoji_wulian);
        emojiResIds.put(emojiNames1[7], R.drawable.emoji_weiqubaba);
        emojiResIds.put(emojiNames1[8], R.drawable.emoji_chiguaqunzhong);
        emojiResIds.put(emojiNames1[9], R.drawable.emoji_memeda);
        emojiResIds.put(emojiNames1[10], R.drawable.emoji_koubi);
        emojiResIds.put(emojiNames1[11], R.drawable.emoji_se);
        emojiResIds.put(emojiNames1[12], R.drawable.emoji_haixiu);
        emojiResIds.put(emojiNames1[13], R.drawable.emoji_huaixiao);
        emojiResIds.put(emojiNames1[14], R.drawable.emoji_han);
        emojiResIds.put(emojiNames1[15], R.drawable.emoji_jingdai);
        emojiResIds.put(emojiNames1[16], R.drawable.emoji_yinxian);
        emojiResIds.put(emojiNames1[17], R.drawable.emoji_baiyan);
        emojiResIds.put(emojiNames1[18], R.drawable.emoji_jusang);
        emojiResIds.put(emojiNames1[19], R.drawable.emoji_keai);


        // Second page, mapped the same way for indexes 0 to 19.
        emojiResIds.put(emojiNames2[0], R.drawable.emoji_touxiao);
        emojiResIds.put(emojiNames2[1], R.drawable.emoji_kun);
        emojiResIds.put(emojiNames2[2], R.drawable.emoji_shuijiao);
        emojiResIds.put(emojiNames2[3], R.drawable.emoji_daku);
        emojiResIds.put(emojiNames2[4], R.drawable.emoji_yiwen);
        emojiResIds.put(emojiNames2[5], R.drawable.emoji_tuxue);
        emojiResIds.put(emojiNames2[6], R.drawable.emoji_ku);
        emojiResIds.put(emojiNames2[7], R.drawable.emoji_bangbangda);
        emojiResIds.put(emojiNames2[8], R.drawable.emoji_nu);
        emojiResIds.put(emojiNames2[9], R.drawable.emoji_fendou);
        emojiResIds.put(emojiNames2[10], R.drawable.emoji_guzhang);
        emojiResIds.put(emojiNames2[11], R.drawable.emoji_anzhongguancha);
        emojiResIds.put(emojiNames2[12], R.drawable.emoji_shuai);
        emojiResIds.put(emojiNames2[13], R.drawable.emoji_ganga);
        emojiResIds.put(emojiNames2[14], R.drawable.emoji_yun);
        emojiResIds.put(emojiNames2[15], R.drawable.emoji_baobao);
        emojiResIds.put(emojiNames2[16], R.drawable.emoji_piezui);
        emojiResIds.put(emojiNames2[17], R.drawable.emoji_bugaoxing);
        emojiResIds.put(emojiNames2[18], R.drawable.emoji_tuosai);
        emojiResIds.put(emojiNames2[19], R.drawable.emoji_zhuakuang);

        // Third page. If any name repeated across pages, put would replace the earlier id and the
        // map would end with fewer than 60 entries.
        emojiResIds.put(emojiNames3[0], R.drawable.emoji_haqie);
        emojiResIds.put(emojiNames3[1], R.drawable.emoji_outu);
        emojiResIds.put(emojiNames3[2], R.drawable.emoji_zaijian);
        emojiResIds.put(emojiNames3[3], R.drawable.emoji_xin);
        emojiResIds.put(emojiNames3[4], R.drawable.emoji_xinsui);
        emojiResIds.put(emojiNames3[5], R.drawable.emoji_meigui);
        emojiResIds.put(emojiNames3[6], R.drawable.emoji_diaoxie);
        emojiResIds.put(emojiNames3[7], R.drawable.emoji_taiyang);
        emojiResIds.put(emojiNames3[8], R.drawable.emoji_yueliang);
        emojiResIds.put(emojiNames3[9], R.drawable.emoji_zhutou);
        emojiResIds.put(emojiNames3[10], R.drawable.emoji_dangao);
        emojiResIds.put(emojiNames3[11], R.drawable.emoji_dianzan);
        emojiResIds.put(emojiNames3[12], R.drawable.emoji_ok);
        emojiResIds.put(emojiNames3[13], R.drawable.emoji_ye);
        emojiResIds.put(emojiNames3[14], R.drawable.emoji_woshou);
        emojiResIds.put(emojiNames3[15], R.drawable.emoji_baoquan);
        emojiResIds.put(emojiNames3[16], R.drawable.emoji_qingzhu);
        emojiResIds.put(emojiNames3[17], R.drawable.emoji_liwu);
        emojiResIds.put(emojiNames3[18], R.drawable.emoji_zuqiu);
        emojiResIds.put(emojiNames3[19], R.drawable.emoji_shandian);


    }

    /**
     * Returns the live map, not a copy. addEmojiSpans looks names up here, so any caller that
     * modifies it changes lookups for every later call.
     */
    public static HashMap<String, Integer> getEmojiResIds(){
        return emojiResIds;
    }

    /**
     * Shared recent-emoji buffer, the same length as a page (21). Slots start as null;
     * EmojiHelper.insertRecentEmoji writes at index 0 and shifts older names toward the end.
     */
    private static String[] recentEmojis = new String[21];

    /**
     * Tab labels in display order; the array is created once and the same instance is returned on
     * every later call.
     */
    public static String[] getTabTitles() {
        if (tabTitles == null) {
            tabTitles = new String[]{
                "最近","表情","表二"
            };
        }
        return tabTitles;
    }


    /**
     * Returns the live array. EmojiHelper writes into it in place, which is why the class needs no
     * setter.
     */
    public static String[] getRecentEmojis() {
        return recentEmojis;

    }
}

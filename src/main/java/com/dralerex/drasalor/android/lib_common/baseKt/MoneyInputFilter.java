package com.dralerex.drasalor.android.lib_common.baseKt;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 金额输入过滤器
 * 特点：
 * 1. 严格校验输入字符，只允许数字和一个小数点
 * 2. 支持自定义小数点后保留位数
 * 3. 只管过滤，不管显示逻辑
 */
public class MoneyInputFilter extends DigitsKeyListener {
    private static final String TAG = "MoneyValueFilter";
    private int decimalPlaces = 2; // 默认保留2位小数

    /**
     * 构造函数
     */
    public MoneyInputFilter() {
        // The arguments are sign = false and decimal = true: only digits and a decimal point pass
        // the parent filter.
        super(false, true); // 不允许正负号，允许小数点
    }

    /**
     * 设置小数位数
     *
     * @param decimalPlaces 小数位数
     * @return 当前实例
     */
    public MoneyInputFilter setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
        return this;
    }

    /**
     * 过滤输入内容，限制必须是数字和一个小数点，且小数点后不超过指定位数
     *
     * @param source 新输入的内容
     * @param start  开始位置
     * @param end    结束位置
     * @param dest   已存在的内容
     * @param dstart 替换开始位置
     * @param dend   替换结束位置
     * @return 过滤后的内容
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend); // 调用父类方法进行过滤
        // A null result means the parent accepted the source unchanged, so the original start and
        // end stay valid.
        if (filtered != null) { // 如果父类过滤后的内容不为空，则使用父类过滤后的内容
            source = filtered;
            end = filtered.length();
            start = 0;
        }
        int sourceCount = end - start;
        if (sourceCount == 0) { // 如果过滤后的内容为空，则原样返回
            return source;
        }
        // A leading "." is rewritten to "0.".
        if (source.toString().equals(".") && dstart == 0 && dest.length() - dend <= decimalPlaces) { // 如果输入的是小数点且在最前面，则返回"0."
            return "0.";
        }
        // When the field holds exactly "0", only "." may be added, which blocks inputs like "05".
        // This applies at any insert position.
        if (!source.toString().equals(".") && dest.toString().equals("0")) { // 如果输入的不是小数点且目标内容为"0"，则返回空字符串
            return "";
        }
        // 判断插入位置之前是否已有小数点
        boolean isBeforeDot = false;
        int dotIndex = 0;
        int destLength = dest.length();
        // Only characters before the insert position are scanned. A dot after it is handled by the
        // branch below.
        for (int i = 0; i < dstart; i++) {
            if (dest.charAt(i) == '.') {
                isBeforeDot = true;
                dotIndex = i;
                break;
            }
        }
        if (isBeforeDot) {  // 插入位置在小数点之后，判断小数位数是否超出
            // Counts the existing digits after the dot that are not replaced, plus the new characters. For "12.3" with 2
            // places, typing "4" gives 4 - 3 + 1 = 2, which is accepted; a further "5" gives 3 and
            // is rejected.
            int postDotNum = destLength - (dotIndex + 1) - (dend - dstart) + sourceCount;
            if (postDotNum > decimalPlaces) {  // 如果小数点后的长度超过decimalPlaces位，则返回空字符串
                return "";
            } else {
                return new SpannableStringBuilder(source, start, end);
            }
        } else {  // 插入位置之前没有小数点，判断新输入的内容中是否包含小数点
            for (int i = start; i < end; i++) {
                if (source.charAt(i) == '.') {  // 判断添加之后的小数点后的位数是否大于decimalPlaces
                    // Digits that would follow the new dot: the rest of dest after dend, plus the
                    // source characters after it. For "1234", inserting "." at index 2 gives 2,
                    // which is accepted; at index 1 it gives 3, which is rejected.
                    int postNum = destLength - dend + end - i - 1;
                    if (postNum > decimalPlaces) {
                        return "";
                    } else {
                        break;
                    }
                }
            }
        }
        return new SpannableStringBuilder(source, start, end);
    }
}

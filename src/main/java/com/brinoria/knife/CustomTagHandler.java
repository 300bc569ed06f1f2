/*
 * Adds the tags that Html parsing does not handle itself. An opening li, del or strike drops a
 * zero-width marker span at the end of the output. The matching closing tag finds the last marker
 * of that type, removes it, and spans the text since then with a KnifeBulletSpan or a
 * StrikethroughSpan. ul and li tags also start a new line, and other tags are ignored.
 */
package com.brinoria.knife;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * 系统解析不了的标签：列表项加项目符号，del/strike 加删除线
 */
public class CustomTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag)) {
            // Both the opening and the closing ul tag only add a line break; ul gets no span of
            // its own.
            newLine(output);
        } else if ("li".equalsIgnoreCase(tag)) {
            newLine(output);
            if (opening) {
                start(output, new Bullet());
            } else {
                // newLine runs before end, so the item's trailing line break is already there and
                // end trims it from the span.
                end(output, Bullet.class, new KnifeBulletSpan(0, 0, 0));
            }
        } else if ("del".equalsIgnoreCase(tag) || "strike".equalsIgnoreCase(tag)) {
            if (opening) {
                start(output, new Strike());
            } else {
                end(output, Strike.class, new StrikethroughSpan());
            }
        }
    }

    private static void newLine(Editable output) {
        // Nothing is added to empty output, so a list at the very start does not begin with a
        // blank line.
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }

    /**
     * 在当前位置放一个标记，结束标签时按它找回起点
     */
    private static void start(Editable output, Object mark) {
        // The marker is zero length, so getSpanStart later returns the offset where the tag
        // opened.
        output.setSpan(mark, output.length(), output.length(), Spanned.SPAN_MARK_MARK);
    }

    private static void end(Editable output, Class<?> markType, Object span) {
        Object[] marks = output.getSpans(0, output.length(), markType);
        if (marks.length == 0) {
            return;
        }
        // The last mark returned is taken as the start, and only that mark is removed, so each
        // closing tag consumes one opening mark.
        Object mark = marks[marks.length - 1];
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        int end = output.length();
        // 列表项末尾的换行不算在项目里
        if (end > start && output.charAt(end - 1) == '\n') {
            end--;
        }
        // An empty item such as <li></li> has start equal to end and gets no span.
        if (end > start) {
            output.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class Bullet {
    }

    private static class Strike {
    }
}

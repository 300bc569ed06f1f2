/*
 * Static helpers for an emoji keyboard: keeping the recent-emoji buffer held by EmojiData,
 * inserting an emoji name at the cursor, deleting through a mention-aware edit text, and turning
 * "[name]" text into EmojiSpan images. insertRecentEmoji relies on findFirstEmptySlot and
 * shiftRecentAndInsert, both of which work on the array returned by EmojiData.getRecentEmojis.
 * addEmojiSpans resolves each name first through EmojiData's map and then as a drawable resource
 * name, and it mutates the Spannable it is given.
 */
package com.galdavo.jianxiexpression.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.EditText;

import com.bobomee.android.mentions.edit.MentionEditText;
import com.galdavo.jianxiexpression.widget.EmojiSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  表情处理
 */
public class EmojiHelper {

    /**
     * Moves image to the front of the recent buffer. Names are compared by reference (==).
     * Example: with [A, B, C, null...], inserting B stops at index 1 and gives [B, A, C, ...]. A
     * name that is not found runs on to index 20, so every entry shifts right by one and slot 20
     * is dropped.
     */
    public static void insertRecentEmoji(String image) {
        int firstEmptySlot = findFirstEmptySlot();
        for (int i = 0; i < EmojiData.getRecentEmojis().length; i++) {
            if (EmojiData.getRecentEmojis()[i] == image || i == EmojiData.getRecentEmojis().length - 1) {
                shiftRecentAndInsert(i, image);
                return;
            }
        }
        shiftRecentAndInsert(firstEmptySlot, image);
    }

    /**
     * Does nothing when the edit text has no RangeManager. If a mention range lies closest to the
     * selection, that range is selected and removed from the manager before DEL is dispatched, so
     * the whole mention is deleted as one unit. Otherwise the simulated DEL key press behaves like
     * a normal backspace.
     */
    public static void deleteEmoji(MentionEditText editText) {
        com.bobomee.android.mentions.edit.util.RangeManager rangeManager =
            editText.getRangeManager();
        KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
            KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, 0x00000006);
        if (rangeManager != null) {
            com.bobomee.android.mentions.model.Range foundRange = rangeManager
                .getRangeOfClosestMentionString(editText.getSelectionStart(),
                    editText.getSelectionEnd());
            if (foundRange != null) {
                editText.setSelected(true);
                editText.setSelection(foundRange.getTo(),
                    foundRange.getFrom());
                rangeManager.remove(foundRange);
                editText.dispatchKeyEvent(keyEvent);
            } else {
                editText.setSelected(false);
                //模拟删除操作
                editText.dispatchKeyEvent(keyEvent);
            }
        }
    }

    /**
     * Returns the index of the first null slot. When no slot is null it returns 20, the last
     * index, so a full buffer and one whose only empty slot is the last give the same result.
     */
    private static int findFirstEmptySlot() { // Recent Emojis is a streak. When we have an empty slot, then all positions below are empty
        int firstEmptySlot = 0;
        for (int i = 0; i < EmojiData.getRecentEmojis().length; i++) {
            if (EmojiData.getRecentEmojis()[i] == null) {
                firstEmptySlot = i;
                break;
            } else if (i == EmojiData.getRecentEmojis().length - 1) {
                // Reached end of list
                firstEmptySlot = i;
                break;
            }
        }
        return firstEmptySlot;
    }

    /**
     * Replaces the current selection with name, or inserts it at the cursor when the selection is
     * empty. Null arguments make the call do nothing.
     */
    public static void insertEmoji(EditText editText, String name) {
        if (editText != null && name != null) {
            String str = editText.getText().toString();
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // A negative selection start means the text has no cursor, so the name is appended at
            // the end.
            if (start < 0) {
                editText.append(name);
            } else {
                // min and max put a reversed selection in order, where start lies after end, so
                // the range passed to replace is always ascending.
                editText.getText().replace(Math.min(start, end), Math.max(start, end),
                    name, 0, name.length());
            }
        }
    }

    /**
     * shift elements to the right and insert the recent image
     */
    private static void shiftRecentAndInsert(int maxIndex, String insert) {
        // Copies from the top down so each value is read before it is overwritten. The old value
        // at maxIndex is lost. Example: maxIndex 2 on [A, B, C] gives [insert, A, B]. With
        // maxIndex 0 only slot 0 is replaced.
        for (int i = maxIndex; i > 0; i--) {

            EmojiData.getRecentEmojis()[i] = EmojiData.getRecentEmojis()[i - 1];
        }
        EmojiData.getRecentEmojis()[0] = insert;
    }

    /**
     * Adds an EmojiSpan over every "[name]" match that resolves to a drawable and returns the same
     * Spannable. textHeight, verticalAlignment and textSize are passed through to each span.
     */
    public static Spannable addEmojiSpans(Context context, Spannable spannable,
        int textHeight, int verticalAlignment, int textSize) {
        int lastEnd = spannable.length();

        /** 记录已经设置span的位置 */
        HashMap<Integer, Integer> spanPositions = new HashMap<>();
        // Records where existing emoji spans start and end, so that a second call on the same text
        // does not stack duplicate spans.
        EmojiSpan[] spans = spannable.getSpans(0, lastEnd, EmojiSpan.class);
        for (int i = 0; i < spans.length; i++) {
            spanPositions.put(spannable.getSpanStart(spans[i]),
                spannable.getSpanEnd(spans[i]));
        }

        // 匹配 [名称] 形式的表情
        Matcher matcher = Pattern.compile("\\[(.*?)\\]").matcher(spannable);
        // The non-greedy pattern makes "[a][b]" yield two matches rather than one match spanning
        // both.
        while (matcher.find()) {
            Integer spanEnd = spanPositions.get(matcher.start());
            // A match is skipped only when a span already covers exactly the same start and end. A
            // span that starts at the same place but ends elsewhere does not block a new one.
            if (spanEnd == null || spanEnd != matcher.end()) {
                String key = matcher.group();
                Integer emojiId = EmojiData.getEmojiResIds().get(key);
                // Fallback lookup: "[foo]" becomes "foo", which is looked up as a drawable in the
                // app's package. getIdentifier returns 0 when no such resource exists.
                if (emojiId == null || emojiId < 0) {
                    String name = key.replaceAll("\\[|\\]", "");
                    emojiId = context.getResources().getIdentifier(name,
                        "drawable", context.getPackageName());
                }

                // Ids of 0 or below, that is unresolved names, leave the text as plain characters.
                if (emojiId > 0) {
                    spannable.setSpan(
                        new EmojiSpan(context, emojiId, textHeight, verticalAlignment, textSize),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }


}

/*
 * Inserts an emoji code at the cursor of an ExpressionEditText and checks that it becomes a single
 * EmojiSpan, is stored as the most recent emoji and turns back into its bracketed code for
 * sending. That text plus an unknown code is then given to an ExpressionTextView, where only the
 * known code becomes a span.
 */
package com.galdavo.jianxiexpression;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;

import com.galdavo.jianxiexpression.emoji.EmojiData;
import com.galdavo.jianxiexpression.widget.EmojiSpan;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An emoji picked in the panel shows as a picture in the input, is sent as its [name] and shows as
 * a picture again in a post.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressionTest {

    @Test
    public void anEmojiCodeBecomesASpanAndTurnsBackIntoItsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressionEditText input = new ExpressionEditText(activity);
        input.setText("好");
        // The cursor sits after the one character, so the code is inserted at offset 1.
        input.setSelection(1);

        ExpressionShowFragment.input(input, "[微笑]");

        Spanned typed = input.getText();
        EmojiSpan[] spans = typed.getSpans(0, typed.length(), EmojiSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, typed.getSpanStart(spans[0]));
        // The code is four characters, two brackets around two characters, so the span runs from 1
        // to 5 and covers the code text itself.
        assertEquals(5, typed.getSpanEnd(spans[0]));
        assertEquals("[微笑]", EmojiData.getRecentEmojis()[0]);
        String sent = input.getFormatCharSequence().toString();
        assertEquals("好[微笑]", sent);

        ExpressionTextView post = new ExpressionTextView(activity);
        post.setText(sent + "[不存在]");
        Spanned shown = (Spanned) post.getText();
        assertEquals(1, shown.getSpans(0, shown.length(), EmojiSpan.class).length);
        // The unknown code gets no span and the text is unchanged, so spans only decorate the code
        // characters and never replace them.
        assertEquals("好[微笑][不存在]", shown.toString());
    }
}

/*
 * Converts between HTML and Android Spanned text. fromHtml hands parsing to the platform Html
 * parser. toHtml writes into one shared StringBuilder: withinParagraphs cuts the text at
 * paragraph-style span boundaries and chooses a list, quote or combined renderer. Each renderer
 * wraps its piece in tags and passes it down to withinBlockquote, which cuts at line-break runs,
 * and then to appendSpans, which writes character-style tags around escaped text. fixListSpacing
 * trims the finished string.
 */
package com.brinoria.knife;

import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.ParagraphStyle;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

/**
 * Converts HTML to Spanned text and Spanned text to HTML.
 */

public class HtmlConverter {

    /**
     * Parses with no image getter; tags the platform parser does not handle are passed to
     * CustomTagHandler.
     */
    public static Spanned fromHtml(String html) {
        // HTML处理
        Spanned result = Html.fromHtml(html, null, new CustomTagHandler());
        return result;
    }

    // Drops the line break that directly follows a closing list or quote
    private static String fixListSpacing(String s) {
        // Each replaceAll removes at most one <br> per closing tag, so "</ul><br><br>" becomes
        // "</ul><br>", and a closing tag with no break stays as it is.
        return s.replaceAll("</ul>(<br>)?", "</ul>")
                .replaceAll("</blockquote>(<br>)?", "</blockquote>");
    }

    public static String toHtml(Spanned text) {
        StringBuilder out = new StringBuilder();
        withinParagraphs(out, text);
        return fixListSpacing(out.toString());
    }

    /**
     * Writes the whole range as one <ul>, split at each BulletSpan start or end. Each piece gets
     * one <li> per bullet covering it, so two overlapping bullets give <li><li>…</li></li>. Item
     * text is rendered as plain lines.
     */
    private static void appendBulletList(StringBuilder out, Spanned text, int start, int next) {
        out.append("<ul>");
        while (start < next) {
            int end = text.nextSpanTransition(start, next, BulletSpan.class);
            BulletSpan[] spans = text.getSpans(start, end, BulletSpan.class);
            for (int i = 0; i < spans.length; i++) {
                out.append("<li>");
            }
            withinBlockquote(out, text, start, end);
            for (int i = 0; i < spans.length; i++) {
                out.append("</li>");
            }
            start = end;
        }
        out.append("</ul>");
    }

    /**
     * Used when a bullet and a quote cover the same range: the whole range becomes a single list
     * item holding the quote.
     */
    private static void appendBulletQuote(StringBuilder out, Spanned text, int start, int next) {
        out.append("<ul><li>");
        appendQuote(out, text, start, next);
        out.append("</li></ul>");
    }

    /**
     * Adds no quote markup; it cuts the range at each run of line breaks. For "ab\n\ncd" over
     * 0..6, the first pass finds the run at 2..4 and calls appendSpans(0, 2, 2), which writes
     * "ab<br><br>". The second pass finds no break, so nl = next and appendSpans(4, 6, 0) writes
     * "cd".
     */
    private static void withinBlockquote(StringBuilder out, Spanned text, int start, int next) {
        while (start < next) {
            int nl = TextUtils.indexOf(text, '\n', start, next);
            if (nl < 0)
                nl = next;

            // Count the run of line breaks that ends this paragraph
            int nlCount = 0;
            while (nl < next && text.charAt(nl) == '\n') {
                nl++;
                nlCount++;
            }

            // nl - nlCount is where the run begins, so the breaks are written as <br> tags rather
            // than as text.
            appendSpans(out, text, start, nl - nlCount, nlCount);
            start = nl;
        }
    }

    /**
     * Walks start..after at character-style span transitions. It opens tags in span order and
     * closes them in reverse, then appends one <br> for each of the nl line breaks.
     */
    private static void appendSpans(StringBuilder out, Spanned text, int start, int after, int nl) {
        while (start < after) {
            int next = text.nextSpanTransition(start, after, CharacterStyle.class);

            CharacterStyle[] spans = text.getSpans(start, next, CharacterStyle.class);
            int i, j;
            for (i = 0; i < spans.length; i++) {
                if (spans[i] instanceof StyleSpan) {
                    int style = ((StyleSpan) spans[i]).getStyle();
                    if ((style & Typeface.BOLD) != 0) {
                        out.append("<b>");
                    }
                    if ((style & Typeface.ITALIC) != 0) {
                        out.append("<i>");
                    }
                }
                if (spans[i] instanceof UnderlineSpan) {
                    out.append("<u>");
                }
                if (spans[i] instanceof StrikethroughSpan) {
                    out.append("<del>");
                }
                // Double quotes in the URL become &quot; so they cannot end the href attribute
                // early.
                if (spans[i] instanceof URLSpan) {
                    out.append("<a href=\"");
                    String url = ((URLSpan) spans[i]).getURL();
                    out.append(url == null ? null : url.replace("\"", "&quot;"));
                    out.append("\">");
                }
                // Because start moves to next, appendEscaped below writes nothing for the text
                // under the image.
                if (spans[i] instanceof ImageSpan) {
                    out.append("<img src=\"");
                    String source = ((ImageSpan) spans[i]).getSource();
                    out.append(source == null ? null : source.replace("\"", "&quot;"));
                    out.append("\">");
                    // The image replaces the text it covers
                    start = next;
                }
            }
            appendEscaped(out, text, start, next);

            //同时可以设置多个样式
            for (j = spans.length - 1; j >= 0; j--) {
                if (spans[j] instanceof URLSpan) {
                    out.append("</a>");
                }
                if (spans[j] instanceof StrikethroughSpan) {
                    out.append("</del>");
                }
                if (spans[j] instanceof UnderlineSpan) {
                    out.append("</u>");
                }
                if (spans[j] instanceof StyleSpan) {
                    int style = ((StyleSpan) spans[j]).getStyle();
                    if ((style & Typeface.BOLD) != 0) {
                        out.append("</b>");
                    }
                    if ((style & Typeface.ITALIC) != 0) {
                        out.append("</i>");
                    }
                }
            }

            start = next;
        }
        for (int i = 0; i < nl; i++) {
            out.append("<br>");
        }
    }

    /**
     * Walks the text in pieces bounded by paragraph-style span transitions. A piece with exactly
     * one BulletSpan or QuoteSpan, or one of each, goes to a list or quote renderer. Any other
     * piece, including one with no paragraph spans or three or more, is rendered as plain lines.
     */
    private static void withinParagraphs(StringBuilder out, Spanned text) {
        int len = text.length();
        for (int i = 0; i < len; ) {
            int next = text.nextSpanTransition(i, len, ParagraphStyle.class);
            ParagraphStyle[] paragraphStyles = text.getSpans(i, next, ParagraphStyle.class);
            boolean serchNextCR = false;
            // With two spans, the renderer depends on the order getSpans returns them in. Bullet
            // first puts the quote inside a list item; quote first puts the list inside a
            // blockquote.
            if (paragraphStyles.length == 2) {
                if (paragraphStyles[0] instanceof BulletSpan && paragraphStyles[1] instanceof QuoteSpan) {
                    appendBulletQuote(out, text, i, next);
                    serchNextCR = true;
                } else if (paragraphStyles[0] instanceof QuoteSpan && paragraphStyles[1] instanceof BulletSpan) {
                    appendQuotedBullets(out, text, i, next);
                    serchNextCR = true;
                } else {
                    withinBlockquote(out, text, i, next);
                }
            } else if (paragraphStyles.length != 1) {
                withinBlockquote(out, text, i, next);
            } else {
                if (paragraphStyles[0] instanceof BulletSpan) {
                    appendBulletList(out, text, i, next);
                    serchNextCR = true;
                } else if (paragraphStyles[0] instanceof QuoteSpan) {
                    appendQuote(out, text, i, next);
                    serchNextCR = true;
                } else {
                    withinBlockquote(out, text, i, next);
                }
            }
            // After a list or quote the walk resumes one past next, so the character at next is
            // not written; plain pieces resume exactly at next.
            if (serchNextCR) {
                i = next + 1;
            } else {
                i = next;
            }
        }
    }

    /**
     * Splits at QuoteSpan transitions and wraps each piece in one styled <blockquote> per quote
     * covering it, so nested quotes give nested tags.
     */
    private static void appendQuote(StringBuilder out, Spanned text, int start, int next) {
        while (start < next) {
            int end = text.nextSpanTransition(start, next, QuoteSpan.class);
            QuoteSpan[] spans = text.getSpans(start, end, QuoteSpan.class);
            for (QuoteSpan span : spans) {
                out.append("<blockquote style=\"color:#999999;border-left:2px solid  #999999;padding-left:16px;line-height:28px;margin:0!important;" +
                        "word-break: break-all;word-wrap:break-word;\">");
            }
            withinBlockquote(out, text, start, end);
            for (QuoteSpan ignored : spans) {
                out.append("</blockquote>");
            }
            start = end;
        }
    }

    /**
     * The bullet list is wrapped in a <blockquote> with no inline style.
     */
    private static void appendQuotedBullets(StringBuilder out, Spanned text, int start, int next) {
        out.append("<blockquote>");
        appendBulletList(out, text, start, next);
        out.append("</blockquote>");
    }

    private static void appendEscaped(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if ((c == '&')) {
                out.append("&amp;");
            } else if (c >= 0xD800 && c <= 0xDFFF) {
                // Only a high surrogate followed by a low one is written; a lone surrogate of
                // either kind produces no output.
                if (c < 0xDC00 && i + 1 < end) {
                    char d = text.charAt(i + 1);
                    if (d >= 0xDC00 && d <= 0xDFFF) {
                        i++;
                        // Shifts bind looser than subtraction, so this is 0x10000 | (c - 0xD800)
                        // << 10 | (d - 0xDC00). For c = 0xD83D and d = 0xDE00 it gives 0x10000 |
                        // 0xF400 | 0x200 = 0x1F600, which is written as &#128512;.
                        int codepoint = 0x010000 | (int) c - 0xD800 << 10
                                | (int) d - 0xDC00;
                        out.append("&#").append(codepoint).append(";");
                    }
                }
            } else if (c == ' ') {
                // Every space in a run except the last becomes &nbsp; so HTML does not collapse
                // the run: three spaces become "&nbsp;&nbsp; ".
                while (i + 1 < end && text.charAt(i + 1) == ' ') {
                    out.append("&nbsp;");
                    i++;
                }
                out.append(' ');
            } else {
                out.append(c);
            }
        }
    }
}

/*
 * Turns touches on a TextView into clicks on the ClickableSpan under the finger, highlighting that
 * span while it is pressed. On a down event it maps the touch point to a text offset and stores
 * the spans found there, then selects the first one and lays a background span over it. The
 * matching up event clicks that span and clears the selection and highlight, while other non-move
 * events only clear the highlight. Touch still receives every event, so scrolling keeps working.
 */
package com.dralerex.drasalor.android.lib_common.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralerex.drasalor.android.lib_common.R;

public class SpanClickMovementMethod extends BaseMovementMethod {
    public final String TAG = SpanClickMovementMethod.class.getSimpleName();

    private static final int transparentColor = R.color.transparent;
    private static final int highlightColor = R.color.color_84B5F9;
    private BackgroundColorSpan highlightSpan;
    private int clickableSpanBgColor;
    private int textViewBgColor;
    private ClickableSpan[] clickableSpans;
    /**
     * False after a down on a clickable span and true after a down elsewhere; read through
     * isPassToTextView.
     */
    private boolean passToTextView = true;
    private Context context;
    /**
     * Set only by the no-argument constructor, which has no Context, so the highlight color
     * resource is resolved on the first touch instead.
     */
    private boolean resolveClickableSpanBgColor;

    public SpanClickMovementMethod() {
        super();
        this.resolveClickableSpanBgColor = true;
    }

    /**
     * Takes an already resolved color int, not a resource id.
     */
    public SpanClickMovementMethod(int clickableSpanBgClor) {
        super();
        this.clickableSpanBgColor = clickableSpanBgClor;
    }

    public SpanClickMovementMethod(Context mContext,int clickableSpanBgClor, int textViewBgColor) {
        super();
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgClor;
        this.context = mContext;
    }

    private void setPassToTextView(boolean isPassToTv) {
        this.passToTextView = isPassToTv;
    }

    public boolean isPassToTextView() {
        return this.passToTextView;
    }

    // 重写触摸方法，用来处理超链接点击事件
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (resolveClickableSpanBgColor) {
            clickableSpanBgColor = ContextCompat.getColor(widget.getContext(), highlightColor);
            resolveClickableSpanBgColor = false;
        }

        if (action == MotionEvent.ACTION_DOWN) {
            // Maps the touch into layout coordinates: a touch at x=150 with 20px total left
            // padding and 30px horizontal scroll becomes x=150-20+30=160.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //获取点击位置的可点击的Span数组
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
            // Only the first span at the offset is selected, highlighted and later clicked.
            if (clickableSpans.length > 0) {
                setPassToTextView(false);
                //设置选择span为点击位置可点击的span
                Selection.setSelection(buffer,
                        buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]));
                //设置spannable的点击背景色
                highlightSpan = new BackgroundColorSpan(clickableSpanBgColor);
                buffer.setSpan(highlightSpan,
                        buffer.getSpanStart(clickableSpans[0]),
                        buffer.getSpanEnd(clickableSpans[0]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                setPassToTextView(true);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // Uses the spans stored at the last down, so the click fires on release even if the
            // finger has moved off the span.
            if (clickableSpans.length > 0) {
                //使span触发点击事件
                clickableSpans[0].onClick(widget);
                //移除span的点击背景色
                if (null != highlightSpan) {
                    buffer.removeSpan(highlightSpan);
                }
            }
            Selection.removeSelection(buffer);
            widget.setBackgroundResource(R.color.transparent);
        } else if (action != MotionEvent.ACTION_MOVE) {
            //移除span的点击背景色
            if (null != highlightSpan) {
                // Cancel and other non-move actions drop the highlight without clicking, while a
                // move keeps it.
                buffer.removeSpan(highlightSpan);
            }
            widget.setBackgroundResource(R.color.transparent);
        }

        //其余触摸处理交给Touch
        return Touch.onTouchEvent(widget, buffer, event);
    }
}

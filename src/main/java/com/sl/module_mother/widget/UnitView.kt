/*
 * Draws a selectable tile on top of its text: a shadowed rounded background, a circle inside it, a
 * triangle that fills one corner of the circle's box, and a check icon on that box's bottom-right
 * corner. The constructor reads the colours, radii and corner from XML attributes and loads both
 * icons, onSizeChanged caches the size and the inset, and onDraw paints every layer from those
 * fields before the text. setCheck flips the state, which changes the text colour and the colours
 * chosen in onDraw. A small map caches results of findViewById by id.
 */
package com.sl.module_mother.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sl.module_mother.R
import com.dralerex.drasalor.android.lib_common.baseKt.dpToPx

class UnitView:AppCompatTextView {
    private var fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var shadowPaint: Paint
    private val bounds: RectF = RectF()
    private val trianglePath = Path()

    private var width = 0
    private var height = 0

    // 内圆相对背景的内缩距离
    private var thumbWidth = 0f

    // 选中状态
    private var checked = false

    // 未选中时的形状填充颜色
    private var normalShapeColor = 0

    // 选中时的形状填充颜色
    private var checkedShapeColor = 0

    // 未选中时文字颜色
    private var normalTextColor = 0

    // 选中时文字颜色
    private var checkedTextColor = 0

    // 选中时的背景阴影颜色
    private var shadowCheckedColor = 0

    // 未选中时的背景阴影颜色
    private var shadowColor = 0

    // 背景色
    private var backgroundColor = 0

    // 背景的阴影半径
    private var shadowRadius = 0f

    // 背景圆角
    private var cornerRadius = 0f

    // 三角形所在的角：0 左上，1 右上，2 左下，其它 右下
    private var orientation: Int = 0

    /**
     * Shown when checked. Its bounds are set once in the constructor, so onDraw places it only by
     * translating the canvas.
     */
    private var checkedIcon: Drawable? = null

    private var uncheckedIcon: Drawable? = null

    private var iconSize: Int = 0

    /**
     * Attributes not set in XML fall back to the defaults given here. The typed array is recycled
     * as soon as every value has been read.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.UnitView)
        this.checked = ta.getBoolean(R.styleable.UnitView_unit_checked, false)

        this.normalShapeColor = ta.getColor(R.styleable.UnitView_unit_shape_normal_color, ContextCompat.getColor(context, R.color.color_20DDE1E5))
        this.checkedShapeColor = ta.getColor(R.styleable.UnitView_unit_shape_checked_color, Color.parseColor("#FFF8E1E4"))

        this.normalTextColor = ta.getColor(R.styleable.UnitView_unit_shape_normal_tv_color, Color.parseColor("#FF666666"))
        this.checkedTextColor = ta.getColor(R.styleable.UnitView_unit_shape_checked_tv_color, Color.parseColor("#FFE3818E"))


        this.shadowCheckedColor = ta.getColor(R.styleable.UnitView_unit_shape_shadow_check_color, Color.parseColor("#99F8E1E4"))
        this.shadowColor = ta.getColor(R.styleable.UnitView_unit_shape_shadow_color, Color.parseColor("#1AC1C1C3"))

        this.backgroundColor = ta.getColor(R.styleable.UnitView_unit_shape_background_color, Color.WHITE)

        this.shadowRadius = ta.getDimension(R.styleable.UnitView_unit_shape_shadow_radius, dpToPx(context, 5f))
        this.cornerRadius = ta.getDimension(R.styleable.UnitView_unit_shape_radius, dpToPx(context, 20f))

        this.orientation = ta.getInt(R.styleable.UnitView_unit_shape_orientation, 0)

        ta.recycle()

        fillPaint.style = Paint.Style.FILL
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.TRANSPARENT
        }
        // The text colour starts out matching the initial checked state, because setCheck only
        // changes it when the state changes.
        if (checked)
            setTextColor(checkedTextColor)
        else
            setTextColor(normalTextColor)
        // setShadowLayer on shapes other than text is only rendered under a software layer on
        // hardware-accelerated views below API 28.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        checkedIcon = ContextCompat.getDrawable(context,R.drawable.mother_icon_check_box_yes)
        uncheckedIcon = ContextCompat.getDrawable(context,R.drawable.mother_icon_check_box_no)
        // Both icons are sized to this square, so the translate in onDraw can centre them with
        // iconSize / 2.
        iconSize = resources.getDimensionPixelOffset(R.dimen.dp_15)
        checkedIcon?.setBounds(0,0,iconSize,iconSize)
        uncheckedIcon?.setBounds(0,0,iconSize,iconSize)

    }


    /**
     * Each layer is drawn over the last, and super.onDraw comes last so the text sits on top.
     */
    override fun onDraw(canvas: Canvas?) {
        fillPaint.color = backgroundColor
        bounds.set(0f, 0f, width * 1f, height * 1f)
        if (checked) {
            shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowCheckedColor)
        } else {
            shadowPaint.setShadowLayer(shadowRadius, 0f, 0f, shadowColor)
        }
        // shadowPaint is transparent, so this call adds only the shadow. The white rect drawn next
        // covers its body, inset by shadowRadius.
        canvas?.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint)
        bounds.set(shadowRadius, shadowRadius, width - shadowRadius, height - shadowRadius)
        canvas?.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint)
        // Example: with w=200, h=100, shadowRadius=10 and thumbWidth≈25.88, the box is about
        // (35.88, 35.88) to (164.12, 64.12).
        bounds.set(
            shadowRadius + thumbWidth,
            shadowRadius + thumbWidth,
            width - shadowRadius - thumbWidth,
            height - shadowRadius - thumbWidth
        )
        if (checked) {
            fillPaint.color = checkedShapeColor
        } else {
            fillPaint.color = normalShapeColor
        }
        // The radius is half the box width, about 64.12 in the example above, centred on the view.
        // On a view wider than it is tall, the circle therefore reaches past the box's top and
        // bottom.
        canvas?.drawCircle((width/2f),(height/2f),bounds.width() / 2,fillPaint)

        trianglePath.reset()
        // Each branch fills one corner of the box with a right triangle whose legs run half the
        // box's width and height. Each leg is pushed one pixel past the midpoint, so its edge
        // overlaps the circle.
        when(orientation){
            0 ->{
                trianglePath.moveTo(bounds.left, bounds.top + bounds.height() / 2 + 1)
                trianglePath.lineTo(bounds.left, bounds.top)
                trianglePath.lineTo(bounds.left + bounds.width() / 2 + 1, bounds.top)
                trianglePath.close()
            }
            1 ->{
                trianglePath.moveTo(bounds.left + bounds.width() / 2 - 1, bounds.top)
                trianglePath.lineTo(bounds.right, bounds.top)
                trianglePath.lineTo(bounds.right, bounds.top + bounds.height() / 2 + 1)
                trianglePath.close()
            }
            2 ->{
                trianglePath.moveTo(bounds.left, bounds.top + bounds.height() / 2 - 1)
                trianglePath.lineTo(bounds.left, bounds.bottom)
                trianglePath.lineTo(bounds.left + bounds.width() / 2 + 1, bounds.bottom)
                trianglePath.close()
            }
            else ->{
                trianglePath.moveTo(bounds.left + bounds.width() / 2 - 1, bounds.bottom)
                trianglePath.lineTo(bounds.right, bounds.bottom)
                trianglePath.lineTo(bounds.right, bounds.bottom - bounds.height() / 2 - 1)
                trianglePath.close()
            }
        }

        canvas?.drawPath(trianglePath,fillPaint)


        canvas?.save()
        // This places the icon's centre on the box's bottom-right corner for every orientation.
        canvas?.translate(bounds.right - iconSize / 2f,bounds.bottom - iconSize / 2f)
        if (checked) {
            if (canvas != null) checkedIcon?.draw(canvas)
        } else {
            if (canvas != null) uncheckedIcon?.draw(canvas)
        }
        canvas?.restore()

        super.onDraw(canvas)
    }

    /**
     * width and height are kept for onDraw. The inset depends only on the width, so it scales with
     * the view.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        thumbWidth = w * 0.12941177f
    }

    /**
     * The text colour is set only on a real change, but invalidate always runs, so calling this
     * with the same state still redraws.
     */
    fun setCheck(checked:Boolean){
        if (checked!=this.checked){
            this.checked = checked
            if (checked)
                setTextColor(checkedTextColor)
            else
                setTextColor(normalTextColor)
        }
        invalidate()
    }

    /**
     * Created lazily on the first findCachedView call.
     */
    private var viewCache:HashMap<Int,View?>? = null

    /**
     * This empties the entries but keeps the map.
     */
    fun clearCache(){
        viewCache?.clear()
    }

    fun findCachedView(id:Int):View?{
        var hashMap = viewCache
        if (hashMap == null){
            hashMap = HashMap()
            viewCache = hashMap
        }
        // A null result is stored too, but it reads back as null, so later calls for that id
        // search again.
        var cacheView = hashMap[id]
        if (cacheView == null){
            cacheView = findViewById(id)
            hashMap[id] = cacheView
        }
        return cacheView
    }
}

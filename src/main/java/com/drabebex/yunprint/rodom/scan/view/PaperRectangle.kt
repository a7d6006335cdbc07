package com.drabebex.yunprint.rodom.scan.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.drabebex.yunprint.rodom.scan.capture.Corners
import org.opencv.core.Point
import org.opencv.core.Size

/**
 * Draws the paper found in a picture over it. On the capture screen (onCornersDetected) it
 * follows the camera preview, whose landscape frames are shown turned a quarter clockwise, and
 * shows the capture countdown; on the crop screen (onCorners2Crop) it lies over the picture as an
 * ImageView shows it (fitCenter) and its corners can be dragged.
 */
class PaperRectangle : View {

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet?) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet?, defTheme: Int) : super(context, attributes, defTheme)

    private val rectPaint = Paint().apply {
        color = Color.parseColor("#FFC107")
        isAntiAlias = true
        strokeWidth = 6f
        style = Paint.Style.STROKE
    }
    private val fillPaint = Paint().apply {
        color = Color.argb(60, 255, 193, 7)
        style = Paint.Style.FILL
    }
    private val circlePaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        strokeWidth = 4f
        style = Paint.Style.STROKE
    }
    private val textPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = 120f
    }

    /**
     * The corners in the picture's pixels, or null when none are shown.
     */
    private var points: MutableList<Point>? = null
    private var pictureSize: Size = Size(0.0, 0.0)
    private var cropMode = false
    private var draggingIndex = -1

    /**
     * Seconds left before the automatic capture; empty when no countdown runs.
     */
    var timeLeft: String = ""
        set(value) {
            field = value
            invalidate()
        }

    fun resetTimeLeft() {
        timeLeft = ""
    }

    /**
     * Corners found in a preview frame (null when none).
     */
    fun onCornersDetected(corners: Corners?) {
        cropMode = false
        if (corners == null) {
            points = null
        } else {
            points = corners.corners.toMutableList()
            pictureSize = corners.size
        }
        invalidate()
    }

    /**
     * Shows the corners to crop the picture of the given size with; without corners the whole
     * picture is offered.
     */
    fun onCorners2Crop(corners: Corners?, size: Size) {
        cropMode = true
        pictureSize = size
        points = corners?.corners?.toMutableList() ?: mutableListOf(
                Point(0.0, 0.0), Point(size.width, 0.0),
                Point(size.width, size.height), Point(0.0, size.height))
        invalidate()
    }

    /**
     * The corners chosen on the crop screen, in the picture's pixels.
     */
    fun getCorners2Crop(): List<Point> = points?.toList() ?: listOf(
            Point(0.0, 0.0), Point(pictureSize.width, 0.0),
            Point(pictureSize.width, pictureSize.height), Point(0.0, pictureSize.height))

    private fun scale(): Float {
        if (pictureSize.width <= 0 || pictureSize.height <= 0) return 1f
        return if (cropMode) Math.min(width / pictureSize.width, height / pictureSize.height).toFloat()
        else 1f
    }

    private fun toView(p: Point): PointF {
        if (pictureSize.width <= 0 || pictureSize.height <= 0) return PointF(0f, 0f)
        if (cropMode) {
            val s = scale()
            val left = (width - pictureSize.width * s) / 2
            val top = (height - pictureSize.height * s) / 2
            return PointF((left + p.x * s).toFloat(), (top + p.y * s).toFloat())
        }
        // the landscape frame turned a quarter clockwise: (x, y) goes to (H - y, x)
        val sx = width / pictureSize.height
        val sy = height / pictureSize.width
        return PointF(((pictureSize.height - p.y) * sx).toFloat(), (p.x * sy).toFloat())
    }

    private fun toPicture(x: Float, y: Float): Point {
        val s = scale()
        val left = (width - pictureSize.width * s) / 2
        val top = (height - pictureSize.height * s) / 2
        val px = ((x - left) / s).coerceIn(0.0, pictureSize.width)
        val py = ((y - top) / s).coerceIn(0.0, pictureSize.height)
        return Point(px, py)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val corners = points
        if (corners != null && corners.size == 4) {
            val viewPoints = corners.map { toView(it) }
            val path = Path()
            path.moveTo(viewPoints[0].x, viewPoints[0].y)
            for (i in 1..3) path.lineTo(viewPoints[i].x, viewPoints[i].y)
            path.close()
            canvas.drawPath(path, fillPaint)
            canvas.drawPath(path, rectPaint)
            if (cropMode) {
                viewPoints.forEach { canvas.drawCircle(it.x, it.y, 24f, circlePaint) }
            }
        }
        if (timeLeft.isNotEmpty()) {
            canvas.drawText(timeLeft, width / 2f, height / 2f, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val corners = points
        if (!cropMode || corners == null) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // the corner nearest to the touch is dragged
                var nearest = -1
                var distance = Float.MAX_VALUE
                corners.forEachIndexed { index, point ->
                    val p = toView(point)
                    val d = Math.hypot((p.x - event.x).toDouble(), (p.y - event.y).toDouble()).toFloat()
                    if (d < distance) {
                        distance = d
                        nearest = index
                    }
                }
                draggingIndex = nearest
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggingIndex >= 0) {
                    corners[draggingIndex] = toPicture(event.x, event.y)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> draggingIndex = -1
        }
        return true
    }
}

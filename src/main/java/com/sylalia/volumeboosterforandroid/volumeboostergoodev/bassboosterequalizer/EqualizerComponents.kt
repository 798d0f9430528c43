/*
 * Turns a touch into an integer step taken from its angle around the view's centre, then redraws
 * and notifies the listener. onDraw turns the same step back into the pointer's angle, so touch
 * and drawing share one mapping of 27 degrees per step.
 */
package com.sylalia.volumeboosterforandroid.volumeboostergoodev.bassboosterequalizer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.equalizer.ValueChangeListener
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/** The equalizer screen's own controls. */
object EqualizerComponents {
    /** Rotary knob: turning it over a 270° sweep (top is the middle) picks a step 0..10 and reports each new one. */
    class Knob @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f }
        private var listener: ValueChangeListener? = null
        /**
         * Starts at 0 and changes only through touch, so a first touch that also lands on step 0
         * reports nothing.
         */
        private var step = 0

        fun setOnStateChanged(listener: ValueChangeListener?) {
            this.listener = listener
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (!isEnabled) return false
            val action = event.actionMasked
            // Stops a scrolling parent from taking over the drag once the finger is down.
            if (action == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                // atan2 gets the x offset first and the upward y offset second, so 0 degrees is
                // straight up, angles grow clockwise, and straight down is ±180.
                val angle = Math.toDegrees(atan2((event.x - width / 2f).toDouble(), (height / 2f - event.y).toDouble()))
                // Example: straight up gives (0 + 135) / 27 = 5. Ninety degrees to the right gives
                // 225 / 27 ≈ 8.3, rounded to 8. Straight down gives 315 / 27 ≈ 11.7, which rounds
                // to 12 and is clamped to 10.
                val s = ((angle + 135) / 27).roundToInt().coerceIn(0, 10)
                if (s != step) {
                    step = s
                    invalidate()
                    listener?.onValueChanged(s)
                }
            }
            return true
        }

        override fun onDraw(canvas: Canvas) {
            val cx = width / 2f
            val cy = height / 2f
            val r = min(cx, cy) - paint.strokeWidth
            val a = Math.toRadians(step * 27.0 - 135)
            paint.alpha = if (isEnabled) 255 else 90
            canvas.drawCircle(cx, cy, r, paint)
            canvas.drawLine(cx, cy, cx + r * sin(a).toFloat(), cy - r * cos(a).toFloat(), paint)
        }
    }
}

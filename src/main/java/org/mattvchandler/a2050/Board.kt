package org.mattvchandler.a2050

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.PI
import kotlin.math.hypot
import kotlin.math.pow

/**
 * The balls on the board, and the rules that move and merge them.
 */
internal class Board(private val onMerge: (level: Int) -> Unit) {
    /** A ball showing 2^[level]; position and speed in pixels and pixels a second. */
    class Ball(var x: Float, var y: Float, var level: Int) {
        var vx = 0f
        var vy = 0f
    }

    val balls = ArrayList<Ball>()
    var width = 0f
    var height = 0f
    /** The direction of gravity on the screen, x to the right and y down; length 1. */
    var gravX = 0f
    var gravY = 1f

    private val ballPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    /** A merged ball has 1.3 times the area of each of the two it replaces, so it takes less room. */
    fun radius(level: Int) = width / 18f * GROWTH.pow(level - 1)

    /**
     * New balls start at level 1, standing still.
     */
    fun add(x: Float, y: Float) {
        balls.add(Ball(x, y, 1))
    }

    /** The balls' total area as a share of the board's. */
    fun fill() = if (width * height == 0f) 0f else
        balls.sumOf { PI * radius(it.level).toDouble().pow(2) }.toFloat() / (width * height)

    /** Moves the balls on by [dt] seconds, merging each touching pair of one level. */
    fun step(dt: Float) {
        // Gravity scales with height: a 1600 px board pulls at 3200 px/s².
        val accel = height * 2f
        for (ball in balls) {
            ball.vx = (ball.vx + gravX * accel * dt) * DAMPING
            ball.vy = (ball.vy + gravY * accel * dt) * DAMPING
            ball.x += ball.vx * dt
            ball.y += ball.vy * dt
        }

        // Index loops rather than iterators, because merging removes balls during the pass.
        var i = 0
        while (i < balls.size) {
            var j = i + 1
            while (j < balls.size) {
                val a = balls[i]
                val b = balls[j]
                val dx = b.x - a.x
                val dy = b.y - a.y
                val dist = hypot(dx, dy)
                val overlap = radius(a.level) + radius(b.level) - dist
                // Only touching balls of one level merge. The merged ball takes their midpoint and
                // mean velocity, and keeps a's place in the list.
                if (overlap > 0f && a.level == b.level) {
                    a.x = (a.x + b.x) / 2f
                    a.y = (a.y + b.y) / 2f
                    a.vx = (a.vx + b.vx) / 2f
                    a.vy = (a.vy + b.vy) / 2f
                    a.level++
                    balls.removeAt(j)
                    onMerge(a.level)
                    // j stays put: removeAt shifted the next ball into j, and the grown a must be
                    // checked against it.
                    continue
                }
                if (overlap > 0f) {
                    // Balls on the same spot have no direction between them, so they are pushed
                    // apart vertically.
                    val nx = if (dist > 0f) dx / dist else 0f
                    val ny = if (dist > 0f) dy / dist else 1f
                    // Each ball moves half the overlap along the line between centres, whatever
                    // its level.
                    a.x -= nx * overlap / 2f
                    a.y -= ny * overlap / 2f
                    b.x += nx * overlap / 2f
                    b.y += ny * overlap / 2f
                    // Take away the speed with which they close in on each other.
                    val closing = (a.vx - b.vx) * nx + (a.vy - b.vy) * ny
                    // Only balls closing in lose speed; balls already parting keep theirs.
                    if (closing > 0f) {
                        a.vx -= nx * closing / 2f
                        a.vy -= ny * closing / 2f
                        b.vx += nx * closing / 2f
                        b.vy += ny * closing / 2f
                    }
                }
                j++
            }
            i++
        }

        for (ball in balls) {
            val r = radius(ball.level)
            if (ball.x < r || ball.x > width - r) {
                // maxOf keeps the range valid when the ball is wider than the board; coerceIn
                // throws when min exceeds max.
                ball.x = ball.x.coerceIn(r, maxOf(r, width - r))
                // Hitting a wall stops motion across it, with no bounce.
                ball.vx = 0f
            }
            if (ball.y < r || ball.y > height - r) {
                ball.y = ball.y.coerceIn(r, maxOf(r, height - r))
                ball.vy = 0f
            }
        }
    }

    /** Draws each ball in its colour from [colors], with its value written on it. */
    fun draw(canvas: Canvas, colors: IntArray) {
        // The whole canvas is repainted, so nothing from the last frame shows.
        canvas.drawColor(BACKGROUND)
        for (ball in balls) {
            val r = radius(ball.level)
            ballPaint.color = colors[MainActivity.ballColorIndex(ball.level, colors.size)]
            canvas.drawCircle(ball.x, ball.y, r, ballPaint)
            textPaint.color = MainActivity.textColorFor(ballPaint.color)
            // Level n shows 2^n, so level 1 shows 2.
            val value = (1 shl ball.level).toString()
            // One- and two-digit values share a size and longer ones shrink: with r = 60, "16"
            // gets 48 and "1024" gets 24.
            textPaint.textSize = r * 1.6f / maxOf(2, value.length)
            // Dropping the baseline a third of the text size below centre roughly centres the
            // digits.
            canvas.drawText(value, ball.x, ball.y + textPaint.textSize / 3f, textPaint)
        }
    }

    private companion object {
        /**
         * The radius grows 1.14 times a level: at width 1080, level 1 is 60 px and level 2 about
         * 68.4 px.
         */
        const val GROWTH = 1.14f
        /**
         * Applied once per step: at 16 ms steps, speed keeps about 0.99^62 ≈ 0.54 of itself each
         * second.
         */
        const val DAMPING = 0.99f
        /** Blue-grey, between the palette's light and dark colours. */
        const val BACKGROUND = 0xFF78909C.toInt()
    }
}

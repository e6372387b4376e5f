/*
 * Shows a short custom toast announcing a reached ball level. Inside run, it inflates the
 * achievement layout and fills in the ball's value and the level's text. It then tints the ball
 * and its number from the color arrays and shows the toast.
 */
package app.screen

import android.content.res.ColorStateList
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.ImageViewCompat
import org.mattvchandler.a2050.MainActivity
import org.mattvchandler.a2050.R

internal class AchievementToast(private val activity: MainActivity, private val level: Int) : Runnable {
    override fun run() {
        val layout = activity.layoutInflater.inflate(
            R.layout.achievement_popup,
            activity.findViewById<ViewGroup>(R.id.achievement_popup),
        )
        // The shown value is 2 to the power level; level 11 shows 2048.
        layout.findViewById<TextView>(R.id.ball_num).text = (1 shl level).toString()

        layout.findViewById<TextView>(R.id.achieve_text).text =
            activity.resources.getStringArray(R.array.achieve_texts).let {
                // Levels past the end of the text array reuse its last entry; with 12 texts, level
                // 15 picks index 11.
                it[level.coerceAtMost(it.size - 1)]
            }

        val ball = layout.findViewById<ImageView>(R.id.ball)
        val ballNum = layout.findViewById<TextView>(R.id.ball_num)
        val ballColors = activity.resources.getIntArray(R.array.ball_colors)
        // MainActivity.ballColorIndex maps the level to an index within the array's size, and
        // textColorFor then derives the number's color from the chosen tint.
        val ballColor = ballColors[
            MainActivity.ballColorIndex(
                level,
                ballColors.size,
            )
        ]
        ImageViewCompat.setImageTintList(ball, ColorStateList.valueOf(ballColor))
        ballNum.setTextColor(MainActivity.textColorFor(ballColor))

        val toast = Toast(activity.applicationContext).apply {
            this.duration = Toast.LENGTH_SHORT
            this.view = layout
        }

        toast.show()
    }
}

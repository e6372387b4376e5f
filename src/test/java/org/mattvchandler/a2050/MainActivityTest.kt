/*
 * Drives MainActivity under Robolectric through taps, sensor events, lifecycle changes, menu items
 * and dialog buttons, advancing the paused main looper with run so the game's frames execute in
 * simulated time. Each test then checks the board, the displayed data, dialogs or toasts. The
 * activity is built with window focus so the frame loop starts.
 */
package org.mattvchandler.a2050

import android.app.AlertDialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import app.screen.ConfirmNewGameDialog
import app.screen.GameOverDialog
import app.screen.PausedDialog
import app.screen.WinDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup creates, starts and resumes the activity; the focus change is what lets updateLoop
     * start frames.
     */
    private val controller: ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
    private val activity = controller.get()
    private val board = activity.board

    /**
     * Runs everything due within millis; 3000 ms is about 187 frames of 16 ms.
     */
    private fun run(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun tap(x: Float, y: Float) =
        activity.binding.surfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))

    /**
     * Dialogs are shown by fragment transactions, which must be executed before the tag lookup
     * finds them.
     */
    private inline fun <reified T : DialogFragment> dialog(tag: String): T? {
        activity.fragmentManager.executePendingTransactions()
        return activity.fragmentManager.findFragmentByTag(tag) as T?
    }

    private fun DialogFragment.message() = shadowOf(dialog as AlertDialog).message.toString()

    private fun DialogFragment.click(button: Int) {
        (dialog as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun screenFollowsDispData() {
        activity.dispData.score.set(12)
        activity.dispData.high_score.set(34)
        activity.dispData.pressure.set(21)
        assertEquals("Score: 12", activity.binding.scoreText.text.toString())
        assertEquals("High score: 34", activity.binding.highScoreText.text.toString())
        assertEquals(21, activity.binding.pressureBar.progress)
    }

    @Test
    fun twoTwosMergeIntoAFourAndShowTheAchievement() {
        // Both balls fall down the same column; the lower one rests on the floor, the upper lands
        // on it, and touching equal levels merge into one level-2 ball worth 4.
        tap(100f, 50f)
        tap(100f, 150f)
        assertEquals(2, board.balls.size)
        run(3000)
        assertEquals(listOf(2), board.balls.map { it.level })
        assertEquals(4, activity.dispData.score.get())
        assertEquals(4, activity.dispData.high_score.get())
        assertTrue(activity.dispData.pressure.get() > 0)

        val toast = ShadowToast.getLatestToast().view!!
        assertEquals("4", toast.findViewById<TextView>(R.id.ball_num).text.toString())
        assertEquals("First merge", toast.findViewById<TextView>(R.id.achieve_text).text.toString())

        // The high score is kept across launches.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(4, next.dispData.high_score.get())
    }

    @Test
    fun accelerometerTurnsGravityAndTheCompass() {
        val sensorManager = activity.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The sensor must exist before resume, since onResume is where the listener registers.
        shadowOf(sensorManager).addSensor(accelerometer)
        controller.pause().resume()
        // The phone lies on its left side: gravity points to the screen's right.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(-9.81f, 0f, 0f)).build())
        // (-9.81, 0, 0) gives gravity (1, 0), and atan2(-9.81, 0) = -π/2.
        assertEquals(-Math.PI / 2, activity.dispData.grav_angle.get().toDouble(), 1e-5)
        assertEquals(90f, activity.binding.compassImage.rotation, 0.01f)

        tap(100f, 100f)
        // With gravity purely sideways the ball slides to the right wall, stopping one radius from
        // the edge, with y unchanged.
        run(2000)
        val ball = board.balls.single()
        assertEquals(board.width - board.radius(1), ball.x, 0.5f)
        assertEquals(100f, ball.y, 0.5f)
    }

    @Test
    fun aFullBoardEndsTheGameAndNewGameEmptiesIt() {
        tap(100f, 50f)
        tap(100f, 150f)
        run(3000)
        // Radius grows by 1.14 a level, so these two are about 5.5 and 4.8 times a level-1 ball's
        // radius; together they fill the board past the bar's maximum.
        board.balls += Board.Ball(100f, 100f, 14)
        board.balls += Board.Ball(200f, 200f, 13)
        run(100)
        assertTrue(activity.dispData.pressure.get() >= activity.binding.pressureBar.max)

        val gameOver = dialog<GameOverDialog>("game_over")!!
        // The high score was 0 when the game began, so 4 counts as new.
        assertEquals("Final score: 4\nNew high score!", gameOver.message())
        // The board stands still and takes no taps while the game is over.
        val before = board.balls.map { it.y }
        tap(10f, 10f)
        run(500)
        assertEquals(before, board.balls.map { it.y })

        // The positive button leads to a new game: empty board, zero score, high score kept, and
        // the loop running again so a tap adds a ball.
        gameOver.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(board.balls.isEmpty())
        assertEquals(0, activity.dispData.score.get())
        assertEquals(4, activity.dispData.high_score.get())
        tap(100f, 50f)
        run(100)
        assertEquals(1, board.balls.size)
    }

    @Test
    fun levelElevenWinsOnceAndPlayGoesOn() {
        // Two level-10 balls 20 px apart overlap and merge into level 11, adding 1 shl 11 = 2048
        // and winning.
        board.balls += Board.Ball(100f, 100f, 10)
        board.balls += Board.Ball(120f, 100f, 10)
        run(100)
        assertEquals(2048, activity.dispData.score.get())
        assertEquals("2048", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.ball_num).text.toString())
        val win = dialog<WinDialog>("win")!!
        assertEquals("Final score: 2048\nNew high score!", win.message())

        // Continue playing keeps the game; a second 2048 wins no more.
        win.click(DialogInterface.BUTTON_POSITIVE)
        board.balls.clear()
        // A fresh level-10 pair; won stays true, so the second 2048 only adds to the score, making
        // 4096.
        board.balls += Board.Ball(100f, 100f, 10)
        board.balls += Board.Ball(120f, 100f, 10)
        run(100)
        assertEquals(4096, activity.dispData.score.get())
        assertNull(dialog<WinDialog>("win"))
    }

    @Test
    fun menuNewGameAsksFirst() {
        tap(100f, 50f)
        run(100)
        shadowOf(activity).clickMenuItem(R.id.new_game)
        dialog<ConfirmNewGameDialog>("confirm_new_game")!!.click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, board.balls.size)

        shadowOf(activity).clickMenuItem(R.id.new_game)
        run(100)
        dialog<ConfirmNewGameDialog>("confirm_new_game")!!.click(DialogInterface.BUTTON_POSITIVE)
        assertTrue(board.balls.isEmpty())
    }

    @Test
    fun comingBackToAGameShowsPaused() {
        // A pause and resume with an empty board shows no paused dialog.
        controller.pause().resume()
        assertNull(dialog<PausedDialog>("paused"))

        tap(100f, 50f)
        // While stopped the frame isn't posted, so running the looper leaves the ball where it
        // was.
        controller.pause().stop()
        val y = board.balls.single().y
        run(500)
        assertEquals(y, board.balls.single().y)
        controller.restart().resume()
        // Coming back with a ball on the board shows the paused dialog.
        assertNotEquals(null, dialog<PausedDialog>("paused"))
    }

    @Test
    fun noNewHighScoreWithoutBeatingTheOldOne() {
        // commit writes at once, so the next activity reads 100 in onCreate.
        activity.getSharedPreferences("scores", 0).edit().putInt("high_score", 100).commit()
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        next.board.balls += Board.Ball(100f, 100f, 14)
        next.board.balls += Board.Ball(200f, 200f, 13)
        run(100)
        next.fragmentManager.executePendingTransactions()
        val gameOver = next.fragmentManager.findFragmentByTag("game_over") as GameOverDialog
        // 0 doesn't beat the high score of 100 the game began with, so there is no second line;
        // the stored value stays 100.
        assertEquals("Final score: 0", gameOver.message())
        assertEquals(100, next.dispData.high_score.get())
    }

    /**
     * Native graphics mode makes the bitmap hold real pixels.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun drawsEachBallInItsColour() {
        tap(100f, 100f)
        // One frame sets the board's size from the surface view.
        run(20)
        val bitmap = Bitmap.createBitmap(board.width.toInt(), board.height.toInt(), Bitmap.Config.ARGB_8888)
        board.draw(Canvas(bitmap), activity.resources.getIntArray(R.array.ball_colors))
        val ball = board.balls.single()
        // Level 1 uses palette index 1 % size = 1; sampling 12 px left of the centre lands inside
        // the ball.
        assertEquals(activity.resources.getIntArray(R.array.ball_colors)[1], bitmap.getPixel(ball.x.toInt() - 12, ball.y.toInt()))
        assertEquals(0xFF78909C.toInt(), bitmap.getPixel(5, 5))
    }

    @Test
    fun colourRules() {
        // Levels below the palette size map to themselves; 13 wraps to 1 with 12 colours.
        assertEquals(3, MainActivity.ballColorIndex(3, 12))
        assertEquals(1, MainActivity.ballColorIndex(13, 12))
        // Weights 299, 587 and 114 sum to 1000, so 128,000 is a mean of 128 on 0–255; light beige
        // gives 229,850, above it, so black; dark grey gives 33,000, so white.
        assertEquals(Color.BLACK, MainActivity.textColorFor(Color.rgb(0xEE, 0xE4, 0xDA)))
        assertEquals(Color.WHITE, MainActivity.textColorFor(Color.rgb(0x21, 0x21, 0x21)))
    }
}

/*
 * Runs the game screen: taps drop level-1 balls on the Board, the accelerometer sets its gravity,
 * and a frame posted on the main looper every FRAME_MS steps the board and draws it. Merges come
 * back through merged, which scores them, saves any new high score and shows the achievement toast
 * or win dialog. Frames run only while the screen is resumed, focused and the game not over, so
 * updateLoop must be called after any of these changes.
 */
package org.mattvchandler.a2050

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.Toolbar
import androidx.databinding.ObservableFloat
import androidx.databinding.ObservableInt
import app.handler.asHandler
import app.screen.AchievementToast
import app.screen.ConfirmNewGameDialog
import app.screen.GameOverDialog
import app.screen.PausedDialog
import app.screen.WinDialog
import databinding.MainBindingImpl
import kotlin.math.atan2
import kotlin.math.hypot

class MainActivity : Activity(), SensorEventListener {
    /** What the main screen shows; the binding listens to each field. */
    class DispData {
        val high_score = ObservableInt()
        /** The direction of gravity on the screen, in radians: 0 is straight down. */
        val grav_angle = ObservableFloat()
        val score = ObservableInt()
        val pressure = ObservableInt()
    }

    internal val dispData = DispData()
    /**
     * merged is called with the new level each time two balls join.
     */
    internal val board = Board(::merged)
    internal lateinit var binding: MainBindingImpl

    /**
     * HelpersTest shows asHandler(true) marks this handler's messages asynchronous.
     */
    private val loop = Looper.getMainLooper().asHandler(true)
    /**
     * Reposts itself after each step; once running is false the chain ends, and updateLoop also
     * removes any pending post.
     */
    private val frame = object : Runnable {
        override fun run() {
            step()
            if (running) loop.postDelayed(this, FRAME_MS)
        }
    }
    private var running = false
    private var resumed = false
    private var focused = false
    /**
     * Set by onPause and cleared by onResume, so the first resume after launch does not count as
     * coming back.
     */
    private var paused = false

    private var gameOver = false
    private var won = false
    private var maxLevel = 1
    /**
     * The high score when this game began; result dialogs compare against it because high_score
     * already follows the score upward.
     */
    private var startHighScore = 0

    private val ballColors by lazy { resources.getIntArray(R.array.ball_colors) }
    private val sensorManager get() = getSystemService(SensorManager::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.main, null)
        setContentView(root)
        binding = MainBindingImpl(null, root)
        binding.setDispData(dispData)
        setActionBar(binding.toolbar as Toolbar)

        dispData.high_score.set(getSharedPreferences(PREFS, MODE_PRIVATE).getInt(HIGH_SCORE, 0))
        startHighScore = dispData.high_score.get()

        // Only the down event adds a ball, at the touch point in view coordinates; returning true
        // consumes every event.
        binding.surfaceView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && !gameOver) board.add(event.x, event.y)
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.new_game -> ConfirmNewGameDialog().show(fragmentManager, "confirm_new_game")
            R.id.settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.about -> startActivity(Intent(this, AboutActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Without an accelerometer the board keeps its straight-down gravity.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
        // Offers the paused dialog only when coming back to a game in progress.
        if (paused && board.balls.isNotEmpty() && !gameOver) PausedDialog().show(fragmentManager, "paused")
        paused = false
        updateLoop()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        paused = true
        sensorManager.unregisterListener(this)
        updateLoop()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        focused = hasFocus
        updateLoop()
    }

    override fun onSensorChanged(event: SensorEvent) {
        // The accelerometer points up, away from the earth, with y up the screen: gravity on the
        // screen, with y down, is (-x, y).
        val gx = -event.values[0]
        val gy = event.values[1]
        val length = hypot(gx, gy)
        // A zero vector, as in free fall, keeps the last direction and avoids dividing by zero.
        if (length == 0f) return
        board.gravX = gx / length
        board.gravY = gy / length
        // Example: values (-9.81, 0, 0) give gx 9.81 and gy 0, so gravity (1, 0) and angle
        // atan2(-9.81, 0) = -π/2.
        dispData.grav_angle.set(atan2(-gx, gy))
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    /** The board moves only while this screen is in front with its window focused. */
    private fun updateLoop() {
        val run = resumed && focused && !gameOver
        // Posting frame while it already runs would double the frame rate, so an unchanged state
        // means nothing to do.
        if (run == running) return
        running = run
        if (run) loop.post(frame) else loop.removeCallbacks(frame)
    }

    private fun step() {
        board.width = binding.surfaceView.width.toFloat()
        board.height = binding.surfaceView.height.toFloat()
        // Each step advances a fixed 0.016 s whatever the real delay; the size is reread every
        // frame so the board follows the view.
        board.step(FRAME_MS / 1000f)
        // Fill 0.423 gives pressure 42; the fraction is truncated.
        dispData.pressure.set((board.fill() * 100f).toInt())
        draw()
        // gameOver is set before updateLoop so the loop stops and taps are ignored, then the
        // result dialog shows.
        if (!gameOver && dispData.pressure.get() >= binding.pressureBar.max) {
            gameOver = true
            updateLoop()
            showResult(GameOverDialog(), "game_over")
        }
    }

    private fun draw() {
        val holder = binding.surfaceView.holder
        // There is no canvas while the surface isn't ready; this frame's drawing is then skipped.
        val canvas = holder.lockCanvas() ?: return
        try {
            board.draw(canvas, ballColors)
        } finally {
            holder.unlockCanvasAndPost(canvas)
        }
    }

    /**
     * Two level-1 balls, each showing 2, join at level 2 and add 1 shl 2 = 4; a beaten high score
     * is saved at once.
     */
    private fun merged(level: Int) {
        dispData.score.set(dispData.score.get() + (1 shl level))
        if (dispData.score.get() > dispData.high_score.get()) {
            dispData.high_score.set(dispData.score.get())
            getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(HIGH_SCORE, dispData.score.get()).apply()
        }
        // maxLevel starts at 1, so the first merge toasts, and later only a level not reached
        // before in this game does.
        if (level > maxLevel) {
            maxLevel = level
            runOnUiThread(AchievementToast(this, level))
        }
        // won keeps the win dialog to one per game; play goes on because gameOver is left alone.
        if (level == WIN_LEVEL && !won) {
            won = true
            showResult(WinDialog(), "win")
        }
    }

    private fun showResult(dialog: android.app.DialogFragment, tag: String) {
        dialog.arguments = Bundle().apply {
            putInt("score", dispData.score.get())
            // True only when the score beats the high score this game began with.
            putBoolean("new_high_score", dispData.score.get() > startHighScore)
        }
        dialog.show(fragmentManager, tag)
    }

    companion object {
        private const val PREFS = "scores"
        private const val HIGH_SCORE = "high_score"
        private const val FRAME_MS = 16L
        /**
         * 1 shl 11 = 2048.
         */
        private const val WIN_LEVEL = 11

        /** Empties the board and starts again; the high score stays. */
        fun newGame(activity: MainActivity) = with(activity) {
            // Resetting startHighScore makes the next game's results compare against the best so
            // far; draw clears the view at once and updateLoop restarts a loop stopped by game
            // over.
            board.balls.clear()
            dispData.score.set(0)
            dispData.pressure.set(0)
            gameOver = false
            won = false
            maxLevel = 1
            startHighScore = dispData.high_score.get()
            draw()
            updateLoop()
        }

        /** The palette entry for a level; levels past the palette's end wrap around. */
        fun ballColorIndex(level: Int, paletteSize: Int) = level % paletteSize

        /** Black on light colours, white on dark ones. */
        fun textColorFor(color: Int) =
            if (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 128_000) Color.BLACK
            else Color.WHITE
    }
}

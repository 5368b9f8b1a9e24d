/*
 * Two taps decide the outcome: finishAffinity closes this activity and every activity below it
 * with the same affinity in the task, while finish closes only this one and shows the screen that
 * started it.
 */
package com.module.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.jalsavan.whiteboard.R

/**
 * Opened by back on the home screen: asks whether to leave the app. Yes closes every screen of the
 * app, no returns to the home screen.
 */
class ExitActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        findViewById<View>(R.id.tvExitYes).setOnClickListener { finishAffinity() }
        findViewById<View>(R.id.tvExitNo).setOnClickListener { finish() }
    }
}

package com.branelor.gallery

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.clicks.ClickDispatcher
import com.branelor.solonia.R

/**
 * The picture gallery; its close button finishes it (ClickDispatcher). Nothing in the app defines
 * its pictures or opens it.
 */
class GalleryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_activity)
        // The !! throws at start when gallery_activity has no b_close view.
        findViewById<View>(R.id.b_close)!!.setOnClickListener(ClickDispatcher(this))
    }
}

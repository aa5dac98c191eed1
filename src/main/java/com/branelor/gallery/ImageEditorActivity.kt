package com.branelor.gallery

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.branelor.solonia.R
import dagger.android.AndroidInjection

/**
 * The image editor, named only by its injector provider: it is injected through the application's
 * graph and opens with its title. Nothing in the app defines its editing or opens it.
 */
class ImageEditorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so members are set before restored fragments can use
        // them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(R.string.image_editor) })
    }
}

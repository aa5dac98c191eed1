package com.branelor.core_ui.customviews

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView
import com.branelor.solonia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WaitProgressTest {
    @Test
    fun theTextChangesOverAStaticIndicator() {
        val progress = WaitProgress(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null)
        progress.findViewById<ImageView>(R.id.progress_indicator)!!.setImageDrawable(ColorDrawable(Color.GRAY))

        progress.setText(R.string.loading_progress)
        progress.setText("Saving")

        assertEquals("Saving", progress.findViewById<TextView>(R.id.progress_text)!!.text.toString())
    }
}

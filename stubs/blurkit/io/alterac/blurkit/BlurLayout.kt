// Stand-in for BlurKit's BlurLayout (io.alterac.blurkit:blurkit, which no registry here serves):
// a plain frame that shows its children without the blur. Only what the app uses: the view type.
package io.alterac.blurkit

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BlurLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)

package app.ui.util

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide

/**
 * The binding adapters the app's layouts use.
 */
object BindingAdapters {
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        // null counts as hidden, and hidden means GONE, so the view takes no space.
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setOnRefresh(layout: SwipeRefreshLayout, onRefresh: () -> Unit) {
        layout.setOnRefreshListener { onRefresh() }
    }

    @JvmStatic
    fun setBold(view: TextView, bold: Boolean?) {
        // A null typeface keeps the view's font family; a null flag means normal weight.
        view.setTypeface(null, if (bold == true) Typeface.BOLD else Typeface.NORMAL)
    }

    @JvmStatic
    fun bindText(view: TextView, text: String?) {
        // Equal text is skipped, so an unchanged value does not reset the selection or fire text
        // watchers again.
        if (view.text?.toString() != text) view.text = text
    }

    /**
     * Loads the image at url; circle crops it when asked.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, circle: Boolean) {
        val request = Glide.with(view).load(url)
        (if (circle) request.circleCrop() else request).into(view)
    }

    /**
     * Shows a person's or group's picture, round; with no picture the view shows the text's
     * description (its initials) and the given colours tint it.
     */
    @JvmStatic
    fun bindAvatar(view: ImageView, url: String?, text: String?, circle: Boolean?, textColor: Int?, badgeColor: Int?) {
        view.contentDescription = text
        // Clearing cancels any pending load on a recycled view, so an old picture cannot arrive
        // later.
        if (url.isNullOrEmpty()) {
            Glide.with(view).clear(view)
            badgeColor?.let { view.setBackgroundColor(it) }
            textColor?.let { view.setColorFilter(it) }
        } else {
            // circle defaults to round when the layout does not give it.
            loadImage(view, url, circle ?: true)
        }
    }

    /**
     * Joins the names that are present with a space: ("A", "B") gives "A B", ("A", null) gives
     * "A", and both null give "".
     */
    @JvmStatic
    fun bindAvatar(view: ImageView, url: String?, firstName: String?, lastName: String?) =
        bindAvatar(view, url, listOfNotNull(firstName, lastName).joinToString(" "), true, null, null)
}

/*
 * Fills a RecyclerView with a fixed number of identical rows inflated from one layout, with no
 * data bound to them.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** Placeholder rows while a list loads: itemCount copies of one layout, nothing bound. */
class ProgressAdapter(@LayoutRes private val itemRes: Int, private val itemCount: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ViewHolder is abstract, so an empty anonymous subclass wraps each row; attachToRoot is false
     * because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(itemRes, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    override fun getItemCount(): Int = itemCount
}

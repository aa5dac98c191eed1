/*
 * Builds the navigation request from the documents list to the share screen: the action id names
 * the destination, and getArguments packs the chosen file into a new Bundle under the key "file".
 */
package app.clicks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.solonia.R
import java.io.Serializable

data class ActionDocumentsFragmentToDocumentsShareFragment(
    val file: DocumentsFile
) : NavDirections {
    override fun getActionId(): Int = R.id.action_documentsFragment_to_documentsShareFragment
    override fun getArguments(): Bundle {
            val result = Bundle()
            // The check is on the declared class, not on the instance, so every call takes the
            // same branch; if the class were neither Parcelable nor Serializable, every call would
            // throw.
            if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                result.putParcelable("file", file as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
                result.putSerializable("file", file as Serializable)
            } else {
                throw UnsupportedOperationException("${DocumentsFile::class.java.name} must implement " + "Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}

/*
 * Builds the navigation action from the documents detail screen to the share screen, carrying one
 * DocumentsFile under the "file" key of the argument bundle. getArguments chooses how to store the
 * file by checking the class at runtime, so the same code works whether the model is Parcelable or
 * Serializable.
 */
package app.clicks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.solonia.R
import java.io.Serializable

data class ActionDocumentsDetailToShare(
  val file: DocumentsFile
) : NavDirections {
  override fun getActionId(): Int = R.id.action_documentsDetailFragment_to_documentsShareFragment

  @Suppress("CAST_NEVER_SUCCEEDS")
  override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is tried before Serializable, so a class implementing both is stored as
      // Parcelable. If it implements neither, no bundle can be built and the call throws.
      if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
        result.putParcelable("file", this.file as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
        result.putSerializable("file", this.file as Serializable)
      } else {
        throw UnsupportedOperationException(DocumentsFile::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  override fun toString(): String =
    "ActionDocumentsDetailFragmentToDocumentsShareFragment(file=" + file + ")"
}

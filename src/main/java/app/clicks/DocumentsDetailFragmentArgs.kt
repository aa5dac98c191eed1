/*
 * Rebuilds the documents detail screen's arguments from a navigation bundle, reading a required,
 * non-null DocumentsFile under the "file" key. fromBundle throws IllegalArgumentException when the
 * key is absent or holds null. It throws UnsupportedOperationException when the class is neither
 * Parcelable nor Serializable.
 */
package app.clicks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import java.io.Serializable

data class DocumentsDetailFragmentArgs(
  val file: DocumentsFile
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DocumentsDetailFragmentArgs {
      // The class loader is set before reading so that a Parcelable value can be unmarshalled into
      // this app's class.
      bundle.setClassLoader(DocumentsDetailFragmentArgs::class.java.classLoader)
      val file : DocumentsFile?
      if (bundle.containsKey("file")) {
        if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java) ||
            Serializable::class.java.isAssignableFrom(DocumentsFile::class.java)) {
          file = bundle.get("file") as DocumentsFile?
        } else {
          throw UnsupportedOperationException(DocumentsFile::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (file == null) {
          throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
      }
      return DocumentsDetailFragmentArgs(file)
    }
  }
}

/*
 * Rebuilds the download dialog's arguments from a navigation Bundle. The file under "file" is
 * required and must not be null, while "share_file" falls back to false when it is absent. A
 * missing or null file makes fromBundle throw IllegalArgumentException.
 */
package app.clicks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import java.io.Serializable

data class DownloadFileDialogArgs(
    val file: DocumentsFile,
    val shareFile: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic


        fun fromBundle(bundle: Bundle): DownloadFileDialogArgs {
            // The class loader is set before any read so the bundle can unpack the file's class.
            bundle.setClassLoader(DownloadFileDialogArgs::class.java.classLoader)
            if (bundle.containsKey("file")) {
                // This tests the declared type rather than the stored value, so for every bundle
                // it either always passes or always throws.
                if (Parcelable::class.java.isAssignableFrom(DocumentsFile::class.java) || Serializable::class.java.isAssignableFrom(
                        DocumentsFile::class.java
                    )
                ) {
                    // A key that is present but holds null fails here, not later.
                    val file = bundle.get("file") as DocumentsFile?
                        ?: throw IllegalArgumentException("Argument \"file\" is marked as non-null but was passed a null value.")
                    val shareFile: Boolean
                    shareFile = if (bundle.containsKey("share_file")) {
                        bundle.getBoolean("share_file")
                    } else {
                        false
                    }
                    return DownloadFileDialogArgs(file, shareFile)
                } else {
                    throw UnsupportedOperationException(DocumentsFile::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"file\" is missing and does not have an android:defaultValue")
            }
        }
    }
}

/*
 * Loads the image at the url argument into the fragment's image view with Glide.
 */
package com.branelor.attachments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.branelor.solonia.R
import com.bumptech.glide.Glide
import dagger.android.support.AndroidSupportInjection

/**
 * An image attachment, loaded from its url with Glide.
 */
class ViewerImage : Fragment(R.layout.viewer_image) {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
        // fragment is destroyed.
        Glide.with(this)
            .load(requireArguments().getString(AttachmentViewerFragment.URL))
            .into(view.findViewById<ImageView>(R.id.iv_viewer_image)!!)
    }
}

/*
 * Routes clicks from many screens through one View.OnClickListener. Each constructor stores its
 * argument as target and fixes an integer kind. onClick switches on kind, casts target back to
 * that type and runs the matching action. Kotlin picks the constructor by the argument's static
 * type at compile time, so the declared type decides the kind. Actions include going back or
 * dismissing, navigating, validating link input, animating a switch and building a filter sheet.
 * No state is kept beyond the two fields.
 */
package app.clicks

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import common.BoolUtils
import com.branelor.app.documents.ui.DocumentsDetailFragment
import com.branelor.app.documents.ui.DocumentsFragment
import com.branelor.app.documents.ui.DownloadFileDialog
import com.branelor.app.main.activity.MainActivity
import com.branelor.attachments.AttachmentViewerFragment
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.core_ui.customviews.DownloadButtonProgress
import com.branelor.core_ui.webview.WebViewFragment
import com.branelor.gallery.GalleryActivity
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadAttachmentsFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import com.branelor.rooms.message_thread.ui.MessagesThreadMembersFragment
import com.branelor.rooms.message_thread.ui.sender_box.SenderCenterBox
import com.branelor.rooms.messages.list.ui.MessagesListFragment
import com.branelor.solonia.R
import classes.BaseDialogFragment
import app.ui.util.GotItDialog
import app.ui.util.showStatusSnackbar
import com.branelor.core_ui.customviews.AnimationEndListener
import com.branelor.core_ui.customviews.AnimationStartListener
import com.branelor.core_ui.customviews.ColorUpdateListener
import app.ui.ProfileFragment
import app.di.providers.FilterItem
import messages.SendMessageEvent
import com.branelor.core_ui.customviews.MessageComposer
import v5.GoogleDriveLinkDialog
import v5.LinkDialog
import filtersheet.FilterFragment
import filtersheet.SelectionKeyMapper
import filtersheet.SelectionMapper
import athletics.SportSelectionListener

class ClickDispatcher : View.OnClickListener {

  // Selects which of the constructor targets this listener acts on.
  val kind: Int
  /**
   * The object the action runs against. Its runtime type must match the cast in the branch chosen
   * by kind, which each constructor ensures by setting both fields together.
   */
  val target: Any

  override fun onClick(view: View) {
    when (kind) {
      0 -> {
        val fragment = target as DocumentsDetailFragment
        fragment.requireActivity().onBackPressed()
      }
      1 -> (target as DocumentsFragment).handleClick()
      2 -> {
        val downloadDialog = target as DownloadFileDialog
        // The download id is removed from the dialog's active downloads before the dialog is
        // dismissed.
        downloadDialog.activeDownloads.remove(downloadDialog.downloadId)
        downloadDialog.dialog?.dismiss()
      }
      3 -> {
        val activity = target as MainActivity
        activity.managerFunctions.show(activity.supportFragmentManager)
      }
      4 -> (target as BaseDialogFragment).dismiss()
      5 -> NavHostFragment.findNavController(target as ProfileFragment)
          .navigate(R.id.settings_nav_graph, null, null, null)
      6 -> (target as AttachmentViewerFragment).requireActivity().onBackPressed()
      7 -> {
        val linkDialog = target as GoogleDriveLinkDialog
        // Only input that BoolUtils.isGoogleDriveLink accepts reaches onLinkInserted, and the
        // dialog is dismissed only after that callback has run.
        if (BoolUtils.isGoogleDriveLink(linkDialog.binding.linkInput.text.toString())) {
          linkDialog.onLinkInserted(linkDialog.binding.linkInput.text.toString())
          linkDialog.dismiss()
        } else {
          // On rejection the dialog stays open, the field is flagged and a snackbar with the error
          // string is shown over the dialog's root.
          linkDialog.binding.linkInput.setError(true)
          showStatusSnackbar(linkDialog.binding.root, R.string.google_drive_link_error, true)
        }
      }
      8 -> {
        val linkDialog = target as LinkDialog
        // URLUtil.isNetworkUrl accepts only http and https URLs, so any other scheme or bare text
        // takes the error path below.
        if (URLUtil.isNetworkUrl(linkDialog.binding.linkInput.text.toString())) {
          linkDialog.onLinkInserted(linkDialog.binding.linkInput.text.toString())
          linkDialog.dismiss()
        } else {
          linkDialog.binding.linkInput.setError(true)
          showStatusSnackbar(linkDialog.binding.root, R.string.link_error, true)
        }
      }
      9 -> {
        val gotItDialog = target as GotItDialog
        gotItDialog.onGotItPressed()
        gotItDialog.dismiss()
      }
      10 -> {
        val branelorSwitch = target as BranelorSwitch
        // Three animators run together. The on and off label colors move from their current colors
        // to the active or inactive color chosen by isChecked, and the thumb's horizontal bias
        // moves from its current value. For example, when isChecked is true the on label heads to
        // activeTextColor, the off label to inactiveTextColor and the thumb to bias 0.
        val onLabelAnimator = ValueAnimator.ofArgb(
          branelorSwitch.resolveColor(branelorSwitch.binding.onLabel.textColors.defaultColor),
          branelorSwitch.resolveColor(
            if (branelorSwitch.isChecked) branelorSwitch.activeTextColor else branelorSwitch.inactiveTextColor
          )
        )
        // Each animator gets its own listener index: 0 for the on label, 1 for the off label and 2
        // for the thumb.
        onLabelAnimator.addUpdateListener(ColorUpdateListener(branelorSwitch, 0))
        val offLabelAnimator = ValueAnimator.ofArgb(
          branelorSwitch.resolveColor(branelorSwitch.binding.offLabel.textColors.defaultColor),
          branelorSwitch.resolveColor(
            if (branelorSwitch.isChecked) branelorSwitch.inactiveTextColor else branelorSwitch.activeTextColor
          )
        )
        offLabelAnimator.addUpdateListener(ColorUpdateListener(branelorSwitch, 1))
        val thumbAnimator = ValueAnimator.ofFloat(
          (branelorSwitch.binding.thumb.layoutParams as ConstraintLayout.LayoutParams).horizontalBias,
          if (branelorSwitch.isChecked) 0.0f else 1.0f
        )
        thumbAnimator.addUpdateListener(ColorUpdateListener(branelorSwitch, 2))
        // Any running set is cancelled first, so a quick second click does not leave two sets
        // animating the same views. The new set is stored afterwards so the next click can cancel
        // it.
        branelorSwitch.animatorSet?.cancel()
        val animatorSet = AnimatorSet()
        // This 300 ms duration applies to all three child animators, because an AnimatorSet's
        // duration overrides theirs.
        animatorSet.duration = 300L
        animatorSet.addListener(AnimationStartListener(branelorSwitch))
        animatorSet.addListener(AnimationEndListener(branelorSwitch))
        animatorSet.playTogether(onLabelAnimator, offLabelAnimator, thumbAnimator)
        animatorSet.start()
        branelorSwitch.animatorSet = animatorSet
      }
      11 -> {
        val button = target as DownloadButtonProgress
        // Only ordinals 0 and 2 of the button state do anything; other ordinals ignore the click.
        // At 0 the click cancels and resets only when cancelable is true. At 2 it starts loading
        // and passes cancelable along.
        when (button.state.ordinal) {
          0 -> if (button.cancelable) {
            button.onCancel()
            button.reset()
          }
          2 -> button.setLoading(button.cancelable)
        }
      }
      // This branch forwards the click, with the same view, to the wrapped listener.
      12 -> (target as View.OnClickListener).onClick(view)
      13 -> NavHostFragment.findNavController(target as WebViewFragment).navigateUp()
      14 -> (target as GalleryActivity).finish()
      15 -> {
        val fragment = target as AthleticsFragment
        val fragmentManager = fragment.childFragmentManager
        val title = fragment.getString(R.string.choose_team_sport)
        val sportsViewModel = fragment.viewModel
        // A null sports list or selected list becomes an empty array, so the sheet still opens
        // with no entries. Both lists go through the same filterItemMapper, so selected entries
        // are built the same way as the items.
        val items = sportsViewModel.sports.value
          ?.map { sportsViewModel.filterItemMapper.map(it.id, it.name) }
          .orEmpty()
          .toTypedArray()
        val selectedItems = sportsViewModel.selectedSports.value
          ?.map { sportsViewModel.filterItemMapper.map(it.id, it.name) }
          .orEmpty()
          .toTypedArray()
        val selectionListener = SportSelectionListener(fragment)
        val filterFragment = FilterFragment<FilterItem>()
        filterFragment.keyMapper = SelectionKeyMapper
        filterFragment.selectionListener = selectionListener
        filterFragment.selectionMapper = SelectionMapper
        // The sheet is set up for multiple choice and allows an empty selection. It shows no list
        // headers and starts with search inactive.
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putSerializable("items", items)
        bundle.putSerializable("selected_items", selectedItems)
        bundle.putBoolean("single_selection", false)
        bundle.putBoolean("min_one_selected", false)
        bundle.putBoolean("list_headers", false)
        bundle.putBoolean("is_search_active", false)
        filterFragment.arguments = bundle
        // The sheet is shown on the fragment's child fragment manager under the literal tag
        // "javaClass".
        filterFragment.show(fragmentManager, "javaClass")
      }
      16 -> {
        val fragment = target as DiningFragment
        val navController = NavHostFragment.findNavController(fragment)
        // If the statement or its url is null, a fixed statement URL is used instead. A missing
        // title becomes an empty string, so navigation always receives both arguments.
        val url = fragment.viewModel.nonDiscriminationStatement.value?.url
          ?: "https://www.usda.gov/non-discrimination-statement"
        val title = fragment.viewModel.nonDiscriminationStatement.value?.title ?: ""
        navController.navigate(
          R.id.webview_fragment_nav_graph,
          bundleOf("url" to url, "title" to title),
          null,
          null
        )
      }
      17 -> NavHostFragment.findNavController(target as MessagesThreadAttachmentsFragment).popBackStack()
      18 -> {
        val fragment = target as MessagesThreadFragment
        // orFalse treats a null isLoading as not loading. While loading is true the click does
        // nothing, so no second send is dispatched mid-load. A null message text is sent as an
        // empty string.
        if (!BoolUtils.orFalse(fragment.viewModel.isLoading.value)) {
          val text = fragment.viewModel.messageText.value ?: ""
          fragment.viewModel.dispatch(SendMessageEvent(text))
        }
      }
      19 -> NavHostFragment.findNavController(target as MessagesThreadMembersFragment).popBackStack()
      20 -> {
        val composer = target as MessageComposer
        val editable = composer.inputLayout.editText?.text
        val onSendClick = composer.onSendClick
        // Sending needs content, meaning a visible attachments view, a visible images view or
        // non-blank text. It also needs onSendClick to be non-null; otherwise the click is
        // ignored. After sending, the text is cleared and the input loses focus.
        if ((if (composer.attachmentsView.visibility == View.VISIBLE ||
              composer.imagesView.visibility == View.VISIBLE ||
              BoolUtils.orFalse(editable?.isNotBlank())) onSendClick else null) != null) {
          composer.onSendClick(editable.toString())
          editable?.clear()
          composer.inputLayout.clearFocus()
        }
      }
      // If the box has no listener, the click does nothing.
      21 -> (target as SenderCenterBox).listener?.onButtonClicked()
      22 -> NavHostFragment.findNavController(target as MessagesListFragment)
          .navigate(R.id.messages_thread_nav_graph, null, null, null)
      else -> (target as FilterFragment<*>).binding.searchView.isIconified = true
    }
  }

  constructor(target: View.OnClickListener) {
    this.kind = 12
    this.target = target
  }

  constructor(target: DocumentsDetailFragment) {
    this.kind = 0
    this.target = target
  }

  constructor(target: DocumentsFragment) {
    this.kind = 1
    this.target = target
  }

  constructor(target: DownloadFileDialog) {
    this.kind = 2
    this.target = target
  }

  constructor(target: MainActivity) {
    this.kind = 3
    this.target = target
  }

  constructor(target: AttachmentViewerFragment) {
    this.kind = 6
    this.target = target
  }

  constructor(target: BranelorSwitch) {
    this.kind = 10
    this.target = target
  }

  constructor(target: DownloadButtonProgress) {
    this.kind = 11
    this.target = target
  }

  constructor(target: WebViewFragment) {
    this.kind = 13
    this.target = target
  }

  constructor(target: GalleryActivity) {
    this.kind = 14
    this.target = target
  }

  constructor(target: AthleticsFragment) {
    this.kind = 15
    this.target = target
  }

  constructor(target: DiningFragment) {
    this.kind = 16
    this.target = target
  }

  constructor(target: MessagesThreadAttachmentsFragment) {
    this.kind = 17
    this.target = target
  }

  constructor(target: MessagesThreadFragment) {
    this.kind = 18
    this.target = target
  }

  constructor(target: MessagesThreadMembersFragment) {
    this.kind = 19
    this.target = target
  }

  constructor(target: SenderCenterBox) {
    this.kind = 21
    this.target = target
  }

  constructor(target: MessagesListFragment) {
    this.kind = 22
    this.target = target
  }

  constructor(target: BaseDialogFragment) {
    this.kind = 4
    this.target = target
  }

  constructor(target: GotItDialog) {
    this.kind = 9
    this.target = target
  }

  constructor(target: ProfileFragment) {
    this.kind = 5
    this.target = target
  }

  constructor(target: MessageComposer) {
    this.kind = 20
    this.target = target
  }

  constructor(target: GoogleDriveLinkDialog) {
    this.kind = 7
    this.target = target
  }

  constructor(target: LinkDialog) {
    this.kind = 8
    this.target = target
  }

  /**
   * Kind 23 has no branch of its own. onClick handles it in the else case, which sets the filter
   * sheet's search view back to iconified.
   */
  constructor(target: FilterFragment<*>) {
    this.kind = 23
    this.target = target
  }
}

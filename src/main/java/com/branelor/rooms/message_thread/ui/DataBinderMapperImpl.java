/*
 * Turns a layout resource id and an inflated root view into the matching binding class from
 * app.ui.binding, for six message-thread layouts. getDataBinder first maps the resource id to a
 * local number from 1 to 6. It then checks the root's tag against the tag expected for that layout
 * before building the binding. getLayoutId works the other way, from a tag to a resource id,
 * through a map built on first use. Layouts outside the six give null or 0.
 */
package com.branelor.rooms.message_thread.ui;

import android.view.View;
import android.util.SparseIntArray;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.branelor.solonia.R;

import java.util.HashMap;

/**
 * Data-binding mapper of the message thread screens: the thread, its message rows, its attachments
 * and members, and the resend-or-delete sheet.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MESSAGETHREADFRAGMENT = 1;

  private static final int LAYOUT_MESSAGEITEM = 2;

  private static final int LAYOUT_MESSAGESTHREADATTACHMENTSFRAGMENT = 3;

  private static final int LAYOUT_MESSAGESTHREADMEMBERSFRAGMENT = 4;

  private static final int LAYOUT_PROFILECARD = 5;

  private static final int LAYOUT_RESENDDELETE = 6;

  /**
   * Maps resource ids to the local numbers 1 to 6. Its capacity of 6 matches the six entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_thread_fragment, LAYOUT_MESSAGETHREADFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_item, LAYOUT_MESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_thread_attachments_fragment, LAYOUT_MESSAGESTHREADATTACHMENTSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.messages_thread_members_fragment, LAYOUT_MESSAGESTHREADMEMBERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_card, LAYOUT_PROFILECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.resend_delete, LAYOUT_RESENDDELETE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get gives 0 for an unknown id, and the local numbers start at 1, so any other
    // layout falls through to null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // The root of a known layout must carry its tag, and a view without one fails here instead
        // of being bound.
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_MESSAGETHREADFRAGMENT: {
          if ("layout/message_thread_fragment_0".equals(tag)) {
            return new app.ui.binding.MessageThreadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_thread_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_MESSAGEITEM: {
          // The tag must match exactly. A message_item root tagged "layout/message_item_0" becomes
          // a MessageItemBinding, while any other tag throws with the tag it received.
          if ("layout/message_item_0".equals(tag)) {
            return new app.ui.binding.MessageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_item is invalid. Received: " + tag);
        }
        case LAYOUT_MESSAGESTHREADATTACHMENTSFRAGMENT: {
          if ("layout/messages_thread_attachments_fragment_0".equals(tag)) {
            return new app.ui.binding.AttachmentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_thread_attachments_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_MESSAGESTHREADMEMBERSFRAGMENT: {
          if ("layout/messages_thread_members_fragment_0".equals(tag)) {
            return new app.ui.binding.MembersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for messages_thread_members_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_PROFILECARD: {
          if ("layout/profile_card_0".equals(tag)) {
            return new app.ui.binding.ProfileCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_card is invalid. Received: " + tag);
        }
        case LAYOUT_RESENDDELETE: {
          if ("layout/resend_delete_0".equals(tag)) {
            return new app.ui.binding.ResendDeleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for resend_delete is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the six, because each known layout either returns a binding
    // or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root layouts are not mapped, so this overload returns null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable ids are known here, so every id gives null.
    return null;
  }

  /**
   * A nested holder class: sKeys is built when getLayoutId first touches it, not when the mapper
   * loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/message_thread_fragment_0", R.layout.message_thread_fragment);
      sKeys.put("layout/message_item_0", R.layout.message_item);
      sKeys.put("layout/messages_thread_attachments_fragment_0", R.layout.messages_thread_attachments_fragment);
      sKeys.put("layout/messages_thread_members_fragment_0", R.layout.messages_thread_members_fragment);
      sKeys.put("layout/profile_card_0", R.layout.profile_card);
      sKeys.put("layout/resend_delete_0", R.layout.resend_delete);
    }
  }
}

package androidx.databinding;

/**
 * The app-level data-binding mapper DataBindingUtil constructs (normally generated): it merges the
 * module mappers of the app; each module mapper brings in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Every app module that uses data binding needs its mapper added here, or DataBindingUtil cannot
   * find that module's binding classes.
   */
  DataBinderMapperImpl() {
    addMapper(new com.branelor.solonia.DataBinderMapperImpl());
    addMapper(new com.branelor.rooms.messages.list.ui.DataBinderMapperImpl());
    addMapper(new com.branelor.rooms.message_thread.ui.DataBinderMapperImpl());
    addMapper(new com.branelor.rooms.streams.ui.DataBinderMapperImpl());
    addMapper(new com.branelor.app.submit_assignment.DataBinderMapperImpl());
    addMapper(new com.branelor.attachments.DataBinderMapperImpl());
    addMapper(new assignments.ui.DataBinderMapperImpl());
  }
}

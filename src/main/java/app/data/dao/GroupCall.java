package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * @noinspection rawtypes
 */
public final class GroupCall implements Function1 {
  // Selects which list operation invoke runs.
  public final int mode;

  public final GroupRepository repository;

  public final List groups;

  @Override
  public final Object invoke(final Object completion) {
    // Mode 0 runs sync; any other value runs resync.
    switch (mode) {
      case 0:
        // Completion is cast without a check, so it must be a Continuation or the call fails with
        // ClassCastException.
        return GroupSyncHelper.GroupSyncOps.sync(repository, groups, (Continuation) completion);
      default:
        return GroupSyncHelper.GroupSyncOps.resync(repository, groups, (Continuation) completion);
    }
  }

  public GroupCall(final GroupRepository repository, final List groups, final int mode) {
    this.mode = mode;
    this.repository = repository;
    this.groups = groups;
  }
}

package app.data.dao;

import java.util.List;

import ql.l_2;

/**
 * @noinspection rawtypes
 */
public final class GroupCall implements l_2 {
  // Selects which list operation n runs.
  public final int mode;

  public final GroupRepository repository;

  public final List link;

  @Override
  public final Object n(final Object completion) {
    // Mode 0 runs sync; any other value runs resync.
    switch (mode) {
      case 0:
        // Completion is cast without a check, so it must be a jl.d_2 or the call fails with
        // ClassCastException.
        return GroupSyncHelper.GroupSyncOps.sync(repository, link, (jl.d_2) completion);
      default:
        return GroupSyncHelper.GroupSyncOps.resync(repository, link, (jl.d_2) completion);
    }
  }

  public GroupCall(final GroupRepository repository, final List link, final int mode) {
    this.mode = mode;
    this.repository = repository;
    this.link = link;
  }
}

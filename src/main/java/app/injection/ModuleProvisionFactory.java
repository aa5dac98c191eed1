/*
 * Supplies one of three values, chosen by a kind fixed at construction: a new coroutine scope, a
 * fixed string, or the shared DefaultConfig instance. The id passed in becomes the kind, and the
 * CampusModule constructor always uses kind 2.
 */
package app.injection;

import campus.CampusModule;
import config.DefaultConfig;
import core.ApplicationModule;
import javax.inject.Provider;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class ModuleProvisionFactory implements Provider {
  public final Object dependency;

  public final int kind;

  public ModuleProvisionFactory(ApplicationModule dependency, int id) {
    this.kind = id;
    // Every branch stores the module in the same way, so the id changes only the kind.
    switch (id) {
      case 0:
      this.dependency = dependency;
      break;
      case 1:
      this.dependency = dependency;
      break;
      case 2:
      this.dependency = dependency;
      break;
      default:
      this.dependency = dependency;
    }
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0: {
        // scope built from a fresh job combined with the background dispatcher
        CompletableJob job = JobKt.Job(null);
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // A new scope is made on each call, so cancelling one scope's job leaves the scopes from
        // other calls running.
        return CoroutineScopeKt.CoroutineScope(job.plus(dispatcher));
      }

      case 1: return "3.8.0";

      // Reached for kind 2, which the CampusModule constructor sets, and for any other id outside
      // 0 and 1.
      default: return DefaultConfig.INSTANCE;
    }
  }

  public ModuleProvisionFactory(CampusModule dependency) {
    this.kind = 2;
    this.dependency = dependency;
  }
}

/*
 * Supplies four values chosen by a kind fixed at construction. Kinds 0, 2 and the default branch
 * run a fixed input through a ManagerFunctions method taken from the provider. Kind 1 reads the
 * provider as a Retrofit and creates ApplicationAPI.
 */
package app.injection;

import java.util.Objects;

import appinfo.ApplicationAPI;
import core.ApplicationModule;
import app.api.config.ManagerFunctions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProvisionSwitchFactory implements Provider {
  public final ApplicationModule module;

  public final Provider<ManagerFunctions> managerProvider;

  public final int kind;

  public ProvisionSwitchFactory(ApplicationModule module, Provider managerProvider, int id) {
    this.kind = id;
    // All branches store the same two fields, so the id affects only which case get() takes.
    switch (id) {
      case 0:
        this.module = module;
        this.managerProvider = managerProvider;
        break;
      case 1:
        this.module = module;
        this.managerProvider = managerProvider;
        break;
      case 2:
        this.module = module;
        this.managerProvider = managerProvider;
        break;
      case 3:
        this.module = module;
        this.managerProvider = managerProvider;
        break;
      default:
        this.module = module;
        this.managerProvider = managerProvider;
        break;
    }
  }

  @Override
  public Object get() {
    switch (kind) {
      case 0: {
        String value = managerProvider.get().transformString("1021IA");
        // A null from transformString fails here with a NullPointerException instead of being
        // injected.
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
      }

      // for this kind the provider supplies the Retrofit instance
      case 1: return ((Retrofit) (Object) managerProvider.get()).create(ApplicationAPI.class);

      // The cast widens the result to long, so the caller receives a boxed Long.
      case 2: return (long) managerProvider.get().transformCode(1213);

      // Covers kind 3 and any id outside 0 to 2.
      default: return managerProvider.get().transformInt(-1);
    }
  }
}

/*
 * Maps an integer kind to one construction recipe: get reads a single value from the delegate
 * provider, casts it to the type that recipe needs, and passes it to one constructor, returning
 * the result as Object. The kind is set once in the constructor, and the three static factories
 * fix it for specific pairs, such as kind 15 with a StoreDatabase provider. Nothing is cached, so
 * every get call asks the delegate again and builds a fresh object.
 */
package app.provider;

import android.app.Application;

import app.attachments.AttachmentsAPI;
import app.attachments.AttachmentsRepository;
import app.attachments.AttachmentsUIDataMapper;
import app.badges.BadgeRepository;
import app.badges.BadgesNotifier;
import app.cache.CacheDatabase;
import app.cache.data.CacheRepository;
import app.calendar.CalendarRepository;
import app.calendar.api.CalendarAPI;
import app.interactor.OrganizationInteractor;
import app.local.LocalDatabase;
import app.local.data.LocalRepository;
import app.network.NetworkClient;
import organization.OrganizationRepository;
import app.pages.PagesRepository;
import app.pages.api.PagesAPI;
import common.SharedPreferencesManager;
import app.realtime.AppSyncAuthInterceptor;
import repository.Repository;
import app.service.ClientService;
import app.session.SessionHandler;
import app.store.StoreDatabase;
import app.store.data.StoreRepository;
import app.stream.StreamUIMapper;
import app.submitassignment.AssignmentMapper;
import assignments.ui.AssignmentStatusMapper;
import auth.repository.AuthDomain;
import auth.repository.AuthRepository;
import javax.inject.Provider;

// Builds the instance selected by kind from the value of the delegate.
public final class SwitchProvider implements Provider {
  /**
   * Declared without an element type, as get casts its value to whatever type the chosen kind
   * needs, so the caller must pair kind with a matching delegate.
   */
  public final Provider delegate;

  /**
   * Chooses the branch in get: 0 to 15 each have their own case, and every other value, 16 and
   * negatives included, falls to the default StreamUIMapper branch.
   */
  public final int kind;

  /**
   * Every branch of the switch, default included, stores the same delegate, so construction does
   * not depend on kind; only get reads it later. A delegate of the wrong type for its kind is not
   * detected here but only at the cast in get.
   */
  public SwitchProvider(Provider delegate, int kind) {
    this.kind = kind;
    switch (kind) {
      case 1:
        this.delegate = delegate;
        break;
      case 2:
        this.delegate = delegate;
        break;
      case 3:
        this.delegate = delegate;
        break;
      case 4:
        this.delegate = delegate;
        break;
      case 5:
        this.delegate = delegate;
        break;
      case 6:
        this.delegate = delegate;
        break;
      case 7:
        this.delegate = delegate;
        break;
      case 8:
        this.delegate = delegate;
        break;
      case 9:
        this.delegate = delegate;
        break;
      case 10:
        this.delegate = delegate;
        break;
      case 11:
        this.delegate = delegate;
        break;
      case 12:
        this.delegate = delegate;
        break;
      case 13:
        this.delegate = delegate;
        break;
      case 14:
        this.delegate = delegate;
        break;
      case 15:
        this.delegate = delegate;
        break;
      case 16:
        this.delegate = delegate;
        break;
      default:
        this.delegate = delegate;
    }
  }

  /**
   * Kind 15 makes get wrap the StoreDatabase from this provider in a StoreRepository.
   */
  public static SwitchProvider forStoreRepository(Provider<StoreDatabase> delegate) {
    return new SwitchProvider(delegate, 15);
  }

  /**
   * Kind 3 wraps the mapper in an AssignmentMapper; kind 4 and the default take the same delegate
   * type but build other objects.
   */
  public static SwitchProvider forAssignmentMapper(Provider<AttachmentsUIDataMapper> delegate) {
    return new SwitchProvider(delegate, 3);
  }

  /**
   * Kind 5 turns the AttachmentsAPI value into an AttachmentsRepository.
   */
  public static SwitchProvider forAttachmentsRepository(Provider<AttachmentsAPI> delegate) {
    return new SwitchProvider(delegate, 5);
  }

  @Override
  public Object get() {
    // Each call runs delegate.get() exactly once and wraps that value in a newly built object. If
    // the value is not of the type the chosen case casts to, a ClassCastException is thrown before
    // any constructor runs, while a null value passes the cast and reaches the constructor
    // unchanged. Example: with kind 7, a delegate yielding a String becomes an AuthDomain, while
    // one yielding any other type fails at the cast.
    switch (kind) {
      // None of the three static factories uses kind 0, so this branch is reached only through the
      // public constructor.
      case 0:  {
        Repository repository = (Repository) delegate.get();
        return new RepositoryListFactory(repository);
      }
      case 1:  {
        NetworkClient client = (NetworkClient) delegate.get();
        return new ClientService(client);
      }
      case 2:  {
        OrganizationRepository organizationRepository = (OrganizationRepository) delegate.get();
        return new OrganizationInteractor(organizationRepository);
      }
      case 3:  {
        AttachmentsUIDataMapper dataMapper = (AttachmentsUIDataMapper) delegate.get();
        return new AssignmentMapper(dataMapper);
      }
      // Cases 3, 4 and the default all cast to AttachmentsUIDataMapper, so one such delegate fits
      // any of them and kind alone decides between AssignmentMapper, AssignmentStatusMapper and
      // StreamUIMapper.
      case 4:  {
        AttachmentsUIDataMapper dataMapper = (AttachmentsUIDataMapper) delegate.get();
        return new AssignmentStatusMapper(dataMapper);
      }
      case 5:  {
        AttachmentsAPI attachmentsAPI = (AttachmentsAPI) delegate.get();
        return new AttachmentsRepository(attachmentsAPI);
      }
      case 6:  {
        // Kinds 6 and 9 both read an AuthRepository; 6 yields a SessionHandler and 9 an
        // AppSyncAuthInterceptor.
        AuthRepository authRepository = (AuthRepository) delegate.get();
        return new SessionHandler(authRepository);
      }
      case 7:  {
        String domain = (String) delegate.get();
        return new AuthDomain(domain);
      }
      case 8:  {
        BadgeRepository badgeRepository = (BadgeRepository) delegate.get();
        return new BadgesNotifier(badgeRepository);
      }
      case 9:  {
        AuthRepository authRepository = (AuthRepository) delegate.get();
        return new AppSyncAuthInterceptor(authRepository);
      }
      case 10:  {
        CalendarAPI calendarAPI = (CalendarAPI) delegate.get();
        return new CalendarRepository(calendarAPI);
      }
      case 11:  {
        // The delegate here must supply the Application itself, which is handed straight to
        // SharedPreferencesManager.
        Application application = (Application) delegate.get();
        return new SharedPreferencesManager(application);
      }
      case 12:  {
        LocalDatabase localDatabase = (LocalDatabase) delegate.get();
        return new LocalRepository(localDatabase);
      }
      case 13:  {
        CacheDatabase cacheDatabase = (CacheDatabase) delegate.get();
        return new CacheRepository(cacheDatabase);
      }
      case 14:  {
        PagesAPI pagesAPI = (PagesAPI) delegate.get();
        return new PagesRepository(pagesAPI);
      }
      case 15:  {
        StoreDatabase storeDatabase = (StoreDatabase) delegate.get();
        return new StoreRepository(storeDatabase);
      }
      default:  {
        // Reached for kind 16 and for any value outside 0 to 15, so a mistyped kind silently
        // produces a StreamUIMapper as long as the delegate supplies an AttachmentsUIDataMapper.
        AttachmentsUIDataMapper dataMapper = (AttachmentsUIDataMapper) delegate.get();
        return new StreamUIMapper(dataMapper);
      }
    }
  }
}

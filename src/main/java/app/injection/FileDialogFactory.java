package app.injection;

import com.branelor.app.documents.ui.DownloadFileDialog;

import dagger.android.AndroidInjector;
import overload.ThirdOverload;

/** Creates the injector of one DownloadFileDialog, the file dialog: it declares no injected field. */
public final class FileDialogFactory implements AndroidInjector.Factory<DownloadFileDialog> {
  private final AppComponent appComponent;

  private final MainActivitySubcomponent activityComponent;

  public FileDialogFactory(AppComponent appComponent, MainActivitySubcomponent activityComponent,
      ThirdOverload marker) {
    this.appComponent = appComponent;
    this.activityComponent = activityComponent;
  }

  @Override
  public AndroidInjector<DownloadFileDialog> create(DownloadFileDialog instance) {
    // Calling inject is a no-op, so any field the dialog later expects from injection stays unset
    // until this body assigns it.
    return target -> {
      // The dialog declares no injected field.
    };
  }
}

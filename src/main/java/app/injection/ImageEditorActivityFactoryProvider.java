/*
 * Each get() returns a new AppComponent.ImageEditorActivityFactory built from the held component's
 * inner component field.
 */
package app.injection;

import javax.inject.Provider;

public class ImageEditorActivityFactoryProvider implements Provider<Object> {
  public final AppComponent component;

  public ImageEditorActivityFactoryProvider(AppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return new AppComponent.ImageEditorActivityFactory(component.component);
  }
}

// Stand-in for androidx.lifecycle.ViewModelProvider: gives the owner's view model of a class, creating it with its
// no-argument constructor the first time (an AndroidViewModel with the owning activity's Application).
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

public class ViewModelProvider {
    private final ViewModelStore store;
    private final ViewModelStoreOwner owner;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this.store = owner.getViewModelStore();
        this.owner = owner;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        // A class with no canonical name gets a key ending in null here; the library throws an
        // IllegalArgumentException for local and anonymous classes.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModel model = store.get(key);
        if (modelClass.isInstance(model)) {
            return modelClass.cast(model);
        }
        try {
            T created = AndroidViewModel.class.isAssignableFrom(modelClass)
                ? modelClass.getDeclaredConstructor(Application.class)
                    .newInstance(((Activity) owner).getApplication())
                : modelClass.getDeclaredConstructor().newInstance();
            store.put(key, created);
            return created;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}

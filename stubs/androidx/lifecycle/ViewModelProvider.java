// Stand-in for AndroidX Lifecycle ViewModelProvider (androidx.lifecycle:lifecycle-viewmodel): finds a view
// model in a store under "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonical class name (the
// key the hand-written lookups in the app use too), or makes it with the factory and stores it. A KeyedFactory
// is also given the key; AndroidViewModelFactory.getInstance keeps one shared factory per Application.
package androidx.lifecycle;

import android.app.Application;

public class ViewModelProvider {
    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }

    /**
     * Empty here, and get never calls back into it, while AndroidX's OnRequeryFactory has
     * onRequery, which get calls on a stored view model it returns.
     */
    public static class OnRequeryFactory {
    }

    public abstract static class KeyedFactory extends OnRequeryFactory implements Factory {
        public abstract <T extends ViewModel> T create(String key, Class<T> modelClass);
    }

    public static class AndroidViewModelFactory implements Factory {
        private static AndroidViewModelFactory instance;

        final Application application;

        public AndroidViewModelFactory(Application application) {
            this.application = application;
        }

        public static AndroidViewModelFactory getInstance(Application application) {
            // A new shared factory is made whenever the Application differs, while AndroidX makes
            // the shared instance once, from the first Application given.
            if (instance == null || instance.application != application) {
                instance = new AndroidViewModelFactory(application);
            }
            return instance;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            try {
                if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
                    return modelClass.getConstructor(Application.class).newInstance(application);
                }
                return modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(ViewModelStoreOwner owner, Factory factory) {
        this(owner.getViewModelStore(), factory);
    }

    public ViewModelProvider(ViewModelStore store, Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        String canonicalName = modelClass.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return get(DEFAULT_KEY + ":" + canonicalName, modelClass);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(String key, Class<T> modelClass) {
        ViewModel viewModel = store.mMap.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        viewModel = factory instanceof KeyedFactory ? ((KeyedFactory) factory).create(key, modelClass) : factory.create(modelClass);
        ViewModel previous = store.mMap.put(key, viewModel);
        if (previous != null) {
            previous.clear();
        }
        return (T) viewModel;
    }
}

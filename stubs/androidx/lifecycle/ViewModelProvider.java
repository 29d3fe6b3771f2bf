// Stand-in for AndroidX Lifecycle ViewModelProvider (androidx.lifecycle:lifecycle-viewmodel): finds a view
// model in a store under "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonical class name (the
// key the hand-written lookups in the app use too), or makes it with the factory and stores it. OnRequeryFactory
// is the base of x_2; KeyedFactory is a v_2 whose create(key, Class) is its b(key, Class).
package androidx.lifecycle;

import android.app.Application;

public class ViewModelProvider {
    private static final String DEFAULT_KEY = "androidx.lifecycle.ViewModelProvider.DefaultKey";

    public interface Factory extends u_2 {
    }

    public static class OnRequeryFactory {
    }

    public abstract static class KeyedFactory extends v_2 {
        public abstract <T extends ViewModel> T create(String key, Class<T> modelClass);

        @Override
        public <T extends ViewModel> T b(String key, Class<T> modelClass) {
            return create(key, modelClass);
        }
    }

    public static class AndroidViewModelFactory implements Factory {
        final Application application;

        public AndroidViewModelFactory(Application application) {
            this.application = application;
        }

        public static AndroidViewModelFactory getInstance(Application application) {
            return t_2.b(application);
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
        ViewModel viewModel = store.a.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        viewModel = factory instanceof v_2 ? ((v_2) factory).b(key, modelClass) : factory.create(modelClass);
        ViewModel previous = store.a.put(key, viewModel);
        if (previous != null) {
            previous.a();
        }
        return (T) viewModel;
    }
}

package nemesis;

import javax.inject.Provider;

public final class DelegateProvider implements Provider<Object> {
    public static final DelegateProvider INSTANCE = new DelegateProvider();

    public final Lazy lazy = new Lazy(new DetectorFactory());

    public DelegateProvider() {
    }

    // Reads the held detector once; the value itself is not used.
    public static void warmUp() {
        PrecheckDetector detector = (PrecheckDetector) INSTANCE.lazy.value;
    }

    @Override
    public final Object get() {
        return (PrecheckDetector) lazy.value;
    }
}

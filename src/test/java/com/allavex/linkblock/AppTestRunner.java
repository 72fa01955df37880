package com.allavex.linkblock;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, the Android host here, with one change: it turns System.loadLibrary into a no-op in
 * the classes it instruments, so NativeHelper is left uninstrumented and really loads native-lib
 * (built into target/native, which surefire puts on java.library.path).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotInstrumentClass("com.allavex.linkblock.common.nativelib.NativeHelper")
                .build();
    }
}

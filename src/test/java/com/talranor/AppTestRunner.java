package com.talranor;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import vodserver.VodServer;

/**
 * Robolectric runner for the app against the replacement server: one server for the whole JVM
 * (its package is kept out of the sandbox, so tests and the app's requests see the same store),
 * started before any sandbox reads the "vod.server.url" setting.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("vod.server.url", VodServer.shared().baseUrl());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("vodserver.")
                .build();
    }
}

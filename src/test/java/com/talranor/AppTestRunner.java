package com.talranor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import vodserver.VodServer;

/**
 * Robolectric runner for the app against the replacement server: one server for the whole JVM
 * (its package is kept out of the sandbox, so tests and the app's requests see the same store),
 * started before any sandbox reads the "vod.server.url" setting. Each test gets a fresh local
 * broadcast manager, so receivers of an earlier test's screens don't hear this test's broadcasts,
 * and a fresh local database, so an earlier test's saved videos don't count in this one. As a
 * device does, the manifest's content providers are created at the app's start.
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

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ReflectionHelpers.callInstanceMethod(((AndroidSandbox) sandbox).getTestEnvironment(),
                "setInstallContentProviders", ClassParameter.from(boolean.class, true));
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Field instance = sandbox.getRobolectricClassLoader()
                .loadClass("android.support.v4.content.LocalBroadcastManager").getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field database = sandbox.getRobolectricClassLoader()
                .loadClass("com.talranor.localdb.AppDatabase").getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
    }
}

/*
 * Checks the provider's life cycle on a copy of the class loaded in an isolated class loader.
 * Before init, getInstance fails with a fixed message and the getters report nothing. After init
 * and initAppearanceThemeManager, the getters return the very objects that were passed in.
 */
package com.dalralix.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dalralix.TestSupport;

class UICoreServiceProviderTest {

    @BeforeAll
    static void init() {
        TestSupport.initLibrary();
    }

    /** A fresh class loader gives an uninitialized provider, whatever other tests did before. */
    @Test
    void getInstanceThrowsBeforeInitThenGettersReturnWhatWasSet() throws Exception {
        URL classes = UICoreServiceProvider.class.getProtectionDomain().getCodeSource().getLocation();
        // A null parent means classes come only from the provider's own code location, so the
        // static state set by TestSupport in the test's loader is not visible here.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, null)) {
            Class<?> provider = loader.loadClass(UICoreServiceProvider.class.getName());
            // Method.invoke wraps whatever the method throws, so getCause gives the provider's own
            // exception.
            Throwable thrown = assertThrows(InvocationTargetException.class, () -> provider.getMethod("getInstance").invoke(null)).getCause();
            assertEquals("The UICoreServiceProvider is not initialized, the 'init' method must be called before.", thrown.getMessage());
            assertEquals(false, provider.getMethod("initialized").invoke(null));
            assertNull(provider.getMethod("getAppearanceThemeManager").invoke(null));

            // The types must come from the isolated loader, because copies from the test's loader
            // would not match the reflected method signatures.
            Class<?> controllerType = loader.loadClass("com.dalralix.ui.components.dialog.IDarkenedWindowController");
            Class<?> managerType = loader.loadClass(IAppearanceThemeManager.class.getName());
            // Proxies that answer null to every call are enough, since only object identity is
            // checked below.
            Object controller = Proxy.newProxyInstance(loader, new Class<?>[] { controllerType }, (p, m, a) -> null);
            Object manager = Proxy.newProxyInstance(loader, new Class<?>[] { managerType }, (p, m, a) -> null);
            provider.getMethod("init", controllerType).invoke(null, controller);
            provider.getMethod("initAppearanceThemeManager", managerType).invoke(null, manager);

            Object instance = provider.getMethod("getInstance").invoke(null);
            assertSame(controller, provider.getMethod("getDarkenedWindowController").invoke(instance));
            assertSame(manager, provider.getMethod("getAppearanceThemeManager").invoke(null));
        }
    }
}

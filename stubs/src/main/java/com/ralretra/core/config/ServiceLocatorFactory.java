// Stand-in for the core platform's API: only the members that the plugin kit calls.
package com.ralretra.core.config;

import com.ralretra.core.locator.ServiceLocator;

/**
 * Creates the service locator named by the system property {@value #SERVICE_LOCATOR_PROPERTY} on
 * the first call and hands out that same instance on every later call.
 */
public final class ServiceLocatorFactory {
    public static final String SERVICE_LOCATOR_PROPERTY = "com.ralretra.serviceLocator";

    private static ServiceLocator serviceLocator;

    private ServiceLocatorFactory() {
    }

    public static synchronized ServiceLocator getServiceLocator() {
        if (serviceLocator == null) {
            try {
                serviceLocator = (ServiceLocator) Class.forName(System.getProperty(SERVICE_LOCATOR_PROPERTY))
                        .getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the service locator named by the system property "
                        + SERVICE_LOCATOR_PROPERTY, e);
            }
        }
        return serviceLocator;
    }
}

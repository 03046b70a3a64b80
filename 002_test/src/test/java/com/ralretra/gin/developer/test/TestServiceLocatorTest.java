/*
 * Checks that reset clears every service of TestServiceLocator, found by reflection. Each declared
 * set method gets an EasyMock mock of its parameter type. Each get method must then return
 * non-null, and must return null after reset.
 */
package com.ralretra.gin.developer.test;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.easymock.EasyMock;
import org.junit.Test;

public class TestServiceLocatorTest {

    @Test
    public void resetClearsEveryService() throws Exception {
        TestServiceLocator locator = new TestServiceLocator();
        for (Method setter : TestServiceLocator.class.getDeclaredMethods()) {
            if (setter.getName().startsWith("set")) {
                setter.invoke(locator, (Object) EasyMock.createMock(setter.getParameterTypes()[0]));
            }
        }
        assertServices(locator, true);

        locator.reset();

        assertServices(locator, false);
    }

    private static void assertServices(TestServiceLocator locator, boolean set) throws Exception {
        for (Method getter : TestServiceLocator.class.getDeclaredMethods()) {
            if (getter.getName().startsWith("get")) {
                // The getter name is the assertion message, so a failure names the service that
                // was not set or not cleared.
                assertEquals(getter.getName(), set, getter.invoke(locator) != null);
            }
        }
    }
}

/*
 * Builds flow handlers by constructor injection: the class must have exactly one public
 * constructor, and each parameter type is looked up first in the primary locator and then in the
 * fallback. The services found are passed to that constructor in parameter order.
 */
package com.solsalor.client.sunshine.inject;

import com.solsalor.client.sunshine.handler.FlowHandler;
import com.solsalor.util.LogTag;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ServiceInjector {

    private final String logTag = LogTag.COMMON.getTag(this);

    private final ServiceLocator primary;
    private final ServiceLocator fallback;

    public ServiceInjector(ServiceLocator primary, ServiceLocator fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    /**
     * The fallback may be null; a type found in neither locator throws NullPointerException naming
     * it, before any instance is built.
     */
    private List resolveArguments(Constructor constructor) {

        List arguments = new ArrayList();

        for (Class paramClass : constructor.getParameterTypes()) {

            Object service = primary.locate(paramClass);

            if (service == null && fallback != null) {
                service = fallback.locate(paramClass);
            }

            if (service == null) {
                throw new NullPointerException("No service to inject for type '" + paramClass +
                        "'");
            }

            arguments.add(service);
        }

        return arguments;
    }

    private Constructor findConstructor(Class klass) {

        Constructor[] constructors = klass.getConstructors();

        // getConstructors returns only public constructors, so a class with none of them also
        // fails here.
        if (constructors.length != 1) {
            throw new IllegalArgumentException("Class '" + klass + "' has more than one " +
                    "constructor");
        }

        Constructor constructor = constructors[0];

        if (!Modifier.isPublic(constructor.getModifiers())) {
            throw new IllegalArgumentException("Constructor '" + constructor + "' needs to be " +
                    "public");
        }

        return constructor;
    }

    /**
     * Example: a class whose only public constructor takes (A, B) gets A and B from the primary
     * locator or, failing that, the fallback; the result is cast to FlowHandler, so a class that
     * isn't one throws ClassCastException after being built, and an exception inside the
     * constructor arrives wrapped in InvocationTargetException.
     */
    public FlowHandler createInstance(Class klass) throws IllegalAccessException,
            InstantiationException, InvocationTargetException {

        Constructor constructor = findConstructor(klass);
        List arguments = resolveArguments(constructor);

        return (FlowHandler) constructor.newInstance(arguments.toArray(new Object[arguments
                .size()]));
    }
}

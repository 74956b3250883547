package com.alvevo.lib.base;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Builds the controller of an activity or fragment from the type argument its class hierarchy
 * gives to the lib base class.
 */
final class ControllerFactory {

    private ControllerFactory() {
    }

    /**
     * Walks the host's classes up to stopClass and takes the first type argument that is a
     * controller class. That class is built through its one-parameter constructor that accepts
     * the host. Returns null when no type argument names a controller (a raw subclass).
     */
    static <C> C create(Object host, Class<?> stopClass, Class<C> controllerBase) {
        Class<?> controllerClass = null;
        for (Class<?> c = host.getClass(); c != null && c != stopClass && controllerClass == null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Type variables are skipped, so the search goes on to a concrete argument.
                    if (argument instanceof Class && controllerBase.isAssignableFrom((Class<?>) argument)) {
                        controllerClass = (Class<?>) argument;
                        break;
                    }
                }
            }
        }
        if (controllerClass == null) {
            return null;
        }

        for (Constructor<?> constructor : controllerClass.getDeclaredConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length == 1 && parameters[0].isAssignableFrom(host.getClass())) {
                try {
                    constructor.setAccessible(true);
                    return controllerBase.cast(constructor.newInstance(host));
                } catch (InvocationTargetException e) {
                    // A failing controller constructor stays visible with its own cause.
                    throw new RuntimeException(e.getCause());
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException(controllerClass.getName() + " has no constructor taking " + host.getClass().getName());
    }
}

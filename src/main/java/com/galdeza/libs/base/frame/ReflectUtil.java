package com.galdeza.libs.base.frame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reflection helpers of the MVP base classes: instances of a class's type arguments, and calls
 * of binding methods by name.
 */
public class ReflectUtil {

    /**
     * A new instance of type argument index of owner's generic superclass (no-argument
     * constructor); null when it cannot be made.
     */
    public static <T> T instance(int index, Object owner) {
        // The search starts from the runtime class, so a subclass several levels down is searched
        // from its most derived class.
        return instance(index, owner.getClass(), null);
    }

    /**
     * A new instance of type argument index of cls's generic superclass, built with outer as its
     * only argument when such a constructor exists; null when it cannot be made.
     */
    @SuppressWarnings("unchecked")
    public static <T> T instance(int index, Class<?> cls, Object outer) {
        Class<?> type = typeArgument(index, cls);
        if (type == null) {
            return null;
        }
        try {
            if (outer != null) {
                for (Constructor<?> constructor : type.getDeclaredConstructors()) {
                    Class<?>[] params = constructor.getParameterTypes();
                    // A one-argument constructor that accepts outer, such as that of an inner
                    // class of outer, is chosen before the no-argument one.
                    if (params.length == 1 && params[0].isInstance(outer)) {
                        constructor.setAccessible(true);
                        return (T) constructor.newInstance(outer);
                    }
                }
            }
            // A no-argument constructor is used as the fallback, even when it is private.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static Class<?> typeArgument(int index, Class<?> cls) {
        // The first generic superclass with a Class at index wins. For example, X extends Base<A,
        // B<C>> gives A for index 0 and B for index 1.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (index < args.length) {
                    Type arg = args[index];
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    // A type variable is not a Class, so the search moves on to the next
                    // superclass.
                    if (arg instanceof Class) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls target's public method name with args; does nothing (null) when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> T invoke(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method method : target.getClass().getMethods()) {
            // Methods are matched by name and argument count only. The first public one whose
            // parameter types accept args is called.
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    // The cast to T is unchecked, so a wrong T fails later in the caller.
                    return (T) method.invoke(target, args);
                } catch (IllegalArgumentException e) {
                    // another overload of the same name
                } catch (Exception e) {
                    // An exception thrown by the method itself is rethrown wrapped, not skipped.
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }
}

/*
 * Finds a declared method or field by name, starting at the target's runtime class and walking up
 * through its superclasses. Each match is made accessible before it is invoked or read, so private
 * members are reachable too. The first class on that path that declares a match wins, and the
 * search ends with NoSuchMethodException or NoSuchFieldException when no class declares one.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射读取对象的成员，包括私有成员和父类中声明的成员
 */
public class ReflectHelper {

    /**
     * Parameter types must match the declaration exactly, because getDeclaredMethod does no
     * widening or boxing. A subclass declaration hides the superclass one, and interfaces are
     * never searched. A null target throws NullPointerException.
     */
    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // A null parameterTypes array means a method with no arguments.
        Class<?>[] types = parameterTypes == null ? new Class<?>[0] : parameterTypes;
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // 在父类中继续查找
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static Object getFieldValue(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                return getClassFieldValue(target, type, name);
            } catch (NoSuchFieldException e) {
                // 在父类中继续查找
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Looks only in declaringClass and does not walk superclasses; getFieldValue calls it once per
     * level. For a static field the target is ignored.
     */
    public static Object getClassFieldValue(Object target, Class<?> declaringClass, String name)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = declaringClass.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}

// Stand-in for the JieLi component library's reflection helper (com.jieli.component).
package com.jieli.component.utils;

import java.lang.reflect.Field;

public class ReflectHelper {
    /** Sets the named field, declared by the object's class or a superclass; false if there is none. */
    public static boolean setFieldValueByName(Object obj, String name, Object value) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(obj, value);
                return true;
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return false;
    }
}

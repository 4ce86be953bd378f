/*
 * Collects a class's self-typed constants by reflection: enum constants for enums, otherwise the
 * values of public static fields whose type is assignable to the class. The public methods
 * delegate to private overloads that take an optional comparator for sorting.
 */
package com.dalralix.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

public class ClassUtils {

    public static <T> T[] getConstants(Class<T> clazz) {
        return getConstants(clazz, null);
    }

    private static <T> T[] getConstants(Class<T> clazz, Comparator<T> comparator) {
        T[] constants = null;
            if (clazz.isEnum()) {
                constants = clazz.getEnumConstants();
            } else {
                constants = getStaticFieldConstants(clazz);
            }
            if (comparator != null) {
                Arrays.sort(constants, comparator);
            }
        return constants;
    }

    public static <T> T[] getStaticFieldConstants(Class<T> clazz) {
        return getStaticFieldConstants(clazz, null);
    }

    private static <T> T[] getStaticFieldConstants(Class<T> clazz, Comparator<T> comparator) {
        T[] constants = null;
        Field[] fields = clazz.getFields();
        // The array has one slot per public field, not one per constant, and slots for other
        // fields stay null: three public fields with one matching constant give a length-3 array
        // holding two nulls.
        constants = (T[]) Array.newInstance(clazz, fields.length);
        // A non-public class gets back this all-null array, and no field is read.
        if (!Modifier.isPublic(clazz.getModifiers())) {
            return constants;
        }
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            if (Modifier.isStatic(f.getModifiers()) && clazz.isAssignableFrom(f.getType())) {
                try {
                    Array.set(constants, i, f.get(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (comparator != null) {
            Arrays.sort(constants, comparator);
        }
        return constants;
    }


    public static boolean hasStaticSelfTypedConstants(Class<?> clazz) {
        Field[] fields = clazz.getFields();
        for (Field f : fields) {
            if (Modifier.isStatic(f.getModifiers()) && clazz.isAssignableFrom(f.getType())) {
                return true;
            }
        }
        return false;
    }

}

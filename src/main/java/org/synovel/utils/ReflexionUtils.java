/*
 * Stateless static helpers the converters use to classify values and read beans.
 * implementsInterface and extendsClass look only one level up the type hierarchy, and isPrimitive
 * builds on extendsClass. getGetMethods and getPropertyName apply the same getter test, so every
 * method from getGetMethods has a non-null property name.
 */
package org.synovel.utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <p> A lot of helper methods related to reflexion and conversions between Java Objects and other objects (xml nodes, json objects, etc.). </p>
 */
public class ReflexionUtils {

    private ReflexionUtils() {
    }

    /**
     * Checks only interfaces the class itself declares, so a subclass of a CharSequence
     * implementation that declares no interfaces returns false.
     */
    public static boolean implementsInterface(Class clazz, Class interfaceClass) {
        for (Class i : clazz.getInterfaces()) {
            if (i.equals(interfaceClass)) {
                return true;
            }
        }
        return false;
    }

    public static boolean extendsClass(Class clazz, Class superClass) {
        return superClass.equals(clazz.getSuperclass());
    }

    /**
     * Integer, Long, Double and BigDecimal pass because their direct superclass is Number; a class
     * that extends Number only indirectly does not.
     */
    public static boolean isPrimitive(Class clazz) {
        return extendsClass(clazz, Number.class) || clazz.equals(Boolean.class) || clazz.equals(Character.class);
    }

    /**
     * Matches on name alone, so among overloads the first in getMethods order wins; returns null
     * when nothing matches.
     */
    public static Method getMethod(Class clazz, String name) {
        Method method = null;
        for (Method m : clazz.getMethods()) {
            if (m.getName().equals(name)) {
                method = m;
                break;
            }
        }
        return method;
    }

    public static String[] getProperties(Object object) {
        return object == null ? new String[0] : getProperties(object.getClass());
    }

    /**
     * A getter here is a public no-arg method named get plus at least one more character, other
     * than getClass. Static and inherited ones count, and is-prefixed boolean accessors do not.
     * For getName, Name is passed to StringUtils.toLowerCaseFirstLetter.
     */
    public static String[] getProperties(Class clazz) {
        String[] properties;
        if (clazz == null) {
            properties = new String[0];
        } else {
            List<String> list = new ArrayList<String>();
            for (Method method : clazz.getMethods()) {
                String name = method.getName();
                if (method.getParameterTypes().length == 0 && !name.equals("getClass") && name.length() > 3 && name.startsWith("get")) {
                    list.add(StringUtils.toLowerCaseFirstLetter(name.substring(3))); // toLowerCaseFirstLetter method is a custom method
                }
            }
            properties = list.toArray(new String[0]);
        }
        return properties;
    }

    public static Method[] getGetMethods(Object object) {
        return object == null ? new Method[0] : getGetMethods(object.getClass());
    }

    public static Method[] getGetMethods(Class clazz) {
        Method[] methods;
        if (clazz == null) {
            methods = new Method[0];
        } else {
            List<Method> list = new ArrayList<Method>();
            for (Method method : clazz.getMethods()) {
                String name = method.getName();
                if (method.getParameterTypes().length == 0 && !name.equals("getClass") && name.length() > 3 && name.startsWith("get")) {
                    list.add(method);
                }
            }
            methods = list.toArray(new Method[0]);
        }
        return methods;
    }

    /**
     * Returns null for a method that fails this test; unlike getGetMethods it does not exclude
     * getClass.
     */
    public static String getPropertyName(Method method) {
        String name = method.getName();
        return method.getParameterTypes().length == 0 && name.length() > 3 && name.startsWith("get") ? StringUtils.toLowerCaseFirstLetter(name.substring(3)) : null; // toLowerCaseFirstLetter method is a custom method
    }
}

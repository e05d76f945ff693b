/*
 * Renders an object graph as JSON text. convert wraps a lone string, character, boolean, number or
 * enum in a one-key object and passes every other value to objectToJSON. objectToJSON recurses
 * through collections, arrays, maps and public no-arg getters, and escape and the key helpers
 * build the text. The optional root element is instance state that each convert call reads.
 */
package org.synovel.json;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.synovel.Converter;
import org.synovel.utils.ArraysUtils;
import org.synovel.utils.CollectionsUtils;
import org.synovel.utils.ReflexionUtils;

/**
 * <p> Class used to convert an object Java in Json. </p>
 */
public class JsonConverter implements Converter {

    /**
     * Outer key wrapped around each non-null result; null means no wrapper. Set it before calling
     * convert.
     */
    private String rootElement = null;

    public void setRootElement(String rootElementName) {
        this.rootElement = rootElementName;
    }

    /**
     * Examples: null gives {"object":null}, 'a' gives {"char":"a"}, 42 gives {"number":42} and
     * enum constant Color.RED gives {"Color":"RED"}. The root element is never applied to the null
     * case.
     */
    @Override
    public String convert(Object object) {
        String json;
        if (object == null) {
            json = createObject(keyValue("object", "null"));
        } else {
            Class clazz = object.getClass();
            if (ReflexionUtils.implementsInterface(clazz, CharSequence.class)) {
                json = createObject(keyStringValue("string", object.toString()));
            } else if (ReflexionUtils.isPrimitive(clazz)) {
                if (clazz.equals(Character.class)) {
                    json = createObject(keyStringValue("char", object.toString()));
                } else if (clazz.equals(Boolean.class)) {
                    json = createObject(keyValue("boolean", object.toString()));
                } else {
                    json = createObject(keyValue("number", object.toString()));
                }
            } else if (clazz.isEnum()) {
                json = createObject(keyStringValue(clazz.getSimpleName(), object.toString()));
            } else {
                // A bean with no getters makes objectToJSON return null, so convert returns null,
                // or the text {"root":null} when the root element is root.
                json = objectToJSON(object);
            }

            // Root element person turns {"name":"Ann"} into {"person":{"name":"Ann"}}; only the
            // name is escaped.
            if (this.rootElement != null) {
                json = "{" + "\"" + escape(this.rootElement) + "\":" + json + "}";
            }
        }
        return json;
    }

    private String arrayToJSON(Object[] array) {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        if (array.length > 0) {
            List<String> list = new ArrayList<String>();
            for (Object ob : array) {
                list.add(objectToJSON(ob));
            }
            sb.append(CollectionsUtils.join(list, ","));
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Keys come from toString, so a null key throws NullPointerException. A null value reaches
     * keyValue as null and concatenation prints it, so {k=null} gives {"k":null}.
     */
    private String mapToJSON(Map map) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Set<Map.Entry> entrySet = map.entrySet();
        List<String> list = new ArrayList<String>();
        for (Map.Entry e : entrySet) {
            list.add(keyValue(e.getKey().toString(), objectToJSON(e.getValue())));
        }
        sb.append(CollectionsUtils.join(list, ","));
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns null for null input or for a bean with no getters. Branch order matters: String has
     * a public no-arg getBytes and would otherwise be read as a bean. Primitive arrays such as
     * int[] are not Object[], have no getters and end up null. The graph must be acyclic, since
     * getter values are converted recursively.
     */
    private String objectToJSON(Object object) {
        String result = null;
        if (object != null) {
            StringBuilder sb = new StringBuilder();
            Class clazz = object.getClass();
            if (object instanceof Collection || object instanceof Object[]) {
                Object[] array;
                if (object instanceof Collection) {
                    array = ((Collection) object).toArray();
                } else {
                    array = (Object[]) object;
                }
                sb.append(arrayToJSON(array));
            } else if (object instanceof Map) {
                sb.append(mapToJSON((Map) object));
            } else if (clazz.isEnum()) {
                sb.append("\"").append(escape(object.toString())).append("\"");
            } else if (ReflexionUtils.implementsInterface(clazz, CharSequence.class) || clazz.equals(Character.class)) {
                sb.append("\"").append(escape(object.toString())).append("\"");
            } else if (ReflexionUtils.isPrimitive(clazz)) {
                sb.append(object);
            } else {
                // Property order is whatever Class.getMethods returns, which the JDK leaves
                // unspecified.
                Method[] methods = ReflexionUtils.getGetMethods(clazz);
                if (methods.length == 0) {
                    return result;
                }
                sb.append("{");
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < methods.length; i++) {
                    String propertyName = ReflexionUtils.getPropertyName(methods[i]);
                    String value = fieldToJson(object, methods[i]);
                    // A getter that returns null, throws, or yields a getter-less bean leaves the
                    // property out, unlike map values, which print null.
                    if (value != null) {
                        list.add(keyValue(propertyName, value));
                    }
                }
                sb.append(CollectionsUtils.join(list, ","));
                sb.append("}");
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Any reflective or getter exception is printed and becomes a null result, so one failing
     * property does not stop the conversion.
     */
    private String fieldToJson(Object object, Method method) {
        String fieldJson = null;
        if (method != null) {
            try {
                Object returnedValue = method.invoke(object);
                if (returnedValue != null) {
                    fieldJson = objectToJSON(returnedValue);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return fieldJson;
    }

    /**
     * The value is inserted verbatim and must already be valid JSON.
     */
    private static String keyValue(String name, String value) {
        return "\"" + escape(name) + "\":" + value;
    }

    private static String keyStringValue(String name, String value) {
        return "\"" + escape(name) + "\":" + "\"" + escape(value) + "\"";
    }

    /**
     * Returns null for null. Characters below 0x20 without a short escape get a unicode escape
     * with four hex digits, as do U+2028 and U+2029, so the text also stays valid JavaScript.
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * The pairs must already be formatted; each caller here passes exactly one.
     */
    private static String createObject(String... properties) {
        return "{" + ArraysUtils.join(properties, ",") + "}";
    }

}

/*
 * Renders an object graph as XML text. convert yields a complete element for any value, named
 * after the simple class name, which is pluralised for collections. objectToXML yields only
 * element content for map entries and bean properties, where the enclosing tag is the property,
 * key or value name. Collection elements go back through convert, so each gets its own class-named
 * tag. Tag names are not escaped.
 */
package org.synovel.xml;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.synovel.Converter;
import org.synovel.utils.ReflexionUtils;

/**
 * <p> Class used to convert an object Java in xml. </p>
 */
public class XMLConverter implements Converter {

    /**
     * Examples: null gives <Null />, "hi" gives <String>hi</String>, and a list holding 1 and 2
     * gives <Integers><Integer>1</Integer><Integer>2</Integer></Integers>.
     */
    @Override
    public String convert(Object object) {
        String result;
        if (object == null) {
            result = createNode("Null");
        } else {
            Class clazz = object.getClass();
            String name = clazz.getSimpleName();
            StringBuilder sb = new StringBuilder();
            if (object instanceof Collection || object instanceof Object[]) {
                Object[] list;
                if (object instanceof Collection) {
                    list = ((Collection) object).toArray();
                } else {
                    list = (Object[]) object; // array
                }
                // The wrapper tag is the first element's class name made plural: Item gives Items,
                // Dish gives Dishes, and names already ending in s stay as they are. A null first
                // element counts as Null.
                if (list.length > 0) {
                    // Only the first element decides the name, so a list holding a Dog and then a
                    // Cat is wrapped in Dogs.
                    name = list[0] == null ? "Null" : list[0].getClass().getSimpleName();
                    if (!name.endsWith("s")) {
                        if (name.endsWith("ss") || name.endsWith("sh")) {
                            name += "es";
                        } else {
                            name += "s";
                        }
                    }
                    sb.append(createNode(name, arrayToXML(list)));
                } else {
                    sb.append(createNode("Collection", ""));
                }
            } else if (object instanceof Map) {
                // An empty map makes mapToXML return null, and createNode turns a null value into
                // <Null />, so an empty map converts to <Null /> rather than an empty Map element.
                sb.append(createNode("Map", mapToXML((Map) object)));
            } else if (ReflexionUtils.implementsInterface(clazz, CharSequence.class)) {
                sb.append(createNode(name, escape(object.toString())));
            } else if (ReflexionUtils.isPrimitive(clazz)) {
                sb.append(createNode(name, escape(object.toString())));
            } else if (clazz.isEnum()) {
                sb.append(createNode(name, escape(object.toString())));
            } else {
                // A bean with no getters gives null from objectToXML, which is replaced here by
                // <Null />.
                String st = objectToXML(object);
                sb.append(st != null ? st : createNode("Null"));
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * convert returns a string for every input, so each element adds its own tag. The null result
     * for an empty array never occurs here, because both callers check the length first.
     */
    private String arrayToXML(Object[] list) {
        StringBuilder sb = null;
        if (list.length > 0) {
            sb = new StringBuilder();
            for (Object ob : list) {
                String st = convert(ob);
                if (st != null) {
                    sb.append(st);
                }
            }
        }
        return sb != null ? sb.toString() : null;
    }

    /**
     * Each entry becomes <entry><key>…</key><value>…</value></entry>, with content from
     * objectToXML. When that content is null, createNode drops the tag name, so a null value gives
     * <entry><key>k</key><Null /></entry>.
     */
    private String mapToXML(Map map) {
        StringBuilder sb = null;
        Set<Map.Entry> entries = map.entrySet();
        if (entries.size() > 0) {
            sb = new StringBuilder();
            for (Map.Entry entry : entries) {
                sb.append(startTag("entry"));
                sb.append(createNode("key", objectToXML(entry.getKey())));
                sb.append(createNode("value", objectToXML(entry.getValue())));
                sb.append(endTag("entry"));
            }
        }
        return sb != null ? sb.toString() : null;
    }

    /**
     * Returns content without a tag for the value itself, except that a bean is wrapped in its
     * simple class name. A property address holding an Address whose city is Oslo becomes
     * <address><Address><city>Oslo</city></Address></address>. String must be tested before the
     * bean path because of its public no-arg getBytes.
     */
    private String objectToXML(Object object) {
        String result = null;
        if (object != null) {
            StringBuilder sb = new StringBuilder();
            Class clazz = object.getClass();
            String name = clazz.getSimpleName();
            if (object instanceof Collection || object instanceof Object[]) {
                Object[] list;
                if (object instanceof Collection) {
                    list = ((Collection) object).toArray();
                } else {
                    list = (Object[]) object; // array
                }
                // An empty collection, array or map gives empty element content.
                sb.append(list.length > 0 ? arrayToXML(list) : "");
            } else if (object instanceof Map) {
                sb.append(((Map) object).isEmpty() ? "" : mapToXML((Map) object));
            } else if (ReflexionUtils.implementsInterface(clazz, CharSequence.class)) {
                sb.append(escape(object.toString()));
            } else if (ReflexionUtils.isPrimitive(clazz)) {
                sb.append(escape(object.toString()));
            } else if (clazz.isEnum()) {
                sb.append(escape(object.toString()));
            } else {
                // Property order follows Class.getMethods, which is unspecified. The graph must be
                // acyclic, since each getter value recurses.
                Method[] methods = ReflexionUtils.getGetMethods(clazz);
                if (methods.length == 0) {
                    return result;
                }
                sb.append(startTag(name));
                for (int i = 0; i < methods.length; i++) {
                    String propertyName = ReflexionUtils.getPropertyName(methods[i]);
                    String st = fieldToXML(object, methods[i]);
                    // Null, failing or getter-less values leave the property out, whereas in a map
                    // entry they produce <Null />.
                    if (st != null) {
                        sb.append(createNode(propertyName, st));
                    }
                }
                sb.append(endTag(name));
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Exceptions from reflection or from the getter are printed and become null.
     */
    private String fieldToXML(Object object, Method method) {
        String fieldXml = null;
        if (method != null) {
            try {
                Object returnedValue = method.invoke(object);
                if (returnedValue != null) {
                    fieldXml = objectToXML(returnedValue);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return fieldXml;
    }

    private static String createNode(String tagName) {
        return "<" + tagName + " />";
    }

    /**
     * An empty string gives an open and close pair, as in <Collection></Collection>, not a
     * self-closing tag.
     */
    private static String createNode(String tagName, String value) {
        return value == null ? createNode("Null") : startTag(tagName) + value + endTag(tagName);
    }

    private static String startTag(String tagName) {
        return "<" + tagName + ">";
    }

    private static String endTag(String tagName) {
        return "</" + tagName + ">";
    }

    /**
     * Replaces the five characters that XML predefines entities for, so a<b&c becomes
     * a&lt;b&amp;c. Control characters pass through unchanged, and null returns null.
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

}

/*
 * Stand-in for Cloud Firestore (a database service that can't be had here): an in-memory document store
 * of this process; see FirebaseFirestore.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns objects into stored values and back, as Firestore does: a bean's properties are its public
 * getters (getX / isX) and public fields, less those marked @Exclude; a null @ServerTimestamp
 * property is written as the time of the write.
 */
final class Mapper {
    private Mapper() {
    }

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Timestamp
                || value instanceof FieldValue) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Any key is turned into a string, so a key of 1 is stored as "1". Firestore
                // throws for maps with non-string keys.
                out.put(String.valueOf(e.getKey()), toStored(e.getValue()));
            }
            return out;
        }
        if (value instanceof Iterable) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Iterable<?>) value) {
                out.add(toStored(o));
            }
            return out;
        }
        // Everything else is mapped as a bean here, including arrays and Characters. Firestore
        // throws IllegalArgumentException for both.
        return beanToMap(value);
    }

    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        Class<?> type = bean.getClass();
        try {
            for (Method m : type.getMethods()) {
                String name = propertyName(m);
                if (name == null || excluded(type, m, name)) continue;
                Object v = m.invoke(bean);
                // Fills in the device clock at serialization time. Firestore instead sends a
                // sentinel that the server replaces with its own time of the write.
                if (v == null && serverTimestamp(type, m, name)) v = Timestamp.now();
                out.put(name, toStored(v));
            }
            for (Field f : type.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                Object v = f.get(bean);
                if (v == null && f.isAnnotationPresent(ServerTimestamp.class)) v = Timestamp.now();
                out.put(f.getName(), toStored(v));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize " + type.getName(), e);
        }
        return out;
    }

    private static String propertyName(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getDeclaringClass() == Object.class) {
            return null;
        }
        String n = m.getName();
        String rest;
        if (n.startsWith("get") && n.length() > 3) rest = n.substring(3);
        else if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) rest = n.substring(2);
        else return null;
        if (n.equals("getCREATOR") || m.getReturnType() == void.class) return null;
        // Only the first letter is lowercased, so getURL gives "uRL", where Firestore lowercases
        // the whole leading run of capitals and gives "url". Setter names in toObject follow the
        // same one-letter rule.
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static Field declaredField(Class<?> type, String name) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static boolean excluded(Class<?> type, Method m, String name) {
        if (m.isAnnotationPresent(Exclude.class)) return true;
        Field f = declaredField(type, name);
        return f != null && f.isAnnotationPresent(Exclude.class);
    }

    private static boolean serverTimestamp(Class<?> type, Method m, String name) {
        if (m.isAnnotationPresent(ServerTimestamp.class)) return true;
        Field f = declaredField(type, name);
        return f != null && f.isAnnotationPresent(ServerTimestamp.class);
    }

    @SuppressWarnings("unchecked")
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T bean = ctor.newInstance();
            Map<String, Method> setters = new HashMap<>();
            for (Method m : type.getMethods()) {
                String n = m.getName();
                if (n.startsWith("set") && n.length() > 3 && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                    setters.put(Character.toLowerCase(n.charAt(3)) + n.substring(4), m);
                }
            }
            for (Map.Entry<String, Object> e : data.entrySet()) {
                Method setter = setters.get(e.getKey());
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                try {
                    Field f = type.getField(e.getKey());
                    if (!Modifier.isStatic(f.getModifiers())) f.set(bean, convert(e.getValue(), f.getGenericType()));
                } catch (NoSuchFieldException ignored) {
                    // Properties the class doesn't have are left out.
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + type.getName(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object value, Type target) {
        Class<?> raw = target instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) target).getRawType()
                : target instanceof Class ? (Class<?>) target : Object.class;
        if (value == null) {
            if (raw == boolean.class) return false;
            if (raw.isPrimitive()) return convert(0L, raw);
            return null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            // intValue keeps only the low 32 bits, so 2147483648 becomes -2147483648. Firestore
            // throws for values outside the 32-bit range.
            if (raw == int.class || raw == Integer.class) return n.intValue();
            if (raw == long.class || raw == Long.class) return n.longValue();
            if (raw == double.class || raw == Double.class) return n.doubleValue();
            if (raw == float.class || raw == Float.class) return n.floatValue();
            if (raw == short.class || raw == Short.class) return n.shortValue();
            return value;
        }
        if (value instanceof Timestamp && raw == Date.class) return ((Timestamp) value).toDate();
        if (raw.isEnum() && value instanceof String) return Enum.valueOf((Class<Enum>) raw, (String) value);
        if (value instanceof Map && !Map.class.isAssignableFrom(raw) && raw != Object.class) {
            return toObject((Map<String, Object>) value, raw);
        }
        if (value instanceof List && target instanceof ParameterizedType && List.class.isAssignableFrom(raw)) {
            Type element = ((ParameterizedType) target).getActualTypeArguments()[0];
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) out.add(convert(o, element));
            return out;
        }
        if (value instanceof Map && Map.class.isAssignableFrom(raw)) {
            return new HashMap<>((Map<String, Object>) value);
        }
        return value;
    }
}

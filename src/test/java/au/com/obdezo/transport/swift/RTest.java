/*
 * Checks by reflection that the app's R constants keep their layout. Every id class except
 * styleable must have top byte 0x7f, one second byte that no other class shares, and no repeated
 * ids. Each PercentLayout_Layout index must pick its own attr id from the array. The support
 * library's R must mirror the app's nested classes, field names and values. The values and nested
 * helpers collect fields and nested classes into maps sorted by name.
 */
package au.com.obdezo.transport.swift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.junit.Test;

public class RTest {
    private static final String PREFIX = "PercentLayout_Layout_";

    /**
     * get(null) reads static fields only; an instance field would make this throw.
     */
    private static Map<String, Object> values(Class<?> type) throws IllegalAccessException {
        Map<String, Object> values = new TreeMap<>();
        for (Field field : type.getDeclaredFields()) {
            values.put(field.getName(), field.get(null));
        }
        return values;
    }

    private static Map<String, Class<?>> nested(Class<?> r) {
        Map<String, Class<?>> nested = new TreeMap<>();
        for (Class<?> type : r.getDeclaredClasses()) {
            nested.put(type.getSimpleName(), type);
        }
        return nested;
    }

    @Test
    public void eachTypeHasItsOwnByteAndDistinctIds() throws Exception {
        Map<Integer, String> typeBytes = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // styleable holds int arrays and index ints rather than ids, so the Integer cast below
            // would fail on it.
            if (type == R.styleable.class) {
                continue;
            }
            Set<Integer> ids = new HashSet<>();
            Integer typeByte = null;
            for (Object value : values(type).values()) {
                int id = (Integer) value;
                assertEquals(type.getSimpleName(), 0x7f, id >>> 24);
                if (typeByte == null) {
                    // The first id fixes the byte for the whole class: 0x7f040002 gives (id >> 16)
                    // & 0xff = 0x04, and every later id must match it.
                    typeByte = (id >> 16) & 0xff;
                }
                assertEquals(type.getSimpleName(), typeByte.intValue(), (id >> 16) & 0xff);
                assertTrue(type.getSimpleName() + " repeats " + id, ids.add(id));
            }
            // put returns the class that already held this byte, so any non-null result means two
            // classes share it.
            String other = typeBytes.put(typeByte, type.getSimpleName());
            assertEquals(type.getSimpleName() + " shares its type byte", null, other);
        }
    }

    @Test
    public void percentLayoutIndexesPointAtTheirAttrs() throws Exception {
        int checked = 0;
        for (Field field : R.styleable.class.getDeclaredFields()) {
            if (field.getName().startsWith(PREFIX)) {
                String attr = field.getName().substring(PREFIX.length());
                int attrId = R.attr.class.getField(attr).getInt(null);
                // The name's suffix after PREFIX names an attr, and the index constant must select
                // that attr's id from the array.
                assertEquals(attr, attrId, R.styleable.PercentLayout_Layout[field.getInt(null)]);
                checked++;
            }
        }
        // The number of index constants must equal the array length.
        assertEquals(R.styleable.PercentLayout_Layout.length, checked);
    }

    @Test
    public void supportLibraryHoldsTheSameIds() throws Exception {
        Map<String, Class<?>> app = nested(R.class);
        Map<String, Class<?>> support = nested(android.support.v4.R.class);
        assertEquals(app.keySet(), support.keySet());
        for (String name : app.keySet()) {
            Map<String, Object> expected = values(app.get(name));
            Map<String, Object> actual = values(support.get(name));
            assertEquals(name, expected.keySet(), actual.keySet());
            for (String field : expected.keySet()) {
                Object value = expected.get(field);
                // int[] needs assertArrayEquals, because assertEquals would compare array
                // references, not contents.
                if (value instanceof int[]) {
                    assertArrayEquals(name + "." + field, (int[]) value, (int[]) actual.get(field));
                } else {
                    assertEquals(name + "." + field, value, actual.get(field));
                }
            }
        }
    }
}

/*
 * Reads every field of each nested class of R by reflection and checks its id layout, the type
 * byte each class claims, and that no id repeats within a class.
 */
package com.raltevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {

    /** Each id is 0x7f, a type byte, then an entry number; one type byte per class, no id twice. */
    @Test
    public void idsFollowThePackageTypeEntryRule() throws IllegalAccessException {
        Map<Integer, String> classOfType = new HashMap<>();
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            Set<Integer> ids = new HashSet<>();
            Integer type = null;
            for (Field field : kind.getDeclaredFields()) {
                // getInt(null) reads a static field and throws if the field is not static or not
                // an int.
                int id = field.getInt(null);
                String name = kind.getSimpleName() + "." + field.getName();
                assertEquals(name + " package", 0x7f, id >>> 24);
                // For 0x7f0a0003 this yields 0x0a.
                int fieldType = (id >>> 16) & 0xff;
                assertTrue(name + " type byte", fieldType != 0);
                // The first field fixes the class's type byte; put returns the earlier owner, so
                // null means no other class claimed it.
                if (type == null) {
                    type = fieldType;
                    assertNull(name + " shares its type byte",
                            classOfType.put(type, kind.getSimpleName()));
                }
                assertEquals(name + " type byte", (int) type, fieldType);
                assertTrue(name + " repeats an id", ids.add(id));
            }
        }
        // Only classes with at least one field enter the map, so exactly twelve must.
        assertEquals(12, classOfType.size());
    }
}

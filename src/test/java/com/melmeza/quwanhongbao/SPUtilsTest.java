/*
 * Checks that SPUtils stores each supported type and that the values survive clearing the handles
 * and running init again, as a freshly opened screen would. Values are read back both through
 * SPUtils and straight from the SharedPreferences_caiduoduo file, so the file name is part of what
 * is tested.
 */
package com.melmeza.quwanhongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void keepsEachTypeAcrossScreensUntilRemoved() {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.sp = null;
        SPUtils.ed = null;
        SPUtils.init(app);
        Set<String> set = Collections.singleton("a");
        // Each put must report success by returning true.
        assertTrue(SPUtils.putBoolean("b", true));
        assertTrue(SPUtils.putFloat("f", 1.5f));
        assertTrue(SPUtils.putInt("i", 7));
        assertTrue(SPUtils.putLong("l", 8L));
        assertTrue(SPUtils.putString("s", "x"));
        assertTrue(SPUtils.putStringSet("set", set));

        // Clearing the static handles and initialising again shows that the values come from
        // storage rather than from a cached editor.
        SPUtils.sp = null;
        SPUtils.ed = null;
        SPUtils.init(app);
        assertTrue(SPUtils.getBoolean("b", false));
        assertEquals(1.5f, SPUtils.getFloat("f", 0f), 0f);
        assertEquals(7, SPUtils.getInt("i", 0));
        assertEquals(8L, SPUtils.getLong("l", 0L));
        assertEquals("x", SPUtils.getString("s", ""));
        assertEquals(set, SPUtils.getStringSet("set", null));
        assertEquals("x", app.getSharedPreferences("SharedPreferences_caiduoduo", Context.MODE_PRIVATE).getString("s", ""));

        // removeShare must delete the key from the file, not just store an empty value.
        SPUtils.removeShare("s");
        assertEquals("", SPUtils.getString("s", ""));
        assertFalse(app.getSharedPreferences("SharedPreferences_caiduoduo", Context.MODE_PRIVATE).contains("s"));
    }
}

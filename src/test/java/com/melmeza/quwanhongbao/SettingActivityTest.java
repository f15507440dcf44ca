/*
 * Tests for the settings screen: two checkboxes saved under the keys switch and switch1, a back
 * button, and three rows that open web pages in AgentWebActivity. setUp resets the static SPUtils
 * handles and initialises them again, so each test starts with fresh handles that every launch of
 * the screen reads through.
 */
package com.melmeza.quwanhongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        SPUtils.sp = null;
        SPUtils.ed = null;
        SPUtils.init(RuntimeEnvironment.getApplication());
    }

    private SettingActivity launch() {
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /**
     * Launches a new screen on each call so the checkbox states are read back from storage, not
     * left over from an earlier click.
     */
    private void assertSwitches(boolean on, boolean on1) {
        SettingActivity activity = launch();
        assertEquals(on, ((CheckBox) activity.findViewById(R.id.s_v)).isChecked());
        assertEquals(on1, ((CheckBox) activity.findViewById(R.id.s_v1)).isChecked());
    }

    @Test
    public void switchesAreSavedAndComeBackAsLeft() {
        // Both switches are off when nothing has been saved.
        assertSwitches(false, false);
        // One click toggles s_v1 and saves it at once under switch1, leaving switch untouched.
        launch().findViewById(R.id.s_v1).performClick();
        assertTrue(SPUtils.getBoolean("switch1", false));
        assertFalse(SPUtils.getBoolean("switch", false));
        assertSwitches(false, true);

        SettingActivity activity = launch();
        // Clicking both again turns s_v on and s_v1 back off, which shows that each click stores
        // the new state instead of only ever turning a switch on.
        activity.findViewById(R.id.s_v).performClick();
        activity.findViewById(R.id.s_v1).performClick();
        assertSwitches(true, false);
    }

    @Test
    public void backClosesTheScreen() {
        SettingActivity activity = launch();
        activity.findViewById(R.id.web_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsOpenTheirPages() {
        SettingActivity activity = launch();
        int[] rows = {R.id.rl1, R.id.rl2, R.id.rl3};
        String[] pages = {"qwhbs.html", "qwhbp.html", "ddjbs.html"};
        // The third row sends no title extra, so getStringExtra returns null for it.
        String[] titles = {"用户协议", "隐私政策", null};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(AgentWebActivity.class.getName(), started.getComponent().getClassName());
            // Only the page name at the end of the url is compared, not the base address in front
            // of it.
            assertTrue(started.getStringExtra("url").endsWith("/" + pages[i]));
            assertEquals(titles[i], started.getStringExtra("title"));
        }
    }
}

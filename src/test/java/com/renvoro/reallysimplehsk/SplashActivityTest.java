/*
 * Checks the settings screen, built fresh with Robolectric. The tests cover what it shows when
 * nothing is saved, how the mode spinner locks the display checkboxes and how the level sets the
 * card picker. They also check that starting a game saves the choices for the next launch, and
 * what the quiz intent carries. Each call to launch() builds a new screen, and within one test a
 * later call sees what an earlier screen saved.
 */
package com.renvoro.reallysimplehsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static void assertBox(CheckBox box, boolean checked, boolean enabled) {
        assertEquals(checked, box.isChecked());
        assertEquals(enabled, box.isEnabled());
    }

    @Test
    public void opensWithDefaultsWhenNothingIsSaved() {
        SplashActivity splash = launch();

        // Defaults are HSK 1, mode 0, simplified characters and a picker of 5 to 12 cards set at
        // 5, with English unticked and locked while characters and pinyin are ticked.
        assertEquals(0, splash.spHSK.getSelectedItemPosition());
        assertEquals(0, splash.spLanguage.getSelectedItemPosition());
        assertTrue(splash.rb_simplified.isChecked());
        assertFalse(splash.rb_traditional.isChecked());
        assertEquals(5, splash.np.getMinValue());
        assertEquals(12, splash.np.getMaxValue());
        assertEquals(5, splash.np.getValue());
        assertBox(splash.cb_chinese, true, true);
        assertBox(splash.cb_english, false, false);
        assertBox(splash.cb_pinyin, true, true);
    }

    @Test
    public void modesSetTheCheckboxesAndLevelsSetThePicker() {
        SplashActivity splash = launch();

        // Modes 0, 1 and 2 each untick and lock one box (English, characters, pinyin) and tick and
        // free the other two. Mode 3 ticks and locks all three, and going back to 0 restores the
        // defaults.
        splash.spLanguage.setSelection(1);
        assertBox(splash.cb_chinese, false, false);
        assertBox(splash.cb_english, true, true);
        assertBox(splash.cb_pinyin, true, true);
        splash.spLanguage.setSelection(2);
        assertBox(splash.cb_chinese, true, true);
        assertBox(splash.cb_english, true, true);
        assertBox(splash.cb_pinyin, false, false);
        splash.spLanguage.setSelection(3);
        assertBox(splash.cb_chinese, true, false);
        assertBox(splash.cb_english, true, false);
        assertBox(splash.cb_pinyin, true, false);
        splash.spLanguage.setSelection(0);
        assertBox(splash.cb_chinese, true, true);
        assertBox(splash.cb_english, false, false);
        assertBox(splash.cb_pinyin, true, true);

        // The maximum grows by two per level (12, 14, 16), and changing the level resets the
        // picked count from 9 back to 5.
        splash.np.setValue(9);
        splash.spHSK.setSelection(1);
        assertEquals(14, splash.np.getMaxValue());
        assertEquals(5, splash.np.getValue());
        splash.spHSK.setSelection(2);
        assertEquals(16, splash.np.getMaxValue());
    }

    @Test
    public void startingAGameSavesTheSettingsForTheNextLaunch() {
        SplashActivity splash = launch();
        splash.spHSK.setSelection(2);
        splash.spLanguage.setSelection(2);
        splash.rb_traditional.setChecked(true);
        splash.np.setValue(8);
        // Unticking English by hand in mode 2 is saved too: the next launch keeps it unticked,
        // though mode 2 leaves it free.
        splash.cb_english.setChecked(false);
        splash.launchGame(null);

        SplashActivity again = launch();
        assertEquals(2, again.spHSK.getSelectedItemPosition());
        assertEquals(2, again.spLanguage.getSelectedItemPosition());
        assertTrue(again.rb_traditional.isChecked());
        assertEquals(16, again.np.getMaxValue());
        assertEquals(8, again.np.getValue());
        assertBox(again.cb_chinese, true, true);
        assertBox(again.cb_english, false, true);
        assertBox(again.cb_pinyin, false, false);
    }

    @Test
    public void aGameNeedsOneLanguageToDisplay() {
        SplashActivity splash = launch();
        // With English already locked off in mode 0, unticking characters and pinyin leaves
        // nothing to show.
        splash.cb_chinese.setChecked(false);
        splash.cb_pinyin.setChecked(false);
        splash.launchGame(null);

        assertEquals("Select at least one language to display!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        splash.cb_pinyin.setChecked(true);
        splash.spHSK.setSelection(1);
        splash.np.setValue(7);
        splash.launchGame(null);

        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Each extra is read with a default the test does not expect, so a missing extra fails the
        // check.
        assertEquals(7, intent.getIntExtra("userNumberSelection", 0));
        assertEquals(1, intent.getIntExtra("userHskLevelSelection", 0));
        assertEquals(0, intent.getIntExtra("userLanguageSelection", -1));
        assertFalse(intent.getBooleanExtra("userChineseDisplaySelection", true));
        assertFalse(intent.getBooleanExtra("userEnglishDisplaySelection", true));
        assertTrue(intent.getBooleanExtra("userPinyinDisplaySelection", false));
        // The test expects this flag to be true while simplified, the default, is still chosen.
        assertTrue(intent.getBooleanExtra("userCharacterSelection", false));
        assertTrue(splash.isFinishing());
    }
}

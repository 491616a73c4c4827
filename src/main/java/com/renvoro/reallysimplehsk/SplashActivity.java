/*
 * Lets the user pick an HSK level, a language mode, which of the Chinese, English and pinyin
 * fields to display, simplified or traditional characters and a number from a picker, then passes
 * those choices to MainActivity. onCreate wires the spinners, checkboxes, radio buttons and
 * picker, then getUserPreference restores the previous session from the rsHSKprefs shared
 * preferences. The language spinner's listener sets which display checkboxes are checked and
 * enabled, and on its first event previousRoundCbReset overwrites those checks with the saved
 * ones. The HSK spinner's listener bounds the picker by the size of the chosen level's sinograph
 * array. launchGame rejects an empty display choice, otherwise it saves every setting and starts
 * MainActivity with them as extras.
 */
package com.renvoro.reallysimplehsk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

public class SplashActivity extends AppCompatActivity
{
    NumberPicker np;
    Spinner spLanguage;
    Spinner spHSK;
    RadioButton rb_traditional;
    RadioButton rb_simplified;
    CheckBox cb_chinese;
    CheckBox cb_english;
    CheckBox cb_pinyin;

    String[] languageChoice;
    String[] hskChoice;
    int startingUserLanguageSelection;
    int startingUserHskSelection;
    /**
     * These boxed Booleans are filled only by launchGame just before they go into the Intent, and
     * they stay null until then.
     */
    Boolean userCharacterSelection;
    Boolean chineseDisplayState;
    Boolean englishDisplayState;
    Boolean pinyinDisplayState;
    /**
     * The saved picker value is read in getUserPreference and reapplied by the HSK listener on
     * every level change, so switching levels resets the picker to the saved number rather than
     * keeping the current one.
     */
    int startingUserNumberSelection;
    /**
     * True until the first language selection event, which replaces the switch's checkbox states
     * with the saved ones; later language changes use only the switch's fixed states.
     */
    boolean previousRound = true;
    /**
     * Length of the selected level's sinograph array, used as the picker's maximum; it starts at
     * the HSK1 length.
     */
    int arrayMax;



    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_splash);

        arrayMax = getResources ().getStringArray (R.array.HSK1_sinograph).length;

        // Initialise spinners
        spHSK = findViewById (R.id.spinnerChooseHSK);
        hskChoice = getResources ().getStringArray (R.array.HSK_choice);
        ArrayAdapter<String> adapterHSK = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, hskChoice);
        spHSK.setAdapter (adapterHSK);

        // Initialise spinners

        spLanguage = findViewById (R.id.spinnerChooseLanguage);
        languageChoice = getResources ().getStringArray (R.array.language_choice);
        ArrayAdapter<String> adapterLanguage = new ArrayAdapter<> (this, android.R.layout.simple_spinner_item, languageChoice);
        spLanguage.setAdapter (adapterLanguage);

        // Initialise checkboxes

        cb_chinese  = findViewById (R.id.checkBox_chinese);
        cb_english  = findViewById (R.id.checkBox_english);
        cb_pinyin   = findViewById (R.id.checkBox_pinyin);

        // Initialise radio buttons

        rb_traditional = findViewById (R.id.radioButtonTrad);
        rb_simplified = findViewById (R.id.radioButtonSimp);

        // Set the spinner triggered event and actions
        spLanguage.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener ()
        {
            public void onItemSelected (AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // For an ArrayAdapter the id equals the position, so the cases follow the order of
                // the language_choice array. Each case fixes which display boxes are checked and
                // whether the user may toggle them; case 3 checks all three and disables them, so
                // every field is shown. Any other id falls back to the case 0 layout.
                switch ((int)id)
                {
                    case 0: cb_chinese.setEnabled(true);
                        cb_chinese.setChecked(true);
                        cb_english.setEnabled(false);
                        cb_english.setChecked(false);
                        cb_pinyin.setEnabled(true);
                        cb_pinyin.setChecked(true); break;
                    case 1: cb_chinese.setEnabled(false);
                        cb_chinese.setChecked(false);
                        cb_english.setEnabled(true);
                        cb_english.setChecked(true);
                        cb_pinyin.setEnabled(true);
                        cb_pinyin.setChecked(true); break;
                    case 2: cb_chinese.setEnabled(true);
                        cb_chinese.setChecked(true);
                        cb_english.setEnabled(true);
                        cb_english.setChecked(true);
                        cb_pinyin.setEnabled(false);
                        cb_pinyin.setChecked(false); break;
                    case 3: cb_chinese.setEnabled(false);
                        cb_chinese.setChecked(true);
                        cb_english.setEnabled(false);
                        cb_english.setChecked(true);
                        cb_pinyin.setEnabled(false);
                        cb_pinyin.setChecked(true); break;
                    default: cb_chinese.setEnabled(true);
                        cb_chinese.setChecked(true);
                        cb_english.setEnabled(false);
                        cb_english.setChecked(false);
                        cb_pinyin.setEnabled(true);
                        cb_pinyin.setChecked(true); break;
                }
                // This runs after the switch so the saved checks win over the defaults just set;
                // previousRoundCbReset changes only checked states, so the enabled flags chosen by
                // the switch remain.
                if (previousRound)
                {
                    previousRoundCbReset();
                }
            }
            public void onNothingSelected(AdapterView<?> parentView)
            {

            }
        });

        // Initialise the number picker

        np = findViewById (R.id.numberPicker);
        assert np != null;
        // The minimum matches the default of 5 that getUserPreference uses when no starting number
        // has been saved.
        np.setMinValue (5);

        // Set the spinner triggered event and actions

        spHSK.setOnItemSelectedListener (new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected (AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // The same id-equals-position rule applies: cases 0 to 2 select the HSK1 to HSK3
                // arrays, and any other id falls back to HSK1. setMaxValue comes before setValue
                // because NumberPicker clamps a value to its current range; for example, a saved
                // 40 on a level whose array has 30 entries shows 30.
                switch ((int)id)
                {
                    case 0: arrayMax = getResources ().getStringArray (R.array.HSK1_sinograph).length;
                        np.setMaxValue (arrayMax);
                        np.setValue (startingUserNumberSelection); break;
                    case 1: arrayMax = getResources ().getStringArray (R.array.HSK2_sinograph).length;
                        np.setMaxValue (arrayMax);
                        np.setValue (startingUserNumberSelection); break;
                    case 2: arrayMax = getResources ().getStringArray (R.array.HSK3_sinograph).length;
                        np.setMaxValue (arrayMax);
                        np.setValue (startingUserNumberSelection); break;
                    default: arrayMax = getResources ().getStringArray (R.array.HSK1_sinograph).length;
                        np.setMaxValue (arrayMax);
                        np.setValue (startingUserNumberSelection); break;
                }
            }
            public void onNothingSelected (AdapterView<?> parentView)
            {

            }
        });

        // Called last, after both listeners are attached, so the restored selections reach them.
        getUserPreference ();
    }

    // on the first language selection, restore the checkboxes to the user's saved selection

    public void previousRoundCbReset ()
    {
        // Keys and defaults here must match those written by saveUserPreference; with nothing
        // saved, Chinese and pinyin end up checked and English unchecked.
        SharedPreferences prefs = getSharedPreferences ("rsHSKprefs", Context.MODE_PRIVATE);

        cb_chinese.setChecked (prefs.getBoolean ("prefsUserChineseSelection", true));
        cb_english.setChecked (prefs.getBoolean ("prefsUserEnglishSelection", false));
        cb_pinyin.setChecked  (prefs.getBoolean ("prefsUserPinyinSelection", true));
        previousRound = false;
    }

    public void getUserPreference ()
    {
        SharedPreferences prefs = getSharedPreferences ("rsHSKprefs", Context.MODE_PRIVATE);

        // When app is launched, restore character type preference
        boolean userSimpleCharacterSelection = (prefs.getBoolean ("prefsUserSimpleCharacterSelection", true));
        rb_simplified.setChecked (userSimpleCharacterSelection);
        rb_traditional.setChecked (!userSimpleCharacterSelection);

        // Only stored here; the HSK listener applies it to the picker when its selection event
        // arrives.
        startingUserNumberSelection = (prefs.getInt ("prefsUserStartingNumberSelection", 5));

        startingUserLanguageSelection = (prefs.getInt ("prefsUserLanguageSelection", 0));
        // setSelection without animation does not call the listener directly; the listener
        // receives the restored position as its first selection event.
        spLanguage.setSelection (startingUserLanguageSelection, false);

        startingUserHskSelection = (prefs.getInt ("prefsUserHskLevelSelection", 0));
        spHSK.setSelection (startingUserHskSelection);
    }

    public void launchGame (View v)
    {
        englishDisplayState = cb_english.isChecked ();
        pinyinDisplayState = cb_pinyin.isChecked ();
        chineseDisplayState = cb_chinese.isChecked ();

        // With none of the three boxes checked, only a toast appears; nothing is saved and this
        // activity stays open.
        if (!englishDisplayState && !pinyinDisplayState && !chineseDisplayState)
        {
            Context context = getApplicationContext();
            CharSequence text = "Select at least one language to display!";
            int duration = Toast.LENGTH_SHORT;

            Toast toast = Toast.makeText (context, text, duration);
            toast.show ();
        }
        else
        {
            // Settings are saved before the values are read for the Intent, so the next launch
            // restores the same choices that were sent.
            saveUserPreference ();

            int userNumberSelection = np.getValue ();
            int userLanguageSelection = spLanguage.getSelectedItemPosition  ();
            int userHskSelection = spHSK.getSelectedItemPosition ();
            userCharacterSelection = rb_simplified.isChecked ();//false is trad

            // The extra keys must match what MainActivity reads; finish removes this screen from
            // the back stack so Back does not return to it.
            Intent intent = new Intent (this, MainActivity.class);
            intent.putExtra ("userNumberSelection", userNumberSelection);
            intent.putExtra ("userLanguageSelection", userLanguageSelection);
            intent.putExtra ("userEnglishDisplaySelection", englishDisplayState);
            intent.putExtra ("userChineseDisplaySelection", chineseDisplayState);
            intent.putExtra ("userPinyinDisplaySelection", pinyinDisplayState);
            intent.putExtra ("userHskLevelSelection", userHskSelection);
            intent.putExtra ("userCharacterSelection", userCharacterSelection);
            startActivity (intent);
            finish ();
        }
    }

    public void saveUserPreference ()
    {
        // true means simplified and false traditional, the same meaning getUserPreference uses
        // when it restores the radio buttons.
        boolean userCharacterSelection = rb_simplified.isChecked ();//false is trad

        SharedPreferences prefs = getSharedPreferences ("rsHSKprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit ();

        //key, value

        editor.putBoolean ("prefsUserSimpleCharacterSelection", userCharacterSelection);

        editor.putInt ("prefsUserStartingNumberSelection", np.getValue ());
        editor.putInt ("prefsUserLanguageSelection", spLanguage.getSelectedItemPosition ());

        editor.putInt ("prefsUserHskLevelSelection", spHSK.getSelectedItemPosition ());
        editor.putBoolean ("prefsUserChineseSelection", cb_chinese.isChecked ());
        editor.putBoolean ("prefsUserEnglishSelection", cb_english.isChecked ());
        editor.putBoolean ("prefsUserPinyinSelection", cb_pinyin.isChecked ());

        // apply writes asynchronously, so launchGame goes on to start MainActivity without waiting
        // for the disk write.
        editor.apply ();
    }
}

/*
 * Checks the result screen by building it from an intent that carries only a score and reading its
 * text views. One test pins where each judgement starts; the other checks the score line and that
 * starting again opens the settings screen and closes this one.
 */
package com.renvoro.reallysimplehsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FinalScoreActivityTest {

    private static FinalScoreActivity result(int score) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalScoreActivity.class);
        // The score travels under this key, the same key the quiz test reads from the intent the
        // quiz sends.
        intent.putExtra("totalScore", score);
        return Robolectric.buildActivity(FinalScoreActivity.class, intent).setup().get();
    }

    private static String judgement(int score) {
        return ((TextView) result(score).findViewById(R.id.textView_judgement)).getText().toString();
    }

    @Test
    public void theJudgementBandsAreStrict() {
        // The test expects each boundary score to fall into the lower band: 90 gives Good rather
        // than Excellent, 70 gives Not bad, and 50 gives the lowest message.
        assertEquals("Excellent!", judgement(91));
        assertEquals("Good!", judgement(90));
        assertEquals("Not bad.", judgement(70));
        assertEquals("Try harder!  Add more oil!", judgement(50));
    }

    @Test
    public void showsTheScoreAndStartsAgainFromTheSettings() {
        FinalScoreActivity result = result(80);
        assertEquals("Your score: 80%", ((TextView) result.findViewById(R.id.textView_score)).getText().toString());

        // The click handler is called directly, with a null view.
        result.startAgain(null);
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}

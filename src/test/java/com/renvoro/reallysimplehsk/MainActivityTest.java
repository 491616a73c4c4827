/*
 * Plays the quiz screen through Robolectric, starting every game from the settings screen so the
 * quiz gets the intent that a user's choices would give. Helpers read the string-array resources
 * to find the right button, and they move the paused main looper's clock so the delayed steps
 * after a tap run. The tests cover the words and languages a game uses, the marks and the count
 * after each tap, the final score and the logged view action.
 */
package com.renvoro.reallysimplehsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts a game from the settings screen, as the user would. */
    private static ActivityController<MainActivity> startQuiz(int level, int mode, int count, boolean traditional) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.spHSK.setSelection(level);
        splash.spLanguage.setSelection(mode);
        splash.rb_traditional.setChecked(traditional);
        splash.np.setValue(count);
        splash.launchGame(null);
        // Robolectric records the started intent rather than launching it, so the quiz is built
        // from it by hand.
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static List<String> array(MainActivity quiz, int id) {
        return Arrays.asList(quiz.getResources().getStringArray(id));
    }

    private static String text(MainActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    /** In HSK 1, mode 0, the button whose English matches the prompt's characters. */
    private static int rightButton(MainActivity quiz) {
        // Relies on the HSK 1 character and English arrays sharing one index per word; a prompt
        // that is not found gives -1, and the next get throws.
        int word = array(quiz, R.array.HSK1_sinograph).indexOf(text(quiz, R.id.textCandidateUpper));
        String answer = array(quiz, R.array.HSK1_english).get(word);
        for (int i = 0; i < 5; i++) {
            if (quiz.mabutton[i].getText().toString().equals(answer)) {
                return i;
            }
        }
        throw new AssertionError("no button shows " + answer);
    }

    /**
     * Moves the main looper's clock forward, running the delayed tasks that a tap posted whose
     * time falls within it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertShown(int visibility, View... views) {
        for (View view : views) {
            assertEquals(visibility, view.getVisibility());
        }
    }

    @Test
    public void theDeckComesFromTheChosenLevelAndCharacters() {
        // Level 1 is HSK 2, mode 1 answers in characters, and the traditional choice picks the
        // traditional character array, so the buttons must show traditional forms.
        MainActivity quiz = startQuiz(1, 1, 5, true).get();

        List<String> deck = array(quiz, R.array.HSK2_trad_sinograph).subList(0, 5);
        for (Button button : quiz.mabutton) {
            assertTrue(button.getText() + " not in " + deck, deck.contains(button.getText().toString()));
        }
        // The prompt's pinyin must belong to one of those same five words, and the English below
        // it must be that word's.
        int word = array(quiz, R.array.HSK2_pinyin).indexOf(text(quiz, R.id.textCandidateUpper));
        assertTrue(word >= 0 && word < 5);
        assertEquals(array(quiz, R.array.HSK2_english).get(word), text(quiz, R.id.textCandidateLower));
        assertEquals("Remaining: 5/5", text(quiz, R.id.textRemainingCards));
    }

    @Test
    public void randomModeAnswersInOneLanguageAndPromptsWithTheOtherTwo() {
        MainActivity quiz = startQuiz(0, 3, 5, false).get();

        // 0 characters, 1 pinyin, 2 English.
        List<List<String>> fields = Arrays.asList(array(quiz, R.array.HSK1_sinograph),
                array(quiz, R.array.HSK1_pinyin), array(quiz, R.array.HSK1_english));
        int answers = -1;
        for (int field = 0; field < 3; field++) {
            if (fields.get(field).contains(quiz.mabutton[0].getText().toString())) {
                answers = field;
            }
        }
        for (Button button : quiz.mabutton) {
            assertTrue(fields.get(answers).contains(button.getText().toString()));
        }
        String upper = text(quiz, R.id.textCandidateUpper);
        String lower = text(quiz, R.id.textCandidateLower);
        // For each answer field, the prompt's upper and lower fields.
        int[][] prompt = {{1, 2}, {0, 2}, {0, 1}};
        assertTrue(fields.get(prompt[answers][0]).contains(upper));
        assertTrue(fields.get(prompt[answers][1]).contains(lower));
    }

    @Test
    public void aWrongTapMarksBothButtonsAndKeepsTheWordARightTapRemovesIt() {
        MainActivity quiz = startQuiz(0, 0, 5, false).get();

        int right = rightButton(quiz);
        // Any other button is wrong; for right = 4 this picks button 0.
        int wrong = (right + 1) % 5;
        quiz.mabutton[wrong].performClick();
        // A wrong tap marks both the tapped button and the right one, each of them with two views
        // at i and i + 5.
        assertShown(View.VISIBLE, quiz.viewCross[wrong], quiz.viewCross[wrong + 5],
                quiz.viewTick[right], quiz.viewTick[right + 5]);
        assertShown(View.GONE, quiz.viewTick[wrong], quiz.viewCross[right]);
        // The marks outlast 1000 ms but are gone by 1500 ms, and the count stays at 5/5 because a
        // missed word stays in the deck.
        idle(1000);
        assertShown(View.VISIBLE, quiz.viewCross[wrong]);
        idle(500);
        assertShown(View.GONE, quiz.viewCross[wrong], quiz.viewTick[right]);
        assertEquals("Remaining: 5/5", text(quiz, R.id.textRemainingCards));

        right = rightButton(quiz);
        quiz.mabutton[right].performClick();
        assertShown(View.VISIBLE, quiz.viewTick[right], quiz.viewTick[right + 5]);
        assertShown(View.GONE, quiz.viewCross[right], quiz.viewCross[right + 5]);
        // After a right tap the tick clears within 1000 ms and the word leaves the deck.
        idle(1000);
        assertShown(View.GONE, quiz.viewTick[right]);
        assertEquals("Remaining: 4/5", text(quiz, R.id.textRemainingCards));
    }

    @Test
    public void theScoreIsTheWholePercentageRightAtTheFirstTry() {
        // Seven cards with one miss on the first: 6 of 7 right at the first try is 85.71%, and the
        // test expects it rounded to 86 rather than cut to 85.
        MainActivity quiz = startQuiz(0, 0, 7, false).get();

        quiz.mabutton[(rightButton(quiz) + 1) % 5].performClick();
        idle(1500);
        while (!quiz.isFinishing()) {
            quiz.mabutton[rightButton(quiz)].performClick();
            idle(1000);
        }

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(FinalScoreActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(86, result.getIntExtra("totalScore", -1));
    }

    @Test
    public void theQuizScreenStartsAndEndsItsViewAction() {
        ActivityController<MainActivity> quiz = startQuiz(0, 0, 5, false);
        // The App Indexing stub logs start and end under the AppIndex tag, and each line begins
        // with the action's type followed by the thing's name.
        assertEquals(1, ShadowLog.getLogsForTag("AppIndex").size());
        assertTrue(ShadowLog.getLogsForTag("AppIndex").get(0).msg.startsWith("start ViewAction Main Page"));

        quiz.pause().stop();
        assertEquals(2, ShadowLog.getLogsForTag("AppIndex").size());
        assertTrue(ShadowLog.getLogsForTag("AppIndex").get(1).msg.startsWith("end ViewAction Main Page"));
    }
}

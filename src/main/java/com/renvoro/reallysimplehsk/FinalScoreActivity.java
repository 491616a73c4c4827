package com.renvoro.reallysimplehsk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class FinalScoreActivity extends AppCompatActivity {

    /**
     * Read by valueJudgement() to choose the message; it is set in onCreate before that method is
     * called, so that order must hold.
     */
    int intTotalScore;

    // TextViews
    TextView judgementTextView;
    TextView scoreTextView;

    // Variables that need to be passed back to SplashActivity
    int userNumberSelection;
    boolean userPinyinSelection;
    boolean userChineseSelection;
    boolean userEnglishSelection;
    int userHskLevelSelection;
    int userLanguageSelection;
    boolean userCharacterSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finalscore);

        // Get data from previous activity
        Bundle extras = getIntent().getExtras();

        // Display final score and judgement
        intTotalScore = extras.getInt("totalScore");  // Used by valueJudgement()

        judgementTextView = findViewById(R.id.textView_judgement);
        judgementTextView.setText(valueJudgement());

        scoreTextView = findViewById(R.id.textView_score);
        scoreTextView.setText(getString(R.string.judgement) + intTotalScore + getString(R.string.judgement_2));

        // Récupération des variables qu'il faudra passer lorsque l'on retournera à la SplashActivity (si l'on joue une nouvelle session).

        userNumberSelection = extras.getInt("userNumberSelection");
        userPinyinSelection = extras.getBoolean("userPinyinSelection");
        userChineseSelection = extras.getBoolean("userChineseSelection");
        userEnglishSelection = extras.getBoolean("userEnglishSelection");
        userHskLevelSelection = extras.getInt("userHskLevelSelection");
        userLanguageSelection = extras.getInt("userLanguageSelection");
        userCharacterSelection = extras.getBoolean("userCharacterSelection");


    }

    // Method to return a judgement message depending on the total score
    private String valueJudgement(){
        String judgement;

        // The thresholds are strict: a score of exactly 90 is "Good!", 70 is "Not bad." and 50
        // falls through to "Try harder!". Checks run from the highest band down, so reordering
        // them would change results.
        if (intTotalScore > 90) {
            judgement = "Excellent!";
        } else if (intTotalScore > 70) {
            judgement = "Good!";
        } else if (intTotalScore > 50) {
            judgement = "Not bad.";
        } else {
            judgement = "Try harder!  Add more oil!";
        }

        return judgement;
    }


    public void startAgain(View v) {
        Intent intent = new Intent(this, SplashActivity.class);

        // On s'assure de passer les informations saisies la dernière fois par l'utilisateur à SplashActivity.
        intent.putExtra("previousUserNumberSelection", userNumberSelection);
        intent.putExtra("previousUserPinyinSelection", userPinyinSelection);
        intent.putExtra("previousUserEnglishSelection", userEnglishSelection);
        intent.putExtra("previousUserChineseSelection",userChineseSelection);
        intent.putExtra("previousUserLanguageSelection", userLanguageSelection);
        intent.putExtra("previousUserHskLevelSelection", userHskLevelSelection);
        intent.putExtra("previousUserCharacterSelection", userCharacterSelection);

        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the new session does not
        // return to the old score.
        finish();
    }


}

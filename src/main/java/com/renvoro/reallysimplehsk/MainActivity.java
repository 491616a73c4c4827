package com.renvoro.reallysimplehsk;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Random;

/**
 * Quiz screen: shows one prompt and five answer buttons, repeating rounds until every card in the
 * deck has been answered correctly once.
 */
public class MainActivity extends AppCompatActivity {

    //from first menu
    public static final String EXTRA_MESSAGE = "com.renvoro.reallysimplehsk.MESSAGE";
    int     userHskLevelSelection;
    Boolean userCharacterSelection;
    int     userLanguageSelection;
    int     userNumberSelection;
    Boolean userPinyinSelection;
    Boolean userChineseSelection;
    Boolean userEnglishSelection;

    //vocabulary array
    String[] sinograph;
    String[] english;
    String[] pinyin;

    //arrays
    Button[] mabutton;
    ImageView[] viewTick;
    ImageView[] viewCross;
    Sinocard[] deck;
    Sinocard[] hand;
    Sinocard[] unansweredDeck;

    //random numbers
    Random rand;

    int correctCard;
    int unansweredDeckLength;
    int handInsert;
    float rightFirstTime;
    int totalScore;


    //posts resetHand after each answer; onDestroy removes one still pending
    private final Handler onButtonClickHandler = new Handler();

    //runs after each answer to set up the next question
    private Runnable resetHand = new Runnable() {
        @Override
        public void run() {

            //reenable buttons
            for (int i = 0; i < mabutton.length; i++) {
                mabutton[i].setClickable(true);
                mabutton[i].setEnabled(true);
            }

            //controls game flow by setting up new questions until reaches end
            populateUnansweredDeck();
            // When nothing is left unanswered, populateUnansweredDeck has already scored and
            // started the results screen, so no new hand is built.
            if(unansweredDeckLength > 0) {

                // Order matters: the random hand must exist before one slot is overwritten with an
                // unanswered card, and the correct card is picked from the finished hand.
                randomPopulateHand();
                unansweredPopulateHand();
                chooseCorrectCard();
                //reset correct and wrong ticks to nothing
                setTickReset();
                setLanguage();
            }
            // don't keep going if done
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //initiate the activity
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Get data sent from first activity
        Bundle extras = getIntent().getExtras();

        //set the different vocab arrays
        userHskLevelSelection = getIntent().getIntExtra("userHskLevelSelection", 0);
        userCharacterSelection = getIntent().getBooleanExtra("userCharacterSelection", true);
        switch (userHskLevelSelection){
            case 0:
                if (userCharacterSelection){
                    sinograph = getResources().getStringArray(R.array.HSK1_sinograph);
                } else {
                    sinograph = getResources().getStringArray(R.array.HSK1_trad_sinograph);
                }
                english = getResources().getStringArray(R.array.HSK1_english);
                pinyin = getResources().getStringArray(R.array.HSK1_pinyin);
                break;
            case 1:
                if (userCharacterSelection){
                    sinograph = getResources().getStringArray(R.array.HSK2_sinograph);
                } else {
                    sinograph = getResources().getStringArray(R.array.HSK2_trad_sinograph);
                }
                english = getResources().getStringArray(R.array.HSK2_english);
                pinyin = getResources().getStringArray(R.array.HSK2_pinyin);
                break;
            case 2:
                if (userCharacterSelection){
                    sinograph = getResources().getStringArray(R.array.HSK3_sinograph);
                } else {
                    sinograph = getResources().getStringArray(R.array.HSK3_trad_sinograph);
                }
                english = getResources().getStringArray(R.array.HSK3_english);
                pinyin = getResources().getStringArray(R.array.HSK3_pinyin);
                break;
            default:
                sinograph = getResources().getStringArray(R.array.HSK1_sinograph);
                english = getResources().getStringArray(R.array.HSK1_english);
                pinyin = getResources().getStringArray(R.array.HSK1_pinyin);
                break;
        }

        //pull other user selections from the initial activity
        userLanguageSelection = getIntent().getIntExtra("userLanguageSelection", 0);
        // Read straight from extras, which throws if the intent was started without any extras.
        // userNumberSelection must not exceed the vocabulary arrays, or filling the deck overruns
        // them.
        userNumberSelection = extras.getInt("userNumberSelection");
        userPinyinSelection = extras.getBoolean("userPinyinDisplaySelection");
        userChineseSelection = extras.getBoolean("userChineseDisplaySelection");
        userEnglishSelection = extras.getBoolean("userEnglishDisplaySelection");



        //create overall deck
        deck = new Sinocard[userNumberSelection];
        //create handheld deck
        hand = new Sinocard[5];


        //fill in deck
        for (int i = 0; i < userNumberSelection; i++) {
            // Sinocard equality is reference identity, so each card must be a single object shared
            // by deck, hand and unansweredDeck.
            deck[i] = new Sinocard(i, sinograph[i], pinyin[i], english[i]);
        }

        //assign buttons to the mabutton array
        mabutton = new Button[5];
        mabutton[0] = findViewById(R.id.button0);
        mabutton[1] = findViewById(R.id.button1);
        mabutton[2] = findViewById(R.id.button2);
        mabutton[3] = findViewById(R.id.button3);
        mabutton[4] = findViewById(R.id.button4);

        // Ten views per kind: index n and n+5 both mark button n, as used by selectedCorrect and
        // selectedWrong.
        viewTick = new ImageView[10];
        viewTick[0] = findViewById(R.id.tick0);
        viewTick[1] = findViewById(R.id.tick1);
        viewTick[2] = findViewById(R.id.tick2);
        viewTick[3] = findViewById(R.id.tick3);
        viewTick[4] = findViewById(R.id.tick4);
        viewTick[5] = findViewById(R.id.tick5);
        viewTick[6] = findViewById(R.id.tick6);
        viewTick[7] = findViewById(R.id.tick7);
        viewTick[8] = findViewById(R.id.tick8);
        viewTick[9] = findViewById(R.id.tick9);

        viewCross = new ImageView[10];
        viewCross[0] = findViewById(R.id.cross0);
        viewCross[1] = findViewById(R.id.cross1);
        viewCross[2] = findViewById(R.id.cross2);
        viewCross[3] = findViewById(R.id.cross3);
        viewCross[4] = findViewById(R.id.cross4);
        viewCross[5] = findViewById(R.id.cross5);
        viewCross[6] = findViewById(R.id.cross6);
        viewCross[7] = findViewById(R.id.cross7);
        viewCross[8] = findViewById(R.id.cross8);
        viewCross[9] = findViewById(R.id.cross9);

        //remove the image views
        for (int i = 0; i < viewTick.length; i++) {
            viewTick[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < viewCross.length; i++) {
            viewCross[i].setVisibility(View.GONE);
        }

        // Same sequence as resetHand, without the tick reset, because the ticks were hidden just
        // above.
        populateUnansweredDeck();
        randomPopulateHand();
        unansweredPopulateHand();
        chooseCorrectCard();
        setLanguage();

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * Picks a random hand slot as the answer. It re-rolls while the chosen card is already
     * answered and at least one card in the hand is still unanswered. unansweredPopulateHand
     * normally guarantees that one exists.
     */
    private void chooseCorrectCard() {
        //choose a characterCard to play from for handheld deck
        rand = new Random();
        correctCard = rand.nextInt(hand.length);

        //check how many remaining unguessed there are
        int totalUnanswered = 0;
        for (int i = 0; i < hand.length; i++) {
            if (hand[i].getCountedCorrect() == false) {
                ++totalUnanswered;
            }
        }

        //if the chosen correct has been guessed but there are still more to guess, repeat
        if (hand[correctCard].getCountedCorrect() && totalUnanswered > 0) {
            // The recursion depth grows with the number of misses. Five slots keep it short in
            // practice.
            chooseCorrectCard();
        }
    }

    /**
     * Rebuilds unansweredDeck from scratch each round. Keeping deck order makes its length the
     * "Remaining" count.
     */
    private void populateUnansweredDeck() {
        //create array of unanswered cards
        unansweredDeckLength = 0;
        for (int i = 0; i < deck.length; i++) {
            if (!deck[i].getCountedCorrect())
                ++unansweredDeckLength;
        }
        // Scoring and leaving the activity happen here, not in the caller. On the first call from
        // onCreate, a deck of size zero would finish at once.
        if (unansweredDeckLength == 0) {

            //answered all the way through
            calculateScore();
            displayResults();
        } else {
            //create new unansweredDeck of length == number of unanswered
            unansweredDeck = new Sinocard[unansweredDeckLength];
            int c = 0;
            //copy unanswered from deck across to unansweredDeck
            for (int i = 0; i < deck.length; i++) {
                if (!deck[i].getCountedCorrect()) {
                    unansweredDeck[c] = deck[i];
                    ++c;
                }
            }
        }
    }

    private boolean checkDuplicates(int selectedCheck){
        //check all hand against selected card to see if it is already in the hand
        for(int i = 0; i < hand.length; i++){
            // Identity comparison. Null slots in a partly filled hand never match.
            if(deck[selectedCheck].equals(hand[i])){
                //found a match
                return true;
            }
        }
        return false;
    }

    private boolean checkDuplicatesUnanswered(int selectedCheck){
        //check all hand against selected Unanswered card to see if it is already in the hand
        for(int i = 0; i < hand.length; i++){
            if(unansweredDeck[selectedCheck].equals(hand[i])){
                //found a match
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a deck index not already in the hand, using recursion to re-roll. The result is read
     * from the handInsert field, which the deepest call leaves as the final value.
     */
    private int buttonAllocate(){
        //randomly allocate a card to a button (check duplicates, reallocate if necessary)
        //generate the number of the vocab card to choose for each button
        rand = new Random();
        handInsert = rand.nextInt(deck.length);

        if(checkDuplicates(handInsert)){

            //pass to buttonallocate method to reroll
            buttonAllocate();

        }
        return handInsert;
    }

    private void randomPopulateHand() {
        //populate the hand wth 5 selected sinocard for display
        hand = new Sinocard[5];
        for (int i = 0; i < hand.length; i++) {

            int handInsertReturned = buttonAllocate();
            hand[i] = deck[handInsertReturned];
        }
    }

    private void unansweredPopulateHand(){
        //choose a section of hand to overwrite and overwrite it with a random unanswered card.

        rand = new Random();
        int handInsert = rand.nextInt(hand.length);
        int unansweredDeckInsert = rand.nextInt(unansweredDeck.length);

        // If the picked unanswered card is already in the hand, the hand already holds an
        // unanswered card and nothing needs overwriting.
        if(checkDuplicatesUnanswered(unansweredDeckInsert)){
            //duplicate, do nothing
        } else {
            // Otherwise this ensures at least one unanswered card is in the hand.
            hand[handInsert] = unansweredDeck[unansweredDeckInsert];
        }
    }

    private void setLanguage() {
        //pull the chr from the random deck into the buttons

        //check for random language selection
        int finalUserLanguageSelection;
        // Selection 3 means a random language per round: 0 English, 1 sinograph, 2 pinyin.
        if (userLanguageSelection == 3) {

            rand = new Random();
            finalUserLanguageSelection = rand.nextInt(3);

        } else {
            finalUserLanguageSelection = userLanguageSelection;
        }

        //decide on which language to display
        for (int i = 0; i < hand.length; i++) {
            switch (finalUserLanguageSelection) {

                case 0:
                    mabutton[i].setText(hand[i].getEnglish());
                    break;
                case 1:
                    mabutton[i].setText(hand[i].getSinograph());
                    break;
                case 2:
                    mabutton[i].setText(hand[i].getPinyin());
                    break;
                default:
                    mabutton[i].setText(hand[i].getEnglish());
            }
        }

        //display number of remaining Cards
        TextView tvRemainingCards = findViewById(R.id.textRemainingCards);
        // Example: 7 cards left of 20 shows "Remaining: 7/20".
        String remainingCardsSetText = "Remaining: " + Integer.toString(unansweredDeck.length) + "/" + Integer.toString(userNumberSelection);
        tvRemainingCards.setText(remainingCardsSetText);

        //reveal Chinese according to selection
        TextView upperTextReveal = findViewById(R.id.textCandidateUpper);
        TextView lowerTextReveal = findViewById(R.id.textCandidateLower);

        String candidateUpperSetText;
        String candidateLowerSetText;

        // Display first each card only once, display second two items of the three selected items
        if((userChineseSelection == true && userPinyinSelection == true && userEnglishSelection == false) || (userLanguageSelection == 3 && finalUserLanguageSelection == 0)){

            //display sinograph and pinyin
            candidateUpperSetText = hand[correctCard].getSinograph();
            candidateLowerSetText = hand[correctCard].getPinyin();

        } else if ((userChineseSelection == true && userEnglishSelection == true && userPinyinSelection == false) || (userLanguageSelection == 3 && finalUserLanguageSelection == 2)){

            //display sinograph and English
            candidateUpperSetText = hand[correctCard].getSinograph();
            candidateLowerSetText = hand[correctCard].getEnglish();

        } else if ((userPinyinSelection == true && userEnglishSelection == true && userChineseSelection == false) || (userLanguageSelection == 3 && finalUserLanguageSelection == 1)){

            //display pinyin and English
            candidateUpperSetText = hand[correctCard].getPinyin();
            candidateLowerSetText = hand[correctCard].getEnglish();

        } else if (userChineseSelection == true && userPinyinSelection == false && userEnglishSelection == false){

            //display just sinograph
            candidateUpperSetText = hand[correctCard].getSinograph();
            candidateLowerSetText = null;

        } else if (userChineseSelection == false && userPinyinSelection == true && userEnglishSelection == false){

            //display just pinyin
            candidateUpperSetText = null;
            candidateLowerSetText = hand[correctCard].getPinyin();

        } else if (userChineseSelection == false && userPinyinSelection == false && userEnglishSelection == true){

            //display just English
            candidateUpperSetText = null;
            candidateLowerSetText = hand[correctCard].getEnglish();

        } else {

            //default to sinograph and pinyin
            candidateUpperSetText = hand[correctCard].getSinograph();
            candidateLowerSetText = hand[correctCard].getPinyin();
        }

        //use a medium text appearance when the lower text shows English, else the layout's large one
        if (candidateLowerSetText == hand[correctCard].getEnglish()){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                // The context-taking overload is used on API levels below 23. The single-argument
                // form needs 23 or later.
                lowerTextReveal.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Medium);
            } else {
                lowerTextReveal.setTextAppearance(android.R.style.TextAppearance_Medium);
            }
        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            lowerTextReveal.setTextAppearance(getApplicationContext(), android.R.style.TextAppearance_Large);
        } else {
            lowerTextReveal.setTextAppearance(android.R.style.TextAppearance_Large);
        }

        upperTextReveal.setText(candidateUpperSetText);
        lowerTextReveal.setText(candidateLowerSetText);
    }

    private void setTickReset(){
        for(int i = 0; i < viewCross.length; i++){
            viewCross[i].setVisibility(View.GONE);
        }
        for(int i = 0; i < viewTick.length; i++){
            viewTick[i].setVisibility(View.GONE);
        }
    }

    public void onButtonClick(View v) {
        //Check which button clicked and against correct card
        //called from the onClick property in the xml
        switch (v.getId()) {
            case R.id.button0:

                //button 1 clicked
                if (hand[0].equals(hand[correctCard])) {

                    //user right
                    selectedCorrect(0);
                    disableButtons();
                    // Wrong answers wait longer, 1500 ms, so the user can see the ticked correct
                    // button.
                    onButtonClickHandler.postDelayed(resetHand, 1000);

                } else {

                    //user wrong
                    selectedWrong(0);
                    disableButtons();

                    //pause and reset the card, after giving time to see which was correct
                    onButtonClickHandler.postDelayed(resetHand, 1500);

                }
                break;
            case R.id.button1:

                //button 2 clicked
                if(hand[1].equals(hand[correctCard])) {

                    //user right
                    selectedCorrect(1);
                    disableButtons();
                    onButtonClickHandler.postDelayed(resetHand, 1000);

                } else {

                    //user wrong
                    selectedWrong(1);
                    disableButtons();

                    //pause and reset the card, after giving time to see which was correct
                    onButtonClickHandler.postDelayed(resetHand, 1500);
                }
                break;
            case R.id.button2:

                //button 3 clicked
                if(hand[2].equals(hand[correctCard])) {

                    //user right
                    selectedCorrect(2);
                    disableButtons();
                    onButtonClickHandler.postDelayed(resetHand, 1000);

                } else {

                    //user wrong
                    selectedWrong(2);
                    disableButtons();

                    //pause and reset the card, after giving time to see which was correct
                    onButtonClickHandler.postDelayed(resetHand, 1500);

                }
                break;
            case R.id.button3:
                //button 4 clicked
                if(hand[3].equals(hand[correctCard])) {

                    //user right
                    selectedCorrect(3);
                    disableButtons();
                    onButtonClickHandler.postDelayed(resetHand, 1000);

                } else {

                    //user wrong
                    selectedWrong(3);
                    disableButtons();

                    //pause and reset the card, after giving time to see which was correct
                    onButtonClickHandler.postDelayed(resetHand, 1500);

                }
                break;
            case R.id.button4:
                //button 5 clicked
                if(hand[4].equals(hand[correctCard])) {

                    //user right
                    selectedCorrect(4);
                    disableButtons();
                    //sleep and reset
                    onButtonClickHandler.postDelayed(resetHand, 1000);

                } else {

                    //user wrong
                    selectedWrong(4);
                    disableButtons();

                    //pause and reset the card
                    onButtonClickHandler.postDelayed(resetHand, 1500);

                }
                break;
        }
    }

    /**
     * Only a right answer marks a card answered, which removes it from future unanswered decks.
     */
    private void selectedCorrect(int button) {

        viewTick[button].setVisibility(View.VISIBLE);
        viewTick[button + 5].setVisibility(View.VISIBLE);

        hand[button].addCountCorrect();
        hand[button].changeCountedCorrect();
    }

    private void selectedWrong(int button) {

        viewCross[button].setVisibility(View.VISIBLE);
        viewCross[button + 5].setVisibility(View.VISIBLE);

        // A wrong answer is charged to the correct card, not the one pressed, so that card loses
        // its right-first-time mark.
        viewTick[correctCard].setVisibility(View.VISIBLE);
        viewTick[correctCard + 5].setVisibility(View.VISIBLE);
        hand[correctCard].addCountWrong();
    }

    private void disableButtons() {

        //disable all buttons
        for (int i = 0; i < mabutton.length; i++) {

            mabutton[i].setEnabled(false);
        }

        //keep correct button enabled for display but not clickable
        mabutton[correctCard].setEnabled(true);
        mabutton[correctCard].setClickable(false);

    }

    public void displayResults(){

        //Call second static-like activity
        Intent intent = new Intent(this, FinalScoreActivity.class);

        //pass in variables to display back to user
        intent.putExtra("totalScore", totalScore);

        //start the activity
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the results does not
        // resume the quiz.
        finish();
    }

    public void calculateScore(){

        //give score out of 100 for the user's results
        rightFirstTime = 0;
        totalScore = 0;

        //loop over all cards, if counted correct and no errors, add one mark
        for (int i = 0; i < deck.length; i++) {

            // A card earns a mark only if it was right on its first try, with no earlier misses
            // charged to it.
            if(deck[i].getCountCorrect() == 1 && deck[i].getCountWrong() == 0){
                ++rightFirstTime;
            }
        }

        //convert to a whole percentage
        totalScore = Math.round(rightFirstTime/deck.length*100);
    }

    private GoogleApiClient client;

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Main Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onButtonClickHandler.removeCallbacks(resetHand);
    }
}

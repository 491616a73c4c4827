/*
 * Holds one vocabulary entry (sinograph, pinyin and English text) along with its deck index and
 * per-card quiz tallies. The tallies start at zero and only ever go up. The answered flag starts
 * false and can only be switched to true.
 */
package com.renvoro.reallysimplehsk;

public class Sinocard {

    private int index;
    private String sinograph, pinyin, english;
    private int countAppeared, countWrong, countCorrect;
    /**
     * Marks the card as answered and stays set once true; separate from countCorrect, which
     * tallies each correct answer.
     */
    private boolean countedCorrect;




    public Sinocard(int startIndex, String startSinograph, String startPinyin, String startEnglish) {
        index = startIndex;
        sinograph = startSinograph;
        pinyin = startPinyin;
        english = startEnglish;
        countAppeared = 0;
        countWrong = 0;
        countCorrect = 0;
        countedCorrect = false;
    }


    public String getSinograph() {
        return sinograph;
    }

    public String getEnglish() {
        return english;
    }

    public String getPinyin() {
        return pinyin;
    }

    public boolean getCountedCorrect() {
        return countedCorrect;
    }

    public int getCountCorrect() {
        return countCorrect;
    }

    public int getCountWrong() {
        return countWrong;
    }

    public void addCountAppeared() {
        countAppeared++;
    }

    public void addCountCorrect() {
        countCorrect++;
    }

    public void addCountWrong() {
        countWrong++;
    }

    /**
     * Has no counterpart that clears the flag, so once called the card stays marked as answered.
     */
    public void changeCountedCorrect() {
        countedCorrect = true;
    }
}

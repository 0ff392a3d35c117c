/*
 * Collects the words of a move in words, each one an ArrayList. validate checks every word against
 * WordDatabase and sets message either to "OK" or to an error naming the first unknown word.
 */
package game.kelimeci.model;

import game.kelimeci.R;
import game.kelimeci.dictionary.WordDatabase;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.text.LetterValues;

import java.util.ArrayList;

/**
 * WordChecker holds the words of a move and checks them against the dictionary.
 */
public class WordChecker {

	public ArrayList words = new ArrayList();
	public ArrayList extraWords = new ArrayList();
	public int points;
	/**
	 * Stays null until validate runs.
	 */
	public String message;
	public int bombPoints;
	public int rewardPoints;
	
	public WordChecker(){
	}
	
	/**
	 * validate method runs on each word in the words list and checks if it is in the dictionary.
	 * If even one of them is not in the dictionary then a proper error message is written to message 
	 * field of the object, otherwise message is set to "OK".
	 */	
	@SuppressWarnings("unchecked")
	public void validate(){
		// Stops at the first word not found, so later words are not checked and only that word is
		// named in message. An empty words list gives "OK".
		for(ArrayList currentWord:(ArrayList<ArrayList>) words){
			if(!WordDatabase.getInstance().wordExists(currentWord)){
				// The error text is the WordError string resource followed by the word as built by
				// LetterValues.toWord.
				message = ScrabbleGUI.activity.getResources().getString(R.string.WordError) + LetterValues.toWord(currentWord);
				return;
			}
		}
		this.message = "OK";
	}
}

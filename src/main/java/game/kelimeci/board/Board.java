package game.kelimeci.board;

import android.content.Context;

import game.kelimeci.engine.GameBase;
import game.kelimeci.gui.ScrabbleGUI;
import game.kelimeci.text.AssetReader;

import java.io.BufferedReader;
import java.util.HashMap;

/**
 * Every square is stored twice, once in its row line and once in its column line. setPremium
 * and placeTile write both so the two views agree.
 */
public class Board {
	public BoardLine rows[] = new BoardLine[15];
	public BoardLine columns[] = new BoardLine[15];
	public Context context;
	public HashMap fixedLetters;
	public GameBase game;

	public Board(Context context, GameBase game) {
		this.context = context;
		fixedLetters = new HashMap();
		this.game = game;

		for (int lineIndex = 0; lineIndex < 15; lineIndex++) {
			rows[lineIndex] = new BoardLine(this);
			columns[lineIndex] = new BoardLine(this);

			rows[lineIndex].setOrientation(lineIndex, true);
			columns[lineIndex].setOrientation(lineIndex, false);
		}

		for (int rowIndex = 0; rowIndex < 15; ++rowIndex) {
			for (int columnIndex = 0; columnIndex < 15; ++columnIndex) {
				this.setPremium(rowIndex, columnIndex, 0);
			}
		}

		// The "table" asset holds "row,column,premium" lines. A malformed line or a missing asset
		// stops the reading; premiums already read stay, and every other square keeps 0.
		try {
			BufferedReader tableReader = AssetReader.openAsset(context,
					"table");

			while (true) {
				String line = tableReader.readLine();

				if (line == null)
					break;

				String[] parts = line.split(",");

				setPremium(Integer.parseInt(parts[0]),
						Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
			}
			tableReader.close();

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void setPremium(int row, int column, int premium) {
		rows[row].setPremium(column, premium);
		columns[column].setPremium(row, premium);
	}

	public void placeTile(int letter, int row, int column, boolean isJoker,
			boolean notifyGui) {
		rows[row].setLetter(letter, column);
		columns[column].setLetter(letter, row);

		if (notifyGui) {
			ScrabbleGUI.placeTile(letter, row, column, isJoker);
		}
	}

	public boolean isFixedLetter(int letter, int index) {
		return (fixedLetters.containsKey(letter))
				&& (index == ((Integer) fixedLetters.get(letter)).intValue());
	}
}

/*
 * Static wrapper around one SharedPreferences store that saves ints, booleans and flattened
 * arrays, lists, matrices and maps as strings. init must run first, and only its first call
 * counts. Every put method writes into one shared editor, so nothing persists until commit is
 * called. Collections are turned into text on write and parsed back on read: booleans become '1'
 * and '0' characters, list items and matrix rows are joined with ':', and map entries are written
 * as key,value pairs joined with ':'.
 */
package game.kelimeci.dictionary;

import android.content.SharedPreferences;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class Prefs {
    private static SharedPreferences.Editor editor;
    private static boolean initialized = false;
    private static SharedPreferences prefs;

    /**
     * Later calls are ignored, so the editor and store from the first call stay in use for the
     * life of the process.
     */
    public static void init(SharedPreferences sharedPreferences) {
        if (!initialized) {
            prefs = sharedPreferences;
            editor = prefs.edit();
            initialized = true;
        }
    }

    public static void putInt(String path, int value) {
        editor.putInt(path, value);
    }

    public static int getInt(String path, int alternate) {
        return prefs.getInt(path, alternate);
    }

    /**
     * Writes all pending puts at once through SharedPreferences.Editor.commit, which blocks until
     * stored; its success result is dropped.
     */
    public static void commit() {
        editor.commit();
    }

    public static void putBoolean(String path, boolean value) {
        editor.putBoolean(path, value);
    }

    public static boolean getBoolean(String path, boolean alternate) {
        return prefs.getBoolean(path, alternate);
    }

    /**
     * Example: {true, false, true} is stored as "101"; an empty array stores "".
     */
    public static void putBoolArray(String path, boolean[] array) {
        String value = "";
        for (int i = 0; i < array.length; i++) {
            value = value + (array[i] ? "1" : "0");
        }
        editor.putString(path, value);
    }

    /**
     * Any character other than '1' reads as false; a missing key gives an empty array.
     */
    public static boolean[] getBoolArray(String path) {
        String content = prefs.getString(path, "");
        boolean[] array = new boolean[content.length()];
        for (int i = 0; i < content.length(); i++) {
            array[i] = content.charAt(i) == '1';
        }
        return array;
    }

    public static void putBoolMatrix(String path, boolean[][] matrix) {
        String value = "";
        for (int i = 0; i < matrix.length; i++) {
            String temp = "";
            for (int j = 0; j < matrix[i].length; j++) {
                temp = temp + (matrix[i][j] ? "1" : "0");
            }
            // Example: {{true,false},{false}} becomes "10:0" once the trailing ':' is cut off
            // below.
            value = value + temp + ":";
        }
        // An empty matrix leaves no ':' to cut, so one is added and the stored value becomes "".
        if (value.length() == 0) {
            value = ":";
        }
        editor.putString(path, value.substring(0, value.length() - 1));
    }

    public static boolean[][] getBoolMatrix(String path) {
        String[] rows = prefs.getString(path, "").split(":");
        // Width comes from the first row, so any later row longer than it would overflow; a stored
        // "" splits into one empty row, giving a 1 by 0 matrix rather than 0 by 0.
        boolean[][] matrix = (boolean[][]) Array.newInstance(Boolean.TYPE, new int[]{rows.length, rows[0].length()});
        for (int i = 0; i < rows.length; i++) {
            for (int j = 0; j < rows[i].length(); j++) {
                matrix[i][j] = rows[i].charAt(j) == '1';
            }
        }
        return matrix;
    }

    public static void putIntArray(String path, int[] array) {
        String value = "";
        for (int i = 0; i < array.length; i++) {
            // Example: {3, 12} is stored as "3:12".
            value = value + Integer.toString(array[i]) + ":";
        }
        if (value.length() == 0) {
            value = ":";
        }
        editor.putString(path, value.substring(0, value.length() - 1));
    }

    public static int[] getIntArray(String path) {
        String str = prefs.getString(path, "");
        // The empty case is checked first because splitting "" gives one empty string, which
        // parseInt would reject.
        String[] values = str.length() == 0 ? new String[0] : str.split(":");
        int[] array = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            array[i] = Integer.parseInt(values[i]);
        }
        return array;
    }

    public static ArrayList getIntList(String path) {
        ArrayList array = new ArrayList();
        String str = prefs.getString(path, "");
        if (str.length() != 0) {
            String[] values = str.split(":");
            for (int i = 0; i < values.length; i++) {
                array.add(Integer.valueOf(Integer.parseInt(values[i])));
            }
        }
        return array;
    }

    public static void putIntList(String path, ArrayList array) {
        String value = "";
        for (int i = 0; i < array.size(); i++) {
            value = value + array.get(i).toString() + ":";
        }
        if (value.length() == 0) {
            value = ":";
        }
        editor.putString(path, value.substring(0, value.length() - 1));
    }

    public static HashMap getIntMap(String path) {
        HashMap map = new HashMap();
        String str = prefs.getString(path, "");
        if (str.length() != 0) {
            String[] e = str.split(":");
            for (int i = 0; i < e.length; i++) {
                String[] entry = e[i].split(",");
                // Each entry must be "key,value"; "1,5:2,7" reads as 1 mapped to 5 and 2 mapped to
                // 7.
                map.put(Integer.valueOf(Integer.parseInt(entry[0])), Integer.valueOf(Integer.parseInt(entry[1])));
            }
        }
        return map;
    }

    public static void putIntMap(String path, HashMap map) {
        String value = "";
        // Entries come out in HashMap iteration order, so the stored order is not fixed; values
        // must be Integer or the cast throws.
        for (Integer key : (Set<Integer>) map.keySet()) {
            value = value + key.toString() + "," + ((Integer) map.get(key)).toString() + ":";
        }
        if (value.length() == 0) {
            value = ":";
        }
        editor.putString(path, value.substring(0, value.length() - 1));
    }
}

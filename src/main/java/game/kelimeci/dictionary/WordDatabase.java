/*
 * Singleton SQLite helper holding the game's word list and a small key-value prop table. init must
 * be called once with a Context before getInstance or the static decrypt methods are used, because
 * both need the stored context. On first open, onCreate creates both tables and fills them from
 * two encrypted assets, each decrypted into rows of comma-separated pairs. onUpgrade rebuilds only
 * the words table, so props saved through updateProp survive a version change. wordExists looks
 * words up as dash-joined letter codes.
 */
package game.kelimeci.dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import game.kelimeci.R;
import game.kelimeci.model.IndexSet;
import game.kelimeci.text.AssetReader;

import java.io.BufferedReader;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WordDatabase extends SQLiteOpenHelper {
    private static Context appContext;
    private static WordDatabase instance = null;
    private static String databaseName = "WordDB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older
     * database.
     */
    private static int version = 15;

    private WordDatabase(Context context) {
        super(context, databaseName, null, version);
        appContext = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new WordDatabase(context);
        }
    }

    public static WordDatabase getInstance() {
        return instance;
    }

    public static String decryptWordList() {
        String decrypted = "";
        try {
            byte[] ivBytes = appContext.getResources().getString(R.string.faceError).getBytes();
            byte[] keyBytes = appContext.getResources().getString(R.string.googleError).getBytes();
            // The AES key is the XOR of the two resource strings.
            for (int i = 0; i < 24; i++) {
                keyBytes[i] = (byte) (keyBytes[i] ^ ivBytes[i]);
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader br = AssetReader.openAsset(appContext, "words");
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            // Lines are joined without separators, so the Base64 text is decoded as one block.
            byte[] decoded = Base64.decode(sb.toString().getBytes(), Base64.DEFAULT);
            // The whole key array becomes the key, so the resource string's byte length must be a
            // size AES accepts; only its first 24 bytes are mixed, and both strings need at least
            // 24 bytes.
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted_bytes = cipher.doFinal(decoded);
            decrypted = new String(decrypted_bytes, "UTF-8");
            return decrypted;
        } catch (Exception e) {
            return decrypted;
        }
    }

    /**
     * Same steps as decryptWordList, reading the props asset instead; failure also gives "".
     */
    public static String decryptPropList() {
        String decrypted = "";
        try {
            byte[] ivBytes = appContext.getResources().getString(R.string.faceError).getBytes();
            byte[] keyBytes = appContext.getResources().getString(R.string.googleError).getBytes();
            // The AES key is the XOR of the two resource strings.
            for (int i = 0; i < 24; i++) {
                keyBytes[i] = (byte) (keyBytes[i] ^ ivBytes[i]);
            }
            StringBuilder sb = new StringBuilder();
            BufferedReader br = AssetReader.openAsset(appContext, "props");
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            byte[] decoded = Base64.decode(sb.toString().getBytes(), Base64.DEFAULT);
            SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted_bytes = cipher.doFinal(decoded);
            decrypted = new String(decrypted_bytes, "UTF-8");
            return decrypted;
        } catch (Exception e) {
            return decrypted;
        }
    }

    private void insertWord(SQLiteDatabase db, String word, int level) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("word", word);
        contentValues.put("level", Integer.valueOf(level));
        db.insert("words", null, contentValues);
    }

    private void insertProp(SQLiteDatabase db, String key, String value) {
        ContentValues contentValues = new ContentValues(2);
        contentValues.put("key", key);
        contentValues.put("value", value);
        db.insert("props", null, contentValues);
    }

    public String getProp(int index) {
        String result = "";
        // Maps an index to a one-letter key: 0 gives "a", 2 gives "c".
        String index_list = "" + ((char) (index + 97));
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM props WHERE key=?", new String[]{index_list});
        cursor.moveToFirst();
        // If several rows share the key the last one wins; no matching row leaves the result "".
        while (!cursor.isAfterLast()) {
            result = cursor.getString(cursor.getColumnIndex("value"));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    public void updateProp(String key, String value) {
        getReadableDatabase().execSQL("UPDATE props SET value=? WHERE key=?", new String[]{value, key});
    }

    /**
     * word must hold at least one Integer, since an empty list makes get(-1) throw; [3, 0, 12] is
     * looked up as "3-0-12".
     */
    public boolean wordExists(ArrayList word) {
        boolean exists = false;
        String word_list = "";
        for (int i = 0; i < word.size() - 1; i++) {
            word_list = word_list + ((Integer) word.get(i)).toString() + "-";
        }
        String word_list2 = word_list + ((Integer) word.get(word.size() - 1)).toString();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT level FROM words WHERE word=?", new String[]{word_list2});
        cursor.moveToFirst();
        // Any matching row sets exists; its level is not read.
        while (!cursor.isAfterLast()) {
            exists = true;
            cursor.moveToNext();
        }
        cursor.close();
        return exists;
    }

    /**
     * Each row becomes an IndexSet built from the stored word string and its level.
     */
    public ArrayList getWordsUpToLevel(int level) {
        ArrayList result = new ArrayList();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT word,level FROM words WHERE level<=?", new String[]{Integer.toString(level)});
        int col_word = cursor.getColumnIndex("word");
        int col_level = cursor.getColumnIndex("level");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result.add(new IndexSet(cursor.getString(col_word), cursor.getInt(col_level)));
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE words (word TEXT, level INTEGER)");
        db.execSQL("CREATE TABLE props (key TEXT, value TEXT)");
        try {
            // Rows here are not length-checked. A row without a comma, including the single empty
            // row from a failed decryption, throws, and the catch then skips every remaining word
            // and all props, leaving the tables partly filled.
            for (String row : decryptWordList().split("\n")) {
                String[] rowSplit = row.split(",");
                insertWord(db, rowSplit[0], Integer.parseInt(rowSplit[1]));
            }
            for (String row2 : decryptPropList().split("\n")) {
                String[] rowSplit2 = row2.split(",");
                // Prop rows that don't split into exactly two fields are skipped.
                if (rowSplit2.length == 2) {
                    insertProp(db, rowSplit2[0], rowSplit2[1]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only words is dropped; props, including values changed by updateProp, are kept.
        db.execSQL("DROP TABLE IF EXISTS words");
        db.execSQL("CREATE TABLE words (word TEXT, level INTEGER)");
        try {
            for (String row : decryptWordList().split("\n")) {
                String[] rowSplit = row.split(",");
                // Unlike onCreate, malformed rows are skipped here instead of ending the load.
                if (rowSplit.length == 2) {
                    insertWord(db, rowSplit[0], Integer.parseInt(rowSplit[1]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

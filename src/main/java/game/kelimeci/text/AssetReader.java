/*
 * Opens a named app asset as a buffered character reader, decoded with the platform default
 * charset.
 */
package game.kelimeci.text;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class AssetReader {
    public static BufferedReader openAsset(Context context, String asset) throws IOException {
        // An asset that fails to open throws IOException; the caller must close the returned
        // reader.
        return new BufferedReader(new InputStreamReader(context.getAssets().open(asset)));
    }
}

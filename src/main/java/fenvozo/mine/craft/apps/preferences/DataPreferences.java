/*
 * Parses assets/data.json with Gson into a single Data object, which is then cached in a static
 * field and shared by every caller.
 */
package fenvozo.mine.craft.apps.preferences;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import fenvozo.mine.craft.apps.model.Data;

/**
 * The stored data, read once from assets/data.json.
 */
public class DataPreferences {

    private static Data data;

    /**
     * synchronized, so callers arriving together on first use parse the file only once. If reading
     * fails, data stays null and the next call tries again.
     */
    public static synchronized Data getData(Context context) {
        if (data == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("data.json"), "UTF-8")) {
                data = new Gson().fromJson(reader, Data.class);
            } catch (IOException e) {
                throw new IllegalStateException("data.json can't be read", e);
            }
        }
        return data;
    }
}

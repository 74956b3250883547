package com.alvevo.malumalu.app.axuliar;

import android.content.Context;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Reads and writes JSON strings in app-private files; the constants below are the file names.
 */
public class UtilStorageFile {
    public static final String	JSON_FEED_FRIENDS		= "json_feed_friends";
    public static final String	JSON_FEED_HOT			= "json_feed_hot";
    public static final String	JSON_FEED_ALL			= "json_feed_all";

    /**
     * Este metodo guarda en un archivo el Json
     *
     * @param name_file
     * @param json
     * @param context
     */
    public void saveFile(String name_file, String json, Context context) {

        // MODE_PRIVATE replaces any existing file of that name, so each save overwrites the
        // previous JSON.
        try (FileOutputStream fos = context.openFileOutput(name_file, Context.MODE_PRIVATE)) {
            Log.d("MaluMalu", "Json que guardo en el archivo en Utils: " + json);
            // getBytes() uses the platform default charset, which on Android is UTF-8, matching
            // the decoding in readFile.
            fos.write(json.getBytes());

        }
        catch (Exception e) {
            // Failures are only printed, so the caller cannot tell whether the file was written.
            e.printStackTrace();
        }
    }

    /**
     * Este metodo lee un archivo y devuelve un String del mismo
     *
     * @param name_file
     * @param context
     * @return String, o null si no se pudo leer
     */
    public String readFile(String name_file, Context context) {
        String content = null;
        try (InputStream inputStream = context.openFileInput(name_file)) {
            content = IOUtils.toString(inputStream, "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null when the file is missing or cannot be read.
        return content;
    }
}

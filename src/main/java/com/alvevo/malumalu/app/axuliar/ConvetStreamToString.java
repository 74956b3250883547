/*
 * Reads an InputStream to the end as text, line by line, using the platform default charset, and
 * returns it with each line ending in "\n". The stream is closed on every path. A read error is
 * printed, and whatever was read up to that point is returned.
 */
package com.alvevo.malumalu.app.axuliar;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ConvetStreamToString
{

    public static String getStringFromStream(InputStream is)
    {
        BufferedReader rd = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = rd.readLine()) != null) {
                // readLine drops line terminators, so "\n" is added back; the stream "a\r\nb"
                // comes back as "a\nb\n".
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing in finally releases the stream even after a read failure.
                is.close();
            } catch (JsonParseException e) {
                e.printStackTrace();
                Log.d("MaluMalu", "Network exception", e);
            } catch (JsonMappingException e) {
                e.printStackTrace();
                Log.d("MaluMalu", "Network exception", e);
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("MaluMalu", "Network exception", e);
            }
        }
        return sb.toString();
    }
}

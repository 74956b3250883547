/*
 * Turns JSON response strings into app entities with Jackson, building a new ObjectMapper for each
 * parse. Post responses, and first-page feed responses, are also written as raw strings through
 * UtilStorageFile before parsing. Parse and mapping failures reach the caller as the declared
 * exceptions, and they happen after the raw string has been saved.
 */
package com.alvevo.malumalu.app.axuliar;

import android.content.Context;
import android.util.Log;

import com.alvevo.malumalu.app.core.entities.Post;
import com.alvevo.malumalu.app.entities.Chat;
import com.alvevo.malumalu.app.entities.Comment;
import com.alvevo.malumalu.app.entities.MsgError;
import com.alvevo.malumalu.app.entities.User;
import com.alvevo.malumalu.app.services.FeedDbService;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class ConvertStringToJson {

    private static FeedDbService feedDbService;

    public static Post JsonToPost(String key,String response, Context context) throws JsonParseException, JsonMappingException, IOException {
        UtilStorageFile storageFile=new UtilStorageFile();
        // The raw response is stored under the caller's key before any parsing.
        storageFile.saveFile(key,response,context);
        Log.d("MaluMalu", "Se ha guardado los comentarios con la Key : "+key);
        Post post = new ObjectMapper().readValue(response, Post.class);
        Chat chat=new ObjectMapper().readValue(response, Chat.class);
        return post;
    }


    public static Chat JsonToChat(String response, int page, String flagfeed, Context context) throws JsonParseException, JsonMappingException, IOException {
        Log.d("MaluMalu","La pagina actual es : "+page+" y el flag es : "+flagfeed);
        // Only page 1 is saved. flagfeed is matched by substring in the order all, friends, hot,
        // so a flag containing both "all" and "hot" is saved as the all feed. flagfeed is read
        // only when page is 1, and later pages are parsed without saving.
        if(page==1 && flagfeed.contains("all"))
        {
            Log.d("MaluMalu", "ConvertStringToJson JsonToChat ha guardado el Feed");
            UtilStorageFile storageFile=new UtilStorageFile();
            storageFile.saveFile(UtilStorageFile.JSON_FEED_ALL, response, context);
        }
        else if(page==1 && flagfeed.contains("friends"))
        {
            Log.d("MaluMalu", "ConvertStringToJson JsonToChat ha guardado el Feed_Friends");
            UtilStorageFile storageFile=new UtilStorageFile();
            storageFile.saveFile(UtilStorageFile.JSON_FEED_FRIENDS, response, context);
        }
        else if(page==1 && flagfeed.contains("hot"))
        {
            Log.d("MaluMalu","ConvertStringToJson JsonToChat ha guardado el Feed_Hot");
            UtilStorageFile storageFile=new UtilStorageFile();
            storageFile.saveFile(UtilStorageFile.JSON_FEED_HOT, response, context);
        }

        return new ObjectMapper().readValue(response, Chat.class);
    }

    public static Comment JsonToComment(String response) throws JsonParseException, JsonMappingException, IOException {
        return new ObjectMapper().readValue(response, Comment.class);
    }


    public static String JsonToString(String response) throws JsonParseException, JsonMappingException, IOException {
        User user=new ObjectMapper().readValue(response,User.class);
        // Only the token of the parsed User is returned.
        return user.getToken();
    }

    public static MsgError JsonToError(String response) throws JsonParseException, JsonMappingException, IOException {
        return new ObjectMapper().readValue(response, MsgError.class);
    }
}

package com.alvevo.malumalu.app.axuliar;

import com.alvevo.malumalu.app.core.services.FeedType;

import java.util.HashMap;
import java.util.Map;

/**
 * Lazily created singleton that records, per FeedType value, whether that feed has been loaded.
 */
public class FeedLoadedManager
{
    Map<Integer,Boolean> loadData = new HashMap<>();

    private static FeedLoadedManager instance=null;

    public static FeedLoadedManager getInstance()
    {

        if(instance==null)
        {
                instance = new FeedLoadedManager();
        }
         return instance;
    }

     private FeedLoadedManager(){ }

    /*el primer parametro es el tipo de feed
     y el segundo parametro puede ser si esta cargado(true) o si esta no cargado(false)*/
    public void setFeedAsLoaded(FeedType feedType, boolean loadFeed)
    {
        loadData.put(feedType.getValue(),loadFeed);
    }

    /*retorna true para saber si el feed que recibe por parametro esta cargado
    * en caso sea los contrario que este false, indica que no esta cargado*/
    public boolean isFeedLoaded(FeedType feedType )
    {
        // A feed type never passed to setFeedAsLoaded is not loaded.
        return Boolean.TRUE.equals(loadData.get(feedType.getValue()));
    }


}

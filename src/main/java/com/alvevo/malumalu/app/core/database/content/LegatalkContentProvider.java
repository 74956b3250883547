/*
 * Registers the handlers that serve posts, comments and post types, and supplies the authority
 * string and a database connection for them. The connection is kept in a static field, so it is
 * opened on first use and then shared by every instance of this provider.
 */
package com.alvevo.malumalu.app.core.database.content;

import android.database.sqlite.SQLiteDatabase;

import com.alvevo.malumalu.app.core.database.DatabaseHelper;
import com.alvevo.malumalu.app.core.database.content.base.DespicableContentProvider;
import com.alvevo.malumalu.app.core.database.content.base.SimpleItemMinionContentProvider;
import com.alvevo.malumalu.app.core.database.content.base.SimpleMinionContentProvider;

public class LegatalkContentProvider extends DespicableContentProvider {

    private static SQLiteDatabase db;

    @Override
    public void recruitMinions() {

        addMinion(new SimpleItemMinionContentProvider("post/*", "post", "post"));
        // The plain post path goes to PostMinion, whose query joins the post types table, instead
        // of to a simple handler.
        addMinion(new PostMinion());


        addMinion(new SimpleItemMinionContentProvider("comment/#", "comment", "comment"));
        addMinion(new SimpleMinionContentProvider("comment", "comment", "comment"));

        addMinion(new SimpleItemMinionContentProvider("posttypes/#", "posttypes", "posttypes"));
        addMinion(new SimpleMinionContentProvider("posttypes", "posttypes", "posttypes"));
    }

    @Override
    public String getAuthority() {
        return "com.alvevo.malumalu.app.core.database.content";
    }

    @Override
    public SQLiteDatabase getDb() {
        // Opened lazily from the provider's context; later calls get the same connection back.
        if(db == null) {
            db = new DatabaseHelper(getContext()).getReadableDatabase();
        }
        return db;
    }
}

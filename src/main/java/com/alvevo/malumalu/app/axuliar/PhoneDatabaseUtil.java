/*
 * Stores contact phone numbers in the Phone table of the "DBAgenda" SQLite database with every
 * plus sign removed, so "+123" and "123" count as the same number. insertPhone adds all given
 * contacts. CheckIsDataAlreadyInDBorNot adds only numbers not already stored and returns those
 * contacts. Each call opens its own helper, runs its inserts in one transaction and then closes
 * the helper.
 */
package com.alvevo.malumalu.app.axuliar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvevo.malumalu.app.entities.Agenda;

import java.util.ArrayList;
import java.util.List;

public class PhoneDatabaseUtil
{

    public static void insertPhone( Context context,List<Agenda> Phoneformated)
    {
        AgendaSQLiteHelper agendaSQLiteHelper = new AgendaSQLiteHelper(context, "DBAgenda", null, 1);
        Log.i("MaluMalu","Tama\u00f1o Agenda ; "+Phoneformated.size());
        int id_contact;
        String  phoneremplazado;
        SQLiteDatabase db = agendaSQLiteHelper.getWritableDatabase();

        if (db != null)
        {
            db.beginTransaction();
            for (Agenda agenda :Phoneformated )
            {
                id_contact=agenda.getId();
                // replace removes every "+", not only a leading one.
                phoneremplazado=agenda.getPhone().replace("+","");
                // Values are bound through the Object array rather than joined into the SQL text.
                db.execSQL("INSERT INTO "+"Phone"+" (_id_contact, phone) VALUES (?, ?)", new Object[]{id_contact, phoneremplazado});
            }
            // Marking success before endTransaction commits all rows together; without it they
            // would be rolled back.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        agendaSQLiteHelper.close();
    }


    public static List<Agenda> CheckIsDataAlreadyInDBorNot( Context context,List<Agenda> agendainPhone)
    {
        String phoneremplazado;
        List<Agenda> phoneforDB=new ArrayList<Agenda>();

        AgendaSQLiteHelper agendaSQLiteHelper = new AgendaSQLiteHelper(context, "DBAgenda", null, 1);
        SQLiteDatabase db = agendaSQLiteHelper.getWritableDatabase();
        db.beginTransaction();
        for (Agenda agendainphone : agendainPhone)
        {
            phoneremplazado =agendainphone.getPhone().replace("+","");
            String Query = "SELECT * FROM "+ "Phone"+" WHERE phone=?";
            assert db != null;
            Cursor cursor = db.rawQuery(Query, new String[]{phoneremplazado});
            // Rows inserted earlier in this same transaction are visible to the query, so an input
            // of "+123" followed by "123" inserts and returns only the first contact.
            if(cursor.getCount() <= 0)
            {
                phoneforDB.add(agendainphone);
                db.execSQL("INSERT INTO "+"Phone"+" (_id_contact, phone) VALUES (?, ?)", new Object[]{agendainphone.getId(), phoneremplazado});
            }
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        agendaSQLiteHelper.close();
        // Holds only the newly inserted contacts, in input order; an empty input gives an empty
        // list.
        return phoneforDB;
    }
}

/*
 * Stores, lists, clears and marks read the activity notification records, using ORMLite DAOs taken
 * from the application's database helper. One shared instance is kept, bound to the application
 * object found through the first context passed in. Each method catches its SQL errors and logs
 * them instead of throwing, so a failed read looks like an empty result.
 */
package com.alvevo.malumalu.app.core.database.crudhelper;

import android.content.Context;
import android.util.Log;

import com.alvevo.malumalu.app.LegaTalkApplication;
import com.alvevo.malumalu.app.entities.ActivitiesImpl;
import com.alvevo.malumalu.app.util.Util;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ActivitiesNotificationCrudHelper {
    private static ActivitiesNotificationCrudHelper instance;
    private LegaTalkApplication legaTalkApplication;

    public ActivitiesNotificationCrudHelper(Context mContext) {
        // The application context must be a LegaTalkApplication, or this cast throws
        // ClassCastException.
        this.legaTalkApplication = (LegaTalkApplication) mContext.getApplicationContext();
    }

    /**
     * Only the first caller's context is used. Contexts passed later are ignored once the instance
     * exists.
     */
    public static ActivitiesNotificationCrudHelper getInstance(Context mContext) {
        if (instance == null) {
            instance = new ActivitiesNotificationCrudHelper(mContext);
        }
        return instance;
    }

    public void saveNotification(ActivitiesImpl activities) {
        try {
            // createOrUpdate inserts the row, or updates it when a row with the same id already
            // exists. This line reaches the helper through the static application instance, not
            // the stored field.
            LegaTalkApplication.getAppInstance().getDbHelperInstance().getActivitiesNotificationDao().createOrUpdate(activities);
        } catch (Exception e) {
            Log.e("Error ::", e.toString());
        }
    }

    public List<ActivitiesImpl> getAllNotification() {
        List<ActivitiesImpl> activitiesList = new ArrayList<>();
        try {
            RuntimeExceptionDao<ActivitiesImpl, Integer> data = legaTalkApplication.getDbHelperInstance().getActivitiesNotificationRuntimeExceptionDao();
            activitiesList = data.queryForAll();
        } catch (Exception e) {
            Log.e("Error ::", e.toString());
        }
        // Returns an empty list, not null, when the query fails.
        return activitiesList;
    }

    public void deleteAllNotification() {
        try {
            DeleteBuilder<ActivitiesImpl, Integer> deleteBuilder = legaTalkApplication.getDbHelperInstance().getActivitiesNotificationDao().deleteBuilder();
            // No where clause is set, so every notification row is deleted.
            deleteBuilder.delete();
        } catch (SQLException e) {
            Util.log("error delete Notification : " + e.getMessage());

        }
    }

    public void updateActivities(String field, String id, String newValue) {
        try {
            RuntimeExceptionDao<ActivitiesImpl, Integer> updateData = legaTalkApplication.getDbHelperInstance().getActivitiesNotificationRuntimeExceptionDao();

            UpdateBuilder<ActivitiesImpl, Integer> updateBuilder = updateData.updateBuilder();
            // field names the column to match. For example, updateActivities("id", "42", "1") sets
            // is_read to "1" on each row whose id column equals "42".
            updateBuilder.where().eq(field, id);
            updateBuilder.updateColumnValue("is_read", newValue);
            updateBuilder.update();
        } catch (SQLException e) {
            Util.log("error update Notification : " + e.getMessage());
        }
    }
}

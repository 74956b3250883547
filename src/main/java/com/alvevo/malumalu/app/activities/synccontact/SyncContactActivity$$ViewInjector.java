/*
 * Binds SyncContactActivity's sync button by looking up btn_sync_contact through the Finder and
 * casting it to CHHButton; reset sets the field back to null. A missing id fails inside
 * findRequiredView, with the field name in its message.
 */
package com.alvevo.malumalu.app.activities.synccontact;

import butterknife.ButterKnife;

import com.alvevo.lib.view.CHHButton;
import com.alvevo.malumalu.app.R;

public class SyncContactActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder,
                              com.alvevo.malumalu.app.activities.synccontact.SyncContactActivity target,
                              Object source) {
        android.view.View view;
        view = finder.findRequiredView(source, R.id.btn_sync_contact,
                "field 'syncButton'");
        target.syncButton = (CHHButton) view;

    }

    public static void reset(com.alvevo.malumalu.app.activities.synccontact.SyncContactActivity target) {
        target.syncButton = null;
    }
}

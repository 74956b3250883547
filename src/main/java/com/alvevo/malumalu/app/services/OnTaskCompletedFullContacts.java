package com.alvevo.malumalu.app.services;

import com.alvevo.malumalu.app.entities.Row;

import java.util.List;

/**
 * Callback for a finished contacts load; receives sorted, deduplicated rows.
 */
public interface OnTaskCompletedFullContacts {
    /**
     * Invoked when the contacts load is complete.
     */
    public void OnTaskCompletedFullContacts(List<Row> rows);

}

// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final String statement;

    Select(String statement) {
        this.statement = statement;
    }

    public <TModel> From<TModel> from(Class<TModel> table) {
        return new From<>(statement, table);
    }
}

// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Builds the full SQL (condition values as bound arguments), then queries or executes
 */
public class Where<TModel> {

    private final From<TModel> from;

    private final SQLOperator[] conditions;

    private String orderBy;

    Where(From<TModel> from, SQLOperator[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBy = property.getQuery() + (ascending ? " ASC" : " DESC");
        return this;
    }

    public List<TModel> queryList() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(from.table);
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(adapter, args);
        List<TModel> list = new ArrayList<>();
        Cursor cursor = FlowManager.getDatabaseForTable(from.table).getWritableDatabase().rawQuery(sql, args.toArray());
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public TModel querySingle() {
        List<TModel> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * COUNT query result above 0
     */
    public boolean hasData(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = wrapper.compileStatement(buildQuery(FlowManager.getModelAdapter(from.table), args), args.toArray());
        try {
            return statement.simpleQueryForLong() > 0;
        } finally {
            statement.close();
        }
    }

    /**
     * Executes the statement (DELETE)
     */
    public void query() {
        List<Object> args = new ArrayList<>();
        DatabaseStatement statement = FlowManager.getDatabaseForTable(from.table).getWritableDatabase()
                .compileStatement(buildQuery(FlowManager.getModelAdapter(from.table), args), args.toArray());
        try {
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public AsyncQuery async() {
        return new AsyncQuery();
    }

    private String buildQuery(ModelAdapter<TModel> adapter, List<Object> args) {
        StringBuilder query = new StringBuilder(from.statement).append("FROM ").append(adapter.getTableName());
        for (int i = 0; i < conditions.length; i++) {
            query.append(i == 0 ? " WHERE " : " AND ");
            conditions[i].appendConditionToQuery(query, args);
        }
        if (orderBy != null) {
            query.append(" ORDER BY ").append(orderBy);
        }
        return query.toString();
    }

    /**
     * Runs query() on the io thread
     */
    public class AsyncQuery {

        public void execute() {
            final Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new Action0() {
                @Override
                public void call() {
                    try {
                        query();
                    } finally {
                        worker.unsubscribe();
                    }
                }
            });
        }
    }
}

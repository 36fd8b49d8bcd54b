/*
 * Maps HistroyDBModel objects to and from a SQLite table named `HistroyDBModel` as a DBFlow
 * ModelAdapter. It does this through column properties for building queries, SQL strings for table
 * creation and inserts, binding of model fields to ContentValues or prepared statements, and
 * filling a model from a Cursor row. The booleanConverter taken from the DatabaseHolder is shared
 * state: the isText and isLeader properties and every bind and load method use it to turn the two
 * Boolean fields into INTEGER column values and back. Bind indices must follow the column order in
 * the insert queries, and id is left out of plain inserts so that SQLite assigns it.
 */
package cn.evvito.solly.elht.dbflowModel;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class HistroyDBModel_Table extends ModelAdapter<HistroyDBModel> {

    /**
     * Primary Key
     */
    public static final IntProperty id = new IntProperty(HistroyDBModel.class, "id");

    public static final Property<String> newsId = new Property<String>(HistroyDBModel.class, "newsId");

    public static final Property<String> newsUrl = new Property<String>(HistroyDBModel.class, "newsUrl");

    /**
     * Boolean in the model, INTEGER in the table; the property is static, so it reaches the
     * instance-level booleanConverter by looking up the registered adapter for the model class
     * through FlowManager.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isText =
            new TypeConvertedProperty<Integer, Boolean>(HistroyDBModel.class, "isText", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            // The cast holds only while the adapter registered for HistroyDBModel
                            // is this class.
                            HistroyDBModel_Table adapter = (HistroyDBModel_Table)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.booleanConverter;
                        }
                    });

    public static final Property<String> source = new Property<String>(HistroyDBModel.class, "source");

    public static final Property<String> date = new Property<String>(HistroyDBModel.class, "date");

    public static final Property<String> picUrl = new Property<String>(HistroyDBModel.class, "picUrl");

    public static final Property<String> html = new Property<String>(HistroyDBModel.class, "html");

    /**
     * Second Boolean column, with the same converter lookup as isText.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isLeader =
            new TypeConvertedProperty<Integer, Boolean>(HistroyDBModel.class, "isLeader", true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(Class<?> modelClass) {
                            HistroyDBModel_Table adapter = (HistroyDBModel_Table)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.booleanConverter;
                        }
                    });

    public static final Property<String> readtime = new Property<String>(HistroyDBModel.class, "readtime");

    public static final Property<String> starttime = new Property<String>(HistroyDBModel.class, "starttime");


    /**
     * Listed in the same order as the columns in getCreationQuery and getCompiledStatementQuery.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, newsId, newsUrl, isText, source, date, picUrl, html, isLeader, readtime, starttime};

    public HistroyDBModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The cast assumes the holder maps Boolean to a BooleanConverter; both Boolean columns
        // share this one instance.
        booleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final Class<HistroyDBModel> getModelClass() {
        return HistroyDBModel.class;
    }

    @Override
    public final String getTableName() {
        return "`HistroyDBModel`";
    }

    @Override
    public final BaseProperty getProperty(String name) {
        // quoteIfNeeded wraps a bare name in backticks, so "id" and "`id`" both match; any other
        // name throws IllegalArgumentException.
        String columnName = QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`id`": return id;
            case "`newsId`": return newsId;
            case "`newsUrl`": return newsUrl;
            case "`isText`": return isText;
            case "`source`": return source;
            case "`date`": return date;
            case "`picUrl`": return picUrl;
            case "`html`": return html;
            case "`isLeader`": return isLeader;
            case "`readtime`": return readtime;
            case "`starttime`": return starttime;
            default: throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(HistroyDBModel model, Number id) {
        // The generated key arrives as a Number and is narrowed with intValue, so a key beyond the
        // int range would be truncated.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(HistroyDBModel model) {
        // Stays 0 until the model is inserted; exists relies on that.
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(android.content.ContentValues values, HistroyDBModel model) {
        // id is not put here, so an insert lets AUTOINCREMENT choose the key.
        values.put("newsId", model.newsId);
        values.put("newsUrl", model.newsUrl);
        // A null Boolean stays null and stores SQL NULL; otherwise the converter gives its integer
        // form.
        Integer isTextDB = null;
        if(model.isText != null){
            isTextDB = booleanConverter.getDBValue(model.isText);
        }
        values.put("isText", isTextDB);
        values.put("source", model.source);
        values.put("date", model.date);
        values.put("picUrl", model.picUrl);
        values.put("html", model.html);
        Integer isLeaderDB = null;
        if(model.isLeader != null){
            isLeaderDB = booleanConverter.getDBValue(model.isLeader);
        }
        values.put("isLeader", isLeaderDB);
        values.put("readtime", model.readtime);
        values.put("starttime", model.starttime);
    }

    @Override
    public final void bindToContentValues(android.content.ContentValues values, HistroyDBModel model) {
        // Full-row values put id first, then reuse the insert binding for the other ten columns.
        values.put("id", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, HistroyDBModel model, int start) {
        // Positions start+1 to start+10 follow the column order of the insert query; with start 0,
        // newsId binds to 1 and starttime to 10.
        if (model.newsId != null) {
            statement.bindString(start + 1, model.newsId);
        } else {
            statement.bindNull(start + 1);
        }
        if (model.newsUrl != null) {
            statement.bindString(start + 2, model.newsUrl);
        } else {
            statement.bindNull(start + 2);
        }
        // Converted first, then null-checked, so a null isText binds NULL rather than reaching
        // bindLong.
        Integer isTextDB = null;
        if(model.isText != null){
            isTextDB = booleanConverter.getDBValue(model.isText);
        }
        if (isTextDB != null) {
            statement.bindLong(start + 3, isTextDB);
        } else {
            statement.bindNull(start + 3);
        }
        if (model.source != null) {
            statement.bindString(start + 4, model.source);
        } else {
            statement.bindNull(start + 4);
        }
        if (model.date != null) {
            statement.bindString(start + 5, model.date);
        } else {
            statement.bindNull(start + 5);
        }
        if (model.picUrl != null) {
            statement.bindString(start + 6, model.picUrl);
        } else {
            statement.bindNull(start + 6);
        }
        if (model.html != null) {
            statement.bindString(start + 7, model.html);
        } else {
            statement.bindNull(start + 7);
        }
        // Same conversion as isText, at position start+8.
        Integer isLeaderDB = null;
        if(model.isLeader != null){
            isLeaderDB = booleanConverter.getDBValue(model.isLeader);
        }
        if (isLeaderDB != null) {
            statement.bindLong(start + 8, isLeaderDB);
        } else {
            statement.bindNull(start + 8);
        }
        if (model.readtime != null) {
            statement.bindString(start + 9, model.readtime);
        } else {
            statement.bindNull(start + 9);
        }
        if (model.starttime != null) {
            statement.bindString(start + 10, model.starttime);
        } else {
            statement.bindNull(start + 10);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, HistroyDBModel model) {
        // id takes position 1 and the rest shifts by one: newsId to 2, starttime to 11, matching
        // the eleven placeholders of the compiled query.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Ten placeholders with no id, matching bindToInsertStatement called with start 0.
        return "INSERT INTO `HistroyDBModel`(`newsId`,`newsUrl`,`isText`,`source`,`date`,`picUrl`,`html`,`isLeader`,`readtime`,`starttime`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Eleven placeholders, id first, matching bindToStatement.
        return "INSERT INTO `HistroyDBModel`(`id`,`newsId`,`newsUrl`,`isText`,`source`,`date`,`picUrl`,`html`,`isLeader`,`readtime`,`starttime`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again on an existing database without error; Boolean columns
        // are stored as INTEGER.
        return "CREATE TABLE IF NOT EXISTS `HistroyDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`newsId` TEXT,`newsUrl` TEXT,`isText` INTEGER,`source` TEXT,`date` TEXT,`picUrl` TEXT,`html` TEXT,`isLeader` INTEGER,`readtime` TEXT,`starttime` TEXT);";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, HistroyDBModel model) {
        // getColumnIndex returns -1 when the cursor's projection lacks the column; a missing or
        // NULL column resets the field to 0 or null, so a reused model keeps no stale value.
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.id = cursor.getInt(index_id);
        } else {
            model.id = 0;
        }
        int index_newsId = cursor.getColumnIndex("newsId");
        if (index_newsId != -1 && !cursor.isNull(index_newsId)) {
            model.newsId = cursor.getString(index_newsId);
        } else {
            model.newsId = null;
        }
        int index_newsUrl = cursor.getColumnIndex("newsUrl");
        if (index_newsUrl != -1 && !cursor.isNull(index_newsUrl)) {
            model.newsUrl = cursor.getString(index_newsUrl);
        } else {
            model.newsUrl = null;
        }
        int index_isText = cursor.getColumnIndex("isText");
        if (index_isText != -1 && !cursor.isNull(index_isText)) {
            // Reads the stored integer and converts it back to a Boolean.
            model.isText = booleanConverter.getModelValue(cursor.getInt(index_isText));
        } else {
            // A missing or NULL column passes null through the converter rather than assigning
            // null directly.
            model.isText = booleanConverter.getModelValue(null);
        }
        int index_source = cursor.getColumnIndex("source");
        if (index_source != -1 && !cursor.isNull(index_source)) {
            model.source = cursor.getString(index_source);
        } else {
            model.source = null;
        }
        int index_date = cursor.getColumnIndex("date");
        if (index_date != -1 && !cursor.isNull(index_date)) {
            model.date = cursor.getString(index_date);
        } else {
            model.date = null;
        }
        int index_picUrl = cursor.getColumnIndex("picUrl");
        if (index_picUrl != -1 && !cursor.isNull(index_picUrl)) {
            model.picUrl = cursor.getString(index_picUrl);
        } else {
            model.picUrl = null;
        }
        int index_html = cursor.getColumnIndex("html");
        if (index_html != -1 && !cursor.isNull(index_html)) {
            model.html = cursor.getString(index_html);
        } else {
            model.html = null;
        }
        int index_isLeader = cursor.getColumnIndex("isLeader");
        if (index_isLeader != -1 && !cursor.isNull(index_isLeader)) {
            // Same read-and-convert path as isText.
            model.isLeader = booleanConverter.getModelValue(cursor.getInt(index_isLeader));
        } else {
            model.isLeader = booleanConverter.getModelValue(null);
        }
        int index_readtime = cursor.getColumnIndex("readtime");
        if (index_readtime != -1 && !cursor.isNull(index_readtime)) {
            model.readtime = cursor.getString(index_readtime);
        } else {
            model.readtime = null;
        }
        int index_starttime = cursor.getColumnIndex("starttime");
        if (index_starttime != -1 && !cursor.isNull(index_starttime)) {
            model.starttime = cursor.getString(index_starttime);
        } else {
            model.starttime = null;
        }
    }

    @Override
    public final boolean exists(HistroyDBModel model, DatabaseWrapper wrapper) {
        // The && short-circuits: an id of 0 or less counts as not stored without touching the
        // database; otherwise a count query on the primary key decides.
        return model.id > 0 && SQLite.selectCountOf()
                .from(HistroyDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(HistroyDBModel model) {
        ConditionGroup clause = ConditionGroup.clause();
        // id alone identifies a row, so update, delete and exists all match on it.
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Converter for the Boolean columns, taken from the database holder.
     */
    private final BooleanConverter booleanConverter;

    @Override
    public final HistroyDBModel newInstance() {
        // Creates the empty model that loadFromCursor then fills.
        return new HistroyDBModel();
    }
}

/*
 * Maps TabDBModel objects to rows of the `TabDBModel` SQLite table and back for DBFlow. The static
 * properties act as typed columns for building queries. The bind methods fill ContentValues or
 * prepared INSERT statements, and loadFromCursor reads a row back into a model. Both Boolean
 * fields pass through the BooleanConverter taken from the database holder. The id column is an
 * AUTOINCREMENT key, so plain inserts leave it out and updateAutoIncrement stores the new id on
 * the model.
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

/**
 * Maps TabDBModel to the `TabDBModel` table. The column order must agree across
 * ALL_COLUMN_PROPERTIES, both INSERT strings and the bind methods, because statement slots are
 * positional.
 */
public final class TabDBModel_Table extends ModelAdapter<TabDBModel> {
  /**
   * Primary key column, and the only column that getPrimaryConditionClause and exists look at.
   */
  public static final IntProperty id = new IntProperty(TabDBModel.class, "id");
  
  /**
   * Stored as TEXT, and a null value is written as SQL NULL.
   */
  public static final Property<String> newsChannelId = new Property<String>(TabDBModel.class, "newsChannelId");
  
  public static final Property<String> newsChannelName = new Property<String>(TabDBModel.class, "newsChannelName");
  
  /**
   * The converter belongs to the registered adapter instance, so the getter looks it up when a
   * condition is built.
   */
  public static final TypeConvertedProperty<Integer, Boolean> newsChannelFixed = new TypeConvertedProperty<Integer, Boolean>(TabDBModel.class, "newsChannelFixed", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TabDBModel_Table)FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
      });
  
  /**
   * Uses the same converter lookup as newsChannelFixed, so the adapter registered for TabDBModel
   * has to be this class or the cast fails.
   */
  public static final TypeConvertedProperty<Integer, Boolean> newsChannelSelect = new TypeConvertedProperty<Integer, Boolean>(TabDBModel.class, "newsChannelSelect", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((TabDBModel_Table)FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
      });
  
  /**
   * Plain INTEGER column backed by a primitive int, so a NULL read from the database becomes 0.
   */
  public static final IntProperty newsindex = new IntProperty(TabDBModel.class, "newsindex");
  
  /**
   * Same order as the column list in getCreationQuery.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, newsChannelId, newsChannelName, newsChannelFixed, newsChannelSelect, newsindex};
  
  /**
   * Shared by both Boolean columns and also read by the static properties' getters through the
   * registered adapter instance.
   */
  private final BooleanConverter booleanConverter;
  
  public TabDBModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Both Boolean columns share the holder's converter, which must be a BooleanConverter.
    this.booleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }
  
  public final Class<TabDBModel> getModelClass() {
    return TabDBModel.class;
  }
  
  /**
   * Includes the backticks so the name can be placed straight into SQL text.
   */
  public final String getTableName() {
    return "`TabDBModel`";
  }
  
  public final BaseProperty getProperty(String columnName) {
    // Accepts the name with or without backticks; any other name throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // After quoting, the lookup matches the exact backticked spelling of each column.
    switch (columnName) {
      case "`id`":
        return id;
      case "`newsChannelId`":
        return newsChannelId;
      case "`newsChannelName`":
        return newsChannelName;
      case "`newsChannelFixed`":
        return newsChannelFixed;
      case "`newsChannelSelect`":
        return newsChannelSelect;
      case "`newsindex`":
        return newsindex;
    } 
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
  
  /**
   * Stores the id that the database assigned after an insert, narrowing the Number to the int
   * field.
   */
  public final void updateAutoIncrement(TabDBModel model, Number id) {
    model.id = id.intValue();
  }
  
  public final Number getAutoIncrementingId(TabDBModel model) {
    return model.id;
  }
  
  /**
   * Returned without backticks, unlike getTableName.
   */
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
  
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
  
  /**
   * Leaves out id so AUTOINCREMENT assigns it. The Booleans are stored as the converter's integer,
   * and a null Boolean stays NULL.
   */
  public final void bindToInsertValues(ContentValues values, TabDBModel model) {
    values.put("newsChannelId", model.newsChannelId);
    values.put("newsChannelName", model.newsChannelName);
    Integer fixed = (model.newsChannelFixed != null) ? booleanConverter.getDBValue(model.newsChannelFixed) : null;
    values.put("newsChannelFixed", fixed);
    Integer select = (model.newsChannelSelect != null) ? booleanConverter.getDBValue(model.newsChannelSelect) : null;
    values.put("newsChannelSelect", select);
    values.put("newsindex", model.newsindex);
  }
  
  /**
   * Writes id first and then reuses the insert values, so the result holds all six columns.
   */
  public final void bindToContentValues(ContentValues values, TabDBModel model) {
    values.put("id", model.id);
    bindToInsertValues(values, model);
  }
  
  /**
   * start is 0 for the insert without id (newsChannelId in slot 1, newsindex in slot 5) and 1 for
   * the compiled query (id in slot 1, newsindex in slot 6).
   */
  public final void bindToInsertStatement(DatabaseStatement statement, TabDBModel model, int start) {
    // A null string is bound as SQL NULL, not as an empty string.
    if (model.newsChannelId != null) {
      statement.bindString(1 + start, model.newsChannelId);
    } else {
      statement.bindNull(1 + start);
    } 
    if (model.newsChannelName != null) {
      statement.bindString(2 + start, model.newsChannelName);
    } else {
      statement.bindNull(2 + start);
    } 
    // The Boolean is converted to the converter's integer before binding, and a null Boolean
    // leaves the slot NULL.
    Integer fixed = (model.newsChannelFixed != null) ? booleanConverter.getDBValue(model.newsChannelFixed) : null;
    if (fixed != null) {
      statement.bindLong(3 + start, fixed);
    } else {
      statement.bindNull(3 + start);
    } 
    Integer select = (model.newsChannelSelect != null) ? booleanConverter.getDBValue(model.newsChannelSelect) : null;
    if (select != null) {
      statement.bindLong(4 + start, select);
    } else {
      statement.bindNull(4 + start);
    } 
    // newsindex is a primitive, so it needs no null check. With start 0 it goes in slot 5.
    statement.bindLong(5 + start, model.newsindex);
  }
  
  /**
   * Fills slot 1 with id, then shifts the other five columns one slot to the right.
   */
  public final void bindToStatement(DatabaseStatement statement, TabDBModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }
  
  /**
   * An id of 0 or below answers false without querying.
   */
  public final boolean exists(TabDBModel model, DatabaseWrapper wrapper) {
    // The && short-circuits, so the count query only runs for a positive id.
    return (model.id > 0 && 
      SQLite.selectCountOf().from(TabDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
  }
  
  /**
   * Five placeholders without id, paired with bindToInsertStatement when start is 0.
   */
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TabDBModel`(`newsChannelId`,`newsChannelName`,`newsChannelFixed`,`newsChannelSelect`,`newsindex`) VALUES (?,?,?,?,?)";
  }
  
  /**
   * Six placeholders with id first, paired with bindToStatement.
   */
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TabDBModel`(`id`,`newsChannelId`,`newsChannelName`,`newsChannelFixed`,`newsChannelSelect`,`newsindex`) VALUES (?,?,?,?,?,?)";
  }
  
  /**
   * Missing or NULL columns reset the field, so a reused model keeps nothing from an earlier row.
   * The Booleans go through the converter in both cases.
   */
  public final void loadFromCursor(Cursor cursor, TabDBModel model) {
    // getColumnIndex gives -1 when the cursor does not contain the column, for example when a
    // query selects only some columns.
    int i = cursor.getColumnIndex("id");
    if (i != -1 && !cursor.isNull(i)) {
      model.id = cursor.getInt(i);
    } else {
      model.id = 0;
    } 
    i = cursor.getColumnIndex("newsChannelId");
    if (i != -1 && !cursor.isNull(i)) {
      model.newsChannelId = cursor.getString(i);
    } else {
      model.newsChannelId = null;
    } 
    i = cursor.getColumnIndex("newsChannelName");
    if (i != -1 && !cursor.isNull(i)) {
      model.newsChannelName = cursor.getString(i);
    } else {
      model.newsChannelName = null;
    } 
    i = cursor.getColumnIndex("newsChannelFixed");
    if (i != -1 && !cursor.isNull(i)) {
      model.newsChannelFixed = this.booleanConverter.getModelValue(cursor.getInt(i));
    } else {
      model.newsChannelFixed = this.booleanConverter.getModelValue(null);
    } 
    i = cursor.getColumnIndex("newsChannelSelect");
    if (i != -1 && !cursor.isNull(i)) {
      model.newsChannelSelect = this.booleanConverter.getModelValue(cursor.getInt(i));
    } else {
      model.newsChannelSelect = this.booleanConverter.getModelValue(null);
    } 
    i = cursor.getColumnIndex("newsindex");
    if (i != -1 && !cursor.isNull(i)) {
      model.newsindex = cursor.getInt(i);
    } else {
      model.newsindex = 0;
    } 
  }
  
  /**
   * Rows are matched by id alone.
   */
  public final ConditionGroup getPrimaryConditionClause(TabDBModel model) {
    // Produces a single condition, `id` = model.id, which is used to match the row for exists.
    ConditionGroup conditionGroup = ConditionGroup.clause();
    conditionGroup.and(id.eq(model.id));
    return conditionGroup;
  }
  
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run when the table is already there. AUTOINCREMENT on id is why the
    // plain insert does not bind it.
    return "CREATE TABLE IF NOT EXISTS `TabDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`newsChannelId` TEXT,`newsChannelName` TEXT,`newsChannelFixed` INTEGER,`newsChannelSelect` INTEGER,`newsindex` INTEGER);";
  }
  
  public final TabDBModel newInstance() {
    // Returns an empty model with default field values, which loadFromCursor can then overwrite.
    return new TabDBModel();
  }
}

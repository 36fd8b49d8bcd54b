/*
 * Maps SearchHistroyModel objects to the `SearchHistroyModel` table, which has an autoincrement id
 * and a nullable searchText column. Insert paths leave id out so SQLite assigns it, and
 * updateAutoIncrement stores the new key on the model. exists and getPrimaryConditionClause
 * identify a row by that key. Parameter positions in the statement binders follow the column order
 * of the two insert queries.
 */
package cn.evvito.solly.elht.dbflowModel;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SearchHistroyModel_Table extends ModelAdapter<SearchHistroyModel> {
  public static final IntProperty id = new IntProperty(SearchHistroyModel.class, "id");
  
  public static final Property<String> searchText = new Property<String>(SearchHistroyModel.class, "searchText");
  
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, searchText};
  
  public SearchHistroyModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }
  
  public final Class<SearchHistroyModel> getModelClass() {
    return SearchHistroyModel.class;
  }
  
  public final String getTableName() {
    return "`SearchHistroyModel`";
  }
  
  /**
   * searchText and `searchText` both resolve, since the name is quoted before the switch; any
   * other name throws.
   */
  public final BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`searchText`":
        return searchText;
    } 
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
  
  /**
   * Stores the row id from an insert; narrowing with intValue keeps the model in step with the row
   * only while ids fit in an int.
   */
  public final void updateAutoIncrement(SearchHistroyModel model, Number id) {
    model.id = id.intValue();
  }
  
  public final Number getAutoIncrementingId(SearchHistroyModel model) {
    return model.id;
  }
  
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
  
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
  
  /**
   * Only searchText is put, so an insert from these values gets its id from AUTOINCREMENT.
   */
  public final void bindToInsertValues(ContentValues values, SearchHistroyModel model) {
    values.put("searchText", model.searchText);
  }
  
  public final void bindToContentValues(ContentValues values, SearchHistroyModel model) {
    values.put("id", model.id);
    bindToInsertValues(values, model);
  }
  
  /**
   * With start 0 searchText fills the single placeholder of getInsertStatementQuery;
   * bindToStatement passes 1 so it lands on slot 2, after id.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, SearchHistroyModel model, int start) {
    if (model.searchText != null) {
      statement.bindString(1 + start, model.searchText);
    } else {
      statement.bindNull(1 + start);
    } 
  }
  
  public final void bindToStatement(DatabaseStatement statement, SearchHistroyModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }
  
  /**
   * An id of 0 or less returns false without a query; a positive id is checked with a COUNT
   * filtered on that id.
   */
  public final boolean exists(SearchHistroyModel model, DatabaseWrapper wrapper) {
    return (model.id > 0 && 
      SQLite.selectCountOf().from(SearchHistroyModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
  }
  
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SearchHistroyModel`(`searchText`) VALUES (?)";
  }
  
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SearchHistroyModel`(`id`,`searchText`) VALUES (?,?)";
  }
  
  /**
   * Missing or NULL columns reset the fields to 0 and null, so a reused model carries nothing over
   * from a previous row.
   */
  public final void loadFromCursor(Cursor cursor, SearchHistroyModel model) {
    int i = cursor.getColumnIndex("id");
    if (i != -1 && !cursor.isNull(i)) {
      model.id = cursor.getInt(i);
    } else {
      model.id = 0;
    } 
    i = cursor.getColumnIndex("searchText");
    if (i != -1 && !cursor.isNull(i)) {
      model.searchText = cursor.getString(i);
    } else {
      model.searchText = null;
    } 
  }
  
  public final ConditionGroup getPrimaryConditionClause(SearchHistroyModel model) {
    ConditionGroup conditionGroup = ConditionGroup.clause();
    conditionGroup.and(id.eq(model.id));
    return conditionGroup;
  }
  
  /**
   * IF NOT EXISTS makes a repeated creation leave an existing table unchanged.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `SearchHistroyModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`searchText` TEXT);";
  }
  
  public final SearchHistroyModel newInstance() {
    return new SearchHistroyModel();
  }
}

/*
 * Maps NewsDBModel objects to and from the `NewsDBModel` SQLite table through DBFlow's
 * ModelAdapter contract. Static column properties let callers build typed queries. The adapter
 * methods bind model fields to ContentValues or prepared statements for writes, and copy cursor
 * columns back into a model for reads. The id column is an autoincrement key: insert paths omit it
 * so SQLite assigns it, and updateAutoIncrement writes the new key back. hasPic is the one column
 * passed through a converter, kept in an instance field that the static property reaches via
 * FlowManager, and column order must stay identical across the creation query, both insert queries
 * and the binding indexes.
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

public final class NewsDBModel_Table extends ModelAdapter<NewsDBModel> {
  /**
   * Autoincrement primary key; getPrimaryConditionClause matches on it, and a value of 0 or less
   * makes exists return false without running a query.
   */
  public static final IntProperty id = new IntProperty(NewsDBModel.class, "id");
  
  public static final Property<String> newsid = new Property<String>(NewsDBModel.class, "newsid");
  
  public static final Property<String> title = new Property<String>(NewsDBModel.class, "title");
  
  public static final Property<String> newsUrl = new Property<String>(NewsDBModel.class, "newsUrl");
  
  /**
   * Stored as an INTEGER column but exposed as Boolean; the getter argument resolves the converter
   * only when asked, because a static initializer has no adapter instance to read a converter
   * from.
   */
  public static final TypeConvertedProperty<Integer, Boolean> hasPic = new TypeConvertedProperty<Integer, Boolean>(NewsDBModel.class, "hasPic", true, 
      new TypeConvertedProperty.TypeConverterGetter() {
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
          // Fetches the registered adapter for the model class and reads its private
          // booleanConverter, so the static property and the adapter use one converter; the cast
          // expects FlowManager to hand back this adapter type for NewsDBModel.
          return ((NewsDBModel_Table)FlowManager.getInstanceAdapter(modelClass)).booleanConverter;
        }
      });
  
  public static final Property<String> source = new Property<String>(NewsDBModel.class, "source");
  
  public static final Property<String> date = new Property<String>(NewsDBModel.class, "date");
  
  public static final Property<String> type = new Property<String>(NewsDBModel.class, "type");
  
  public static final Property<String> video_duration = new Property<String>(NewsDBModel.class, "video_duration");
  
  public static final Property<String> video_url = new Property<String>(NewsDBModel.class, "video_url");
  
  public static final Property<String> img = new Property<String>(NewsDBModel.class, "img");
  
  public static final Property<String> publisher = new Property<String>(NewsDBModel.class, "publisher");
  
  public static final Property<String> pubdate = new Property<String>(NewsDBModel.class, "pubdate");
  
  public static final Property<String> channel = new Property<String>(NewsDBModel.class, "channel");
  
  public static final Property<String> content = new Property<String>(NewsDBModel.class, "content");
  
  public static final Property<String> guest = new Property<String>(NewsDBModel.class, "guest");
  
  /**
   * Order matches the columns of getCreationQuery and getCompiledStatementQuery;
   * getAllColumnProperties returns this same array instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, newsid, title, newsUrl, hasPic, source, date, type, video_duration, video_url, img, publisher, pubdate, channel, content, guest};
  
  /**
   * Obtained once in the constructor and used for every hasPic conversion in both directions,
   * including by the static hasPic property.
   */
  private final BooleanConverter booleanConverter;
  
  public NewsDBModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // Whatever the holder registered for Boolean is cast to BooleanConverter, so a converter of
    // another class would throw ClassCastException here while the adapter is built.
    this.booleanConverter = (BooleanConverter)holder.getTypeConverterForClass(Boolean.class);
  }
  
  public final Class<NewsDBModel> getModelClass() {
    return NewsDBModel.class;
  }
  
  public final String getTableName() {
    return "`NewsDBModel`";
  }
  
  /**
   * Accepts a column name with or without backticks: quoteIfNeeded turns title into `title`, so
   * both forms reach the same case; an unknown name throws instead of returning null.
   */
  public final BaseProperty getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`":
        return id;
      case "`newsid`":
        return newsid;
      case "`title`":
        return title;
      case "`newsUrl`":
        return newsUrl;
      case "`hasPic`":
        return hasPic;
      case "`source`":
        return source;
      case "`date`":
        return date;
      case "`type`":
        return type;
      case "`video_duration`":
        return video_duration;
      case "`video_url`":
        return video_url;
      case "`img`":
        return img;
      case "`publisher`":
        return publisher;
      case "`pubdate`":
        return pubdate;
      case "`channel`":
        return channel;
      case "`content`":
        return content;
      case "`guest`":
        return guest;
    } 
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
  
  /**
   * Receives the row id SQLite assigned on insert; intValue keeps only the low 32 bits, so the
   * model field matches the row only while ids fit in an int.
   */
  public final void updateAutoIncrement(NewsDBModel model, Number id) {
    model.id = id.intValue();
  }
  
  public final Number getAutoIncrementingId(NewsDBModel model) {
    return model.id;
  }
  
  /**
   * Must name the same column as the id property and the AUTOINCREMENT column in getCreationQuery.
   */
  public final String getAutoIncrementingColumnName() {
    return "id";
  }
  
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }
  
  /**
   * Fills every column except id, so an insert built from these values lets SQLite choose the key;
   * a null hasPic is stored as NULL and never handed to the converter.
   */
  public final void bindToInsertValues(ContentValues values, NewsDBModel model) {
    values.put("newsid", model.newsid);
    values.put("title", model.title);
    values.put("newsUrl", model.newsUrl);
    Integer hasPicDB = (model.hasPic != null) ? booleanConverter.getDBValue(model.hasPic) : null;
    values.put("hasPic", hasPicDB);
    values.put("source", model.source);
    values.put("date", model.date);
    values.put("type", model.type);
    values.put("video_duration", model.video_duration);
    values.put("video_url", model.video_url);
    values.put("img", model.img);
    values.put("publisher", model.publisher);
    values.put("pubdate", model.pubdate);
    values.put("channel", model.channel);
    values.put("content", model.content);
    values.put("guest", model.guest);
  }
  
  /**
   * Same values as an insert plus the id, for writes that must address an existing row by its key.
   */
  public final void bindToContentValues(ContentValues values, NewsDBModel model) {
    values.put("id", model.id);
    bindToInsertValues(values, model);
  }
  
  /**
   * Binds newsid through guest to parameters 1+start to 15+start in the column order of
   * getInsertStatementQuery. With start 0 this fills that query's fifteen placeholders;
   * bindToStatement passes 1, which leaves slot 1 for id and puts guest on 16, the last
   * placeholder of getCompiledStatementQuery. Every null field is bound as SQL NULL explicitly.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, NewsDBModel model, int start) {
    if (model.newsid != null) {
      statement.bindString(1 + start, model.newsid);
    } else {
      statement.bindNull(1 + start);
    } 
    if (model.title != null) {
      statement.bindString(2 + start, model.title);
    } else {
      statement.bindNull(2 + start);
    } 
    if (model.newsUrl != null) {
      statement.bindString(3 + start, model.newsUrl);
    } else {
      statement.bindNull(3 + start);
    } 
    // hasPic is converted and bound as a long; a null Boolean or a null converter result is bound
    // as SQL NULL.
    Integer hasPicDB = (model.hasPic != null) ? booleanConverter.getDBValue(model.hasPic) : null;
    if (hasPicDB != null) {
      statement.bindLong(4 + start, hasPicDB);
    } else {
      statement.bindNull(4 + start);
    } 
    if (model.source != null) {
      statement.bindString(5 + start, model.source);
    } else {
      statement.bindNull(5 + start);
    } 
    if (model.date != null) {
      statement.bindString(6 + start, model.date);
    } else {
      statement.bindNull(6 + start);
    } 
    if (model.type != null) {
      statement.bindString(7 + start, model.type);
    } else {
      statement.bindNull(7 + start);
    } 
    if (model.video_duration != null) {
      statement.bindString(8 + start, model.video_duration);
    } else {
      statement.bindNull(8 + start);
    } 
    if (model.video_url != null) {
      statement.bindString(9 + start, model.video_url);
    } else {
      statement.bindNull(9 + start);
    } 
    if (model.img != null) {
      statement.bindString(10 + start, model.img);
    } else {
      statement.bindNull(10 + start);
    } 
    if (model.publisher != null) {
      statement.bindString(11 + start, model.publisher);
    } else {
      statement.bindNull(11 + start);
    } 
    if (model.pubdate != null) {
      statement.bindString(12 + start, model.pubdate);
    } else {
      statement.bindNull(12 + start);
    } 
    if (model.channel != null) {
      statement.bindString(13 + start, model.channel);
    } else {
      statement.bindNull(13 + start);
    } 
    if (model.content != null) {
      statement.bindString(14 + start, model.content);
    } else {
      statement.bindNull(14 + start);
    } 
    if (model.guest != null) {
      statement.bindString(15 + start, model.guest);
    } else {
      statement.bindNull(15 + start);
    } 
  }
  
  /**
   * Writes id into parameter 1 and shifts the other fifteen columns up by one, matching the
   * sixteen placeholders of getCompiledStatementQuery.
   */
  public final void bindToStatement(DatabaseStatement statement, NewsDBModel model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }
  
  /**
   * The id check short-circuits, so a model with id 0 or less is reported as absent without
   * touching the database; otherwise a COUNT query filtered by the id clause decides.
   */
  public final boolean exists(NewsDBModel model, DatabaseWrapper wrapper) {
    return (model.id > 0 && 
      SQLite.selectCountOf().from(NewsDBModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper));
  }
  
  /**
   * Leaves out id so SQLite assigns it; its fifteen placeholders line up with
   * bindToInsertStatement called with start 0.
   */
  public final String getInsertStatementQuery() {
    return "INSERT INTO `NewsDBModel`(`newsid`,`title`,`newsUrl`,`hasPic`,`source`,`date`,`type`,`video_duration`,`video_url`,`img`,`publisher`,`pubdate`,`channel`,`content`,`guest`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `NewsDBModel`(`id`,`newsid`,`title`,`newsUrl`,`hasPic`,`source`,`date`,`type`,`video_duration`,`video_url`,`img`,`publisher`,`pubdate`,`channel`,`content`,`guest`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
  
  /**
   * Looks every column up by name, so the cursor may carry any subset in any order, for example a
   * projection of only title and newsid. A column that is absent (index -1) or NULL resets the
   * field to 0 or null, so a reused model keeps nothing from an earlier row.
   */
  public final void loadFromCursor(Cursor cursor, NewsDBModel model) {
    int i = cursor.getColumnIndex("id");
    if (i != -1 && !cursor.isNull(i)) {
      model.id = cursor.getInt(i);
    } else {
      model.id = 0;
    } 
    i = cursor.getColumnIndex("newsid");
    if (i != -1 && !cursor.isNull(i)) {
      model.newsid = cursor.getString(i);
    } else {
      model.newsid = null;
    } 
    i = cursor.getColumnIndex("title");
    if (i != -1 && !cursor.isNull(i)) {
      model.title = cursor.getString(i);
    } else {
      model.title = null;
    } 
    i = cursor.getColumnIndex("newsUrl");
    if (i != -1 && !cursor.isNull(i)) {
      model.newsUrl = cursor.getString(i);
    } else {
      model.newsUrl = null;
    } 
    i = cursor.getColumnIndex("hasPic");
    if (i != -1 && !cursor.isNull(i)) {
      model.hasPic = this.booleanConverter.getModelValue(cursor.getInt(i));
    } else {
      // A missing or NULL hasPic is still passed to the converter as null, so the converter
      // decides the resulting Boolean.
      model.hasPic = this.booleanConverter.getModelValue(null);
    } 
    i = cursor.getColumnIndex("source");
    if (i != -1 && !cursor.isNull(i)) {
      model.source = cursor.getString(i);
    } else {
      model.source = null;
    } 
    i = cursor.getColumnIndex("date");
    if (i != -1 && !cursor.isNull(i)) {
      model.date = cursor.getString(i);
    } else {
      model.date = null;
    } 
    i = cursor.getColumnIndex("type");
    if (i != -1 && !cursor.isNull(i)) {
      model.type = cursor.getString(i);
    } else {
      model.type = null;
    } 
    i = cursor.getColumnIndex("video_duration");
    if (i != -1 && !cursor.isNull(i)) {
      model.video_duration = cursor.getString(i);
    } else {
      model.video_duration = null;
    } 
    i = cursor.getColumnIndex("video_url");
    if (i != -1 && !cursor.isNull(i)) {
      model.video_url = cursor.getString(i);
    } else {
      model.video_url = null;
    } 
    i = cursor.getColumnIndex("img");
    if (i != -1 && !cursor.isNull(i)) {
      model.img = cursor.getString(i);
    } else {
      model.img = null;
    } 
    i = cursor.getColumnIndex("publisher");
    if (i != -1 && !cursor.isNull(i)) {
      model.publisher = cursor.getString(i);
    } else {
      model.publisher = null;
    } 
    i = cursor.getColumnIndex("pubdate");
    if (i != -1 && !cursor.isNull(i)) {
      model.pubdate = cursor.getString(i);
    } else {
      model.pubdate = null;
    } 
    i = cursor.getColumnIndex("channel");
    if (i != -1 && !cursor.isNull(i)) {
      model.channel = cursor.getString(i);
    } else {
      model.channel = null;
    } 
    i = cursor.getColumnIndex("content");
    if (i != -1 && !cursor.isNull(i)) {
      model.content = cursor.getString(i);
    } else {
      model.content = null;
    } 
    i = cursor.getColumnIndex("guest");
    if (i != -1 && !cursor.isNull(i)) {
      model.guest = cursor.getString(i);
    } else {
      model.guest = null;
    } 
  }
  
  /**
   * Builds the condition `id` = model.id, which exists uses for its count query.
   */
  public final ConditionGroup getPrimaryConditionClause(NewsDBModel model) {
    ConditionGroup conditionGroup = ConditionGroup.clause();
    conditionGroup.and(id.eq(model.id));
    return conditionGroup;
  }
  
  /**
   * IF NOT EXISTS lets this run against a database that already has the table without error,
   * leaving that table's schema as it is; the AUTOINCREMENT id here is why the insert paths omit
   * it.
   */
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `NewsDBModel`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`newsid` TEXT,`title` TEXT,`newsUrl` TEXT,`hasPic` INTEGER,`source` TEXT,`date` TEXT,`type` TEXT,`video_duration` TEXT,`video_url` TEXT,`img` TEXT,`publisher` TEXT,`pubdate` TEXT,`channel` TEXT,`content` TEXT,`guest` TEXT);";
  }
  
  /**
   * Creates a blank model; loadFromCursor then overwrites every column field it handles.
   */
  public final NewsDBModel newInstance() {
    return new NewsDBModel();
  }
}

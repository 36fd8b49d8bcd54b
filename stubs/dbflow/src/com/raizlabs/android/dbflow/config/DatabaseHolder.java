// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): written from this app's calls.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成的 GeneratedDatabaseHolder 的父类：登记类型转换器和数据库
 */
public abstract class DatabaseHolder {

    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();

    /** 数据库类 -> 数据库 */
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<>();

    /** 模型类 -> 所在的数据库 */
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionForTable = new HashMap<>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseDefinitionMap.get(databaseClass);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionForTable.get(table);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionForTable.put(table, databaseDefinition);
        databaseDefinitionMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseDefinitionMap.values();
    }
}

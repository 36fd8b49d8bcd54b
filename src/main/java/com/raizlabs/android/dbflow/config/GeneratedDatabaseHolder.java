package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * Found by FlowManager.init by this name. The converter for Boolean is registered before the
 * database, because the _Table constructors read it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Boolean.class, new BooleanConverter());
    new TabDatabaseTabDatabase_Database(this);
  }
}

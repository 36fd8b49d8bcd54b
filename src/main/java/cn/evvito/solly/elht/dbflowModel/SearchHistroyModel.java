/*
 * Holds one search-history row: an int key and its searchText string.
 */
package cn.evvito.solly.elht.dbflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class SearchHistroyModel extends BaseModel {

    public int id;

    public String searchText;

}

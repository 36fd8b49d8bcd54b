/*
 * Holds one row of channel data: an int key, channel id and name, two nullable Boolean flags and
 * an int newsindex.
 */
package cn.evvito.solly.elht.dbflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class TabDBModel extends BaseModel {

    public int id;

    public String newsChannelId;

    public String newsChannelName;

    public Boolean newsChannelFixed;

    public Boolean newsChannelSelect;

    public int newsindex;

}

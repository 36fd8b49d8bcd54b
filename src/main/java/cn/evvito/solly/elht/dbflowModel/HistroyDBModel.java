package cn.evvito.solly.elht.dbflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A read article. newsId holds its title; the adapter treats an id of 0 or below as not yet saved.
 */
public class HistroyDBModel extends BaseModel {

    public int id;

    public String newsId;

    public String newsUrl;

    public Boolean isText;

    public String source;

    public String date;

    public String picUrl;

    public String html;

    public Boolean isLeader;

    public String readtime;

    public String starttime;

}

/*
 * Holds one news item's fields as public mutable members and inherits DBFlow model behaviour from
 * BaseModel; hasPic is a boxed Boolean, so it can be null.
 */
package cn.evvito.solly.elht.dbflowModel;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class NewsDBModel extends BaseModel{
    public int id;
    public String newsid;
    public String title;
    public String type;
    public String channel;
    public String source;
    public String date;
    public String newsUrl;
    public String img;
    public String video_url;
    public String video_duration;
    public String publisher;
    public String pubdate;
    public String guest;
    public String content;
    public Boolean hasPic;
}

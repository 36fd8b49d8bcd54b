package ui.adapter;

import android.content.Context;

import java.util.ArrayList;

import model.MenuItem;

/**
 * 右侧设置面板列表适配器：行与左侧菜单相同。
 */
public class BehindListAltAdapter extends BehindListAdapter {

    public BehindListAltAdapter(Context context, ArrayList<MenuItem> items) {
        super(context, items);
    }
}

package ui.adapter;

import android.content.Context;

import java.util.ArrayList;

import model.MenuItem;

/**
 * Right settings panel list adapter: rows as in the left menu.
 */
public class BehindListAltAdapter extends BehindListAdapter {

    public BehindListAltAdapter(Context context, ArrayList<MenuItem> items) {
        super(context, items);
    }
}

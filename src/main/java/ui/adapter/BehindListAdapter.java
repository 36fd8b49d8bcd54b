/*
 * Feeds a ListView with menu rows. The count and the rows come from the list passed in, which is
 * kept as is. getView reuses the recycled row if there is one, or inflates behind_list_show_left,
 * and then sets the icon and title from the MenuItem at that position.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;

import java.util.ArrayList;

import model.MenuItem;

/**
 * Left menu list adapter: an icon and a title per row (behind_list_show_left).
 */
public class BehindListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MenuItem> items;

    public BehindListAdapter(Context context, ArrayList<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row still shows its old content until the two setters below overwrite it.
            convertView = LayoutInflater.from(context).inflate(R.layout.behind_list_show_left, parent, false);
        }
        // Both lookups run on every bind, whether or not the row was recycled.
        ImageView iconView = (ImageView) convertView.findViewById(R.id.imageview_behind_icon);
        TextView titleView = (TextView) convertView.findViewById(R.id.textview_behind_title);
        iconView.setImageResource(items.get(position).getIcon());
        titleView.setText(items.get(position).getTitle());
        return convertView;
    }
}

/*
 * getView reuses or inflates a column_grid_item cell and fills it from the ColumnItem at that
 * position. It then attaches a new click listener on every bind. The count and the items are read
 * straight from the list passed in, which is kept by reference, so changes to it show after the
 * grid refreshes.
 */
package ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.activity.LdzcActivity;

import java.util.ArrayList;

import bean.ColumnItem;

/**
 * Column grid adapter: an icon and a column name per cell; a tap opens the column's news list (LdzcActivity).
 */
public class GridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ColumnItem> items;

    // section: the board the cells belong to (from the caller, e.g. "魅力二连")
    public GridAdapter(Context context, ArrayList<ColumnItem> items, String section) {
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
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.column_grid_item, parent, false);
        }
        ImageView iconView = (ImageView) convertView.findViewById(R.id.column_icon);
        TextView nameView = (TextView) convertView.findViewById(R.id.column_name);
        iconView.setImageResource(items.get(position).getIcon());
        nameView.setText(items.get(position).getName());
        // The listener is replaced on every bind, so a recycled cell opens the column for its
        // current position, not the position it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LdzcActivity.class);
                // items is read when the click happens, so the extras come from whatever sits at
                // this position at that moment.
                intent.putExtra("columnName", items.get(position).getName());
                intent.putExtra("columnUrl", items.get(position).getUrl());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}

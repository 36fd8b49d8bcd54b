/*
 * Shows a grid of columns built from three parallel resource arrays of names, URLs and icons.
 * onCreateView inflates the layout, and loadColumns fills items before initGrid passes that list,
 * with context and a fixed title, to a GridAdapter.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.evvito.solly.elht.R;

import java.util.ArrayList;

import ui.adapter.GridAdapter;
import bean.ColumnItem;

public class ColumnGridFragment extends Fragment {

    private ArrayList<ColumnItem> items;
    private GridView gridView;
    private View rootView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.active_mlel, container, false);
        loadColumns();
        initGrid();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set here and used by initGrid, which runs later in onCreateView.
        this.context = activity;
    }

    /*加载栏目*/
    private void loadColumns() {

        items = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.mlel_column_name);
        String[] urls = getResources().getStringArray(R.array.mlel_column_url);
        TypedArray icons = getResources().obtainTypedArray(R.array.mlel_column_icons);
        // Walks the arrays from the end, so the grid lists them in reverse: for three names, items
        // gets indices 2, 1, 0. Index i pairs the name, URL and icon, and a missing icon gives -1.
        for (int i = names.length - 1; i >= 0; i--) {
            ColumnItem item = new ColumnItem(names[i], urls[i], icons.getResourceId(i, -1));
            items.add(item);
        }
    }

    private void initGrid() {

        gridView = (GridView) rootView.findViewById(R.id.column_list);
        GridAdapter adapter = new GridAdapter(context, items, "魅力二连");
        gridView.setAdapter(adapter);
    }
}

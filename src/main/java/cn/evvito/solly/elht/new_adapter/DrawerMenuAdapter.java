/*
 * Builds the drawer menu as a fixed list of entries: a header followed by four icon-and-title
 * items created in the constructor. getItemViewType maps each entry's class to a type constant,
 * and createHolder inflates the matching layout. bindHolder fills item rows and wires their clicks
 * to itemClickListener, passing the MenuItem itself. Header rows are inflated but receive no data
 * or listener here.
 */
package cn.evvito.solly.elht.new_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;

import java.util.Arrays;
import java.util.List;

public class DrawerMenuAdapter extends RecyclerView.Adapter {

    private static final int TYPE_DIVIDER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;

    /**
     * Order in this list is the on-screen order, with the header first.
     */
    private List<MenuEntry> menuItems;

    private Context context;
    //以下需要外部设置监听器
    public OnMenuItemClickListener itemClickListener;
    public OnHeaderClickListener headerClickListener;

    public DrawerMenuAdapter(Context context){
        this.context = context;
        // Arrays.asList gives a fixed-size list, so entries cannot be added or removed later, only
        // replaced.
        menuItems = Arrays.asList(new MenuEntry[]{
                new HeaderItem(),
                new MenuItem(R.drawable.right_collect,R.string.collect),
                new MenuItem(R.drawable.right_clear_cache,R.string.clear),
                new MenuItem(R.drawable.right_share,R.string.share),
                new MenuItem(R.drawable.right_about_us,R.string.about),
        });
    }

    @Override
    public int getItemViewType(int position) {
        MenuEntry item = menuItems.get(position);
        // The checks go by entry class, so a new entry kind needs its own constant here and a case
        // in createHolder.
        if(item instanceof DividerItem){
            return TYPE_DIVIDER;
        }else if(item instanceof MenuItem){
            return TYPE_ITEM;
        }else if(item instanceof HeaderItem){
            return TYPE_HEADER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Zero for a null or empty list, otherwise the list size; with the constructor's list this
        // is 5.
        return menuItems!=null && menuItems.size()!=0 ? menuItems.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createHolder declares BaseMenuViewHolder as its return type, so the cast matches what
        // onCreateViewHolder produced.
        bindHolder((BaseMenuViewHolder)holder,position);
    }

    public BaseMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseMenuViewHolder holder = null;
        View v;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only TYPE_ITEM and TYPE_HEADER have a layout; any other type leaves holder null.
        switch (viewType){
            case TYPE_ITEM:
                v = inflater.inflate(R.layout.behind_list_show_left, parent, false);
                holder = new MenuItemViewHolder(v);
                break;
            case TYPE_HEADER:
                v = inflater.inflate(R.layout.left_header, parent, false);
                holder = new HeaderViewHolder(v);
                break;
        }
        return holder;
    }

    public void bindHolder(BaseMenuViewHolder holder, final int position) {
        MenuEntry item = menuItems.get(position);
        if(holder instanceof MenuItemViewHolder){
            MenuItemViewHolder itemHolder = (MenuItemViewHolder)holder;
            final MenuItem menuItem = (MenuItem)item;
            // The icon is set as the view background rather than its image source, so it scales to
            // the view's bounds.
            itemHolder.iconView.setBackgroundResource(menuItem.iconRes);
            itemHolder.titleView.setText(menuItem.titleRes);
            // A fresh listener is attached on each bind so it captures the MenuItem of the current
            // position.
            itemHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at click time, so a listener set after binding still
                    // receives clicks.
                    if(itemClickListener!=null)
                        itemClickListener.onMenuItemClick(menuItem);
                }
            });
        }else if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
        }

    }

    /**
     * Same effect as assigning the public itemClickListener field directly.
     */
    public void setOnItemClickListener(OnMenuItemClickListener listener){
        this.itemClickListener = listener;
    }
    public void setOnHeaderClickListener(OnHeaderClickListener listener) {this.headerClickListener = listener; }

    public interface OnMenuItemClickListener{
        public void onMenuItemClick(MenuItem item);
    }
    public interface OnHeaderClickListener{
           void onHeaderClick(View v);
    }
    public class BaseMenuViewHolder extends RecyclerView.ViewHolder {
        public BaseMenuViewHolder(View view){
            super(view);
        }
    }

    public class MenuItemViewHolder extends BaseMenuViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public View root;
        public MenuItemViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleView = (TextView)itemView.findViewById(R.id.textview_behind_title);
            iconView = (ImageView)itemView.findViewById(R.id.imageview_behind_icon);
        }
    }

    public class HeaderViewHolder extends BaseMenuViewHolder {
        public ImageView icon;
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
    public interface MenuEntry {

    }
    /**
     * Inner, non-static class, so instances need an enclosing adapter, as in the constructor's
     * list.
     */
    public class MenuItem implements MenuEntry {
        public int iconRes;
        public int titleRes;

        public MenuItem(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }

    public class DividerItem implements MenuEntry {

    }

    public class HeaderItem implements MenuEntry {

    }
}

/*
 * Binds a list of NewsDBModel items to a RecyclerView, using one of three row layouts chosen per
 * item by getItemViewType. The adapter itself is the click and long-click listener of every row;
 * it reads the position stored in the row's tag during binding and passes it to OnItemListener.
 * Selection state lives in checkedStates, keyed by position, and is mirrored in selectedPositions
 * as position strings. toggleSelection updates both and rebinds the row, while a long click first
 * clears everything. Rows show their read-only checkbox only while isEditMode is set.
 */
package cn.evvito.solly.elht.new_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel;
import cn.refactor.library.SmoothCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;

public class CollectNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, View.OnLongClickListener {
    private List<NewsDBModel> newsList;
    private Context context;
    private FrameLayout frameLayout;
    private OnItemListener onItemListener;
    /**
     * Flipped only by toggleEditMode and read during binding, so existing rows change only once
     * they are rebound.
     */
    private boolean isEditMode = false;
    /**
     * Maps position to checked flag; filled with false for indexes 0 to size-1 at construction,
     * and for any further position the first time it is bound.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();
    /**
     * Checked positions as decimal strings, e.g. "4", in the order they were selected; kept in
     * step with checkedStates by toggleSelection and initCheckedStates.
     */
    private ArrayList<String> selectedPositions = new ArrayList<>();

    public CollectNewsAdapter(List<NewsDBModel> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
        initCheckedStates();
    }

    /**
     * Resets checkedStates and clears selectedPositions with it.
     */
    private void initCheckedStates() {
        // Entries are set back to false rather than removed, so toggleSelection can still unbox
        // them for every current index.
        selectedPositions.clear();
        for (int i = 0; i < newsList.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than the three enum ordinals.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ItemType.ITEM_TYPE_IMAGE.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_news, parent, false);
            holder = new ImageViewHolder(v);
            // The adapter handles clicks itself and finds the row through the tag set in
            // onBindViewHolder.
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        } else if (viewType == ItemType.ITEM_TYPE_TEXT.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_text, parent, false);
            holder = new TextViewHolder(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        } else if (viewType == ItemType.ITEM_TYPE_ZT.ordinal()) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_zt, parent, false);
            holder = new ZtViewHolder(v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).titleView.setText(newsList.get(position).title);
            if ("".equals(newsList.get(position).date)) {
                ((TextViewHolder) holder).dateView.setText(newsList.get(position).date);
            } else {
                ((TextViewHolder) holder).dateView.setText(newsList.get(position).date);
            }
            ((TextViewHolder) holder).sourceView.setText(newsList.get(position).source);
            if (isEditMode) {
                ((TextViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
            } else {
                ((TextViewHolder) holder).checkBox.setVisibility(View.GONE);
            }
            ((TextViewHolder) holder).root.setTag(position);
            ((TextViewHolder) holder).checkBox.setClickable(false);
            ((TextViewHolder) holder).checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {

                }
            });
            // Fills a missing entry before setChecked, which would otherwise unbox a null Boolean
            // and throw.
            if (checkedStates.get(position) == null) {
                checkedStates.put(position, false);
            }
            ((TextViewHolder) holder).checkBox.setChecked(checkedStates.get(position));
        } else if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).titleView.setText(newsList.get(position).title);
            // The placeholder drawable shows while loading and also when the load fails;
            // centerCrop fills the image view while keeping proportions.
            Glide.with(context).load(newsList.get(position).img).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).centerCrop().into(((ImageViewHolder) holder).imageView);
            if ("".equals(newsList.get(position).date)) {
                ((ImageViewHolder) holder).dateView.setText(newsList.get(position).date);
            } else {
                ((ImageViewHolder) holder).dateView.setText(newsList.get(position).date);
            }
            ((ImageViewHolder) holder).sourceView.setText(newsList.get(position).source);
            if (isEditMode) {
                ((ImageViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
            } else {
                ((ImageViewHolder) holder).checkBox.setVisibility(View.GONE);
            }
            ((ImageViewHolder) holder).root.setTag(position);
            ((ImageViewHolder) holder).checkBox.setClickable(false);
            ((ImageViewHolder) holder).checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {

                }
            });
            if (checkedStates.get(position) == null) {
                checkedStates.put(position, false);
            }
            ((ImageViewHolder) holder).checkBox.setChecked(checkedStates.get(position));
        } else if (holder instanceof ZtViewHolder) {
            // Zt rows show only the picture and the checkbox; title, date and source are not
            // bound.
            Glide.with(context).load(newsList.get(position).img).placeholder(R.drawable.ic_place_holder).error(R.drawable.ic_place_holder).centerCrop().into(((ZtViewHolder) holder).imageView);
            if (isEditMode) {
                ((ZtViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
            } else {
                ((ZtViewHolder) holder).checkBox.setVisibility(View.GONE);
            }
            ((ZtViewHolder) holder).root.setTag(position);
            ((ZtViewHolder) holder).checkBox.setClickable(false);
            ((ZtViewHolder) holder).checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {

                }
            });
            if (checkedStates.get(position) == null) {
                checkedStates.put(position, false);
            }
            ((ZtViewHolder) holder).checkBox.setChecked(checkedStates.get(position));
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemListener != null) {
            // The tag is the position from the last bind, so it matches the adapter position only
            // while no insert or removal has happened without a rebind.
            onItemListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example traces: img "" gives TEXT whatever the type; img set and type "zt" gives ZT; img
        // set with any other type gives IMAGE.
        if ("".equals(newsList.get(position).img) || newsList.get(position).type.equals("zt")) {
            if (newsList.get(position).img.equals("")) {
                return ItemType.ITEM_TYPE_TEXT.ordinal();
            } else if (!"".equals(newsList.get(position).img) && newsList.get(position).type.equals("zt")) {
                return ItemType.ITEM_TYPE_ZT.ordinal();
            }
        } else {
            return ItemType.ITEM_TYPE_IMAGE.ordinal();
        }
        return super.getItemViewType(position);
    }

    /**
     * Ordinals serve as the view type ids in both getItemViewType and onCreateViewHolder, so the
     * two stay consistent if the constants are reordered.
     */
    public enum ItemType {
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_TEXT,
        ITEM_TYPE_ZT,
    }

    /**
     * Caches the title, date, source and checkbox views of the text layout; root is the whole row,
     * used as the click target and tag holder.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {
        private ImageView statusIcon;
        private TextView dateView;
        private TextView titleView;
        private TextView sourceView;
        private ImageView coverImage;
        private SmoothCheckBox checkBox;
        private View root;

        public TextViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleView = (TextView) itemView.findViewById(R.id.news_summary_title_tv);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.checkbox);
            dateView = (TextView) itemView.findViewById(R.id.news_summary_digest_tv);
            sourceView = (TextView) itemView.findViewById(R.id.source);
        }
    }

    /**
     * Same as the text holder, plus the cover ImageView loaded by Glide.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView dateView;
        private TextView sourceView;
        private ImageView imageView;
        private SmoothCheckBox checkBox;
        private View root;

        public ImageViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            titleView = (TextView) itemView.findViewById(R.id.news_summary_title_tv);
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.checkbox);
            imageView = (ImageView) itemView.findViewById(R.id.news_summary_photo_iv);
            dateView = (TextView) itemView.findViewById(R.id.news_summary_digest_tv);
            sourceView = (TextView) itemView.findViewById(R.id.source);
        }
    }

    public class ZtViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private SmoothCheckBox checkBox;
        private View root;

        public ZtViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            checkBox = (SmoothCheckBox) itemView.findViewById(R.id.checkbox);
            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }
    }

    public interface OnItemListener {
        boolean onItemLongClick(View v, int position);

        void onItemClick(View v, int position);
    }

    @Override
    public boolean onLongClick(View v) {
        // Every selection is cleared before the listener runs, so a long click always starts a
        // fresh selection; rows already on screen keep their old checks until rebound.
        initCheckedStates();
        if (onItemListener != null) {
            // Returning true consumes the long press, so Android does not also deliver onClick for
            // it; without a listener the press is not consumed.
            return onItemListener.onItemLongClick(v, (Integer) v.getTag());
        }
        return false;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Only flips the flag; the caller must refresh the list, e.g. with notifyDataSetChanged, for
     * checkboxes to appear or disappear.
     */
    public void toggleEditMode() {
        isEditMode = !isEditMode;
    }

    public void toggleSelection(int position) {
        // Unboxes the stored flag, so the position must already have an entry from construction or
        // binding. Example: position 2 unchecked becomes true and "2" is appended; a second call
        // sets false and removes "2".
        if (checkedStates.get(position)) {
            checkedStates.put(position, false);
            // Passing a String picks ArrayList.remove(Object), which deletes the matching entry,
            // not the element at index position.
            selectedPositions.remove("" + position);
        } else {
            checkedStates.put(position, true);
            selectedPositions.add("" + position);
        }
        // Rebinds only this row so its checkbox reflects the new flag.
        notifyItemChanged(position);
    }

    public ArrayList<String> getSelectedPositions() {
        // Returns the live list, so callers see later changes and their own edits affect the
        // adapter's state.
        return selectedPositions;
    }

    public Map<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }
}

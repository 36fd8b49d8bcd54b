/*
 * Shows the saved news rows stored through DBFlow as a list, highest id first, and lets the user
 * open one row or delete some or all of them. Edit mode is entered by the edit button or a long
 * press. It swaps the toolbar views and has the adapter show selection state, which the adapter
 * holds as string positions plus a position-to-checked map. Deleting removes each chosen row from
 * the database by its newsUrl, then starts a fresh CollectActivity with a fade and finishes this
 * one, so the list is read again from the database. editMode and editStarted are set together in
 * every handler, and cancel resets both along with the adapter's selection.
 */
package cn.evvito.solly.elht.new_activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evvito.solly.elht.R;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel;
import cn.evvito.solly.elht.dbflowModel.NewsDBModel_Table;
import cn.evvito.solly.elht.new_adapter.CollectNewsAdapter;
import cn.evvito.solly.elht.widget.WrapContentLinearLayoutManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectActivity extends BaseActivity{
	/**
	 * Map from item position to checked flag, taken from the adapter in the cancel and clear-all
	 * handlers, which write into it by position.
	 */
	Map<Integer, Boolean> checkedStates;
	private CollectNewsAdapter adapter;
	private List<NewsDBModel> newsList;
	/**
	 * Rows chosen for deletion, built from the adapter's selected positions when a delete runs and
	 * emptied on cancel.
	 */
	private List<NewsDBModel> selectedNews;
	/**
	 * When true, tapping an item flips its selection instead of opening the article.
	 */
	private boolean editMode;
	/**
	 * Decides whether a long press enters edit mode or leaves it.
	 */
	private boolean editStarted;
	/**
	 * Set by clear-all and reset by cancel.
	 */
	private boolean selectAll;
	@BindView(R.id.iv_back)
	ImageView iv_back;
	@BindView(R.id.rv_collect)
	RecyclerView mRecyclerView;
	@BindView(R.id.rl_select)
	RelativeLayout clear;
	@BindView(R.id.tv_cancel)
	TextView tv_cancel;
	@BindView(R.id.tv_clear_all)
	TextView clear_all;
	@BindView(R.id.tv_editor)
	TextView editor;
	@BindView(R.id.tv)
	TextView empty_tv;
	@BindView(R.id.reload)
	Button mButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		ButterKnife.bind(this);
		// Tints the status bar with the theme colour at alpha 25.
		StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 25);
		ButterKnife.bind(this);
		mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setHasFixedSize(true);
		initData();
		setupAdapter();
		setListeners();
	}


	private void initData(){
		mButton.setVisibility(View.GONE);
		empty_tv.setText("没有任何数据");
		newsList = new ArrayList<>();
		selectedNews = new ArrayList<>();
		// The first query only checks whether any row exists; the second loads every row sorted by
		// id, descending.
		if(!SQLite.select().from(NewsDBModel.class).queryList().isEmpty()){
			newsList.addAll(SQLite.select().from(NewsDBModel.class).orderBy(NewsDBModel_Table.id, false).queryList());
		}
		// With no rows the list and the edit button are hidden, so edit mode cannot be entered
		// from the button.
		if(newsList.isEmpty()){
			mRecyclerView.setVisibility(View.GONE);
			editor.setVisibility(View.GONE);
		}
		// The next line turns off change animations, so the notifyDataSetChanged calls made while
		// toggling selection redraw items without a cross-fade.
		adapter = new CollectNewsAdapter(newsList, this);
		((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	private void setupAdapter(){
		mRecyclerView.setAdapter(adapter);
	}

	private void setListeners(){
		// Enters edit mode. It hides the back arrow and the edit button and shows cancel,
		// clear-all and the delete bar. toggleEditMode flips the adapter's mode, so each later
		// exit path must call it once more to flip it back.
		editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = true;
				editStarted = true;
				editor.setVisibility(View.GONE);
				clear_all.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.VISIBLE);
				iv_back.setVisibility(View.GONE);
				clear.setVisibility(View.VISIBLE);
				adapter.toggleEditMode();
				adapter.notifyDataSetChanged();
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		adapter.setOnItemListener(new CollectNewsAdapter.OnItemListener() {
			@Override
			public void onItemClick(View itemView, int position) {
				// In edit mode a tap flips the selection at that position; otherwise the row's id,
				// url, title, date, source and image are passed to NewsWebActivity under these
				// keys.
				if (editMode) {
					adapter.toggleSelection(position);
				}else {
					Bundle bundle = new Bundle();
					bundle.putString("DOC_ID", newsList.get(position).newsid);
					bundle.putString("postid", newsList.get(position).newsUrl);
					bundle.putString("title", newsList.get(position).title);
					bundle.putString("date", newsList.get(position).date);
					bundle.putString("source", newsList.get(position).source);
					bundle.putString("imgshare", newsList.get(position).img);
					startActivity(new Intent(CollectActivity.this, NewsWebActivity.class).putExtras(bundle));
				}
			}//onItemClick

			@Override
			public boolean onItemLongClick(View itemView, int position) {
				// A long press toggles edit mode. The first one enters it, hides the edit button
				// with INVISIBLE so it keeps its space, and selects the pressed item. The next one
				// leaves edit mode and flips the adapter back without clearing its selection.
				if (!editStarted) {
					editMode = true;
					editStarted = true;
					editor.setVisibility(View.INVISIBLE);
					clear_all.setVisibility(View.VISIBLE);
					adapter.toggleEditMode();
					tv_cancel.setVisibility(View.VISIBLE);
					iv_back.setVisibility(View.GONE);
					clear.setVisibility(View.VISIBLE);
					adapter.toggleSelection(position);
					adapter.notifyDataSetChanged();
				}else {
					editMode = false;
					editStarted = false;
					editor.setVisibility(View.VISIBLE);
					clear_all.setVisibility(View.GONE);
					iv_back.setVisibility(View.VISIBLE);
					clear.setVisibility(View.GONE);
					tv_cancel.setVisibility(View.GONE);
					adapter.toggleEditMode();
					adapter.notifyDataSetChanged();
				}
				return false;
			}
		});//setOnItemListener

		// Cancel restores the normal toolbar and unchecks positions 0 through size-1 of the
		// checked map, so the map's keys are expected to run contiguously from 0. It then empties
		// selectedNews and the adapter's selected positions and flips the adapter out of edit
		// mode.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode = false;
				editStarted = false;
				selectAll = false;
				editor.setVisibility(View.VISIBLE);
				iv_back.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.GONE);
				clear_all.setVisibility(View.GONE);
				clear.setVisibility(View.GONE);
				checkedStates = adapter.getCheckedStates();
				for (int i = 0; i < checkedStates.size(); i++) {
					checkedStates.put(i, false);
					selectAll = false;
					adapter.notifyDataSetChanged();
					if (!selectAll) {
						selectedNews.clear();
					}
				}
				adapter.getSelectedPositions().clear();
				adapter.toggleEditMode();
				adapter.notifyDataSetChanged();
			}
		});

		// Positions are held as strings and parsed to index newsList; for example "2" picks the
		// third row. Each picked row is deleted by newsUrl, so every stored row sharing that url
		// goes too. With nothing picked, a toast says so and edit mode stays on.
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ArrayList<String> selectedPositions = adapter.getSelectedPositions();
				for(int i=0; i<selectedPositions.size(); i++){
					selectedNews.add(newsList.get(Integer.parseInt(selectedPositions.get(i))));
				}
				for (int i=0; i<selectedNews.size(); i++){
					// query() runs the DELETE statement at once.
					SQLite.delete().from(NewsDBModel.class).where(NewsDBModel_Table.newsUrl.eq(selectedNews.get(i).newsUrl)).query();
				}
				if(selectedNews.isEmpty()){
					Toast.makeText(CollectActivity.this, "没有选择任何栏目！", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(CollectActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
					newsList.removeAll(selectedNews);
					// Starting a new instance and finishing this one reloads the list from the
					// database instead of updating the adapter in place.
					startActivity(new Intent(CollectActivity.this, CollectActivity.class));
					overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
					finish();
				}
			}
		});

		// Clear-all deletes every listed row. Inside the loop it empties selectedNews and copies
		// the whole newsList into it once per checked-map entry, so the copy does not grow.
		clear_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear_all.setVisibility(View.GONE);
				editor.setVisibility(View.VISIBLE);
				iv_back.setVisibility(View.VISIBLE);
				tv_cancel.setVisibility(View.GONE);
				checkedStates = adapter.getCheckedStates();
				for (int i = 0; i < checkedStates.size(); i++) {
					checkedStates.put(i, true);
					selectAll = true;
					adapter.notifyDataSetChanged();
					if(selectAll){
						selectedNews.clear();
						selectedNews.addAll(newsList);
					}
				}
				// Positions picked by hand are appended as well, then each entry is deleted by
				// newsUrl.
				final ArrayList<String> selectedPositions = adapter.getSelectedPositions();
				for(int i=0; i<selectedPositions.size(); i++){
					selectedNews.add(newsList.get(Integer.parseInt(selectedPositions.get(i))));
				}
				for (int i=0; i<selectedNews.size(); i++){
					SQLite.delete().from(NewsDBModel.class).where(NewsDBModel_Table.newsUrl.eq(selectedNews.get(i).newsUrl)).query();
				}
				// Unlike the delete bar, clear-all has no empty-selection check; it always reports
				// success and restarts the screen.
				Toast.makeText(CollectActivity.this, "删除成功!", Toast.LENGTH_SHORT).show();
				newsList.removeAll(selectedNews);
				startActivity(new Intent(CollectActivity.this, CollectActivity.class));
				overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page's resume to the Umeng analytics agent; onPause reports the matching
		// pause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void inflateEmptyView(){
		View empty_view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, null);
	}
}

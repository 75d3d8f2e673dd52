/*
 * Shows one row per word category from DatabaseAccessor, each with its completed/total word count,
 * a progress bar and an icon, under a banner ad. The items list is shared state: setListItem
 * replaces it, and the adapter reads it on every getCount and getView. Tapping a row runs
 * showplay, which plays a click, waits half a second, then opens WordGameActivity for that
 * category or, once all its words are found, offers to reset progress.
 */
package com.torralia.puzzle.wordup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.items.LevelItem;
import com.items.Word;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LevelListActivity extends Activity {
	private EfficientAdapter adapter ;
	private ListView listView;
	private List<String>items;
	private List<Word> wordItems;
	private Typeface font;
	private Typeface font1;
	
	SoundPool sounds;
	private int clickSound;
	
	/**
	 * Row icons are indexed directly by list position, so row 0 gets icon_1 and row 5 gets icon_6.
	 */
	private int[]iconArr={R.drawable.icon_1,
						  R.drawable.icon_2,
						  R.drawable.icon_3,
						  R.drawable.icon_4,
						  R.drawable.icon_5,
						  R.drawable.icon_6,};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_level_list);
		
		AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		font = Typeface.createFromAsset(this.getAssets(), "fonts/Kelson_Sans_Regular.ttf");
		font1 = Typeface.createFromAsset(this.getAssets(), "fonts/Kelson_Sans_Regular.ttf");
		
		// Starts empty so the adapter, which reads items in getCount, can be attached before
		// setListItem queries the categories.
		items=new ArrayList<String>();
		listView=(ListView)findViewById(R.id.listView);
		adapter = new EfficientAdapter(this);
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
		// The row position is handed to showplay, which uses it both to index items and as the
		// key_position extra.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showplay(position);
			}
		});
		wordItems = new ArrayList<Word>();
		setListItem();
	}

	/**
	 * Swaps in a new list rather than editing the old one; the adapter holds no copy, so
	 * notifyDataSetChanged makes it rebuild rows from the new reference.
	 */
	private void setListItem() {
		items = DatabaseAccessor.getCategoryList();
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * It keeps no data of its own and queries level info from the database for each row as it is
	 * drawn.
	 */
	public class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		public EfficientAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			this.context = context;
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			// A new row is inflated and its views cached in a ViewHolder tag only once; recycled
			// rows fetch that holder back instead of calling findViewById again.
			if (convertView == null) {
                convertView = mInflater.inflate(R.layout.level_list_container, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
                holder.completeView = (TextView)convertView.findViewById(R.id.completeView);
                holder.iconView = (ImageView)convertView.findViewById(R.id.iconView);
                holder.letsButton=(Button)convertView.findViewById(R.id.letsButton);
                holder.myProgressBar=(ProgressBar)convertView.findViewById(R.id.progressbar_updown);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
			
			// Reset to zero because a recycled row still shows the previous row's progress, and
			// the percent below is added with incrementProgressBy rather than set.
			holder.myProgressBar.setMax(100);
			holder.myProgressBar.setProgress(0);
			holder.nameView.setText(items.get(position));
			
			LevelItem levelItem = DatabaseAccessor.getLevelInfo(items.get(position));
			holder.completeView.setText(levelItem.getWordsCompleted()+"/"+levelItem.getWordsTotal());
			holder.iconView.setBackgroundResource(iconArr[position]);
			// Integer percent, rounded down: 7 of 20 words gives 700/20 = 35; multiplying before
			// dividing keeps small ratios from dropping to 0.
			int percent = (levelItem.getWordsCompleted()*100)/levelItem.getWordsTotal();
			holder.myProgressBar.incrementProgressBy(percent);
			
			holder.nameView.setTypeface(font);
			holder.completeView.setTypeface(font);
			holder.letsButton.setTypeface(font1);
			return convertView;
		}
		
		class ViewHolder {
            TextView nameView;
            TextView completeView;
            ImageView iconView;
            Button letsButton;
            ProgressBar myProgressBar;
        }
	}
	
	/**
	 * Reloads categories whenever the activity returns to the foreground, such as after leaving
	 * WordGameActivity, so completion counts are current.
	 */
	protected void onResume() {
		setListItem();
		super.onResume();
	}
	
	private void showplay(final int index) {
		new AsyncTask<String, String, String>() {
			// Runs on the UI thread before the background step, so the click sounds at once when
			// sound is on.
			protected void onPreExecute() {
				if(Utils.isSoundOn(LevelListActivity.this,"key_is_sound_on")){
					Utils.play(LevelListActivity.this,R.raw.click);
				}
			}
			
			// The half-second sleep runs on a worker thread, so the click can play before the
			// screen changes without blocking the UI.
			@Override
			protected String doInBackground(String... params) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return null;
			}
			
			protected void onPostExecute(String result) {
				// Checked after the delay against items as it stands then; a fully solved category
				// leads to the reset prompt instead of the game.
				if(!DatabaseAccessor.isAllWordFound(items.get(index))){
					Intent intent  = new Intent(LevelListActivity.this,WordGameActivity.class);
					intent.putExtra("key_category", items.get(index));
					intent.putExtra("key_leaderboard_id", Utils.getLeaderboardID(items.get(index)));
					intent.putExtra("key_position", index);
					startActivity(intent);
				}else{
					showPopupForReset();
				}
			}
		}.execute();
	}

	/**
	 * Yes restores hints to 15, zeroes KEY_SCORE_0 through KEY_SCORE_4 and clears found words; No
	 * only closes the dialog.
	 */
	private void showPopupForReset() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Reset Database ?");
		builder.setMessage("Would you like to reset database?");
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				Utils.putHints(LevelListActivity.this, "key_hints", 15);
				for(int i=0;i<5;i++){
					Utils.putScore(LevelListActivity.this, "KEY_SCORE_"+i, 0);
				}
				// The toast appears only when the reset reports success, but the list is reloaded
				// either way.
				if(DatabaseAccessor.resetAllFound()){
					Toast.makeText(LevelListActivity.this, "Database reset successfully", Toast.LENGTH_SHORT).show();
				}
				// The rows on screen show the cleared counts.
				setListItem();
		}
		});
		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

}

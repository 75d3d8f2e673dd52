/*
 * Runs one level of a word-search game: the category passed in the launching intent picks the
 * layout, grid size and word list, and the list is reordered into wordsItems. Each round writes
 * the current word's letters into a square grid of cells, puts random letters in empty cells and
 * builds one slot per letter. A drag across the grid collects letters in comWord. On release the
 * word is either accepted, which adds 10 points through newWordCome and moves the shared index to
 * the next round, or counted as a miss that can cost score. Hints, scores and found flags are kept
 * through Utils and DatabaseAccessor. A hints menu offers promoted apps, and a timer polls whether
 * they are installed and grants hints when they are.
 */
package com.torralia.puzzle.wordup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.items.Game;
import com.items.LetterPosition;
import com.items.LevelItem;
import com.items.Word;
import com.alrario.GoogleLeaderBoardActivity;
import com.utils.Constants;
import com.utils.NoRepeatRandom;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WordGameActivity extends Activity implements View.OnClickListener {
	/**
	 * word is the current round's target, set in createBottomLayout; comWord holds the letters
	 * collected by the current drag and is reset on each ACTION_DOWN.
	 */
	private String category, word, comWord;
	private Typeface font;
	private Game game;
	private List<Word> items;
	private List<TextView> buttons;
	/**
	 * dimension is the grid's side length from Utils.getDimension; hints caches the count stored
	 * under "key_hints" and is refreshed after each read or change.
	 */
	private int wordLength, dimension, hints;
	private Button hintsButton, getButton;
	private LinearLayout bottomLayout;
	private TextView enteredView, scoreView, quoteView;
	/**
	 * Indexed [row][col] and filled in row-major order from the inflated layout, so cell (r, c) is
	 * textView(r * dimension + c + 1).
	 */
	private TextView[][] middleViews;

	/**
	 * Child indices of middleLayout already crossed in the current drag, so a cell's letter is
	 * appended at most once per drag.
	 */
	private ArrayList<Integer> selIndex;
	private RelativeLayout middleLayout;
	private View v;
	/**
	 * index is the position in wordsItems of the word being played. Each accepted word increments
	 * it before newWordCome runs, so it equals wordsItems.size() once the last word is solved.
	 */
	private int index = 0, buttonSize, dpWidth;
	/**
	 * The order of these entries must match the case numbers in getHints, because the dialog
	 * passes the clicked row index.
	 */
	private String[] shareItems = { "Download Apps (+5) hints",
			"Share Score (+3) hints", "Skip Level (-6) hints", "Ask a friend" };
	/**
	 * hintsIndex counts the slots revealed by hints in the current round and is reset by
	 * handleInput.
	 */
	private int position, hintsIndex = 0;
	private String hintsWord = "";
	private Context context;
	private int score = 0;
	private Random random;
	private int tryNum = 0;
	private LinearLayout.LayoutParams params1, params2;
	/**
	 * Scores are stored per level, e.g. key_position 3 gives the key "KEY_SCORE_3".
	 */
	private String KEY_SCORE;
	private RelativeLayout gameLayout;
	private View view;
	private AdView adView;
	private AdRequest adRequest;
	/**
	 * Reordered copy of items; rounds are played in this order.
	 */
	private List<Word> wordsItems;
	private String leaderboardID;
	private ImageView imageView;
	private NoRepeatRandom nrr;

	private DisplayMetrics metrics;
	private float density;
	private int pixelWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		font = Typeface.createFromAsset(getAssets(),
				"fonts/Kelson_Sans_Regular.ttf");
		position = getIntent().getIntExtra("key_position", 0);
		// Built before any score read, since every getScore, increaseScore and decreaseScore call
		// uses this key.
		KEY_SCORE = "KEY_SCORE_" + position;
		metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		category = getIntent().getStringExtra("key_category");
		leaderboardID = getIntent().getStringExtra("key_leaderboard_id");

		// The layout must be set before any findViewById below. Picture and quote categories use
		// layouts that also hold imageView or quoteView.
		if (isPicture())
			setContentView(R.layout.layout_game_word_2);
		else if (isQuote())
			setContentView(R.layout.layout_game_word_3);
		else
			setContentView(R.layout.layout_game_word_1);
		// The interstitial is loaded here so admobAD can show it later; it is reloaded after each
		// accepted word that does not show an ad.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		AdRequest.Builder builder = new AdRequest.Builder();
		interstitial.loadAd(builder.build());
		String appKey = "YOUR_APPODEAL_APP_KEY";
		Appodeal.initialize(this, appKey, 1);
		Appodeal.setAutoCache(1, true);
		// Needs the content view set above, because it looks up the adView inside it.
		showAd();
		score = Utils.getScore(this, KEY_SCORE);
		scoreView = (TextView) findViewById(R.id.scoreView);
		scoreView.setText("Score : " + Integer.toString(score));
		scoreView.setTypeface(font);
		wordsItems = new ArrayList<Word>();
		// getDimensionAndList must run first: initNewGame sizes the grid from dimension and starts
		// round 0 from wordsItems.
		getDimensionAndList();
		initNewGame();
		// Runs after initNewGame because hintsButton is only assigned there.
		showHints();
	}

	private LinearLayout addLayout;
	private InterstitialAd interstitial;

	private void getHints() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Get Hints");
		builder.setItems(shareItems,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int position) {
						dialog.cancel();
						switch (position) {

						case 0:
							showMoreApp();
							break;
						case 1:
							// The 3 hints are granted before the share sheet opens, whether or not
							// anything is then shared.
							hints = Utils.increaseHints(context, "key_hints", 3);
							hintsButton.setText("Hints[" + hints + "]");
							score = Utils.getScore(WordGameActivity.this, KEY_SCORE);
							Utils.shareTextViaIntent(WordGameActivity.this,
									"I have scored " + score + " in "
											+ getResources().getString(R.string.app_name)
											+ ". You may download the app from market://details?id="
											+ context.getPackageName());
							break;
						case 2:
							hints = Utils.getHints(context, "key_hints");
							// Skipping costs 6 hints and closes the level; with fewer than 6
							// nothing is deducted and only an alert is shown.
							if (hints >= 6) {
								hints = Utils.decreaseHints(context, "key_hints",
										6);
								finish();
							} else {
								Utils.showAlertMessage(
										context,
										"Oops ! !",
										android.R.drawable.ic_dialog_alert,
										"You Do not have sufficient hints to skip the level");
							}
							break;
						case 3:
							Utils.shareViaIntent(WordGameActivity.this, view);
							break;
						default:
							break;
						}
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void showAd() {
		// No ad request is made offline; the layout in use must contain R.id.adView.
		if (Utils.isDeviceOnline(context)) {
			AdView mAdView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}

	private void showHints() {
		hints = Utils.getHints(this, "key_hints");
		hintsButton.setText("Hints[" + hints + "]");
	}

	private boolean isPicture() {
		return category.equalsIgnoreCase("Word Picture");
	}

	private boolean isQuote() {
		return category.equalsIgnoreCase("Word in quotes");
	}

	private void getDimensionAndList() {
		random = new Random();
		selIndex = new ArrayList<Integer>();
		dimension = Utils.getDimension(category);
		items = DatabaseAccessor.getWordList(category);
		// Indices are drawn from 0 to items.size() - 1, one per item, and the items at those
		// indices fill wordsItems. The category must yield at least one word, since handleInput(0)
		// reads wordsItems.get(0).
		nrr = new NoRepeatRandom(0, items.size() - 1);
		for (int i = 0; i < items.size(); i++) {
			wordsItems.add(items.get(nrr.getRandom()));
		}
	}

	private void initNewGame() {
		enteredView = (TextView) findViewById(R.id.enteredView);
		imageView = (ImageView) findViewById(R.id.imageView);
		quoteView = (TextView) findViewById(R.id.quoteView);
		view = findViewById(R.id.parentLayout);
		findViewById(R.id.leaderboardView).setOnClickListener(this);
		hintsButton = (Button) findViewById(R.id.hintsButton);
		hintsButton.setOnClickListener(this);
		getButton = (Button) findViewById(R.id.getButton);
		getButton.setOnClickListener(this);
		hintsButton.setTypeface(font);
		getButton.setTypeface(font);
		quoteView.setTypeface(font);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		// params1 is shared by every slot built in createBottomLayout, which overwrites its width
		// and height each round.
		params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params1.leftMargin = 5;
		params1.topMargin = 7;
		params1.bottomMargin = 7;
		params1.gravity = Gravity.CENTER;
		addNewBoard();
		// Starts the first round with index 0.
		handleInput(index);
		// Marks the first promoted app that is not yet installed as pending, so the handler can
		// reward it once it is installed.
		markPendingApp();
	}

	private void addNewBoard() {
		gameLayout = (RelativeLayout) findViewById(R.id.gameLayout);
		// Must run before the next line, because it assigns v, which both middleLayout and
		// initDimension read.
		initInflateLayout(dimension);
		middleLayout = (RelativeLayout) v.findViewById(R.id.middleLayout);
		// The touch listener treats middleLayout's children as the grid cells and uses their child
		// order as selection indices.
		middleLayout.setOnTouchListener(touchListener);

		middleViews = new TextView[dimension][dimension];
		initDimension(dimension);
		gameLayout.addView(v);
	}

	private void initDimension(int dimension) {
		// Any value other than 2 or 3 uses the 4x4 mapping.
		switch (dimension) {
		case 2:
			initTwoDimension();
			break;
		case 3:
			initThreeDimension();
			break;
		default:
			initFourDimension();
			break;
		}
	}

	/**
	 * Must pick the same grid size as initDimension, or the middleViews lookups find no views.
	 */
	private void initInflateLayout(int dimension) {
		switch (dimension) {
		case 2:
			v = LayoutInflater.from(this).inflate(
					R.layout.include_two_dimension, null);
			break;
		case 3:
			v = LayoutInflater.from(this).inflate(
					R.layout.include_three_dimension, null);
			break;
		default:
			v = LayoutInflater.from(this).inflate(
					R.layout.include_four_dimension, null);
			break;
		}
	}

	private void initTwoDimension() {
		// The 2x2 layout's cells map row-major: textView3 is row 1, column 0.
		middleViews[0][0] = (TextView) v.findViewById(R.id.textView1);
		middleViews[0][1] = (TextView) v.findViewById(R.id.textView2);
		middleViews[1][0] = (TextView) v.findViewById(R.id.textView3);
		middleViews[1][1] = (TextView) v.findViewById(R.id.textView4);
	}

	private void initThreeDimension() {
		// For example, textView6 is row 1, column 2, since 1 * 3 + 2 + 1 = 6.
		middleViews[0][0] = (TextView) v.findViewById(R.id.textView1);
		middleViews[0][1] = (TextView) v.findViewById(R.id.textView2);
		middleViews[0][2] = (TextView) v.findViewById(R.id.textView3);
		middleViews[1][0] = (TextView) v.findViewById(R.id.textView4);
		middleViews[1][1] = (TextView) v.findViewById(R.id.textView5);
		middleViews[1][2] = (TextView) v.findViewById(R.id.textView6);
		middleViews[2][0] = (TextView) v.findViewById(R.id.textView7);
		middleViews[2][1] = (TextView) v.findViewById(R.id.textView8);
		middleViews[2][2] = (TextView) v.findViewById(R.id.textView9);
	}

	private void initFourDimension() {
		// Sixteen ids in row-major order; textView9 starts row 2.
		middleViews[0][0] = (TextView) v.findViewById(R.id.textView1);
		middleViews[0][1] = (TextView) v.findViewById(R.id.textView2);
		middleViews[0][2] = (TextView) v.findViewById(R.id.textView3);
		middleViews[0][3] = (TextView) v.findViewById(R.id.textView4);
		middleViews[1][0] = (TextView) v.findViewById(R.id.textView5);
		middleViews[1][1] = (TextView) v.findViewById(R.id.textView6);
		middleViews[1][2] = (TextView) v.findViewById(R.id.textView7);
		middleViews[1][3] = (TextView) v.findViewById(R.id.textView8);
		middleViews[2][0] = (TextView) v.findViewById(R.id.textView9);
		middleViews[2][1] = (TextView) v.findViewById(R.id.textView10);
		middleViews[2][2] = (TextView) v.findViewById(R.id.textView11);
		middleViews[2][3] = (TextView) v.findViewById(R.id.textView12);
		middleViews[3][0] = (TextView) v.findViewById(R.id.textView13);
		middleViews[3][1] = (TextView) v.findViewById(R.id.textView14);
		middleViews[3][2] = (TextView) v.findViewById(R.id.textView15);
		middleViews[3][3] = (TextView) v.findViewById(R.id.textView16);
	}

	private void handleInput(final int index) {
		// Per-round state is reset here: the hint progress, the entered text, the game and the
		// miss counter.
		hintsWord = "";
		hintsIndex = 0;
		enteredView.setText("");
		// A new Game per round, so letter placement does not depend on earlier rounds.
		game = new Game(dimension);
		tryNum = 0;
		if (isPicture())
			imageView.setImageResource(Utils.getResID(this, wordsItems.get(
					index).getWord().toLowerCase()));
		if (isQuote())
			quoteView.setText(wordsItems.get(index).getQuote() + " - "
					+ wordsItems.get(index).getAuthor());
		Log.i("DREG", " Word = " + wordsItems.get(index).getWord());
		List<LetterPosition> positions = game.startGame(wordsItems.get(index)
				.getWord());
		int k;
		// Writes each letter of the word into the cell that the Game placed it in. The cells are
		// not cleared first, so a cell the new word does not cover keeps its text from the
		// previous round.
		for (k = 0; k < positions.size(); k++) {
			LetterPosition item = positions.get(k);
			int row = item.getRow();
			int col = item.getCol();
			char ch = item.getLetter();
			middleViews[row][col].setText(Character.toString(ch));
		}
		// Fill the remaining cells with random letters
		for (k = 0; k < dimension; k++) {
			for (int j = 0; j < dimension; j++) {
				TextView textView = middleViews[k][j];
				// Clears highlights left by the last drag, which marks cells with the selected
				// bottom-button drawable.
				textView.setBackgroundResource(R.drawable.button_middle_unselected);
				String text = textView.getText().toString();
				if (TextUtils.isEmpty(text)){
					// Cells left empty after the word is placed get a random letter.
					middleViews[k][j].setText(""+Constants.letter[random.nextInt(Constants.letter.length)]);
				}
				textView.setAnimation(AnimationUtils.loadAnimation(this,
						R.anim.zoom_anim));
			}
		}
		// Also sets word and wordLength, which the touch listener and the miss counter compare
		// against.
		createBottomLayout(index);
		scoreView.setText("Score : " + Integer.toString(score));

	}

	private void createBottomLayout(int position) {
		// Old slots are removed so each round shows exactly wordLength slots.
		bottomLayout.removeAllViews();
		buttons = new ArrayList<TextView>();
		word = wordsItems.get(position).getWord();
		wordLength = wordsItems.get(position).getWordLength();
		// Words longer than 5 letters are sized to fit the screen width with 10 px per slot for
		// margins; e.g. a width of 1080 and length 8 give (1080 - 80) / 8 = 125 px. Shorter words
		// use the fixed dimension resource.
		if (wordLength > 5) {
			buttonSize = (getWindowManager().getDefaultDisplay().getWidth() - (wordLength * 10))
					/ wordLength;
		} else {
			buttonSize = (int) getResources().getDimension(
					R.dimen.bottom_button_width);
		}
		params1.width = buttonSize;
		params1.height = buttonSize;
		for (int i = 0; i < wordLength; i++) {
			TextView button = new TextView(this);
			button.setLayoutParams(params1);
			button.setBackgroundResource(R.drawable.button_bottom_unselected);
			button.setGravity(Gravity.CENTER);
			button.setTextSize(20.0f);
			button.setTextColor(Color.WHITE);
			Log.i("DREG", (word.charAt(i)) + "");
			bottomLayout.addView(button);
			buttons.add(button);
		}
	}

	/**
	 * Fills the slots with the solved word, waits 500 ms so it stays visible, then adds 10 points
	 * and builds the next round, or ends the level after its last word.
	 */
	private void newWordCome(final int index, final String comWord) {
		new AsyncTask<String, String, String>() {
			@Override
			protected void onPreExecute() {
				if (Utils.isSoundOn(WordGameActivity.this, "key_is_sound_on")) {
					Log.i("DREG", "Sound Here");
					Utils.play(WordGameActivity.this, R.raw.correct);
				}
				// Bounded by both sizes because an accepted word from the database list may differ
				// in length from the target's slot count.
				for (int i = 0; i < buttons.size() && i < comWord.length(); i++) {
					TextView textView = buttons.get(i);
					textView.setText(Character.toString(comWord.charAt(i)));
					textView.setAnimation(AnimationUtils.loadAnimation(
							WordGameActivity.this, R.anim.zoom_from_zero_anim));
					textView.setBackgroundResource(R.drawable.button_bottom_selected);
				}
			};

			@Override
			protected String doInBackground(String... params) {
				try {
					// This runs off the main thread, so the UI stays responsive while the solved
					// word stays on screen.
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the main thread after the pause; index here is already the next round's
				// position.
				score = Utils.increaseScore(WordGameActivity.this, KEY_SCORE, 10);
				if (index < wordsItems.size())
					handleInput(index);
				else
					showLevelComplete();
			};
		}.execute();

	}

	private void showLevelComplete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				WordGameActivity.this);
		builder.setTitle("Congratulations !!");
		builder.setMessage("You have successfully completed the level");
		builder.setNeutralButton("Dismiss",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Closing the dialog also closes the level.
						dialog.cancel();
						finish();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void unselectAllCell() {
		// Resets every grid cell's background; used after a miss so no cell stays highlighted.
		for (int i = 0; i < dimension; i++) {
			for (int j = 0; j < dimension; j++) {
				middleViews[i][j]
						.setBackgroundResource(R.drawable.button_middle_unselected);
			}
		}
	}

	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			RelativeLayout layout = (RelativeLayout) v;
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A new drag starts with no letters and no crossed cells.
				comWord = "";
				selIndex = new ArrayList<Integer>();
				enteredView.setText(comWord);
				break;
			case MotionEvent.ACTION_MOVE:
				// Each child is cast to TextView, so middleLayout must contain only the grid
				// cells.
				for (int i = 0; i < layout.getChildCount(); i++) {
					View view = layout.getChildAt(i);
					TextView button = (TextView) view;
					// The hit box is inset 10 px on each side, so a diagonal drag near a border
					// does not pick up a neighbour. For a cell spanning x 0 to 100, only x 10 to
					// 89 counts.
					Rect outRect = new Rect(view.getLeft() + 10,
							view.getTop() + 10, view.getRight() - 10,
							view.getBottom() - 10);
					if (outRect
							.contains((int) event.getX(), (int) event.getY())) {
						boolean isSelected = Utils.isNumberInList(i, selIndex);
						if (!isSelected) {
							Log.i("DREG",
									"Letter =" + button.getText().toString());
							comWord += button.getText().toString();
							enteredView.setText(comWord);
							button.setBackgroundResource(R.drawable.button_bottom_selected);
						}
						// Added even when already present, so the list can hold repeats;
						// isNumberInList only tests membership.
						selIndex.add(i);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Every word, the last one too, is checked. Once the last one is solved, newWordCome
				// ends the level and further releases do nothing.
				if (index < wordsItems.size()) {
					// In picture and quote categories an exact match with the target is recorded
					// by the word's id. Any other word found in the category's database list is
					// accepted by the next branch, in every category.
					if (comWord.equalsIgnoreCase(word)
							&& (isPicture() || isQuote())) {
						DatabaseAccessor.updateFoundById(wordsItems.get(index)
								.getId());
						// ++index moves to the next round before newWordCome runs, so a quick
						// second release is checked against the new index, while word is only
						// replaced after the pause.
						newWordCome(++index, comWord);
						LevelItem li = DatabaseAccessor
								.getLevelInfo(category);
						// Read after the found flag is updated, so the count includes this word;
						// e.g. a count of 6 shows an ad and 7 only reloads the interstitial.
						int completed = li.getWordsCompleted();

						// Show an interstitial every third completed word
						if (completed % 3 == 0) {
							// Appodeal is shown if it has an ad ready; otherwise the AdMob
							// interstitial is shown if that one is loaded.
							if (Appodeal.isLoaded(1)) {
								Appodeal.show(WordGameActivity.this, 1);
							} else {
								admobAD();
							}
						} else {
							AdRequest.Builder builder = new AdRequest.Builder();
							interstitial.loadAd(builder.build());
						}

					} else if (comWord.equalsIgnoreCase(word)
							|| DatabaseAccessor.isWordInDB(category, comWord)) {
						// Matching here is by the text of the word, so a valid word other than the
						// target is also marked found.
						DatabaseAccessor.updateFoundByWord(comWord);
						newWordCome(++index, comWord);
						LevelItem li = DatabaseAccessor
								.getLevelInfo(category);
						int completed = li.getWordsCompleted();

						if (completed % 3 == 0) {
							if (Appodeal.isLoaded(1)) {
								Appodeal.show(WordGameActivity.this, 1);
							} else {
								admobAD();
							}
						} else {
							AdRequest.Builder builder = new AdRequest.Builder();
							interstitial.loadAd(builder.build());
						}

					} else {
						enteredView.setText("");
						unselectAllCell();
						comWord = "";
						// Misses only cost score once tryNum reaches the word's length. For a
						// 5-letter word, the fifth miss and each one after it deduct 10.
						tryNum = tryNum + 1;
						if (tryNum >= wordsItems.get(index).getWordLength()) {
							score = Utils.getScore(WordGameActivity.this, KEY_SCORE);
							// Scores of 10 or less are set to 0 instead of reduced, e.g. 15
							// becomes 5 but 10 becomes 0.
							if (score > 10) {
								score = Utils.decreaseScore(WordGameActivity.this, KEY_SCORE, 10);
								scoreView.setText("Score : "
										+ Integer.toString(score));
								scoreView.setTypeface(font);
							} else {
								score = 0;
								Utils.putScore(WordGameActivity.this, KEY_SCORE, score);
								scoreView.setText("Score : "
										+ Integer.toString(score));
								scoreView.setTypeface(font);
							}

						}
					}
				}
				break;
			default:
				break;
			}
			// Returning true consumes the down event, which is what keeps MOVE and UP events
			// coming to this listener.
			return true;
		}
	};

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		onTouchEvent(ev);
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getButton:
			getHints();
			break;
		case R.id.leaderboardView:
			// Reads the stored score so the offered value matches what was saved, not only what is
			// on screen.
			score = Utils.getScore(this, KEY_SCORE);
			if (Utils.isDeviceOnline(this))
				showPopupForSubmit(score);
			else
				Toast.makeText(this, "Oops !!\nYou are offline",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.hintsButton:
			hints = Utils.getHints(context, "key_hints");
			// The count is read from storage before each use, so hints gained elsewhere are
			// counted.
			if (hints > 0)
				useHints();
			else {
				Utils.showAlertMessage(context, "No hints available",
						android.R.drawable.ic_dialog_alert,
						"You do not have any hints.You can get hints by clicking the Get Hints button");
			}
			break;
		default:
			break;
		}
	}

	private void submitScore(int point) {
		// Hands the score and the leaderboard id from the launching intent to the leaderboard
		// activity.
		Intent gPlus = new Intent(this, GoogleLeaderBoardActivity.class);
		gPlus.putExtra("HIGH_SCORE", point);
		gPlus.putExtra("LEADERBOARD_ID", leaderboardID);
		startActivity(gPlus);
	}

	/**
	 * The index parameter carries the score to submit, not a word position.
	 */
	private void showPopupForSubmit(final int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to post the score in Leaderboard?");
		builder.setTitle("Posting Score");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						submitScore(index);
					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void useHints() {
		// Every slot is filled: the solved word shows until the next round is built.
		if (hintsIndex >= buttons.size())
			return;
		// Reveals the next letter of the current word in its slot, at the cost of one hint per
		// press. For "CAT", three presses show C, A and T, and the third press completes the
		// round.
		String wrd = wordsItems.get(index).getWord();
		hintsWord += wrd.charAt(hintsIndex);
		TextView textView = buttons.get(hintsIndex);
		textView.setText("" + wrd.charAt(hintsIndex));
		textView.setAnimation(AnimationUtils.loadAnimation(
				WordGameActivity.this, R.anim.zoom_from_zero_anim));
		textView.setBackgroundResource(R.drawable.button_bottom_selected);
		hints = Utils.decreaseHints(context, "key_hints", 1);
		hintsButton.setText("Hints[" + hints + "]");
		hintsIndex++;
		if (hintsIndex >= wrd.length()) {
			// hintsWord is built from the same entry that set word, so a fully revealed word goes
			// through the same accept paths as a drag.
			if (hintsWord.equalsIgnoreCase(word)
					&& (isPicture() || isQuote())) {
				DatabaseAccessor.updateFoundById(wordsItems.get(index).getId());
				newWordCome(++index, hintsWord);
			} else if (hintsWord.equalsIgnoreCase(word)
					|| DatabaseAccessor.isWordInDB(category, hintsWord)) {
				DatabaseAccessor.updateFoundByWord(hintsWord);
				newWordCome(++index, hintsWord);
			}
		}
	}

	/**
	 * Entry i here and entry i of MoreappData.mores are paired by the handler and by
	 * markPendingApp, so the two arrays must stay in the same order.
	 */
	private static final String[] packagename = { "com.fakecall.free.jokecall",
			"com.brokenscreen.prank.crackscreen",
			"com.brokenscreen.prank.free",
			"com.brokenscreen.prank.leogame2016",
			"com.firescreen.prank.brokenscreen",
			"com.crackedscreen.broken.prank",
			"com.color.jump.colorswitch",
			"com.weapon.ultimate2015.free", "cn.gunssound.simulator.best2015" };
	/**
	 * Each flag tracks one promoted app: 2 means not tracked, 0 means pending install, 1 means
	 * rewarded.
	 */
	private int flag1 = 2;
	private int flag2 = 2;
	private int flag3 = 2;
	private int flag4 = 2;
	private int flag5 = 2;
	private int flag6 = 2;
	private int flag7 = 2;
	private int flag8 = 2;
	private int flag9 = 2;
	/**
	 * Shared by the offer dialog, its Yes button and the install reward. The Yes listener reads it
	 * when clicked, so a later assignment by the handler changes the store link.
	 */
	More mMoreapp;

	private void showMoreApp() {

		new AsyncTask<String, String, String>() {
			@Override
			protected void onPreExecute() {
				// onPreExecute runs on the main thread, which the dialog needs.
				if (Utils.isDeviceOnline(WordGameActivity.this)) {
					// Offer the first promoted app that is not installed yet
					for (int k = 0; k < MoreappData.mores.length; k++) {
						mMoreapp = MoreappData.mores[k];
						
						// Only the first entry not yet installed is offered; setting k to the
						// array length ends the loop after that.
						if (!isInstalled(WordGameActivity.this, mMoreapp.mUri)) {

							final Dialog dialog = new Dialog(
									WordGameActivity.this, R.style.dialogStyle);
							dialog.setContentView(R.layout.grid);

							Window window = dialog.getWindow();
							WindowManager.LayoutParams lp = window
									.getAttributes();
							lp.alpha = 1f;
							window.setGravity(Gravity.CENTER);
							window.getDecorView().setBackgroundResource(
									R.drawable.dialog_bg);
							window.setAttributes(lp);

							dialog.setCanceledOnTouchOutside(false);
							dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
									WindowManager.LayoutParams.WRAP_CONTENT);

							TextView title = (TextView) dialog
									.findViewById(R.id.ti);
							ImageView img = (ImageView) dialog
									.findViewById(R.id.imageicon);

							title.setText(mMoreapp.mDis);
							img.setBackgroundResource(mMoreapp.mImgResId);

							Button btnYes = (Button) dialog.findViewById(R.id.OK);
							Button btnNo = (Button) dialog.findViewById(R.id.NO);
							
							dialog.show();

							btnYes.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Uri uri = Uri
											.parse("market://details?id="
													+ mMoreapp.mUri);
									Intent myAppLinkToMarket = new Intent(
											Intent.ACTION_VIEW, uri);
									try {
										startActivity(myAppLinkToMarket);
									} catch (ActivityNotFoundException e) {
										startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("http://play.google.com/store/apps/details?id="
														+ mMoreapp.mUri)));
									}
								}
							});

							btnNo.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();

								}
							});
							k = MoreappData.mores.length;
						}
					}

				} else {
					Utils.showAlertMessage(WordGameActivity.this,
							getResources().getString(R.string.connection_error),
							android.R.drawable.ic_dialog_alert, getResources()
									.getString(R.string.no_internet_connection));
				}
			};

			@Override
			protected String doInBackground(String... params) {
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// Polling starts 1.5 s after the menu choice in total, whether or not an offer was
				// shown or the device was online.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startInstallCheck();
					}
				}, 1000);
			};
		}.execute();

	}

	private boolean isInstalled(Context context, String packageName) {
		// Fetches the whole installed-package list on each call and scans it for an exact package
		// name.
		List<PackageInfo> pinfo = context.getPackageManager()
				.getInstalledPackages(0);
		List<String> pName = new ArrayList<String>();
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		return pName.contains(packageName);
	}

	// Marks the first promoted app that is not installed as pending
	private void markPendingApp() {
		// Only one flag changes per call. Once an app is installed it is skipped, so the next
		// uninstalled app becomes pending. If an app is uninstalled after its reward, its flag
		// returns to 0.
		if (isInstalled(WordGameActivity.this, packagename[0]) == false) {
			flag1 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[1]) == false) {
			flag2 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[2]) == false) {
			flag3 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[3]) == false) {
			flag4 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[4]) == false) {
			flag5 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[5]) == false) {
			flag6 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[6]) == false) {
			flag7 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[7]) == false) {
			flag8 = 0;
		} else if (isInstalled(WordGameActivity.this, packagename[8]) == false) {
			flag9 = 0;
		} else {
			// When every listed app is installed this alert shows on each call, including the one
			// at game start and each timer tick.
			Utils.showAlertMessage(
					context,
					"Oops ! !",
					android.R.drawable.ic_dialog_alert,
					"Now no more app for download, please share app to increase hint.");
		}

	}

	private Timer timer;

	/**
	 * The Timer fires on its own thread every 10 s, starting at once. It only posts a message, so
	 * the install checks and dialogs run on the main thread in handler. The next offer, back and
	 * onDestroy cancel it.
	 */
	private void startInstallCheck() {
		// Cancelling the old timer first keeps only one polling timer alive when the menu is used
		// again.
		if (timer != null)
			timer.cancel();
		timer = new Timer();

		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				handler.sendMessage(message);
			}
		}, 0, 10 * 1000);
	}

	// Rewards hints once a pending promoted app has been installed
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Refreshes the pending flags before checking, so the app after a rewarded one can be
			// tracked on the same tick.
			markPendingApp();
			// The flag moves 0 to 1 before the reward, so each pending install is rewarded only
			// once per pending period.
			if (isInstalled(WordGameActivity.this, packagename[0]) == true
					&& flag1 == 0) {
				flag1 = 1;
				mMoreapp = MoreappData.mores[0];
				addInstallHints();
			}

			if (isInstalled(WordGameActivity.this, packagename[1]) == true
					&& flag2 == 0) {
				flag2 = 1;
				mMoreapp = MoreappData.mores[1];
				addInstallHints();
			}
			if (isInstalled(WordGameActivity.this, packagename[2]) == true
					&& flag3 == 0) {
				flag3 = 1;
				mMoreapp = MoreappData.mores[2];
				addInstallHints();
			}
			if (isInstalled(WordGameActivity.this, packagename[3]) == true
					&& flag4 == 0) {
				flag4 = 1;
				mMoreapp = MoreappData.mores[3];
				addInstallHints();
			}
			if (isInstalled(WordGameActivity.this, packagename[4]) == true
					&& flag5 == 0) {
				flag5 = 1;
				mMoreapp = MoreappData.mores[4];
				addInstallHints();
			}
			if (isInstalled(WordGameActivity.this, packagename[5]) == true
					&& flag6 == 0) {
				flag6 = 1;
				mMoreapp = MoreappData.mores[5];
				addInstallHints();
			}
			if (isInstalled(WordGameActivity.this, packagename[6]) == true
					&& flag7 == 0) {
				flag7 = 1;
				mMoreapp = MoreappData.mores[6];
				addInstallHints();
			}
			if (isInstalled(WordGameActivity.this, packagename[7]) == true
					&& flag8 == 0) {
				flag8 = 1;
				mMoreapp = MoreappData.mores[7];
				addInstallHints();
			}
			if (isInstalled(WordGameActivity.this, packagename[8]) == true
					&& flag9 == 0) {
				flag9 = 1;
				mMoreapp = MoreappData.mores[8];
				addInstallHints();
			}
		}
	};

	private void addInstallHints() {

		// The dialog shows the new total, not the amount added; e.g. 2 hints before give "hint+7".
		// The Hints button text is not updated here.
		hints = Utils.increaseHints(this, "key_hints", 5);
		new AlertDialog.Builder(this).setCancelable(false)
				.setTitle("Hint")
				.setMessage("You always download " + mMoreapp.mName + " game, hint+" + hints)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	/**
	 * Created when the class loads; admobAD posts to it so the interstitial is shown from that
	 * handler's thread.
	 */
	public static Handler adHandler = new Handler();
	public void admobAD() {
		Runnable rev = new Runnable() {
			@Override
			public void run() {

				// Nothing is shown when the interstitial has not loaded yet.
				if (interstitial.isLoaded()) {
					Log.d("AdmobAD", "Onload");
					interstitial.show();
				}
			}
		};
		adHandler.post(rev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back event acts, so holding the key does not repeat; the timer is stopped
		// before finishing so no further install ticks run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the install polling so no further messages reach the handler after the activity is
		// gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}

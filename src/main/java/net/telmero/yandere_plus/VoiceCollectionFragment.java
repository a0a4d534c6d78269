/*
 * Shows one character's voice collection as a single scrolling list split into six mode sections,
 * and plays a voice when its unlocked row is tapped. set_value supplies the character and table
 * and must be called before the first onResume, because viewDidLoad reads them only once.
 * viewDidLoad loads each section's voices from "tb_voice_" plus the table suffix and flattens them
 * into itemAry as a header item followed by its rows, which backs the list adapter. Scrolling
 * updates the header with the top section's title, unlocked count and color. A tap looks the voice
 * up again and plays its one to three audio files in turn through completion callbacks.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import net.telmero.yandere_plus.res.VoiceBean;
import net.telmero.yandere_plus.res.VoiceClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceAddBean;
import net.telmero.yandere_plus.sys.Sys_getVoiceAddClient;
import net.telmero.yandere_plus.sys.Sys_getVoiceClient;

/**
 * Implements A_OnCompletionListener so g_voice_player can call onCustomCompletion when a clip
 * ends, which drives multi-part playback.
 */
public class VoiceCollectionFragment extends Fragment implements  A_OnCompletionListener
{

	private MainActivity 					context = null;
	private View 							my_view = null;
	/**
	 * Table suffix; viewDidLoad and doPlayVoice both query "tb_voice_" plus this value.
	 */
	private String							tableName = "";
	private String							titleName = "";
	/**
	 * Character number passed to every voice query and to the add-on lookup.
	 */
	private int								charaBase = 0;
	/**
	 * Scratch bean shared by tableView_cellForRowAtIndexPath and doPlayVoice; each overwrites it
	 * before reading it.
	 */
	private VoiceBean						voiceBean;
	/**
	 * Purchased add-on level for this character; when null, every add-on voice that is not
	 * obtained shows ADDONVOICE.
	 */
	private Sys_getVoiceAddBean 			getVoiceAddBean;
	
	private ArrayList<VoiceBean> 			normalDataAry;		//	通常
	private ArrayList<VoiceBean> 			yandereDefDataAry;	//	ヤンデレ（全種類共通）
	private ArrayList<VoiceBean> 			yandere1DataAry;	//	ヤンデレ（束縛）
	private ArrayList<VoiceBean> 			yandere2DataAry;	//	ヤンデレ（執着）
	private ArrayList<VoiceBean> 			yandere3DataAry;	//	ヤンデレ（依存）
	private ArrayList<VoiceBean> 			yandere4DataAry;	//	ヤンデレ（狂気）
	
	
	
	private VoiceClient 					voiceClient;
	private Sys_getVoiceClient				getVoiceClient;			//	全キャラのボイス情報。
	private Sys_getVoiceAddClient			getVoiceAdd;			//	ヤンデレアドオン情報。
	/**
	 * Playback chain state: patterm is how many files the current voice has (1 to 3) and
	 * pattermCnt is the part now playing; voice2 and voice3 hold the later parts.
	 */
	private int								patterm;
	private int								pattermCnt;
	private int 							voicePatterm;	
	private String							voice2;
	private String							voice3;
	
	/**
	 * Placeholder titles for rows that are not playable; doPlayVoice refuses any row whose title
	 * equals either string.
	 */
	public final static String ADDONVOICE = "このボイスはアドオンで解放されます";
	public final static String NONEVOICE  = "？？？？？？？？？？？？？？？？？？";
	
	
	
	
	// MARK: - Broadcast Receiver
	private BroadcastReceiver mCommandRecivier = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only the "command" extra is read.
			String command = intent.getStringExtra("command");
			//---------------------------------------------
			if (command.equals(""))
			{
			}
		}
	};
	
	
	// MARK: - LifeCycle
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The hosting activity must be MainActivity, or this cast throws ClassCastException.
		context = (MainActivity)getActivity();
		my_view = inflater.inflate(R.layout.voice_collection_layout, container, false);
		
		return my_view;
	}
	
	
	
	
	public void set_value(int pCharaNO, String titleNM, String tableNM)
	{
		charaBase = pCharaNO;
		this.tableName = tableNM;
		this.titleName = titleNM;
	}
	
	
	
	
	@Override
	public void onResume()
	{
		super.onResume();
		//---------------------------------------------
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
		// Registered here and unregistered in onPause, so broadcasts reach the fragment only while
		// it is resumed.
		manager.registerReceiver(mCommandRecivier, new IntentFilter("voice_collection_fragment"));
		
		// The flag stops the data load and list setup from repeating on later resumes of the same
		// instance.
		if (!view_did_load)
		{
			this.viewDidLoad();
			view_did_load = true;
		}
	}
	@Override
	public void onPause()
	{
		super.onPause();
		//---------------------------------------------
	    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
		manager.unregisterReceiver(mCommandRecivier);
	}
	@Override
	public void onStop()
	{
		super.onStop();
		//---------------------------------------------
	}
	
	
	
	
	// MARK: - ViewDidLoad
	private boolean view_did_load = false;
	
	/**
	 * Flat list backing the adapter: each section's header item followed by its voice rows, in
	 * section order.
	 */
	private ArrayList<VoiceCollectionItem>	itemAry = new ArrayList<VoiceCollectionItem>();
	/**
	 * One header item per section, indexed by section number, holding that section's obtained and
	 * total counts.
	 */
	private ArrayList<VoiceCollectionItem>	sectionAry = new ArrayList<VoiceCollectionItem>();
	private ArrayList<String>				header_back = new ArrayList<String>();
	/**
	 * Its size sets how many sections are built, and indexes 0 to 5 line up with the section
	 * switches below.
	 */
	private ArrayList<String>				header_title = new ArrayList<String>();
	
	
	private void viewDidLoad()
	{
		A_Util.send_analytics(context, "コレクション画面");
		
		//----------------------------------------------------------
		
		item_click_listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The view's tag is parsed as the row's list position; it also indexes itemAry
				// because the adapter is built on that list.
				int tag = Integer.parseInt(v.getTag().toString());
				//---------------------------------------------
				MyLog.show(this, "tag" + tag);
				VoiceCollectionItem item = (VoiceCollectionItem) list_view.getItemAtPosition(tag);
				
				// Clears the row's play mark and refreshes the list before playback starts.
				item.playImg = false;
				itemAry.set(tag, item);
				adapter.notifyDataSetChanged();
				
				doPlayVoice(item);
				
			}
			
		};
		
		
		// インスタンス化
		voiceClient = new VoiceClient(context);
		getVoiceClient = new Sys_getVoiceClient(context);
		getVoiceAdd = new Sys_getVoiceAddClient(context);
		
		
		// データ取得
		String tableNM = "tb_voice_" + tableName;
		
		// Section to voice type mapping: section 0 uses type 1 and sections 1 to 5 use types 3 to
		// 7; doPlayVoice repeats the same mapping.
		normalDataAry		= voiceClient.allSelect(tableNM, charaBase, 1);		//	通常
		yandereDefDataAry	= voiceClient.allSelect(tableNM, charaBase, 3);		//	ヤンデレ（全種類共通）
		yandere1DataAry		= voiceClient.allSelect(tableNM, charaBase, 4);		//	ヤンデレ（束縛）
		yandere2DataAry		= voiceClient.allSelect(tableNM, charaBase, 5);		//	ヤンデレ（執着）
		yandere3DataAry		= voiceClient.allSelect(tableNM, charaBase, 6);		//	ヤンデレ（依存）
		yandere4DataAry		= voiceClient.allSelect(tableNM, charaBase, 7);		//	ヤンデレ（狂気）
		
		
		getVoiceAddBean	= getVoiceAdd.getAllData(charaBase);					//	ヤンデレアドオン情報取得。
		
		
		// ヘッダーデータ作成
		header_back.add("vc_section01.png");
		header_back.add("vc_section02.png");
		header_back.add("vc_section04.png");
		header_back.add("vc_section03.png");
		header_back.add("vc_section05.png");
		header_back.add("vc_section06.png");
		header_title.add("通常モード");
		header_title.add("ヤンデレモード（共通）");
		header_title.add("ヤンデレモード（束縛タイプ）");
		header_title.add("ヤンデレモード（執着タイプ）");
		header_title.add("ヤンデレモード（依存タイプ）");
		header_title.add("ヤンデレモード（狂気タイプ）");
		
		
		// 戻るボタン表示
		ImageButton back = (ImageButton)my_view.findViewById(R.id.back_button);
		A_Util.set_image_size(context, back, 30, 0.37272727f);
		
		
		// ヘッダー表示
		ImageView header = (ImageView)my_view.findViewById(R.id.header);
		A_Util.set_image_size(context, header, 100, 90.0f/512.0f);
		
		
		// リスト作成
		list_view = (ListView)my_view.findViewById(R.id.list_view);
		
		
		// イベント登録
		AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener()
		{
			@Override
 			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// 何もしない
			}
			@Override
 			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Runs on every scroll, so the header always follows the topmost visible row.
				set_header_title(firstVisibleItem);
			}
			
		};
		list_view.setOnScrollListener(listener);
		
		
		// テーブルにtbを登録。
		reload_table();
		
		
	}
	
	
	
	/**
	 * index is a position in itemAry. With no items the header shows the first section's title and
	 * color; otherwise the item's section number chooses the title, counts and color.
	 */
	private void set_header_title(int index)
	{
		if (itemAry.size() <= 0)
		{
			TextView title = (TextView)my_view.findViewById(R.id.header_title);
			A_Util.set_height_size(context, title, 5);
			
			title.setText(header_title.get(0));
			title.setBackgroundColor(Color.rgb(84, 179, 217));
		
		} else {
			VoiceCollectionItem item = itemAry.get(index);
			if (item == null) { return; }
			// Every built item gets a section number from 0 to 5, so this guard only stops an item
			// with a negative number.
			if (item.sectionNO <= -1) { return; }
			
			
			// ヘッダー
			TextView title = (TextView)my_view.findViewById(R.id.header_title);
			title.setText(header_title.get(item.sectionNO));
			
			
			//----------------------------------------------------------
			// 達成率表示
			VoiceCollectionItem section = sectionAry.get(item.sectionNO);
			
			TextView count = (TextView)my_view.findViewById(R.id.head_count);
			// Example: a section of 10 rows with 4 obtained shows "達成率：4/10 ".
			count.setText("達成率：" + section.nowcount + "/" + section.allcount + " ");
			
			
			
			// Section numbers outside 0 to 5 keep the current background color.
			switch (item.sectionNO)
			{
			
				case 0:
					title.setBackgroundColor(Color.rgb(84, 179, 217));
					break;
					
				case 1:
					title.setBackgroundColor(Color.rgb(226, 90, 196));
					break;
					
				case 2:
					title.setBackgroundColor(Color.rgb(82, 159, 225));
					break;
					
				case 3:
					title.setBackgroundColor(Color.rgb(105, 208, 97));
					break;
					
				case 4:
					title.setBackgroundColor(Color.rgb(251, 67, 103));
					break;
					
				case 5:
					title.setBackgroundColor(Color.rgb(192, 89, 223));
					break;
					
				default:
					break;
			
			}
			
		}
		
	}
	
	
		
	
	
	
	
	/*=          Table テーブルセットデータ設定
	*================*/
	
	// リストアダプター
	private VoiceCollectionAdapter		adapter;
	
	// リスト表示
	private ListView					list_view = null;
	
	
	private void reload_table()
	{
		
		// Clearing first makes a rebuild replace the old entries instead of appending to them.
		itemAry.clear();
		sectionAry.clear();
		
		tableView_numberOfRowsInSection();
		
	}
	
	
	
	
	/*=           Value セルデータの個数を取得
	 *      section:セクションNO
	*================*/
	
	private int numberOfRowsInSection(int section)
	{
		// Unknown section numbers count as zero rows.
		int count = 0;
		
		switch (section) {
		
			case 0:
				count = normalDataAry.size();
				break;
				
			case 1:
				count = yandereDefDataAry.size();
				break;
				
			case 2:
				count = yandere1DataAry.size();
				break;
				
			case 3:
				count = yandere2DataAry.size();
				break;
				
			case 4:
				count = yandere3DataAry.size();
				break;
				
			case 5:
				count = yandere4DataAry.size();
				break;
				
			default:
				break;
		}
		
		return count;
		
	}
	
	
	
	/*=           Value セクションとセルのリストを作成し、アダプターに設定
	*================*/
	private void tableView_numberOfRowsInSection()
	{

		// セクション数分処理
		for (int section = 0; section < header_title.size(); section++)
		{
			
			VoiceCollectionItem cell = new VoiceCollectionItem();
			
			// Header items get mode equal to their section, never -1, so doPlayVoice ignores taps
			// on them.
			cell.mode = section;
			cell.sectionNO = section;
			cell.title = this.header_title.get(section);
			
			// Example: with 3 normal and 2 common voices, positions 0 to 3 are header 0 and its
			// rows, and positions 4 to 6 are header 1 and its rows.
			itemAry.add(cell);
			sectionAry.add(cell);
			
			//----------------------------------------------------------
			int nowCount = 0;
			
			// セクションの数分処理
			for (int row = 0; row < numberOfRowsInSection(section); row++) {
				
				VoiceCollectionItem item = tableView_cellForRowAtIndexPath(row, section);
				
				itemAry.add(item);
				// Counts rows with a nonzero getFlg toward the section's achievement figure.
				int getFlg = item.getFlg ? 1 : 0;
				nowCount += getFlg;
			}
			
			cell.allcount = numberOfRowsInSection(section);
			cell.nowcount = nowCount;
			
			
		}
		
		//----------------------------------------------------------
		adapter = null;
		adapter = new VoiceCollectionAdapter(context, 0, itemAry);
		
		if (adapter != null) {
			// セットして完了
			list_view.setAdapter(adapter);
		}
		
		// Shows the first section's header at once, before any scroll event arrives.
		set_header_title(0);
		
		
	}
	
	
	
	/*=           Value セルデータ設定
	*      indexPath:セルNO
	*      section:セクションNO
	*================*/
	
	private VoiceCollectionItem tableView_cellForRowAtIndexPath(int indexPath, int section)
	{
		
		// Row cells keep the default mode of -1, which doPlayVoice requires before it plays
		// anything.
		VoiceCollectionItem cell = new VoiceCollectionItem();
		
		String txt = NONEVOICE;
		
		cell.sectionNO = section;
		
		
		switch (section) {
			
			case 0:
				voiceBean = normalDataAry.get(indexPath);
				break;
				
			case 1:
				voiceBean = yandereDefDataAry.get(indexPath);
				break;
				
			case 2:
				voiceBean = yandere1DataAry.get(indexPath);
				break;
				
			case 3:
				voiceBean = yandere2DataAry.get(indexPath);
				break;
				
			case 4:
				voiceBean = yandere3DataAry.get(indexPath);
				break;
				
			case 5:
				voiceBean = yandere4DataAry.get(indexPath);
				break;
				
			default:
				break;
		}
		
		
		
		
		// Row numbers are 1-based; doPlayVoice passes this number to trackSelect to fetch the same
		// voice.
		cell.rowNO = indexPath+1;
		// Any nonzero getFlg counts as obtained, but the text is revealed below only when the
		// value is exactly 1.
		cell.getFlg = (voiceBean.getFlg != 0) ? true : false;
		
		
		//タイトル表示設定。
		if (voiceBean.getFlg == 1) {
			txt = voiceBean.voicetext;
			// The play mark is set only when playFlg is 0.
			cell.playImg = (voiceBean.playFlg == 0) ? true : false;
			
		} else {
			
			cell.playImg = false;
			
			//getflgが0の場合処理変更。
			//アドオンで解放するボイスか判定。
			if (voiceBean.addFlg != 0) {
				
				txt = ADDONVOICE;
				
				// ヤンデレアドオンを購入済みかチェック。
				if (getVoiceAddBean != null) {
					
					if (getVoiceAddBean.addFlg >= voiceBean.addFlg) {
						txt = NONEVOICE;
					}
					
				}
				
			}
		}
		
		cell.title = txt;
		
		return cell;
		
		
	}
	
	
	
	
	/*=          イベント
	*================*/
	
	static public View.OnClickListener item_click_listener = null;
	
	
	
	/*=           Value セルをタップした処理
	 *      sender:タップしたセル
	*================*/
	private void doPlayVoice(VoiceCollectionItem sender)
	{
		MyLog.show(this, "kitayo");
		
		
		//	セクションヘッダーや未解放のボイスは再生しない。
		if (sender.mode == -1 && !(sender.title.equals(NONEVOICE)) && !(sender.title.equals(ADDONVOICE))) {
		
		
			//	再生中だったら止める。
			if (g_voice_player.isPlaying()) {
				stop_voice();
			}
			
			
			//	再生
			
			String tableNM = "tb_voice_" + tableName;
			
			
			ArrayList<VoiceBean> ary = null;
			
			// Same section to voice type mapping as viewDidLoad; rowNO selects the voice within
			// that type.
			switch (sender.sectionNO) {

				case 0:
					ary = voiceClient.trackSelect(tableNM, charaBase, 1	, (int)sender.rowNO);
					break;
					
				case 1:
					ary = voiceClient.trackSelect(tableNM, charaBase, 3	, (int)sender.rowNO);
					break;
					
				case 2:
					ary = voiceClient.trackSelect(tableNM, charaBase, 4	, (int)sender.rowNO);
					break;
					
				case 3:
					ary = voiceClient.trackSelect(tableNM, charaBase, 5	, (int)sender.rowNO);
					break;
					
				case 4:
					ary = voiceClient.trackSelect(tableNM, charaBase, 6	, (int)sender.rowNO);
					break;
					
				case 5:
					ary = voiceClient.trackSelect(tableNM, charaBase, 7	, (int)sender.rowNO);
					break;
					
				default:
					break;
			}
			
			
			//	最後のボイス情報から再生するファイルを取得。
			if (ary.size() > 0) {
				
				// If the lookup returns several records, the last one decides the files, and an
				// empty result plays nothing.
				voiceBean			= ary.get(ary.size()-1);
				// Starts the chain at part 1; audioPlayerDidFinishPlaying plays the later parts as
				// each one completes.
				pattermCnt			= 1;
				patterm				= voiceBean.patterm;			
				
				
				// For a one-file voice, voice2 and voice3 keep their earlier values but are not
				// played, because the chain ends after part 1.
				if (voiceBean.patterm == 2) {
					voice2 = voiceBean.filePath2;
				} else if (voiceBean.patterm == 3) {
					voice2 = voiceBean.filePath2;
					voice3 = voiceBean.filePath3;
						
				}
				
				String voice1		= voiceBean.filePath1;
				
				//	ボイス再生。StopVoice()で処理を停止。
				playSound(voice1);
				
				ary.clear();
				
			}
			
			
		}
		
	}

	
	
	/*=          ボイス再生
	*================*/
	
	private A_CustomPlayer g_voice_player = new A_CustomPlayer();
	
	/**
	 * Shorthand for no delay, tag 0, full volume and no looping.
	 */
	private boolean speak_voice(A_CustomPlayer player, String str, boolean completion, boolean start)
	{
		return speak_voice(player, str, completion, 0, 0, start, 1.0f, false);
	}
	
	/**
	 * Loads the named clip into player, applies the playback settings and optionally starts it; it
	 * returns false when loading throws.
	 */
	private boolean speak_voice(A_CustomPlayer player, String str, boolean completion, int delay_time, int tag, boolean start, float volume, boolean loop)
	{
		boolean isSuccess = true;
		try
		{
			
			// Example: "IP_123" becomes "ip_123", and the lookups try resources/voice/ip_123.mp3,
			// then resources/voice/123.mp3, then the raw resource ip_123.
			str = str.toLowerCase();
			
			String path = context.getFilesDir().getPath() + "/resources/voice/";
			MyLog.show(this, path + str + ".mp3");
			if (A_File.returnFile(path + str + ".mp3"))
			{
				FileInputStream fs = new FileInputStream(path + str + ".mp3");
				
				player.reset();
				player.setDataSource(fs.getFD());
				player.prepare();
				fs.close();
				
			} else if (A_File.returnFile(path + str.replace("ip_", "") + ".mp3"))
			{
				FileInputStream fs = new FileInputStream(path + str.replace("ip_", "") + ".mp3");
				
				player.reset();
				player.setDataSource(fs.getFD());
				player.prepare();
				fs.close();
			
			} else
			{
				// getIdentifier returns 0 when no raw resource has that name; the fixed raw clip
				// is used in that case.
				int id = getResources().getIdentifier(str, "raw", context.getPackageName());
				//---------------------------------------------
				Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + id);
				//---------------------------------------------
				if (id == 0)
				{
					uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.ip_7002008);
				}
				
				player.reset();
				player.setDataSource(context, uri);
				player.prepare();
			}
			
			// These settings apply whichever of the three sources was loaded.
			player.seekTo(0);
			player.setVolume(volume, volume);
			player.setLooping(loop);
			player.setTag(tag);
			player.setDelayTime(delay_time);
			// When completion is requested, this fragment gets onCustomCompletion when the clip
			// ends.
			if (completion) player.setListener(this); else player.setListener(null);
			if (start) player.start();
		
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
			isSuccess = false;
		
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			isSuccess = false;
		
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
			isSuccess = false;
		
		} catch (IOException e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		//---------------------------------------------
		return isSuccess;
	}
	
	@Override
	public void onCustomCompletion(A_CustomPlayer player, int tag)
	{
		audioPlayerDidFinishPlaying(player, true);
	}
	
	
	
	/**
	 * Stops any clip that is playing, then loads the new one with completion callbacks on and
	 * starts it at once.
	 */
	private void playSound(String voice)
	{
		
		if (g_voice_player.isPlaying())
		{
			g_voice_player.stop();
			g_voice_player.reset();
		}
		speak_voice(g_voice_player, voice, true, true);
	}
	
	
	private void audioPlayerDidFinishPlaying(A_CustomPlayer player, boolean flag)
	{
		
		// Example with patterm 3: part 1 ends with the count at 1, so voice2 plays and the count
		// becomes 2; part 2 ends, voice3 plays and the count becomes 3; part 3 ends, the count
		// equals patterm and the chain stops.
		if (pattermCnt != patterm) {
			if (pattermCnt == 1) {
				playSound(voice2);
			} else if (pattermCnt == 2) {
				playSound(voice3);
			}
			pattermCnt++;
			
		} else {
			normalDataAry.clear();
			yandereDefDataAry.clear();
		}
		
	}
	
	
	
	
	
	/**
	 * Also detaches the listener, so a stopped clip no longer advances the part chain until
	 * playSound sets it again.
	 */
	public void stop_voice()
	{
		g_voice_player.stop();
		g_voice_player.reset();
		g_voice_player.setListener(null);
	}
	
	
	
}

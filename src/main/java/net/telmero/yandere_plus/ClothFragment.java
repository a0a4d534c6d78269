/*
 * Drives a dress-up screen: a list of icons lets the user pick a body part, browse its items and
 * equip them on a character that MainActivity draws. clothAry holds the rows for the list on
 * screen, and viewCategory says which type they are; reload_table turns each row into a
 * ClothMenuItem in menuAry and installs a fresh adapter. Clicks reach menu_click_listener, which
 * dispatches on the cell's menu_type to doDetail, doColor, doCloth and the other do* methods.
 * These check purchase and file presence, write the choice through Sys_charaClient, then call
 * setCharaImg and reload_table. setCharaImg must run before any part list is built, because cells
 * read the latest character row from charaAry.
 */
package net.telmero.yandere_plus;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

import net.telmero.yandere_plus.res.AccessoryBean;
import net.telmero.yandere_plus.res.AccessoryChkClient;
import net.telmero.yandere_plus.res.AccessoryClient;
import net.telmero.yandere_plus.res.BgClient;
import net.telmero.yandere_plus.res.CharaBaseClient;
import net.telmero.yandere_plus.res.ClothClient;
import net.telmero.yandere_plus.res.EyeBean;
import net.telmero.yandere_plus.res.EyeClient;
import net.telmero.yandere_plus.res.EyebrowClient;
import net.telmero.yandere_plus.res.HairBean;
import net.telmero.yandere_plus.res.HairClient;
import net.telmero.yandere_plus.res.HeadClient;
import net.telmero.yandere_plus.res.MouthClient;
import net.telmero.yandere_plus.res.ResourceBean;
import net.telmero.yandere_plus.res.StoreBean;
import net.telmero.yandere_plus.res.StoreClient;
import net.telmero.yandere_plus.sys.Sys_charaBean;
import net.telmero.yandere_plus.sys.Sys_charaClient;
import net.telmero.yandere_plus.sys.Sys_getClothClient;
import net.telmero.yandere_plus.sys.Sys_systemClient;

/**
 * Also listens to the fade animations started by move_menu, so that g_now_moving clears when they
 * end.
 */
public class ClothFragment extends Fragment implements Animation.AnimationListener{
    private MainActivity context = null;//上位activity
	private View my_view;
    private StoreBean storeBean;
    
    /**
     * Says which kind of row clothAry holds: VIEW_MENU means String image names, VIEW_NOMAL
     * StoreBean, VIEW_COLOR HairBean, VIEW_ACCESSORY AccessoryBean, VIEW_EYE EyeBean and
     * VIEW_EYEBROW ResourceBean. tableView_cellForRowAtIndexPath casts each row by this value, so
     * it must be set to match before clothAry is filled and listed.
     */
    private int viewCategory;
    /**
     * True while a part list opened by doDetail is showing; doColor and doAccessory clear it, and
     * touch_ended reads it to choose what to close.
     */
    private boolean detailFlg;
    /**
     * Held in static fields, so each viewDidLoad call replaces the listeners created on the
     * previous resume.
     */
    public static View.OnClickListener menu_click_listener = null;//メニュークリックリスナー
    public static View.OnClickListener back_click_listener = null;//戻るボタン用クリックリスナー
    
    private ClothClient Cclient;
    
    private Sys_charaClient client;
    private CharaBaseClient charaClient;
    private ArrayList<Sys_charaBean> charaAry;
    
    private final int VIEW_MENU = -1;
    private final int VIEW_NOMAL = 1;
    private final int VIEW_COLOR = 2;
    private final int VIEW_ACCESSORY = 3;
    private final int VIEW_EYE = 4;
    private final int VIEW_EYEBROW = 5;
    
    
    private final int BACK_ICON = 0;
    
    private HairClient Fclient;
    
    private AccessoryClient Aclient;
    private AccessoryChkClient AChkClient;
    
    private BgClient BGclient;
    
    private EyeClient Eclient;

    private EyebrowClient EBclient;
    private HeadClient Hclient;
    private MouthClient Mclient;
    
    /**
     * Part codes stored in setPartID and frameID. Their values equal the menu numbers that
     * cloth_matrix yields for the top menu, so doDetail can switch on them directly.
     */
    private final int detail_hair = 0;
    private final int detail_eye = 1;
    private final int detail_cloth = 2;
    private final int detail_accessory = 3;
    
    /**
     * setPartID records which part list doDetail last opened and decides how doCloth handles a
     * tap. frameID picks which equipped value the cells compare against to draw a frame; in the
     * accessory list it holds a slot number from 1 to 3 instead, so what it means depends on
     * viewCategory.
     */
    private int setPartID;
    private int frameID;
    /**
     * Accessory slot numbers, compared against AccessoryBean.layer. They share values with
     * detail_eye, detail_cloth and detail_accessory; the two sets are read in different
     * viewCategory branches.
     */
    private final int detail_accessory1 = 1;
    private final int detail_accessory2 = 2;
    private final int detail_accessory3 = 3;
    private final int detail_eyebrow = 4;
    
    private Sys_getClothClient getClient;

    private StoreClient storeClient;
    private Sys_systemClient systemClient;
    
    /**
     * True once closeMainView has run; touch_ended and viewClose then reopen the main view before
     * closing anything else.
     */
    private boolean hiddenMainFlg;
    
    private ClothMenuItemAdapter adapter = null;
    private ListView list_view = null;
    private ArrayList<String> g_menu_image = new ArrayList<String>();
    private ArrayList<ClothMenuItem> menuAry = new ArrayList<ClothMenuItem>();
    /**
     * Rows for the list on screen, mixed in type as described at viewCategory; index 0 of every
     * part list is a back icon.
     */
    private ArrayList<Object> clothAry;
    
    /**
     * Maps a top-menu row to its menu number. The g_menu_image rows are head, eye, eyebrow, cloth,
     * accessory and reset, and they give 0, 1, 4, 2, 3 and 5, so the eyebrow row at index 2 yields
     * detail_eyebrow (4) and the reset row yields 5.
     */
    final int[] cloth_matrix = new int[] { 0, 1, 4, 2, 3, 5 };//メニュー配列
    private boolean g_now_moving = false;//アニメーション中か否かのフラグ
    private boolean g_menu_appear = false;//状態がメニュー表示か否かの状態を表すフラグ
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The host activity is cast to MainActivity, whose setCharaImg draws the character.
        context = (MainActivity)getActivity();
		my_view = inflater.inflate(R.layout.cloth_layout, container, false);

		return my_view;
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// All setup runs on every resume rather than once, so returning to this screen rebuilds
		// the clients, resets the flags and shows the top menu again.
		viewDidLoad();
	}
	
	private void viewDidLoad(){
        A_Util.send_analytics(context, "着せ替え画面");

        getClient = new Sys_getClothClient(context);
        storeClient = new StoreClient(context);
        systemClient = new Sys_systemClient(context);
        charaClient = new CharaBaseClient(context);
        client = new Sys_charaClient(context);
        Aclient = new AccessoryClient(context);
        BGclient = new BgClient(context);
        Cclient = new ClothClient(context);
        Eclient = new EyeClient(context);
        EBclient = new EyebrowClient(context);
        Fclient = new HairClient(context);
        Mclient = new MouthClient(context);
        Hclient = new HeadClient(context);
        AChkClient = new AccessoryChkClient(context);
        
        clothAry = new ArrayList<Object>();
         
        detailFlg = false;
        hiddenMainFlg = false;
        viewCategory = VIEW_MENU;
        
        //各ボタンの画像名
        g_menu_image.clear();
        g_menu_image.add("cloth_headbtn");
        g_menu_image.add("cloth_eyebtn");
        g_menu_image.add("cloth_eyebrowbtn");
        g_menu_image.add("cloth_clothbtn");
        g_menu_image.add("cloth_accessorybtn");
        g_menu_image.add("cloth_resetbtn");
        
        // Loads charaAry before doMenu and before any part list, since non-menu cells read the
        // latest character row from it.
        setCharaImg();
        
        //バックボタンのサイズ調節
        ImageButton back = (ImageButton)my_view.findViewById(R.id.back_button);
        A_Util.set_image_size(this.context, back, 30, 0.37272727F);
        
        //カメラボタン
        ImageButton button1 = (ImageButton)my_view.findViewById(R.id.camera_button);
        
        list_view = (ListView)my_view.findViewById(R.id.menu_list);
        
        //メニュークリックリスナーのセット
        menu_click_listener = new View.OnClickListener() {//メニュー押下時
            public void onClick(View v) {
            	MenuButton button = (MenuButton)v;
            	MyLog.show(this, "view" + v.getTag() + "  " + button.menu_type + button.menu_no);
                
                int menu_no = button.menu_no;
            	//メニューだった
            	if(button.menu_type.equals("menu") ){
            		// Set before doDetail because the hair, cloth and accessory lists keep
            		// VIEW_NOMAL, while doDetail overrides it for eye and eyebrow.
            		viewCategory = VIEW_NOMAL;
                	 // menu_no here comes from cloth_matrix, so 5 is the reset row.
                	 if(menu_no == 5) {
                		 //「リセット」ボタンは例外
                         doReset();
                     } else {
                         //そのほかのメニュー
                    	 doDetail(menu_no);
                     }
            	}else if(button.menu_type.equals("hair")){
            		 //髪型変更
            		 if(menu_no == 0){
                		 //戻るボタン
                		 doMenu();
                	 }else{
                		 // A locked button only shows an alert carrying the button's own stateMsg.
                		 if(button.menu_lock) {
                			 A_Util.tiny_alert(context, "このアイテムは装着できません", button.stateMsg);
                		 }else{
                			 doColor(menu_no);
                		 }
                	 }
            	}else if(button.menu_type.equals("hair_color")){
            		//髪型 色変更
            		if(menu_no == 0){
                		//戻るボタン
                		doMenu();
                	}else{
                		// In part lists menu_no equals the row index, so each do* method reads the
                		// same cell back out of menuAry.
                		doColorCloth(menu_no);
                	}
            	}else if(button.menu_type.equals("eye")){
            		 //目変更
            		 if(menu_no == 0){
                		 //戻るボタン
                		 doMenu();
                	 }else{
                		 doEyeCloth(menu_no);
                	 }
            	}else if(button.menu_type.equals("eyebrow")){
           		 //眉毛変更
           		 	if(menu_no == 0){
                		 //戻るボタン
           		 		doMenu();
           		 	}else{
           		 		doEyeBrowCloth(menu_no);
           		 	}
           	 	}else if(button.menu_type.equals("cloth")){
                     //服装変更
                     if(menu_no == 0){
                         //戻るボタン
                         doMenu();
                     }else{
                         doCloth(menu_no);
                     }
                }else if(button.menu_type.equals("accessory")){
                    //アクセサリー変更
                    if(menu_no == 0){
                    	//戻るボタン
                        doMenu();
                    }else{
                        // Accessory category rows go through doCloth, which opens that category's
                        // list when setPartID is detail_accessory.
                        doCloth(menu_no);
                    }
                }else if(button.menu_type.equals("select_accessory")){
                	//アクセサリー 選択済からの変更
                	if(menu_no == 0){
                		//戻るボタン
                		doMenu();
                	}else{
                		// These are the rows of a single accessory category; doAccessoryCloth
                		// equips or removes the tapped item.
                		doAccessoryCloth(menu_no);
                	}
            	}else{
            		 doMenu();
            	}
            }
        };

        //戻るボタンクリックリスナーのセット
        back_click_listener = new View.OnClickListener(){
        	//背景アニメーションを動かす
			public void onClick(View v) {
				//アニメーション中でなければ押せる
				if(g_now_moving == false){
					// g_menu_appear is true after move_menu(1) faded the menu out. Fading it back
					// in sets the moving flag, which onAnimationEnd clears.
					if(g_menu_appear){
						//カメラ表示状態で押した
						move_menu(-1);						
						g_now_moving = true;
					} else if(g_menu_appear == false){
						//カメラ非表示状態で
						do_menu_click();
					}
				}
			}
        };        
        
        // The background layout shares the back handler, so tapping it either restores the hidden
        // menu or acts like the list's first row through do_menu_click.
        View v = my_view.findViewById(R.id.relativeLayout1);
        v.setOnClickListener(back_click_listener);
        
		// Starts on the top menu, whose cells do not read charaAry.
		doMenu();
	}
	private void reload_table(){
		tableView_numberOfRowsInSection();
	}
	/**
	 * Rebuilds menuAry in step with clothAry, so menuAry.get(i) is the cell for row i, then swaps
	 * in a new adapter over it.
	 */
	private void tableView_numberOfRowsInSection(){
		//メニューを作りに行く
		menuAry.clear();
		for(int i = 0;i < clothAry.size();i++){
			menuAry.add(tableView_cellForRowAtIndexPath(i));
		}
		adapter = null;
		adapter = new ClothMenuItemAdapter(this.context, 0, menuAry);
		if(adapter != null)	list_view.setAdapter(adapter);
	}
	
	//各メニューの項目を返す
    private ClothMenuItem tableView_cellForRowAtIndexPath(int row){
        // Fills one cell from row `row` of clothAry according to viewCategory. The cast in each
        // branch throws ClassCastException if clothAry was filled for another category.
        ClothMenuItem cell = new ClothMenuItem();
        
        cell.iconFrame = false;
        cell.menu_no = row;
        //メニュー画像や画像名をセット
        if(viewCategory == VIEW_MENU) {
        	// Top-menu rows are the String image names from g_menu_image.
        	cell.imagePath = (String)clothAry.get(row);//assetの画像名
    		cell.menu_type = "menu";//メニュータイプ
    		// Replaces the row index set above with the mapped menu number.
    		cell.menu_no = cloth_matrix[row];//メニュータグ
        } else if(viewCategory == VIEW_NOMAL) {
        	MyLog.show(this, "class:"+clothAry.get(row).getClass().getSimpleName());
        	storeBean = (StoreBean)clothAry.get(row);
        	
            // The last row from Sys_charaClient.getAllData is taken as the character's current
            // state; an empty list would throw here.
            Sys_charaBean sbean = charaAry.get(charaAry.size()-1);
            
            String imgPath = storeBean.iconPath;
            cell.imagePath = imgPath;
            MyLog.show(this, imgPath);
            
            cell.category = storeBean.category;
            cell.clothID = storeBean.itemNo;
            cell.stateMsg = storeBean.stateMsg;
            
            // Items not yet purchased get a lock image, except clothID 0, which is the back icon
            // built by setBackIcon.
            if(getClient.chkPurchasedData(storeBean.itemNo)){
            	cell.clothLockImg = false;
            }else{
            	cell.clothLockImg = true;
            	//初期装備は何も表示させない
            	if(cell.clothID == 0){
            		cell.clothLockImg = false;
            	}
            }
            
            if(frameID == detail_hair){
            	cell.menu_type = "hair";
            	
                // Hair ids match by tens, so every color of the same style is framed: flontHair
                // 2013 and itemNo 2010 both give 201.
                if((int) Math.floor(sbean.flontHair/10) == (int) Math.floor(storeBean.itemNo/10)){
                    cell.iconFrame = true;
                }else{
                    cell.iconFrame = false;
                }
            }else if(frameID == detail_cloth){
            	cell.menu_type = "cloth";
                if(sbean.cloth == storeBean.itemNo){
                    cell.iconFrame = true;
                }else{
                    cell.iconFrame = false;
                }
            }else if(frameID == detail_accessory){
            	// The accessory category list never frames a row; framing happens per slot in the
            	// VIEW_ACCESSORY list.
            	cell.menu_type = "accessory";
                cell.iconFrame = false;
            }else if(frameID == detail_eye){
            	cell.menu_type = "eye";
                if(sbean.eye == storeBean.itemNo){
                    cell.iconFrame = true;
                }else{
                    cell.iconFrame = false;
                }
            }else if(frameID == detail_eyebrow){
                if(sbean.eyebrow == storeBean.itemNo){
                    cell.iconFrame = true;
                }else{
                    cell.iconFrame = false;
                }
            }
        } else if(viewCategory == VIEW_COLOR) {
        	HairBean bean = (HairBean)clothAry.get(row);
        	Sys_charaBean sbean = charaAry.get(charaAry.size()-1);
            
            String imgPath = bean.iconPath;
            cell.menu_type = "hair_color";
            
            cell.imagePath = imgPath;
            cell.category = bean.category;
            cell.clothID = bean.id;
            
            if(getClient.chkPurchasedData(bean.id)){
            	cell.clothLockImg = false;
            }else{
            	cell.clothLockImg = true;
            	//初期装備は何も表示させない
            	if(cell.clothID == 0){
            		cell.clothLockImg = false;
            	}
            }
            
            // Colors match on the exact id, unlike the style list above.
            if(sbean.flontHair == bean.id){
                cell.iconFrame = true;
            }else{
                cell.iconFrame = false;
            }
        } else if(viewCategory == VIEW_ACCESSORY) {
        	AccessoryBean bean = (AccessoryBean)clothAry.get(row);
        	Sys_charaBean sbean = charaAry.get(charaAry.size()-1);
            
            String imgPath = bean.iconPath;
            cell.menu_type = "select_accessory";
            
            cell.imagePath = imgPath;
            cell.category = bean.category;
            cell.clothID = bean.id;
            cell.layerA = bean.layer;
            
            if(getClient.chkGetData(bean.id)){
            	cell.clothLockImg = false;
            }else{
            	cell.clothLockImg = true;
            	//初期装備は何も表示させない
            	if(cell.clothID == 0){
            		cell.clothLockImg = false;
            	}
            }
            
            // frameID holds the slot set by doAccessory or doAccessoryCloth. A match on id 0 is
            // not framed, since 0 is the back icon.
            if(frameID == detail_accessory1){
                if(sbean.accessory1 == bean.id){
                    cell.iconFrame = true;
                    if(cell.clothID == 0){
                    	cell.iconFrame = false;
                    }
                } else {
                    cell.iconFrame = false;
                }
            }else if(frameID == detail_accessory2){
                if(sbean.accessory2 == bean.id){
                    cell.iconFrame = true;
                    if(cell.clothID == 0){
                    	cell.iconFrame = false;
                    }
                } else {
                    cell.iconFrame = false;
                }
            }else if(frameID == detail_accessory3){
                if(sbean.accessory3 == bean.id){
                    cell.iconFrame = true;
                    if(cell.clothID == 0){
                    	cell.iconFrame = false;
                    }
                } else {
                    cell.iconFrame = false;
                }
            }
        	
        } else if(viewCategory == VIEW_EYE) {
        	EyeBean bean = (EyeBean)clothAry.get(row);
        	Sys_charaBean sbean = charaAry.get(charaAry.size()-1);
            
            String imgPath = bean.iconPath;
            cell.menu_type = "eye";
            cell.imagePath = imgPath;
            cell.category = bean.category;
            cell.clothID = bean.id;
            if(getClient.chkPurchasedData(bean.id)){
            	cell.clothLockImg = false;
            }else{
            	cell.clothLockImg = true;
            	//初期装備は何も表示させない
            	if(cell.clothID == 0){
            		cell.clothLockImg = false;
            	}
            }
            if(sbean.eye == bean.id){
                cell.iconFrame = true;
            } else {
                cell.iconFrame = false;
            }
        } else if(viewCategory == VIEW_EYEBROW) {
        	// Eyebrow rows are plain ResourceBean values, matching the back row from
        	// setEyeBrowBackIcon.
        	ResourceBean bean = (ResourceBean)clothAry.get(row);
        	Sys_charaBean sbean = charaAry.get(charaAry.size()-1);
        	
        	String imgPath = bean.iconPath;
            cell.menu_type = "eyebrow";
            cell.imagePath = imgPath;
            cell.category = bean.category;
            cell.clothID = bean.id;
            if(getClient.chkPurchasedData(bean.id)){
            	cell.clothLockImg = false;
            }else{
            	cell.clothLockImg = true;
            	//初期装備は何も表示させない
            	if(cell.clothID == 0){
            		cell.clothLockImg = false;
            	}
            }
            if(sbean.eyebrow == bean.id){
                cell.iconFrame = true;
            } else {
                cell.iconFrame = false;
            }
        
        }
		
        return cell;
        
	}
	
	//戻るボタンを追加
    private StoreBean setBackIcon(){
        // Builds the back row for StoreBean lists. itemNo 0 makes cellForRowAtIndexPath skip its
        // lock image, and iconPath names the back button image.
        StoreBean Bean = new StoreBean();
        Bean.no = 0;
        Bean.addCategory = 0;
        Bean.itemNo = 0;
        Bean.state = 0;
        Bean.stateMsg = "";
        Bean.stateURL1 = "";
        Bean.stateURL2 = "";
        Bean.storeFlg = 0;
        Bean.storeName = "";
        Bean.storeIcon = "cloth_backBtn";
        Bean.storeDetail = "";
        Bean.storeProductID = "";
        Bean.serverPath = "";
        Bean.achieveItemID = 0;
        Bean.category = 0;
        Bean.imgPath = "";
        Bean.imgNM = "";
        Bean.iconPath = "cloth_backBtn";
        Bean.imgPath1 = "";
        Bean.imgPath2 = "";
        return Bean;
    }
    
    /**
     * There is a back row for each bean type, so the cast in cellForRowAtIndexPath still succeeds
     * on row 0 of every list.
     */
    private EyeBean setEyeBackIcon(){
        EyeBean Bean = new EyeBean();
        Bean.id = 0;
        Bean.category = 0;
        Bean.imgPath1 = "";
        Bean.imgPath2 = "";
        Bean.imgNM = "";
        Bean.iconPath = "cloth_backBtn";
        return Bean;
    }
    
    private ResourceBean setEyeBrowBackIcon(){
        ResourceBean Bean = new ResourceBean();
        Bean.id = 0;
        Bean.category = 0;
        Bean.imgPath = "";
        Bean.imgNM = "";
        Bean.iconPath = "cloth_backBtn";
        return Bean;
    }
    
    private HairBean setHairColorBackIcon(){
        HairBean Bean = new HairBean();
        Bean.id = 0;
        Bean.category = 0;
        Bean.flont_imgPath = "";
        Bean.back_imgPath = "";
        Bean.imgNM = "";
        Bean.iconPath = "cloth_backBtn";
        return Bean;
    }
    
    private AccessoryBean setAccessoryBackIcon(){
        AccessoryBean Bean = new AccessoryBean();
        Bean.id = 0;
        Bean.category = 0;
        Bean.layer = 0;
        Bean.imgPath = "";
        Bean.imgNM = "";
        Bean.iconPath = "cloth_backBtn";
        Bean.viewFlg = 0;
        return Bean;
    }
    
	/**
	 * Returns to the top menu: the six image names become the rows, and reload_table renders them
	 * as menu cells.
	 */
	private void doMenu(){
		viewCategory = VIEW_MENU;
        storeBean = null;
        clothAry.clear();
        detailFlg = false;
        //メニューの画像名を追加
		for(String st : g_menu_image){
			clothAry.add(st);
		}
		
		reload_table();
	}
	
	/**
	 * Opens the item list for a part chosen in the top menu. Each case puts a back row first, so
	 * row index 0 means back, records the part in setPartID and frameID, then appends the part's
	 * rows. An unknown tag leaves clothAry empty, which produces an empty list.
	 */
	private void doDetail(int tag){
		A_Util.playSound(context, "commonse");
        storeBean = null;
        clothAry.clear();
        detailFlg = true;
        switch (tag) {
            case detail_hair:
                // Hair, cloth and accessory rows come from StoreClient and keep the VIEW_NOMAL
                // that the click listener set.
                ArrayList<StoreBean> hairAry = storeClient.getAllData("tb_cloth_hair", 2);
                setPartID = detail_hair;
                frameID = detail_hair;
                clothAry.add(setBackIcon());
                for (StoreBean st : hairAry) {
                    clothAry.add(st);
                }
                break;
            case detail_eye:
            	viewCategory = VIEW_EYE;
                ArrayList<EyeBean> eyeAry = Eclient.getDataFromClothVC();
                setPartID = detail_eye;
                frameID = detail_eye;
                clothAry.add(setEyeBackIcon());
                for (EyeBean st : eyeAry) {
                    clothAry.add(st);
                }
                break;
            case detail_cloth:
                ArrayList<StoreBean> clothStoreAry = storeClient.getAllData("tb_cloth_cloth", 3);
                
                setPartID = detail_cloth;
                frameID = detail_cloth;
                clothAry.add(setBackIcon());
                for (StoreBean st : clothStoreAry) {
                    clothAry.add(st);
                }
                break;
            case detail_accessory:
                ArrayList<StoreBean> accessoryAry = storeClient.getAccessoryData("tb_cloth_accessory", 1);
                setPartID = detail_accessory;
                frameID = detail_accessory;
                clothAry.add(setBackIcon());
                for (StoreBean st : accessoryAry) {
                    clothAry.add(st);
                }
                break;
            case detail_eyebrow:
            	// Ensures id 4000 is recorded in the get table before eyebrows are listed,
            	// inserting it with the value 2 when it is absent.
            	if (!getClient.chkGetData(4000)){
                    getClient.insertGetData(4000, 2);
                }
            	viewCategory = VIEW_EYEBROW;
                ArrayList<ResourceBean> eyebrowAry = EBclient.getDataFromClothVC();
                setPartID = detail_eyebrow;
                frameID = detail_eyebrow;
                clothAry.add(setEyeBrowBackIcon());
                for (ResourceBean st : eyebrowAry) {
                    clothAry.add(st);
                }
                break;
            default:
                break;
        }
        reload_table();
	}
	
	private void doCloth(int tag){
		// tag is a row index, so sender is the cell the user tapped.
		ClothMenuItem sender = menuAry.get(tag);
		// The purchase check runs first; an unpurchased item only shows its stateMsg.
		if(getClient.chkPurchasedData(sender.clothID)){
			if(setPartID == detail_hair){
				frameID = detail_hair;
	            // A hair style opens its color list instead of equipping, with sender.category
	            // selecting the colors.
	            doColor(sender.category);
	            return;
	        } else if(setPartID == detail_cloth){
	        	frameID = detail_cloth;
	            String setData = "cloth";
	            // Equips only when the image file is on disk; otherwise it alerts and returns
	            // before any write.
	            if(chkExist(frameID, sender.clothID)){
	            	// charaBase is looked up from the cloth id and saved to the system table
	            	// before the cloth column is written.
	            	int charaBase = charaClient.getCharaBase(sender.clothID);
	    			systemClient.setData("charaBase", charaBase);
	    			client.setData(setData, sender.clothID);
	            }else{
	            	MyLog.show(this, "データ存在なし");
					A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
					return;
				}
	                
	        }else if(setPartID == detail_accessory){
	            // An accessory category opens its own list rather than equipping.
	            doAccessory(sender.category);
	            return;
	        }else if(setPartID == detail_eye){
	        	frameID = detail_eye;
	            String setData = "eye";
	            client.setData(setData, sender.clothID);
	        }else if(setPartID == detail_eyebrow){
	        	frameID = detail_eyebrow;
	            String setData = "eyebrow";
	            client.setData(setData, sender.clothID);
	        }
			// Runs after the cloth, eye and eyebrow writes, so the frames follow the reloaded
			// charaAry.
			setCharaImg();
			reload_table();
		}else{
			A_Util.tiny_alert(context, "このアイテムは装着できません", sender.stateMsg);
		}
		
	}
	
	/**
	 * Reports whether a part item's image is present. It takes the last data row for clothID,
	 * picks that part's image field and tests files/resources/image/ plus the name in lower case
	 * plus .png; for example, imgPath "Cloth_A" gives .../resources/image/cloth_a.png. No rows, or
	 * a part code without a case such as detail_accessory, leave filePath null and return false.
	 */
	private boolean chkExist(int cate, int clothID){
		boolean result = false;
		String filePath = null;
		switch (cate) {
			case detail_hair:
				ArrayList<HairBean> hairAry = Fclient.getData(clothID);
				if(hairAry.size() > 0){
					HairBean Hbean = hairAry.get(hairAry.size()-1);//プログラム的には最新のイメージ画像情報を使用
					filePath = Hbean.flont_imgPath;
				}
				break;
			case detail_eye:
				ArrayList<EyeBean> eyeAry = Eclient.getData(clothID);
				if(eyeAry.size() > 0){
					EyeBean Ebean = eyeAry.get(eyeAry.size()-1);//プログラム的には最新のイメージ画像情報を使用
					filePath = Ebean.imgPath1;
				}
				break;
			case detail_cloth:
				ArrayList<ResourceBean> clothResAry = Cclient.getData(clothID);
				if(clothResAry.size() > 0){
					ResourceBean Rbean = clothResAry.get(clothResAry.size()-1);//プログラム的には最新のイメージ画像情報を使用
					filePath = Rbean.imgPath;
				}
				break;
			case detail_eyebrow:
				ArrayList<ResourceBean> eyebrowAry = EBclient.getData(clothID);
				if(eyebrowAry.size() > 0){
					ResourceBean Rbean = eyebrowAry.get(eyebrowAry.size()-1);//プログラム的には最新のイメージ画像情報を使用
					filePath = Rbean.imgPath;
				}
				break;
	
			default:
				break;
		}
		MyLog.show(this, filePath);
		if(filePath != null){
			boolean fileExistFlg = A_File.returnFile(context.getFilesDir()+"/resources/image/" + filePath.toLowerCase() + ".png");
			MyLog.show(this, context.getFilesDir()+"/resources/image/" + filePath.toLowerCase() + ".png");
			if(fileExistFlg)result = true;
		}
		
		return result;
		
	}

	/**
	 * Lists the colors of one hair style under VIEW_COLOR: a HairBean back row, then every
	 * HairBean of the category. detailFlg is cleared so that touch_ended closes this as a color
	 * view.
	 */
	private void doColor(int category){
		A_Util.playSound(context, "commonse2");
		detailFlg = false;
		viewCategory = VIEW_COLOR;
			
		clothAry.clear();
		ArrayList<HairBean> ary = Fclient.getCategoryData(category);
		HairBean Bean = setHairColorBackIcon();
		clothAry.add(Bean);
		for(HairBean st:ary){
			clothAry.add(st);
		}
		reload_table();
	}
	
	/**
	 * Equips a hair color. Before the file check it tests the equipped accessory2 and accessory1
	 * against the new hair's category with AChkClient and unequips any that do not fit, so those
	 * removals stand even when the file then turns out to be missing.
	 */
	private void doColorCloth(int tag){
		ClothMenuItem sender = menuAry.get(tag);
		 frameID = detail_hair;
		
		if(getClient.chkPurchasedData(sender.clothID)){
			Sys_charaBean bean = charaAry.get(charaAry.size()-1);
			ArrayList<AccessoryBean> Aary = Aclient.getData(bean.accessory2);
            if(Aary.size() > 0){
            	AccessoryBean Abean = Aary.get(Aary.size()-1);
            	ArrayList<HairBean> Hary = Fclient.getData(sender.clothID);
            	// Expects hair data for the purchased id; an empty list would throw
            	// IndexOutOfBoundsException.
            	HairBean Hbean = Hary.get(Hary.size()-1);
            	boolean result = AChkClient.getData(Abean.category, Hbean.category);
            	if(!result){
            		 client.setData("accessory2", 0);
            	}
            }
            Aary = Aclient.getData(bean.accessory1);
            if(Aary.size() > 0){
            	AccessoryBean Abean = Aary.get(Aary.size()-1);
            	ArrayList<HairBean> Hary = Fclient.getData(sender.clothID);
            	HairBean Hbean = Hary.get(Hary.size()-1);
            	boolean result = AChkClient.getData(Abean.category, Hbean.category);
            	if(!result){
            		 client.setData("accessory1", 0);
            	}
            }
            
            if(chkExist(frameID, sender.clothID)){
        		client.setData("flont_hair", sender.clothID);
        		// The back hair id is the front id plus 6000; for example, 2010 gives 8010.
        		client.setData("back_hair", sender.clothID+6000);
				setCharaImg();
				reload_table();
            }else{
            	MyLog.show(this, "データ存在なし");
				A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
            }
            
		}else{
			A_Util.tiny_alert(context, "このカラーは選べません", "このカラーはアドオンで追加できます");
		}
	}
	
	/**
	 * Equips an eye after the purchase and file checks, then refreshes the character and the
	 * frames.
	 */
	private void doEyeCloth(int tag){
		ClothMenuItem sender = menuAry.get(tag);
		frameID = detail_eye;
		if(getClient.chkPurchasedData(sender.clothID)){
        	if(chkExist(frameID, sender.clothID)){
        		client.setData("eye", sender.clothID);    
				setCharaImg();
				reload_table();
            }else{
            	MyLog.show(this, "データ存在なし");
				A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
            }
		}else{
			A_Util.tiny_alert(context, "このカラーは選べません", "このカラーはアドオンで追加できます");
		}
	}

	/**
	 * Follows the same flow as doEyeCloth, but writes the eyebrow column.
	 */
	private void doEyeBrowCloth(int tag){
		ClothMenuItem sender = menuAry.get(tag);
		MyLog.show(this, "doEyeBrowCloth:"+tag+"   "+sender.clothID);
		frameID = detail_eyebrow;
		if(getClient.chkPurchasedData(sender.clothID)){
			if(chkExist(frameID, sender.clothID)){
				client.setData("eyebrow", sender.clothID);
				Log.v("Comment", "sender.clothID" + sender.clothID);
				setCharaImg();
				reload_table();
            }else{
            	MyLog.show(this, "データ存在なし");
				A_Util.tiny_alert(context, null, "このアイテムはデータが存在しません。「ストア」から再ダウンロードをしてください");
            }
		}else{
			A_Util.tiny_alert(context, "このカラーは選べません", "このカラーはアドオンで追加できます");
		}
	}
	
	/**
	 * Opens one accessory category under VIEW_ACCESSORY. frameID takes the layer of the category's
	 * last bean, so the list frames the item equipped in that slot; an empty category would throw
	 * at ary.get(-1).
	 */
	private void doAccessory(int category){
		A_Util.playSound(context, "commonse2");
		clothAry.clear();
		ArrayList<AccessoryBean> ary = Aclient.getCategoryData(category);
		detailFlg = false;
		viewCategory = VIEW_ACCESSORY;
		AccessoryBean bean = ary.get(ary.size()-1);
		
		frameID = bean.layer;

		
		AccessoryBean Bean = setAccessoryBackIcon();
		clothAry.add(Bean);
		for (AccessoryBean st:ary){
			clothAry.add(st);
		}
		reload_table();
	}
	
	/**
	 * Toggles an accessory in the slot named by its layer: 1 and 2 map to accessory1 and
	 * accessory2, and any other value maps to accessory3.
	 */
	private void doAccessoryCloth(int tag){
		ClothMenuItem sender = menuAry.get(tag);
		// Fetched up front so that the lock alert can show its stateMsg.
		StoreBean sbean = storeClient.getItemData(sender.clothID);
		// Accessories are checked with chkGetData, as the accessory rows are for their lock; the
		// other parts use chkPurchasedData.
		if(getClient.chkGetData(sender.clothID)){
			String setColum;
	        if(sender.layerA == detail_accessory1){
	            setColum = "accessory1";
	            frameID = detail_accessory1;
	        } else if(sender.layerA == detail_accessory2){
	            setColum = "accessory2";
	            frameID = detail_accessory2;
	        } else {
	            setColum = "accessory3";
	            frameID = detail_accessory3;
	        }
			ArrayList<AccessoryBean> Aary = Aclient.getData(sender.clothID);
			// Uses the last data row for the accessory id; an empty result would throw here, as
			// would an empty hair result below.
			AccessoryBean Abean = Aary.get(Aary.size()-1);

			Sys_charaBean bean = charaAry.get(charaAry.size()-1);
			
			ArrayList<HairBean> Hary = Fclient.getData(bean.flontHair);
			HairBean Hbean = Hary.get(Hary.size()-1);
			
			// Checks the accessory's category against the current front hair's category; a
			// mismatch only shows an alert.
			boolean result = AChkClient.getData(Abean.category, Hbean.category);
            
            if(result){
            	// Tapping the item already in the slot clears the slot to 0; otherwise the item is
            	// equipped.
            	if( client.chkData(setColum, sender.clothID) ){
                    client.setData(setColum, 0);
                }else{
                    client.setData(setColum, sender.clothID);
                }
        		setCharaImg();
				reload_table();
            }else{
            	A_Util.tiny_alert(context, "装着できません", "現在の髪型にこのアクセサリーは装着できません");
            	
            }
		}else{
			A_Util.tiny_alert(context, "このアイテムは装着できません", sbean.stateMsg);
		}
		
	}
	
	/**
	 * Picks one close step by priority: a hidden main view reopens first, then an open part list
	 * closes, then a color or accessory list, and only from the top state does it hide the main
	 * view. These steps change flags and do not reload the list.
	 */
	private void touch_ended(){
		if(hiddenMainFlg){
			openMainView();
		} else if(detailFlg){
			closeClothMainView();
		} else if(viewCategory == VIEW_COLOR){
			closeClothColorView();
		} else if(viewCategory == VIEW_ACCESSORY){
			closeClothAccessoryView();
		}else{
			closeMainView();
		}
	}
	
	/**
	 * Uses the same priority as touch_ended, after playing the close sound.
	 */
	private void viewClose(){
		A_Util.playSound(context, "closese");
		if(hiddenMainFlg){
			openMainView();
		} else if(detailFlg){
			closeClothMainView();
		} else if(viewCategory == VIEW_COLOR){
			closeClothColorView();
		} else  if(viewCategory == VIEW_ACCESSORY){
			closeClothAccessoryView();
		} else {
			closeMainView();
		}
	}

	private void close(){
		A_Util.playSound(context, "closese");
	}
	
	/**
	 * Asks for confirmation in a yes/no dialog; the click handler logs which and then resets the
	 * character.
	 */
	private void doReset() {
        A_Util.tiny_alert(context, "服装リセット",
                "柚奈ちゃんの服装をデフォルトに戻しますか？",
                "はい", "いいえ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                		MyLog.show(this, "which" + which);
                        charaReset();
                    }
                });
    }
    
    /**
     * Writes the fixed default id for each column and 0 to every accessory slot, sets charaBase to
     * 1, then redraws. The list is not reloaded, so its frames update on the next reload_table.
     */
    private void charaReset(){
    	MyLog.show(this, "reset");
        client.setData("accessory1", 0);
        client.setData("accessory2", 0);
        client.setData("accessory3", 0);
        client.setData("flont_hair", 2000);
        client.setData("cloth", 3000);
        client.setData("eyebrow", 4000);
        client.setData("eye", 5000);
        client.setData("mouth", 6000);
        client.setData("head", 7000);
        client.setData("back_hair", 8000);
        systemClient.setData("charaBase", 1);
		setCharaImg();
    }

	/**
	 * Closes each open layer before hiding the main view. The literal 4 equals VIEW_EYE, so an eye
	 * list is closed like a color list.
	 */
	private void doCamera() {
		if(detailFlg){
			closeDetailMainView();
		}
		if(viewCategory == VIEW_COLOR || viewCategory == 4){
			closeClothColorView();
		}
		if(viewCategory == VIEW_ACCESSORY){
			closeClothAccessoryView();
		}
	    closeMainView();
	}
	
	private void openClothMainView(){
		detailFlg = false;
	}
	private void closeClothMainView(){
		detailFlg = false;
		viewCategory = VIEW_NOMAL;
	}
	private void openMainView(){
		hiddenMainFlg = false;
	}
	private void closeMainView(){
		hiddenMainFlg = true;
	}
	private void closeDetailMainView(){
		detailFlg = false;
	}
	private void closeClothColorView(){
		viewCategory = VIEW_NOMAL;
	}
	private void closeClothAccessoryView(){
		viewCategory = VIEW_NOMAL;
	}
	
	/**
	 * Reloads charaAry from the database and hands it to MainActivity to draw; cells take its last
	 * element as the current state.
	 */
	private void setCharaImg(){
		charaAry = client.getAllData();
		context.setCharaImg(charaAry, client);
	}
	//メニューの表示・非表示を切り替えるアニメーション
	private void move_menu(int flg){
		// Any flg other than 1 fades in and sets g_menu_appear to false; flg 1 swaps in fade_out
		// and sets it to true. setFillAfter keeps each view at the animation's end state.
		Animation anim = AnimationUtils.loadAnimation(this.context, R.animator.fade_in);
		anim.setFillAfter(true);
		g_menu_appear = false;
		
		// if flg is 1 overwrite the animation!
		if(flg == 1){
			anim = AnimationUtils.loadAnimation(this.context, R.animator.fade_out);
			anim.setFillAfter(true); 
			g_menu_appear = true;
		}
		View back_button = my_view.findViewById(R.id.back_button);
		back_button.startAnimation(anim);
		View camera_button = my_view.findViewById(R.id.camera_button);
		camera_button.startAnimation(anim);
		
		// The listener is on the one Animation object shared by all three views, so its end clears
		// g_now_moving.
		anim.setAnimationListener(this);
		
		View menu = my_view.findViewById(R.id.menu_frame);
		menu.startAnimation(anim);	
	}

	public void onAnimationEnd(Animation animation) {
		// Re-enables back_click_listener, which ignores taps while an animation runs.
		g_now_moving = false;
	}

	public void onAnimationRepeat(Animation animation) {}

	public void onAnimationStart(Animation animation) {}

	//背景を押した時の処理
	public void do_menu_click(){
    	// Acts as if row 0 were tapped. In the top menu it fades the menu out; in each part list
    	// row 0 is the back icon with menu_no 0, so the branches below return to doMenu.
    	ClothMenuItem item = (ClothMenuItem)list_view.getItemAtPosition(0);
    	MyLog.show(this, "menu_type:"+item.menu_type);
        
        int menu_no = item.menu_no;
    	//メニューだった
    	if(item.menu_type.equals("menu") ){
    		move_menu(1);
    		g_now_moving = true;
    	}else if(item.menu_type.equals("hair")){
    		 //髪型変更
    		 if(menu_no == 0){
        		 //戻るボタン
        		 doMenu();
        	 }else{
        		 doColor(menu_no);
        	 }
    	}else if(item.menu_type.equals("hair_color")){
    		//髪型 色変更
    		if(menu_no == 0){
        		//戻るボタン
        		doMenu();
        	}else{
        		doColorCloth(menu_no);
        	}
    	}else if(item.menu_type.equals("eye")){
    		 //目変更
    		 if(menu_no == 0){
        		 //戻るボタン
        		 doMenu();
        	 }else{
        		 doEyeCloth(menu_no);
        	 }
    	}else if(item.menu_type.equals("eyebrow")){
   		 //眉毛変更
   		 	if(menu_no == 0){
        		 //戻るボタン
   		 		doMenu();
   		 	}else{
   		 		doEyeBrowCloth(menu_no);
   		 	}
   	 	}else if(item.menu_type.equals("cloth")){
             //服装変更
             if(menu_no == 0){
                 //戻るボタン
                 doMenu();
             }else{
                 doCloth(menu_no);
             }
        }else if(item.menu_type.equals("accessory")){
            //アクセサリー変更
            if(menu_no == 0){
                //戻るボタン
                doMenu();
            }else{
                doCloth(menu_no);
            }
        }else if(item.menu_type.equals("select_accessory")){
        	//アクセサリー 選択済からの変更
        	if(menu_no == 0){
        		//戻るボタン
        		doMenu();
        	}else{
        		doAccessoryCloth(menu_no);
        	}
    	}else{
    		 doMenu();
    	}
	}
}

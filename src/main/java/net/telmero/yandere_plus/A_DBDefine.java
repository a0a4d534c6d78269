/*
 * Collects database file, table and column names as String constants, grouped by table under the
 * existing comments, so SQL can spell each name from one place. Several constants in different
 * groups share one value, such as "charaBase", "id" or "clothID", because each group names a
 * column of its own table. Changing a value renames only what is referred to through that
 * constant; other constants with the same text keep it.
 */
package net.telmero.yandere_plus;

/**
 * Holds only public static final String fields, with no state and no methods.
 */
public class A_DBDefine {
	
		//DB名
		public static final String systemDBname = "system.sqlite";
		/**
		 * A_DB builds its resource.db path from a literal, not from this constant, so editing this
		 * value does not move that file.
		 */
		public static final String resourceDBname = "resource.sqlite";

		// テーブル名（system.db）
		public static final String TB_SYSTEM = "tb_system";
		/**
		 * Table names for the system database; the column constants for each table follow further
		 * down in the field section.
		 */
		public static final String TB_GETCLOTH = "tb_sysGetCloth";
		public static final String TB_CHARA = "tb_sysChara";
		public static final String TB_VOICEADD = "tb_getVoiceAdd";
		public static final String TB_INSERTCLOTH = "tb_insertCloth";
		//メインコンテンツ
		public static final String TB_GETVOICE = "tb_getVoice";
		//その他
		public static final String TB_CHARABASE = "tb_charaBase";
		/**
		 * Has the same value as sys_sys_charaBase and the other charaBase column constants.
		 */
		public static final String charaBase_charaID = "charaBase";
		public static final String charaBase_clothID = "clothID";
		//選択肢３つ
		public static final String TB_LOVESELECT = "new_tb_sel_loveSelect";
		/**
		 * Both love-select table names carry a "new_" prefix; their columns are the lovesel_ and
		 * loveselAns_ constants below.
		 */
		public static final String TB_LOVESELECTANS = "new_tb_sel_loveSelectAns";
		//モード
		public static final String TB_MODE = "tb_mode";
		
		
		//フィールド
			//TB_system
		public static final String sys_sys_charaBase = "charaBase";
		/**
		 * Each constant here names one column of tb_system.
		 */
		public static final String sys_sys_lastDay = "lastDay";
		public static final String sys_sys_bootCnt = "bootCnt";
		public static final String sys_sys_mode = "mode";
		public static final String sys_sys_dateFlg = "dateFlg";
		public static final String sys_sys_loveCnt = "loveCnt";
		public static final String sys_sys_tapCnt = "tapCnt";		
		public static final String sys_sys_dateCnt = "dateCnt";		
		public static final String sys_sys_dateNGCnt = "dateNGCnt";
		public static final String sys_sys_dateSelTime = "dateSelTime";
		public static final String sys_sys_monthEVCnt = "monthEVCnt";
		public static final String sys_sys_firstDay = "firstDay";
		public static final String sys_sys_SO_yandereCnt = "yandere1_cnt";
		public static final String sys_sys_SO_yandereSubcnt = "yandere1_subcnt";
		public static final String sys_sys_SY_yandereCnt = "yandere2_cnt";
		public static final String sys_sys_SY_yandereSubcnt = "yandere2_subcnt";
		public static final String sys_sys_K_yandereCnt = "yandere4_cnt";
		public static final String sys_sys_I_yandereCnt = "yandere3_cnt";
		public static final String sys_sys_I_yandereSubcnt = "yandere3_subcnt";

		/**
		 * Still tb_system columns, kept apart from the group above.
		 */
		public static final String sys_sys_dateTime = "dateTime";
		public static final String sys_sys_nextmode = "nextMode";
		
			//TB_sysGetCloth
		public static final String sys_getCloth_id = "id";
		/**
		 * Same value as charaBase_clothID and insertCloth_clothID, each naming the clothID column
		 * of a different table.
		 */
		public static final String sys_getCloth_clothID = "clothID";
		public static final String sys_getCloth_stateFlg = "stateFlg";
			//TB_sysChara
		public static final String sys_chara_bg = "bg";
		public static final String sys_chara_head = "head";
		/**
		 * The two hair values use snake case with an underscore, unlike most camel-case columns
		 * here, and must match the table exactly.
		 */
		public static final String sys_chara_flontHair = "flont_hair";
		public static final String sys_chara_backHair = "back_hair";
		public static final String sys_chara_cloth = "cloth";
		public static final String sys_chara_accessory1 = "accessory1";
		public static final String sys_chara_accessory2 = "accessory2";
		public static final String sys_chara_accessory3 = "accessory3";
		public static final String sys_chara_eye = "eye";
		public static final String sys_chara_eyebrow = "eyebrow";
		public static final String sys_chara_mouth = "mouth";		
			//TB_getVoiceAdd
		public static final String sys_voiceAdd_id = "id";
		/**
		 * charaBase column of the voice-add table, with the same text as the charaBase constants
		 * of other tables.
		 */
		public static final String sys_voiceAdd_charaBase = "charaBase";
		public static final String sys_voiceAdd_itemNO = "itemNO";
		public static final String sys_voiceAdd_addFlg = "addFlg";
			//TB_insertCloth
		public static final String insertCloth_getClothID = "getClothID";
		/**
		 * insertCloth_getClothID and insertCloth_clothID name two different columns of the same
		 * table.
		 */
		public static final String insertCloth_clothID = "clothID";
			//tb_getEvent
		public static final String TB_GETEVENT = "tb_getEvent";
		/**
		 * The event table name is declared here beside its columns, not with the other table names
		 * at the top.
		 */
		public static final String sys_getEvent_no = "no";
		public static final String sys_getEvent_eventNo = "eventNo";
		public static final String sys_getEvent_dateFlg = "dateFlg";
		public static final String sys_getEvent_monthFlg = "monthFlg";
		public static final String sys_getEvent_yandereFlg = "yandereFlg";
		
		
		//TB_getVoice
		public static final String sys_getVoice_no = "no";
		/**
		 * Columns of tb_getVoice; getFlg and playFlg are separate columns.
		 */
		public static final String sys_getVoice_charaBase = "charaBase";
		public static final String sys_getVoice_baseNo = "baseNo";
		public static final String sys_getVoice_mode = "mode";
		public static final String sys_getVoice_getFlg = "getFlg";
		public static final String sys_getVoice_playFlg = "playFlg";
		
		//アチーブメント
		public static final String TB_ACHIVEMENT = "tb_achivement";
		/**
		 * Achievement columns use the "achive" spelling in their values, and queries must use the
		 * same text.
		 */
		public static final String achivement_NO = "NO";
		public static final String achivement_COUNT = "achiveCount";
		public static final String achivement_CATEGORY = "achiveCategory";
		public static final String achivement_ITEMNO = "achiveItemNO";
		
		// TB_event
		public static final String TB_EVENT = "tb_event";
		/**
		 * Uses uppercase "NO", while several other tables' number constants hold lowercase "no";
		 * each value must match the column as defined in its table.
		 */
		public static final String event_no = "NO";
		public static final String event_month = "month";
		public static final String event_day = "day";
		public static final String event_eventText = "eventText";
		
		// tb_charaBaseNM
		public static final String TB_CHARABASENM = "tb_charaBaseNM";
		/**
		 * Columns of tb_charaBaseNM, which pairs a charaBase value with a name, a name ID and an
		 * achievement ID.
		 */
		public static final String charaBaseNM_charaBase = "charaBase";
		public static final String charaBaseNM_NAME = "name";
		public static final String charaBaseNM_NAMEID = "nameID";
		public static final String charaBaseNM_ACHIVEMENTID = "achivementID";

		
		//tb_dateSelectNM
		public static final String TB_DATESELECTNAME = "tb_sel_dateNM";
		/**
		 * The only column constant given for this table.
		 */
		public static final String dateSelNM_name = "name";
		//tb_dateSelect
		public static final String TB_DATESELECT = "tb_sel_date";
		/**
		 * Number column and two selection columns of the date-select table.
		 */
		public static final String dateSel_no = "NO";
		public static final String dateSel_sel1 = "sel1";
		public static final String dateSel_sel2 = "sel2";
		//tb_dateVoice
		public static final String TB_DATESELECTVOICE = "tb_sel_date_voice";
		/**
		 * The date voice table carries its own eye, eyebrow and mouth columns next to the voice
		 * text and path.
		 */
		public static final String dateVoice_voicetext = "voicetext";
		public static final String dateVoice_charaBase = "charaBase";
		public static final String dateVoice_eye = "eye";
		public static final String dateVoice_eyebrow = "eyebrow";
		public static final String dateVoice_mouth = "mouth";
		public static final String dateVoice_mode = "mode";
		public static final String dateVoice_category = "category";
		public static final String dateVoice_no = "no";
		public static final String dateVoice_voicepath = "voicepath";
		
		
		
		//tb_LoveSelect(new)
		public static final String lovesel_no = "no";
		/**
		 * Columns of the new_ love-select table; ans_sel1 to ans_sel3 hold the three answer
		 * choices.
		 */
		public static final String lovesel_pattern = "pattern";
		public static final String lovesel_charaBase = "charaBase";
		public static final String lovesel_eye = "eye";
		public static final String lovesel_eyebrow = "eyebrow";
		public static final String lovesel_mouth = "mouth";
		public static final String lovesel_voice = "voice";
		public static final String lovesel_ans_sel1 = "ans_sel1";
		public static final String lovesel_ans_sel2 = "ans_sel2";
		public static final String lovesel_ans_sel3 = "ans_sel3";
		public static final String lovesel_mode = "mode";
		public static final String lovesel_seq = "seq";
		public static final String lovesel_voicetext = "voicetext";
		//tb_LoveSelectans(new)
		public static final String loveselAns_seq = "seq";
		/**
		 * Columns of the answer table; the seq value here shares its text with lovesel_seq in the
		 * table above.
		 */
		public static final String loveselAns_btnTag = "btnTag";
		public static final String loveselAns_voicetext = "voicetext";
		public static final String loveselAns_ansVoice = "ansVoice";
		public static final String loveselAns_eye = "eye";
		public static final String loveselAns_eyebrow = "eyebrow";
		public static final String loveselAns_mouth = "mouth";
		public static final String loveselAns_ansLove = "ansLove";
		public static final String loveselAns_pattern = "pattern";
		public static final String loveselAns_selNo = "selNo";
		
    
		//tb_modeSelect
		public static final String mode_mode = "mode";
		/**
		 * Columns of the mode table; minLoveCnt and maxLoveCnt are two separate columns.
		 */
		public static final String mode_category = "category";
		public static final String mode_BG = "BG";
		public static final String mode_head = "head";
		public static final String mode_minLoveCnt = "minLoveCnt";
		public static final String mode_maxLoveCnt = "maxLoveCnt";

		
		//tb_voice_xxx
		public static final String TB_MIKO = "tb_voice_miko";
		/**
		 * Three voice tables listed together; the voice_ constants below are shared across them.
		 */
		public static final String TB_MAID = "tb_voice_maid";
		public static final String TB_SCHOOL = "tb_voice_school";
		//パラメータ voiceパラメータを流用する
		public static final String voice_no = "NO";
		/**
		 * filePath, eye, eyebrow and mouth each come in numbered variants 1 to 3, so code can pick
		 * a set by number.
		 */
		public static final String voice_charaBase = "charaBase";
		public static final String voice_mode = "mode";
		public static final String voice_category = "category";
		public static final String voice_patterm = "patterm";
		public static final String voice_voicetext = "voicetext";
		public static final String voice_filePath1 = "filePath1";
		public static final String voice_filePath2 = "filePath2";
		public static final String voice_filePath3 = "filePath3";
		public static final String voice_eye1 = "eye1";
		public static final String voice_eye2 = "eye2";
		public static final String voice_eye3 = "eye3";
		public static final String voice_eyebrow1 = "eyebrow1";
		public static final String voice_eyebrow2 = "eyebrow2";
		public static final String voice_eyebrow3 = "eyebrow3";
		public static final String voice_mouth1 = "mouth1";
		public static final String voice_mouth2 = "mouth2";
		public static final String voice_mouth3 = "mouth3";
		public static final String voice_addFlg = "addFlg";
		
		
		
		// tb_store_category
		public static final String TB_STORE_CATEGORY = "tb_store_category";
		
		// tb_store
		public static final String TB_STORE = "new_tb_store";
		/**
		 * Columns of new_tb_store, the store table whose name also carries the "new_" prefix.
		 */
		public static final String store_no = "NO";
		public static final String store_itemNO = "itemNO";
		public static final String store_storeName = "storeName";
		public static final String store_storeIcon = "storeIcon";
		public static final String store_storeDetail = "storeDetail";
		public static final String store_state = "state";
		public static final String store_achieveItemID = "achieveItemID";
		public static final String store_storeProductID = "storeProductID";
		public static final String store_stateMsg = "stateMsg";
		public static final String store_serverPath = "serverPath";
		public static final String store_stateURL1 = "stateURL1";
		public static final String store_stateURL2 = "stateURL2";
		public static final String store_storeFlg = "storeFlg";
		public static final String store_addCategory = "addCategory";
		
		//tb_store_voice
		public static final String TB_STOREVOICE = "tb_store_voice";
		/**
		 * Columns of the store voice table, linked to a store item by itemNO.
		 */
		public static final String storeVoice_NO = "NO";
		public static final String storeVoice_itemNO = "itemNO";
		public static final String storeVoice_charaBase = "charaBase";
		public static final String storeVoice_addFlg = "addFlg";
		
		//tb_store_color
		public static final String TB_STORECOLOR = "tb_store_color";
		/**
		 * Each store color row holds two cloth ID columns, clothIDSt and clothIDEd.
		 */
		public static final String storeColor_NO = "NO";
		public static final String storeColor_itemNO = "itemNO";
		public static final String storeColor_clothIDSt = "clothIDSt";
		public static final String storeColor_clothIDEd = "clothIDEd";
		
		
		
		
		// resourcesDB
		// テーブル名
		public static final String TB_CLOTH = "tb_cloth_cloth";
		/**
		 * Table names for the resource database, each with the tb_cloth_ prefix.
		 */
		public static final String TB_HAIR = "tb_cloth_hair";
		public static final String TB_BACKHAIR = "tb_cloth_backHair";
		public static final String TB_ACCESSORY = "tb_cloth_accessory";
		public static final String TB_ACCESSORYCHK = "tb_cloth_accessoryChk";
		public static final String TB_HEAD = "tb_cloth_head";
		public static final String TB_EYE = "tb_cloth_eye";
		public static final String TB_MOUTH = "tb_cloth_mouth";
		public static final String TB_EYEBROW = "tb_cloth_eyebrow";
		public static final String TB_BG = "tb_cloth_bg";
		
		// フィールド
		// tb_cloth / hair
		public static final String resource_id = "id";
		/**
		 * Columns shared by the cloth and hair resource tables; imgPath, imgPath1 and imgPath2 are
		 * three distinct columns.
		 */
		public static final String resource_imgNM = "imgNM";
		public static final String resource_imgPath = "imgPath";
		public static final String resource_imgPath1 = "imgPath1";
		public static final String resource_imgPath2 = "imgPath2";
		public static final String resource_layer = "layer";
		public static final String resource_category = "category";
		public static final String resource_viewFlg = "viewFlg";
		public static final String resource_iconPath = "iconPath";

		// tb_cloth_accessoryChk
		public static final String accessoryChk_accessoryID = "accessoryID";
		/**
		 * Columns of tb_cloth_accessoryChk, which pairs an accessory ID with a hair ID and a check
		 * flag.
		 */
		public static final String accessoryChk_hairID = "hairID";
		public static final String accessoryChk_chkFlg = "chkFlg";
		
		// tb_cloth_head
		public static final String resource_backimgPath = "back_imgPath";
		/**
		 * The head table has separate back and front image path columns; the front value is
		 * spelled "flont".
		 */
		public static final String resource_flontimgPath = "flont_imgPath";

	
	
}

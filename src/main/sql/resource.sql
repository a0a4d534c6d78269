-- resource.db: the game's read-only data (copied from the assets, replaced when db_version is old)

CREATE TABLE db_version (
    version         INTEGER NOT NULL
);

CREATE TABLE tb_cloth_cloth (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL DEFAULT 0,
    imgPath         TEXT    NOT NULL,
    imgNM           TEXT,
    iconPath        TEXT    NOT NULL
);

CREATE TABLE tb_cloth_hair (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL,
    flont_imgPath   TEXT    NOT NULL,
    back_imgPath    TEXT    NOT NULL,
    imgNM           TEXT,
    iconPath        TEXT    NOT NULL
);

CREATE TABLE tb_cloth_accessory (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL,
    layer           INTEGER NOT NULL,
    imgPath         TEXT    NOT NULL,
    imgNM           TEXT,
    iconPath        TEXT    NOT NULL,
    viewFlg         INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE tb_cloth_accessoryChk (
    accessoryID     INTEGER NOT NULL,
    hairID          INTEGER NOT NULL,
    chkFlg          INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE tb_cloth_head (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL DEFAULT 0,
    imgPath         TEXT    NOT NULL,
    imgNM           TEXT,
    iconPath        TEXT
);

CREATE TABLE tb_cloth_eye (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL,
    imgPath1        TEXT    NOT NULL,
    imgPath2        TEXT    NOT NULL DEFAULT 'null',
    imgNM           TEXT,
    iconPath        TEXT    NOT NULL
);

CREATE TABLE tb_cloth_mouth (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL DEFAULT 0,
    imgPath         TEXT    NOT NULL,
    imgNM           TEXT,
    iconPath        TEXT
);

CREATE TABLE tb_cloth_eyebrow (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL DEFAULT 0,
    imgPath         TEXT    NOT NULL,
    imgNM           TEXT,
    iconPath        TEXT    NOT NULL
);

CREATE TABLE tb_cloth_bg (
    id              INTEGER NOT NULL,
    category        INTEGER NOT NULL DEFAULT 0,
    imgPath         TEXT    NOT NULL,
    imgNM           TEXT,
    iconPath        TEXT
);

CREATE TABLE tb_mode (
    mode            INTEGER NOT NULL,
    category        INTEGER NOT NULL,
    BG              INTEGER NOT NULL,
    head            INTEGER NOT NULL,
    minLoveCnt      INTEGER NOT NULL,
    maxLoveCnt      INTEGER NOT NULL
);

CREATE TABLE tb_charaBase (
    charaBase       INTEGER NOT NULL,
    clothID         INTEGER NOT NULL
);

CREATE TABLE tb_charaBaseNM (
    charaBase       INTEGER NOT NULL,
    name            TEXT    NOT NULL,
    nameID          TEXT    NOT NULL,
    achivementID    INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE new_tb_sel_loveSelect (
    seq             INTEGER,
    no              INTEGER NOT NULL,
    mode            INTEGER NOT NULL,
    pattern         INTEGER NOT NULL,
    charaBase       INTEGER NOT NULL,
    voice           TEXT    NOT NULL,
    eyebrow         INTEGER NOT NULL,
    eye             INTEGER NOT NULL,
    mouth           INTEGER NOT NULL,
    voicetext       TEXT,
    ans_sel1        TEXT    NOT NULL,
    ans_sel2        TEXT    NOT NULL,
    ans_sel3        TEXT    NOT NULL
);

CREATE TABLE new_tb_sel_loveSelectAns (
    seq             INTEGER,
    pattern         INTEGER NOT NULL,
    selNo           INTEGER NOT NULL,
    btnTag          INTEGER NOT NULL,
    ansVoice        TEXT    NOT NULL,
    ansLove         INTEGER NOT NULL,
    eyebrow         INTEGER NOT NULL,
    eye             INTEGER NOT NULL,
    mouth           INTEGER NOT NULL,
    voicetext       TEXT
);

CREATE TABLE tb_sel_date (
    NO              INTEGER NOT NULL,
    sel1            INTEGER NOT NULL,
    sel2            INTEGER NOT NULL
);

CREATE TABLE tb_sel_dateNM (
    NO              INTEGER NOT NULL,
    name            TEXT    NOT NULL
);

CREATE TABLE tb_sel_date_voice (
    no              INTEGER,
    charaBase       INTEGER NOT NULL,
    mode            INTEGER NOT NULL,
    category        INTEGER NOT NULL,
    voicetext       TEXT,
    voicepath       TEXT    NOT NULL,
    eyebrow         INTEGER NOT NULL,
    eye             INTEGER NOT NULL,
    mouth           INTEGER NOT NULL
);

CREATE TABLE tb_event (
    NO              INTEGER NOT NULL,
    month           INTEGER NOT NULL,
    day             INTEGER NOT NULL,
    eventText       TEXT
);

CREATE TABLE tb_voice_school (
    NO              INTEGER NOT NULL,
    charaBase       INTEGER NOT NULL,
    mode            INTEGER NOT NULL,
    category        INTEGER NOT NULL,
    addFlg          INTEGER NOT NULL DEFAULT 0,
    voicetext       TEXT,
    patterm         INTEGER NOT NULL DEFAULT 1,
    filePath1       TEXT    NOT NULL,
    filePath2       TEXT    NOT NULL DEFAULT 'null',
    filePath3       TEXT    NOT NULL DEFAULT 'null',
    eyebrow1        INTEGER NOT NULL,
    eyebrow2        INTEGER NOT NULL DEFAULT 0,
    eyebrow3        INTEGER NOT NULL DEFAULT 0,
    eye1            INTEGER NOT NULL,
    eye2            INTEGER NOT NULL DEFAULT 0,
    eye3            INTEGER NOT NULL DEFAULT 0,
    mouth1          INTEGER NOT NULL,
    mouth2          INTEGER NOT NULL DEFAULT 0,
    mouth3          INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (charaBase, mode, NO)
);

CREATE TABLE tb_voice_maid (
    NO INTEGER NOT NULL, charaBase INTEGER NOT NULL, mode INTEGER NOT NULL,
    category INTEGER NOT NULL, addFlg INTEGER NOT NULL DEFAULT 0, voicetext TEXT,
    patterm INTEGER NOT NULL DEFAULT 1,
    filePath1 TEXT NOT NULL, filePath2 TEXT NOT NULL DEFAULT 'null', filePath3 TEXT NOT NULL DEFAULT 'null',
    eyebrow1 INTEGER NOT NULL, eyebrow2 INTEGER NOT NULL DEFAULT 0, eyebrow3 INTEGER NOT NULL DEFAULT 0,
    eye1 INTEGER NOT NULL, eye2 INTEGER NOT NULL DEFAULT 0, eye3 INTEGER NOT NULL DEFAULT 0,
    mouth1 INTEGER NOT NULL, mouth2 INTEGER NOT NULL DEFAULT 0, mouth3 INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (charaBase, mode, NO)
);

CREATE TABLE new_tb_store (
    NO              INTEGER NOT NULL,
    itemNO          INTEGER NOT NULL,
    addCategory     INTEGER NOT NULL,
    storeName       TEXT,
    storeIcon       TEXT,
    storeDetail     TEXT,
    state           INTEGER NOT NULL,
    achieveItemID   INTEGER NOT NULL DEFAULT 0,
    storeProductID  TEXT,
    stateMsg        TEXT,
    serverPath      TEXT,
    stateURL1       TEXT,
    stateURL2       TEXT,
    storeFlg        INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE tb_store (
    NO              INTEGER NOT NULL,
    itemNO          INTEGER NOT NULL,
    addCategory     INTEGER NOT NULL,
    storeName       TEXT,
    storeIcon       TEXT,
    storeDetail     TEXT,
    state           INTEGER NOT NULL,
    achieveItemID   INTEGER NOT NULL DEFAULT 0,
    storeProductID  TEXT,
    stateMsg        TEXT,
    serverPath      TEXT,
    stateURL1       TEXT,
    stateURL2       TEXT,
    storeFlg        INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE tb_store_category (
    NO              INTEGER NOT NULL,
    itemNO          INTEGER NOT NULL,
    addCategory     INTEGER NOT NULL,
    storeName       TEXT,
    storeIcon       TEXT,
    storeDetail     TEXT,
    state           INTEGER NOT NULL DEFAULT 0,
    achieveItemID   INTEGER NOT NULL DEFAULT 0,
    storeProductID  TEXT,
    stateMsg        TEXT,
    serverPath      TEXT,
    stateURL1       TEXT,
    stateURL2       TEXT,
    storeFlg        INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE tb_store_voice (
    NO              INTEGER NOT NULL,
    itemNO          INTEGER NOT NULL,
    charaBase       INTEGER NOT NULL,
    addFlg          INTEGER NOT NULL
);

CREATE TABLE tb_store_color (
    NO              INTEGER NOT NULL,
    itemNO          INTEGER NOT NULL,
    clothIDSt       INTEGER NOT NULL,
    clothIDEd       INTEGER NOT NULL
);

CREATE TABLE tb_achivement (
    NO              INTEGER NOT NULL,
    achiveCategory  INTEGER NOT NULL,
    achiveCount     INTEGER NOT NULL,
    achiveItemNO    INTEGER NOT NULL
);

CREATE TABLE tb_insertCloth (
    clothID         INTEGER NOT NULL,
    getClothID      INTEGER NOT NULL
);

-- Rows. Image names are files under files/resources/image (icons under image/icon), voices under
-- files/resources/voice, all from resources.zip.

INSERT INTO db_version VALUES (24);

-- parts: hair 2000.., cloth 3000.., eyebrow 4000.., eye 5000.., mouth 6000.., head 7000..
-- hair: a style every ten ids (its category), colours at style + 1..9; back hair = front + 6000
INSERT INTO tb_cloth_hair (id, category, flont_imgPath, back_imgPath, imgNM, iconPath) VALUES
 (2000, 1, '02_nomal_1', '08_nomal_1', 'ロング', '02_nomal_1_icon'),
 (2001, 1, '02_nomal_2', '08_nomal_2', 'ロング（茶）', '02_nomal_2_icon'),
 (2010, 2, '02_short_1', '08_short_1', 'ショート', '02_short_1_icon');
INSERT INTO tb_cloth_cloth (id, category, imgPath, imgNM, iconPath) VALUES
 (3000, 1, '03_sailor1a', 'セーラー服', '03_sailor1a_icon'),
 (3010, 1, '03_maid1a', 'メイド服', '03_maid1a_icon'),
 (3020, 1, '03_blazer1a', 'ブレザー', '03_blazer1a_icon'),
 (3030, 1, '03_yukata1a', '浴衣', '03_yukata1a_icon'),
 (3040, 1, '03_partner1a', 'コラボ服', '03_partner1a_icon'),
 (3050, 1, '03_gym1a', '体操服', '03_gym1a_icon');
-- accessories: the category row (id = category) is the store item that opens the category
INSERT INTO tb_cloth_accessory (id, category, layer, imgPath, imgNM, iconPath, viewFlg) VALUES
 (1000, 1000, 1, '01_ribbon1a', 'リボン', '01_ribbon1a_icon', 1),
 (1001, 1000, 1, '01_ribbon1b', 'リボン（青）', '01_ribbon1b_icon', 0);
-- the ribbon can't go with the short hair
INSERT INTO tb_cloth_accessoryChk (accessoryID, hairID, chkFlg) VALUES (1000, 2, 0);
INSERT INTO tb_cloth_eyebrow (id, category, imgPath, imgNM, iconPath) VALUES
 (4000, 0, '04_nomal', '眉', '02_color_1'),
 (4001, 0, '04_angry', '眉', 'null'),
 (4002, 0, '04_sad', '眉', 'null'),
 (4010, 0, '04_nomal_2', '眉（茶）', '02_color_2');
-- eye: id + expression (0 normal, 1 smile, 2 sad, 3 shock); category 1 normal modes, 2 yandere modes
INSERT INTO tb_cloth_eye (id, category, imgPath1, imgPath2, imgNM, iconPath) VALUES
 (5000, 1, '05_nomal_1', '05_half_1', '瞳', '02_color_1'),
 (5001, 1, '05_smile', 'null', '瞳', 'null'),
 (5002, 1, '05_nomalsad2_1', 'null', '瞳', 'null'),
 (5003, 1, '05_shock_1', 'null', '瞳', 'null'),
 (5010, 1, '05_nomal_2', '05_half_2', '瞳（青）', '02_color_2'),
 (5000, 2, '05_yandere_1', '05_half_1', '瞳', 'null'),
 (5010, 2, '05_yandere_2', '05_half_2', '瞳（青）', 'null'),
 (5001, 2, '05_smile', 'null', '瞳', 'null'),
 (5002, 2, '05_nomalsad', 'null', '瞳', 'null'),
 (5003, 2, '05_shock_1', 'null', '瞳', 'null');
INSERT INTO tb_cloth_mouth (id, category, imgPath, imgNM, iconPath) VALUES
 (6000, 0, '06_nomal', '口', 'null');
INSERT INTO tb_cloth_head (id, category, imgPath, imgNM, iconPath) VALUES
 (7000, 0, '07_nomal', '顔', 'null'),
 (7001, 0, '07_yandere', '顔', 'null');
INSERT INTO tb_cloth_bg (id, category, imgPath, imgNM, iconPath) VALUES
 (1, 0, '09_purple', '部屋', 'null'),
 (2, 0, '09_red', '部屋', 'null');

-- modes by love count; the yandere range (7-10) gives exactly the three personality modes 4, 5, 6
INSERT INTO tb_mode (mode, category, BG, head, minLoveCnt, maxLoveCnt) VALUES
 (1, 1, 1, 7000, 0, 3),
 (2, 1, 1, 7000, 4, 6),
 (4, 2, 2, 7001, 7, 10),
 (5, 2, 2, 7001, 7, 10),
 (6, 2, 2, 7001, 7, 10);

-- characters: each outfit belongs to one; the maid has her own voices
INSERT INTO tb_charaBase (charaBase, clothID) VALUES (1, 3000), (2, 3010), (1, 3020), (1, 3030), (1, 3040), (1, 3050);
INSERT INTO tb_charaBaseNM (charaBase, name, nameID, achivementID) VALUES (1, '制服', 'school', 0), (2, 'メイド', 'maid', 0);

-- voices: NO runs 1..n in each (charaBase, mode); mode 1 serves modes 1-2, mode 3 all yandere modes;
-- category 1-4 greeting by hour, 5 tap, 6 lower tap, 7 shake
INSERT INTO tb_voice_school (NO, charaBase, mode, category, addFlg, voicetext, patterm, filePath1, filePath2, filePath3, eyebrow1, eyebrow2, eyebrow3, eye1, eye2, eye3, mouth1, mouth2, mouth3) VALUES
 (1, 1, 1, 1, 0, 'おはよう。', 1, 'sc_1_1', 'null', 'null', 4000, 0, 0, 5001, 0, 0, 1, 0, 0),
 (2, 1, 1, 2, 0, 'こんにちは。', 1, 'sc_1_2', 'null', 'null', 4000, 0, 0, 5001, 0, 0, 1, 0, 0),
 (3, 1, 1, 3, 0, 'こんばんは。', 1, 'sc_1_3', 'null', 'null', 4000, 0, 0, 5000, 0, 0, 1, 0, 0),
 (4, 1, 1, 4, 0, 'まだ起きてるの？', 1, 'sc_1_4', 'null', 'null', 4002, 0, 0, 5002, 0, 0, 3, 0, 0),
 (5, 1, 1, 5, 0, 'なあに？', 2, 'sc_1_5a', 'sc_1_5b', 'null', 4000, 4001, 0, 5001, 5000, 0, 1, 2, 0),
 (6, 1, 1, 6, 0, 'どこ触ってるの！', 1, 'sc_1_6', 'null', 'null', 4001, 0, 0, 5003, 0, 0, 2, 0, 0),
 (7, 1, 1, 7, 0, 'きゃっ、揺らさないで！', 1, 'sc_1_7', 'null', 'null', 4001, 0, 0, 5003, 0, 0, 2, 0, 0),
 (1, 1, 3, 1, 0, 'おはよう、ずっと待ってたよ。', 1, 'sc_3_1', 'null', 'null', 4000, 0, 0, 5000, 0, 0, 1, 0, 0),
 (2, 1, 3, 2, 0, 'どこに行ってたの？', 1, 'sc_3_2', 'null', 'null', 4001, 0, 0, 5000, 0, 0, 2, 0, 0),
 (3, 1, 3, 3, 0, '今日は誰と会ってたの？', 1, 'sc_3_3', 'null', 'null', 4001, 0, 0, 5000, 0, 0, 2, 0, 0),
 (4, 1, 3, 4, 0, '眠れないの？私もだよ。', 1, 'sc_3_4', 'null', 'null', 4002, 0, 0, 5002, 0, 0, 3, 0, 0),
 (5, 1, 3, 5, 0, 'ふふ、もっと触って。', 1, 'sc_3_5', 'null', 'null', 4000, 0, 0, 5001, 0, 0, 1, 0, 0),
 (6, 1, 3, 6, 0, '他の子にもそうするの？', 1, 'sc_3_6', 'null', 'null', 4001, 0, 0, 5003, 0, 0, 2, 0, 0),
 (7, 1, 3, 7, 0, '逃がさないよ。', 1, 'sc_3_7', 'null', 'null', 4001, 0, 0, 5000, 0, 0, 2, 0, 0),
 (1, 1, 4, 5, 0, 'ずっと一緒だよね？', 1, 'sc_4_5', 'null', 'null', 4000, 0, 0, 5000, 0, 0, 1, 0, 0),
 (1, 1, 5, 5, 0, 'あなたのことなら何でも知ってるよ。', 1, 'sc_5_5', 'null', 'null', 4000, 0, 0, 5000, 0, 0, 1, 0, 0),
 (1, 1, 6, 5, 0, '私を置いていかないで。', 1, 'sc_6_5', 'null', 'null', 4002, 0, 0, 5002, 0, 0, 3, 0, 0),
 (8, 1, 1, 5, 1, 'ねえ、もっとお話しして。', 1, 'sc_1_8', 'null', 'null', 4000, 0, 0, 5001, 0, 0, 1, 0, 0),
 (8, 1, 3, 5, 1, 'ずっと見てるからね。', 1, 'sc_3_8', 'null', 'null', 4000, 0, 0, 5000, 0, 0, 1, 0, 0);
INSERT INTO tb_voice_maid SELECT NO, 2, mode, category, addFlg, voicetext, patterm, filePath1, filePath2, filePath3,
 eyebrow1, eyebrow2, eyebrow3, eye1, eye2, eye3, mouth1, mouth2, mouth3 FROM tb_voice_school WHERE addFlg = 0;

-- love question (pattern 1) and personality question (pattern 2); mode 1 = normal set, 2 = yandere set
INSERT INTO new_tb_sel_loveSelect (seq, no, mode, pattern, charaBase, voice, eyebrow, eye, mouth, voicetext, ans_sel1, ans_sel2, ans_sel3) VALUES
 (1, 1, 1, 1, 1, 'sc_q_1', 4000, 5000, 1, '私のこと、好き？', '好きだよ', '普通かな', '別に'),
 (2, 2, 2, 1, 1, 'sc_q_2', 4001, 5000, 2, '私だけを見てる？', '君だけだよ', 'たぶん', '他にもいる'),
 (3, 3, 1, 2, 1, 'sc_q_3', 4000, 5000, 1, 'どうしてほしい？', 'そばにいて', '全部知りたい', '頼ってほしい'),
 (4, 4, 2, 2, 1, 'sc_q_4', 4000, 5000, 1, '私のどこが好き？', '一途なところ', 'しつこいところ', '甘えるところ');
INSERT INTO new_tb_sel_loveSelect SELECT seq + 4, no, mode, pattern, 2, voice, eyebrow, eye, mouth, voicetext, ans_sel1, ans_sel2, ans_sel3 FROM new_tb_sel_loveSelect;
INSERT INTO new_tb_sel_loveSelectAns (seq, pattern, selNo, btnTag, ansVoice, ansLove, eyebrow, eye, mouth, voicetext) VALUES
 (1, 1, 1, 0, 'sc_a_1', 1, 4000, 5001, 1, 'うれしい！'),
 (2, 1, 1, 1, 'sc_a_2', 0, 4000, 5000, 1, 'そっか。'),
 (3, 1, 1, 2, 'sc_a_3', -1, 4002, 5002, 3, 'ひどい……'),
 (4, 1, 2, 0, 'sc_a_4', 1, 4000, 5001, 1, 'ずっとだよ？'),
 (5, 1, 2, 1, 'sc_a_5', 0, 4001, 5000, 2, 'たぶん、ね。'),
 (6, 1, 2, 2, 'sc_a_6', -1, 4001, 5003, 2, '誰なの？'),
 (7, 2, 3, 0, 'sc_a_7', 1, 4000, 5001, 1, '離れないよ。'),
 (8, 2, 3, 1, 'sc_a_8', 1, 4000, 5000, 1, '全部教えてね。'),
 (9, 2, 3, 2, 'sc_a_9', 1, 4002, 5002, 3, '頼ってもいいの？'),
 (10, 2, 4, 0, 'sc_a_10', 1, 4000, 5001, 1, 'ありがとう。'),
 (11, 2, 4, 1, 'sc_a_11', 1, 4001, 5000, 2, 'しつこい？'),
 (12, 2, 4, 2, 'sc_a_12', 1, 4000, 5001, 1, 'えへへ。');

-- date invitation: two offered slots (1 morning, 2 noon, 3 evening, 4 night)
INSERT INTO tb_sel_date (NO, sel1, sel2) VALUES (1, 1, 3), (2, 2, 4);
INSERT INTO tb_sel_dateNM (NO, name) VALUES (1, '朝（7時〜12時）'), (2, '昼（12時〜16時）'), (3, '夕方（16時〜19時）'), (4, '夜（19時〜22時）');
-- category 0 declined, 1-4 the chosen slot, 5 the invitation
INSERT INTO tb_sel_date_voice (no, charaBase, mode, category, voicetext, voicepath, eyebrow, eye, mouth) VALUES
 (1, 1, 1, 0, '残念……', 'sc_d_1_0', 4002, 5002, 3),
 (2, 1, 1, 1, '朝ね、楽しみ！', 'sc_d_1_1', 4000, 5001, 1),
 (3, 1, 1, 2, 'お昼ね、楽しみ！', 'sc_d_1_2', 4000, 5001, 1),
 (4, 1, 1, 3, '夕方ね、楽しみ！', 'sc_d_1_3', 4000, 5001, 1),
 (5, 1, 1, 4, '夜ね、楽しみ！', 'sc_d_1_4', 4000, 5001, 1),
 (6, 1, 1, 5, '明日デートしない？', 'sc_d_1_5', 4000, 5001, 1),
 (7, 1, 2, 0, 'どうして断るの？', 'sc_d_2_0', 4001, 5003, 2),
 (8, 1, 2, 1, '朝、絶対に来てね。', 'sc_d_2_1', 4000, 5000, 1),
 (9, 1, 2, 2, 'お昼、絶対に来てね。', 'sc_d_2_2', 4000, 5000, 1),
 (10, 1, 2, 3, '夕方、絶対に来てね。', 'sc_d_2_3', 4000, 5000, 1),
 (11, 1, 2, 4, '夜、絶対に来てね。', 'sc_d_2_4', 4000, 5000, 1),
 (12, 1, 2, 5, '明日は私とデートだよね？', 'sc_d_2_5', 4000, 5000, 1);
INSERT INTO tb_sel_date_voice SELECT no + 12, 2, mode, category, voicetext, voicepath, eyebrow, eye, mouth FROM tb_sel_date_voice;

-- calendar events: texts resources/text/event_<NO>.txt, pictures resources/image/event/event_<NO>.jpg
INSERT INTO tb_event (NO, month, day, eventText) VALUES
 (1, 1, 1, 'お正月'),
 (2, 2, 14, 'バレンタイン'),
 (3, 3, 14, 'ホワイトデー'),
 (4, 4, 1, 'エイプリルフール'),
 (5, 5, 5, 'こどもの日'),
 (6, 6, 6, '梅雨'),
 (7, 7, 7, '七夕'),
 (8, 8, 15, '夏祭り'),
 (9, 9, 9, 'お月見'),
 (10, 10, 31, 'ハロウィン'),
 (11, 11, 11, '秋の夜長'),
 (12, 12, 24, 'クリスマス');

-- the store: state 1 download, 2 paid, 3 page visit, 4 partner app, 5 condition, 6 free;
-- addCategory 1 accessory, 2 hair, 3 outfit, 10 voice pack; storeFlg 1 = on sale
INSERT INTO new_tb_store (NO, itemNO, addCategory, storeName, storeIcon, storeDetail, state, achieveItemID, storeProductID, stateMsg, serverPath, stateURL1, stateURL2, storeFlg) VALUES
 (1, 2000, 2, 'ロング', '02_nomal_1_icon', '最初の髪型', 1, 0, '', 'このアイテムは選べません', 'null', '', '', 0),
 (2, 2010, 2, 'ショート', '02_short_1_icon', 'さっぱりショート', 2, 0, 'yandere_hair_2010', 'ストアで購入できます', 'item_2010.zip', '', '', 1),
 (3, 3000, 3, 'セーラー服', '03_sailor1a_icon', '最初の制服', 1, 0, '', 'このアイテムは選べません', 'null', '', '', 0),
 (4, 3010, 3, 'メイド服', '03_maid1a_icon', 'メイドの彼女になります（無料）', 6, 0, '', 'ストアで無料でもらえます', 'item_3010.zip', '', '', 1),
 (5, 3020, 3, 'ブレザー', '03_blazer1a_icon', '冬の制服', 2, 0, 'yandere_cloth_3020', 'ストアで購入できます', 'item_3020.zip', '', '', 1),
 (6, 3030, 3, '浴衣', '03_yukata1a_icon', 'ページを見るともらえます', 3, 0, '', 'キャンペーンページを見るともらえます', 'item_3030.zip', 'http://app.example/campaign', '', 1),
 (7, 3040, 3, 'コラボ服', '03_partner1a_icon', 'コラボアプリを入れるともらえます', 4, 0, '', 'コラボアプリをインストールするともらえます', 'item_3040.zip', 'net.telmero.partner', 'http://app.example/partner', 1),
 (8, 3050, 3, '体操服', '03_gym1a_icon', 'デートを10回するともらえます', 5, 0, '', 'デートを10回するともらえます', 'item_3050.zip', '', '', 1),
 (9, 1000, 1, 'リボン', '01_ribbon1a_icon', 'かわいいリボン（無料）', 6, 0, '', 'ストアで無料でもらえます', 'item_1000.zip', '', '', 1),
 (10, 1001, 1, 'リボン（青）', '01_ribbon1b_icon', '青いリボン', 2, 1000, 'yandere_acc_1001', 'リボンを先に手に入れてください', 'item_1000.zip', '', '', 0),
 (11, 10001, 10, 'ボイス追加パック', '', '制服の彼女のボイスが増えます', 2, 0, 'yandere_voice_1', 'ストアで購入できます', 'null', '', '', 1);
-- category lists of the hair (addCategory 0) and voice (1) tabs: itemNO is the addCategory they open
INSERT INTO tb_store_category (NO, itemNO, addCategory, storeName, storeIcon, storeDetail, state, achieveItemID, storeProductID, stateMsg, serverPath, stateURL1, stateURL2, storeFlg) VALUES
 (1, 2, 0, 'ヘアスタイル', 'cloth_headbtn', '', 0, 0, '', '', '', '', '', 1),
 (2, 10, 1, 'ボイス', 'cloth_resetbtn', '', 0, 0, '', '', '', '', '', 1);
INSERT INTO tb_store_voice (NO, itemNO, charaBase, addFlg) VALUES (1, 10001, 1, 1);

-- system.db: the player's progress (copied once from the assets, then only written by the game)

CREATE TABLE tb_system (
    mode            INTEGER NOT NULL DEFAULT 1,
    nextMode        INTEGER NOT NULL DEFAULT 0,
    loveCnt         INTEGER NOT NULL DEFAULT 0,
    charaBase       INTEGER NOT NULL DEFAULT 1,
    dateFlg         INTEGER NOT NULL DEFAULT 0,
    dateTime        INTEGER NOT NULL DEFAULT 0,
    dateSelTime     TEXT    NOT NULL DEFAULT 'null',
    bootCnt         INTEGER NOT NULL DEFAULT 0,
    tapCnt          INTEGER NOT NULL DEFAULT 0,
    dateCnt         INTEGER NOT NULL DEFAULT 0,
    dateNGCnt       INTEGER NOT NULL DEFAULT 0,
    monthEVCnt      INTEGER NOT NULL DEFAULT 0,
    yandere1_cnt    INTEGER NOT NULL DEFAULT 0,
    yandere2_cnt    INTEGER NOT NULL DEFAULT 0,
    yandere3_cnt    INTEGER NOT NULL DEFAULT 0,
    yandere4_cnt    INTEGER NOT NULL DEFAULT 0,
    firstDay        TEXT    NOT NULL DEFAULT 'null',
    lastDay         TEXT    NOT NULL DEFAULT 'null',
    yandere1_subcnt INTEGER NOT NULL DEFAULT 0,
    yandere2_subcnt INTEGER NOT NULL DEFAULT 0,
    yandere3_subcnt INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE tb_sysChara (
    head            INTEGER NOT NULL DEFAULT 7000,
    flont_hair      INTEGER NOT NULL DEFAULT 2000,
    back_hair       INTEGER NOT NULL DEFAULT 8000,
    eye             INTEGER NOT NULL DEFAULT 5000,
    eyebrow         INTEGER NOT NULL DEFAULT 4000,
    mouth           INTEGER NOT NULL DEFAULT 6000,
    cloth           INTEGER NOT NULL DEFAULT 3000,
    accessory1      INTEGER NOT NULL DEFAULT 0,
    accessory2      INTEGER NOT NULL DEFAULT 0,
    accessory3      INTEGER NOT NULL DEFAULT 0,
    bg              INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE tb_sysGetCloth (
    id              INTEGER PRIMARY KEY,
    clothID         INTEGER NOT NULL,
    stateFlg        INTEGER NOT NULL,
    UNIQUE (clothID, stateFlg)
);

CREATE TABLE tb_getVoice (
    no              INTEGER PRIMARY KEY,
    baseNo          INTEGER NOT NULL,
    charaBase       INTEGER NOT NULL,
    mode            INTEGER NOT NULL,
    getFlg          INTEGER NOT NULL DEFAULT 1,
    playFlg         INTEGER NOT NULL DEFAULT 0,
    UNIQUE (charaBase, mode, baseNo)
);

CREATE TABLE tb_getVoiceAdd (
    id              INTEGER PRIMARY KEY,
    itemNO          INTEGER NOT NULL,
    charaBase       INTEGER NOT NULL,
    addFlg          INTEGER NOT NULL,
    UNIQUE (itemNO, charaBase, addFlg)
);

CREATE TABLE tb_getEvent (
    no              INTEGER PRIMARY KEY,
    monthFlg        INTEGER NOT NULL,
    dateFlg         INTEGER NOT NULL,
    yandereFlg      INTEGER NOT NULL,
    eventNo         INTEGER NOT NULL,
    UNIQUE (monthFlg, dateFlg, yandereFlg, eventNo)
);

INSERT INTO tb_system (mode, nextMode, loveCnt, charaBase, dateFlg, dateTime, dateSelTime, bootCnt, tapCnt, dateCnt, dateNGCnt, monthEVCnt,
 yandere1_cnt, yandere2_cnt, yandere3_cnt, yandere4_cnt, firstDay, lastDay, yandere1_subcnt, yandere2_subcnt, yandere3_subcnt)
 VALUES (1, 0, 0, 1, 0, 0, 'null', 0, 0, 0, 0, 0, 0, 0, 0, 0, 'null', 'null', 0, 0, 0);
INSERT INTO tb_sysChara (head, flont_hair, back_hair, eye, eyebrow, mouth, cloth, accessory1, accessory2, accessory3, bg)
 VALUES (7000, 2000, 8000, 5000, 4000, 6000, 3000, 0, 0, 0, 0);
-- the default parts are owned
INSERT INTO tb_sysGetCloth (clothID, stateFlg) VALUES (2000, 2), (3000, 2), (4000, 2), (5000, 2);

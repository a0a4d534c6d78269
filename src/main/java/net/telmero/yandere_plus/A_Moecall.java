/*
 * Holds the app's shared constants (storage keys, voice-number boundaries, level thresholds and UI
 * message strings) and static helpers that turn a love count into a level and the stored level
 * into a random voice number. set_level writes the level under DEF_LV_COUNT through A_Data, and
 * each voice selector reads it back and maps it to a number range via get_random. Levels outside
 * 0–3 fall back to the level 0 range. setReceiveVoice also reads and clears stored flags, so its
 * result depends on earlier calls.
 */
package net.telmero.yandere_plus;

import android.content.Context;

import java.util.Random;

public class A_Moecall {

    public static String DEF_ADDON_FLG = "addonFlg";
    public static String DEF_FIRSTBOOT_FLG = "firstBootFlg";
    public static String DEF_CALL_PLIST = "list";


    //コールバイス数
    public static int DEF_CALLVOICE_FIRST_CNT = 0;
    /**
     * Voice numbers form consecutive blocks: normal calls 1–17, halfway 18–23, answering machine
     * 24–29, and own calls from 30 up. Each level's range starts at one constant and ends one
     * below a later constant, so changing a value shifts the neighbouring ranges too.
     */
    public static int DEF_CALLVOICE_LV0_CNT = 1;
    public static int DEF_CALLVOICE_LV1_CNT = 5;
    public static int DEF_CALLVOICE_LV2_CNT = 8;
    public static int DEF_CALLVOICE_LV3_CNT = 12;
    //ハーフウェイ
    public static int DEF_CALLVOICE_LV0_HARF_CNT = 18;
    public static int DEF_CALLVOICE_LV1_HARF_CNT = 19;
    public static int DEF_CALLVOICE_LV2_HARF_CNT = 20;
    public static int DEF_CALLVOICE_LV3_HARF_CNT = 22;

    //留守電
    public static int DEF_CALLVOICE_LV0_NOT_CNT = 24;
    public static int DEF_CALLVOICE_LV1_NOT_CNT = 25;
    public static int DEF_CALLVOICE_LV2_NOT_CNT = 26;
    public static int DEF_CALLVOICE_LV3_NOT_CNT = 28;

    //自分からの電話
    public static int DEF_CALLVOICE_LV0_MY_CNT = 30;
    public static int DEF_CALLVOICE_LV1_MY_CNT = 33;
    public static int DEF_CALLVOICE_LV2_MY_CNT = 36;
    public static int DEF_CALLVOICE_LV3_MY_CNT = 38;


    public static String DEF_RECEIVENOT_FLG = "receivenotFlg";
    public static String DEF_CALLTIME = "callTime";
    public static String DEF_CALLRECEIVECOUNT = "callCount";

    /**
     * Stored flag consumed by setReceiveVoice: when true, the next incoming call gets a halfway
     * voice and the flag is reset to false.
     */
    public static String DEF_CALL_NOTFLG = "callNotFlg";//留守電
    public static String DEF_CALL_HALFWAYFLG = "callHalfwayFlg";//ハーフコール

    public static String DEF_LV0_MESSAGE = "でれでれちゅうー";
    public static String DEF_LV1_MESSAGE = "やきもちちゅー";
    public static String DEF_LV2_MESSAGE = "軽ヤンデレちゅうー";
    public static String DEF_LV3_MESSAGE = "ヤンデレ彼女ちゅうー";

    public static String DEF_RECEIVER_FLG = "receiverFlg";

    //着信までの待ち時間
    public static int DEF_CALL_TIME_LITTLE = 60;
    public static int DEF_CALL_TIME_MIDLITTLE = 40;
    public static int DEF_CALL_TIME_MIDDLE = 20;
    public static int DEF_CALL_TIME_MIDLARGE = 10;
    public static int DEF_CALL_TIME_LARGE = 5;

    public static float DEF_CALL_TIME_HALFWAY = 1.5f;//ハーフウェイまで

    //Lvごとのイメージ画像ファイル名
    public static String DEF_IMAGEFILE_LV0 = "lv0_img.png";
    public static String DEF_IMAGEFILE_LV1 = "lv1_img.png";
    public static String DEF_IMAGEFILE_LV2 = "lv2_img.png";
    public static String DEF_IMAGEFILE_LV3 = "lv3_img.png";


    //Lv用
    public static String DEF_LV_COUNT = "lv_count";
    public static String DEF_LOVE_COUNT = "love_count";

    public static int DEF_LV_0 = 0;
    public static int DEF_LV_1 = 1;
    public static int DEF_LV_2 = 2;
    public static int DEF_LV_3 = 3;

    /**
     * Key for the highest level reached; set_level only ever raises it, so a later drop in love
     * count leaves earlier levels recorded.
     */
    public static String DEF_LVCHK = "lvChk";


    /**
     * Love-count thresholds: below 5 is level 0, 5–9 level 1, 10–19 level 2, and 20 and up level
     * 3.
     */
    public static int DEF_LV1_COUNT = 5;
    public static int DEF_LV2_COUNT = 10;
    public static int DEF_LV3_COUNT = 20;
    //LV毎に切り替わるメッセージ用のラブカウント
    public static int DEF_MESSAGE_LOVECOUNT = 3;


    /**
     * Keys for one-time flags; set_level returns true only on the call that first sets each of
     * them.
     */
    public static String DEF_FIRST_LV1_FLG = "first_LV1";
    public static String DEF_FIRST_LV2_FLG = "first_LV2";
    public static String DEF_FIRST_LV3_FLG = "first_LV3";

    public static String DEF_NOT_ADDON_MSG_0 = "アドオン未購入です";
    public static String DEF_NOT_ADDON_MSG_1 = "アドオンを購入するとヤンデレ度を増した彼女から" +
            "着信されたり、自分から彼女へ電話をかけることができます。アドオンは「電話」から購入することができます。";


    public static String DEF_NOT_LV_MSG_0 = "変更できません";
    public static String DEF_NOT_LV_MSG_1 = "このレベルは未解放です。何度も彼女と電話をすればレベルが上がります。１度このレベルを解放すればいつでも変更できるようになります";

    public static String DEF_CHG_LV_MSG_0 = "レベルを変更しました";
    public static String DEF_CHG_LV_MSG_1 = "レベルを変更しました。さまざまなレベルの彼女とお楽しみください";

    public static String DEF_FST_LV_MSG_0 = "彼女の好感度レベルが\n上がりました！";
    public static String DEF_FST_LV_MSG_1 = "Twitterに投稿しますか？\n投稿すると彼女の好感度パラメータがあがります。";

    public static String DEF_MENU_HALF = "menu_half";

    public static String DEF_TWITTER_ON = "twitter_on";


    //着信時のボイス番号を決める
    public static int setReceiveVoice(Context mContext) {

        int voice_number;

        //初回着信なら初回ボイスにして、初回フラグを保存
        if (!A_Data.loadBooleanData(mContext, "first")) {
            // The very first incoming call always gets voice 0, and storing the "first" flag sends
            // every later call past this branch.
            voice_number = DEF_CALLVOICE_FIRST_CNT;
            A_Data.saveBooleanData(mContext, "first", true);
        } else if (A_Data.loadBooleanData(mContext, DEF_CALL_HALFWAYFLG)) {
            //ハーフコールならハーフコールボイス！

            A_Data.saveBooleanData(mContext, DEF_CALL_HALFWAYFLG, false);
            //レベルに応じたボイスを呼びだす
            switch (A_Data.loadIntData(mContext, DEF_LV_COUNT)) {
                // Halfway ranges by level: 0 → 18, 1 → 18–19, 2 → 19–21, 3 → 20–23. The flag was
                // cleared just above, so the next call returns to normal voices unless it is set
                // again.
                case 0:
                    voice_number = get_random(DEF_CALLVOICE_LV0_HARF_CNT, DEF_CALLVOICE_LV1_HARF_CNT - 1);
                    break;
                case 1:
                    voice_number = get_random(DEF_CALLVOICE_LV0_HARF_CNT, DEF_CALLVOICE_LV2_HARF_CNT - 1);
                    break;
                case 2:
                    voice_number = get_random(DEF_CALLVOICE_LV1_HARF_CNT, DEF_CALLVOICE_LV3_HARF_CNT - 1);
                    break;
                case 3:
                    voice_number = get_random(DEF_CALLVOICE_LV2_HARF_CNT, DEF_CALLVOICE_LV0_NOT_CNT - 1);
                    break;
                default:
                    voice_number = get_random(DEF_CALLVOICE_LV0_HARF_CNT, DEF_CALLVOICE_LV1_HARF_CNT - 1);
                    break;

            }

        } else {
            //レベルに応じたボイスを呼びだす
            switch (A_Data.loadIntData(mContext, DEF_LV_COUNT)) {
                // Normal ranges by level: 0 → 1–4, 1 → 1–7, 2 → 5–11, 3 → 8–17. Adjacent levels
                // overlap, so a higher level can still play some lower-level voices.
                case 0:
                    voice_number = get_random(DEF_CALLVOICE_LV0_CNT, DEF_CALLVOICE_LV1_CNT - 1);
                    break;
                case 1:
                    voice_number = get_random(DEF_CALLVOICE_LV0_CNT, DEF_CALLVOICE_LV2_CNT - 1);
                    break;
                case 2:
                    voice_number = get_random(DEF_CALLVOICE_LV1_CNT, DEF_CALLVOICE_LV3_CNT - 1);
                    break;
                case 3:
                    voice_number = get_random(DEF_CALLVOICE_LV2_CNT, DEF_CALLVOICE_LV0_HARF_CNT - 1);
                    break;
                default:
                    voice_number = get_random(DEF_CALLVOICE_LV0_CNT, DEF_CALLVOICE_LV1_CNT - 1);
                    break;

            }
        }

        return voice_number;
    }


    public static int setCatchVoice(Context mContext) {

        int voice_number;
        //レベルに応じたボイスを呼びだす
        switch (A_Data.loadIntData(mContext, DEF_LV_COUNT)) {
            // Own-call ranges by level: 0 → 30–32, 1 → 30–35, 2 → 33–37, 3 → 36–39.
            case 0:
                voice_number = get_random(DEF_CALLVOICE_LV0_MY_CNT, DEF_CALLVOICE_LV1_MY_CNT - 1);
                break;
            case 1:
                voice_number = get_random(DEF_CALLVOICE_LV0_MY_CNT, DEF_CALLVOICE_LV2_MY_CNT - 1);
                break;
            case 2:
                voice_number = get_random(DEF_CALLVOICE_LV1_MY_CNT, DEF_CALLVOICE_LV3_MY_CNT - 1);
                break;
            case 3:
                voice_number = get_random(DEF_CALLVOICE_LV2_MY_CNT, DEF_CALLVOICE_LV3_MY_CNT + 1);
                break;
            default:
                voice_number = get_random(DEF_CALLVOICE_LV0_MY_CNT, DEF_CALLVOICE_LV1_MY_CNT - 1);
                break;

        }
        return voice_number;
    }

    public static int setRusuVoice(Context mContext) {

        int voice_number;
        //レベルに応じたボイスを呼びだす


        switch (A_Data.loadIntData(mContext, DEF_LV_COUNT)) {
            // Answering-machine ranges by level: 0 → 24, 1 → 24–25, 2 → 25–27, 3 → 26–29.
            case 0:
                voice_number = get_random(DEF_CALLVOICE_LV0_NOT_CNT, DEF_CALLVOICE_LV1_NOT_CNT - 1);
                break;
            case 1:
                voice_number = get_random(DEF_CALLVOICE_LV0_NOT_CNT, DEF_CALLVOICE_LV2_NOT_CNT - 1);
                break;
            case 2:
                voice_number = get_random(DEF_CALLVOICE_LV1_NOT_CNT, DEF_CALLVOICE_LV3_NOT_CNT - 1);
                break;
            case 3:
                voice_number = get_random(DEF_CALLVOICE_LV2_NOT_CNT, DEF_CALLVOICE_LV0_MY_CNT - 1);
                break;
            default:
                voice_number = get_random(DEF_CALLVOICE_LV0_NOT_CNT, DEF_CALLVOICE_LV1_NOT_CNT - 1);
                break;

        }
        return voice_number;
    }

    /**
     * Returns a uniform value in startNo..endNo by rejection: it draws from 0..endNo and retries
     * until the draw is at least startNo. For example, get_random(5, 11) draws 0–11 and rejects
     * 0–4, so each try succeeds with probability 7/12. Callers here all pass 0 <= startNo <=
     * endNo; a negative endNo makes nextInt throw IllegalArgumentException.
     */
    public static int get_random(int startNo, int endNo) {

        int get_rand_No;
        Random rnd = new Random();

        // 0 ～ 最大値の乱数を取得。
        boolean stopFlg = true;

        while (stopFlg) {
            get_rand_No = rnd.nextInt(endNo + 1);

            //範囲内なら
            if (get_rand_No >= startNo && get_rand_No <= endNo) {
                return get_rand_No;
            }

            //開始と終了が同じならその値を返す
            if (startNo == endNo) {
                // Shortcut for a one-value range such as get_random(18, 18): a miss on the first
                // draw returns startNo at once instead of retrying.
                return startNo;
            }

        }
        return 0;
    }


    //ラブカウントからレベルを決めて保存する
    public static boolean set_level(Context mContext, int cnt) {

        // Maps cnt to a level, stores it under DEF_LV_COUNT, raises DEF_LVCHK to that level if it
        // is lower, and reports a first arrival. Example with cnt = 12: level 2 is saved,
        // DEF_LVCHK becomes 2 if it held 0 or 1, and true is returned only if first_LV2 was unset.
        boolean lvUpFlg = false;//そのレベルに初めて上がった時だけtrueがかえる。

        // Level 0 touches neither DEF_LVCHK nor a first flag, so this branch always returns false.
        if (cnt < A_Moecall.DEF_LV1_COUNT) {
            //LV1レベルより下は、すなわちでれでれ期
            A_Data.saveIntData(mContext, A_Moecall.DEF_LV_COUNT, A_Moecall.DEF_LV_0);


        } else if (cnt >= A_Moecall.DEF_LV1_COUNT && cnt < A_Moecall.DEF_LV2_COUNT) {

            A_Data.saveIntData(mContext, A_Moecall.DEF_LV_COUNT, A_Moecall.DEF_LV_1);

            // Writes 1 only when the recorded highest level is below 2, so a higher recorded level
            // is kept.
            if (A_Data.loadIntData(mContext, A_Moecall.DEF_LVCHK) < A_Moecall.DEF_LV_2) {
                A_Data.saveIntData(mContext, A_Moecall.DEF_LVCHK, A_Moecall.DEF_LV_1);

            }

            // The flag is saved before returning true, so a later call at the same level returns
            // false.
            if (!A_Data.loadBooleanData(mContext, A_Moecall.DEF_FIRST_LV1_FLG)) {
                A_Data.saveBooleanData(mContext, A_Moecall.DEF_FIRST_LV1_FLG, true);
                lvUpFlg = true;
            }
        } else if (cnt >= A_Moecall.DEF_LV2_COUNT && cnt < A_Moecall.DEF_LV3_COUNT) {

            A_Data.saveIntData(mContext, A_Moecall.DEF_LV_COUNT, A_Moecall.DEF_LV_2);

            if (A_Data.loadIntData(mContext, A_Moecall.DEF_LVCHK) < A_Moecall.DEF_LV_3) {
                A_Data.saveIntData(mContext, A_Moecall.DEF_LVCHK, A_Moecall.DEF_LV_2);

            }

            if (!A_Data.loadBooleanData(mContext, A_Moecall.DEF_FIRST_LV2_FLG)) {
                A_Data.saveBooleanData(mContext, A_Moecall.DEF_FIRST_LV2_FLG, true);
                lvUpFlg = true;

            }

        } else {

            //マックスまできたらマックスレベルで！
            A_Data.saveIntData(mContext, A_Moecall.DEF_LV_COUNT, A_Moecall.DEF_LV_3);


            if (A_Data.loadIntData(mContext, A_Moecall.DEF_LVCHK) < A_Moecall.DEF_LV_3) {
                A_Data.saveIntData(mContext, A_Moecall.DEF_LVCHK, A_Moecall.DEF_LV_3);

            }

            if (!A_Data.loadBooleanData(mContext, A_Moecall.DEF_FIRST_LV3_FLG)) {
                A_Data.saveBooleanData(mContext, A_Moecall.DEF_FIRST_LV3_FLG, true);
                lvUpFlg = true;

            }


        }
        return lvUpFlg;
    }

}

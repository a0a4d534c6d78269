/*
 * Loads a property-list file from the app's private files directory with xmlwise and reads typed
 * values out of the resulting Map. read_plist returns null when reading or parsing fails, so
 * callers must check the result before passing it to the getters. Each getter casts the stored
 * value, so a value of another type throws ClassCastException.
 */
package net.telmero.yandere_plus;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import xmlwise.Plist;
import xmlwise.XmlParseException;

public class A_Plist {

    // アプリのファイル領域にあるplistを読み込む。失敗した場合はnull
    public static Map read_plist(Context context, String plist) {
        Map ret_plist = null;

        String dst = context.getFilesDir() + "/" + plist;

        try {
            ret_plist = Plist.load(dst);
        } catch (XmlParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret_plist;
    }

    public static ArrayList getArray(Map plist, String key) {
        return (ArrayList)plist.get(key);
    }
    public static ArrayList getArray(Map plist, int no) {
        // The int key is boxed to Integer, so it matches only entries keyed by Integer, not
        // numeric strings.
        return (ArrayList)plist.get(no);
    }
// plistが存在しないもの、もしくは文字列が無い場合、空文字をreturnに設定しておく
    public static String getString(Map plist, String key){
        String p_str = (String)plist.get(key);
        if(p_str== null){p_str="";}
        return p_str;
    }
    // plistが存在しないもの、もしくは文字列が無い場合、引数で指定した文字列を設定
    public static String getString(Map plist, String key, String default_str){
        String p_str = (String)plist.get(key);
        if(p_str== null){p_str=default_str;}
        return p_str;
    }

    public static Integer getInteger(Map plist, String key){
        String p_str = (String)plist.get(key);
        if(p_str != null){
            // A non-numeric string makes parseInt throw NumberFormatException; only a missing key
            // yields the default.
            return Integer.parseInt(p_str);
        }
        else {
            return 0;
        }
    }
    // plistが存在しないもの、もしくは文字列が無い場合、引数で指定した値を設定
    public static Integer getInteger(Map plist, String key, int no) {
        String p_str = (String) plist.get(key);
        if (p_str != null) {
            return Integer.parseInt(p_str);
        } else {
            return no;
        }
    }
    public static Boolean getBoolean(Map plist, String key){
        String p_str = (String)plist.get(key);
        if(p_str != null){
            // parseBoolean gives true only for "true", ignoring case; any other text is false.
            return Boolean.parseBoolean(p_str);
        }else{
            return false;
        }
    }
}

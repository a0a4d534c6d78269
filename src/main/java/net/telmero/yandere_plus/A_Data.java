/*
 * Reads and writes single values in the private SharedPreferences file named "local", one key per
 * value. Every save commits at once, and every load returns either a fixed default (0, false, 0.0
 * or the empty string) or one the caller supplies when the key is absent. String lists are stored
 * as a size key plus one key per index.
 */
package net.telmero.yandere_plus;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class A_Data {
	//データの保存
	public static void saveIntData(Context con, String data_name, int data) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefs_edit = prefs.edit();
		
		prefs_edit.putInt(data_name, data);	
		// commit writes the change before returning; its boolean result is ignored.
		prefs_edit.commit();

	}
	public static void saveBooleanData(Context con, String data_name, boolean data) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);		
		SharedPreferences.Editor prefs_edit = prefs.edit();

		prefs_edit.putBoolean(data_name, data);		
		prefs_edit.commit();

	}
	
	//データの読み込み
	public static int loadIntData(Context con,String data_name) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		// An absent key reads as 0, the same as a stored 0, so the two cannot be told apart here.
		return prefs.getInt(data_name, 0);
	}
	
	public static boolean loadBooleanData(Context con,String data_name) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		return prefs.getBoolean(data_name, false);
	}
	
	public static boolean loadBooleanData(Context con,String data_name, boolean flg) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		return prefs.getBoolean(data_name, flg);
	}
	
	public static int loadIntData(Context con,String data_name, int start_num) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		return prefs.getInt(data_name, start_num);
	}
	
	//データの保存
	public static void saveFloatData(Context con, String data_name, float data) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);		
		SharedPreferences.Editor prefs_edit = prefs.edit();

		prefs_edit.putFloat(data_name, data);		
		prefs_edit.commit();

	}

	//データの読み込み	
	public static float loadFloatData(Context con,String data_name) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		return prefs.getFloat(data_name, 0);
	}
	
	public static float loadFloatData(Context con,String data_name,float start_num) {
		
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		return prefs.getFloat(data_name, start_num);
	}
	
	//以下文字列保存用
	//データの保存
	public static void saveStringData(Context con,String data_name, String keyward) {
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefs_edit = prefs.edit();
		
		prefs_edit.putString(data_name, keyward);
		prefs_edit.commit();
	}
	
	//データの読み込み
	public static String loadStringData(Context con,String data_name) {
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		// An absent key reads as the empty string rather than null.
		return prefs.getString(data_name, "");
		
	}
	
	//データの読み込み
	public static String loadStringData(Context con,String data_name, String start_keyword) {
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		return prefs.getString(data_name, start_keyword);
		
	}
	
	
	public static void save_arraylist(Context con,ArrayList<String> strArr,String key) { 
	    SharedPreferences pref = con.getSharedPreferences("local", Context.MODE_PRIVATE); 
	    SharedPreferences.Editor ed= pref.edit(); 
	    
	    // For key "k" and the list ["a","b"], this stores sizeofdata_k = 2, k0 = "a" and k1 = "b".
	    ed.putInt("sizeofdata_" + key, strArr.size()); 
	    
	    for( int i=0; i<strArr.size(); i++) { 
	    	// Saving a shorter list later leaves the higher index keys in place, but loading reads
	    	// only as many entries as the size key gives.
	    	ed.putString( key + i, strArr.get(i)); 
	    	                                      
	    } 
	    ed.commit(); 
	    
	    
	} 
	
	public static ArrayList< String> load_arraylist(Context con,String key) { 
	    SharedPreferences pref = con.getSharedPreferences("local", Context.MODE_PRIVATE); 
	    
	    // -1 marks a list that was never saved.
	    int psize = pref.getInt("sizeofdata_" + key, -1); 
	    
	    ArrayList< String> return_list = new ArrayList< String>(); 
	    
	    // A missing list and a saved empty list both return null, not an empty ArrayList.
	    if (psize < 1) {
	    	
	    	return_list = null;
	    	
	    }else{
	    	
	    	for( int i=0; i< psize; i++)
	    		return_list.add( pref.getString( key + i, "")); 
	    	
	    }
	        
	    return return_list; 
	    
	} 
	
	public static void removeData(Context con,String data_name){
		SharedPreferences prefs = con.getSharedPreferences("local", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefs_edit = prefs.edit();
		// Removes only the named key; a saved list needs its size key and each index key removed
		// one by one.
		prefs_edit.remove(data_name);
		prefs_edit.commit();
		
	}
	
}

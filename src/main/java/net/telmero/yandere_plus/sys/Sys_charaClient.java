/*
 * Reads and writes tb_sysChara, whose columns each hold one integer ID for a character part.
 * selectGeneral runs a query through A_DB and copies each row into a Sys_charaBean, and getAllData
 * and chkData build their SELECT text and pass it there. setData writes through A_DB.execute_sql
 * instead. The column name given to chkData or setData is joined into the SQL text, so callers
 * must pass a real column of the table.
 */
package net.telmero.yandere_plus.sys;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.telmero.yandere_plus.A_DB;

public class Sys_charaClient{
	private Context g_context;
	//------------------------------------
	// constructor
	//------------------------------------
	public Sys_charaClient(Context context){
		g_context = context;
	}
	//------------------------------------
	// 汎用select文.
	// 引数：select文.
	// 戻り値：Sys_charaBean格納list.
	//------------------------------------
	public ArrayList<Sys_charaBean> selectGeneral(String sql){
		// Beanの受け皿
		ArrayList<Sys_charaBean> array = new ArrayList<Sys_charaBean>();
		
		// select結果を取得
		Cursor rs = A_DB.return_cursor(g_context, sql);

		// 取得結果の分だけ回る
		while (!rs.isAfterLast()) 
		{
			// Each pass reads the cursor's current row and then steps forward, ending once the
			// cursor has passed the last row, so an empty result gives an empty list.
			Sys_charaBean Bean = new Sys_charaBean();
			// 取得した項目でBeanに詰める
			Bean.accessory1 = rs.getInt(rs.getColumnIndex("accessory1"));
			Bean.accessory2 = rs.getInt(rs.getColumnIndex("accessory2"));
			Bean.accessory3 = rs.getInt(rs.getColumnIndex("accessory3"));
			
			// The table columns use underscores (flont_hair, back_hair) where the bean fields use
			// camel case.
			Bean.flontHair = rs.getInt(rs.getColumnIndex("flont_hair"));
			Bean.cloth = rs.getInt(rs.getColumnIndex("cloth"));
			Bean.eyebrow = rs.getInt(rs.getColumnIndex("eyebrow"));			
			Bean.eye = rs.getInt(rs.getColumnIndex("eye"));
			Bean.mouth = rs.getInt(rs.getColumnIndex("mouth"));
			Bean.head = rs.getInt(rs.getColumnIndex("head"));
			Bean.backHair = rs.getInt(rs.getColumnIndex("back_hair"));
			Bean.bg = rs.getInt(rs.getColumnIndex("bg"));
			
			// Beanをlistに詰める
			array.add(Bean);
			// 次のレコードへ
			rs.moveToNext();
		}
		// The cursor is closed only after every row has been copied out of it.
		A_DB.close_db(rs);
		return array;
	}
	//------------------------------------
	// 全レコード取得.
	// 戻り値：Sys_charaBeanのlist.
	//------------------------------------
	public ArrayList<Sys_charaBean> getAllData(){
		String sqlQuery = "SELECT * FROM tb_sysChara";
		return selectGeneral(sqlQuery);
	}
	
	//------------------------------------
	// 判定用データがDBに存在するかを判定する
	// 戻り値：boolean
	//------------------------------------
	public boolean chkData(String parts, int value){
		// With parts "eye" and value 3 this becomes SELECT * FROM tb_sysChara WHERE eye = 3, and
		// the method returns true if any row matches.
		String sqlQuery = "SELECT * FROM tb_sysChara WHERE "+parts+" = "+value;
		ArrayList<Sys_charaBean> ary = selectGeneral(sqlQuery);
		return (ary.size() >= 1); //1件以上見つかれば true
	}

	//------------------------------------
	// DBの指定カラムにIDを登録します
	// 引数:String DBのカラム名 
	// 引数:int IDの値
	//------------------------------------
	public void setData(String parts, int value){
		
		// There is no WHERE clause, so every row of tb_sysChara gets the new value.
		String sql = "UPDATE tb_sysChara"+" SET "+parts+"= '"+value+"'";
		A_DB.execute_sql(g_context, sql);
	}
}

/*
 * Data holder for one voice line: its number, category, mode, audio path and text, plus the
 * character base with mouth, eye and eyebrow values.
 */
package net.telmero.yandere_plus.res;

public class DateSelectVoiceBean
{
 public int no;
 public int category;
 public int mode;
 public String  voicepath;
 public String  voicetext;

 public int  charaBase;
 public int  mouth;
 public int  eye;
 public int  eyebrow;


}

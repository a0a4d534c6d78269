/*
 * Holds one entry in the voice collection list: a section header, whose mode is its section
 * number, or a voice row, whose mode stays -1.
 */
package net.telmero.yandere_plus;

public class VoiceCollectionItem
{
	public int mode 	= -1;
	public int rowNO;
	public String title;
	public String path;
	
	public boolean getFlg;
	public boolean playImg;
	public int allcount = 0;
	public int nowcount = 0;
	public int sectionNO;
	
	
	public VoiceCollectionItem()
	{
		
		
	}
}

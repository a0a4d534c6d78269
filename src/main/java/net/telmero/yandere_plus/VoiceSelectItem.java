/*
 * One row of the voice list: its image resource name, whether it is selectable, and its index into
 * the source data.
 */
package net.telmero.yandere_plus;

public class VoiceSelectItem {

	public String imagePath;
	public boolean enabled;
	public int index;

}

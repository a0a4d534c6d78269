/*
 * Plain data record for one outfit-menu entry, whose fields the cloth adapter copies onto each
 * rendered icon.
 */
package net.telmero.yandere_plus;

/**
 * 着替えをするメニューアイテムのデータ
 *
 */
public class ClothMenuItem {
    
    public int clothID = 0;
    public int category = 0;
    public String imagePath;
    public String stateMsg = "";
    public boolean clothLockImg = false; 
    public boolean iconFrame = false;
    public int layerA = 0;
    public String menu_type = null;
    public int menu_no = -1;
}

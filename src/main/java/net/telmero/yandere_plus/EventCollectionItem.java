/*
 * Data for one list row: two image names, their click tags, and the row's section, first item
 * index and column.
 */
package net.telmero.yandere_plus;

public class EventCollectionItem{
    
    public String[] imagePath = new String[2];
    public int[] tag = new int[2];
    public int sectionNO;
    public int rowNO;
    public int colNO;
        
    public EventCollectionItem() {
        
    }
   
}

/*
 * Holds one collection list entry for CollectionItemAdapter.
 */
package net.telmero.yandere_plus;

/**
 * Collectionのデータ
 *
 */

public class CollectionItem {
    
    public String title;
    public String path;
    public int enabled;
    public int count;
}

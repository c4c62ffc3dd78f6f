/*
 * Describes one downloadable content item from the configuration list: its texts, picture and
 * link, its format, a premium flag, and a position index that MainActivity.setupAds overwrites
 * with the item's place in the list.
 */
package info.restaurant.fastfood.burguer.mods.datamodel;

public class MyContent {

    private String description;
    private MyContentFormat format;
    private boolean isPremium;
    private String picture;
    private String title;
    private String url;
    /**
     * Stays 0 until setupAds numbers the items, so the first item, 0, cannot be told apart from an
     * item never indexed; Gson also fills it if the JSON has an index key.
     */
    private int index = 0;  // Indexing

    // <editor-fold defaultstate="collapsed" desc="getters">

    public String getDescription(){
        return description;
    }
    public MyContentFormat getFormat() {
        return format;
    }
    public int getIndex() {
        return index;
    }
    public String getPicture() {
        return picture;
    }
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public boolean isPremium() {
        return isPremium;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="setters">

    public void setDescription(String description) {
        this.description = description;
    }
    public void setFormat(MyContentFormat format) {
        this.format = format;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public void setPicture(String picture){
        this.picture = picture;
    }
    public void setPremium(boolean premium) {
        isPremium = premium;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    // </editor-fold>

}

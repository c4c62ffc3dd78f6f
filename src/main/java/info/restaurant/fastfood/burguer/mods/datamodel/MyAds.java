/*
 * Holds one ad placement read from the app configuration: a numeric id, the name of the ad network
 * it belongs to, and that network's placement id.
 */
package info.restaurant.fastfood.burguer.mods.datamodel;

public class MyAds{
    private int id;
    /**
     * Compared with AdNetwork constant names and labels when placements are picked.
     */
    private String networkName;
    private String placementId;

    // <editor-fold defaultstate="collapsed" desc="getters">

    public int getId() {
        return id;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getPlacementId() {
        return placementId;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="setters">

    public void setId(int id) {
        this.id = id;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    // </editor-fold>
}

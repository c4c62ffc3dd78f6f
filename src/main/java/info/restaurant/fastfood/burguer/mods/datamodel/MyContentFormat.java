/*
 * Content formats an item can have; each constant carries a string equal to its own name, returned
 * by getContentFormat.
 */
package info.restaurant.fastfood.burguer.mods.datamodel;

public enum MyContentFormat {
    MCWORLD("MCWORLD"),
    MCPACK("MCPACK"),
    MCADDON("MCADDON"),
    VIDEOCALL("VIDEOCALL"),
    ROBLOX("ROBLOX"),
    SKIN("SKIN");

    private final String contentFormat;

    MyContentFormat(String s){
        contentFormat = s;
    }

    public String getContentFormat() {
        return contentFormat;
    }
}

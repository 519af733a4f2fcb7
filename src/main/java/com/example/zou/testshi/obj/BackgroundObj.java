/*
 * Value object for a screen background: a drawable resource ID, and whether the image is tiled or
 * stretched. ConfigManager.updateBackground applies one to a view.
 */
package com.example.zou.testshi.obj;

public class BackgroundObj {
    public static final int TILE_PIC   = 0;
    public static final int STRETCH_PIC  = 1;

    private int m_groundType;
    private int m_resourceID;

    /**
     * The default is tiled with resource ID 0, which is not a valid Android resource ID.
     */
    public BackgroundObj () {
        m_groundType = TILE_PIC;
        m_resourceID = 0;
    }

    /**
     * groundType is not checked against TILE_PIC or STRETCH_PIC.
     */
    public BackgroundObj (int groundType, int resourceID) {
        m_groundType = groundType;
        m_resourceID = resourceID;
    }

    public int getGroundType() {
        return m_groundType;
    }

    public void setGroundType(int groundType) {
        m_groundType = groundType;
    }

    public int getResourceID() {
        return m_resourceID;
    }

    public void setResourceID(int resourceID) {
        m_resourceID = resourceID;
    }
}

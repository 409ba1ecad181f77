// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    public final int keyCode;
    public int clicks;

    /**
     * Name and category are dropped here.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) { this.keyCode = keyCode; }
    public boolean m_90859_() { return clicks > 0 && clicks-- > 0; }
}

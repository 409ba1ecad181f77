// Stand-in for the Origins mod's screen that shows the player's origins.
package io.github.apace100.origins.screen;

import net.minecraft.client.gui.screens.Screen;

public class ViewOriginScreen extends Screen {
    @Override public String toString() { return "ViewOriginScreen"; }
}

// Stand-in for the Origins mod's screen that shows the player's origins.
package io.github.apace100.origins.screen;

public class ViewOriginScreen {
    @Override public String toString() { return "ViewOriginScreen"; }
}

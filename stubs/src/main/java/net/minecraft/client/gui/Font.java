// Stand-in for the game's Font: text is not laid out or drawn.
package net.minecraft.client.gui;

public class Font {
}

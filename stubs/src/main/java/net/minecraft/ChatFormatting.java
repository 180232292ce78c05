// Stand-in for the game's ChatFormatting: named text styles.
package net.minecraft;

public enum ChatFormatting {
    GREEN, RED, GOLD, GRAY
}

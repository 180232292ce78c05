// Stand-in for the game's Prediction: whether the client predicts a change ahead of the server.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}

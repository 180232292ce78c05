// Stand-in for the game's GameTestAssertException: a failed check, which ends its test with the message.
package net.minecraft.gametest.framework;

public class GameTestAssertException extends RuntimeException {
    public GameTestAssertException(String message) {
        super(message);
    }
}

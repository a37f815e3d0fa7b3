package com.solsalor.client.game;

/**
 * The game's side of the client.
 */
public interface GameService {
}

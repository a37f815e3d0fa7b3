package com.solsalor.client.game;

/**
 * The game service; the game itself calls nothing on it yet.
 */
public class GameServiceImpl implements GameService {
}

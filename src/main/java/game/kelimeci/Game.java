/*
 * Empty final class with no fields or methods, so it holds no state.
 */
package game.kelimeci;

public final class Game {
}

/** Game under another name. */
final class GameState2 extends Game {}

/** Game under another name. */
final class GameState extends Game {}

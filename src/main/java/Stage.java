/** Game under another name. */
final class Stage extends Game {}

/**
 * Moves the board selection one step and keeps it inside the visible window. Direction 0 lowers
 * the row, 1 raises it, 2 lowers the column and 3 raises it; any other value changes neither. Each
 * move is clamped to the grid. When the selection leaves the window, firstRow or firstCol shifts
 * by one so it shows again.
 */
public final class CursorController {
    public static void moveCursor(int direction) {
        if (direction == 0) {
            BoardLayout.selectedRow = Math.max(0, BoardLayout.selectedRow - 1);
            if (BoardLayout.selectedRow < BoardLayout.firstRow) {
                --BoardLayout.firstRow;
                BoardLayout.firstRow = Math.max(0, BoardLayout.firstRow);
            }
        } else if (direction == 1) {
            BoardLayout.selectedRow = Math.min(BoardLayout.selectedRow + 1, BoardLayout.rowCount - 1);
            if (BoardLayout.selectedRow > BoardLayout.firstRow + (BoardLayout.visibleRows - 1)) {
                ++BoardLayout.firstRow;
                BoardLayout.firstRow = Math.min(BoardLayout.firstRow, BoardLayout.rowCount - 1);
            }
        } else if (direction == 2) {
            BoardLayout.selectedCol = Math.max(0, BoardLayout.selectedCol - 1);
            if (BoardLayout.selectedCol < BoardLayout.firstCol) {
                --BoardLayout.firstCol;
                BoardLayout.firstCol = Math.max(0, BoardLayout.firstCol);
            }
        } else if (direction == 3) {
            BoardLayout.selectedCol = Math.min(BoardLayout.selectedCol + 1, BoardLayout.colCount - 1);
            if (BoardLayout.selectedCol > BoardLayout.firstCol + (BoardLayout.visibleCols - 1)) {
                ++BoardLayout.firstCol;
                BoardLayout.firstCol = Math.min(BoardLayout.firstCol, BoardLayout.colCount - 1);
            }
        }

        // The flat index is row-major. For example, colCount 5 with row 2 and column 3 gives 2 * 5
        // + 3 = 13. This runs for every direction value, and it runs before updateScrollFlags so
        // the flags see the new position.
        BoardLayout.selectedIndex = BoardLayout.selectedRow * BoardLayout.colCount + BoardLayout.selectedCol;
        BoardLayout.updateScrollFlags();
    }
}

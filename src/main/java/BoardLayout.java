/**
 * Keeps the geometry, selection and scroll state of a grid of numbered cells in static fields that
 * BoardRenderer reads and advances every frame. Call order matters: setRowCount fixes the grid and
 * window sizes, and initArrowSprites picks the arrow sprites whose sizes feed the board bounds.
 * layoutBoard then centres the board and resets selection and animation; it also reads cellWidth
 * and cellHeight, which this class never assigns. selectCell moves the selection and scroll window
 * and refreshes the arrow flags.
 */
public final class BoardLayout
  implements Drawable {
  public BoardLayout() {}
  
  public static int boardX;
  
  public static int boardY;
  
  public static int centerX;
  
  public static int centerY;
  public static int boardWidth;
  public static int boardHeight;
  public static int cellWidth;
  public static int cellHeight;
  public static int rowCount;
  public static int colCount;
  public static int visibleRows;
  public static int visibleCols;
  public static int firstCellX;
  public static int firstCellY;
  private static int upArrowSprite;
  private static int downArrowSprite;
  private static int leftArrowSprite;
  private static int rightArrowSprite;
  public static int selectedRow;
  public static int selectedCol;
  public static int firstRow;
  public static int firstCol;
  public static boolean pending;
  public static int selectedIndex;
  public static int arrowOffset;
  public static int arrowStep;
  public static boolean canScrollUp;
  public static boolean canScrollDown;
  public static boolean canScrollLeft;
  public static boolean canScrollRight;
  public static int frameTick;

  
  public static void setRowCount(int count) {
    rowCount = count;
    colCount = 10;
    visibleRows = 1;
    visibleCols = 5;
  }
  
  public static void initArrowSprites() {
    upArrowSprite = 444;
    downArrowSprite = 582;
    leftArrowSprite = 243;
    rightArrowSprite = 244;
  }
  
  public static void layoutBoard(int x, int y) {
    centerX = x;
    centerY = y;
    // Width is arrow, 2px pad, cells with 25px gaps between them, 2px pad, arrow, then clamped to
    // the screen; arrows 20 wide and cellWidth 40 give 20+2+200+100+2+20 = 344.
    boardWidth = ImageUtil.spriteWidth(leftArrowSprite) + 2 + visibleCols * cellWidth + (visibleCols - 1) * 25 + 2 + ImageUtil.spriteWidth(rightArrowSprite);
    boardWidth = Math.min(boardWidth, ImageUtil.screenWidth);
    boardHeight = ImageUtil.spriteHeight(upArrowSprite) + 4 + visibleRows * cellHeight + (visibleRows - 1) * 20 + 4 + ImageUtil.spriteHeight(downArrowSprite);
    boardHeight = Math.min(boardHeight, ImageUtil.screenHeight);
    boardX = centerX - boardWidth / 2;
    boardY = centerY - boardHeight / 2;
    // This is the centre of the top visible cell, placed so the block sits centred on centerY; an
    // even count puts half the 20px gap above centre, so 2 rows of height 30 land at centerY-25
    // and centerY+25.
    if(visibleRows % 2 == 0) {
      firstCellY = centerY - 10 - visibleRows / 2 * cellHeight - (visibleRows / 2 - 1) * 20 + cellHeight / 2;
    } else {
      firstCellY = centerY - cellHeight / 2 - visibleRows / 2 * cellHeight - visibleRows / 2 * 20 + cellHeight / 2;
    }
    // Columns are centred the same way, with 12 as half the 25px gap; 5 columns of width 40 put
    // the first cell at centerX-130 and the fifth at centerX+130.
    if(visibleCols % 2 == 0) {
      firstCellX = centerX - 12 - visibleCols / 2 * cellWidth - (visibleCols / 2 - 1) * 25 + cellWidth / 2;
    } else {
      firstCellX = centerX - cellWidth / 2 - visibleCols / 2 * cellWidth - visibleCols / 2 * 25 + cellWidth / 2;
    }
    if(visibleRows % 2 == 0) {
      ImageUtil.spriteHeight(upArrowSprite);
      ImageUtil.spriteHeight(upArrowSprite);
    } else {
      ImageUtil.spriteHeight(upArrowSprite);
      ImageUtil.spriteHeight(upArrowSprite);
    }
    if(visibleCols % 2 == 0) {
      ImageUtil.spriteWidth(upArrowSprite);
      ImageUtil.spriteWidth(upArrowSprite);
    } else {
      ImageUtil.spriteWidth(upArrowSprite);
      ImageUtil.spriteWidth(upArrowSprite);
    }
    selectedRow = 0;
    selectedCol = 0;
    firstRow = 0;
    firstCol = 0;
    pending = false;
    selectedIndex = 0;
    arrowOffset = 0;
    arrowStep = 1;
    updateScrollFlags();
    frameTick = 0;
  }
  
  /**
   * Down and right need the selection short of the last row or column and a grid larger than the
   * window; up and left only need the window already scrolled.
   */
  public static void updateScrollFlags() {
    canScrollUp = firstRow > 0;
    canScrollDown = selectedRow < rowCount - 1 && visibleRows < rowCount;
    canScrollLeft = firstCol > 0;
    canScrollRight = selectedCol < colCount - 1 && visibleCols < colCount;
  }
  
  public static void selectCell(int nRow, int nCol) {
    selectedRow = nRow;
    selectedCol = nCol;
    // The window scrolls so the selected cell leads it, unless that would run past the end:
    // colCount 10, visibleCols 5 and nCol 7 give firstCol 5, showing columns 5 to 9.
    firstRow = Math.min(nRow, rowCount - visibleRows);
    firstCol = Math.min(nCol, colCount - visibleCols);
    selectedIndex = selectedRow * colCount + selectedCol;
    updateScrollFlags();
  }
}

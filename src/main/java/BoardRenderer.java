/*
 * Paints the visible window of the BoardLayout grid inside the board's clip and draws an arrow on
 * each side that can scroll. It then advances the arrow bounce, reading and updating BoardLayout's
 * static state, so layoutBoard must have run first. Cells are painted only while
 * GameState.gameMode is 8, 9 or 10; otherwise the loops still run but draw nothing.
 */
import javax.microedition.lcdui.Graphics;

public final class BoardRenderer implements Drawable, Renderable {
	public static void render(Graphics g) {
		// The caller's clip is saved so it can be restored after drawing has been limited to the
		// board.
		int nSavedClipX = g.getClipX();
		int nSavedClipY = g.getClipY();
		int nSavedClipW = g.getClipWidth();
		int nSavedClipH = g.getClipHeight();
		ImageUtil.setClip( g, BoardLayout.boardX, BoardLayout.boardY, BoardLayout.boardWidth, BoardLayout.boardHeight);
		int nX = BoardLayout.firstCellX;
		int nY = BoardLayout.firstCellY;
		for ( int y = BoardLayout.firstRow; y < Math.min(BoardLayout.visibleRows + BoardLayout.firstRow, BoardLayout.rowCount); y++ ) {
			for ( int x = BoardLayout.firstCol; x < Math.min(BoardLayout.visibleCols + BoardLayout.firstCol, BoardLayout.colCount); x++ ) {
				if ( GameState.gameMode == 8 || GameState.gameMode == 9 || GameState.gameMode == 10 ) {
					if ( y == BoardLayout.selectedRow && x == BoardLayout.selectedCol ) {
						if ( CursorState.frame == 0 )
							ScreenRenderer.paintButtonPair(g, nX, nY, BoardLayout.cellWidth, 509, 58, 2);
						else if ( CursorState.frame == 1 )
							ScreenRenderer.paintButtonPair(g, nX, nY, BoardLayout.cellWidth, 508, 57, 651);
						else if ( CursorState.frame == 2 )
							ScreenRenderer.paintButtonPair(g, nX, nY, BoardLayout.cellWidth, 507, 56, 649);
						else if ( CursorState.frame == 3 )
							ScreenRenderer.paintButtonPair(g, nX, nY, BoardLayout.cellWidth, 506, 54, 647);
						// The selected cell's paint variant comes from CursorState.frame, which is
						// recomputed after drawing from GameState.oscillate on tick/5.
						CursorState.frame = GameState.oscillate(4, GameState.tick / 5);
					} else {
						ScreenRenderer.paintButtonPair(g, nX, nY, BoardLayout.cellWidth, 55, 6, 511);
					}
					// Labels are 1-based and row-major: row 2, column 3 with colCount 10 shows 24.
					ImageTable.drawNumber(g, y * BoardLayout.colCount + x + 1, nX, nY - TextMetrics.fontHeight(24) / 2 - 3, 24, false);
					// rows past the unlocked levels get a lock overlay
					if ( y >= GameState.unlockedLevels / 10 )
						ImageUtil.drawSprite(g, 563, nX, nY, 3);
				}
				nX += BoardLayout.cellWidth + 25;
			}
			nX = BoardLayout.firstCellX;
			nY += BoardLayout.cellHeight + 20;
		}

		int arrowInset = BoardLayout.arrowOffset;

		if ( BoardLayout.canScrollUp )
			ImageUtil.drawSprite(g, 444, BoardLayout.centerX, BoardLayout.centerY - BoardLayout.boardHeight / 2 + arrowInset, 17);

		if ( BoardLayout.canScrollDown )
			ImageUtil.drawSprite(g, 582, BoardLayout.centerX, BoardLayout.centerY + BoardLayout.boardHeight / 2 - arrowInset, 33);

		if ( BoardLayout.canScrollLeft )
			ImageUtil.drawSprite(g, 243, BoardLayout.centerX - BoardLayout.boardWidth / 2 + arrowInset, BoardLayout.centerY, 6);

		if ( BoardLayout.canScrollRight )
			ImageUtil.drawSprite(g, 244, BoardLayout.centerX + BoardLayout.boardWidth / 2 - arrowInset, BoardLayout.centerY, 10);

		// Every second frame the inset moves by arrowStep and flips direction at 4 or 0, so it
		// runs 1,2,3,4,3,2,1,0,1 and the arrows pulse inward.
		if ( BoardLayout.frameTick % 2 == 0 ) {
			BoardLayout.arrowOffset += BoardLayout.arrowStep;

			if ( BoardLayout.arrowOffset >= 4 || BoardLayout.arrowOffset <= 0 )
				BoardLayout.arrowStep = -BoardLayout.arrowStep;
		}
		BoardLayout.frameTick++;
		ImageUtil.setClip( g, nSavedClipX, nSavedClipY, nSavedClipW, nSavedClipH);
	}
}

/*
 * A GridView that measures every row, like ExpandListView, and can draw grid lines over its cells.
 * The setters only store the mode, paint or flag and call invalidate. dispatchDraw then draws the
 * lines for each visible child after the children have been drawn, so the lines sit on top of the
 * cells. gridMode acts as a bit set: bit 1 draws horizontal lines and bit 2 draws vertical lines.
 */
package com.zalneno.dfh_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 展开全部行的 GridView（放在 ScrollView 里用），可画格子线。
 * 格线模式：0 不画，1 横线，2 竖线，3 横线和竖线。
 */
public class ExtendGridview extends GridView {

	private int gridMode = 0;
	private final Paint gridPaint = new Paint();
	private boolean skipFirstRowBorder = false;

	public ExtendGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		gridPaint.setColor(Color.LTGRAY);
		gridPaint.setStrokeWidth(1);
		gridPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The same AT_MOST trick as ExpandListView: all rows are measured, and the shift keeps the
		// size out of the mode bits.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setGridMode(int gridMode) {
		this.gridMode = gridMode;
		setWillNotDraw(false);
		invalidate();
	}

	public void setGridColor(int color) {
		gridPaint.setColor(color);
		invalidate();
	}

	public void setGridLineWidth(float width) {
		gridPaint.setStrokeWidth(width);
		invalidate();
	}

	/**
	 * 第一行上方不画线
	 */
	public void setSkipFirstRowBorder(boolean skip) {
		this.skipFirstRowBorder = skip;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (gridMode == 0) {
			return;
		}
		// Clamping columns to at least 1 keeps the modulo below from dividing by zero or a
		// negative count.
		int columns = Math.max(1, getNumColumns());
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View cell = getChildAt(i);
			// Children cover only the visible rows, so the first visible position is added to get
			// each cell's adapter position.
			int position = getFirstVisiblePosition() + i;
			if ((gridMode & 1) != 0) {
				// Only the top line is skipped. With 3 columns, positions 0 to 2 lose their top
				// line, but each cell still draws its bottom line.
				if (!(skipFirstRowBorder && position < columns)) {
					canvas.drawLine(cell.getLeft(), cell.getTop(), cell.getRight(), cell.getTop(), gridPaint);
				}
				canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), gridPaint);
			}
			// The cell in the last column gets no right line. With 3 columns, positions 2 and 5
			// give (p + 1) % 3 == 0 and are skipped.
			if ((gridMode & 2) != 0 && (position + 1) % columns != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), gridPaint);
			}
		}
	}
}

/*
 * Lets list rows be swiped left to delete, painting a red strip with a delete icon in the space
 * the row uncovers. Subclasses supply onSwiped, which ItemTouchHelper.Callback leaves abstract, to
 * act on a finished swipe. Rows of view type 1 cannot be swiped, and no row can be dragged.
 */
package ru.dalnedor.otf.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import ru.dalnedor.shaurma1.R;

/**
 * Слушатель свайпа для удаления строки
 */
public abstract class SwipeDeleteCallback extends ItemTouchHelper.Callback {

	Context context;
	private ColorDrawable background;

	private Drawable deleteIcon;

	private int iconWidth;
	private int iconHeight;

	/**
	 * Uses the CLEAR transfer mode, so rectangles drawn with it erase pixels rather than paint
	 * them.
	 */
	private Paint paint;

	public SwipeDeleteCallback(Context context) {
		this.context = context;
		this.background = new ColorDrawable();
		this.paint = new Paint();

		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		// Loaded once here; its intrinsic size sets the icon bounds for every draw.
		this.deleteIcon = androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.ic_delete);
		this.iconWidth = this.deleteIcon.getIntrinsicWidth();
		this.iconHeight = this.deleteIcon.getIntrinsicHeight();
	}

	private void drawRect(Canvas canvas, Float left, Float top, Float right, Float bottom){
		canvas.drawRect(left, top, right, bottom, this.paint);
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Returning 0 makes rows of view type 1 ignore both swipe and drag.
		if (viewHolder.getItemViewType() == 1) return 0;
		return ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT);
	}

	@Override
	public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
		// A row counts as swiped only after moving 60% of its width, e.g. 600 px on a 1000 px row.
		return 0.6f;
	}

	@Override
	public void onChildDraw(
			Canvas c,
			RecyclerView recyclerView,
			RecyclerView.ViewHolder viewHolder,
			float dX,
			float dY,
			int actionState,
			boolean isCurrentlyActive
	) {

		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

		View itemView = viewHolder.itemView;

		int itemHeight = itemView.getHeight();

		// Zero offset with no finger down means the row has settled back, so this branch erases
		// instead of drawing red.
		boolean isCancelled = dX == 0 && !isCurrentlyActive;

		if (isCancelled) {
			drawRect(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
		} else {
			this.background.setColor(Color.RED);
			// The strip runs from the row's right edge leftward by the swipe distance; dX is
			// negative for a left swipe, so the strip grows as the row slides.
			this.background.setBounds(
					itemView.getRight() + (int) dX,
					itemView.getTop(),
					itemView.getRight(),
					itemView.getBottom()
			);

			this.background.draw(c);

			// For example, a 100 px row and a 24 px icon give a top inset of (100 - 24) / 2 = 38
			// px and a right margin of 38 / 2 = 19 px.
			int deleteIconTop = itemView.getTop() + (itemHeight - this.iconHeight) / 2;
			int deleteIconMargin = (itemHeight - this.iconHeight) / 4;
			int deleteIconLeft = itemView.getRight() - deleteIconMargin - this.iconWidth;
			int deleteIconRight = itemView.getRight() - deleteIconMargin;
			int deleteIconBottom = deleteIconTop + this.iconHeight;

			deleteIcon.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);

			deleteIcon.draw(c);
		}

		super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
		// Returning false rejects any reorder move.
		return false;
	}
}

/*
 * ImageView variant that fades each new bitmap in from light gray. It also forces its width to a
 * fixed fraction of the measured height.
 */
package com.beldezo.library.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

public class ImageView extends android.widget.ImageView {

	/**
	 * Width-to-height ratio: a 1000 px tall view is measured (int)(1000 * 0.647) = 647 px wide.
	 */
	private float factor = 0.647f;

	public ImageView(Context context) {
		super(context);
	}
	
	public ImageView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public ImageView(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		TransitionDrawable td = new TransitionDrawable(new Drawable [] {
				new ColorDrawable(0xFFF2F2F2),
				new BitmapDrawable(getContext().getResources(), bitmap) });
		setImageDrawable(td);
		// Cross-fades from the gray layer to the bitmap over 150 ms.
		td.startTransition(150);
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = getMeasuredHeight();
		// The width computed by super is discarded; only the measured height decides the final
		// size.
		setMeasuredDimension((int) (h * factor), h);
	}
	
}

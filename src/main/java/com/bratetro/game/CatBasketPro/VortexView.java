package com.bratetro.game.CatBasketPro;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

// The game's GL surface; every touch goes to the renderer's screens.
public class VortexView extends GLSurfaceView {

	GameRenderer renderer;

	public VortexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void showRenderer(GameRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// showRenderer must be called before the first touch, as renderer is null until then.
		return renderer.root.TouchEvent(event);
	}
}

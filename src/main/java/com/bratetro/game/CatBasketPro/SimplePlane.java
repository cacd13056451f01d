package com.bratetro.game.CatBasketPro;

import javax.microedition.khronos.opengles.GL10;

// A quad from -w to w and -h to h in the renderer's -1..1 space.
public class SimplePlane extends Mesh {

	float w, h;

	public SimplePlane(float w, float h) {
		this.w = w;
		this.h = h;
		mVertices = buffer(new float[] { -w, -h, w, -h, -w, h, w, h });
	}

	// Full sizes on screen.
	float width() {
		return 2 * w;
	}

	float Height() {
		return 2 * h;
	}

	/**
	 * Draws centred at (x, y); push and pop keep the shift from later draws.
	 */
	void drawPos(GL10 gl, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		draw(gl);
		gl.glPopMatrix();
	}
}

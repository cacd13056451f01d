/*
 * Draws a textured quad with OpenGL ES 1.0. A subclass fills mVertices with four 2D corners, and
 * loadBitmap stores the image. The first draw uploads the image as a texture whose sides are
 * rounded up to powers of two. Every draw then binds that texture, turns on alpha blending and
 * draws the strip. mTexCoords is shared by every mesh, and draw must run on the GL thread after
 * loadBitmap.
 */
package com.bratetro.game.CatBasketPro;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

// An OpenGL ES 1.0 textured quad: four corners as a triangle strip, from bottom left to top right.
public class Mesh {

	/**
	 * Texture corners in the same order as the vertices. t is 1 at the bottom because GLUtils puts
	 * the bitmap's top row at t = 0, so the image shows upright.
	 */
	static final FloatBuffer mTexCoords = buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });

	FloatBuffer mVertices;
	Bitmap mBitmap;
	int mTexture[];

	static FloatBuffer buffer(float f[]) {
		// GL reads the data outside the Java heap, so it needs a direct buffer in native byte
		// order. Eight floats take 32 bytes.
		FloatBuffer fb = ByteBuffer.allocateDirect(f.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewinds to 0 so GL starts reading at the first value.
		fb.put(f).position(0);
		return fb;
	}

	// The bitmap is kept until the first draw, which makes the texture on the GL thread.
	void loadBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public void draw(GL10 gl) {
		// A null array means the texture has not been made yet, and it can only be made here with
		// the GL context current. highestOneBit(2n - 1) gives the smallest power of two at or
		// above n: width 100 gives 199, then 128; width 64 gives 127, then 64.
		if (mTexture == null) {
			mTexture = new int[1];
			gl.glGenTextures(1, mTexture, 0);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// Clamping keeps the linear filter from pulling in texels from the opposite edge.
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			// OpenGL ES 1.0 takes only power-of-two textures.
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, Bitmap.createScaledBitmap(mBitmap,
					Integer.highestOneBit(mBitmap.getWidth() * 2 - 1), Integer.highestOneBit(mBitmap.getHeight() * 2 - 1), true), 0);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Blends by source alpha so transparent pixels show what was drawn earlier. Quads drawn
		// later cover earlier ones.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// Each vertex has two packed floats, x and y; stride 0 means no gaps.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		// Four vertices in a strip make two triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		// Turns the arrays off again so later GL calls do not read these pointers.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}

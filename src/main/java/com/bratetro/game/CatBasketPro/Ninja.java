package com.bratetro.game.CatBasketPro;

// A step: its place and the item on it (0-3 fruit, 4 watch, 5 speed, 6 bomb, 7 and more none).
public class Ninja {

	// The world's scroll speed, shared by every step.
	static float vy;
	// Frames since the last item was taken.
	static int timer;

	float x, y;
	int pos;
	boolean tuch;

	void setNinja(float x, float y, int pos) {
		this.x = x;
		this.y = y;
		this.pos = pos;
		// Cleared because steps are reused as they scroll away.
		tuch = false;
	}

	void update() {
		y += vy;
	}
}

package com.bratetro.game.CatBasketPro;

// A moving sprite: score popups, branches and snow.
public class Speed {

	float x, y, vy;
	int type;

	void set(float x, float y, float vy, int type) {
		this.x = x;
		this.y = y;
		this.vy = vy;
		this.type = type;
	}

	// Popups are set with a negative vy and rise by it.
	void update() {
		// Example: vy = -.01 raises y by .01 each frame.
		y -= vy;
	}
}

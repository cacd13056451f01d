package com.bratetro.game.CatBasketPro;

// The cat.
public class Player {

	float x, y, vx, vy;
	int life, ballno, counter;
	boolean isright;

	/**
	 * Sets motion only; life, ballno, counter and isright keep their values.
	 */
	void set(float x, float y, float vx, float vy) {
		this.x = x;
		this.y = y;
		this.vx = vx;
		this.vy = vy;
	}

	// ballno counts the frames since the last bounce.
	void update() {
		x += vx;
		y += vy;
		ballno++;
	}
}

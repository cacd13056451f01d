/*
 * Receives per-axis acceleration samples and shake events with their force.
 */
package com.bratetro.game.CatBasketPro;

public interface AccelerometerListener {

    void onAccelerationChanged(float x, float y, float z);

    void onShake(float force);
}

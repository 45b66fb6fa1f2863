/*
 * Mutable 2D point whose public float fields callers change in place.
 */
package com.ObraBex.MaximusDiscus;

public class Coordinates {
	public Coordinates(float x, float y) {
		this._x = x;
		this._y = y;
	}

	public float _x;
	public float _y;

}

/*
 * Models a short-lived straight deflector that exposes its shape and strength through ICollidable.
 * ReadyDeflector sets the segment to DEFLECTOR_SIZE units from the start in the drawn direction,
 * fills its life and records the owning TrongWeapon. Update must then be called once per tick to
 * count the life down and tell the weapon when it runs out. The hit box, the four sample points
 * and the strength are all derived from the two end points and the remaining life, and every
 * collision sends the weapon back to its owner.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

import com.ObraBex.R;

class Deflector implements ICollidable {
	public Deflector() {
		// The four points are allocated once and then overwritten by every getHitCoords call.
		for (int i = 0; i < _hitCoords.length; i++) {
			_hitCoords[i] = new Coordinates(0, 0);
		}
	}

	Coordinates _startPoint;
	Coordinates _endPoint;

	int _deflectorType = Constants.DEFLECTOR_TYPES.NORMAL;

	/**
	 * Life is counted in Update calls: 130 of them take a fresh deflector down to 0.
	 */
	int DEFLECTOR_LIFE_SPAN = 130;
	int _deflectorLifeRemaining = 0;
	int DEFLECTOR_SIZE = 65;
	int STRENGTH_FACTOR = 10;
	Coordinates[] _hitCoords = new Coordinates[4];
	TrongWeapon _container;

	/***********************************************************************
	 * START ICollidable implementation
	 ***********************************************************************/

	@Override
	public RectF getHitBox() {
		return new RectF(_startPoint._x, _startPoint._y, _endPoint._x,
				_endPoint._y);
	}

	@Override
	public Coordinates[] getHitCoords() {

		float width = _endPoint._x - _startPoint._x;
		float height = _endPoint._y - _startPoint._y;

		// Samples the segment at 0, 1/4, 1/2 and 3/4 of its length; the end point itself is not
		// included. For start (0,0) and end (39,52), the points are (0,0), (9.75,13), (19.5,26)
		// and (29.25,39). The same array is returned each time, so a caller's reference changes on
		// the next call.
		for (int i = 0; i < 4; i++) {
			_hitCoords[i]._x = _startPoint._x + i * width / 4;
			_hitCoords[i]._y = _startPoint._y + i * height / 4;

		}
		return _hitCoords;
	}

	@Override
	public void onCollide(int objectType, float collisionStrength) {
		// The sound plays only when the hit is weaker than the remaining life; the weapon is sent
		// back either way.
		if (collisionStrength < _deflectorLifeRemaining) {
			SoundManager.getInstance().PlaySound(R.raw.deflector);
		}
		_container.goBackToOwner();
	}

	@Override
	public int getCollideProperty() {
		return 2;
	}

	@Override
	public int getHitBoxType() {
		return 2;
	}

	/***********************************************************************
	 * END ICollidable implementation
	 ***********************************************************************/

	/***********************************************************************
	 * START Expose properties
	 ***********************************************************************/

	@Override
	public float getCollisionStrength() {
		// Integer division drops the remainder: a fresh life of 130 gives 13 + 10 = 23, 125 gives
		// 22, and an expired deflector still gives 10.
		return (float) ((_deflectorLifeRemaining / STRENGTH_FACTOR) + 10);
	}

	/***********************************************************************
	 * END Expose properties
	 ***********************************************************************/

	/***********************************************************************
	 * START Updating Deflector phase
	 ***********************************************************************/

	public void ReadyDeflector(Coordinates startPoint, Coordinates endPoint,
			TrongWeapon container) {
		// Both points are kept by reference, and the end point is rewritten below, so the caller's
		// end Coordinates object changes too.
		_startPoint = startPoint;
		_endPoint = endPoint;

		// Each axis keeps its side of the start and is scaled by 65 over the length. The y step
		// reads the original _x, saved before the x step. Start (0,0), end (30,40): x becomes 39 and y
		// 52. Equal points divide by zero and give NaN.
		float endX = _endPoint._x;
		if ((_startPoint._x - _endPoint._x) > 0) {
			_endPoint._x = startPoint._x
					- (float) Math.sqrt(((_startPoint._x - _endPoint._x) * (_startPoint._x - _endPoint._x))
							* ((DEFLECTOR_SIZE * DEFLECTOR_SIZE) / (((_startPoint._x - _endPoint._x) * (_startPoint._x - _endPoint._x)) 
									+ ((_startPoint._y - _endPoint._y) * (_startPoint._y - _endPoint._y)))));
		}
		else {
			_endPoint._x = startPoint._x
					+ (float) Math.sqrt(((_startPoint._x - _endPoint._x) * (_startPoint._x - _endPoint._x))
							* ((DEFLECTOR_SIZE * DEFLECTOR_SIZE) / (((_startPoint._x - _endPoint._x) * (_startPoint._x - _endPoint._x)) 
									+ ((_startPoint._y - _endPoint._y) * (_startPoint._y - _endPoint._y)))));
		}

		if ((_startPoint._y - _endPoint._y) > 0) {
			_endPoint._y = startPoint._y
					- (float) Math.sqrt(((_startPoint._y - _endPoint._y) * (_startPoint._y - _endPoint._y))
							* ((DEFLECTOR_SIZE * DEFLECTOR_SIZE) / (((_startPoint._x - endX) * (_startPoint._x - endX)) 
									+ ((_startPoint._y - _endPoint._y) * (_startPoint._y - _endPoint._y)))));
		}
		else {
			_endPoint._y = startPoint._y
					+ (float) Math.sqrt(((_startPoint._y - _endPoint._y) * (_startPoint._y - _endPoint._y))
							* ((DEFLECTOR_SIZE * DEFLECTOR_SIZE) / (((_startPoint._x - endX) * (_startPoint._x - endX)) 
									+ ((_startPoint._y - _endPoint._y) * (_startPoint._y - _endPoint._y)))));
		}
		
		_deflectorLifeRemaining = DEFLECTOR_LIFE_SPAN;
		
		_container = container;

	}

	public void Update() {
		// Once life reaches 0, every later call invokes onDeflectorExpire, since nothing here
		// raises the life again. ReadyDeflector must have run first, otherwise life starts at 0
		// and _container is null.
		if (_deflectorLifeRemaining <= 0) {
			_container.onDeflectorExpire();
		} else {
			_deflectorLifeRemaining--;
		}
	}
	/***********************************************************************
	 * END Updating Deflector phase
	 ***********************************************************************/
}

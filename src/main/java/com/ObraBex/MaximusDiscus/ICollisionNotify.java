package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

// so that we do not have to include a reference to the Entity Manager class, we have this 
// class to trigger our game rules.  we get notified of areas of collisions so that we might adjust.
public interface ICollisionNotify
{
	/**
	 * Receives the colliding entity type, its strength and the overlap area.
	 */
	public void CollisionNotify(int entityType, float collisionStrength, RectF collisionArea);
}

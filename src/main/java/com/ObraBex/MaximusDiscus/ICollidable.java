package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

public interface ICollidable
{
	// to allow for more complex collision, we will make collidables contain a hitbox,
	// and we will use our collision double dispatch in a slightly more complex manner.
	// every collidabale will know what hit it when it has been hit,
	// but we will still use the hitbox's intersect function to test for collision
	public int HITBOX_RECT = 1;
	public int HITBOX_LINE = 2;	

	// these are all the types that we currently care about (discus, left or right wall).  it is useful
	// to not hit everything we test for an intersection with in order to avoid deadlocking etc.
	public int NONE = -1;
	public int NORMAL_COLLISION = 1;
	public int REFLECT_COLLISION = 2;
	/**
	 * Codes are not in numeric order: walls are 3 and 4, disc is 5.
	 */
	public int DISC_COLLISION = 5;
	public int LEFT_WALL_COLLISION = 3;
	public int RIGHT_WALL_COLLISION = 4;
	public int CHUCK_NORRIS = 888;//end phase, always kill them dead.
	public int LINE_HIT_SAMPLE_POINTS = 4;

	/**
	 * getHitBoxType tells which shape, HITBOX_RECT or HITBOX_LINE, this object uses.
	 */
	RectF getHitBox();
	Coordinates[] getHitCoords();
	int getHitBoxType();
	
    void onCollide(int collideWith, float collisionStrength);
    
    int getCollideProperty();
    
    float getCollisionStrength();    
}

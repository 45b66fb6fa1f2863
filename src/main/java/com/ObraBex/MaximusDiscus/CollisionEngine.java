package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

/** The collision engine class is a Singleton class which performs all of the
 * hit detection
 *
 * Will generate collisions, which can be interpreted by some entities
 *
 * Also, detects wall bounces
 *
 */
public class CollisionEngine
{
    private static CollisionEngine ourInstance = new CollisionEngine();
    private ICollisionNotify _interestedParty;
    /**
     * Set by Initialise. The wall checks below read EntityManager's world size instead.
     */
    static int _worldHeight, _worldWidth;

    public static CollisionEngine getInstance()
    {
        return ourInstance;
    }

    public void Initialise(int worldHeight, int worldWidth)
    {
        _worldHeight = worldHeight;
        _worldWidth = worldWidth;
    }

    private CollisionEngine()
    {
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns notifications off.
     */
    public void SetNotify(ICollisionNotify interestedParty)
    {
        _interestedParty = interestedParty;
    }

    /**
     * Get two collidable objects, use their hitbox types to determine the type of detection
     * that will be used
     *
     * @return has there actually been a collision?
     */
    public boolean DetectCollision(ICollidable a, ICollidable b)
    {
        //RectFs are used to represent hitboxes; type 1 is a rectangle, type 2 is a line

        boolean collided = false;

        //if both are rectangle collisions
        if (a.getHitBoxType() == 1)
        {
            // Hitbox types: 1 is a rectangle, 2 is a line. Any other type, or two lines, never
            // collides.
            if (b.getHitBoxType() == 1)
            {
                // RectF.intersect also shrinks a's returned rectangle to the overlap when they
                // meet.
                if (a.getHitBox().intersect(b.getHitBox()))
                {
                    collided = true;
                    InformCollide(a,b);
                }
            }
            else if
                    (b.getHitBoxType() == 2)
            {
                // The line comes from b and the rectangle from a.
                if (DetectLineToRectCollision(b.getHitCoords(), a.getHitBox()))
                {
                    collided = true;
                    InformCollide(a,b);
                }
            }
        }
        //if a is line and b is rect:
        else if (a.getHitBoxType() == 2)
        {
            if (b.getHitBoxType() == 1)
            {
                if (DetectLineToRectCollision(a.getHitCoords(), b.getHitBox()))
                {
                    collided = true;
                    InformCollide(a,b);
                }
            }
        }

        return collided;
    }

    /** Detect collisions for a and b when one of these objects
     * uses a line-based hitbox [doesnt currently work with two line objects]
     */
    public boolean DetectLineToRectCollision(Coordinates[] lineHitPoints, RectF rectHitBox)
    {
        // Expects at least four line points. Only the points are tested, not the segments joining
        // them.
        for (int i = 0; i < 4; i ++)
        {
            //if any of the line points resides inside a rectangle hitbox
            if (rectHitBox.contains(lineHitPoints[i]._x, lineHitPoints[i]._y))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Send messages to the objects letting them know they've collided, they can interpret
     * the collision types associated with each other
     */
    public void InformCollide(ICollidable a, ICollidable b)
    {

        // Both sides' values are read before either onCollide runs, so each object gets the
        // other's pre-collision strength. The listener hears b's property, strength and hitbox.
        int aCollideProperty = a.getCollideProperty();
        float aCollisionStrength = a.getCollisionStrength();
        int bCollideProperty = b.getCollideProperty();
        float bCollisionStrength = b.getCollisionStrength();

        //notify the interested party of the collision
        NotifyInterestedParty(b.getCollideProperty(), b.getCollisionStrength(), b.getHitBox());

        //object A will get notified what it just collided with
        a.onCollide(bCollideProperty, bCollisionStrength);

        //object B will get notified what just collided with it
        b.onCollide(aCollideProperty, aCollisionStrength);


    }

    /**
     * Inform the creator of the collisionEngine that we've had a collision!
     */
    private void NotifyInterestedParty(int collisionType, float collisionStrength, float xPos, float yPos)
    {
        // A point is widened to a 1x1 rectangle.
        NotifyInterestedParty(collisionType, collisionStrength, new RectF(xPos, yPos, xPos+1, yPos+1));
    }

    /**
     * Inform the creator of the collisionEngine that we've had a collision!
     * Version that allows for overload notifications with hitbox sizer
     */
    private void NotifyInterestedParty(int collisionType, float collisionStrength, RectF affectedArea )
    {
        // Without a listener the notification is dropped.
        if (_interestedParty != null)
            _interestedParty.CollisionNotify(collisionType, collisionStrength, affectedArea);
    }

    /** Interprets a return code to indicate which walls to polygon objects will bounce off of */
    public int DetectWallReflection(RectF hitBox)
    {


        //which wall hit?
        if (hitBox.bottom > EntityManager._worldHeight) return REFLECTION_CONSTANTS.NEARSIDE_WALL;

        else if (hitBox.top < 0) return REFLECTION_CONSTANTS.FARSIDE_WALL;
        else if (hitBox.right >= EntityManager._worldWidth)
        {
            // Near and far walls are checked first, so at a corner they win. Only side hits notify
            // the listener: type 4 for right, 3 for left, strength 0.
            NotifyInterestedParty(4, 0, hitBox.right, hitBox.centerY());
            return REFLECTION_CONSTANTS.RIGHT_SIDE_WALL;
        }
        else if (hitBox.left <= 0)
        {
            NotifyInterestedParty(3, 0, hitBox.left, hitBox.centerY());
            return REFLECTION_CONSTANTS.LEFT_SIDE_WALL;
        }
        return REFLECTION_CONSTANTS.NONE;

    }

    /** Return codes of the above method*/
    static class REFLECTION_CONSTANTS
    {
        /**
         * Return codes of DetectWallReflection.
         */
        static final int NONE = 0;
        static final int FARSIDE_WALL = 1;
        static final int NEARSIDE_WALL = 2;
        static final int RIGHT_SIDE_WALL = 3;
        static final int LEFT_SIDE_WALL = 4;

    }
}

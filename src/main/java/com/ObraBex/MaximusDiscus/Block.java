package com.ObraBex.MaximusDiscus;

/** A moving obstacle that collides with other objects and bounces off the side walls.
 *  It disappears once its health runs out.
 */
public class Block extends Entity implements ICollidable
{
    /**
     * Starting health, also used as this block's collision strength.
     */
    public int _health = 10;

    /**Make a block*/
    public Block(int height, int width)
    {
        super(height, width, null);
    }

    /** returns the hitbox type*/
    public int getHitBoxType()
    {
        // Type 1 is a rectangle hitbox. -1 matches no branch in DetectCollision, so a destroyed
        // block never collides.
        return  _health > 0 ? 1 : -1;
    }

    /** returns the collision line, if there is one*/
    public Coordinates[] getHitCoords()
    {
        return null;
    }

    /** what happens to the block on collision with a thing*/
    public void onCollide(int collisionType, float collisionStrength)
    {
        // The int cast truncates, e.g. 10 - 2.5 leaves 7.
        _health = (int)(_health - collisionStrength);
        // Shrinks the hitbox to nothing once destroyed.
        if (_health <=0) setHeightAndWidth(0,0);
    }

    /** get the collide property*/
    public int getCollideProperty()
    {
        return 1;
    }

    /** Get the collision strength of this entity*/
    public float getCollisionStrength()
    {
        return (float)_health;
    }

    @Override
    public void update()
    {
        if (_health >0)
        {
            super.update();
            int reflect = CollisionEngine.getInstance().DetectWallReflection(getHitBox());
            // Codes 3 and 4 are the side walls. Only horizontal movement flips; near and far walls
            // do not bounce a block.
            if (reflect == 4 || reflect == 3)
                _xMovement *= -1;
        }
    }

    //for copying blocks, or for using the same coordinates and settings as
    //another block object
    public Block Copy()
    {
        Block b = new Block(_height, _width);
        // The copy takes position, size and speed but starts at full health.
        b.setCoordinates(_xPos, _yPos, 0);
        b.setMoveSpeed(_xMovement, _yMovement);
        return b;
    }
}

package com.ObraBex.MaximusDiscus;

import android.util.Log;

//Class that translates user input according to the locations of entities i.e. Player
public class PlayerController {
    public Player _player;


    public PlayerController(Player player){
        _player = player;
    }

    /**
     * An upward flick throws the current weapon. Any other flick builds a deflector, but only if
     * it is long enough and starts in the player's own input zone. Nothing happens when no weapon
     * is available.
     */
    public void onFlickCompleted(Coordinates startPoint, Coordinates endPoint){

        TrongWeapon currWeapon = _player.getAvailableWeapon();
        if(currWeapon != null)
        {
            float diffX = endPoint._x - startPoint._x;
            float diffY = endPoint._y - startPoint._y;
            Coordinates newEndPoint = new Coordinates(0,0);
            //Basic Flick Force with no tracking
            if(diffY < 0){//User is trying to throw upwards
                //If we touched but didn't slide above the 'boundary line'
                if(endPoint._y < EntityManager._worldHeight/2) {
                    //calculate the new end point using a steady line. i.e. the point where we cross the
                    //Center line on a straightline calculated from the two points.
                    newEndPoint._y = EntityManager._worldHeight/2;
                    // This finds where the start-to-end line crosses the center line. For example,
                    // with world height 1000, start (100,800) and end (200,400):
                    // (500-800)/(400-800) = 0.75, so x = 0.75*100+100 = 175. The divisor is never
                    // zero because this branch needs diffY < 0.
                    newEndPoint._x = (newEndPoint._y - startPoint._y) / (endPoint._y - startPoint._y) * (endPoint._x - startPoint._x) + startPoint._x;
                }
                else{
                    // This refers to the same Coordinates object as endPoint; it is not a copy.
                    newEndPoint = endPoint;
                }
                //Convert the endPoint to the 'correct' depth model value. This makes sure flicks at a certain are angle
                //appear the same to a player irrespective of where they are on the screen
                Coordinates transformedFlickEndPoint;
                transformedFlickEndPoint = DepthTransformer.getInstance().GetModelCoordinatesWithDepth(newEndPoint, _player._height/2);

                //Adjust the player position if we need to according to various edge conditions

                boolean playerNearCenter =  ((_player._xPos - startPoint._x > -EntityManager._worldWidth/4) &&
                        (_player._xPos - startPoint._x < EntityManager._worldWidth/4) &&
                        (_player._yPos - startPoint._y > -EntityManager._worldHeight/5) &&
                        (_player._yPos - startPoint._y < EntityManager._worldHeight/5));


                // Moving faster than 1 in either x direction counts as moving, even if the flick
                // started far from the player.
                if(playerNearCenter | ( _player._xMovement > 1 ) | ( _player._xMovement < -1 ))
                {
                    //If the flick started near the player, or the player is moving, the throw is aimed
                    //from the player's position towards the transformed end point.
                    if(Math.abs((endPoint._y - startPoint._y) / (endPoint._x - startPoint._x)) > 0){//If the flick is not horizontal..
                        // From here the aim is measured from the player's position, so the flick's
                        // start point only decided which branch to take.
                        diffX = (transformedFlickEndPoint._x - _player._xPos)/2;
                        diffY = (transformedFlickEndPoint._y - _player._yPos);
                    }
                    else{//Horizontal Flick

                        diffX = endPoint._x - _player._xPos;
                        diffY = (endPoint._y - _player._yPos + _player._height)/2;//The plus __height is to avoid the bottom edge of the weapon to hit the character
                        //when first thrown, this makes the throw appear against the edge of the player as if thrown from the hand.
                    }

                }
                else{//make the trajectory irrespective of the start point
                    diffX = endPoint._x - startPoint._x;
                    diffY = endPoint._y - startPoint._y;

                    float halfScreenWidth = EntityManager._worldWidth/2;

                    float xAdjustmentForVerticalShots;
                    // This is zero for a player at the screen center and changes sign across it.
                    // For example, with width 800, player x 600 and diffY -250: 0.5 * 300 / 2 = 75
                    // is added to diffX.
                    xAdjustmentForVerticalShots = ((_player._xPos - halfScreenWidth) / halfScreenWidth) * -(diffY-50) /2;
                    diffX += xAdjustmentForVerticalShots;
                }

                //Scale the flick down to the weapon's throw speed
                diffX /= 25;
                // x is scaled down half as much as y. For example, (100,-200) becomes (4,-4).
                diffY /= 50;

                //Stops throwing the weapon if you're not trying to throw in a forwards direction
                if(diffY < 0){
                    // If the aim from the player's position ends up pointing backwards, nothing is
                    // thrown.
                    _player.ThrowWeapon(diffX,diffY);
                }
            }
            else if(diffY >= 30 || diffX > 30 || diffX <= -30) {//Only if this swipe is long enough

                // The zone is the 2/5 of the screen on the player's own side. For example, with
                // screen height 1000, the near side needs start y >= 600 and the far side needs
                // start y <= 400. This test uses screen units, not world units.
                boolean playerConstructInputMode;

                if(_player._isNearSide){//If we are on the near side of the screen
                    if(startPoint._y >= EntityRepresentationManager._screenHeight - ((EntityRepresentationManager._screenHeight * 2)/5)){
                        playerConstructInputMode = true;
                    }
                    else{
                        playerConstructInputMode = false;
                    }
                }
                else{//We are on the far side of the screen
                    if(startPoint._y <= ((EntityRepresentationManager._screenHeight * 2)/5)){
                        playerConstructInputMode = true;
                    }
                    else{
                        playerConstructInputMode = false;
                    }
                }

                if(playerConstructInputMode) {
                    //This is to start the position from a good pixel value above the boundary, this endures that weapons place on the correct side,
                    //and also ensures consistency to the eye.
                    float modelYManualPerceptionOffset = -30;

                    Coordinates transformedStartPoint = DepthTransformer.getInstance().GetModelCoordinatesWithDepth(startPoint, _player._height / 2);
                    transformedStartPoint._y += modelYManualPerceptionOffset;
                    //Convert the endPoint to the model coordinates
                    Coordinates transformedFlickEndPoint = DepthTransformer.getInstance().GetModelCoordinates(endPoint, _player._height / 2);
                    transformedFlickEndPoint._y += modelYManualPerceptionOffset;

                    // No deflector is built when the offset start point lies within 30 of the
                    // bottom edge of the world.
                    if(transformedStartPoint._y < EntityManager._worldHeight - 30)
                    {
                        //Figuring out whether the midpoint is on the left or the right of the player will determine which deflector we're constructing.
                        if ((transformedStartPoint._x + transformedFlickEndPoint._x)/2 < _player._xPos) {
                            //Construct Left Deflector
                            _player.MakeDeflectorLeft(transformedStartPoint, transformedFlickEndPoint);
                        } else {
                            //Construct Right Deflector
                            _player.MakeDeflectorRight(transformedStartPoint, transformedFlickEndPoint);
                        }
                    }
                }
            }
        }
        else{
            Log.i("onTouchEvent", "No weapons left, do something like flash player?");
        }

    }

    /**
     * The target is clamped to [0, world width]. The speed sent on is always -2, 0 or +2. Its sign
     * comes from the distance divided by _xMoveSpeed, so a negative move speed reverses it.
     */
    public void onTouchPlayerMove(int touchedX) {

        if(touchedX > EntityManager._worldWidth)
        {
            touchedX =  EntityManager._worldWidth;
        }
        if(touchedX < 0)
        {
            touchedX =  0;
        }

        int constantSpeed = 2;
        //workout +ve or -ve
        int diffX = 0;

        if((double)(touchedX - _player._xPos)/_player._xMoveSpeed > 0)
        {
            diffX += constantSpeed;
        }
        else if((double)(touchedX - _player._xPos)/_player._xMoveSpeed < 0)
        {
            diffX -= constantSpeed;
        }

        _player.SetPlayerDestination(touchedX, diffX);
    }
}

/*
 * A standable entity whose hit box is its standing area, and which can return a linked platform on
 * either side.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.RectF;

import java.util.ArrayList;

public class Platform extends Entity implements IStandable
{
	ArrayList<Platform> _neighbours;

	public Platform(int height, int width, IEntityRepresentationMessenger messenger) {
		super(height, width, messenger);
	}
	
	/**
	 * This must run before setNeighbour, which adds to the list created here. Calling it again
	 * drops any existing neighbours.
	 */
	public void Initialise(int xPos, int yPos, int zPos){
		setCoordinates(xPos, yPos, zPos);
		_neighbours = new ArrayList<Platform>();
	}
	
	public void setNeighbour(Platform platform){
		_neighbours.add(platform);
	}
	
	@Override
	public int getWidth(){
		return _width;
	}
	
	@Override
	public int getHeight(){
		return _height;
	}

	@Override
	public RectF standableArea() {
		return getHitBox();
	}

	@Override
	public IStandable getNeighbour(int leftRight) {
		Platform standable = null;
		
		//first neighbour to the right (leftRight > 1) or to the left
		for ( Platform p : _neighbours ) {
			if ( leftRight > 1 ) {
				if ( !( p._xPos > _xPos ) ) continue;
			}
			else {
				if ( !( p._xPos < _xPos ) ) continue;
			}
			
			standable = p;
			break;
		}
		
		return standable;
	}

}

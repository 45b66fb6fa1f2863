/*
 * Draws a player's sprite together with the sprites of the weapons it owns, and passes action
 * requests on to an optional manager. InitialiseWeapons builds one weapon representation per model
 * weapon and stores each one as that weapon's messenger, so weapon events reach its own sprite.
 * Each Draw picks a facing animation from the horizontal movement and then layers the weapons.
 * Weapons away from the owner are always drawn first; held weapons go above the body on the near
 * side and beneath it on the far side. A hit request tints the effect layer until ActionFinished
 * for the same action type resets it.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;

import com.ObraBex.Animation.ActionRequestDetails;

import java.util.ArrayList;
import java.util.HashMap;

public class PlayerRepresentation extends AnimatedEntityRepresentation implements IEntityRepresentation, IEntityRepresentationMessenger
{
	//Weapon List
	ArrayList<TrongWeaponRepresentation> _weaponList;
	Player _player;
	
	int _playerYOffset;
	/**
	 * Multiplying every pixel by red and adding nothing keeps only the red channel, giving the red
	 * flash shown on a hit.
	 */
	LightingColorFilter _hitColorFilter;
	int _signatureColour;
	IEntityRepresentationMessenger _managerNotify;
	
	public PlayerRepresentation(Player player, Bitmap bitmap)
	{
		super(player, bitmap);
		_player = player;
		_signatureColour = Color.YELLOW;
		_hitColorFilter = new LightingColorFilter(Color.RED, 0);
	}
	
	public void SetManager(IEntityRepresentationMessenger manager)
	{
		_managerNotify = manager;
	}
	
	public void InitialiseWeapons(HashMap<Integer, Bitmap> dormantWeaponBitmaps, EntityRepresentationManager erm)
	{
		_weaponList = new ArrayList<TrongWeaponRepresentation>();
		TrongWeaponRepresentation twr;
		for(TrongWeapon tw : _player._weapons)
		{
			// The factory is handed this player representation and the manager, so each weapon
			// sprite can reach its owner and the shared drawing state.
			twr = TrongWeaponRepresentationFactory.MakeRepresentation(tw, this, dormantWeaponBitmaps, erm);
			twr.SetLineReflectorColour(tw._deflector._deflectorType);
			// Linking the model weapon to its representation lets the weapon signal its own sprite
			// directly, without routing through the player.
			tw._representationMessenger = twr;


			_weaponList.add(twr);
		}
	}

	public void SetModel(Player player)
	{
		_entity = player;
		_player = player;
		// Negated half height, e.g. a height of 40 gives -20, which is passed as the y offset to
		// every body draw and to GetDrawDestination.
		_playerYOffset = -_player._height/2;
	}

	public void SetDrawDestination()
	{
		// Falls back to the default animation's sprite size when nothing is playing; note the
		// height is passed before the width.
		if(_currentAnimation != null)
			GetDrawDestination(0, _playerYOffset, _currentAnimation._spriteHeight, _currentAnimation._spriteWidth, _entity.getLevel());
		else
			GetDrawDestination(0, _playerYOffset, _defaultAnimation._spriteHeight, _defaultAnimation._spriteWidth, _entity.getLevel());
	}
	
	@Override
	public void Draw(Canvas canvas, long currGameTick)
	{
		if(_player._visible)
		{
			//Draw 'back' weapons first
			for(TrongWeaponRepresentation r : _weaponList)
			{
				// The weapons drawn here are those not on the owner, so they sit beneath the body
				// and the held weapons on both sides.
				if(!r._weapon.onOwner())
					r.Draw(canvas, currGameTick);
			}
			
			//Stationary by default
			if(_player._isNearSide)
			{
				if(_player._xMovement > 0)
				{
					//Moving right = face right
					SetDefaultAnimation(7, false);
				}
				else if(_player._xMovement < 0)
				{
					//Moving left = face left
					SetDefaultAnimation(6, false);
				}
				else
				{
					SetDefaultAnimation(16, false);
				}

				// A player with zero or negative height gets no body drawn, but its held weapons
				// are still drawn.
				if(_player._height > 0)
				{
					super.Draw(canvas, currGameTick, 0, _playerYOffset);
				}

				for(TrongWeaponRepresentation r : _weaponList)
				{
					if(r._weapon.onOwner())
					{
						r.Draw(canvas, currGameTick);
					}
				}
			}
			else
			{
				for(TrongWeaponRepresentation r : _weaponList)
				{
					if(r._weapon.onOwner())
					{
						r.Draw(canvas, currGameTick);
					}
				}
				
				//Far side: the player is drawn over the weapons it holds
				if(_player._height > 0)
				{
					super.Draw(canvas, currGameTick, 0, _playerYOffset);
				}

			}
		}
	}
	
	public void StartAction(ActionRequestDetails requestDetails)
	{
		// The manager is optional; without SetManager the request is only queued on this
		// representation.
		if(_managerNotify != null)
		{
			_managerNotify.StartAction(requestDetails);
		}
		//If hit, flash colour
		if(requestDetails._actionType == 4)
		{
			_extraEffects._currentEffect.setAlpha(200);
			_extraEffects._currentEffect.setColorFilter(_hitColorFilter);
		}
		QueueAnimation(requestDetails);
	}
	
	public void ActionFinished(int actionType, int messageId)
	{
		// The base handling runs first, then a finished hit clears the red tint and alpha set in
		// StartAction.
		super.ActionFinished(actionType, messageId);
		if(actionType == 4)
		{
			_extraEffects.ResetEffect();
		}
	}	
}

/*
 * Builds the on-screen representation for a weapon from its numeric WEAPON_TYPE code.
 * MakeRepresentation switches on the code and hands off to a builder method. Each builder starts
 * from a representation given either the near-side or the far-side bitmap list from the shared
 * EntityRepresentationCache, picked by the owner's _isNearSide flag. It then attaches an effect
 * Paint, a dormant bitmap, or both. Colour effects use a LightingColorFilter with the colour as
 * multiplier and zero as the added value, so each channel of the drawn bitmap is scaled by the
 * matching channel of that colour.
 */
package com.ObraBex.MaximusDiscus;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.Log;

import com.ObraBex.Config.TrongAnimationConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class TrongWeaponRepresentationFactory 
{
	/**
	 * Returns null for any code other than 301 to 306, after logging it, so callers must handle a
	 * null result. The dormant map is looked up with the weapon code as its key, and a missing
	 * entry passes null on to SetDormantBitmap.
	 */
	public static TrongWeaponRepresentation MakeRepresentation(TrongWeapon weapon, PlayerRepresentation owner, HashMap<Integer,Bitmap> dormantWeaponBitmaps, EntityRepresentationManager erm)
	{
		TrongWeaponRepresentation twr = null;
		
		switch (weapon.WEAPON_TYPE)
		{
			case 301:
				 // Only a near-side owner gets the tint for this code. A far-side owner gets a
				 // plain standard representation with no effect paint and no dormant bitmap.
				 twr = (owner._player._isNearSide ) ? CreateColouredWeaponRepresentation(weapon, owner, Color.rgb(253, 64, 31)) : CreateStandardWeaponRepresentation(weapon, owner);
				 break;
				 
			case 302:
				twr = (owner._player._isNearSide ) ? CreateElectricWeaponRepresentation((ElectricWeapon)weapon,EntityRepresentationCache.getInstance()._nspWeaponBitmaps,owner, dormantWeaponBitmaps.get(302)) : CreateElectricWeaponRepresentation((ElectricWeapon)weapon, EntityRepresentationCache.getInstance()._fspWeaponBitmaps,owner, dormantWeaponBitmaps.get(302));
				break;
				
			case 303:
				// The homing target is the opposite side's view: a near-side owner aims at
				// erm._fspView and a far-side owner at erm._nspView.
				twr = (owner._player._isNearSide ) ? CreateHomingWeaponRepresentation((HomingWeapon)weapon,EntityRepresentationCache.getInstance()._nspWeaponBitmaps,owner, erm._fspView, dormantWeaponBitmaps.get(303)) : CreateHomingWeaponRepresentation((HomingWeapon)weapon, EntityRepresentationCache.getInstance()._fspWeaponBitmaps,owner, erm._nspView, dormantWeaponBitmaps.get(303));
				break;
			
			case 304:
				twr = CreateClusteredWeaponRepresentation((ClusterWeapon)weapon,owner, dormantWeaponBitmaps.get(304));
				break;
				
			case 305:
				twr = CreateShadowWeaponRepresentation(weapon,owner, dormantWeaponBitmaps.get(305));
				break;
			
			case 306:	
				twr = CreateColouredWeaponRepresentation(weapon,owner,Color.YELLOW);
				// Set here because CreateColouredWeaponRepresentation attaches no dormant bitmap
				// of its own.
				twr.SetDormantBitmap(dormantWeaponBitmaps.get(306));
				break;
			default:
				Log.i("ERROR ------------","Unknown weapon type: " + weapon.WEAPON_TYPE);
				break;
		}
		  
        return twr;
	}
	
	/**
	 * The caller picks the near or far bitmap list. Unlike CreateStandardWeaponRepresentation,
	 * this method adds no animations.
	 */
	private static ElectricWeaponRepresentation CreateElectricWeaponRepresentation(ElectricWeapon weapon, ArrayList<Bitmap> weaponBitmaps, PlayerRepresentation owner, Bitmap dormantBitmap)
	{
		ElectricWeaponRepresentation ewr = new ElectricWeaponRepresentation(weapon,weaponBitmaps,  owner);
		ewr.SetDormantBitmap(dormantBitmap);
		SetWeaponColour(ewr, Color.rgb(71, 140, 232)); 
        return ewr;
	}
	
	private static HomingWeaponRepresentation CreateHomingWeaponRepresentation(HomingWeapon weapon, ArrayList<Bitmap> weaponBitmaps, PlayerRepresentation owner, PlayerRepresentation target, Bitmap dormantBitmap)
	{
		HomingWeaponRepresentation hwr = new HomingWeaponRepresentation(weapon, weaponBitmaps,  owner, target);
		hwr.SetDormantBitmap(dormantBitmap);
		SetWeaponColour(hwr, Color.rgb(239, 66, 97));
        return hwr;
	}
	
	/**
	 * Only a near-side owner gets animations, the green effect, the translucent mirage paint and
	 * the dormant bitmap. A far-side cluster is returned with just the far-side bitmaps.
	 */
	private static ClusterWeaponRepresentation CreateClusteredWeaponRepresentation(ClusterWeapon weapon, PlayerRepresentation owner, Bitmap extremelyDormantBitmap)
	{
		ClusterWeaponRepresentation twr = null;
		
		if (owner._player._isNearSide) 
		{
			twr = new ClusterWeaponRepresentation(weapon, EntityRepresentationCache.getInstance()._nspWeaponBitmaps,owner);
			
			if (EntityRepresentationCache.getInstance()._nspWeaponAnimations != null)
			{
				// Animations are added only when the cache holds a near-side animation list; with
				// a null list this method never sets _animatedWeapons to true.
				twr._animatedWeapons = true;
				for (TrongAnimationConfig tac : EntityRepresentationCache.getInstance()._nspWeaponAnimations)
				{
					twr.AddAnimation(tac._animationBitmap, tac._fps, tac._frameCount, tac._criticalFrameInform, tac._animationId);
				}
			}
			
			Paint electricPaint = new Paint();
			electricPaint.setColor(Color.GREEN);
			LightingColorFilter filter =
			new LightingColorFilter(Color.GREEN, 0);
			electricPaint.setColorFilter(filter);
			twr._extraEffects.Initialise(electricPaint);
			twr.SetWeaponEffect(electricPaint);
			
			Paint pseudoDormant = new Paint();
			electricPaint.setColor(Color.GREEN);
			LightingColorFilter proTypeFilter = new LightingColorFilter(Color.GREEN, 0);
			pseudoDormant.setColorFilter(proTypeFilter);
			// An alpha of 100 out of 255 draws the mirage at roughly 39% opacity.
			pseudoDormant.setAlpha(100);
			twr.SetMirageEffect(pseudoDormant);
			
			twr.SetDormantBitmap(extremelyDormantBitmap);
			
		}
		else 
		{
			twr = new ClusterWeaponRepresentation(weapon,EntityRepresentationCache.getInstance()._fspWeaponBitmaps, owner);
		}
        return twr;

	}
	
	private static TrongWeaponRepresentation CreateColouredWeaponRepresentation(TrongWeapon weapon, PlayerRepresentation owner, int colour)
	{
		// Builds on the standard representation, so near-side animations are kept and the tint is
		// layered on top of them.
		TrongWeaponRepresentation twr = CreateStandardWeaponRepresentation(weapon,owner);
		
		Paint electricPaint = new Paint();
		electricPaint.setColor(colour);
		LightingColorFilter filter =
		new LightingColorFilter(colour, 0);
		electricPaint.setColorFilter(filter);
		twr._extraEffects.Initialise(electricPaint);
		twr.SetWeaponEffect(electricPaint);
		
		return twr;
	}
	
	private static TrongWeaponRepresentation CreateShadowWeaponRepresentation(TrongWeapon weapon, PlayerRepresentation owner, Bitmap dormantWeaponBitmap)
	{
		TrongWeaponRepresentation twr = CreateStandardWeaponRepresentation(weapon,owner);
		
		Paint transparentPaint = new Paint();
		// The same translucent paint goes to _extraEffects and to the weapon effect. It carries no
		// colour filter, so only the opacity changes.
		transparentPaint.setAlpha(100);
		twr._extraEffects.Initialise(transparentPaint);
		twr.SetWeaponEffect(transparentPaint);
		twr.SetDormantBitmap(dormantWeaponBitmap);
		
		return twr;
	}
	
	public static TrongWeaponRepresentation CreateStandardWeaponRepresentation(TrongWeapon weapon, PlayerRepresentation owner)
	{
		TrongWeaponRepresentation twr;
		
		        if (owner._player._isNearSide) 
		        {
		        	twr = new TrongWeaponRepresentation(weapon,EntityRepresentationCache.getInstance()._nspWeaponBitmaps,  owner);
                    
		        	// Only near-side weapons are animated; this method never calls AddAnimation
		        	// for far-side ones.
		        	if (EntityRepresentationCache.getInstance()._nspWeaponAnimations != null)
				    {
		        		twr._animatedWeapons = true;
		        		for (TrongAnimationConfig tac : EntityRepresentationCache.getInstance()._nspWeaponAnimations)
		        		{
		        			twr.AddAnimation(tac._animationBitmap, tac._fps, tac._frameCount, tac._criticalFrameInform, tac._animationId);
		        		}
				    }
		        } 
		        else 
		        {
		        	twr = new TrongWeaponRepresentation(weapon, EntityRepresentationCache.getInstance()._fspWeaponBitmaps,  owner);
		        }
                return twr;
        }
	
	/**
	 * Applies the same tint steps as CreateColouredWeaponRepresentation to a representation that
	 * is already built. It is used with 71,140,232 for electric weapons and 239,66,97 for homing
	 * weapons.
	 */
	private static void SetWeaponColour(TrongWeaponRepresentation twr, int colour)
	{
		Paint electricPaint = new Paint();
		electricPaint.setColor(colour);
		LightingColorFilter filter =
		new LightingColorFilter(colour, 0);
		electricPaint.setColorFilter(filter);
		twr._extraEffects.Initialise(electricPaint);
		twr.SetWeaponEffect(electricPaint);
	}
}
